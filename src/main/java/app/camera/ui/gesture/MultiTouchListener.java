package app.camera.ui.gesture;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import app.camera.ui.listener.PopupAnchor;

import com.dorsanor.dave.collage.Vector2D;
import com.dorsanor.dave.view.StickerRootView;

/**
 * Drags a view with one finger, scales and rotates it with two, and opens its popup on a tap.
 */
public class MultiTouchListener implements View.OnTouchListener {

    /** Raw point of the first finger's down. */
    public float downX, downY;
    /** Raw point of the previous single-finger move. */
    public float lastX, lastY;
    /** True once the touch is a drag or a two-finger gesture rather than a tap. */
    public boolean moved;
    /** True while a two-finger gesture is running. */
    public boolean scaling;
    /** True after a finger was lifted, so the next single-finger move re-takes the last point. */
    public boolean resetLast;

    /** Vector from pointer 0 to pointer 1 when the second finger went down; never normalized. */
    public final Vector2D startVector = new Vector2D();
    public float startLength;
    public float startScale;
    public float startRotation;

    public MultiTouchListener() {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                lastX = downX;
                lastY = downY;
                moved = false;
                scaling = false;
                resetLast = false;
                // Only the touched sticker stays selected, so only its frame shows.
                if (view.getParent() instanceof StickerRootView) {
                    ((StickerRootView) view.getParent()).deselectAll();
                    view.setSelected(true);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger rules out a tap; a third finger re-takes the start from pointers
                // 0 and 1.
                moved = true;
                scaling = true;
                setPointerVector(startVector, view, event);
                startLength = startVector.length();
                startScale = view.getScaleX();
                startRotation = view.getRotation();
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    if (scaling) {
                        Vector2D current = new Vector2D();
                        setPointerVector(current, view, event);
                        // Scale follows the finger spread: start 1.0, with fingers going from 100
                        // to 150 px apart, gives 1.5.
                        float scale = startScale * current.length() / startLength;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                        // angleBetween normalizes its arguments, so the start vector is copied.
                        Vector2D from = new Vector2D();
                        from.set(startVector.x, startVector.y);
                        view.setRotation(startRotation + Vector2D.angleBetween(from, current));
                    }
                } else {
                    // Raw coordinates, because local ones shift as the view itself is translated.
                    float x = event.getRawX();
                    float y = event.getRawY();
                    if (resetLast) {
                        // The remaining finger is taken as the new last point, so the view does
                        // not jump.
                        lastX = x;
                        lastY = y;
                        resetLast = false;
                    }
                    float dx = x - lastX;
                    float dy = y - lastY;
                    // Moves inside the touch slop are never applied, since lastX and lastY advance
                    // anyway.
                    if (!moved) {
                        float distance = (float) Math.hypot(x - downX, y - downY);
                        if (distance > ViewConfiguration.get(view.getContext()).getScaledTouchSlop()) {
                            moved = true;
                        }
                    }
                    if (moved) {
                        view.setTranslationX(view.getTranslationX() + dx);
                        view.setTranslationY(view.getTranslationY() + dy);
                    }
                    lastX = x;
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                scaling = false;
                // getRawX reads pointer 0, which may now be the finger that stayed down, at a
                // different point.
                resetLast = true;
                break;
            case MotionEvent.ACTION_UP:
                // Only a touch that never left the slop and never had a second finger opens the
                // popup.
                if (!moved && view instanceof PopupAnchor) {
                    ((PopupAnchor) view).showPopup(event.getRawX(), event.getRawY());
                }
                break;
        }
        // Consuming ACTION_DOWN is what keeps the following events of the gesture coming here.
        return true;
    }

    /**
     * Sets the vector from pointer 0 to pointer 1 in the parent's space; event coordinates are
     * local to the view, so they are mapped through its scale and rotation.
     */
    private static void setPointerVector(Vector2D vector, View view, MotionEvent event) {
        float[] v = {event.getX(1) - event.getX(0), event.getY(1) - event.getY(0)};
        // mapVectors ignores translation, so only scale and rotation act on the difference.
        view.getMatrix().mapVectors(v);
        vector.set(v[0], v[1]);
    }
}
