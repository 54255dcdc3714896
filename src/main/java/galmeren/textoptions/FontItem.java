/*
 * Wraps the drawable resource id of one font preview image that FontAdapter shows in its row.
 */
package galmeren.textoptions;

public class FontItem {
    private int drawableRes;

    public FontItem(int drawableRes) {
        this.drawableRes = drawableRes;
    }

    public int getDrawableRes() {
        return drawableRes;
    }


}
