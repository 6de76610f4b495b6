package com.sytera.googleplay;

/**
 * Google Play Games handle; null unless the activity opted into Google games.
 */
public interface GooglePlayInterface {
}
