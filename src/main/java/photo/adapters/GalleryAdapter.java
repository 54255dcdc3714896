/*
 * Lists image files by path in an AdapterView, each cell a thumbnail loaded with Glide. Tapping a
 * thumbnail opens a fullscreen dialog with share, set-as-wallpaper and delete actions for the path
 * at the cell's current position, and delete asks for confirmation in a second dialog. The paths
 * list is shared with the caller and shrinks in place on delete. The adapter then refreshes and
 * tells the CountListener once the list is empty. Sharing and the wallpaper action go through the
 * two helper methods.
 */
package photo.adapters;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.drasarix.galmeren.Activity.Byte_MyCreationActivity;
import com.drasarix.galmeren.R;

import app.photoeditor.util.PhotoHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter {

    ArrayList<String> paths = new ArrayList<>();
    Activity activity;
    Byte_MyCreationActivity.CountListener callback;

    public GalleryAdapter(Activity activity, ArrayList<String> paths, Byte_MyCreationActivity.CountListener callback) {
        this.activity = activity;
        this.paths = paths;
        this.callback = callback;
    }


    /**
     * Decodes the file at path as ARGB_8888 and makes it the system wallpaper, then suggests half
     * the screen size as the desired dimensions, e.g. a 1080x1920 display gives 540x960. An
     * IOException from the wallpaper manager is printed and the toast is skipped.
     */
    final void setWallpaper(String title, String path) {

        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this.activity);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            wallpaperManager.setBitmap(BitmapFactory.decodeFile(path, options));
            wallpaperManager.suggestDesiredDimensions(width / 2, height / 2);
            Toast.makeText(this.activity, "Wallpaper Set", Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the file at paths[pos] through a system chooser as a file URI with a text extra, then
     * closes the viewer dialog; pos must still be in range of paths.
     */
    final void shareImage(Dialog dialog, int pos) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_TEXT, "Auto Cut Out Create By : https://play.google.com/store/apps/developer?id=Sample+Studio");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(paths.get(pos))));
        activity.startActivity(Intent.createChooser(intent, "Share Image using"));
        dialog.dismiss();
    }


    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the path.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup parent) {

        // The click listeners read the position from the holder, so a recycled view acts on the
        // position it shows now.
        int deviceWidth = activity.getResources().getDisplayMetrics().widthPixels;
        final GalleryHolder holder;

        // A new cell gets its holder and click listener only once; a reused cell takes its holder
        // from the tag.
        if(view == null)
        {
            view = LayoutInflater.from(activity).inflate(R.layout.list_gallary, parent, false);
            holder = new GalleryHolder();

            holder.image = view.findViewById(R.id.imgIcon);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final int i = holder.position;

                    // A new dialog is built on every tap, each with its own listeners capturing
                    // that tap's position i.
                    final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent);
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    double height = displayMetrics.heightPixels;
                    double width = displayMetrics.widthPixels;
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // The fullscreen flag hides the status bar while the viewer is open.
                    dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    dialog.setContentView(R.layout.layout_fullscreen_image);
                    // Both factors are 1.0, so the window matches the display size, e.g. 1080x1920
                    // stays 1080x1920.
                    dialog.getWindow().setLayout((int) (1.0 * width), (int) (height * 1.0));
                    dialog.setCanceledOnTouchOutside(true);
                    ImageView imgDisplay = dialog.findViewById(R.id.imgDisplay);
                    LinearLayout llDelete = dialog.findViewById(R.id.llDelete);
                    LinearLayout llShare = dialog.findViewById(R.id.llShare);
                    LinearLayout llSet = dialog.findViewById(R.id.llSet);
                    imgDisplay.setImageURI(Uri.parse(PhotoHelper.imagePaths.get(i)));
                    llShare.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // From API 23 storage permission is checked at run time; without it
                            // the tap only requests it with code 1023, whose result goes to the
                            // activity, and nothing is shared until a later tap.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                    shareImage(dialog, i);
                                } else if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                    activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1023);
                                }
                            } else {
                                shareImage(dialog, i);
                            }
                        }
                    });

                    llSet.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            setWallpaper("Diversity", paths.get(i));
                            dialog.dismiss();
                        }
                    });
                    llDelete.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            // The confirmation dialog has a transparent window background and
                            // closes on an outside touch, which leaves the viewer open.
                            final Dialog confirmDialog = new Dialog(activity, android.R.style.Theme_Translucent);
                            confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            confirmDialog.setContentView( R.layout.delete_confirmation);
                            confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            confirmDialog.setCanceledOnTouchOutside(true);
                            TextView delete_yes = confirmDialog.findViewById(R.id.delete_yes);
                            delete_yes.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View view) {

                                    // The file is deleted only if present, but the path is removed
                                    // from the list either way.
                                    File fdelete = new File(paths.get(i));
                                    if (fdelete.exists()) {
                                        fdelete.delete();
                                    }
                                    paths.remove(i);
                                    // The scan broadcast for the deleted file's URI lets the media
                                    // store drop its entry.
                                    activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(String.valueOf(fdelete)))));
                                    // The list shrinks before the refresh so getCount and rebinds
                                    // see the new size; positions after i move down by one.
                                    notifyDataSetChanged();
                                    // The callback fires only when the last path is deleted, with
                                    // a count of 0.
                                    if(paths.size() == 0)
                                        callback.onCountChanged(paths.size());
                                    confirmDialog.dismiss();
                                    dialog.dismiss();
                                }
                            });
                            TextView delete_no = confirmDialog.findViewById(R.id.delete_no);
                            delete_no.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View view) {
                                    confirmDialog.dismiss();
                                }
                            });
                            confirmDialog.show();
                        }
                    });

                    dialog.show();

                }
            });

            view.setTag(holder);
        }
        else
        {
            holder = (GalleryHolder) view.getTag();
        }
        // Must run after both branches; otherwise a reused cell would keep the position it was
        // last bound to.
        holder.position = i;

        Glide.with(activity).load(paths.get(i)).into(holder.image);

        System.gc();
        return view;
    }

    /**
     * Holds the cell's image view and the position it was last bound to, and is stored as the
     * view's tag.
     */
    static class GalleryHolder {
        ImageView image;
        int position;
    }
}
