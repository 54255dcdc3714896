/*
 * Supplies the static data behind the text option pickers: font file names, preview images for the
 * font list, and two color lists. getFontItems builds the preview entries and drops one of them
 * unless the device country is VN, which it reads from the given Context. getTextColors and
 * getBackgroundColors return the same color resources in the same order. Each call builds a fresh
 * list, so an index reported by an adapter built on one of these lists picks the same entry in any
 * list from the same method.
 */
package galmeren.textoptions;

import android.content.Context;

import com.drasarix.galmeren.R;

import java.util.ArrayList;

public class FontCatalog {

    /**
     * Names of font files, one for each preview except f29_golf. Once that preview is removed,
     * index i here names the same font as preview i; for example, index 11 is f36_aliment in both.
     * Some names differ from their drawables in case (Candcu.ttf against candcu) or in spacing
     * (f07_iciel smoothy.ttf), so these strings cannot be derived from drawable names.
     */
    public static String[] fontFileNames = {
            "utm_neo_san.ttf",
            "Sofia-Regular.ttf",
            "ii.ttf",
            "l.ttf",
            "Candcu.ttf",
            "f05_butcherandblock.ttf",
            "f06_helena.ttf",
            "f07_iciel smoothy.ttf",
            "f25_agency.ttf",
            "f27_merge.ttf",
            "f28_servetica.ttf",
            "f36_aliment.ttf",
            "f42_OLDENGL.ttf",
            "f43_porter.ttf",
            "Filxgirl.TTF",
            "font_splash.ttf",
            "GAU_cube_R.TTF"
    };

    /**
     * Builds 18 entries in a fixed order. The removal below relies on that order, so adding or
     * moving an entry before f29_golf shifts the index it must delete.
     */
    public static ArrayList<FontItem> getFontItems(Context context) {
        ArrayList<FontItem> fonts = new ArrayList<>();
        fonts.add(new FontItem(R.drawable.utm_neo_san));
        fonts.add(new FontItem(R.drawable.sofia_regular));
        fonts.add(new FontItem(R.drawable.ii));
        fonts.add(new FontItem(R.drawable.ll));
        fonts.add(new FontItem(R.drawable.candcu));
        fonts.add(new FontItem(R.drawable.f05_butcherandblock));
        fonts.add(new FontItem(R.drawable.f06_helena));
        fonts.add(new FontItem(R.drawable.f07_iciel_smoothy));
        fonts.add(new FontItem(R.drawable.f25_agency));
        fonts.add(new FontItem(R.drawable.f27_merge));
        fonts.add(new FontItem(R.drawable.f28_servetica));
        fonts.add(new FontItem(R.drawable.f29_golf));
        fonts.add(new FontItem(R.drawable.f36_aliment));
        fonts.add(new FontItem(R.drawable.f42_oldengl));
        fonts.add(new FontItem(R.drawable.f43_porter));
        fonts.add(new FontItem(R.drawable.filxgirl));
        fonts.add(new FontItem(R.drawable.font_splash));
        fonts.add(new FontItem(R.drawable.gau_cube_r));

        // The f29_golf preview is only offered when the device country is VN
        if (!context.getResources().getConfiguration().locale.getCountry().equals("VN")) {
            // remove(int) deletes by index. Index 11 is the twelfth add, f29_golf (0 is
            // utm_neo_san, 10 is f28_servetica). The entries after it shift down one place,
            // leaving 17.
            fonts.remove(11);
        }

        return fonts;
    }

