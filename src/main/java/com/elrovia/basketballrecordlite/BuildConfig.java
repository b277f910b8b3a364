package com.elrovia.basketballrecordlite;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
