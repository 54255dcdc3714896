/*
 * Displays shadow color swatches in a RecyclerView with the same flow as ColorAdapter, but with
 * the shadow row layout and its own listener interface. Rows are inflated in onCreateViewHolder
 * and painted in onBindViewHolder, where a click handler is attached. That handler and the tick
 * visibility both read selectedPosition, so a tap reports to the listener, stores the row index
 * and rebinds the whole list.
 */
package galmeren.textoptions;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasarix.galmeren.R;

import java.util.ArrayList;

public class ColorShadowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * -1 means no swatch is ticked; any value outside 0 to size-1 has the same effect, because no
     * row position equals it.
     */
    public int selectedPosition = -1;
    private ArrayList<ColorItem> colors;
    private LayoutInflater inflater;
    private Context context;
    private OnShadowClickListener listener;

    public ColorShadowAdapter(ArrayList<ColorItem> colors, Context context, OnShadowClickListener onShadowClickListener) {
        this.colors = colors;
        this.context = context;
        inflater = LayoutInflater.from(context);
        listener = onShadowClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShadowColorViewHolder(inflater.inflate(R.layout.item_color_text_shadow, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ColorItem current = colors.get(position);
        ShadowColorViewHolder viewHolder = (ShadowColorViewHolder) holder;

        if (current != null) {
            if (selectedPosition == position)
                viewHolder.tickImage.setVisibility(View.VISIBLE);
            else
                viewHolder.tickImage.setVisibility(View.GONE);
            // The resource id is resolved to an ARGB value each time the row is bound.
            viewHolder.colorImage.setBackgroundColor(context.getResources().getColor(current.getColorRes()));
            viewHolder.colorImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Called while selectedPosition still holds the earlier selection, so the
                    // callback can see the old index through the field and the new one through
                    // pos.
                    listener.onShadowColorClick(v, position);
                    selectedPosition = position;
                    // A full rebind clears the tick on the previously selected row; notifying only
                    // the tapped row would leave the old tick showing.
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    public class ShadowColorViewHolder extends RecyclerView.ViewHolder {
        private ImageView colorImage, tickImage;

        @SuppressLint("WrongViewCast")
        public ShadowColorViewHolder(View itemView) {
            super(itemView);
            colorImage = itemView.findViewById(R.id.img_color_text);
            tickImage = itemView.findViewById(R.id.imgTickColor);
        }
    }

    public interface OnShadowClickListener {
        void onShadowColorClick(View v, int pos);
    }


}
