package lib.core.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bx.launcher.R;
import com.bx.launcher.model.AppBean;

import java.util.List;

/**
 * One row per uninstallable app: its icon and its name.
 */
public class UninstallAdapter extends BaseAdapter {
    public List<AppBean> apps;
    public LayoutInflater inflater;

    public UninstallAdapter(Context context, List<AppBean> apps) {
        this.apps = apps;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_applist, null);
        }
        AppBean app = apps.get(position);
        ((TextView) convertView.findViewById(R.id.tv_app_name)).setText(app.getAppName());
        ((ImageView) convertView.findViewById(R.id.iv_icon)).setImageDrawable(app.getIcon());
        return convertView;
    }
}
