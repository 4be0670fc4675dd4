// Replacement for the pattern-lock library's PatternLockView (written from its callers): a grid of
// dots the user connects with a finger.
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a dotCount x dotCount grid. A touch hits a dot when it lands within 0.35 of a cell's size
 * from the cell's centre; each dot joins the pattern once. The finished pattern stays drawn in the
 * correct-state colour until clearPattern() or the next touch.
 */
public class PatternLockView extends View {

    /** One dot of the grid, by row and column from the top left. */
    public static class Dot {
        private final int row;
        private final int column;

        public Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }

    private static final float HIT_RADIUS = 0.35f;

    private int dotCount = 3;
    private float dotNormalSize;
    private int normalStateColor = Color.WHITE;
    private int correctStateColor = Color.WHITE;
    private boolean inStealthMode;
    private boolean tactileFeedbackEnabled;
    private boolean inputEnabled = true;

    private final List<Dot> pattern = new ArrayList<>();
    private boolean[][] selected = new boolean[dotCount][dotCount];
    private final List<PatternLockViewListener> listeners = new ArrayList<>();
    private boolean drawing;
    private float touchX;
    private float touchY;

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PatternLockView(Context context) {
        this(context, null);
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        dotNormalSize = 10 * density;
        dotPaint.setStyle(Paint.Style.FILL);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        pathPaint.setStrokeWidth(3 * density);
    }

    /** Grid size (n x n); also clears the pattern. */
    public void setDotCount(int dotCount) {
        this.dotCount = dotCount;
        resetPattern();
        requestLayout();
    }

    public int getDotCount() {
        return dotCount;
    }

    /** Diameter of an unselected dot, in px. */
    public void setDotNormalSize(int dotNormalSize) {
        this.dotNormalSize = dotNormalSize;
        invalidate();
    }

    /** Stroke width of the path, in px. */
    public void setPathWidth(int pathWidth) {
        pathPaint.setStrokeWidth(pathWidth);
        invalidate();
    }

    /** Only mode 0 (correct) is used; the pattern is always drawn in the correct-state colour. */
    public void setViewMode(int viewMode) {
        // The mode is ignored here, unlike the library's view, where mode 2 (wrong) paints the
        // pattern in the wrong-state colour.
        invalidate();
    }

    /** Accepted for the callers; dots are drawn without animation. */
    public void setDotAnimationDuration(int duration) {
    }

    /** Accepted for the callers; the path is drawn without animation. */
    public void setPathEndAnimationDuration(int duration) {
    }

    /** When true, the path and the selected dots are not drawn. */
    public void setInStealthMode(boolean inStealthMode) {
        this.inStealthMode = inStealthMode;
        invalidate();
    }

    /** When true, each new dot gives a haptic tick. */
    public void setTactileFeedbackEnabled(boolean tactileFeedbackEnabled) {
        this.tactileFeedbackEnabled = tactileFeedbackEnabled;
    }

    /** When false, touches are ignored. */
    public void setInputEnabled(boolean inputEnabled) {
        this.inputEnabled = inputEnabled;
    }

    /** Colour of the path and the selected dots; the pattern on screen is repainted at once. */
    public void setCorrectStateColor(int correctStateColor) {
        this.correctStateColor = correctStateColor;
        invalidate();
    }

    public void addPatternLockListener(PatternLockViewListener listener) {
        listeners.add(listener);
    }

    /** Removes the pattern and tells the listeners (onCleared). */
    public void clearPattern() {
        resetPattern();
        for (PatternLockViewListener listener : listeners) {
            listener.onCleared();
        }
    }

    private void resetPattern() {
        pattern.clear();
        selected = new boolean[dotCount][dotCount];
        drawing = false;
        invalidate();
    }

    /** A side the layout leaves open follows the other one, so the grid stays square. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode == MeasureSpec.UNSPECIFIED || (heightMode == MeasureSpec.AT_MOST && height > width)) {
            height = width;
        }
        if (widthMode == MeasureSpec.UNSPECIFIED || (widthMode == MeasureSpec.AT_MOST && width > height)) {
            width = height;
        }
        setMeasuredDimension(width, height);
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) dotCount;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) dotCount;
    }

    private float centerX(int column) {
        return getPaddingLeft() + cellWidth() * (column + 0.5f);
    }

    private float centerY(int row) {
        return getPaddingTop() + cellHeight() * (row + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        boolean showPattern = !inStealthMode && !pattern.isEmpty();
        if (showPattern) {
            pathPaint.setColor(correctStateColor);
            Dot previous = null;
            for (Dot dot : pattern) {
                if (previous != null) {
                    canvas.drawLine(centerX(previous.getColumn()), centerY(previous.getRow()),
                            centerX(dot.getColumn()), centerY(dot.getRow()), pathPaint);
                }
                previous = dot;
            }
            if (drawing) {
                canvas.drawLine(centerX(previous.getColumn()), centerY(previous.getRow()), touchX, touchY, pathPaint);
            }
        }
        for (int row = 0; row < dotCount; row++) {
            for (int column = 0; column < dotCount; column++) {
                boolean isSelected = showPattern && selected[row][column];
                dotPaint.setColor(isSelected ? correctStateColor : normalStateColor);
                float radius = dotNormalSize / 2 * (isSelected ? 1.5f : 1f);
                canvas.drawCircle(centerX(column), centerY(row), radius, dotPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!inputEnabled || !isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                resetPattern();
                drawing = true;
                for (PatternLockViewListener listener : listeners) {
                    listener.onStarted();
                }
                hitTest(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getHistorySize(); i++) {
                    hitTest(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                hitTest(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                hitTest(event.getX(), event.getY());
                drawing = false;
                if (!pattern.isEmpty()) {
                    for (PatternLockViewListener listener : listeners) {
                        listener.onComplete(new ArrayList<>(pattern));
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                break;
            default:
                return true;
        }
        touchX = event.getX();
        touchY = event.getY();
        invalidate();
        return true;
    }

    /** Adds the dot whose cell centre lies within the hit radius of (x, y), if not yet in the pattern. */
    private void hitTest(float x, float y) {
        float cellWidth = cellWidth();
        float cellHeight = cellHeight();
        if (cellWidth <= 0 || cellHeight <= 0) {
            return;
        }
        int column = (int) Math.floor((x - getPaddingLeft()) / cellWidth);
        int row = (int) Math.floor((y - getPaddingTop()) / cellHeight);
        if (row < 0 || row >= dotCount || column < 0 || column >= dotCount || selected[row][column]) {
            return;
        }
        float dx = x - centerX(column);
        float dy = y - centerY(row);
        float radius = HIT_RADIUS * Math.min(cellWidth, cellHeight);
        if (dx * dx + dy * dy > radius * radius) {
            return;
        }
        selected[row][column] = true;
        pattern.add(new Dot(row, column));
        if (tactileFeedbackEnabled) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        for (PatternLockViewListener listener : listeners) {
            listener.onProgress(new ArrayList<>(pattern));
        }
    }
}
