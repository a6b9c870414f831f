/*
 * Writes a boolean to the default shared preferences; apply() saves it asynchronously.
 */
package app.device;

import android.content.Context;
import android.preference.PreferenceManager;

public class PrefsUtil {

    public static void putBoolean(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }
}
