package com.synolix.livebrxciptv.util;

public class Config {

    /** The name of the private preferences file: the package name. */
    public static final String BUNDLE_ID = "com.synolix.livebrxciptv";
}
