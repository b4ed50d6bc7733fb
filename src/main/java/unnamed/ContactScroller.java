/*
 * Draws an index bar down the right edge of a ListView and turns touches on it into list
 * selections. Both draw and onTouchEvent read the sections from the list's adapter on each call,
 * so the bar follows adapter changes; an adapter that is not a SectionIndexer gives no sections,
 * and then both do nothing. Nothing here hooks into the list itself: the bar appears and answers
 * only when the caller forwards its canvas and touches. show and hide flip the shown flag and
 * invalidate the list so it redraws.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/** The index bar of a ContactListView: the adapter's sections, one under another at the right edge. */
public class ContactScroller {
    private final ListView listView;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Bar width is 20 dp in pixels, for example 40 px at density 2.
     */
    private final float width;
    private boolean autoHide;
    private boolean enabled = true;
    private boolean shown = true;
    private int indexBarColor = Color.TRANSPARENT;

    public ContactScroller(Context context, ListView listView) {
        this.listView = listView;
        float density = context.getResources().getDisplayMetrics().density;
        width = 20 * density;
        paint.setTextSize(11 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.GRAY);
    }

    public void setAutoHide(boolean autoHide) {
        this.autoHide = autoHide;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setIndexBarColor(int color) {
        indexBarColor = color;
    }

    public void show() {
        shown = true;
        listView.invalidate();
    }

    public void hide() {
        shown = false;
        listView.invalidate();
    }

    private Object[] sections() {
        ListAdapter adapter = listView.getAdapter();
        return adapter instanceof SectionIndexer ? ((SectionIndexer) adapter).getSections() : new Object[0];
    }

    public void draw(Canvas canvas) {
        Object[] sections = sections();
        if (!enabled || !shown || sections.length == 0) {
            return;
        }
        float left = listView.getWidth() - width;
        Paint bar = new Paint();
        bar.setColor(indexBarColor);
        canvas.drawRect(left, 0, listView.getWidth(), listView.getHeight(), bar);
        // Sections split the list height evenly, for example a height of 520 with 26 sections
        // gives 20 px slots, and each label is centred horizontally in the bar.
        float step = (float) listView.getHeight() / sections.length;
        for (int i = 0; i < sections.length; i++) {
            canvas.drawText(String.valueOf(sections[i]), left + width / 2, step * i + step / 2 + paint.getTextSize() / 2, paint);
        }
    }

    /** A touch on the bar selects the section under it; true when the bar took the touch. */
    public boolean onTouchEvent(MotionEvent ev) {
        Object[] sections = sections();
        // The shown flag is not checked here, so with autoHide a touch on a hidden bar shows it
        // again.
        if (!enabled || sections.length == 0 || ev.getX() < listView.getWidth() - width) {
            return false;
        }
        if (autoHide) {
            show();
        }
        // Maps the touch y to a slot the same way draw lays them out, for example y 105 at height
        // 520 with 26 sections gives 5.25, then 5; the clamp keeps touches past either end on the
        // first or last section, and Math.max(1, ...) avoids dividing by zero before layout.
        int section = Math.max(0, Math.min(sections.length - 1, (int) (ev.getY() * sections.length / Math.max(1, listView.getHeight()))));
        listView.setSelection(((SectionIndexer) listView.getAdapter()).getPositionForSection(section));
        if (autoHide && ev.getAction() == MotionEvent.ACTION_UP) {
            hide();
        }
        return true;
    }
}
