/*
 * Adapts the AppBean list of uninstallable apps to the Model_MainApp rows that AppListAdapter
 * draws.
 */
package lib.core.base.adapter;

import android.content.Context;

import app.launcher.adapter.AppListAdapter;

import com.bx.launcher.model.AppBean;
import com.bx.launcher.model.Model_MainApp;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per uninstallable app, its icon and its name, drawn as AppListAdapter draws its rows.
 */
public class UninstallAdapter extends AppListAdapter {

    public UninstallAdapter(Context context, List<AppBean> apps) {
        // The conversion has to be static, because no instance member can be used before super
        // runs.
        super(context, toMainApps(apps));
    }

    /**
     * Copies icon, name and package in the same order. position is dropped.
     */
    private static List<Model_MainApp> toMainApps(List<AppBean> apps) {
        List<Model_MainApp> rows = new ArrayList<>();
        for (AppBean app : apps) {
            Model_MainApp row = new Model_MainApp();
            row.icon = app.getIcon();
            row.name = app.getAppName();
            row.pkg = app.getPkgName();
            rows.add(row);
        }
        return rows;
    }
}
