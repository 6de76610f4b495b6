/*
 * Stand-in for the Google Play billing client (not served here): what the store reports for an
 * unpaid user, no purchases and no SKU details.
 */
package com.sytera.inapp;

public class Inventory {

    public SkuDetails getSkuDetails(String sku) {
        return null;
    }

    public boolean hasPurchase(String sku) {
        return false;
    }

    public Purchase getPurchase(String sku) {
        return null;
    }
}
