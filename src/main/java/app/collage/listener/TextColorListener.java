package app.collage.listener;

import app.widget.color.OnColorSelectedListener;

import com.dorsanor.dave.activity.base.BaseCollageActivity;

public class TextColorListener implements OnColorSelectedListener {

    public final BaseCollageActivity activity;

    public TextColorListener(BaseCollageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorSelected(int color) {
        // Applies the picked color straight to the text input; nothing else changes.
        activity.textInput.setTextColor(color);
    }
}
