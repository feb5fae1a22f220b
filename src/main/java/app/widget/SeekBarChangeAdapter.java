package app.widget;

import android.widget.SeekBar;

/**
 * Empty SeekBar listener; subclasses override only what they need.
 */
public class SeekBarChangeAdapter implements SeekBar.OnSeekBarChangeListener {

    /**
     * fromUser is false when the progress is set from code rather than by touch.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
