package com.dalvodex.loterie.louisiana;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {

    public static final boolean DEBUG = false;

    public static final String APPLICATION_ID = "com.dalvodex.loterie.louisiana.prod";

    public static final String BUILD_TYPE = "release";

    public static final String FLAVOR = "Production";

    public static final String BUILD_DATE = "251001";

    public static final String VERSION_NAME = "v2.0.15.PRD";

    public static final int VERSION_CODE = 203;

    public static final String API_DOMAIN = "mobileapi.example";

    public static final String API_BASE_URL = "https://mobileapi.example/";

    public static final boolean DEV_STATUS = true;

    public static final String LOGIN_COOKIE = "edge_mob_qa";

    public static final boolean USE_CRASHLYTICS = true;

}
