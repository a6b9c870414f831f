/*
 * Backs a grid of apps with a check mark on each, keeping one Boolean flag per list index in
 * selected. initSelection marks the apps whose package is in the given list and numbers them by
 * their order in it. toggle flips a flag, gives a newly selected bean a position number and calls
 * notifyDataSetChanged, so getView redraws the marks from the same flags.
 */
package app.launcher.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bx.launcher.R;
import com.bx.launcher.model.AppBean;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class AppGridAdapter extends BaseAdapter {
    public List<AppBean> apps;
    public LayoutInflater inflater;
    // 选中列表
    public Boolean[] selected;
    public ArrayList<String> selectedPackages;
    public int maxSelection = 6;
    public int nextPosition = 200;
    public TreeMap<String, Integer> packagePositions = new TreeMap<String, Integer>();

    public AppGridAdapter(Context context, List<AppBean> apps, ArrayList<String> selected) {
        this.apps = apps;
        inflater = LayoutInflater.from(context);
        this.selected = new Boolean[apps.size()];
        selectedPackages = selected;
        // Replaces the default of 6 with the app count, so the cap in toggle equals the list size.
        maxSelection = apps.size();
        // Must run after selected and selectedPackages are assigned. It fills every slot, and a
        // null left in the Boolean array would throw on unboxing in toggle, getView or
        // countSelected.
        initSelection();
    }

    public class AppGridViewHolder {
        public ImageView icon;
        public TextView name;
        public ImageView check;
    }

    public void toggle(int position) {
        if (countSelected() == maxSelection && !selected[position])
            return;
        if (selected[position]) {
            selected[position] = false;
        } else {
            selected[position] = true;
            // A package from the initial list gets back its number, and any other package takes
            // the counter, so the first two such selections get 200 and 201. Because
            // packagePositions is not updated here, selecting one of those apps again takes a new
            // number.
            if (packagePositions.containsKey(apps.get(position).getPkgName())) {
                apps.get(position).setPosition(packagePositions.get(apps.get(position).getPkgName()));
            } else {
                apps.get(position).setPosition(nextPosition++);
            }
        }
        notifyDataSetChanged();
    }

    public Boolean[] getSelected() {
        return selected;
    }

    public final void initSelection() {
        for (int i = 0; i < apps.size(); i++) {
            selected[i] = false;
            String pname = apps.get(i).getPkgName();
            for (int j = 0; j < selectedPackages.size(); j++) {
                if (selectedPackages.get(j).equals(pname)) {
                    selected[i] = true;
                    // Numbers are 1-based: with packages a and b, the app for b gets 2. The break
                    // keeps the first match if a package is listed twice.
                    apps.get(i).setPosition(j + 1);
                    packagePositions.put(pname, j + 1);
                    break;
                }
            }
        }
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
        return 0;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppGridViewHolder holder;
        AppBean bean = apps.get(position);

        if (convertView == null) {
            holder = new AppGridViewHolder();
            convertView = inflater.inflate(R.layout.item_applist_grid, null);
            holder.icon = convertView.findViewById(R.id.iv_icon);
            holder.check = convertView.findViewById(R.id.check);
            holder.name = convertView.findViewById(R.id.tv_app_name);
            convertView.setTag(holder);
        } else {
            holder = (AppGridViewHolder) convertView.getTag();
        }

        holder.name.setText(bean.getAppName());
        holder.icon.setBackgroundDrawable(bean.getIcon());

        // Both branches are needed because a recycled row may still show the mark of the app it
        // last held.
        if (selected[position]) {
            holder.check.setVisibility(View.VISIBLE);
        } else {
            holder.check.setVisibility(View.GONE);
        }
        return convertView;
    }

    public int countSelected() {
        int count = 0;
        for (int i = 0; i < selected.length; i++) {
            if (selected[i])
                count++;
        }
        return count;
    }
}
