/*
 * Inflates a popup with album and camera actions. A click on either dismisses it and has the held
 * activity start a picker for a result. The result returns to that activity's onActivityResult
 * under the request code given here.
 */
package app.camera.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dorsanor.dave.activity.CameraActivity;
import com.dorsanor.dave.pkcamera.R;

/**
 * Popup of a grid cell: replace its image from the album (request 1) or the camera (request 2).
 */
public class ImagePopup extends PopupWindow implements View.OnClickListener {

    /**
     * Receives startActivityForResult, so the result goes to this activity; the context passed
     * alongside only inflates the layout and sizes the window.
     */
    public final Activity activity;

    public ImagePopup(Activity activity, Context context, View anchor) {
        // The width comes from a dimension resource, the height wraps the content, and the final
        // true makes the window focusable.
        super(LayoutInflater.from(context).inflate(R.layout.pop_image, null),
                context.getResources().getDimensionPixelSize(R.dimen.pop_view_size),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        // A background and outside touches let a tap outside dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        View content = getContentView();
        content.findViewById(R.id.pop_album).setOnClickListener(this);
        content.findViewById(R.id.pop_camera).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissing first closes the popup whichever branch runs, even for a click on a view with
        // neither id.
        dismiss();
        int id = v.getId();
        if (id == R.id.pop_album) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            activity.startActivityForResult(intent, 1);
        } else if (id == R.id.pop_camera) {
            activity.startActivityForResult(new Intent(activity, CameraActivity.class), 2);
        }
    }
}
