package com.dorsanor.dave.collage;

import android.graphics.PointF;

public class Vector2D extends PointF {

  /**
   * A zero-length vector divides by zero here, which leaves x and y as NaN.
   */
  public void normalize () {
    float m = (float) Math.sqrt((this.x * this.x) + (this.y * this.y));
    this.x /= m;
    this.y /= m;
  }

  /**
   * Normalizes both arguments in place. The result is in degrees, the angle of to minus that of
   * from; for example, (1,0) to (0,1) gives 90.
   */
  public static float angleBetween(Vector2D from, Vector2D to) {
    from.normalize();
    to.normalize();
    return (float) ( (180 / Math.PI) *
        (Math.atan2(to.y, to.x) - Math.atan2(from.y, from.x)) );
  }
}
