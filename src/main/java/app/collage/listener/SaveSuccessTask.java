/*
 * Shows the success toast, then finishes the activity reached through the save task's listener,
 * which closes the editor.
 */
package app.collage.listener;

import app.base.common.util.tools.CommonUtils;

import com.dorsanor.dave.pkcamera.R;

public class SaveSuccessTask implements Runnable {

    public final SaveImageTask saveTask;

    public SaveSuccessTask(SaveImageTask saveTask) {
        this.saveTask = saveTask;
    }

    @Override
    public void run() {
        // Runs once the image is saved.
        CommonUtils.showToast(R.string.success);
        saveTask.listener.activity.finish();
    }
}
