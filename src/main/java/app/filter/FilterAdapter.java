/*
 * A list of filter presets whose row count comes from the supplied FilterNode list, while
 * thumbnails and captions come from fixed arrays at the same index. The list order must therefore
 * match these arrays; FilterNode builds its seventeen children in the same order as names. Tapping
 * a row hands that row's FilterNode to FilterApplier.applyFilter, then records the row as selected
 * and redraws the list to move the select mark.
 */
package app.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.drasarix.galmeren.R;

import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * -1 means no row is marked yet.
     */
    public int selectedPosition = -1;
    Context context;
    private FilterApplier listener;
    private List<FilterNode> filters;
    /**
     * Parallel to names and to the filter list, so a filter list longer than seventeen makes
     * binding throw ArrayIndexOutOfBoundsException.
     */
    private Integer[] thumbnails = {R.drawable.ss1, R.drawable.ss2, R.drawable.ss3, R.drawable.ss4, R.drawable.ss5, R.drawable.ss6, R.drawable.ss7, R.drawable.ss8, R.drawable.ss9, R.drawable.ss10, R.drawable.ss11, R.drawable.ss12, R.drawable.ss13, R.drawable.ss14, R.drawable.ss15, R.drawable.ss16, R.drawable.ss17};
    String[] names = {"Bright", "Story", "Natural", "Warm", "Dew", "Gold", "Lomo", "Pink", "Ginkggo", "Vintage", "Memo", "Latte", "Dark", "Antique", "Grape", "Harvest", "Circus"};

    public FilterAdapter(Context context, FilterApplier listener, List<FilterNode> filters) {
        this.listener = listener;
        this.filters = filters;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.filters.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates FilterViewHolder.
        Glide.with(this.context).load(this.thumbnails[position]).into(((FilterViewHolder) holder).image);
        ((FilterViewHolder) holder).nameLabel.setText(this.names[position]);
        if (((FilterViewHolder) holder).image != null) {
            if (this.selectedPosition == position) {
                ((FilterViewHolder) holder).selectMark.setVisibility(View.VISIBLE);
            } else {
                ((FilterViewHolder) holder).selectMark.setVisibility(View.GONE);
            }
            ((FilterViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position captured at bind is used: the rows never move, and the
                    // holder's adapter position is unknown (-1) until the list is laid out again
                    // after the refresh below.
                    FilterAdapter.this.listener.applyFilter(FilterAdapter.this.filters.get(position));
                    // The row is marked even when applyFilter returned early after showing the
                    // no-image error.
                    FilterAdapter.this.selectedPosition = position;
                    FilterAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.filters_list_item, parent, false);
        return new FilterViewHolder(v);
    }

    /**
     * The view ids are resolved once per holder and reused on each rebind.
     */
    class FilterViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ImageView selectMark;
        TextView nameLabel;

        FilterViewHolder(View view) {
            super(view);
            this.image = view.findViewById(R.id.fabImage);
            this.selectMark = view.findViewById(R.id.select);
            this.nameLabel = view.findViewById(R.id.textname);
        }
    }
}
