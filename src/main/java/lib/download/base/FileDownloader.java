package lib.download.base;

import android.content.Context;

public class FileDownloader {
    public static Context context;

    /** Keeps the application context for later downloads. */
    public static void init(Context context) {
        FileDownloader.context = context.getApplicationContext();
    }
}
