/*
 * A gesture state machine over one matrix: ACTION_DOWN starts a drag from the view's current
 * matrix, a second finger switches to a zoom around the fingers' midpoint, and any lift ends the
 * gesture. Each move rebuilds the matrix from savedMatrix plus the whole gesture so far, so errors
 * don't add up. The result shows only when the ImageView uses ScaleType.MATRIX.
 */
package touch;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Moves an ImageView's image with one finger and zooms it with two, through its image matrix.
 */
public final class PhotoTouchListener implements View.OnTouchListener {
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    /** Finger distances below this many pixels are too close to scale from. */
    private static final float MIN_SPAN = 10f;

    private final Matrix matrix = new Matrix();
    /**
     * Snapshot taken when a drag or zoom begins; every move starts over from it.
     */
    private final Matrix savedMatrix = new Matrix();
    private final PointF start = new PointF();
    private final PointF mid = new PointF();
    private float oldSpan;
    private int mode = NONE;

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        ImageView view = (ImageView) v;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                matrix.set(view.getImageMatrix());
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldSpan = span(event);
                // When the fingers are closer than MIN_SPAN, the mode stays DRAG and moves keep
                // following pointer 0.
                if (oldSpan > MIN_SPAN) {
                    savedMatrix.set(matrix);
                    mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // A finger that stays down doesn't resume dragging; only a new ACTION_DOWN does.
                mode = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.set(savedMatrix);
                    matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                } else if (mode == ZOOM && span(event) > MIN_SPAN) {
                    // Fingers going from 100 px apart to 200 px apart give 200 / 100 = 2, scaled
                    // about mid.
                    float scale = span(event) / oldSpan;
                    matrix.set(savedMatrix);
                    matrix.postScale(scale, scale, mid.x, mid.y);
                }
                break;
        }
        // Applied on every event, even ones that changed nothing; returning true keeps the rest of
        // the gesture coming here.
        view.setImageMatrix(matrix);
        return true;
    }

    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
