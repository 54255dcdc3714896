/*
 * Drives the text-sticker tools of the edit screen under Robolectric with native graphics, so
 * drawing the sticker view into a bitmap yields real pixels that tests can compare. Each test
 * builds a fresh edit activity, adds stickers with the text button, then acts through synthetic
 * touches, dialog buttons, style-list rows and alignment buttons, checking sticker fields, bounds,
 * panel visibility and drawn output. All touch helpers share one event clock, time, so the gaps
 * between taps are fixed and double-tap timing repeats exactly.
 */
package com.drasarix.galmeren.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Looper;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.drasarix.galmeren.R;
import com.drasarix.galmeren.textdemonew.stickerview.StickerViewText;
import com.drasarix.galmeren.textdemonew.stickerview.TextSticker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Text stickers on the edit screen: adding, editing, styling, aligning, moving, deleting. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextStickerTest {
    /**
     * Style lists in the order pick and assertTicks index them: font, colour, shadow, neon; list i
     * is always driven through its row i + 1.
     */
    private static final int[] LISTS = {R.id.rcv_text_style, R.id.rcv_text_color, R.id.rcv_text_shadow, R.id.rcv_text_neon};
    private static final int[] ALIGN = {R.id.layout_align_left, R.id.layout_align_center, R.id.layout_align_right};
    private Byte_ImageEditActivity a;
    private StickerViewText view;
    /**
     * Event time in ms for synthetic touches; it only grows, 20 ms per event, and doubleTap jumps
     * it 1000 ms to keep the new pair far from earlier taps.
     */
    private long time;

    @Before
    public void open() {
        MainActivity.currentBitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        a = Robolectric.buildActivity(Byte_ImageEditActivity.class).setup().get();
        view = a.findViewById(R.id.sticker_view);
    }

    private TextSticker add() {
        a.findViewById(R.id.text).performClick();
        return (TextSticker) view.getCurrentSticker();
    }

    private static String text(TextSticker s) {
        return ReflectionHelpers.getField(s, "text");
    }

    private boolean touch(int action, float x, float y) {
        // Every event carries down time 0; the returned flag is whether the sticker view handled
        // it.
        return view.dispatchTouchEvent(MotionEvent.obtain(0, time += 20, action, x, y, 0));
    }

    private void tap(float x, float y) {
        drag(x, y, 0, 0);
    }

    /**
     * Each tap is down, move by zero, up at 20 ms steps, so the two downs on the sticker's centre
     * are 60 ms apart.
     */
    private EditText doubleTap() {
        RectF b = view.getCurrentSticker().getBounds();
        time += 1000;
        tap(b.centerX(), b.centerY());
        tap(b.centerX(), b.centerY());
        return ShadowDialog.getLatestDialog().findViewById(R.id.edtQuote);
    }

    private void done(String text) {
        doubleTap().setText(text);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
    }

    private View row(int list, int pos) {
        // Pending main-thread work runs first so the list has laid out and bound its rows before
        // the holder is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) a.findViewById(list)).findViewHolderForAdapterPosition(pos).itemView;
    }

    /**
     * Indexes 0 to 3 click row i + 1 of LISTS[i], so picking sets that list's index to i + 1; 4 to
     * 6 click left, centre and right alignment.
     */
    private void pick(int i) {
        (i > 3 ? a.findViewById(ALIGN[i - 4]) : row(LISTS[i], i + 1).findViewById(i == 0 ? R.id.imgFont : R.id.img_color_text)).performClick();
    }

    private void assertTicks(int visibility) {
        for (int i = 0; i < 4; i++) {
            assertEquals(visibility, row(LISTS[i], i + 1).findViewById(i == 0 ? R.id.imgTickFont : R.id.imgTickColor).getVisibility());
        }
    }

    private void drag(float x, float y, float dx, float dy) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    private Bitmap draw() {
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        return b;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void textButtonAddsCentredDefaultSticker() {
        TextSticker s = add();
        assertEquals("Double taps to edit !", text(s));
        assertEquals(10, s.getFontIndex());
        TextPaint own = ReflectionHelpers.getField(s, "paint");
        // The width is the sticker's own paint measurement rounded up, e.g. 100.3 px gives 101.
        assertEquals(Math.ceil(own.measureText(text(s))), s.getWidth(), 0);
        RectF b = s.getBounds();
        assertTrue(b.left >= 0 && b.right <= view.getWidth());
        assertEquals(view.getWidth() / 2f, b.centerX(), 1);
        assertEquals(view.getHeight() / 2f, b.centerY(), 1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_option_text).getVisibility());
        add();
        assertEquals(2, view.getStickerCount());
    }

    @Test
    public void doubleTapDialogDoneChangesTextCancelLeavesIt() {
        TextSticker s = add();
        float width = s.getBounds().width();
        EditText box = doubleTap();
        assertEquals("Double taps to edit !", box.getText().toString());
        box.setText("Hi");
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_no).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Double taps to edit !", text(s));
        RectF b = s.getBounds();
        time += 1000;
        tap(b.centerX(), b.centerY());
        // With 400 ms added, the second tap's down comes 420 ms after the first tap's up, and no
        // new dialog may open, so the latest stays the cancelled one.
        time += 400;
        tap(b.centerX(), b.centerY());
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        done("Hi");
        assertEquals("Hi", text(s));
        // Two characters in place of 21 shrink the bounds below a third of the old width.
        assertTrue(s.getBounds().width() < width / 3);
    }

    @Test
    public void optionTapsStyleStickerAndTouchRestoresHighlights() {
        TextSticker s = add();
        Bitmap last = draw();
        for (int i = 0; i < 4; i++) {
            pick(i);
            Bitmap now = draw();
            // The font pick is not compared; each colour, shadow and neon pick must change the
            // drawn pixels.
            assertTrue(i == 0 || !now.sameAs(last));
            last = now;
        }
        assertArrayEquals(new int[]{1, 2, 3, 4}, new int[]{s.getFontIndex(), s.getColorStyleIndex(), s.getShadowIndex(), s.getNeonIndex()});
        RectF b = s.getBounds();
        // The new sticker is centred like s and covers it; dragging from that spot moves the new,
        // unstyled sticker 60 px down, clearing every tick, and the later tap there reaches s and
        // restores its four ticks.
        add();
        drag(b.centerX(), b.centerY(), 0, 60);
        assertTicks(View.GONE);
        tap(b.centerX(), b.centerY());
        assertEquals(s, view.getCurrentSticker());
        assertTicks(View.VISIBLE);
    }

    @Test
    public void alignmentsMoveTheShorterLine() {
        TextSticker s = add();
        // The first line, "i", is far shorter than the second, so alignment visibly shifts it
        // within the bounds.
        done("i\nwide words");
        view.hideHandles();
        RectF b = s.getBounds();
        float[] x = new float[3];
        for (int k = 0; k < 3; k++) {
            a.findViewById(ALIGN[k]).performClick();
            Bitmap p = draw();
            int n = 0;
            // Mean x of every non-zero pixel from the bounds' top to its centre, the band holding
            // the short first line; with no such pixel n stays 0 and the mean is NaN, failing the
            // checks.
            for (int y = (int) b.top; y < b.centerY(); y++) {
                for (int i = 0; i < p.getWidth(); i++) {
                    if (p.getPixel(i, y) != 0) {
                        x[k] += i;
                        n++;
                    }
                }
            }
            x[k] /= n;
        }
        assertEquals(b.centerX(), x[1], 3);
        assertTrue(x[0] < b.left + 20 && x[2] > b.right - 20);
    }

    @Test
    public void dragMovesItAndTapOpensTextOptions() {
        TextSticker s = add();
        // Hides the options panel first, so the checks below show a drag keeps it hidden and a tap
        // reopens it.
        a.findViewById(R.id.img_gone_text).performClick();
        RectF b = s.getBounds();
        drag(b.centerX(), b.centerY(), 30, 40);
        assertEquals(b.left + 30, s.getBounds().left, 0.01);
        assertEquals(b.top + 40, s.getBounds().top, 0.01);
        View options = a.findViewById(R.id.layout_option_text);
        assertEquals(View.INVISIBLE, options.getVisibility());
        // A 2 px move from the moved centre still counts as a tap.
        drag(b.centerX() + 30, b.centerY() + 40, 2, 2);
        assertEquals(View.VISIBLE, options.getVisibility());
    }

    @Test
    public void deleteHandleRemovesItAndOptionTapsThenChangeNothing() {
        for (int i = 0; i < 7; i++) {
            pick(i);
        }
        assertEquals(0, view.getStickerCount());
        TextSticker s = add();
        RectF b = s.getBounds();
        // A down on the top-left corner of the bounds hits the delete handle, removing the sticker
        // and clearing the current one.
        assertTrue(touch(MotionEvent.ACTION_DOWN, b.left, b.top));
        assertEquals(0, view.getStickerCount());
        assertNull(view.getCurrentSticker());
        assertFalse(touch(MotionEvent.ACTION_DOWN, b.centerX(), b.centerY()));
        for (int i = 0; i < 7; i++) {
            pick(i);
        }
        // The deleted sticker keeps its defaults: font 10 and -1 for each unset style.
        assertArrayEquals(new int[]{10, -1, -1, -1}, new int[]{s.getFontIndex(), s.getColorStyleIndex(), s.getShadowIndex(), s.getNeonIndex()});
        // The view now draws nothing, matching an untouched transparent bitmap.
        assertTrue(draw().sameAs(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }
}
