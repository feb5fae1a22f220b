package app.draw;

import app.color.ColorChangeListener;

import com.dorsanor.dave.activity.GridDrawActivity;

/**
 * A colour change is stored as the background and reapplied through the same path as padding
 * changes.
 */
public class GridColorListener implements ColorChangeListener {
    public final GridDrawActivity activity;

    public GridColorListener(GridDrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorChanged(int color) {
        this.activity.backgroundColor = color;
        GridDrawActivity.applyPaddingOf(this.activity);
    }
}
