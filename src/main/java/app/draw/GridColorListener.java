/*
 * Stores each color chosen on the circle picker in the grid activity's backgroundColor field and
 * then calls applyPadding.
 */
package app.draw;

import com.github.mata1.simpledroidcolorpicker.pickers.CircleColorPicker;
import com.dorsanor.dave.activity.GridDrawActivity;

public class GridColorListener implements CircleColorPicker.OnColorChangedListener {
    public final GridDrawActivity activity;

    public GridColorListener(GridDrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorChanged(int color) {
        this.activity.backgroundColor = color;
        this.activity.applyPadding();
    }
}
