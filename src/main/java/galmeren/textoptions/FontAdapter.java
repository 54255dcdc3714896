/*
 * Shows font preview images in a RecyclerView and ticks the one last tapped. Each row is inflated
 * from the font row layout, then bound with the preview drawable of its FontItem and a click
 * handler. The handler calls the listener with the row index, stores that index in
 * selectedPosition and rebinds every row, so only that row shows its tick. Unlike the color
 * adapters it keeps no Context, since drawables are set by resource id.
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

public class FontAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * -1 leaves every tick hidden, because no row index is negative.
     */
    public int selectedPosition = -1;
    private ArrayList<FontItem> fonts;
    private LayoutInflater inflater;
    private OnFontClickListener listener;

    public FontAdapter(ArrayList<FontItem> fonts, Context context, OnFontClickListener listener) {
        this.fonts = fonts;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FontViewHolder(inflater.inflate(R.layout.item_font_text, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FontItem current = fonts.get(position);
        FontViewHolder viewHolder = (FontViewHolder) holder;

        if (current != null) {
            if (selectedPosition == position)
                viewHolder.tickImage.setVisibility(View.VISIBLE);
            else
                viewHolder.tickImage.setVisibility(View.GONE);
            viewHolder.fontImage.setImageResource(current.getDrawableRes());
            viewHolder.fontImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // pos is the index into the fonts list given to the constructor;
                    // selectedPosition still holds the old index during this call.
                    listener.onItemClick(v, position);
                    selectedPosition = position;
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    public class FontViewHolder extends RecyclerView.ViewHolder {
        private ImageView fontImage, tickImage;

        @SuppressLint("WrongViewCast")
        public FontViewHolder(View itemView) {
            super(itemView);
            fontImage = itemView.findViewById(R.id.imgFont);
            tickImage = itemView.findViewById(R.id.imgTickFont);

        }
    }

    public interface OnFontClickListener {
        void onItemClick(View v, int pos);
    }

}
