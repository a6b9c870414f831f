package lib.toast.base;

import android.content.Context;

public class ToastUtils {
    public static Context context;

    /** Keeps the application context for later toasts. */
    public static void init(Context context) {
        // The application context is kept so this static field never holds on to an activity.
        ToastUtils.context = context.getApplicationContext();
    }
}
