package comm.mangamo.mangamon;

public final class BuildConfig {
    public static final String APPLICATION_ID = "comm.mangamo.mangamon";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 3;
    public static final String VERSION_NAME = "3.0";
}
