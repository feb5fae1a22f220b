/*
 * Keeps the grid activity for a DrawSelectionListener but declares no methods of its own.
 */
package app.draw;

import app.camera.ui.listener.DrawSelectionListener;

import com.dorsanor.dave.activity.GridDrawActivity;

public class GridDrawListener implements DrawSelectionListener {
    public final GridDrawActivity activity;

    public GridDrawListener(GridDrawActivity activity) {
        this.activity = activity;
    }
}
