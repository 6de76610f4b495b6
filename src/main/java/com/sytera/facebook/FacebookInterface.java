package com.sytera.facebook;

/**
 * Service handle the activities hand out; this game offers none, so both return null.
 */
public interface FacebookInterface {
}
