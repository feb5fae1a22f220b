package app.collage.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.dorsanor.dave.pkcamera.R;

/**
 * Asks on exit whether to save the image; the answer goes to the listener.
 */
public class SaveConfirmDialog implements DialogInterface.OnClickListener {

    public final OnConfirmListener listener;
    public AlertDialog dialog;

    public SaveConfirmDialog(Context context, OnConfirmListener listener) {
        this.listener = listener;
        // Back or an outside touch cancels the dialog without calling the listener.
        dialog = new AlertDialog.Builder(context)
                .setMessage(R.string.save_tip)
                .setPositiveButton(android.R.string.yes, this)
                .setNegativeButton(android.R.string.no, this)
                .create();
    }

    public void show() {
        dialog.show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Yes gives true, No gives false; AlertDialog closes itself after either button.
        listener.onConfirm(which == DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * Receives true when the user chose to save, false otherwise.
     */
    public interface OnConfirmListener {
        void onConfirm(boolean toContinue);
    }
}
