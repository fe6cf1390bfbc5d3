package net.branoren.takyon360;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.reportz.msbSchool";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "msbSchool";
    public static final int VERSION_CODE = 111;
    public static final String VERSION_NAME = "2.99";
}
