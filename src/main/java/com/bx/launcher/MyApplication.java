/*
 * Sets up process-wide services once per process: crash reporting first, then the shared AppConfig
 * fields with the HTTP and toast helpers, then the file downloader. The static appList is where
 * the app picker publishes the user's chosen apps.
 */
package com.bx.launcher;

import androidx.multidex.MultiDexApplication;

import lib.core.base.net.ConfigHttpClient;
import app.device.AppConfig;
import app.device.DeviceId;
import app.device.DeviceUtils;
import lib.toast.base.ToastUtils;

import com.bx.launcher.model.AppBean;
import com.liulishuo.filedownloader.FileDownloader;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends MultiDexApplication {

    /**
     * AddAppActivity replaces this list as a whole rather than changing it in place. It starts
     * empty in each process.
     */
    public static List<AppBean> appList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        initCrashReport();
        initAppConfig();
        FileDownloader.init(this);
    }

    public final void initCrashReport() {
        // 获取当前包名
        String packageName = getPackageName();
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        // Channel and package name both carry the package name, so reports are grouped per
        // installed package.
        strategy.setAppChannel(packageName);
        strategy.setAppVersion("20250421");
        strategy.setAppPackageName(packageName);


        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false, strategy);

        CrashReport.setIsDevelopmentDevice(this, false);
        // Reports are tagged with the device MAC address, the same value that initAppConfig stores
        // in AppConfig.sign.
        CrashReport.setUserId(DeviceId.getMacAddress());

        BuglyLog.setCache(12 * 1024);

    }

    public void initAppConfig() {
        AppConfig.sign = DeviceId.getMacAddress();
        AppConfig.token = DeviceUtils.getToken(this);
        AppConfig.userId = DeviceUtils.getUserId().toLowerCase();
        AppConfig.packName = this.getPackageName();
        // The base URL comes from resources. RecmdActivity appends a date and ".txt" to it.
        AppConfig.ipAddress = getString(R.string.sport_data_url);
        // The HTTP client is initialised only after the AppConfig fields above are filled.
        ConfigHttpClient.init(this, false);
        ToastUtils.init(this);
    }
}
