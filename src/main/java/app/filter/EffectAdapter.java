/*
 * A horizontal picker of fifteen effect thumbnails, each with a caption, drawn from two parallel
 * arrays by position. Tapping a thumbnail only records its position in selectedPosition and
 * redraws the list so that one row shows the select mark. No listener is called on tap, so other
 * code must read selectedPosition to learn the choice.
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

public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.EffectViewHolder> {
    /**
     * -1 means nothing is selected, because no adapter position equals it.
     */
    public int selectedPosition = -1;
    /**
     * Indexed by the same position as labels, so it must have at least as many entries as labels
     * or onBindViewHolder throws ArrayIndexOutOfBoundsException.
     */
    private Integer[] drawables = {R.drawable.m1, R.drawable.m2, R.drawable.m3, R.drawable.m4, R.drawable.m5, R.drawable.m6, R.drawable.m7, R.drawable.m8, R.drawable.m9, R.drawable.m10, R.drawable.m11, R.drawable.m12, R.drawable.m13, R.drawable.m14, R.drawable.m15};
    private Context context;
    private String[] labels = new String[]{"Autumn", "Layering", "Pattern", "Contrast", "Violet", "Pattern", "Rock", "Angsa", "Pasir", "Smooth", "Relief", "AquaBlue", "Gliter", "Shine", "City"};

    public EffectAdapter(Context context) {
        this.context = context;
    }

    public class EffectViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        ImageView selectMark;
        TextView nameLabel;

        public EffectViewHolder(View view) {
            super(view);
            this.image = view.findViewById(R.id.effectsviewimage_item);
            this.selectMark = view.findViewById(R.id.select);
            this.nameLabel = view.findViewById(R.id.textname);
        }
    }

    @Override
    public int getItemCount() {
        // The row count comes from labels alone; drawables has the same fifteen entries.
        return this.labels.length;
    }

    @Override
    public void onBindViewHolder(final EffectViewHolder holder, final int position) {
        Glide.with(this.context).load(this.drawables[position]).into(holder.image);
        holder.nameLabel.setText(this.labels[position]);
        if (holder.image != null) {
            // Holders are recycled, so the mark must be set to GONE explicitly; for example, after
            // row 3 is tapped, only a holder bound at position 3 shows it.
            if (this.selectedPosition == position) {
                holder.selectMark.setVisibility(View.VISIBLE);
            } else {
                holder.selectMark.setVisibility(View.GONE);
            }
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EffectAdapter.this.selectedPosition = position;
                    // A full refresh is needed so the previously marked row is rebound and hides
                    // its mark.
                    EffectAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public EffectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.imf_filter_item, parent, false);
        return new EffectViewHolder(v);
    }
}
