/*
 * Shows background choices in a RecyclerView, each row an image resource with an overlay for
 * online items and a check icon for the single selected row. A tap reports the position to the
 * BackgroundClickListener, moves the selection unless the position is one of the first three, and
 * redraws every row so only the selected row keeps its icon.
 */
package photo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasarix.galmeren.R;

import model.BackgroundClickListener;
import model.BackgroundItem;

import java.util.ArrayList;

public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.BackgroundHolder> {

    /**
     * Position of the row that shows the check icon; -1 marks no selection, which matches no bound
     * position.
     */
    int selectedPosition = -1;
    private ArrayList<BackgroundItem> items;
    private BackgroundClickListener listener;

    public BackgroundAdapter(Context context, ArrayList<BackgroundItem> items, BackgroundClickListener listener)
    {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public BackgroundHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bg_row, parent, false);
        return new BackgroundHolder(view);
    }

    @Override
    public void onBindViewHolder(BackgroundHolder holder, final int position) {

        BackgroundItem item = items.get(position);
        holder.image.setImageResource(item.getImageRes());
        // Both branches set the overlay's visibility, so a reused holder does not keep the
        // previous item's overlay.
        if(item.isOnline())
        {
            holder.foreground.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.foreground.setVisibility(View.GONE);
        }

        if(selectedPosition == position)
        {
            holder.selectIcon.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.selectIcon.setVisibility(View.GONE);
        }

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener hears every tap, even on the first three rows; for example, tapping
                // row 5 then row 1 reports both, but selectedPosition stays 5.
                listener.onItemSelected(position);
                // The first three entries are actions and are never marked as selected
                if(position != 0 && position != 1 && position != 2)
                    selectedPosition = position;
                // A full refresh rebinds all rows so the previously checked row hides its icon.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public class BackgroundHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        ImageView selectIcon;
        ImageView foreground;

        public BackgroundHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img_bg);
            selectIcon = itemView.findViewById(R.id.select_bg);
            foreground = itemView.findViewById(R.id.ivForground);
        }
    }
}
