/*
 * Lists the apps returned by AppUtils.getUninstallableApps and starts an uninstall for the app
 * that is clicked. A package receiver is registered in onCreate and unregistered in onDestroy. It
 * reloads the list whenever a package is added or removed, so a finished uninstall drops its row.
 * initListView must run before loadApps, because loadApps sets the adapter on listView.
 */
package com.bx.launcher.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import lib.core.base.adapter.UninstallAdapter;
import app.device.AppUtils;

import com.bx.launcher.R;
import com.bx.launcher.model.AppBean;

import java.util.List;

/**
 * 卸载应用
 */
public class UninstallAppActivity extends AppCompatActivity {

    /**
     * Positions match the current adapter, and the click listener indexes into this list.
     */
    public List<AppBean> appList;
    public ListView listView;
    public UninstallAdapter adapter;
    public AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The uninstall runs asynchronously. The list only changes when the removal broadcast
            // arrives.
            AppUtils.uninstall(UninstallAppActivity.this, appList.get(position).getPkgName());
        }
    };
    public BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A removal broadcast sent while an app is being replaced also triggers a reload here.
            if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_REMOVED)) {
                loadApps();
            }
            if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_ADDED)) {
                System.out.println("ACTION_PACKAGE_ADDED");
                loadApps();
                return;
            }

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uninstall);
        registerPackageReceiver();
        initListView();
        loadApps();
    }

    public final void registerPackageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: URI as their data, so the filter would not match
        // them without this scheme.
        filter.addDataScheme("package");
        registerReceiver(packageReceiver, filter);
    }

    @Override
    public void onDestroy() {
        if (packageReceiver != null)
            unregisterReceiver(packageReceiver);
        super.onDestroy();
    }

    public final void loadApps() {
        // A null result leaves the previous list and adapter showing. Each refresh rebuilds the
        // adapter and resets the selection to the top.
        List<AppBean> apps = AppUtils.getUninstallableApps(this);
        if (apps == null)
            return;
        appList = apps;
        adapter = new UninstallAdapter(UninstallAppActivity.this, appList);
        listView.setAdapter(adapter);
        listView.setSelection(0);
    }

    public final void initListView() {
        listView = findViewById(R.id.listview);
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnItemSelectedListener(itemSelectedListener);
    }
}
