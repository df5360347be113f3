package com.jaldazo.android.nl_music_widgets.stave;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.jaldazo.android.nl_music_widgets.StatsRecord;
import com.jaldazo.android.nl_music_widgets.StatsStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/* Lays out a series of labelled boxes one after the other
 * on a staff. Each box stands for a note and its height shows
 * the percentage of correct answers recorded for that note.
 */

@SuppressWarnings("rawtypes")
public class StaveChart extends NineStave  {

    /**
     * Set in the constructor; the comparator receives this view but does not read it.
     */
    Context context;
    ArrayList entries;
    ArrayList selectedEntries;

    int keyIndex = 0;           // 0 = naturals, 1 = sharps, 2 = flats
    public int maxKeyIndex = 2;

    private BitmapShader shader; // Draws the cached bitmap onto the view

    /**
     * Created when the view is inflated from a layout.
     * @param context The context of the application
     * @param attr The attributes from the layout
     */
    public StaveChart(Context context, AttributeSet attr){
        super(context,attr);

        this.context = context;
        // The staff geometry is set before updateLayoutMetrics is called.
        staffTop = 20;
        staveHeight = 200;
        updateLayoutMetrics();
        maxWidth = 1000;
        unitsWide = getCountOfUniqueNotes();
        // The width is capped at maxWidth. For example, 7 unique notes at a line spacing of 30
        // give 210, which is under the cap of 1000.
        width = Math.min(unitsWide * lineSpacing,maxWidth);
        entries = new ArrayList();
        selectedEntries = new ArrayList();
        get_stats();
    }

    /* Position a box for each note, its height showing the percentage correct */
    private int layoutNotes(int left, ArrayList notes)
    {

        int notesHeight;
        notesHeight = getMeasuredHeight();
        int noteCount = notes.size();
        int noteWidth = 0;
        int boxTop = 0, boxBottom = 0;
        for (int index = 0; index < noteCount; index++) {
            ChartEntry entry = (ChartEntry) notes.get(index);

            // noteWidth starts at 0, so the first box sits 5 px right of left. Each later box
            // follows the previous one plus a 5 px gap.
            left += noteWidth + 5;
            noteWidth = drawNote(entry, left, false);
            // The box rises from the bottom in proportion to percent. For example, a height of 200
            // at 75% gives a top of 50.
            boxTop = notesHeight - (int)((notesHeight*(entry.percent/100)));
            boxBottom = notesHeight;
            // The bounds are stored on the entry because drawNotes draws from them rather than
            // recomputing positions.
            entry.bounds = new RectF(left, boxTop,left + noteWidth, boxBottom);
        }
        return (left + noteWidth);
    }

    /* Show the naturals, sharps or flats for the given key index */
    private void showGroup(int pos)
    {

        switch (pos) {
            case 1:
                setShow_as_flat(false); // shows the sharps
                setClef(clef);
                // The stats are loaded before the entries are copied, because each copy keeps the
                // percent it holds at that moment.
                get_stats();
                loadEntries("#",false);
                break;

            case 2:
                setShow_as_flat(true); // shows the flats
                setClef(clef);
                get_stats(); // get historical stats
                loadEntries("b",true);
                break;

            case 0:
                setShow_as_flat(false); // shows the naturals
                setClef(clef);
                get_stats(); // get historical stats
                loadEntries("",false);
                break;
        }
   }

    // Selects the entries of the given group from the sharp or flat table,
    // orders them and resizes the view to fit them.
    private void loadEntries(String group,boolean useFlats)
    {
        // useFlats picks the flat table; otherwise the sharp table is used.
        /* Important: Reset the selected entry list that will be used
         * subsequently.
         */
        if (selectedEntries != null) {
            selectedEntries.clear();
        }
        if (useFlats == false) {
            for (Map.Entry item : (Set<Map.Entry>) staff.sharpNotes.entrySet())
            {
                ChartEntry entry = (ChartEntry)item.getValue();
                if (entry.group.equals(group) == true) {
                    // Copies are stored so that layout writes to their bounds and not to the
                    // table's entries.
                    selectedEntries.add(new ChartEntry(entry));
                }
            }
        }
        else {
            for (Map.Entry item : (Set<Map.Entry>) staff.flatNotes.entrySet())
            {
                ChartEntry entry = (ChartEntry)item.getValue();
                if (entry.group.equals(group) == true) {
                    selectedEntries.add(new ChartEntry(entry));
                }
            }
        }
        // Sorted because map iteration order is not display order.
        Collections.sort(selectedEntries, new ChartEntryComparator(this));

        int left = drawClef(false); // find the width of the clef
        left = layoutNotes(left + 20, selectedEntries);

        // Now set the usable width of the view
        LinearLayout.LayoutParams rlp = (LinearLayout.LayoutParams) getLayoutParams();
        // The view width grows to cover the clef and the laid-out notes.
        int w = minWidth + left;
        rlp.width = w;
        // Set the width that has just been decided to avoid clipping
        defaultWidth = w;
        setLayoutParams(rlp);
        invalidate();
    }

