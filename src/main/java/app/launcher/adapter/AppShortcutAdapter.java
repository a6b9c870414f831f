/*
 * Shows app shortcuts in a RecyclerView that turns into an endless loop once there are more than
 * seven apps. It then reports a huge count and maps each adapter position back to a real item by
 * modulo. Binding sets the label and icon, reports clicks with the real index, and on focus
 * changes marks the label selected and passes the view to focusScaler.
 */
package app.launcher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import b.g.a.b_2;

import com.bx.launcher.R;
import com.bx.launcher.model.AppBean;

import java.util.List;

public class AppShortcutAdapter extends RecyclerView.Adapter<AppShortcutAdapter.AppShortcutViewHolder> {
    public Context context;

    public List<AppBean> items;
    public ItemClickListener listener;
    public int visibleLimit = 7;

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public b_2 focusScaler;

    public AppShortcutAdapter(Context context, List<AppBean> items, ItemClickListener listener, b_2 focusScaler) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.focusScaler = focusScaler;
    }

    @Override
    public int getItemCount() {
        // With 7 or fewer items the list is finite, and with 8 or more it reports
        // Integer.MAX_VALUE rows. A null or empty list gives 0 rows, so onBindViewHolder never
        // takes a modulo by zero.
        return (items == null) ? 0 : ((items.size() <= visibleLimit) ? items.size() : Integer.MAX_VALUE);
    }


    @Override
    public void onBindViewHolder(final AppShortcutViewHolder holder, final int position) {

        // Any exception while binding is printed and swallowed, so a failing row is left partly
        // bound rather than stopping the list.
        try {

            // Positions past the list wrap around: with 10 items, position 23 shows item 3.
            AppBean item = position >= items.size() ? this.items.get(position % items.size()) : this.items.get(position);

            // An item named "Add" is drawn with the app's own add string and drawable instead of
            // its bean data.
            if (item.getAppName().equals("Add")) {
                holder.name.setText(context.getResources().getString(R.string.add));
                holder.icon.setImageResource(R.drawable.more_app);
            } else {
                holder.name.setText(item.getAppName());
                holder.icon.setImageDrawable(item.getIcon());
            }

            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Uses the same mapping as binding, applied at click time to the position
                        // captured when the row was bound.
                        int confirmedPosition = position >= items.size() ? (position % items.size()) : position;
                        listener.onItemClick(confirmedPosition);
                    }
                }
            });

            holder.container.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {

                    if (hasFocus) {
                        holder.name.setSelected(true);
                    } else {
                        holder.name.setSelected(false);
                    }
                    if (focusScaler != null)
                        focusScaler.a(v, b_2.d.a(1.0F, 1.0F, 15.0F));
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public AppShortcutViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View shortCutCell = LayoutInflater.from(context).inflate(R.layout.item_float_shortcut_layout, parent, false);
        return new AppShortcutViewHolder(shortCutCell);
    }


    @Override
    public long getItemId(int position) {
        // Ids equal adapter positions, so wrapped copies of the same app get different ids.
        return position;
    }

    public class AppShortcutViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public ImageView icon;
        public TextView name;

        public AppShortcutViewHolder(View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.container_ll);
            icon = itemView.findViewById(R.id.icon_iv);
            name = itemView.findViewById(R.id.name_tv);

        }
    }


}
