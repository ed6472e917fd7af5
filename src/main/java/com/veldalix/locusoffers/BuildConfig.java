package com.veldalix.locusoffers;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
