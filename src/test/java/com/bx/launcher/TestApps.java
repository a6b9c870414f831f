/*
 * Registers a fake package with Robolectric's package manager, giving it a label, a system flag
 * and requested permissions. A launchable package also gets a ".Main" activity with a
 * MAIN/LAUNCHER filter so that launcher queries find it.
 */
package com.bx.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** Installs packages on the Robolectric device; launchable ones get a MAIN/LAUNCHER activity. */
public final class TestApps {

    public static void install(String label, String pkg, boolean system, boolean launchable, String... permissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // With no permissions given, varargs yields an empty array, not null.
        info.requestedPermissions = permissions;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // loadLabel returns nonLocalizedLabel when it is set, so the label shows without any
        // resources.
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(info);
        if (launchable) {
            // The component is named after the package, for example com.alpha.Main.
            ComponentName main = new ComponentName(pkg, pkg + ".Main");
            pm.addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            pm.addIntentFilterForActivity(main, filter);
        }
    }
}
