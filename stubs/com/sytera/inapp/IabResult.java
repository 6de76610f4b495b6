/*
 * Stand-in for the Google Play billing client (not served here): the outcome of a billing call.
 */
package com.sytera.inapp;

public class IabResult {

    private final boolean success;

    IabResult(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isFailure() {
        return !success;
    }

    @Override
    public String toString() {
        return success ? "OK" : "failed";
    }
}
