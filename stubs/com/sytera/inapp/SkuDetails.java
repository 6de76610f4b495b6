/*
 * Stand-in for the Google Play billing client (not served here): the store's details of one SKU.
 */
package com.sytera.inapp;

public class SkuDetails {

    private String price;

    public String getPrice() {
        return price;
    }
}
