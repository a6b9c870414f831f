/*
 * Builds the launcher's lists of installed apps from the PackageManager, and asks the system to
 * uninstall a package. getAppBeans and getUninstallableApps both turn each ApplicationInfo into an
 * AppBean through toAppBean. getNetAppBeans builds its Model_MainApp rows itself from package
 * infos read with their requested permissions. No state is kept, so every call queries the package
 * manager anew.
 */
package app.device;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.bx.launcher.model.AppBean;
import com.bx.launcher.model.Model_MainApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppUtils {

    /** The apps that have a launcher entry. */
    public static List<AppBean> getAppBeans(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<AppBean> apps = new ArrayList<>();
        // There is one entry per resolved launcher activity, so an app with two launcher
        // activities is added twice.
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            apps.add(toAppBean(pm, info.activityInfo.applicationInfo));
        }
        return apps;
    }

    /** The launchable apps that use the internet. */
    public static List<Model_MainApp> getNetAppBeans(Context context) {
        PackageManager pm = context.getPackageManager();
        List<Model_MainApp> apps = new ArrayList<>();
        for (PackageInfo info : pm.getInstalledPackages(PackageManager.GET_PERMISSIONS)) {
            // A package is kept only when it requests permissions, has a launch intent and lists
            // INTERNET among them. The null test comes first because requestedPermissions is null
            // for a package that requests none.
            if (info.requestedPermissions == null || pm.getLaunchIntentForPackage(info.packageName) == null
                    || !Arrays.asList(info.requestedPermissions).contains(Manifest.permission.INTERNET)) {
                continue;
            }
            Model_MainApp app = new Model_MainApp();
            app.name = info.applicationInfo.loadLabel(pm).toString();
            app.icon = info.applicationInfo.loadIcon(pm);
            app.pkg = info.packageName;
            apps.add(app);
        }
        return apps;
    }

    /** The apps the user installed, this one left out. */
    public static List<AppBean> getUninstallableApps(Context context) {
        PackageManager pm = context.getPackageManager();
        List<AppBean> apps = new ArrayList<>();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            // A clear FLAG_SYSTEM bit marks a user-installed package, and the running app's own
            // package is skipped.
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !info.packageName.equals(context.getPackageName())) {
                apps.add(toAppBean(pm, info));
            }
        }
        return apps;
    }

    /** Asks the system to uninstall the package; the user confirms there. */
    public static void uninstall(Context context, String pkgName) {
        // The "package:" URI names the target of ACTION_DELETE. NEW_TASK is needed when context is
        // not an activity, because starting an activity from another kind of context without it
        // throws.
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + pkgName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Label and icon are loaded fresh on each call. position stays 0.
     */
    private static AppBean toAppBean(PackageManager pm, ApplicationInfo info) {
        AppBean app = new AppBean();
        app.appName = info.loadLabel(pm).toString();
        app.icon = info.loadIcon(pm);
        app.pkgName = info.packageName;
        return app;
    }
}
