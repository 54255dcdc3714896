/*
 * Shows a row of images loaded by Picasso from path or URL strings, with a placeholder until each
 * load finishes. A tap passes the tapped string to the listener's onUrlSelected and marks that
 * position as selected with no exceptions. It then redraws every row so only that one shows the
 * check icon.
 */
package photo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasarix.galmeren.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import model.BackgroundClickListener;

import java.util.ArrayList;

public class ImagePathAdapter extends RecyclerView.Adapter<ImagePathAdapter.ImageHolder> {

    /**
     * Public so other code can read or reset the selection; -1 means no row is checked.
     */
    public int selectedPosition = -1;
    ArrayList<String> paths = new ArrayList<>();
    BackgroundClickListener listener;

    public ImagePathAdapter(Context context, ArrayList<String> paths, BackgroundClickListener listener)
    {
        this.paths = paths;
        this.listener = listener;
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bg_row2, parent, false);
        return new ImageHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, final int position) {

        RequestCreator load = Picasso.get().load(paths.get(position));
        load.placeholder(R.drawable.image_load);
        load.into(holder.image);

        // Both branches set visibility, so a reused holder does not keep a stale check icon.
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
                // The listener receives the string itself rather than its index.
                listener.onUrlSelected(paths.get(position));
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }


    public class ImageHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        ImageView selectIcon;

        public ImageHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img_bg);
            selectIcon = itemView.findViewById(R.id.select_bg);
        }
    }
}
