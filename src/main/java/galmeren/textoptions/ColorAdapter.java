/*
 * Displays a list of color swatches in a RecyclerView, ticks at most one of them, and reports taps
 * to a listener supplied by the caller. The constructor keeps the list and the listener, plus an
 * inflater built from the context. onCreateViewHolder inflates one swatch row, and
 * onBindViewHolder paints it and attaches a click handler. The handler and the tick logic share
 * selectedPosition, so a tap first notifies the listener, then records the row and rebinds all
 * rows.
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

public class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Index of the ticked row; -1 matches no position, so nothing is ticked until a tap or a
     * caller sets it.
     */
    public int selectedPosition = -1;
    private ArrayList<ColorItem> colors;
    private LayoutInflater inflater;
    private Context context;
    private OnColorClickListener listener;

    public ColorAdapter(ArrayList<ColorItem> colors, Context context, OnColorClickListener onColorClickListener) {
        this.colors = colors;
        this.context = context;
        inflater = LayoutInflater.from(context);
        listener = onColorClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColorViewHolder(inflater.inflate(R.layout.item_color_text, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ColorItem current = colors.get(position);
        ColorViewHolder viewHolder = (ColorViewHolder) holder;

        if (current != null) {
            if (selectedPosition == position)
                viewHolder.tickImage.setVisibility(View.VISIBLE);
            else
                viewHolder.tickImage.setVisibility(View.GONE);
            // getColor turns the stored resource id into an ARGB value, which fills the swatch
            // background.
            viewHolder.colorImage.setBackgroundColor(context.getResources().getColor(current.getColorRes()));
            viewHolder.colorImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before selectedPosition changes, so inside the callback
                    // the field still holds the previous choice, which is -1 on the first tap.
                    listener.onColorClick(v, position);
                    selectedPosition = position;
                    // Rebinding every row hides the old tick and shows the new one.
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {
        private ImageView colorImage, tickImage;

        @SuppressLint("WrongViewCast")
        public ColorViewHolder(View itemView) {
            super(itemView);
            colorImage = itemView.findViewById(R.id.img_color_text);
            tickImage = itemView.findViewById(R.id.imgTickColor);
        }
    }

    public interface OnColorClickListener {
        void onColorClick(View v, int pos);
    }


}
