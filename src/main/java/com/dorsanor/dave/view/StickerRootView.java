package com.dorsanor.dave.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds the stickers; only the selected one shows its frame.
 */
public class StickerRootView extends FrameLayout {

    public StickerRootView(Context context) {
        super(context);
    }

    public StickerRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Deselects every child, so no sticker frame ends up in a saved or shared image.
     */
    public void deselectAll() {
        // Direct children only; MultiTouchListener calls this on each ACTION_DOWN, then selects
        // the touched sticker.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(false);
        }
    }
}
