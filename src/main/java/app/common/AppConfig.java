package app.common;

/**
 * App settings. Read from system properties so that a run can set them: app.debug and app.test
 * (true/false); the server address is read by RequestServer.
 */
public final class AppConfig {

    public static boolean isDebug() {
        return Boolean.getBoolean("app.debug");
    }

    public static boolean isTest() {
        return Boolean.getBoolean("app.test");
    }

    public static String getVersionName() {
        return "1.0";
    }

    public static int getVersionCode() {
        return 1;
    }
}