    /**
     * Returns 31 swatches: colorBackground1 through 12, then 32 through 50; 13 through 31 are not
     * included.
     */
    public static ArrayList<ColorItem> getTextColors() {
        ArrayList<ColorItem> mycolor = new ArrayList<>();
        mycolor.add(new ColorItem(R.color.colorBackground1));
        mycolor.add(new ColorItem(R.color.colorBackground2));
        mycolor.add(new ColorItem(R.color.colorBackground3));
        mycolor.add(new ColorItem(R.color.colorBackground4));
        mycolor.add(new ColorItem(R.color.colorBackground5));
        mycolor.add(new ColorItem(R.color.colorBackground6));
        mycolor.add(new ColorItem(R.color.colorBackground7));
        mycolor.add(new ColorItem(R.color.colorBackground8));
        mycolor.add(new ColorItem(R.color.colorBackground9));
        mycolor.add(new ColorItem(R.color.colorBackground10));
        mycolor.add(new ColorItem(R.color.colorBackground11));
        mycolor.add(new ColorItem(R.color.colorBackground12));
        mycolor.add(new ColorItem(R.color.colorBackground32));
        mycolor.add(new ColorItem(R.color.colorBackground33));
        mycolor.add(new ColorItem(R.color.colorBackground34));
        mycolor.add(new ColorItem(R.color.colorBackground35));
        mycolor.add(new ColorItem(R.color.colorBackground36));
        mycolor.add(new ColorItem(R.color.colorBackground37));
        mycolor.add(new ColorItem(R.color.colorBackground38));
        mycolor.add(new ColorItem(R.color.colorBackground39));
        mycolor.add(new ColorItem(R.color.colorBackground40));
        mycolor.add(new ColorItem(R.color.colorBackground41));
        mycolor.add(new ColorItem(R.color.colorBackground42));
        mycolor.add(new ColorItem(R.color.colorBackground43));
        mycolor.add(new ColorItem(R.color.colorBackground44));
        mycolor.add(new ColorItem(R.color.colorBackground45));
        mycolor.add(new ColorItem(R.color.colorBackground46));
        mycolor.add(new ColorItem(R.color.colorBackground47));
        mycolor.add(new ColorItem(R.color.colorBackground48));
        mycolor.add(new ColorItem(R.color.colorBackground49));
        mycolor.add(new ColorItem(R.color.colorBackground50));
        return mycolor;
    }

    /**
     * Holds the same 31 resources in the same order as getTextColors, built as a separate list
     * with new ColorItem objects, so changes to one list do not touch the other.
     */
    public static ArrayList<ColorItem> getBackgroundColors() {
        ArrayList<ColorItem> mycolors = new ArrayList<>();
        mycolors.add(new ColorItem(R.color.colorBackground1));
        mycolors.add(new ColorItem(R.color.colorBackground2));
        mycolors.add(new ColorItem(R.color.colorBackground3));
        mycolors.add(new ColorItem(R.color.colorBackground4));
        mycolors.add(new ColorItem(R.color.colorBackground5));
        mycolors.add(new ColorItem(R.color.colorBackground6));
        mycolors.add(new ColorItem(R.color.colorBackground7));
        mycolors.add(new ColorItem(R.color.colorBackground8));
        mycolors.add(new ColorItem(R.color.colorBackground9));
        mycolors.add(new ColorItem(R.color.colorBackground10));
        mycolors.add(new ColorItem(R.color.colorBackground11));
        mycolors.add(new ColorItem(R.color.colorBackground12));
        mycolors.add(new ColorItem(R.color.colorBackground32));
        mycolors.add(new ColorItem(R.color.colorBackground33));
        mycolors.add(new ColorItem(R.color.colorBackground34));
        mycolors.add(new ColorItem(R.color.colorBackground35));
        mycolors.add(new ColorItem(R.color.colorBackground36));
        mycolors.add(new ColorItem(R.color.colorBackground37));
        mycolors.add(new ColorItem(R.color.colorBackground38));
        mycolors.add(new ColorItem(R.color.colorBackground39));
        mycolors.add(new ColorItem(R.color.colorBackground40));
        mycolors.add(new ColorItem(R.color.colorBackground41));
        mycolors.add(new ColorItem(R.color.colorBackground42));
        mycolors.add(new ColorItem(R.color.colorBackground43));
        mycolors.add(new ColorItem(R.color.colorBackground44));
        mycolors.add(new ColorItem(R.color.colorBackground45));
        mycolors.add(new ColorItem(R.color.colorBackground46));
        mycolors.add(new ColorItem(R.color.colorBackground47));
        mycolors.add(new ColorItem(R.color.colorBackground48));
        mycolors.add(new ColorItem(R.color.colorBackground49));
        mycolors.add(new ColorItem(R.color.colorBackground50));

        return mycolors;
    }


}
