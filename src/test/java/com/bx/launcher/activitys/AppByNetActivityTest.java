/*
 * Installs eight packages that differ in requested permissions, system flag and launchability,
 * then starts AppByNetActivity with a "type" extra. The tests check the package list for each
 * type, that a click launches the app, and the empty view.
 */
package com.bx.launcher.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.bx.launcher.TestApps;
import com.bx.launcher.model.Model_MainApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppByNetActivityTest {

    @Before
    public void install() {
        String internet = Manifest.permission.INTERNET;
        // Only Sports TV and Box request INTERNET. Box is a system app, and Cinema Hall has no
        // launcher activity.
        TestApps.install("Sports TV", "com.sports.tv", false, true, internet);
        TestApps.install("Radio", "com.radio.live", false, true);
        TestApps.install("Speech", "com.ftv.aispeech", false, true);
        TestApps.install("Box", "com.system.tv", true, true, internet);
        TestApps.install("Movie Box", "com.box", false, true);
        TestApps.install("Cinema Hall", "com.hall", false, false);
        TestApps.install("Player", "com.vod.player", false, true);
        TestApps.install("Notes", "com.notes", false, true);
    }

    private AppByNetActivity start(int type) {
        return Robolectric.buildActivity(AppByNetActivity.class, new Intent().putExtra("type", type)).setup().get();
    }

    private static List<String> packages(List<Model_MainApp> apps) {
        List<String> names = new ArrayList<>();
        for (Model_MainApp app : apps) names.add(app.getPkg());
        return names;
    }

    @Test
    public void eachTypeListsItsCategory() {
        // Type 1 lists exactly radio and sports in this order, so Speech is left out. Type 2 also
        // lists Cinema Hall, which has no launcher activity.
        assertEquals(Arrays.asList("com.radio.live", "com.sports.tv"), packages(start(1).appList));
        assertEquals(Arrays.asList("com.hall", "com.box", "com.vod.player"), packages(start(2).appList));
        // Type 0 matches the INTERNET filter: the system app Box is kept, while Notes and Radio,
        // which lack the permission, are not.
        List<String> network = packages(start(0).appList);
        assertTrue(network.contains("com.sports.tv"));
        assertTrue(network.contains("com.system.tv"));
        assertFalse(network.contains("com.notes"));
        assertFalse(network.contains("com.radio.live"));
    }

    @Test
    public void clickLaunchesTheApp() {
        AppByNetActivity activity = start(1);
        assertEquals(View.GONE, activity.emptyView.getVisibility());
        assertEquals(2, activity.gridView.getAdapter().getCount());
        // Clicking the first cell of type 1 starts an activity in com.radio.live.
        activity.gridView.performItemClick(null, 0, 0);
        Intent launched = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.radio.live", launched.getComponent().getPackageName());
    }

    @Test
    public void noAppsShowsTheEmptyView() {
        // An unknown type lists nothing, so the empty view shows and no adapter is set.
        AppByNetActivity activity = start(-1);
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
        assertNull(activity.gridView.getAdapter());
    }
}
