/*
 * Mutable pair of float dimensions that defaults to 1x1 and compares both dimensions by exact
 * equality.
 */
package unnamed;

/**
 * 表示float宽高
 */
public class Size {

    private float width;
    private float height;

    public Size(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public Size() {
        this(1f, 1f);
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    /**
     * Uses exact == on floats, so NaN never matches, while 0.0 and -0.0 do.
     */
    public boolean isSameSize(float width, float height) {
        return this.width == width && this.height == height;
    }

    @Override
    public String toString() {
        // For example, new Size(2, 3) prints "2.0x3.0".
        return getWidth() + "x" + getHeight();
    }
}
