/*
 * Holds the preferences file name, "Settings", as one shared constant.
 */
package com.sytera.frogrun;

public class AndroidSettings {

    public static final String PREFS_NAME = "Settings";
}
