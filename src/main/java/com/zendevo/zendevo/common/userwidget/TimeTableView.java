/*
 * Shows a week as a grid of seven day columns, Sunday first, by 24 hour rows, and draws each cell
 * in the color of its CellType. A press records the drag start cell, and each move or release
 * fills the rectangle between that start and the current cell with the type chosen through
 * setColor. Cell sizes are only known after onSizeChanged, and both drawing and the mapping from
 * touch to cell divide by them. getRecordingSchedule and setRecordingSchedule convert the grid to
 * and from one long per day, with two bits per hour.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.util.CommonUtils;

public class TimeTableView extends View {

    private Paint textPaint;
    private Paint gridPaint;

    private Paint eventPaint;
    private Paint schedulePaint;
    private Paint nonePaint;

    /**
     * Width in pixels of the label strips along the left (hours) and the top (days); the grid
     * starts this far in on both axes.
     */
    private final int margin;
    private final int bottomPadding;
    /**
     * Column and row of the cell where the drag began and of the cell it is over now; -1 means not
     * yet set.
     */
    private int dragStartCol = -1;
    private int dragStartRow = -1;
    private int dragEndCol = -1;
    private int dragEndRow = -1;
    private float cellWidth;
    private float cellHeight;
    /**
     * Type written into cells by later drags; changing it never repaints cells that are already
     * set.
     */
    private CellType selectedType = CellType.Schedule;

    /**
     * When false, touches go to the default View handling, only every sixth hour gets a label, and
     * horizontal grid lines are left out.
     */
    private boolean touchEnabled = true;

    public enum CellType {
        Schedule(0), Event(1), None(2);

        /**
         * The int argument is not stored, so only the identity of each constant matters; the
         * schedule bit codes are chosen separately in getRecordingSchedule.
         */
        CellType(int value) {}
    }
    /**
     * Indexed [day][hour]; entries start as null, and null is drawn and encoded the same as
     * Schedule.
     */
    private CellType[][] cells;

    public TimeTableView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        margin = CommonUtils.dpToPx(getContext(), 44.0F);
        bottomPadding = CommonUtils.dpToPx(getContext(), 10.0F);
        initPaints();
    }

    /**
     * Positions each cell from the left and top margins; any value that is not None or Event,
     * including null, falls through to schedulePaint.
     */
    private void drawCells(Canvas canvas) {
        for (int i = 0; i < 7; i++) {
            for (int j = 0; j < 24; j++) {
                if (cells[i][j] == CellType.None) {
                    canvas.drawRect(new RectF(i * cellWidth + margin, j * cellHeight + margin,
                            (i + 1) * cellWidth + margin, (j + 1) * cellHeight + margin), nonePaint);
                } else if (cells[i][j] == CellType.Event) {
                    canvas.drawRect(new RectF(i * cellWidth + margin, j * cellHeight + margin,
                            (i + 1) * cellWidth + margin, (j + 1) * cellHeight + margin), eventPaint);
                } else {
                    canvas.drawRect(new RectF(i * cellWidth + margin, j * cellHeight + margin,
                            (i + 1) * cellWidth + margin, (j + 1) * cellHeight + margin), schedulePaint);
                }

            }
        }
    }

    /**
     * Only interior boundaries are drawn, columns 1 to 6 and rows 1 to 23; vertical lines run from
     * the top margin down to the bottom padding.
     */
    private void drawGrid(Canvas canvas) {
        // Draw vertical lines
        for (int i = 1; i < 7; i++) {
            canvas.drawLine(i * cellWidth + margin, margin, i * cellWidth + margin,
                    getHeight() - bottomPadding, gridPaint);
        }

        // In read-only mode the hour rows stay undivided, so only the day separators show.
        if (!touchEnabled) {
            return;
        }
        // Draw horizontal lines
        for (int i = 1; i < 24; i++) {
            // Horizontal lines run to the full view width rather than stopping at the last column
            // edge.
            canvas.drawLine(margin, i * cellHeight + margin, getWidth(), i * cellHeight + margin,
                    gridPaint);
        }

    }

    /**
     * Draws 25 hour labels, one per row boundary including 24:00, centred in the left strip, then
     * one day label centred over each column in the top strip.
     */
    private void drawLabels(Canvas canvas) {
        // Draw time labels
        for (int i = 0; i <= 24; i++) {
            String text = String.valueOf(i) + ":00";
            float textWidth = textPaint.measureText(text);
            float timeLabelStartX = margin / 2 - textWidth / 2;
            Rect bounds = new Rect();
            textPaint.getTextBounds(text, 0, text.length(), bounds);
            // The baseline sits one text height below the row boundary, so each label hangs just
            // under its line; for example, i = 3 puts it at margin + 3 * cellHeight + text height.
            float timeLabelStartY = bounds.height() + margin + cellHeight * i;
            // Editable mode labels 0, 2, 4 ... 24; read-only mode labels only 0, 6, 12, 18 and 24.
            if (touchEnabled) {
                if (i % 2 == 0) {
                    canvas.drawText(text, timeLabelStartX, timeLabelStartY, textPaint);
                }
            } else {
                if (i % 6 == 0) {
                    canvas.drawText(text, timeLabelStartX, timeLabelStartY, textPaint);
                }
            }
        }

        // Draw day labels
        String[] labels = {getResources().getString(R.string.maintain_date_sunday), getResources().getString(R.string.maintain_date_monday), getResources().getString(R.string.maintain_date_tuesday), getResources().getString(R.string.maintain_date_wednesday), getResources().getString(R.string.maintain_date_thursday), getResources().getString(R.string.maintain_date_friday), getResources().getString(R.string.maintain_date_saturday)};
        // The label order must match the column index used by cells, with Sunday at column 0.
        for (int i = 0; i < labels.length; i++) {
            String text = labels[i];
            // x centres the text on the column midpoint; y puts the baseline half a text size
            // below the middle of the top strip.
            canvas.drawText(text, margin + cellWidth * i + cellWidth / 2 - textPaint.measureText(text) / 2, textPaint.getTextSize() / 2 + margin / 2, textPaint);
        }
    }

    /**
     * Colors are picked once here from themeStyle (0 selects one set, any other value the other).
     * It also allocates cells, so the grid exists before any setter runs.
     */
    private void initPaints() {
        gridPaint = new Paint();
        gridPaint.setColor(AppState.appSetting.themeStyle == 0 ? getResources().getColor(R.color.dark_reverse_100) : getResources().getColor(R.color.light_reverse_100));
        textPaint = new Paint();
        textPaint.setColor(AppState.appSetting.themeStyle == 0 ? getResources().getColor(R.color.light_reverse_100) : getResources().getColor(R.color.dark_reverse_100));
        textPaint.setTextSize(CommonUtils.dpToPx(getContext(), 12.0F));

        cells = new CellType[7][24];

        eventPaint = new Paint();
        eventPaint.setColor(AppState.appSetting.themeStyle == 0 ? getResources().getColor(R.color.light_green) : getResources().getColor(R.color.dark_green));
        schedulePaint = new Paint();
        schedulePaint.setColor(AppState.appSetting.themeStyle == 0 ? getResources().getColor(R.color.light_blue) : getResources().getColor(R.color.dark_blue));
        nonePaint = new Paint();
        nonePaint.setColor(AppState.appSetting.themeStyle == 0 ? getResources().getColor(R.color.light_timetableview_none) : getResources().getColor(R.color.dark_timetableview_none));
    }

    /**
     * Cells outside the current rectangle keep their values, so shrinking a drag does not undo
     * cells it already filled.
     */
    private void selectCell(int col, int row) {
        // Touches outside the grid are ignored, which leaves the drag end at the last valid cell.
        if (col < 0 || col >= 7 || row < 0 || row >= 24) {
            return;
        }

        dragEndCol = col;
        dragEndRow = row;
        for (int i = 0; i < 7; i++) {
            for (int j = 0; j < 24; j++) {
                // Nothing is filled before the first ACTION_DOWN has set the start cell.
                if (dragStartCol == -1 || dragStartRow == -1 || dragEndCol == -1 || dragEndRow == -1) {
                    continue;
                }
                // Together the four branches accept a cell when its column lies between the start
                // and end columns, in either order, and its row does the same; for example, start
                // (5, 10) and end (3, 8) fill columns 3 to 5 and rows 8 to 10.
                if (i >= dragStartCol && i <= dragEndCol && j >= dragStartRow && j <= dragEndRow) {
                    // Select right and down
                    cells[i][j] = selectedType;
                } else if (i <= dragStartCol && i >= dragEndCol && j <= dragStartRow && j >= dragEndRow) {
                    // Select left and up
                    cells[i][j] = selectedType;
                } else if (i >= dragStartCol && i <= dragEndCol && j <= dragStartRow && j >= dragEndRow) {
                    // Select right and up
                    cells[i][j] = selectedType;
                } else if (i <= dragStartCol && i >= dragEndCol && j >= dragStartRow && j <= dragEndRow) {
                    // Select left and down
                    cells[i][j] = selectedType;
                }
            }
        }
        invalidate();
    }

    /**
     * Over the grid, where x is past the left strip, it asks the parent not to intercept, so drags
     * keep reaching this view; over the hour labels it lets the parent take the gesture.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (touchEnabled){
            if (margin < event.getX()) {
                getParent().requestDisallowInterceptTouchEvent(true);
            } else {
                getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Replaces the grid with a fresh null-filled array, which draws and encodes as all Schedule.
     */
    public void clearSchedule() {
        cells = new CellType[7][24];
        invalidate();
    }

    /**
     * For each day, builds a 48-character binary string with hour 23 in the top bits and hour 0 in
     * the lowest two: None is 00, Event is 10, and anything else is 01.
     */
    public long[] getRecordingSchedule() {
        long[] schedule = new long[7];
        for (int i = 0; i < 7; i++) {
            StringBuilder dayTableSchedule = new StringBuilder();
            // Two bits per hour, hour 23 first
            for (int j = 23; j >= 0; j--) {
                if (cells[i][j] == CellType.None) {
                    dayTableSchedule.append("00");
                } else if (cells[i][j] == CellType.Event) {
                    dayTableSchedule.append("10");
                } else {
                    dayTableSchedule.append("01");
                }
            }
            // 48 bits fit in a positive long. For example, a day with only hour 0 as Event and the
            // rest None gives binary 10 = 2, and an all-Schedule day gives 0x555555555555.
            schedule[i] = Long.parseLong(dayTableSchedule.toString(), 2);
        }
        return schedule;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Cells are drawn after the labels and before the grid, so the lines stay visible on top
        // of the fills.
        drawLabels(canvas);
        drawCells(canvas);
        drawGrid(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Both sizes use int division before being stored as float, so cells are whole pixels; for
        // example, w = 1000 and margin = 130 give 870 / 7 = 124, leaving 2 pixels unused on the
        // right.
        super.onSizeChanged(w, h, oldw, oldh);

        // Set column width & row height
        cellWidth  = (w - margin) / 7;
        cellHeight = (h - margin - bottomPadding) / 24;
    }

    /**
     * Consumes every event to the right of the left strip, so later move and up events arrive
     * here; presses on the hour labels go to the default View handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchEnabled){
            if (margin < event.getX()) {
                int action = event.getActionMasked();
                // Truncating the float maps a position to its cell; for example, margin 132,
                // cellWidth 124 and x = 400 give 268 / 124 = 2.16, which is column 2. A y up to
                // one cell height above the grid also truncates to row 0.
                int col = (int)((event.getX() - margin) / cellWidth);
                int row = (int)((event.getY() - margin) / cellHeight);
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // Touch down
                        dragStartCol = col;
                        // The start is stored even when it is out of range, while selectCell then
                        // ignores the press.
                        dragStartRow = row;
                        selectCell(col, row);
                        break;
                    // A release is handled like a move, so the final position is filled too.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_MOVE:
                        // Drag or up
                        selectCell(col, row);
                        break;
                    default:
                        break;
                }
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    public void setColor(CellType cellType) {
        selectedType = cellType;
    }

    /**
     * Does not invalidate, so the label and grid change appears on the next redraw.
     */
    public void setOnTouch(boolean hasOnTouch) {
        touchEnabled = hasOnTouch;
    }

    /**
     * A null array leaves the grid unchanged; otherwise the array needs at least seven entries,
     * read Sunday first.
     */
    public void setRecordingSchedule(long[] schedule) {
        if (schedule == null) {
            return;
        }

        for (int i = 0; i < 7; i++) {
            StringBuilder dayTableSchedule = new StringBuilder(Long.toBinaryString(schedule[i]));
            // Left-pads the binary text to 48 digits because toBinaryString drops leading zeros;
            // for example, 2 becomes 46 zeros followed by 10.
            for (int j = 48 - dayTableSchedule.length(); j > 0; j--) {
                dayTableSchedule.insert(0, "0");
            }
            // Two bits per hour, hour 23 first
            for (int j = 23, pos = 0; j >= 0; j--, pos += 2) {
                // pos walks the string from the top bits, so the first pair is hour 23; the code
                // 11 falls through to Schedule.
                String code = dayTableSchedule.toString().substring(pos, pos + 2);
                if ("00".equals(code)) {
                    cells[i][j] = CellType.None;
                } else if ("10".equals(code)) {
                    cells[i][j] = CellType.Event;
                } else {
                    cells[i][j] = CellType.Schedule;
                }
            }
        }
        invalidate();
    }
}
