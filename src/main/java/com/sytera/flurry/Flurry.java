package com.sytera.flurry;

/**
 * Analytics handle the activities hand out; this game offers none, so both return null.
 */
public class Flurry {
}
