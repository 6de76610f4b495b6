/*
 * Stand-in for Google Mobile Ads (not served here): advert events; no advert ever closes here.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
