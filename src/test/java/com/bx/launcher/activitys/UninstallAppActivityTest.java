/*
 * Checks that the uninstall screen lists the apps installed through TestApps, except the one whose
 * third flag is true. A row click must start a delete request for that package. A package-removed
 * broadcast must reload the list without the removed app.
 */
package com.bx.launcher.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bx.launcher.R;
import com.bx.launcher.TestApps;
import com.bx.launcher.model.AppBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UninstallAppActivityTest {

    /**
     * Package names in natural order, so the checks do not depend on the order in which the
     * activity loads apps.
     */
    private static List<String> packages(List<AppBean> apps) {
        List<String> names = new ArrayList<>();
        for (AppBean app : apps) names.add(app.getPkgName());
        names.sort(null);
        return names;
    }

    @Test
    public void listsUserAppsAsksToUninstallAndReloads() {
        // Only Core has the third flag set and only Core is left out. Beta is listed with its
        // fourth flag false, so that flag does not affect the listing.
        TestApps.install("Alpha", "com.alpha", false, true);
        TestApps.install("Beta", "com.beta", false, false);
        TestApps.install("Core", "com.core", true, true);
        UninstallAppActivity activity = Robolectric.buildActivity(UninstallAppActivity.class).setup().get();
        assertEquals(Arrays.asList("com.alpha", "com.beta"), packages(activity.appList));
        // Finds Alpha's position because the test does not fix the list order.
        int alpha = activity.appList.get(0).getPkgName().equals("com.alpha") ? 0 : 1;
        View row = activity.listView.getAdapter().getView(alpha, null, activity.listView);
        assertEquals("Alpha", ((TextView) row.findViewById(R.id.tv_app_name)).getText().toString());

        activity.listView.performItemClick(null, alpha, alpha);
        Intent delete = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals(Uri.parse("package:com.alpha"), delete.getData());

        // Removes the package from the package manager shadow before the broadcast, so the reload
        // no longer finds it.
        shadowOf(activity.getPackageManager()).deletePackage("com.alpha");
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.alpha")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("com.beta"), packages(activity.appList));
        assertEquals(1, activity.listView.getAdapter().getCount());
    }
}
