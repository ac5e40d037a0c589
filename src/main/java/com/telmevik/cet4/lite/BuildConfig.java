package com.telmevik.cet4.lite;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
