package com.cyvovik;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
