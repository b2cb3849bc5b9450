// Stand-in for BackgroundLibrary's com.noober.background.drawable.DrawableCreator: builds a solid,
// rounded GradientDrawable in code.
package com.noober.background.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class DrawableCreator {
  private DrawableCreator() {
  }

  public static class Builder {
    private Integer solidColor;
    private float[] radii;

    public Builder setSolidColor(int color) {
      solidColor = color;
      return this;
    }

    /** The same radius on every corner. */
    public Builder setCornersRadius(float radius) {
      return setCornersRadius(radius, radius, radius, radius);
    }

    /** Corner radii clockwise from the top left: top left, top right, bottom right, bottom left. */
    public Builder setCornersRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
      radii = new float[] {topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
      return this;
    }

    public Drawable build() {
      GradientDrawable drawable = new GradientDrawable();
      drawable.setShape(GradientDrawable.RECTANGLE);
      if (solidColor != null) {
        drawable.setColor(solidColor);
      }
      if (radii != null) {
        drawable.setCornerRadii(radii);
      }
      return drawable;
    }
  }
}
