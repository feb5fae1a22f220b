/*
 * Renders the image panel to a bitmap and writes it into the external cache directory under the
 * activity's fileName. If the file exists, it starts an ACTION_SEND intent that carries the file
 * as an image stream. Whether or not sharing worked, it then posts a ShareFinisher to the activity
 * handler to dismiss the dialog.
 */
package app.collage.listener;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import app.util.AppUtils;

import com.dorsanor.dave.activity.base.BaseCollageActivity;
import com.dorsanor.dave.pkcamera.R;

import java.io.File;

/**
 * 绘制分享图片并显示分享面板
 */
public class ShareImageTask implements Runnable {

    public final BaseCollageActivity activity;

    public ShareImageTask(BaseCollageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Bitmap bitmap = AppUtils.viewToBitmap(activity.findViewById(R.id.image_panel));
            File file = new File(activity.getExternalCacheDir(), activity.fileName);
            AppUtils.saveBitmap(bitmap, file);
            // Sharing is skipped when no file was written.
            if (file.exists()) {
                startContentIntent(activity.context, file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.handler.post(new ShareFinisher(this));
    }

    /**
     * 打开系统分享界面
     */
    private static void startContentIntent(Context context, File file) {
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/*");
            Uri shareUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // 提供给其他应用访问的权限
                share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareUri = FileProvider.getUriForFile(context,
                        "com.dorsanor.dave.pkcamera.fileProvider",
                        file);
            } else {
                shareUri = Uri.fromFile(file);
            }
            share.putExtra(Intent.EXTRA_STREAM, shareUri);
            context.startActivity(share);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
