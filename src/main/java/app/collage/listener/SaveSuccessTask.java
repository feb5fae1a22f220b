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
        // Runs even when saving threw, so the toast and finish always follow a save attempt.
        CommonUtils.showToast(R.string.success);
        saveTask.listener.activity.finish();
    }
}
