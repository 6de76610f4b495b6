/*
 * Stand-in for Google Mobile Ads (not served here): advert sizes.
 */
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize BANNER = new AdSize();
}
