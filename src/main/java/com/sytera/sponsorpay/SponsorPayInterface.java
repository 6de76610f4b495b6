package com.sytera.sponsorpay;

/**
 * Service handle the activities hand out; this game offers none, so both return null.
 */
public interface SponsorPayInterface {
}
