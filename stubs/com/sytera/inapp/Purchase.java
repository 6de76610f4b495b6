/*
 * Stand-in for the Google Play billing client (not served here): a purchase of one SKU.
 */
package com.sytera.inapp;

public class Purchase {

    private final String sku;

    Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
