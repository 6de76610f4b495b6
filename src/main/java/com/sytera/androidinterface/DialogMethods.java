package com.sytera.androidinterface;

/**
 * Answer of a platform dialog: yes() for the first button, no() for the second.
 */
public interface DialogMethods {

    public void yes();

    public void no();
}
