package com.sytera.frogrun;

@SuppressWarnings("all")
public final class BuildConfig {
    public final static boolean DEBUG = true;
}
