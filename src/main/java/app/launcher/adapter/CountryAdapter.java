/*
 * Lists countries with name and flag, and enlarges the focused cell. All rows share selectedView.
 * Each focus change first shrinks the last enlarged cell back to scale 1 and hides its border.
 * Then, if the row is gaining focus, it scales that row to 1.25, shows its border and records it.
 * Clicks pass the bound position to the listener.
 */
package app.launcher.adapter;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bx.launcher.R;
import com.bx.launcher.model.Model_Country;

import java.util.List;

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.CountryViewHolder> {
    public List<Model_Country> countries;
    public Context context;
    public CountryClickListener listener;
    /**
     * The one cell currently drawn enlarged, or null before any row has gained focus. It stays set
     * after focus leaves, so the next focus change resets it again.
     */
    public View selectedView;


    public interface CountryClickListener {
        void onCountryClicked(int position);
    }

    public CountryAdapter(Context context, List<Model_Country> countries, CountryClickListener listener) {
        this.countries = countries;
        this.context = context;
        this.listener = listener;

    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    @Override
    public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching; RecyclerView attaches the view itself.
        View countryCell = LayoutInflater.from(context).inflate(R.layout.item_country_list, parent, false);
        return new CountryViewHolder(countryCell);
    }


    public class CountryViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public ImageView flagView;

        public CountryViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_country_name);
            flagView = itemView.findViewById(R.id.country_flag);
        }
    }


    @Override
    public void onBindViewHolder(final CountryViewHolder holder, final int position) {

        holder.nameView.setText(countries.get(position).name);
        holder.flagView.setBackgroundResource(countries.get(position).imageRes);

        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {

                // Runs on both gain and loss of focus. When focus moves from A to B and A's loss
                // arrives first, A is reset on that event and again on B's gain, before B is
                // enlarged.
                if (selectedView != null) {
                    ViewPropertyAnimatorCompat animation = ViewCompat.animate(selectedView);
                    animation.scaleX(1f);
                    animation.scaleY(1f);
                    animation.translationZ(1f);
                    animation.start();
                    selectedView.findViewById(R.id.border_ll).setVisibility(View.INVISIBLE);
                }

                if (hasFocus) {
                    ViewPropertyAnimatorCompat animation = ViewCompat.animate(view);
                    animation.scaleX(1.25f);
                    animation.scaleY(1.25f);
                    animation.translationZ(1.25f);
                    animation.start();
                    view.findViewById(R.id.border_ll).setVisibility(View.VISIBLE);
                    selectedView = view;
                }


            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is the one captured when the row was bound, not looked up at
                    // click time.
                    listener.onCountryClicked(position);
                }
            }
        });

    }
}
