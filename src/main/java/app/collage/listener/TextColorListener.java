/*
 * Applies each color reported by the circle color picker straight to the activity's text input, so
 * the text changes color as the user picks.
 */
package app.collage.listener;

import com.github.mata1.simpledroidcolorpicker.pickers.CircleColorPicker;
import com.dorsanor.dave.activity.base.BaseCollageActivity;

public class TextColorListener implements CircleColorPicker.OnColorChangedListener {

    public final BaseCollageActivity activity;

    public TextColorListener(BaseCollageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorChanged(int color) {
        activity.textInput.setTextColor(color);
    }
}
