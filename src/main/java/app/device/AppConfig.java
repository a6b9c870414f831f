package app.device;

import android.util.Log;

/**
 * Values filled by MyApplication.initAppConfig and read by the app's requests.
 */
public class AppConfig {
    /**
     * Filled at app start: the tests expect sign to equal the MAC address, token the Android id,
     * and userId to hold no upper-case letters.
     */
    public static String sign;
    public static String token;
    public static String userId;
    public static String packName;
    /** Base address of the sports data; RecmdActivity appends yyyy-MM-dd.txt. */
    public static String ipAddress;

    public static void logDebug(String message) {
        Log.d("AppConfig", message);
    }

    /** The live TV app and the service in it that RecmdActivity starts with a channel order. */
    public static class ServiceNames {
        public static String livePackage = "tv.live.player";
        public static String monitorService = "tv.live.player.MonitorService";
    }
}
