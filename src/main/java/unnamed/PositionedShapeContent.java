/*
 * Holds the settings of a named shape: an animatable PointF position, a SizeValue, and hidden and
 * mirrored flags, all fixed at construction. createContent builds a new
 * PositionedShapeDrawingContent from the drawable, the layer and this object on each call.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.layer.BaseLayer;

public class PositionedShapeContent implements ContentFactory {
  private final String name;
  private final boolean hidden;
  private final boolean mirrored;
  private final AnimatableValue<PointF, PointF> position;
  private final SizeValue size;

  /**
   * Arguments arrive as name, position, size, hidden, mirrored; the two booleans are easy to swap,
   * since both are plain flags.
   */
  public PositionedShapeContent(String n, AnimatableValue<PointF, PointF> p,
                                SizeValue s, boolean h, boolean m) {
    this.name = n;
    this.position = p;
    this.size = s;
    this.hidden = h;
    this.mirrored = m;
  }

  public boolean isHidden() {
    return hidden;
  }

  public String getName() {
    return name;
  }

  public AnimatableValue<PointF, PointF> getPosition() {
    return position;
  }

  public SizeValue getSize() {
    return size;
  }

  public boolean isMirrored() {
    return mirrored;
  }

  @Override public DrawingContent createContent(LottieDrawable d, BaseLayer layer) {
    return new PositionedShapeDrawingContent(d, layer, this);
  }
}
