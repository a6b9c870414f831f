/*
 * Feeds a list view with one row per app model, showing its name and using its icon as the row
 * background.
 */
package app.launcher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bx.launcher.R;
import com.bx.launcher.model.Model_MainApp;

import java.util.List;

public class AppListAdapter extends BaseAdapter {
    public List<Model_MainApp> apps;
    public LayoutInflater inflater;

    public AppListAdapter(Context context, List<Model_MainApp> apps) {
        this.apps = apps;
        inflater = LayoutInflater.from(context);
    }

    public class AppListViewHolder {
        public ImageView icon;
        public TextView name;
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
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppListViewHolder holder;
        Model_MainApp app = apps.get(position);

        // Child views are looked up and cached in a holder only for a new row. A recycled row gets
        // its holder from the tag, so both fields are rebound on every call.
        if (convertView == null) {
            holder = new AppListViewHolder();
            // Inflated with no parent, so the layout parameters on the row's XML root are not
            // applied.
            convertView = inflater.inflate(R.layout.item_applist, null);
            holder.icon = convertView.findViewById(R.id.iv_icon);
            holder.name = convertView.findViewById(R.id.tv_app_name);
            convertView.setTag(holder);
        } else {
            holder = (AppListViewHolder) convertView.getTag();
        }

        holder.name.setText(app.getName());
        holder.icon.setBackgroundDrawable(app.getIcon());

        return convertView;
    }

}
