/*
 * Confirming shows the loading dialog, clears sticker selection and saves on the shared executor,
 * keeping the Future in shareFuture. Declining closes the activity unsaved.
 */
package app.collage.listener;

import app.collage.dialog.SaveConfirmDialog;
import app.sdk.base.Endpoints;

import com.dorsanor.dave.activity.base.BaseCollageActivity;

/**
 * 处理是否保存图片的选择结果
 */
public class SaveDialogListener implements SaveConfirmDialog.OnConfirmListener {
    public final BaseCollageActivity activity;

    public SaveDialogListener(BaseCollageActivity activity) {
        this.activity = activity;
    }

    public void onConfirm(boolean toContinue) {
        if (toContinue) {
            activity.showDialog();
            // Done before the task is submitted, so no sticker is selected when the panel is
            // captured.
            activity.stickerRootView.deselectAll();
            activity.shareFuture = Endpoints.executor.submit(new SaveImageTask(this));
        } else {
            activity.finish();
        }
    }
}
