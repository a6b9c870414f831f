/*
 * Downloads a list named after the current date from the base URL in AppConfig.ipAddress and shows
 * it. Selecting a row starts a service in another package, passing that row's channel id as an
 * "order" string. initView creates the list and its adapter empty, and the fetch fills them in
 * place, so initView must run before loadData. Pressing D-pad up closes the screen.
 */
package com.bx.launcher.activitys;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import app.launcher.adapter.GameListAdapter;
import lib.core.base.net.ConfigCallbacks;
import lib.core.base.net.ConfigHttpClient;
import app.device.AppConfig;

import com.bx.launcher.R;
import com.bx.launcher.model.GameBean;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class RecmdActivity extends AppCompatActivity {


    public ListView listView;
    /**
     * The adapter shares this instance. It is cleared and refilled but never replaced, so
     * notifyDataSetChanged shows the new rows.
     */
    public ArrayList<GameBean.DataBean> dataList;
    public GameListAdapter adapter;

    public final void initView() {
        listView = findViewById(R.id.list_view);
        dataList = new ArrayList<>();
        adapter = new GameListAdapter(this, dataList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Concatenating with "" turns the channel id into the order string.
                startOrderService(dataList.get(position).getChannelid() + "");
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ytb);
        initView();
        loadData();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按上键关闭页面
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                // Only the key-down action closes the screen. Other actions fall through to
                // default handling.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    finish();
                    return true;
                }
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void loadData() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式

        // The file name is the device-local date in yyyy-MM-dd form plus ".txt", so a different
        // file is requested each day.
        String url = AppConfig.ipAddress + simpleDateFormat.format(new Date()) + ".txt";
        AppConfig.logDebug("step:Sport_Data Start " + url);
        // The check runs on the assembled URL, so it tests whether the base starts with "http". A
        // null ipAddress becomes "null..." and fails the check.
        if (TextUtils.isEmpty(url) || !url.startsWith("http"))
            return;

        ConfigHttpClient.fetch(url, false, new ConfigCallbacks.Listener() {
            @Override
            public void onSuccess(String message) {
                // The adapter is only changed on the main thread.
                runOnUiThread(() -> {
                    try {
                        AppConfig.logDebug("step:Sport_Data onSuccess " + message);

                        Gson gson = new Gson();
                        GameBean gameBean = gson.fromJson(message, GameBean.class);
                        // Only code 0 replaces the rows. Other codes, parse errors and a null
                        // parse result are caught, and the current list stays as it is.
                        if (gameBean.getCode() == 0) {
                            dataList.clear();
                            dataList.addAll(gameBean.getData());
                            adapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }

            @Override
            public void onError(String message) {
                // Errors are only logged, and the list keeps its current rows.
                AppConfig.logDebug("step:Sport_Data onError " + message);
            }
        });
    }

    public final void startOrderService(String order) {
        Intent intent = new Intent();
        Bundle mBundle = new Bundle();
        // Targets an explicit component taken from AppConfig.ServiceNames. The order string is
        // placed inside a nested Bundle under the extra "bundle".
        intent.setComponent(new ComponentName(AppConfig.ServiceNames.livePackage, AppConfig.ServiceNames.monitorService));
        mBundle.putString("order", order);
        intent.putExtra("bundle", mBundle);
        // On API 26 and above this uses startForegroundService. The service it starts must then
        // call startForeground within the platform's time limit.
        if (Build.VERSION.SDK_INT >= 26) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }

}
