/*
 * Fills an AdapterView with drawable resource ids, mixing category header cells and sticker cells
 * chosen by fixed positions. Each call to getView inflates a new view instead of reusing the
 * recycled one, and sticker cells load their image with Glide from the resource id.
 */
package photo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drasarix.galmeren.R;

import java.util.ArrayList;

public class StickerAdapter extends BaseAdapter {

    Context context;
    ArrayList<Integer> stickers;
    private LayoutInflater inflater;
    /**
     * These fields hold the views from the most recent getView call and are overwritten on each
     * one.
     */
    TextView textView ;
    ImageView imageView ;


    public StickerAdapter(Context context, ArrayList<Integer> stickers)
    {
        this.context = context;
        this.stickers = stickers;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return stickers.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the Integer resource id, including at header positions whose ids are not
        // displayed.
        return stickers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        // These positions belong to category header rows rather than stickers
        if (position == 0 || position == 1 || position == 2 || position == 3 || position == 4|| position == 55|| position == 56|| position == 57|| position == 58|| position == 59
                || position == 75|| position == 76|| position == 77|| position == 78|| position == 79
                || position == 100|| position == 101|| position == 102|| position == 103|| position == 104
                || position == 125|| position == 126|| position == 127|| position == 128|| position == 129
                || position == 145|| position == 146|| position == 147|| position == 148|| position == 149
        )
        {
            // Each header block covers five consecutive positions, e.g. 55 to 59; only the first
            // position of each block is given a title here.
            view = inflater.inflate(R.layout.sticker1, null);
            textView= view.findViewById(R.id.img_text);
            if(position == 0){
                textView.setText("People");
            }
            if(position == 55){
                textView.setText("Love");
            }
            if(position == 75){
                textView.setText("Light");
            }
            if(position == 100){
                textView.setText("Food");
            }
            if(position == 125){
                textView.setText("Nature");
            }
            if(position == 145){
                textView.setText("Activiy");
            }
        }
        else
        {
            view = inflater.inflate(R.layout.sticker_item, null);
            imageView = view.findViewById(R.id.img_editing);
            // Any position outside the header sets is read as a sticker, so stickers must hold a
            // valid drawable id there.
            int id = stickers.get(position);
            Glide.with(context).load(id).into(imageView);

            System.gc();
        }
        return view;
    }
}
