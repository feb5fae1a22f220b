/*
 * ShareImageTask posts this after every run, whether sharing went through or an exception was
 * caught.
 */
package app.collage.listener;

/**
 * 分享任务结束后关闭对话框
 */
public class ShareFinisher implements Runnable {

    public final ShareImageTask share;

    public ShareFinisher(ShareImageTask share) {
        this.share = share;
    }

    @Override
    public void run() {
        share.activity.dismissDialog();
    }
}