    private int drawNotes(int left, ArrayList entries) {
        int notesHeight = getMeasuredHeight();

        String label;


        for (Object item : entries) {
            ChartEntry entry = (ChartEntry) item;
            // Depends on layoutNotes having set bounds first; otherwise every box is empty at 0,0.
            int noteLeft = (int) (entry.bounds.left);
            drawNote(entry, noteLeft, true);
            // Draw a translucent block to show the extent of the note
            paint.reset();
            paint.setAntiAlias(true);
            // Green at half alpha, so the staff shows through the block.
            paint.setColor(Color.argb(128, 0, 255, 0));
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setStrokeWidth(1.0f);
            drawCanvas.drawRect(entry.bounds,paint);

            // The text ///////////////////////////////////////////
            paint.setColor(Color.BLUE);
            paint.setStyle(Paint.Style.STROKE);
            label = entry.label;

            Rect fontRect = new Rect();
            int fontSize = lineSpacing;
            paint.setTextSize(fontSize);
            paint.getTextBounds(label,0,label.length(),fontRect);
            // The x position that centres the label on the box.
            int labelX = (int) entry.bounds.centerX() - fontRect.centerX();

            // The label's baseline sits 5 px above the bottom of the view.
            drawText(new Point(labelX, notesHeight - 5), Color.BLACK, fontSize, label);
            drawCanvas.drawRect(entry.bounds,paint);
        }
        return (left);
    }

    // Step back to the previous key, wrapping round
    @Override
    protected final void onTopTap()
    {
        // Wraps 0 to maxKeyIndex.
        keyIndex--;
        if (keyIndex < 0) {
            keyIndex = maxKeyIndex;
        }
        showGroup(keyIndex); // do the change
        invalidate();
    }

    @Override
    protected final void onKeySignatureTap()
    {
    }

    @Override
    protected final void onBottomTap() {
        // Wraps maxKeyIndex back to 0.
        keyIndex++;
        if (keyIndex > maxKeyIndex) {
            keyIndex = 0;
        }
        showGroup(keyIndex);
        invalidate();
    }

    @Override
    protected final void onStaveEvent() {
        super.onStaveEvent();
    }

    /* Load the recorded results and set each note's percentage correct */
    public void get_stats() {
        // Skipped in the layout editor, where the stats store is not read.
        if (!isInEditMode()) {
            for (StatsRecord record : (List<StatsRecord>) new StatsStore(context).getAllRecords()) {
                int correct = record.correct;
                int total = record.wrong + correct;
                // Notes with no answers are skipped, which avoids dividing by zero and keeps their
                // current percent.
                if (total > 0) {
                    // For example, 3 correct and 1 wrong give 75.
                    float percent = (float) correct / total * 100.0f;
                    staff.setPercent(record.note, percent);
                }
            }
        }
    }

    @Override
    public final void toggleClef() {
        super.toggleClef();
        showGroup(keyIndex);
        invalidate();
    }

    @Override
    public void onDraw(Canvas baseCanvas)
    {
        // The cache bitmap is created only when null, sized to the measured view at that draw.
        if (cacheBitmap == null) {
            cacheBitmap = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            drawCanvas = new Canvas(cacheBitmap);
            this.shader = new BitmapShader(cacheBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        }
        clearCanvas();
        drawStaffLines();
        int left = drawClef(true); // find the width of the clef

        left = left + leftMargin + gap + 10;
        drawNotes(left, selectedEntries);

        paint.reset();
        paint.setAntiAlias(true);
        // Paints the cached bitmap through the shader so the view gets corners of radius 8.
        paint.setShader(shader);
        RectF rect = new RectF(0, 0, cacheBitmap.getWidth(), cacheBitmap.getHeight());
        baseCanvas.drawRoundRect(rect, 8.0f, 8.0f, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int old_w, int old_h)
    {
        super.onSizeChanged(w,h,old_w,old_h);
        // Box heights depend on the measured height, so bounds are recomputed after a resize.
        layoutNotes(drawClef(false) + 20, selectedEntries);
   }
}
