/*
 * Renders a staff with a note and an optional ghost note into an off-screen bitmap, then copies
 * that bitmap to the screen through a rounded, shader-filled rectangle. onSizeChanged lays out
 * seventeen evenly spaced positions, rescales the symbol bitmaps to that spacing and cuts the view
 * into six tap regions. onDraw paints the lines, captions, clef, key signature and notes from left
 * to right, advancing an x cursor by each drawn width. Note positions are offsets counted up from
 * the bottom position and resolved by lineY. onTouchEvent records touches so that onClick can
 * toggle the clef or, in pro mode, cycle through eleven key signatures.
 */
package com.jaldazo.android.nl_music_widgets.stave;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jaldazo.android.nl_music_widgets.Drawables;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public class NineStave extends View implements View.OnClickListener {
    /**
     * Per-clef values that updateClefRoot copies into staveRoot: bassRoot for "B" and trebleRoot
     * for "T".
     */
    final int bassRoot;
    final int trebleRoot;
    protected int backgroundColor;
    protected Bitmap bassClef;
    /**
     * Wraps cacheBitmap so that onDraw can paint the off-screen image through a rounded rectangle;
     * it is rebuilt whenever cacheBitmap is recreated.
     */
    BitmapShader bufferShader;
    /**
     * Off-screen image that every draw helper targets through drawCanvas. onSizeChanged discards
     * it so that the next onDraw recreates it at the new measured size.
     */
    protected Bitmap cacheBitmap;
    protected Canvas drawCanvas;
    int evenLineColor;
    protected Bitmap flatSymbol;
    int gap;
    /**
     * Six Rects filled in onSizeChanged; onClick acts on the index of the first one containing the
     * tap.
     */
    protected ArrayList hitRegions;
    /**
     * The eleven key signatures that keySignatureIndex cycles through, filled in init.
     */
    protected ArrayList keySignatureTypes;
    int ledgerColor;
    protected int leftMargin;
    private int leadingLines;
    protected Bitmap naturalSymbol;
    protected Bitmap noteHead;
    /**
     * Indexes handed to staff.getNote in onDraw; both start at -1, and a null entry from getNote
     * means that note is not drawn.
     */
    int noteIndex;
    int ghostNoteIndex;
    int oddLineColor;
    int outerLineColor;
    protected Bitmap sharpSymbol;

    protected int staffLeft;
    protected int staffTop;
    protected Bitmap trebleClef;
    private int trailingLines;
    protected NoteNameTable staff;

    private String hintText;
    String keySignatureCaption;
    NoteSet keySignature;
    private int hintColor;
    protected int staveRoot;
    protected int staveTop;
    protected Boolean showLineLabels;
    /**
     * When true, onClick and toggleClef do nothing; setClef still works.
     */
    boolean locked;
    String clef;
    private StaveListener eventListener;
    protected int width;
    /**
     * lineCount positions spaced lineSpacing apart; positions firstLineIndex through lastLineIndex
     * (4 to 12) lie inside the staff.
     */
    protected int lineCount;
    protected int lastLineIndex;
    protected int lineSpacing;
    protected int defaultWidth;
    boolean showKeySignatureLabel;
    protected int maxWidth;
    protected int minWidth;
    int keySignatureIndex;
    private int totalHeight;
    protected int firstLineIndex;
    private boolean proMode;

    /**
     * Both constructors set the same defaults. With 3 leading and 4 trailing lines, lineCount is
     * 17, so lineSpacing is 250 / 17 = 14 by integer division, totalHeight is 280 and staveTop is
     * 57 + 17 = 74. init runs last because loadSymbolBitmaps scales symbols from lineSpacing.
     */
    public NineStave(Context context) {
        super(context);
        this.keySignatureIndex = 0;
        this.hintColor = Color.DKGRAY;
        this.showKeySignatureLabel = true;
        this.locked = false;
        this.proMode = false;
        this.clef = "T";
        this.evenLineColor = Color.DKGRAY;
        this.oddLineColor = Color.WHITE;
        this.ledgerColor = Color.DKGRAY;
        this.outerLineColor = Color.argb(0, 100, 0, 0);
        this.backgroundColor = Color.WHITE;
        this.bassRoot = 36;
        this.trebleRoot = 57;
        this.staveRoot = this.trebleRoot;
        this.showLineLabels = false;
        this.staveHeight = 250;
        this.defaultWidth = 150;
        this.maxWidth = 400;
        this.minWidth = 110;
        this.staffLeft = 10;
        this.staffTop = 30;
        this.leftMargin = 10;
        this.bassLeftMargin = 10;
        this.gap = 5;
        this.leadingLines = 3;
        this.trailingLines = 4;
        this.width = this.defaultWidth;
        this.totalHeight = this.staveHeight + this.staffTop;
        this.lineCount = this.leadingLines + this.trailingLines + 10;
        this.staveTop = this.staveRoot + this.lineCount;
        this.firstLineIndex = 4;
        this.lastLineIndex = this.firstLineIndex + 8;
        this.lineSpacing = this.staveHeight / this.lineCount;
        this.paint = new Paint();
        this.unitsWide = 20;
        this.noteIndex = -1;
        this.ghostNoteIndex = -1;
        this.paint.setColor(Color.BLUE);
        this.init();
    }

    /**
     * Same defaults as the one-argument constructor; the attribute set is only passed on to View.
     */
    public NineStave(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.keySignatureIndex = 0;
        this.hintColor = Color.DKGRAY;
        this.showKeySignatureLabel = true;
        this.locked = false;
        this.proMode = false;
        this.clef = "T";
        this.evenLineColor = Color.DKGRAY;
        this.oddLineColor = Color.WHITE;
        this.ledgerColor = Color.DKGRAY;
        this.outerLineColor = Color.argb(0, 100, 0, 0);
        this.backgroundColor = Color.WHITE;
        this.bassRoot = 36;
        this.trebleRoot = 57;
        this.staveRoot = this.trebleRoot;
        this.showLineLabels = false;
        this.staveHeight = 250;
        this.defaultWidth = 150;
        this.maxWidth = 400;
        this.minWidth = 110;
        this.staffLeft = 10;
        this.staffTop = 30;
        this.leftMargin = 10;
        this.bassLeftMargin = 10;
        this.gap = 5;
        this.leadingLines = 3;
        this.trailingLines = 4;
        this.width = this.defaultWidth;
        this.totalHeight = this.staveHeight + this.staffTop;
        this.lineCount = this.leadingLines + this.trailingLines + 10;
        this.staveTop = this.staveRoot + this.lineCount;
        this.firstLineIndex = 4;
        this.lastLineIndex = this.firstLineIndex + 8;
        this.lineSpacing = this.staveHeight / this.lineCount;
        this.paint = new Paint();
        this.unitsWide = 20;
        this.noteIndex = -1;
        this.ghostNoteIndex = -1;
        this.paint.setColor(Color.BLUE);
        this.init();
    }

    /**
     * When advance is true, moves keySignatureIndex forward one step, wrapping from the eleventh
     * key back to 0. It then rebuilds the current key's note positions for the current clef. Flat
     * keys switch the table to flat spelling and sharp keys to sharp spelling before
     * setKeySignature invalidates, so drawKeySignature picks matching symbols. The caption becomes
     * "major/minor". Passing false only reapplies the current key, which updateClefRoot relies on
     * after a clef change.
     */
    private void advanceKeySignature(boolean advance) {
        if (this.keySignatureTypes == null) {
            return;
        }
        int size = this.keySignatureTypes.size();
        if (size == 0) {
            return;
        }
        if (advance) {
            ++this.keySignatureIndex;
            if (this.keySignatureIndex >= size) {
                this.keySignatureIndex = 0;
            }
        }
        KeySignature signature = (KeySignature) this.keySignatureTypes.get(this.keySignatureIndex);
        NoteSet signatureNotes = null;
        if (signature.getAccidental().equals("b")) {
            signatureNotes = KeySignatureNotes.flatNotes(signature, this.getClef());
            this.setShow_as_flat(true);
            this.setKeySignature(signatureNotes);
        } else if (signature.getAccidental().equals("#")) {
            signatureNotes = KeySignatureNotes.sharpNotes(signature, this.getClef());
            this.setShow_as_flat(false);
            this.setKeySignature(signatureNotes);
        }
        this.set_keysignature_caption(signatureNotes.key.getMajorName() + "/" + signatureNotes.key.getMinorName());
    }

    /**
     * Writes the label of every plain (group "") entry of staff.sharpNotes in magenta at
     * lineSpacing text size, with the baseline half a spacing below its position. Even orders
     * shift 10 px right so labels on neighbouring positions do not share a column: with x = 200,
     * order 2 is drawn at 210 and order 3 at 200.
     */
    private void drawNoteLabels(int x) {
        ArrayList<ChartEntry> plainNotes = new ArrayList<ChartEntry>();
        for (Map.Entry entry : (Set<Map.Entry>) staff.sharpNotes.entrySet()) {
            ChartEntry value = (ChartEntry) entry.getValue();
            if (value.group.equals("")) {
                plainNotes.add(new ChartEntry(value));
            }
        }
        for (ChartEntry note : plainNotes) {
            String label = note.label;
            int order = note.order;
            float lineY = this.lineY(order);
            float labelX = x;
            if (order % 2 == 0) {
                labelX += 10.0f;
            }
            this.drawText(new Point((int) labelX, (int) (lineY + this.lineSpacing / 2)), Color.MAGENTA, this.lineSpacing, label);
        }
        plainNotes.clear();
    }

    /**
     * Returns the sharp's width whether or not it draws, so callers can measure with draw false
     * and lay out with draw true. A negative order or a missing bitmap gives 0. When drawing, the
     * symbol is centred vertically on the position's y.
     */
    private int drawSharp(int order, int x, boolean draw) {
        int width = 0;
        if (order >= 0 && this.sharpSymbol != null) {
            if (!draw) {
                width = this.sharpSymbol.getWidth();
            } else {
                float y = this.lineY(order) - this.sharpSymbol.getHeight() / 2;
                this.drawCanvas.drawBitmap(this.sharpSymbol, x, y, this.paint);
                width = this.sharpSymbol.getWidth();
            }
        }
        return width;
    }

    /**
     * Same measure-or-draw contract as drawSharp, but the flat's top sits three spacings above the
     * position. At the four-spacing height from loadSymbolBitmaps, with lineSpacing 14, a 56 px
     * flat runs from y − 42 to y + 14.
     */
    private int drawFlat(int note, int x, boolean draw) {
        int width = 0;
        if (note >= 0 && this.flatSymbol != null) {
            if (!draw) {
                width = this.flatSymbol.getWidth();
            } else {
                float y = this.lineY(note) - this.lineSpacing * 3;
                this.drawCanvas.drawBitmap(this.flatSymbol, x, y, this.paint);
                width = this.flatSymbol.getWidth();
            }
        }
        return width;
    }

    /**
     * Entries 4, 6, 8, 10 and 12 get evenLineColor and form the five dark staff lines. Odd entries
     * between them get oddLineColor, which is white by default like the cleared canvas. Entries
     * outside 4 to 12 use outerLineColor, whose alpha is 0 by default.
     */
    protected void drawStaffLines() {
        NotePosition line;
        for (int i = 0; i < this.staffLines.size(); i++) {
            line = (NotePosition) this.staffLines.get(i);

            int color;

            // if line is within staff, use even/odd line color, else use outer line color
            if (i < this.firstLineIndex || i > this.lastLineIndex)
                color = this.outerLineColor;
            else {
                color = i % 2 == 0 ? this.evenLineColor : this.oddLineColor;
            }

            this.paint.setColor(color);

            if (this.drawCanvas != null) {
                this.drawCanvas.drawLine(line.start.x, line.start.y, line.end.x, line.end.y, this.paint);
            }
        }
    }

    // Lines are stored top to bottom, offsets count from the bottom.
    private float lineY(int offset) {
        // With 17 entries, offset 0 maps to index 16 and offset 16 to index 0; with staffTop 30
        // and spacing 14, offset 0 returns 30 + 16 × 14 = 254. An offset outside 0 to 16, or a
        // call before onSizeChanged fills staffLines, makes ArrayList.get throw.
        int reversedIndex = this.staffLines.size() - 1 - offset;

        NotePosition line = (NotePosition) this.staffLines.get(reversedIndex);
        return line.start.y;
    }

    /**
     * Frees the previous symbols, then decodes each drawable and scales it to a height given in
     * line spacings: head 2, flat, sharp and natural 4, treble clef 14, bass clef 6.2. With
     * lineSpacing 14 that is 28, 56, 196 and about 86 px. Called from init and again from
     * onSizeChanged after updateLayoutMetrics. Each decoded source is recycled after scaling
     * except in edit mode.
     */
    protected void loadSymbolBitmaps() {
        this.recycleBitmap(this.trebleClef);
        this.recycleBitmap(this.sharpSymbol);
        this.recycleBitmap(this.flatSymbol);
        this.recycleBitmap(this.naturalSymbol);
        this.recycleBitmap(this.bassClef);
        this.recycleBitmap(this.noteHead);
        Bitmap decodeResource = BitmapFactory.decodeResource(this.getResources(), Drawables.full_note);
        this.noteHead = scaleBitmap(decodeResource, this.lineSpacing * 2);

        if (!this.isInEditMode()) {
            decodeResource.recycle();
        }

        decodeResource = BitmapFactory.decodeResource(this.getResources(), Drawables.flat);
        this.flatSymbol = scaleBitmap(decodeResource, this.lineSpacing * 4);

        if (!this.isInEditMode()) {
            decodeResource.recycle();
        }

        decodeResource = BitmapFactory.decodeResource(this.getResources(), Drawables.sharpe);
        this.sharpSymbol = scaleBitmap(decodeResource, this.lineSpacing * 4);

        if (!this.isInEditMode()) {
            decodeResource.recycle();
        }

        decodeResource = BitmapFactory.decodeResource(this.getResources(), Drawables.natural);
        this.naturalSymbol = scaleBitmap(decodeResource, this.lineSpacing * 4);

        if (!this.isInEditMode()) {
            decodeResource.recycle();
        }

        decodeResource = BitmapFactory.decodeResource(this.getResources(), Drawables.tclef);
        this.trebleClef = scaleBitmap(decodeResource, this.lineSpacing * 14);

        if (!this.isInEditMode()) {
            decodeResource.recycle();
        }

        decodeResource = BitmapFactory.decodeResource(this.getResources(), Drawables.bass_clef);
        this.bassClef = scaleBitmap(decodeResource, 6.2f * this.lineSpacing);

        if (!this.isInEditMode()) {
            decodeResource.recycle();
        }
    }

    /**
     * Ignores null, and recycles nothing while isInEditMode() is true.
     */
    private void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !this.isInEditMode()) {
            bitmap.recycle();
        }
    }

    /**
     * Scales src so its height becomes size while keeping its aspect ratio; exactly one branch
     * runs, one shrinking and one enlarging. Example: a 40 × 100 source with size 28 gives ratio
     * 100 / 28 ≈ 3.57 and about an 11 × 28 result after int truncation.
     */
    private static Bitmap scaleBitmap(Bitmap src, float size) {
        float height = src.getHeight();
        float width = src.getWidth();
        float scaledWidth = 0.0f;
        float scaledHeight = 0.0f;

        if (height >= size) {
            float ratio = height / size;
            scaledHeight = height / ratio;
            scaledWidth = width / ratio;
        }
        if (height < size) {
            float ratio = size / height;
            scaledWidth = (int) (width * ratio);
            scaledHeight = (int) (height * ratio);
        }
        return Bitmap.createScaledBitmap(src, (int) scaledWidth, (int) scaledHeight, true);
    }

    /**
     * Any other clef keeps the previous root.
     */
    private void updateClefRoot() {
        if (this.clef.equals("T")) {
            this.staveRoot = this.trebleRoot;
        } else if (this.clef.equals("B")) {
            this.staveRoot = this.bassRoot;
        }

        // advanceKeySignature reads staff.clef rather than this.clef, so the two must agree, as
        // setClef and init ensure. The key is rebuilt because its positions depend on the clef.
        advanceKeySignature(false);
    }

    public String getClef() {
        return this.staff.clef;
    }

    /**
     * Adds the plain and sharp entries of staff.sharpNotes to the flat entries of staff.flatNotes.
     * Plain entries of flatNotes are skipped, so each plain note counts once. The lists are built
     * fresh, so clearing them leaves the table untouched.
     */
    public int getCountOfUniqueNotes() {
        int n = 0;
        ArrayList plain = this.getListofPlain();
        n += plain.size();
        plain.clear();
        ArrayList sharps = this.getListofSharps();
        n += sharps.size();
        sharps.clear();
        n += this.getListofFlats().size();
        return n;
    }

    public int getHint_color() {
        return this.hintColor;
    }

    public String getHint_text() {
        return this.hintText;
    }

    public NoteSet getKeySignature() {
        return this.keySignature;
    }

    /**
     * Needs keySignature to be set; setKeySignature assigns it, usually through
     * advanceKeySignature.
     */
    public String getKeySignatureName() {
        return this.keySignature.key.getMajorName();
    }

    /**
     * Returns the keys of staff.flatNotes entries in group "b", in the map's iteration order;
     * getListofPlain and getListofSharps do the same over sharpNotes for groups "" and "#".
     */
    public ArrayList getListofFlats() {
        ArrayList<Object> list = new ArrayList<Object>();
        for (Map.Entry entry : (Set<Map.Entry>) staff.flatNotes.entrySet()) {
            int intValue = (Integer) entry.getKey();
            if (((ChartEntry) entry.getValue()).group.equals("b")) {
                list.add(intValue);
            }
        }
        return list;
    }

    public ArrayList getListofPlain() {
        ArrayList<Object> list = new ArrayList<Object>();
        for (Map.Entry entry : (Set<Map.Entry>) staff.sharpNotes.entrySet()) {
            int intValue = (Integer) entry.getKey();
            if (((ChartEntry) entry.getValue()).group.equals("")) {
                list.add(intValue);
            }
        }
        return list;
    }

    public ArrayList getListofSharps() {
        ArrayList<Object> list = new ArrayList<Object>();
        for (Map.Entry entry : (Set<Map.Entry>) staff.sharpNotes.entrySet()) {
            int intValue = (Integer) entry.getKey();
            if (((ChartEntry) entry.getValue()).group.equals("#")) {
                list.add(intValue);
            }
        }
        return list;
    }

    boolean getLockState() {
        return this.locked;
    }

    /**
     * drawKeySignature uses this flag to choose sharp or flat symbols for every key-signature
     * position.
     */
    public boolean getShowAsFlat() {
        return this.staff.useFlats;
    }

    public int getStaveRoot() {
        return this.staveRoot;
    }

    /**
     * staveTop is recomputed only in updateLayoutMetrics, so after a clef change it keeps the
     * previous root's sum until the next size change.
     */
    public int getStave_top() {
        return this.staveTop;
    }

    /**
     * Does nothing while locked; any clef other than "T", not only "B", switches to treble.
     */
    void toggleClef() {
        if (!this.locked) {
            if (this.clef.equals("T")) {
                this.setClef("B");
            } else {
                this.setClef("T");
            }
        }
    }

    /**
     * Runs once from each constructor. C major is added first, so index 0 is the starting key.
     * staff must exist before updateClefRoot, because advanceKeySignature reads its clef and sets
     * its flat flag. staffLines stays empty until onSizeChanged.
     */
    private void init() {
        this.hitRegions = new ArrayList();
        this.keySignatureTypes = new ArrayList();

        if (this.keySignatureTypes != null) {
            this.keySignatureTypes.clear();
        }

        this.keySignatureTypes.add(KeySignature.C_MAJOR);
        this.keySignatureTypes.add(KeySignature.G_MAJOR);
        this.keySignatureTypes.add(KeySignature.D_MAJOR);
        this.keySignatureTypes.add(KeySignature.A_MAJOR);
        this.keySignatureTypes.add(KeySignature.E_MAJOR);
        this.keySignatureTypes.add(KeySignature.B_MAJOR);
        this.keySignatureTypes.add(KeySignature.F_MAJOR);
        this.keySignatureTypes.add(KeySignature.B_FLAT_MAJOR);
        this.keySignatureTypes.add(KeySignature.E_FLAT_MAJOR);
        this.keySignatureTypes.add(KeySignature.A_FLAT_MAJOR);
        this.keySignatureTypes.add(KeySignature.D_FLAT_MAJOR);
        this.loadSymbolBitmaps();

        // The view listens to its own clicks; onClick then locates the tap from touchX and touchY.
        this.setOnClickListener(this);
        this.staffLines = new ArrayList();
        this.staff = new NoteNameTable(this.clef);
        this.updateClefRoot();
    }

    @Override
    public void onClick(View view) {
        if (this.locked) {
            return;
        }

        // Takes the first region whose Rect contains the last touch point. Rect.contains excludes
        // the right and bottom edges, so a point on a shared horizontal border belongs to the
        // lower region. With default metrics, a tap at y = 100 lies between the staff edges at 86
        // and 198, giving region 1 left of clefRight and region 4 right of it.
        int region = -1;
        for (int i = 0; i < this.hitRegions.size(); i++) {
            if (((Rect) this.hitRegions.get(i)).contains(this.touchX, this.touchY)) {
                region = i;
                break;
            }
        }

        // Regions 0 and 2, and taps outside every region (-1), are ignored. Region 1 toggles the
        // clef, 3 and 5 call the top and bottom hooks, and 4 requests the next key signature.
        switch (region) {
            default: {
                return;
            }
            case 1: {
                this.toggleClef();
                if (this.eventListener != null) {
                    return;
                }
                return;
            }
            case 3: {
                this.onTopTap();
                return;
            }
            case 4: {
                this.onKeySignatureTap();
                return;
            }
            case 5: {
                this.onBottomTap();
            }
        }
    }

    /**
     * Draws one accidental per entry of ks.positions, each right after the previous one, and
     * returns their combined width. A null ks draws nothing and returns 0.
     */
    private int drawKeySignature(NoteSet ks, int x) {
        int width = 0;
        if (ks != null) {
            int size = ks.positions.size();
            for (int i = 0; i < size; i++) {
                int position = (Integer) ks.positions.get(i);
                if (!this.getShowAsFlat()) {
                    width += this.drawSharp(position, x + width, true);
                } else {
                    width += this.drawFlat(position, x + width, true);
                }
            }
        }
        return width;
    }

    @Override
    public void onDraw(Canvas canvas) {
        int n = 0;
        super.onDraw(canvas);
        // Built lazily at the measured size, which must be non-zero because Bitmap.createBitmap
        // rejects empty dimensions.
        if (this.cacheBitmap == null) {
            this.cacheBitmap = Bitmap.createBitmap(this.getMeasuredWidth(), this.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            this.drawCanvas = new Canvas(this.cacheBitmap);
            this.bufferShader = new BitmapShader(this.cacheBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        }

        // Also resets the shared paint, which drops the shader left by the previous frame before
        // any off-screen drawing.
        this.clearCanvas();

        this.drawStaffLines();

        // The caption waits until the natural bitmap is loaded; its baseline sits one spacing plus
        // 4 px from the top.
        if (this.showKeySignatureLabel && this.keySignatureCaption != null && this.naturalSymbol != null) {
            this.drawText(new Point(5, this.lineSpacing + 4), Color.BLUE, this.lineSpacing, this.keySignatureCaption);
        }

        if (this.hintText != null) {
            // The hint's baseline sits two spacings above the bottom edge, drawn at twice the
            // line-spacing size.
            this.drawText(new Point(5, this.getMeasuredHeight() - this.lineSpacing * 2), this.hintColor, this.lineSpacing * 2, this.hintText);
        }

        int width = this.drawClef(true);

        ChartEntry chartEntry = this.staff.getNote(this.noteIndex);
        // The cursor starts past the clef, margin and gap. For example, a 40 px clef with margin
        // 10 and gap 5 starts the key signature at x = 55, and a 30 px signature moves the note to
        // 90.
        n = width + this.leftMargin + this.gap;

        n += this.drawKeySignature(this.keySignature, n) + this.gap;

        if (chartEntry != null) {
            n += this.drawNote(chartEntry, n, true);
        }

        // The ghost note is drawn beside the main note, starting where the main note's accidental
        // and head end.
        ChartEntry ghostChartEntry = this.staff.getNote(this.ghostNoteIndex);
        if (ghostChartEntry != null) {
            n += this.drawNote(ghostChartEntry, n, true);
        }

        // Labels start 20 px past the last drawn element.
        if (this.showLineLabels) {
            n += 20;
            this.drawNoteLabels(n);
        }

        // Reset so that no colour or text size from the off-screen steps affects the copy; the
        // shader fills an 8 px rounded rectangle the size of the cache.
        this.paint.reset();
        this.paint.setAntiAlias(true);
        this.paint.setShader(this.bufferShader);
        canvas.drawRoundRect(new RectF(0.0f, 0.0f, this.cacheBitmap.getWidth(), this.cacheBitmap.getHeight()), 8.0f, 8.0f, this.paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // For height, AT_MOST caps totalHeight (280 by default) at the offered size, EXACTLY takes
        // the offered size, and UNSPECIFIED uses totalHeight. Width follows the same pattern with
        // maxWidth 400 and defaultWidth 150; for example, AT_MOST 1080 gives 400.
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode == View.MeasureSpec.AT_MOST) {
            height = Math.min(this.totalHeight, height);
        } else if (heightMode != View.MeasureSpec.EXACTLY) {
            height = this.totalHeight;
        }
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        if (widthMode == View.MeasureSpec.AT_MOST) {
            width = Math.min(this.maxWidth, width);
        } else if (widthMode != View.MeasureSpec.EXACTLY) {
            width = this.defaultWidth;
        }
        this.setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The old cache no longer matches the new size, so it is freed and nulled for onDraw to
        // rebuild.
        if (this.cacheBitmap != null) {
            this.cacheBitmap.recycle();
            this.cacheBitmap = null;
        }

        // updateLayoutMetrics on the next line replaces this with min(unitsWide × lineSpacing,
        // maxWidth), which is 280 by default.
        this.width = w;
        this.updateLayoutMetrics();
        // Lines span the measured width capped at maxWidth, inset by staffLeft on each side: a 400
        // px view gives lines from x = 10 to 390.
        int width = Math.min(this.maxWidth, this.getMeasuredWidth());

        NotePosition line;

        this.staffLines.clear();

        int y = this.staffTop;
        int x1 = this.staffLeft;
        int x2 = width - this.staffLeft;

        // Rebuilds the 17 positions top to bottom from staffTop. With spacing 14 they run from y =
        // 30 to 254, and each stores its list index.
        for (int i = 0; i < this.lineCount; i++) {
            line = new NotePosition(this);
            line.start.x = x1;
            line.start.y = y;
            line.end.x = x2;
            line.end.y = y;
            line.index = i;

            this.staffLines.add(line);
            y += this.lineSpacing;
        }

        // Rescaled after updateLayoutMetrics so that symbol sizes match the current lineSpacing.
        this.loadSymbolBitmaps();

        if (this.hitRegions != null) {
            this.hitRegions.clear();
        }

        // Copies of the positions at indexes 12 and 4 supply the staff's lower and upper edges for
        // the regions; rootLine is used only for its end x.
        NotePosition lastLine = new NotePosition(this, (NotePosition) this.staffLines.get(this.lastLineIndex));

        NotePosition firstLine = new NotePosition(this, (NotePosition) this.staffLines.get(this.firstLineIndex));

        NotePosition rootLine = new NotePosition(this, (NotePosition) this.staffLines.get(this.firstLineIndex));
        rootLine.index = 57;

        // Uses the treble clef's width for either clef.
        int clefRight = this.leftMargin + this.trebleClef.getWidth();

        // Regions 0-2: beside the clef (above, within, below the staff); regions 3-5: the same bands right of the clef
        this.hitRegions.add(new Rect(0, 0, clefRight, firstLine.start.y));
        this.hitRegions.add(new Rect(0, firstLine.start.y, clefRight, lastLine.start.y));
        this.hitRegions.add(new Rect(0, lastLine.start.y, clefRight, this.getHeight()));
        this.hitRegions.add(new Rect(clefRight, 0, firstLine.end.x, firstLine.start.y));
        this.hitRegions.add(new Rect(clefRight, firstLine.start.y, lastLine.end.x, lastLine.start.y));
        this.hitRegions.add(new Rect(clefRight, lastLine.start.y, rootLine.end.x, this.getHeight()));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // OnClickListener receives no coordinates, so each event's position is stored before
        // super.onTouchEvent, which fires the click on release; onClick therefore sees the release
        // point.
        this.touchX = (int) event.getX();
        this.touchY = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            this.touchX = (int) event.getX();
            this.touchY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    protected void onKeySignatureTap() {
        // Key signatures cycle only in pro mode; otherwise the tap is ignored.
        if (this.proMode) {
            this.advanceKeySignature(true);
        }
    }

    /**
     * Empty hook a subclass can override; onClick calls it for region 5.
     */
    protected void onBottomTap() {
    }

    protected void onStaveEvent() {
    }

    /**
     * Empty hook a subclass can override; onClick calls it for region 3.
     */
    protected void onTopTap() {
    }

    /**
     * Unlike toggleClef, this ignores the lock. The table's clef is set and repopulated before
     * updateClefRoot, which rebuilds the key signature from it.
     */
    public void setClef(String clef) {
        this.clef = clef;
        this.staff.clef = this.clef;
        this.staff.populate();
        this.updateClefRoot();
        this.invalidate();
    }

    public void setEventListener(StaveListener noteControlListener) {
        this.eventListener = noteControlListener;
    }

    public void setGhostNote(int note) {
        this.ghostNoteIndex = note;
        this.invalidate();
    }

    /**
     * Neither hint setter invalidates, so a new colour or text appears at the next redraw.
     */
    public void setHint_color(int hint_color) {
        this.hintColor = hint_color;
    }

    public void setHint_text(String hint_text) {
        this.hintText = hint_text;
    }

    public void setKeySignature(NoteSet keySignature) {
        this.keySignature = keySignature;
        this.invalidate();
    }

    /**
     * Takes effect at the next draw; no invalidate here.
     */
    public void setLabel_keysignature(boolean showKeySignatureLabel) {
        this.showKeySignatureLabel = showKeySignatureLabel;
    }

    public void setLabel_lines(boolean showLineLabels) {
        this.showLineLabels = showLineLabels;
        this.invalidate();
    }

    public void setLock(boolean locked) {
        this.locked = locked;
    }

    /**
     * Stores the index that onDraw passes to staff.getNote, and requests a redraw.
     */
    public void setNote(int note) {
        this.noteIndex = note;
        this.invalidate();
    }

    public void setPro(boolean proMode) {
        this.proMode = proMode;
    }

    public void setShow_as_flat(boolean show_as_flat) {
        // Changes spelling without a redraw; advanceKeySignature follows it with setKeySignature,
        // which invalidates.
        this.staff.useFlats = show_as_flat;
    }

    public void set_keysignature_caption(String caption) {
        this.keySignatureCaption = caption;
    }

    /**
     * Sets size and colour on the shared paint, draws s with point as the baseline start, and
     * returns the bounds width at that size. The width is measured even before drawCanvas exists,
     * and the paint keeps these settings afterwards.
     */
    protected final int drawText(final Point point, final int color, final int textSize, final String s) {
        final Rect bounds = new Rect();
        this.paint.setTextSize(textSize);
        this.paint.getTextBounds(s, 0, s.length(), bounds);
        this.paint.setColor(color);
        if (this.drawCanvas != null) {
            this.drawCanvas.drawText(s, point.x, point.y, this.paint);
        }

        return bounds.width();
    }

    /**
     * Draws or measures one note: ledger lines first, then any sharp, flat or natural at
     * noteOffset, then the head to their right. Returns accidental width plus head width, or 0 for
     * a null entry. With draw false it only measures, which the ledger step uses on this same
     * method.
     */
    final int drawNote(final ChartEntry chartEntry, int noteOffset, final boolean draw) {
        int noteWidth = 0;

        if (chartEntry == null) {
            return noteWidth;
        }

        //draw ledger lines first..
        if (chartEntry.values != null && draw && chartEntry.values.length > 0) {
            // Ledger lines are drawn before the head so the head covers them. Each is 1.5 heads
            // wide and centred on the head, which follows any accidental, so the head's x is the
            // measured width less one head. Example: a 20 px head with no accidental gives a
            // 30 px line from noteOffset - 5 to noteOffset + 25.
            final int headX = noteOffset + this.drawNote(chartEntry, noteOffset, false) - this.noteHead.getWidth();
            for (int i = 0; i < chartEntry.values.length; ++i) {
                final float lineY = this.lineY(chartEntry.values[i]);
                final int width = this.noteHead.getWidth();
                int lineWidth = (int) (width * 1.5);
                final int deltaWidth = (int) (0.5 * lineWidth);
                final float lineX = headX + width / 2 - deltaWidth;

                this.paint.setColor(this.ledgerColor);
                this.drawCanvas.drawLine(lineX, lineY, lineX + lineWidth, lineY, this.paint);
            }
        }

        // A note whose position or name is already in the key signature gets no sharp or flat of
        // its own.
        boolean inSignature = false;

        if (this.keySignature != null) {
            if (this.keySignature.positions.contains(chartEntry.order)) {
                inSignature = true;
            } else if (this.keySignature.names.contains(chartEntry.label)) {
                inSignature = true;
            }
        }

        //Sharp or flat
        int accidentalWidth = 0;

        if (!inSignature) {
            if (chartEntry.group.equals("#")) {
                accidentalWidth += this.drawSharp(chartEntry.order, noteOffset + accidentalWidth, draw);
            } else if (chartEntry.group.equals("b")) {
                accidentalWidth += this.drawFlat(chartEntry.order, noteOffset + accidentalWidth, draw);
            }
        }

        //draw a natural sign if necessary
        boolean drawNaturalSignflag = false;
        // A natural is added when the signature names this label with "#" or "b" appended; for
        // example, label "F" against a signature naming "F#" gets one.
        if (this.keySignature != null) {
            if (this.keySignature.names.contains(chartEntry.label + "#")) {
                drawNaturalSignflag = true;
            } else if (this.keySignature.names.contains(chartEntry.label + "b")) {
                drawNaturalSignflag = true;
            }
        }
        if (drawNaturalSignflag) {
            int naturalWidth;
            if (chartEntry.order < 0 || this.naturalSymbol == null) {
                naturalWidth = 0;
            } else if (!draw) {
                naturalWidth = this.naturalSymbol.getWidth();
            } else {
                float naturalY = this.lineY(chartEntry.order) - this.naturalSymbol.getHeight() / 2;
                this.drawCanvas.drawBitmap(this.naturalSymbol, noteOffset, naturalY, this.paint);
                naturalWidth = this.naturalSymbol.getWidth();
            }
            accidentalWidth += naturalWidth;
        }

        // The head starts after all accidental widths, so the measure and draw passes place it
        // identically.
        int noteX = noteOffset + accidentalWidth;
        int headWidth = 0;
        if (chartEntry.order >= 0 && this.noteHead != null) {
            if (!draw) {
                headWidth = this.noteHead.getWidth();
            } else {
                final float noteY = this.lineY(chartEntry.order) - this.noteHead.getHeight() / 2;
                this.paint.setColor(Color.BLACK);
                this.drawCanvas.drawBitmap(this.noteHead, noteX, noteY, this.paint);
                headWidth = this.noteHead.getWidth();
            }
        }

        noteWidth = accidentalWidth + headWidth;
        return noteWidth;
    }

    /**
     * Returns the drawn or measured clef width, or 0 for a clef other than "T" or "B". With
     * lineSpacing 14 and staffTop 30, the treble clef's top is at 30 + 19.6 = 49.6 and the bass
     * clef's at 30 + 57.4 = 87.4.
     */
    protected final int drawClef(final boolean draw) {
        int clefWidth = 0;

        if (this.clef.equals("T")) {
            if (this.trebleClef == null) {
                return clefWidth;
            }

            final float clefY = this.lineSpacing * 1.4f;

            this.paint.setColor(Color.BLACK);
            if (!draw) {
                clefWidth = this.trebleClef.getWidth();
            } else {
                this.paint.setColor(Color.BLACK);
                this.drawCanvas.drawBitmap(this.trebleClef, this.leftMargin, clefY + this.staffTop, this.paint);
                clefWidth = this.trebleClef.getWidth();
            }
        } else if (this.clef.equals("B") && this.trebleClef != null) {
            final float clefY = this.lineSpacing * 4.1f;
            this.paint.setColor(Color.BLACK);
            if (!draw) {
                clefWidth = this.bassClef.getWidth();
            } else {
                this.paint.setColor(Color.BLACK);
                this.drawCanvas.drawBitmap(this.bassClef, this.bassLeftMargin, clefY + this.staffTop, this.paint);
                clefWidth = this.bassClef.getWidth();
            }
        }

        return clefWidth;
    }

    protected final void updateLayoutMetrics() {
        // Recomputes the values the constructors derive; staffTop, the margins and staveHeight
        // stay as they are. width ends as min(unitsWide × lineSpacing, maxWidth), which is 20 × 14
        // = 280 with defaults.
        this.totalHeight = this.staveHeight + this.staffTop;
        this.lineCount = this.leadingLines + this.trailingLines + 10;
        this.staveTop = this.staveRoot + this.lineCount;
        this.lastLineIndex = this.firstLineIndex + 8;
        this.lineSpacing = this.staveHeight / this.lineCount;
        this.width = this.unitsWide * this.lineSpacing;
        this.width = Math.min(this.unitsWide * this.lineSpacing, this.maxWidth);
    }

    protected final void clearCanvas() {
        // Fills the cache with white, and the paint resets clear any shader left by the end of
        // onDraw.
        if (this.drawCanvas != null) {
            this.paint.reset();
            this.drawCanvas.drawColor(Color.WHITE);
            this.paint.reset();
        }
    }

    /**
     * Shared by every drawing step; each step sets its own colour or size, and onDraw leaves a
     * shader on it that clearCanvas removes.
     */
    protected Paint paint;
    protected ArrayList staffLines;
    protected int staveHeight;
    protected int bassLeftMargin;
    /**
     * Last touch position from onTouchEvent, read by onClick.
     */
    int touchX;
    int touchY;
    /**
     * Width in line spacings that updateLayoutMetrics uses.
     */
    protected int unitsWide;
}
