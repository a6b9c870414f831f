/*
 * Installs three user apps and drives AddAppActivity with the "select_pkgname" extra. The tests
 * check the ticks, the order of the picked apps after back, and the adapter's position numbering
 * and selection limit.
 */
package com.bx.launcher.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import app.launcher.adapter.AppGridAdapter;

import com.bx.launcher.MyApplication;
import com.bx.launcher.R;
import com.bx.launcher.TestApps;
import com.bx.launcher.model.AppBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AddAppActivityTest {

    @Before
    public void install() {
        TestApps.install("Alpha", "com.alpha", false, true);
        TestApps.install("Beta", "com.beta", false, true);
        TestApps.install("Gamma", "com.gamma", false, true);
    }

    private AddAppActivity start(Intent intent) {
        return Robolectric.buildActivity(AddAppActivity.class, intent).setup().get();
    }

    private int indexOf(AddAppActivity activity, String pkg) {
        for (int i = 0; i < activity.appList.size(); i++) {
            if (activity.appList.get(i).getPkgName().equals(pkg)) return i;
        }
        throw new AssertionError(pkg);
    }

    @Test
    public void pickedAppsReturnInPositionOrder() {
        // The extra lists packages already picked: gamma first, then beta.
        Intent intent = new Intent().putStringArrayListExtra("select_pkgname", new ArrayList<>(Arrays.asList("com.gamma", "com.beta")));
        AddAppActivity activity = start(intent);
        int alpha = indexOf(activity, "com.alpha");
        int beta = indexOf(activity, "com.beta");
        View betaCell = activity.adapter.getView(beta, null, activity.gridView);
        assertEquals(View.VISIBLE, betaCell.findViewById(R.id.check).getVisibility());
        assertEquals(View.GONE, activity.adapter.getView(alpha, null, activity.gridView).findViewById(R.id.check).getVisibility());

        // Clicking alpha ticks it, and clicking the preselected gamma unticks it.
        activity.gridView.performItemClick(null, alpha, 0);
        activity.gridView.performItemClick(null, indexOf(activity, "com.gamma"), 0);
        // Going back sets result code 202, finishes the activity and publishes the picks to
        // MyApplication.appList.
        activity.onBackPressed();

        assertEquals(202, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        ArrayList<String> picked = new ArrayList<>();
        for (AppBean app : MyApplication.appList) picked.add(app.getPkgName());
        // beta comes before alpha because the saved entry's position is lower than the one given
        // to a new pick.
        assertEquals(Arrays.asList("com.beta", "com.alpha"), picked);
    }

    @Test
    public void withoutExtraNothingIsTicked() {
        AddAppActivity activity = start(new Intent());
        // Without the extra nothing is ticked, yet the list is still filled.
        assertEquals(0, activity.adapter.countSelected());
        assertFalse(activity.appList.isEmpty());
    }

    @Test
    public void savedSlotsComeBackAndTheLimitHolds() {
        AddAppActivity activity = start(new Intent().putStringArrayListExtra("select_pkgname", new ArrayList<>(Arrays.asList("com.beta"))));
        AppGridAdapter adapter = activity.adapter;
        int alpha = indexOf(activity, "com.alpha");
        int beta = indexOf(activity, "com.beta");
        int gamma = indexOf(activity, "com.gamma");
        // Unticking and then reticking beta, the only saved entry, brings back its position 1.
        // alpha, a new pick, gets 200 and gamma gets 201.
        adapter.toggle(beta);
        adapter.toggle(alpha);
        adapter.toggle(beta);
        assertEquals(1, activity.appList.get(beta).getPosition());
        assertEquals(200, activity.appList.get(alpha).getPosition());
        adapter.toggle(gamma);
        assertEquals(201, activity.appList.get(gamma).getPosition());

        // Three ticks are now in place (alpha, beta, gamma) and the limit is lowered to 3.
        adapter.maxSelection = 3;
        // Ticking the launcher's own package is refused at the limit, so the count stays 3.
        adapter.toggle(indexOf(activity, "com.bx.launcher"));
        assertEquals(3, adapter.countSelected());
        // Unticking still works at the limit.
        adapter.toggle(gamma);
        assertFalse(adapter.getSelected()[gamma]);
    }
}
