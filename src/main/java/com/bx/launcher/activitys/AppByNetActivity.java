/*
 * Shows a grid of apps chosen by the "type" intent extra and launches the app that is tapped.
 * onCreate runs loadApps, then initViews, then refreshView. For type 0, loadApps takes the list
 * from AppUtils.getNetAppBeans. For types 1 and 2, it filters installed non-system apps by
 * keywords in the package name and label. Any other type, including the default of -1 when the
 * extra is missing, leaves the list empty, and refreshView then shows the empty view.
 */
package com.bx.launcher.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import app.launcher.adapter.AppListAdapter;
import app.device.AppUtils;

import com.bx.launcher.R;
import com.bx.launcher.model.Model_App;
import com.bx.launcher.model.Model_MainApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 执行apk 页面
 */
public class AppByNetActivity extends Activity {

    public Context context;
    /**
     * loadApps replaces this list on each call. Its positions match the adapter's, and the click
     * listener relies on that.
     */
    public List<Model_MainApp> appList = new ArrayList<>();
    public GridView gridView;
    public AppListAdapter adapter;
    public TextView emptyView;
    public PackageManager packageManager;
    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                Model_MainApp info = appList.get(position);
                // Entries with no package are ignored. getLaunchIntentForPackage returns null for
                // a package with no launcher entry, and any failure to start the app is only
                // printed.
                if (!TextUtils.isEmpty(info.getPkg())) {
                    Intent intent = AppByNetActivity.this.getPackageManager().getLaunchIntentForPackage(info.getPkg());
                    AppByNetActivity.this.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public final void refreshView() {
        // Hiding the empty view first means a non-empty list clears an earlier empty state. On an
        // empty list no new adapter is set.
        emptyView.setVisibility(View.GONE);
        if (appList == null || appList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        adapter = new AppListAdapter(context, appList);
        gridView.setAdapter(adapter);
        gridView.setSelection(0);
    }


    public final void loadApps() {
        appList = new ArrayList<>();
        ArrayList<Model_App> locals = this.getInstalledApps();
        int type = getIntent().getIntExtra("type", -1);
        if (type == 0) {
            appList.addAll(AppUtils.getNetAppBeans(context));
        } else if (type == 1) {
            for (int i = 0; i < locals.size(); i++) {
                Model_App app = locals.get(i);
                // Type 1 keeps apps whose package contains "tv" or "live", or whose label contains
                // either of two resource strings. For example, a package named
                // "com.example.livetv" matches on "tv". All of these checks are case-sensitive.
                if (app.pkgName.contains("tv") || app.pkgName.contains("live")
                        || app.AppName.contains(getResources().getString(R.string.server63))
                        || app.AppName.contains(getResources().getString(R.string.server64))) {
                    // This package is left out even when it matches the keywords.
                    if (app.pkgName.equals("com.ftv.aispeech")) {
                        continue;
                    }
                    Model_MainApp appMain = new Model_MainApp();
                    appMain.icon = app.icon;
                    appMain.name = app.AppName;
                    appMain.pkg = app.pkgName;
                    appList.add(appMain);
                }
            }
        } else if (type == 2) {
            for (int i = 0; i < locals.size(); i++) {
                Model_App app = locals.get(i);
                // Type 2 matches "vod" in the package name, any of three label strings, or
                // "cinema" in the lower-cased label. A label such as "Cinema HD" therefore
                // matches, while the package check stays case-sensitive.
                if (app.pkgName.contains("vod") || app.AppName.contains(getResources().getString(R.string.server69))
                        || app.AppName.contains(getResources().getString(R.string.server70))
                        || app.AppName.contains(getResources().getString(R.string.server71))
                        || app.AppName.toLowerCase().contains("cinema")) {
                    Model_MainApp appMain = new Model_MainApp();
                    appMain.icon = app.icon;
                    appMain.name = app.AppName;
                    appMain.pkg = app.pkgName;
                    appList.add(appMain);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public final void initViews() {
        gridView = findViewById(2131230865);
        gridView.setOnItemClickListener(itemClickListener);
        emptyView = findViewById(R.id.empty_view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appbynet);
        context = this;
        loadApps();
        initViews();
        // This must run after both loadApps and initViews, since it reads appList and the views.
        refreshView();
    }

    public ArrayList<Model_App> getInstalledApps() {
        packageManager = this.getPackageManager();
        ArrayList<Model_App> models = new ArrayList<Model_App>();
        // GET_UNINSTALLED_PACKAGES also returns apps that were uninstalled but whose data was
        // kept.
        List<ApplicationInfo> apps = packageManager.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
        // The list is sorted by display label, so the grid is alphabetical by label within each
        // type.
        Collections.sort(apps, new ApplicationInfo.DisplayNameComparator(packageManager));
        models.clear();
        for (int i = 0; i < apps.size(); i++) {
            // 只保留非系统应用，YouTube TV 除外
            if ((0 != (apps.get(i).flags & ApplicationInfo.FLAG_SYSTEM)) && !"com.google.android.youtube.tv".equals(apps.get(i).packageName))
                continue;
            models.add(toModelApp(apps.get(i)));
        }
        return models;
    }

    public final Model_App toModelApp(ApplicationInfo app) {
        Model_App model = new Model_App();
        // loadLabel and loadIcon use the packageManager field, which getInstalledApps sets. So
        // toModelApp only works after that method has run.
        model.setAppName(app.loadLabel(packageManager).toString());
        model.setIcon(app.loadIcon(packageManager));
        model.setPkgName(app.packageName);
        return model;
    }
}
