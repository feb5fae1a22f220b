/*
 * Mirrors the border seek bar into the grid activity: each progress change, whether from the user
 * or from code, becomes borderPadding and triggers applyPadding.
 */
package app.draw;

import android.widget.SeekBar;

import app.widget.SeekBarChangeAdapter;

import com.dorsanor.dave.activity.GridDrawActivity;

public class GridSeekBarListener extends SeekBarChangeAdapter {
    public final GridDrawActivity activity;

    public GridSeekBarListener(GridDrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Padding is stored first because applyPadding reads it from the activity.
        this.activity.borderPadding = progress;
        this.activity.applyPadding();
    }
}
