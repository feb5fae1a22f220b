package app.camera.ui.listener;

/**
 * A view that opens a popup at the given raw screen point when tapped.
 */
public interface PopupAnchor {
    /**
     * Called by MultiTouchListener on ACTION_UP, only when the touch never moved.
     */
    void showPopup(float x, float y);
}
