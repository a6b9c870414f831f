/*
 * Fills a list with one row per game: start time, two team names, team and level icons loaded
 * through Glide, and a strip of channel icons built from a comma-separated field. Rows are
 * recycled through a holder kept in the view tag, so every call rebinds all fields and rebuilds
 * the channel strip from empty.
 */
package app.launcher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.bx.launcher.R;
import com.bx.launcher.model.GameBean;

import java.util.List;

public class GameListAdapter extends BaseAdapter {

    public List<GameBean.DataBean> games;
    public Context context;


    public GameListAdapter(Context context, List<GameBean.DataBean> games) {
        this.context = context;
        this.games = games;

    }


    public class GameViewHolder {
        public TextView startTimeView;
        public TextView teamAView;
        public TextView teamBView;

        public ImageView teamAIconView;
        public ImageView teamBIconView;
        public ImageView levelIconView;

        public LinearLayout channelContainer;

    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return games == null ? 0 : games.size();
    }

    @Override
    public Object getItem(int position) {
        return games.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertview, ViewGroup viewGroup) {
        GameViewHolder holder;

        if (convertview == null) {
            holder = new GameViewHolder();
            convertview = LayoutInflater.from(context).inflate(R.layout.item_game_list, null);
            holder.startTimeView = convertview.findViewById(R.id.tv_start_time);
            holder.teamAView = convertview.findViewById(R.id.tv_team_home);
            holder.teamBView = convertview.findViewById(R.id.tv_team_away);

            holder.teamAIconView = convertview.findViewById(R.id.iv_team_home);
            holder.teamBIconView = convertview.findViewById(R.id.iv_team_away);

            holder.levelIconView = convertview.findViewById(R.id.iv_level);
            holder.channelContainer = convertview.findViewById(R.id.channel_container);


            convertview.setTag(holder);
        } else {
            holder = (GameViewHolder) convertview.getTag();
        }

        // The outer catch prints and swallows any binding failure, so the row is still returned,
        // possibly only partly filled.
        try {

            GameBean.DataBean game = games.get(position);
            holder.teamAView.setText(game.getAteam());
            holder.teamBView.setText(game.getBteam());
            holder.startTimeView.setText(game.getStime());

            // Each image shows ic_default until Glide finishes loading the source named in the
            // bean.
            Glide.with(context).load(game.getAicon()).placeholder(R.drawable.ic_default).into(holder.teamAIconView);
            Glide.with(context).load(game.getBicon()).placeholder(R.drawable.ic_default).into(holder.teamBIconView);
            Glide.with(context).load(game.getLevelicon()).placeholder(R.drawable.ic_default).into(holder.levelIconView);

            // Channel errors are caught here on their own, so the names, time and icons already
            // bound stay in place.
            try {
                // Clears the icons from the row's previous use; without this, a recycled row would
                // keep adding to its old channel strip.
                holder.channelContainer.removeAllViews();

                if (game.getChannelicon() != null) {
                    String[] channels;

                    // A value such as "x,y" gives two icons, and a value without a comma becomes a
                    // one-item array.
                    if (game.getChannelicon().contains(",")) {
                        channels = game.getChannelicon().split(",");
                    } else {
                        channels = new String[]{game.getChannelicon()};
                    }


                    // Needed because split drops trailing empty strings: a value of just ","
                    // splits to an empty array, and no icons are added.
                    if (channels.length > 0) {

                        for (int j = 0; j < channels.length; j++) {

                            ImageView channelIconView = new ImageView(context);
                            // Each icon is 120 px wide, fills the strip's height and stretches to
                            // fit. It gets a 20 px left margin, set by reading its params back.
                            channelIconView.setLayoutParams(new LinearLayout.LayoutParams(120, LinearLayout.LayoutParams.MATCH_PARENT));
                            channelIconView.setScaleType(ImageView.ScaleType.FIT_XY);
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) channelIconView.getLayoutParams();
                            params.leftMargin = 20;
                            channelIconView.setLayoutParams(params);

                            Glide.with(context).load(channels[j]).placeholder(R.drawable.ic_default).into(channelIconView);
                            holder.channelContainer.addView(channelIconView);
                        }

                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertview;
    }
}
