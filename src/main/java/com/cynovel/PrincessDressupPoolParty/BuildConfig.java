package com.cynovel.PrincessDressupPoolParty;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
