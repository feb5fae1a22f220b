// Stand-in for the camera view: no real camera, takePicture hands back a plain JPEG.
package com.google.android.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Camera preview view; opening and closing only notify the callbacks.
 */
public class CameraView extends FrameLayout {

    /** Receives camera events. */
    public abstract static class Callback {

        /** Called when the camera has been opened. */
        public void onCameraOpened(CameraView cameraView) {
        }

        /** Called when the camera has been closed. */
        public void onCameraClosed(CameraView cameraView) {
        }

        /** Called with the JPEG bytes of a taken picture. */
        public void onPictureTaken(CameraView cameraView, byte[] data) {
        }
    }

    private final ArrayList<Callback> callbacks = new ArrayList<Callback>();
    private boolean opened;
    private int facing;
    private int flash;

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds a callback for camera events. */
    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    /** Opens the camera if it is not open yet. */
    public void start() {
        if (opened) {
            return;
        }
        opened = true;
        for (Callback callback : new ArrayList<Callback>(callbacks)) {
            callback.onCameraOpened(this);
        }
    }

    /** Closes the camera if it is open. */
    public void stop() {
        if (!opened) {
            return;
        }
        opened = false;
        for (Callback callback : new ArrayList<Callback>(callbacks)) {
            callback.onCameraClosed(this);
        }
    }

    /** While open, makes a plain-coloured JPEG of the view's size and hands it to the callbacks. */
    public void takePicture() {
        if (!opened) {
            return;
        }
        // This stub calls back at once with a gray image; the real CameraView delivers a camera
        // photo.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()),
                Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        bitmap.recycle();
        byte[] data = out.toByteArray();
        for (Callback callback : new ArrayList<Callback>(callbacks)) {
            callback.onPictureTaken(this, data);
        }
    }

    /** Sets which camera to use. */
    public void setFacing(int facing) {
        // Only stored here; the real view switches camera.
        this.facing = facing;
    }

    /** Returns the camera facing set last. */
    public int getFacing() {
        return facing;
    }

    /** Sets the flash mode. */
    public void setFlash(int flash) {
        this.flash = flash;
    }

    /** Returns the flash mode set last. */
    public int getFlash() {
        return flash;
    }
}
