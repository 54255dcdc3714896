/*
 * Holds process-wide static state for the editor and a few helpers that fill it.
 * requestStoragePermissions uses checkPermission to collect the storage permissions not yet
 * granted and asks for them in one system request. The three URL getters refill shared lists with
 * fixed remote asset addresses. scanImages appends qualifying image paths from a folder to
 * imagePaths. Every list is a static mutable instance, so all callers see and change the same
 * objects.
 */
package app.photoeditor.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoHelper {
    public static Bitmap bitmap;
    /**
     * scanImages only appends here and never clears, so scanning the same folder twice adds every
     * path again.
     */
    public static ArrayList<String> imagePaths = new ArrayList<>();
    //file provider
    public static String authority = "com.drasarix.galmeren.provider";
    public static String currentPath;
    public static ArrayList<String> backgroundUrls = new ArrayList<>();
    public static ArrayList<String> frameUrls = new ArrayList<>();
    public static ArrayList<String> stickerUrls = new ArrayList<>();


    /**
     * Adds a missing permission to the caller's list and returns whether the system advises a
     * rationale; it returns true when already granted or below API 23, so false means missing with
     * no rationale advised, which includes a first-time ask.
     */
    public static boolean checkPermission(Activity activity, List<String> permissions, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(permission);
                return activity.shouldShowRequestPermissionRationale(permission);
            }
        }

        return true;
    }

    /**
     * Returns true when nothing needs requesting; otherwise it asks for all missing permissions at
     * once and returns false, and the outcome arrives later through the activity's permission
     * callback under request code 1023.
     */
    public static boolean requestStoragePermissions(Activity activity) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> showRationale = new ArrayList<>();
            List<String> permissions = new ArrayList<>();

            if (!checkPermission(activity, permissions, Manifest.permission.READ_EXTERNAL_STORAGE))
                showRationale.add("Read Storage");
            if (!checkPermission(activity, permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                showRationale.add("Write Storage");

            // Below API 23 this block is skipped and the method reports success, since permissions
            // were granted at install time.
            if (permissions.size() > 0) {
                String[] permissionArray = new String[permissions.size()];
                permissionArray = permissions.toArray(permissionArray);
                activity.requestPermissions(permissionArray, 1023);
                return false;
            }
        }

        return true;
    }

    /**
     * Clearing first keeps repeated calls at exactly ten entries instead of growing the list; the
     * shared static list itself is returned, so a caller holding it also sees later refills.
     */
    public static ArrayList<String> getBackgroundUrls() {
        backgroundUrls.clear();

        backgroundUrls.add("https://assets.example/b1.png?dl=1");
        backgroundUrls.add("https://assets.example/b2.png?dl=1");
        backgroundUrls.add("https://assets.example/b3.png?dl=1");
        backgroundUrls.add("https://assets.example/b4.png?dl=1");
        backgroundUrls.add("https://assets.example/b5.png?dl=1");
        backgroundUrls.add("https://assets.example/b6.png?dl=1");
        backgroundUrls.add("https://assets.example/b7.png?dl=1");
        backgroundUrls.add("https://assets.example/b8.png?dl=1");
        backgroundUrls.add("https://assets.example/b9.png?dl=1");
        backgroundUrls.add("https://assets.example/b10.png?dl=1");


        return  backgroundUrls;

    }


    /**
     * Follows the same clear-then-fill pattern as getBackgroundUrls and returns the shared
     * frameUrls list.
     */
    public static ArrayList<String> getFrameUrls() {
        frameUrls.clear();

        frameUrls.add("https://assets.example/f1.png?dl=1");
        frameUrls.add("https://assets.example/f2.png?dl=1");
        frameUrls.add("https://assets.example/f3.png?dl=1");
        frameUrls.add("https://assets.example/f4.png?dl=1");
        frameUrls.add("https://assets.example/f5.png?dl=1");
        frameUrls.add("https://assets.example/f6.png?dl=1");
        frameUrls.add("https://assets.example/f7.png?dl=1");
        frameUrls.add("https://assets.example/f8.png?dl=1");
        frameUrls.add("https://assets.example/f9.png?dl=1");
        frameUrls.add("https://assets.example/f10.png?dl=1");

        return  frameUrls;
    }


    /**
     * Follows the same clear-then-fill pattern and returns the shared stickerUrls list.
     */
    public static ArrayList<String> getStickerUrls() {
        stickerUrls.clear();

        stickerUrls.add("https://assets.example/s1.png?dl=1");
        stickerUrls.add("https://assets.example/s2.png?dl=1");
        stickerUrls.add("https://assets.example/s3.png?dl=1");
        stickerUrls.add("https://assets.example/s4.png?dl=1");
        stickerUrls.add("https://assets.example/s5.png?dl=1");
        stickerUrls.add("https://assets.example/s6.png?dl=1");
        stickerUrls.add("https://assets.example/s7.png?dl=1");
        stickerUrls.add("https://assets.example/s8.png?dl=1");
        stickerUrls.add("https://assets.example/s9.png?dl=1");
        stickerUrls.add("https://assets.example/s10.png?dl=1");


        return  stickerUrls;
    }



    /**
     * Walks entries from last to first, and because listFiles has no guaranteed order, the
     * resulting order depends on the file system; a null listing, when the path is not a readable
     * directory, only prints a message.
     */
    public static void scanImages(File imageFolder) {
        File listFile[] = imageFolder.listFiles();
        if (listFile != null) {
            for (int i = listFile.length - 1; i >= 0; i--) {
                String img = listFile[i].toString();

                File imgFile = new File(img);
                Log.d("" + imgFile.length(),"" + imgFile.length());
                // Files of 1024 bytes or less are skipped; the name test is a case-sensitive
                // substring match, so "a.jpg.txt" passes while "B.JPG" does not.
                if (imgFile.length() > 1024) {
                    if (imgFile.toString().contains(".jpg") || imgFile.toString().contains(".png") || imgFile.toString().contains(".jpeg")) {
                        imagePaths.add(img);
                    }
                } else { Log.i("Invalid Image", "Delete Image"); }
                System.out.println(img);
            }
        } else { System.out.println("Empty Folder"); }
    }

}
