package app.camera.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.PopupWindow;

import com.dorsanor.dave.pkcamera.R;

/**
 * Popup of a sticker with a single delete action that removes the sticker from its parent.
 */
public class StickerPopup extends PopupWindow implements View.OnClickListener {

    /**
     * The sticker view that the delete button removes.
     */
    public final View anchor;

    /**
     * The activity is unused (callers pass null).
     */
    public StickerPopup(Activity activity, Context context, View anchor) {
        // Focusable and sized like ImagePopup.
        super(LayoutInflater.from(context).inflate(R.layout.pop_sticker, null),
                context.getResources().getDimensionPixelSize(R.dimen.pop_view_size),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.anchor = anchor;
        // A background and outside touches let a tap outside dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        getContentView().findViewById(R.id.pop_delete).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // A sticker that is already detached has no ViewGroup parent, so a second delete does
        // nothing.
        ViewParent parent = anchor.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(anchor);
        }
    }
}
