package app.device;

import android.content.Context;
import android.provider.Settings;

public class DeviceUtils {

    /** The device's Android id. */
    public static String getToken(Context context) {
        // Can differ after a factory reset; AppConfig.token takes this value.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The MAC address without separators, or "" when there is none; never null. */
    public static String getUserId() {
        String mac = DeviceId.getMacAddress();
        // "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF".
        return mac == null ? "" : mac.replace(":", "");
    }
}
