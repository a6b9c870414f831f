/*
 * Checks AppShortcutAdapter's position wrapping, labels, click and focus handling, and item counts
 * under Robolectric.
 */
package app.launcher.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.FrameLayout;

import b.g.a.b_2;

import com.bx.launcher.R;
import com.bx.launcher.model.AppBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppShortcutAdapterTest {

    /**
     * Builds count apps named App0, App1 and so on with packages com.app0 onward. The one at index
     * 2 is named "Add" so that the adapter's add entry can be hit.
     */
    private static List<AppBean> apps(int count) {
        List<AppBean> apps = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            AppBean app = new AppBean();
            app.appName = i == 2 ? "Add" : "App" + i;
            app.pkgName = "com.app" + i;
            apps.add(app);
        }
        return apps;
    }

    @Test
    public void longRowWrapsAndClickReportsTheListIndex() {
        Context context = RuntimeEnvironment.getApplication();
        List<Integer> clicked = new ArrayList<>();
        b_2 focusScaler = new b_2();
        AppShortcutAdapter adapter = new AppShortcutAdapter(context, apps(8), clicked::add, focusScaler);
        // With eight apps the adapter reports Integer.MAX_VALUE items, so the row can scroll on
        // without end.
        assertEquals(Integer.MAX_VALUE, adapter.getItemCount());
        AppShortcutAdapter.AppShortcutViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);

        // Position 21 maps to 21 % 8 = 5, so the holder shows App5 and a click reports index 5
        // rather than 21.
        adapter.onBindViewHolder(holder, 21);
        assertEquals("App5", holder.name.getText().toString());
        holder.container.performClick();
        assertEquals(Integer.valueOf(5), clicked.get(0));
        // Gaining focus selects the name, and the focus object passed in records the container.
        holder.container.getOnFocusChangeListener().onFocusChange(holder.container, true);
        assertTrue(holder.name.isSelected());
        assertSame(holder.container, focusScaler.focused);

        // 10 % 8 = 2 is the entry named Add. It shows the add string and the more_app icon instead
        // of its own label, and its click reports 2.
        adapter.onBindViewHolder(holder, 10);
        assertEquals(context.getString(R.string.add), holder.name.getText().toString());
        assertEquals(R.drawable.more_app, shadowOf(holder.icon.getDrawable()).getCreatedFromResId());
        holder.container.performClick();
        assertEquals(Integer.valueOf(2), clicked.get(1));

        // Seven apps keep a plain count, and a null list counts zero.
        assertEquals(7, new AppShortcutAdapter(context, apps(7), null, null).getItemCount());
        assertEquals(0, new AppShortcutAdapter(context, null, null, null).getItemCount());
    }
}
