/*
 * Checks that MyApplication's startup fills AppConfig and hands a context to the HTTP, toast and
 * download libraries. It then starts whatever activity the manifest marks as launcher and checks
 * that the first page of its flipper shows every name of a string array.
 */
package com.bx.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.robolectric.RuntimeEnvironment;

import com.liulishuo.filedownloader.util.FileDownloadHelper;

import app.device.AppConfig;
import app.device.DeviceId;
import lib.core.base.net.ConfigHttpClient;
import lib.toast.base.ToastUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Starts the app as Android does: MyApplication, then the manifest's launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void appStartFillsConfig() {
        // Robolectric builds the manifest's application class before the test, so its onCreate has
        // already run.
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertEquals("com.bx.launcher", AppConfig.packName);
        assertEquals(app.getString(R.string.sport_data_url), AppConfig.ipAddress);
        // Both sides come from DeviceId, so the check holds whatever it returns, null included.
        assertEquals(DeviceId.getMacAddress(), AppConfig.sign);
        assertEquals(Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID), AppConfig.token);
        // Passes only when userId has no uppercase letters: "aabbcc" passes, "AABBCC" fails.
        assertEquals(AppConfig.userId.toLowerCase(), AppConfig.userId);
        assertNotNull(ConfigHttpClient.context);
        assertNotNull(ToastUtils.context);
        assertNotNull(FileDownloadHelper.getAppContext());
    }

    @Test
    public void launcherShowsLanguagePage() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // setPackage limits the query to this app's own activities.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        // The activity class is read from the manifest entry, so the test follows whichever
        // activity is the launcher.
        Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        // setup drives the activity through create, start and resume before the views are read.
        Activity activity = Robolectric.buildActivity(type, main).setup().get();
        ViewFlipper flipper = activity.findViewById(0x7f0800ba);
        List<String> texts = new ArrayList<>();
        collectTexts(flipper.getCurrentView(), texts);
        // Prints the collected texts to the test output to help when the assertion fails.
        System.out.println("First page of " + type.getSimpleName() + ": " + texts);
        // The flipper must still be on its first child.
        assertEquals(0, flipper.getDisplayedChild());
        for (String name : app.getResources().getStringArray(0x7f020001)) {
            assertTrue(texts.contains(name));
        }
    }

    /**
     * Walks the tree depth first and collects only TextViews that are shown; a TextView's own
     * children are not visited. isShown also needs every ancestor to be visible, so hidden pages
     * add nothing.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
