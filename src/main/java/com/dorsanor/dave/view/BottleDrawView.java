/*
 * Custom view that fills itself with one shader combining three bitmaps. The background is
 * centre-cropped into the view, the mask is cut against it with XOR, and the overlay is stretched
 * on top. Each bitmap setter and each width change from onMeasure rebuild the shader, and nothing
 * is built until all three bitmaps are present. The mapping uses a square whose side is the screen
 * width, while onDraw fills the view's actual bounds.
 */
package com.dorsanor.dave.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

public class BottleDrawView extends View {

  /* 高速缓存bitmap */
  public Bitmap maskBitmap;
  public Bitmap overlayBitmap;
  public Bitmap bgBitmap;
  public Paint paint;
  public DisplayMetrics displayMetrics;
  /**
   * Both equal the screen width in pixels, not the measured size. The shader matrices use these
   * values.
   */
  public int viewWidth, viewHeight;
  /**
   * onDraw paints nothing until the first measure.
   */
  public boolean measured;

  public BottleDrawView(Context context) {
    super(context);
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    displayMetrics = getResources().getDisplayMetrics();
    // Software layer, so the nested ComposeShader is drawn by the software renderer, which older
    // hardware-accelerated pipelines do not fully support.
    setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    // The rect shows plain white until a shader is set.
    paint.setColor(Color.WHITE);
  }

  public BottleDrawView(Context context, AttributeSet attrs) {
    super(context, attrs);
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    displayMetrics = getResources().getDisplayMetrics();
    setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    paint.setColor(Color.WHITE);
  }

  public BottleDrawView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    displayMetrics = getResources().getDisplayMetrics();
    setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    paint.setColor(Color.WHITE);
  }

  public final void setBitmaps(Bitmap maskBitmap, Bitmap overlayBitmap) {
    this.maskBitmap = maskBitmap;
    this.overlayBitmap = overlayBitmap;
    // Bitmaps may be set in any order, because updateShader waits for all three.
    updateShader();
  }

  public final void setBackgroundBitmap(Bitmap bitmap) {
    bgBitmap = bitmap;
    updateShader();
  }

  @Override
  public void onDraw (Canvas canvas) {
    super.onDraw(canvas);

    if (measured) {
      // Fills the whole view, and the shader on paint supplies the image.
      canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    measured = true;
    int oldWidth = viewWidth;
    viewWidth = displayMetrics.widthPixels;
    viewHeight = viewWidth;
    // Rebuilds the shader only when the size changes, such as on the first measure, since the
    // bitmaps may have been set before measuring.
    if (viewWidth != oldWidth) updateShader();
  }

  public final void updateShader() {
    // Returns until all three bitmaps are set, so earlier setters are no-ops.
    if (overlayBitmap == null || maskBitmap == null || bgBitmap == null) return;

    BitmapShader maskShader = new BitmapShader(maskBitmap, Shader.TileMode.CLAMP,
        Shader.TileMode.CLAMP);
    Matrix maskShaderMatrix = createScaleMatrix(maskBitmap.getWidth(), maskBitmap.getHeight());
    maskShader.setLocalMatrix(maskShaderMatrix);

    BitmapShader bgShader = new BitmapShader(bgBitmap, Shader.TileMode.CLAMP,
        Shader.TileMode.CLAMP);
    int bitmapWidth = bgBitmap.getWidth();
    int bitmapHeight = bgBitmap.getHeight();
    Matrix matrix = new Matrix();
    float scale;
    float left = 0;
    float top = 0;
    // Center-crop the background bitmap into the view
    if (viewHeight * bitmapWidth > viewWidth * bitmapHeight) {
      scale = (float) viewHeight / (float) bitmapHeight;
      left = (viewWidth - bitmapWidth * scale) * 0.5F;
    } else {
      scale = (float) viewWidth / (float) bitmapWidth;
      top = (viewHeight - bitmapHeight * scale) * 0.5F;
    }
    matrix.setScale(scale, scale);
    // Offsets are rounded to whole pixels.
    matrix.postTranslate(Math.round(left), Math.round(top));
    bgShader.setLocalMatrix(matrix);

    BitmapShader overlayShader = new BitmapShader(overlayBitmap, Shader.TileMode.CLAMP,
        Shader.TileMode.CLAMP);
    Matrix overlayShaderMatrix = createScaleMatrix(overlayBitmap.getWidth(), overlayBitmap.getHeight());
    overlayShader.setLocalMatrix(overlayShaderMatrix);

    // XOR keeps pixels only where exactly one of background and mask is opaque, so the mask's
    // opaque area cuts a hole in the background.
    ComposeShader composeShader = new ComposeShader(bgShader, maskShader, PorterDuff.Mode.XOR);
    // The overlay is drawn over the cut background.
    ComposeShader overlayComposeShader = new ComposeShader(composeShader, overlayShader, PorterDuff.Mode.SRC_OVER);
    paint.setShader(overlayComposeShader);
    // postInvalidate may be called from any thread.
    postInvalidate();
  }

  /**
   * Stretches without keeping the aspect ratio. For example, 540x270 on a 1080 square gives scaleX
   * 2 and scaleY 4.
   */
  public final Matrix createScaleMatrix(int width, int height) {
    Matrix matrix = new Matrix();
    float scaleX = viewWidth * 1.0F / width;
    float scaleY = viewHeight * 1.0F / height;
    matrix.setScale(scaleX, scaleY);
    return matrix;
  }
}
