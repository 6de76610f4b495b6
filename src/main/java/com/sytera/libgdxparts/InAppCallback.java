package com.sytera.libgdxparts;

/**
 * Told each time a purchase has been recorded.
 */
public interface InAppCallback {

    public void handleNewPurchases();
}
