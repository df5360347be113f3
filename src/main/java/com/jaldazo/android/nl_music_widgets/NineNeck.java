/*
 * Draws a fretted instrument neck as a grid of cells, with one row per string (one column when
 * rotated) and one cell per fret, and reports the note under a touch. Sizing runs from
 * onSizeChanged through updateCellSizes to setTuning, which rebuilds the StringColumn and FretCell
 * lists and gives each cell a note number and label. onDraw paints into an offscreen bitmap
 * through drawNeck and then drawLabels, and copies the bitmap to the screen. The selectedNote
 * inherited from NoteView, target_note, labelKeys and showSameName decide which cells are tinted,
 * dimmed or labelled.
 */
package com.jaldazo.android.nl_music_widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class NineNeck extends NoteView {

	// Android
	protected Paint paint;

	// Image buffer
	protected Bitmap bitmap;
	/**
	 * This canvas draws into bitmap. drawNeck and drawLabels paint only through this field, never
	 * through the canvas that onDraw receives.
	 */
	protected Canvas canvas;

	protected int defaultWidth = 300;
	protected int defaultHeight = 64;

	/**
	 * Every cell has this length along the neck. It is also the divisor that decides how many
	 * frets fit in the view.
	 */
	protected final int fixedCellLength = 80;
	protected final int defaultFretWidth = 55;

	/**
	 * This is the cell size across the neck. updateCellSizes keeps it between defaultFretWidth and
	 * maxFretWidth, so it is at least 55 and at most 80.
	 */
	protected int fretWidth = defaultFretWidth;
	/**
	 * The cap on the cross-neck cell width.
	 */
	protected int maxFretWidth = fixedCellLength;
	protected int stringCount = 6;
	private int transpose;
	protected int fretCount = 4;
	protected final int maxFrets = 12;

	// Layout
	protected int viewHeight = fretWidth * stringCount;
	/**
	 * These are starting values only. onSizeChanged replaces them with the real view size before
	 * the cells are rebuilt.
	 */
	protected int viewWidth = fretCount * fixedCellLength;

	int maxWidth = 2000;

	/**
	 * Holds the stroke width of each string's line. setTuning replaces it with the chosen tuning's
	 * weights.
	 */
	float[] stringWidths = {2, 2, 3, 4, 5, 6};

	/**
	 * When true, strings run top to bottom and frets stack downwards. Cell rectangles, nut
	 * placement and string order all change with it.
	 */
	private boolean rotate = false;

	/**
	 * Scans every cell in string order and returns the note of the first cell whose rectangle
	 * holds the point, or -1 when none does. Rect.contains excludes the right and bottom edges, so
	 * a point on a shared border belongs to only one cell.
	 */
	private int noteAt(int x, int y) {
		for (Iterator iterator = strings.iterator(); iterator.hasNext();) {
			StringColumn stringColumn = (StringColumn) iterator.next();
			for (Iterator iterator2 = stringColumn.cells.iterator(); iterator2
					.hasNext();) {
				FretCell fretCell = (FretCell) iterator2
						.next();
				if (fretCell.bounds.contains(x, y)) {
					return fretCell.noteNumber;
				}
			}

		}
		return -1;
	}

	protected int neckColor;
	protected int megaRedColor;
	protected int stringColor;
	protected int sameNameColor;
	protected int samePitchColor;
	protected int fretMarkerColor;
	protected int fretColor;
	protected int nutColor;
	protected int labelCircleColor;
	protected float neckStrokeWidth = 3;
	/**
	 * Holds boxed fret indices. updateHighlights refills this list on every draw, and drawNeck
	 * leaves cells at full opacity only on the frets listed here.
	 */
	private ArrayList highlightedFrets;
	protected float fretStrokeWidth = 3;
	int labelColor = Color.BLACK;
	private ArrayList strings;
	/**
	 * Lists the frets that carry an inlay dot. Fret indices past maxFrets minus one never occur,
	 * so 12 and above are never drawn.
	 */
	ArrayList markerFrets;
	String tuningName;
	/**
	 * Maps a tuning name, read from string resources, to its QuestionData. setTuning looks tunings
	 * up here by name.
	 */
	private HashMap tunings;
	/**
	 * Gives the angle in degrees by which drawLabels turns each label counter-clockwise about its
	 * circle; zero draws the text level.
	 */
	int labelRotation = 45;
	boolean showSameName = true;
	/**
	 * When true, releasing a touch keeps the selected note instead of clearing it.
	 */
	private boolean hold = false;
	private boolean highlightTargetFrets = true;
	private String target_note = "";
	int touchX;
	int touchY;

    public NineNeck(Context context) {
		super(context);
        paint = new Paint();
        paint.setColor(Color.BLUE);
        this.initState();
	}


	public NineNeck(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);

		// The rotated attribute is read before initState, because initState builds the first cells
		// with the orientation set here.
		TypedArray typedArray = context.obtainStyledAttributes(attributeSet, NeckStyleable.NineNeck);

		// The rotated attribute defaults to unrotated.
		rotate = typedArray.getBoolean(NeckStyleable.NineNeck_rotated, false);
		typedArray.recycle();

		paint = new Paint();
        paint.setColor(Color.BLUE);
        this.initState();
	}

    /**
     * Works out how many frets fit along the neck and how wide each string's band is. Example,
     * unrotated at 500 by 384: fretCount = min(12, 500/80) = 6 and measured = 384/6 = 64, so
     * fretWidth = max(55, 64) = 64. A height of 600 gives a measured width of 100, which is capped
     * to 80. A height of 200 gives 33, which is raised to 55.
     */
    private void updateCellSizes() {

		if (rotate) {
			// The rotated view swaps the axes: frets fill the height and strings share the width.
			fretCount = Math.min(maxFrets, viewHeight / fixedCellLength);
			int measured = viewWidth / stringCount;
			if (measured > maxFretWidth) {
				fretWidth = Math.min(maxFretWidth, measured);
			} else {
				fretWidth = Math.max(defaultFretWidth, measured);
			}
		} else {
			fretCount = Math.min(maxFrets, viewWidth / fixedCellLength);
			int measured = viewHeight / stringCount;
			if (measured > maxFretWidth) {
				fretWidth = Math.min(maxFretWidth, measured);
			} else {
				fretWidth = Math.max(defaultFretWidth, measured);
			}
		}
	}

	/**
	 * Loads the colors, fills the fret markers and tuning table, and builds a first set of cells
	 * from the initial sizes. Real sizes arrive later through onSizeChanged.
	 */
	private void initState() {

		// View
		neckColor = getResources().getColor(Colors.neck_dark);
		megaRedColor = getResources().getColor(Colors.mega_red);
		stringColor = getResources().getColor(Colors.string);
		sameNameColor = getResources().getColor(Colors.same_name);
		samePitchColor = getResources().getColor(Colors.same_pitch);
		fretMarkerColor = getResources().getColor(Colors.fret_marker);
		fretColor = getResources().getColor(Colors.fret);
		nutColor = getResources().getColor(Colors.nut);
		labelCircleColor = getResources().getColor(Colors.label_circle);
		highlightedFrets = new ArrayList();
		tuningName = getResources().getString(StringIds.guitar_standard);
		strings = new ArrayList();		// Lest strings is null
        markerFrets = new ArrayList();
        // The marker list holds boxed Integers. drawNeck's contains check works because the int
        // fretIndex is autoboxed to an equal Integer.
        markerFrets.add(Integer.valueOf(3));
        markerFrets.add(Integer.valueOf(5));
        markerFrets.add(Integer.valueOf(7));
        markerFrets.add(Integer.valueOf(9));
        markerFrets.add(Integer.valueOf(12));
        markerFrets.add(Integer.valueOf(15));
        markerFrets.add(Integer.valueOf(17));
        markerFrets.add(Integer.valueOf(19));

		// Tunings
        tunings = new HashMap();
        String key = this.getResources().getString(StringIds.guitar_standard);
        float[] standardWeights = {3, 3, 4, 4, 6, 7};
        // Each string's open note is a number that noteName reduces modulo 12. For example, 64 %
        // 12 = 4 gives "E".
        tunings.put(key, new QuestionData(key, new int[] {64, 59, 55, 50, 45, 40 }, standardWeights));

        float[] dadgadWeights = {2, 2, 3, 4, 5, 6};
        key = this.getResources().getString(StringIds.guitar_dadgad);
            tunings.put(key, new QuestionData(key, new int[] {62, 57, 55, 50, 45, 38 }, dadgadWeights));

        key = this.getResources().getString(StringIds.bass_guitar);
        tunings.put(key, new QuestionData(key, new int[] {43, 38, 33, 28}, new float[]{6, 8, 10, 12}));


        key = this.getResources().getString(StringIds.Ukulele_GCEA);
        tunings.put(key, new QuestionData(key, new int[] {69, 64, 60, 67}, new float[]{4, 6, 8, 4, -12}));

        // This must run before buildCells, which adds each new cell into strings.get(i).
        rebuildStrings();

		// Cells
        buildCells();

		viewWidth = fretCount * fixedCellLength;
        setOnClickListener(this);
	}

	/**
	 * Empties the string list and adds stringCount new StringColumns, which drops all old cells.
	 * It must run after stringCount changes and before buildCells.
	 */
	private void rebuildStrings() {

		if (strings != null) {
			strings.clear();
		}

        for (int i = 0; i < stringCount; i++) {
            StringColumn string = new StringColumn(this);
            strings.add(string);
        }
    }

    /**
     * Lays out stringCount times fretCount cells string by string, so cellIndex = string *
     * fretCount + fret. Unrotated, with fretWidth 64, string 2 at fret 1 gets Rect(80, 128, 160,
     * 192). Rotated, the same cell gets Rect(128, 80, 192, 160).
     */
    private void buildCells() {
        int index = 0;
        int origin = 0;
        for (int i = 0; i < stringCount; i++) {
            for (int j = 0; j < fretCount; j++) {
                int offset = j * fixedCellLength;
                FretCell fret = new FretCell(this);
                fret.fretIndex = j;
                fret.stringIndex = i;
                fret.cellIndex = index;
                fret.noteName = Integer.toString(index);
                if (rotate) {
                    fret.bounds = new Rect(origin, offset, origin + fretWidth,
                        offset + fixedCellLength);
                }
                else {
                    fret.bounds = new Rect(offset, origin, offset + fixedCellLength,
                        origin + fretWidth);
                }
                ((StringColumn)this.strings.get(i)).cells.add(fret);
                index ++;
            }
            // Each string's band starts where the previous band ended.
            origin += fretWidth;
        }
    }

	/**
	 * Paints the cell backgrounds first, then frets, nut, markers and strings in a second pass.
	 * The second pass means no background can cover a line that belongs to a neighboring cell.
	 */
	private void drawNeck() {

		for (Iterator iterator = strings.iterator(); iterator.hasNext();) {
			StringColumn stringColumn = (StringColumn) iterator.next();
			for (Iterator iterator2 = stringColumn.cells.iterator(); iterator2
					.hasNext();) {
				FretCell fretCell = (FretCell) iterator2.next();
				final boolean selected = fretCell.noteNumber == selectedNote;

				// Cell background
				paint.reset();
				if (selected)
					paint.setColor(megaRedColor);
				else
					paint.setColor(neckColor);
				paint.setAntiAlias(true);
				paint.setAlpha(255);
				// When target_note is empty, highlightedFrets is empty, so with highlighting on
				// every cell is dimmed.
				if (highlightTargetFrets && !highlightedFrets.contains(fretCell.fretIndex)) {
					paint.setAlpha(100);
				}
				paint.setStyle(Paint.Style.FILL);
				paint.setStrokeWidth(1);
				canvas.drawRect(fretCell.bounds, paint);
			}
		}

		for (Iterator iterator = strings.iterator(); iterator.hasNext();) {
			StringColumn stringColumn = (StringColumn) iterator.next();
			for (Iterator iterator2 = stringColumn.cells.iterator(); iterator2
					.hasNext();) {
				FretCell fretCell = (FretCell) iterator2.next();
                if (rotate) {
                    paint.setAntiAlias(true);
                    Point one = new Point();
                    Point two = new Point();

                    paint.setStyle(Paint.Style.FILL_AND_STROKE);

                    // Nut or line?
                    if (fretCell.fretIndex == 0) {
                        // Nut (skeumorphic)
                        one.x = fretCell.bounds.left;
                        one.y = fretCell.bounds.bottom - 5;
                        two.x = fretCell.bounds.right;
                        two.y = fretCell.bounds.bottom - 5;
                        paint.setColor(nutColor);
                        paint.setStrokeWidth(fretStrokeWidth * 4);
                        canvas.drawLine(one.x, one.y, two.x, two.y, paint);
                        // In the rotated view, the nut cell skips the string line and marker code
                        // below, so no string is drawn over the nut.
                        continue;

                    } else {
                        // Line (flat)
                        one.x = fretCell.bounds.left;
                        one.y = fretCell.bounds.bottom;
                        two.x = fretCell.bounds.right;
                        two.y = fretCell.bounds.bottom;
                        paint.setColor(fretColor);
                        paint.setStrokeWidth(fretStrokeWidth);
                        canvas.drawLine(one.x, one.y, two.x, two.y, paint);

                        // Fret marker
                        if (markerFrets.contains(fretCell.fretIndex)
                                && fretCell.stringIndex == (stringCount - 1) / 2) {
                            int cellMidheight = fretCell.bounds.centerY();
                            int cellRight = fretCell.bounds.right;
                            paint.setColor(fretMarkerColor);
                            paint.setAlpha(100);
                            paint.setStyle(Paint.Style.FILL_AND_STROKE);
                            canvas.drawCircle(cellRight, cellMidheight, 10, paint);
                        }
                    }

                    // Strings
                    one.x = fretCell.bounds.left;
                    one.y = fretCell.bounds.centerY();
                    two.x = fretCell.bounds.right;
                    two.y = fretCell.bounds.centerY();
                    one.x = fretCell.bounds.centerX();
                    one.y = fretCell.bounds.top;
                    two.x = fretCell.bounds.centerX();
                    two.y = fretCell.bounds.bottom;
                    paint.setColor(stringColor);
                    // Rotated columns hold the strings in reverse order, so the weight is read
                    // from the opposite end of the array.
                    paint.setStrokeWidth(stringWidths[stringCount - fretCell.stringIndex - 1]);
                    canvas.drawLine(one.x, one.y, two.x, two.y, paint);
                } else {
                    paint.setAntiAlias(true);
                    Point a = new Point();
                    Point b = new Point();

                    paint.setStyle(Paint.Style.FILL_AND_STROKE);
                    // The first cell of each string draws the nut
                    if (fretCell.fretIndex == 0) {
                        // The unrotated nut cell also draws no string line; the string is drawn
                        // only in the else branch below.
                        a.x = fretCell.bounds.right - 5;
                        b.x = fretCell.bounds.right - 5;
                        a.y = fretCell.bounds.top;
                        b.y = fretCell.bounds.bottom;
                        paint.setColor(nutColor);
                        paint.setStrokeWidth(fretStrokeWidth * 4);
                        canvas.drawLine(a.x, a.y, b.x, b.y, paint);
                    } else {
                        a.x = fretCell.bounds.right;
                        b.x = fretCell.bounds.right;
                        a.y = fretCell.bounds.top;
                        b.y = fretCell.bounds.bottom;
                        paint.setColor(fretColor);
                        paint.setStrokeWidth(fretStrokeWidth);
                        canvas.drawLine(a.x, a.y, b.x, b.y, paint);
                        if (markerFrets.contains(fretCell.fretIndex)) {
                            if (fretCell.stringIndex == (stringCount - 1) / 2) {
                                int cellMidWidth = fretCell.bounds.centerX();
                                int cellBottom = fretCell.bounds.bottom;
                                paint.setColor(fretMarkerColor);
                                paint.setAlpha(100);
                                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                                canvas.drawCircle(cellMidWidth, cellBottom, 10, paint);
                            }
                        }
                        // Draw the string
                        a.x = fretCell.bounds.left;
                        b.x = fretCell.bounds.right;
                        a.y = fretCell.bounds.centerY();
                        b.y = fretCell.bounds.centerY();
                        paint.setColor(stringColor);
                        paint.setStrokeWidth(stringWidths[fretCell.stringIndex]);
                        canvas.drawLine(a.x, a.y, b.x, b.y, paint);
                    }
                }
			}
		}
	}

	/**
	 * Draws a translucent circle with a centered note name on the cell. This happens only on the
	 * open-string cell, when labelKeys is set, or when the cell matches the selected note by name
	 * or by pitch.
	 */
	private void drawLabels() {

		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		Rect rectangle = new Rect();

		for (Iterator iterator = strings.iterator(); iterator.hasNext();) {
			StringColumn stringColumn = (StringColumn) iterator.next();
			for (Iterator iterator2 = stringColumn.cells.iterator(); iterator2.hasNext();) {
				FretCell fretCell = (FretCell) iterator2.next();
				paint.reset();
				paint.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL));
				// The text size follows the band width: a fretWidth of 64 gives 32-pixel text.
				paint.setTextSize(fretWidth / 2);
				paint.setStrokeWidth(1);
				String label = fretCell.label;
				paint.measureText(label, 0, label.length());
				paint.setTextAlign(Paint.Align.CENTER);
				paint.getTextBounds(label, 0, label.length(), rectangle);

				float xText = fretCell.bounds.centerX();
				// The baseline is moved down by half the measured text height, so the glyphs sit
				// centered on the circle rather than above it.
				float yText = fretCell.bounds.centerY() + (rectangle.height() / 2);
				int radius = fretCell.bounds.height() / 3;
				int xCircle = fretCell.bounds.centerX();
				int yCircle = fretCell.bounds.centerY();

				paint.setColor(labelCircleColor);
				paint.setAlpha(100);

				// Circle color and alpha
				boolean sameNameSelected = false;
				boolean samePitchSelected = false;
				if (selectedNote >= 0) {
					if (this.showSameName && fretCell.label.equals(noteName(selectedNote))) {
						sameNameSelected = true;
						paint.setAlpha(200);
						paint.setColor(sameNameColor);
					}

					// This check runs after the same-name check, so a cell with the exact selected
					// pitch takes the same-pitch color even though its name also matches.
					if (fretCell.noteNumber == selectedNote) {
						paint.setAlpha(200);
						paint.setColor(samePitchColor);
						samePitchSelected = true;
					}
				}

				// Only paint labels on the nut, for selected notes or if the labelKeys setting is true
				if ((fretCell.fretIndex == 0) || (this.labelKeys) || sameNameSelected || samePitchSelected) {

					// Draw the circle
					paint.setStyle(Paint.Style.FILL_AND_STROKE);
					canvas.drawCircle(xCircle, yCircle, radius, paint);

					// Then its label
					paint.setColor(labelColor);
					paint.setAlpha(255);
					if (canvas != null) {
						if (labelRotation != 0) {
							// The canvas is turned about the circle center, the text is drawn, and
							// the canvas is turned back, so later cells are drawn unrotated.
							canvas.rotate(-labelRotation, xCircle, yCircle);
							canvas.drawText(label, xText, yText, paint);
							canvas.rotate(labelRotation, xCircle, yCircle);
						} else {
							canvas.drawText(label, xText, yText, paint);
						}
					}
				}
			}
		}
	}


	/**
	 * Collects the fret index of every cell whose label equals target_note. A note found on
	 * several strings adds the same fret more than once. An empty target leaves the list empty.
	 */
	private void updateHighlights() {
		// Get frets which need hightlighting
		highlightedFrets.clear();
		if (!this.target_note.equals("")) {
			for (Iterator iterator = strings.iterator(); iterator.hasNext();) {
				StringColumn stringColumn = (StringColumn) iterator.next();
				for (Iterator iterator2 = stringColumn.cells.iterator(); iterator2
						.hasNext();) {
					FretCell fretCell = (FretCell) iterator2
							.next();
					if (fretCell.label.equals(target_note)) {
						highlightedFrets.add(Integer.valueOf(fretCell.fretIndex));
					}							
				}
			}
			invalidate();
		}
	}

	

	/**
	 * Returns the transposition of the current tuning.
	 * 
	 * @return the transposition
	 */
	public int getTranspose() {
		return transpose;
	}

	@Override
	public void onClick(View widget) {
	}

	/**
	 * Redraws the whole neck each time. The offscreen canvas is cleared to black before drawNeck
	 * and drawLabels, so nothing from the previous frame remains.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		// This draws bitmap and copies bitmap to main canvas

		super.onDraw(canvas);
		if (bitmap == null) {
			// The bitmap is created lazily at the measured size. onSizeChanged sets it to null, so
			// a resize makes a new buffer of the right size here.
			bitmap = Bitmap.createBitmap(this.getMeasuredWidth(), this.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
			this.canvas = new Canvas(bitmap);
		}

		updateHighlights();
		
		// Actual drawing
		if (this.canvas != null) {
			paint.reset();
			this.canvas.drawColor(Color.BLACK);
		}

		drawNeck();
		drawLabels();


		paint.reset();
		canvas.drawBitmap(bitmap, 0, 0, paint);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		int width;
		int height;

		// Measure Width
		if (widthMode == MeasureSpec.EXACTLY) {
			// Parent has told us how big to be. So be it.
			width = widthSize;
		} else {
			if (widthMode == MeasureSpec.AT_MOST)
				width = Math.min(maxWidth, widthSize);
			else {
				width = defaultWidth;
			}
		}

		// Measure Height
		if (heightMode == MeasureSpec.EXACTLY) {
			// Parent has told us how big to be. So be it.
			height = heightSize;
		} else if (heightMode == MeasureSpec.AT_MOST) {
			// Can't be bigger than...
			height = Math.min(defaultHeight, heightSize);
		} else {
			// Be whatever you want
			height = defaultHeight;
		}

		//MUST CALL THIS
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onSizeChanged(int width, int height, int previousWidth, int previousHeight) {
		super.onSizeChanged(width, height, previousWidth, previousHeight);

		this.viewHeight = height;
		this.viewWidth = width; 

		// Reset buffer
		if (this.bitmap != null) {
			// The old buffer has the old size, so it is freed here. onDraw creates the new one.
			this.bitmap.recycle();
			this.bitmap = null;
		}

		// Update drawing data
		viewWidth = width;

		updateCellSizes();

		this.setTuning(tuningName);

		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			touchX = (int)event.getX();
			touchY = (int)event.getY();
			int n = this.noteAt(touchX, touchY);
			this.selectedNote = n;
			invalidate();
		}
		
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (!hold)
				this.selectedNote = -1;
			invalidate();
		}

		return super.onTouchEvent(event);
	}

	 void setHighlight_target_frets(boolean highlight_target_frets) {
		this.highlightTargetFrets = highlight_target_frets;
	}

	public void setHold(boolean hold) {
		this.hold = hold;
	}
	
	public void setRotate(boolean r) {
		rotate = r;
	}


    public void setShow_same_name(boolean b) {
        this.showSameName = b;
    }


    public void setTarget_note(String note) {
        this.target_note = note;
        invalidate();
    }

    /**
     * Switches to the named tuning, falling back to standard guitar tuning,
     * and re-creates the strings and cells for it.
     *
     * @param name Name of the tuning to switch to.
     */
    public final void setTuning(String name) {
        QuestionData data = (QuestionData) tunings.get(name);
        if (data == null) {
            // Fall back to standard guitar tuning
            data = (QuestionData) tunings
                    .get(getResources().getString(StringIds.guitar_standard));
        }

        tuningName = data.prompt;
        // Stringcount
        stringCount = data.indices.length;
        transpose = data.transposition;

		// Cell sizes must be current before buildCells, which uses fretWidth and fretCount to make
		// the rectangles.
		updateCellSizes();

		stringWidths = data.weights;
		rebuildStrings();
        buildCells();

        int j = 0;
        StringColumn stringColumn;
        FretCell fretCell;
        for (Iterator iterator = strings.iterator(); iterator.hasNext();) {
            stringColumn = (StringColumn) iterator.next();
            int openNote = data.indices[j];
            // Rotated columns run in reverse order, so the first column takes the last open note.
            if (this.rotate) {
                openNote = data.indices[data.indices.length - j - 1];
            }
            int step = 0;

            for (Iterator iterator2 = stringColumn.cells.iterator(); iterator2
                    .hasNext(); step++) {
                fretCell = (FretCell) iterator2
                        .next();
                // Each fret raises the open note by one. For example, open 64 at fret 3 gives 67,
                // and noteName(67) = "G".
                fretCell.noteNumber = openNote + step;
                fretCell.label = noteName(fretCell.noteNumber);
                fretCell.noteName = noteName(fretCell.noteNumber);
            }

            j++;
        }
    }
    public String getTarget_note() {
        return this.target_note;
    }
}
