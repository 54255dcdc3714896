/*
 * Wraps one color resource id, which the color adapters resolve through getColor when binding a
 * swatch.
 */
package galmeren.textoptions;

public class ColorItem {
    private int colorRes;

    public ColorItem(int colorRes) {
        this.colorRes = colorRes;
    }

    public int getColorRes() {
        return colorRes;
    }
}
