package com.ixvera.yangyu;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
