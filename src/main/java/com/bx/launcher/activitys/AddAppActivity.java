/*
 * Shows installed apps in a grid and ticks the packages passed in "select_pkgname" in advance.
 * Pressing back turns the adapter's selection flags into a list of AppBeans sorted by position. It
 * publishes that list to MyApplication.appList and finishes with result code 202.
 */
package com.bx.launcher.activitys;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import app.launcher.adapter.AppGridAdapter;
import app.device.AppUtils;

import com.bx.launcher.MyApplication;
import com.bx.launcher.R;
import com.bx.launcher.model.AppBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AddAppActivity extends Activity {

    public GridView gridView;
    public Context context;
    /**
     * Indexes must line up with the adapter's selection array, because onBackPressed maps
     * selected[i] to appList.get(i).
     */
    public List<AppBean> appList = new ArrayList<>();
    public AppGridAdapter adapter;
    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // This only flips the tick. Nothing is saved until back is pressed.
            adapter.toggle(position);
        }
    };

    @Override
    public void onBackPressed() {
        Boolean[] selected = adapter.getSelected();
        ArrayList<AppBean> tmpSelectList = new ArrayList<>();
        for (int i = 0; i < selected.length; i++) {
            if (selected[i]){
                tmpSelectList.add(appList.get(i));
            }
        }

        // Sorts in ascending getPosition() order. For positions 5 and 2, compare gives 5 - 2 = 3,
        // which is above zero, so the bean at position 2 comes first.
        Collections.sort(tmpSelectList, new Comparator<AppBean>() {
            @Override
            public int compare (AppBean p, AppBean p2){
                return (p.getPosition() - p2.getPosition());
            }
        });

        // Assigns a new list instead of clearing the old one, so code holding the previous list
        // reference keeps the old selection.
        MyApplication.appList = tmpSelectList;
        setResult(202);
        // Calling finish() directly in place of super.onBackPressed() keeps 202 as the result the
        // caller receives.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_app);
        context = this;
        initView();
    }

    public final void initView() {
        gridView=findViewById(R.id.gridview);
        gridView.setOnItemClickListener(itemClickListener);
        appList = AppUtils.getAppBeans(context);
        // The extra may be absent, in which case nothing is pre-selected.
        ArrayList<String> selectPkgnames = getIntent().getStringArrayListExtra("select_pkgname");
        if (selectPkgnames == null) selectPkgnames = new ArrayList<>();
        adapter = new AppGridAdapter(AddAppActivity.this, appList, selectPkgnames);
        gridView.setAdapter(adapter);
        // Focus and selection start on the first grid item.
        gridView.requestFocus();
        gridView.setSelection(0);
    }
}
