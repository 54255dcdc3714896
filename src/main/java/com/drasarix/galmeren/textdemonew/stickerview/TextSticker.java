/*
 * Holds one text block as a StaticLayout whose size is the sticker's content box, so hit tests and
 * handles follow the text's measured width and height. Setters store style values and the chosen
 * list index. draw paints the neon pass first, then the main pass with its shadow.
 */
package com.drasarix.galmeren.textdemonew.stickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/** Text laid out by a StaticLayout, with a colour, a font, a shadow and a neon glow. */
public class TextSticker extends Sticker {
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private String text = "";
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private StaticLayout layout;
    private float shadowRadius, shadowDx, shadowDy, glowRadius, glowDx, glowDy;
    private int shadowColor, glowColor;
    /**
     * Each index is -1 until a style is chosen and is stored only to be read back; neonIndex >= 0
     * also turns on the glow pass.
     */
    private int fontIndex = -1, colorStyleIndex = -1, shadowIndex = -1, neonIndex = -1;

    public TextSticker(Context context) {
        paint.setColor(Color.WHITE);
        paint.setTextSize(24 * context.getResources().getDisplayMetrics().scaledDensity);
        updateLayout();
    }

    public void setText(String text) {
        // Takes effect only after updateLayout.
        this.text = text;
    }

    /** Lays the text out again; call it after any change. */
    public void updateLayout() {
        // The width is the widest line rounded up, so lines break only at newlines; the minimum of
        // 1 keeps the empty starting text laid out.
        int width = (int) Math.ceil(StaticLayout.getDesiredWidth(text, paint));
        layout = new StaticLayout(text, paint, Math.max(width, 1), alignment, 1f, 0f, false);
    }

    public void applyTypeface(Typeface typeface, int fontIndex) {
        paint.setTypeface(typeface);
        this.fontIndex = fontIndex;
        updateLayout();
    }

    public void setColorStyle(int color, int index) {
        // The layout draws with this same paint, so a new colour shows on the next draw without a
        // new layout.
        paint.setColor(color);
        colorStyleIndex = index;
    }

    public void setShadow(float radius, float dx, float dy, int color, int index) {
        shadowRadius = radius;
        shadowDx = dx;
        shadowDy = dy;
        shadowColor = color;
        shadowIndex = index;
    }

    /** A glow of the given colour round the letters, drawn under them. */
    public void setNeonGlow(float radius, float dx, float dy, int color, int index) {
        glowRadius = radius;
        glowDx = dx;
        glowDy = dy;
        glowColor = color;
        neonIndex = index;
    }

    public void setAlignment(Layout.Alignment alignment) {
        this.alignment = alignment;
    }

    public int getFontIndex() {
        return fontIndex;
    }

    public int getColorStyleIndex() {
        return colorStyleIndex;
    }

    public int getShadowIndex() {
        return shadowIndex;
    }

    public int getNeonIndex() {
        return neonIndex;
    }

    @Override
    public int getWidth() {
        return layout.getWidth();
    }

    @Override
    public int getHeight() {
        return layout.getHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        if (neonIndex >= 0) {
            // The glow is a separate pass of the whole layout, drawn under the main text.
            paint.setShadowLayer(glowRadius, glowDx, glowDy, glowColor);
            layout.draw(canvas);
        }
        // With shadowRadius 0, as before any setShadow, the shadow layer is removed, which also
        // clears the glow left from the previous pass.
        paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        layout.draw(canvas);
    }
}
