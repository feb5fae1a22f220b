package app.camera.ui.listener;

/**
 * Marker for the listener a MagicImageView holds to report its selection.
 */
public interface DrawSelectionListener {
}
