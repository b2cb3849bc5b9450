/*
 * Renders frames decoded into an external OES texture, optionally through a filter chain and a
 * rotating watermark. Callers set the input size, output size and fill options, then call setup on
 * the GL thread, which creates the texture, the SurfaceTexture and the Surface that getSurface
 * hands out. Each onDrawFrame builds the model-view-projection matrix from the fill mode, rotation
 * and flips, draws the texture and stamps the watermark. When a filter list exists, it first draws
 * into an internal frame buffer and lets the filter list draw that into the target.
 */
package unnamed;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;
import android.view.Surface;

import com.prirara.show.R;
import com.quaronia.finevideo.AppContext;
import com.quaronia.finevideo.video.mp4compose.FillMode;
import com.quaronia.finevideo.video.mp4compose.FillModeCustomItem;
import com.quaronia.finevideo.video.mp4compose.Rotation;
import com.quaronia.finevideo.video.mp4compose.composer.BaseDecoderSurface;
import com.quaronia.finevideo.video.mp4compose.composer.TransformationInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DecoderSurface extends BaseDecoderSurface {
  private static final String TAG = "DecoderSurface";
  private static final boolean ENABLED = true;

  private FilterList filterList;
  private Context context;
  /**
   * Set when a filter list is given, so that the first onDrawFrame passes it the frame size
   * exactly once.
   */
  private boolean filterListPending;

  private Surface surface;

  private Size outputSize;
  /**
   * Starts as identity; fill-mode scaling and rotation are multiplied onto it in onDrawFrame.
   */
  private float[] mvpMatrix = new float[16];
  private float[] textureMatrix = new float[16];
  private Rotation rotation = Rotation.NORMAL;
  private FillMode fillMode = FillMode.PRESERVE_ASPECT_FIT;
    /**
     * Flips take effect only as negative scale factors in the PRESERVE_ASPECT_CROP and CUSTOM fill
     * modes; other modes ignore them.
     */
    private boolean flipVertical = false;
    private boolean flipHorizontal = false;
  private FillModeCustomItem customFillItem;
  /**
   * Replaced in setup by the texture name from glGenTextures, which the SurfaceTexture is then
   * bound to.
   */
  private int textureId = -12345;

  private Size inputSize;

  private TransformationInfo transformationInfo;

  /**
   * Intermediate render target sized to the input, used only when a filter list exists; the filter
   * list reads its texture.
   */
  private FrameBuffer frameBuffer;
  private TextureRenderer textureRenderer;
  private WatermarkFilter watermarkFilter;
  private List<Integer> watermarkIds;
  private int watermarkIndex = 0;

  /**
   * Returns the watermark texture for this frame. Type 0 cycles: with three ids, successive calls
   * give index 0, 1, 2, then wrap back to 0. Any other type resets the index and always returns
   * the first id. Needs setup to have filled watermarkIds, which it does only for types 0 and 1.
   */
  private Integer nextWatermarkId() {
    Integer id;
    if (getWatermarkType() == 0) {
      if (watermarkIndex == watermarkIds.size()) {
        watermarkIndex = 0;
      }
      id = watermarkIds.get(watermarkIndex);
      watermarkIndex++;
    } else {
      watermarkIndex = 0;
      id = watermarkIds.get(0);
    }
    return id;
  }

  /**
   * Creates DecoderSurface; decoded frames are passed through {@code filterList} when it is set.
   */
  public DecoderSurface(GPUFilter filter, FilterList filterList) {
    this.filterList = filterList;
    if (filterList != null) {
      filterListPending = true;
    }
    Matrix.setIdentityM(mvpMatrix, 0);
  }

  @Override
  protected boolean hasFilters() {
    return filterList != null ? filterList.hasFilters() : false;
  }

  /**
   * Nulls the Surface and SurfaceTexture after releasing them, so getSurface returns null
   * afterwards.
   */
  public void release() {
    if (surface != null) surface.release();
    if (filterList != null) {
      filterList.release();
    }
    if (surfaceTexture != null) surfaceTexture.release();
    surface = null;
    surfaceTexture = null;
  }

  @Override
  public void setup() {
    // Needs setInputSize first: this log line and the frame buffer size both read inputSize.
    Log.d(TAG, "setup: width:" + inputSize.getWidth() + ", height:" + inputSize.getHeight());
    GLES20.glClearColor(0, 0, 0, 1);
    int[] textures = new int[1];
    GLES20.glGenTextures(1, textures, 0);
    textureId = textures[0];
    // Watermark textures are loaded here on the GL thread: three for type 0, one for type 1, none
    // otherwise.
    if (watermarkEnabled) {
      watermarkIds = new ArrayList<>();
      if (getWatermarkType() == 0) {
        watermarkIds.add(GlUtils.loadTexture(AppContext.instance, R.drawable.ic_watermark_1));
        watermarkIds.add(GlUtils.loadTexture(AppContext.instance, R.drawable.ic_watermark_2));
        watermarkIds.add(GlUtils.loadTexture(AppContext.instance, R.drawable.ic_watermark_3));
      } else if (getWatermarkType() == 1) {
        watermarkIds.add(GlUtils.loadTexture(AppContext.instance, R.drawable.ic_douyin_watermark));
      }
    }

    // Sampler settings apply to the bound target, so the decoder texture is bound to the external
    // OES target before setupSampler; the 2D target is then unbound.
    GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
    GlUtils.setupSampler(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_LINEAR, GLES20.GL_NEAREST);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

    frameBuffer = new FrameBuffer();
    frameBuffer.setup(inputSize.getWidth(), inputSize.getHeight());
    textureRenderer = new TextureRenderer(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
    watermarkFilter = new WatermarkFilter();
    watermarkFilter.setup();
    textureRenderer.setup();
    if (ENABLED) Log.d(TAG, "textureID=" + textureId);
    // Created last so it wraps the finished texture. This object receives its frame-available
    // callbacks, and the Surface built on it is what the decoder writes into.
    surfaceTexture = new SurfaceTexture(textureId);
    surfaceTexture.setOnFrameAvailableListener(this);
    surface = new Surface(surfaceTexture);
    Matrix.setIdentityM(textureMatrix, 0);
  }

  @Override
  public void onDrawFrame(FrameBuffer frameBuffer,
                          long renderTime,
                          Map<String, Integer> shaderTextures) {
    // Without transformation info, both matrices restart from identity each frame, so fill-mode
    // scaling and rotation do not compound across frames.
    if (transformationInfo == null) {
      Matrix.setIdentityM(textureMatrix, 0);
      Matrix.setIdentityM(mvpMatrix, 0);
    }
    float scaleX = flipHorizontal ? -1 : 1;
    float scaleY = flipVertical ? -1 : 1;
    // Runs only on the first frame, using the size of the target frame buffer passed in.
    if (filterListPending) {
      if (filterList != null) {
        filterList.setFrameSize(frameBuffer.getWidth(), frameBuffer.getHeight());
      }
      filterListPending = false;
    }
    switch (fillMode) {
      // Scales by the crop factors for the current rotation and sizes, negating an axis when it is
      // mirrored. It then rotates about z by the negative rotation angle.
      case PRESERVE_ASPECT_CROP:
        float[] scale = FillMode.getScaleAspectCrop(rotation.getRotation(),
            outputSize.getWidth(), outputSize.getHeight(),
            inputSize.getWidth(), inputSize.getHeight());
        Matrix.scaleM(
            mvpMatrix, 0, scale[0] * scaleX, scale[1] * scaleY, 1f);

        if (rotation != Rotation.NORMAL) {
          Matrix.rotateM(mvpMatrix, 0, -rotation.getRotation(), 0, 0, 1);
        }
        break;
      // Translates by the custom offset, with Y negated, before scaling and rotating.
      case CUSTOM:
        if (customFillItem != null) {
          Matrix.translateM(mvpMatrix, 0, customFillItem.getTranslateX(),
              -customFillItem.getTranslateY(), 0);

          float[] xy = FillMode.getScaleAspectCrop(rotation.getRotation(),
              outputSize.getWidth(), outputSize.getHeight(),
              inputSize.getWidth(), inputSize.getHeight());

          // For any custom rotation other than 0 or 180, the X scale is multiplied by height over
          // width and the Y scale by width over height, matching the swapped axes.
          if (customFillItem.getRotate() != 0
              && customFillItem.getRotate() != 180) {
            Matrix.scaleM(mvpMatrix, 0,
                customFillItem.getScale() * xy[0]
                    * (1f / customFillItem.getVideoWidth()
                    * customFillItem.getVideoHeight()) * scaleX,
                customFillItem.getScale() * xy[1]
                    * (customFillItem.getVideoWidth() / customFillItem
                    .getVideoHeight()) * scaleY, 1);
          } else {
            Matrix.scaleM(mvpMatrix, 0,
                customFillItem.getScale() * xy[0] * scaleX,
                customFillItem.getScale() * xy[1] * scaleY, 1f);
          }

          // Rotates by the negated sum of both angles; for example, 90 from the rotation plus 90
          // from the custom item turns the frame by -180 degrees.
          Matrix.rotateM(mvpMatrix, 0,
              -(rotation.getRotation() + customFillItem.getRotate()), 0, 0, 1);
        }
        break;
      // PRESERVE_ASPECT_FIT and any other mode leave the matrix unchanged.
      default:
        break;
    }
    if (ENABLED) {
      Log.d(
          TAG, "onDrawFrame: ...filterList:" + filterList);
    }
    // With filters, the decoded frame is drawn first into the internal frame buffer, with the
    // viewport covering its full size.
    if (filterList != null) {
      this.frameBuffer.bind();
      GLES20.glViewport(0, 0, this.frameBuffer.getWidth(), this.frameBuffer.getHeight());
    }
    // Overwrites the texture matrix with the SurfaceTexture's transform for its current image.
    surfaceTexture.getTransformMatrix(textureMatrix);
    // Transformation info overrides the steps above: a copy of its matrix replaces the fill-mode
    // matrix, and its rectangle becomes the viewport.
    if (transformationInfo != null) {
      mvpMatrix = transformationInfo.getMatrix().clone();
      GLES20.glViewport(
          transformationInfo.getX(),
          transformationInfo.getY(),
          transformationInfo.getWidth(),
          transformationInfo.getHeight());
    }
    textureRenderer.draw(textureId, mvpMatrix, textureMatrix, 1);
    if (watermarkEnabled) {
      // The watermark goes into the bottom-left 180 by 80 pixel region of the current target,
      // since GL viewports start at the lower-left corner.
      GLES20.glViewport(0, 0, 180, 80);
      watermarkFilter.setTextureMatrix(textureMatrix);
      watermarkFilter.draw(nextWatermarkId(), frameBuffer, shaderTextures);
    }
    // The caller's frame buffer is bound and cleared, then the filter list renders the internal
    // buffer's texture into it.
    if (filterList != null) {
      frameBuffer.bind();
      GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
      filterList.draw(
          this.frameBuffer.getTextureId(),
          frameBuffer,
          renderTime,
          shaderTextures);
    }
  }

  @Override
  protected int getWidth() {
    return inputSize.getWidth();
  }

  @Override
  protected int getHeight() {
    return inputSize.getHeight();
  }

  public void setRotation(Rotation rotation) {
    this.rotation = rotation;
  }

    /**
     * 设置垂直翻转
     * @param flipVertical  bool值
     */
    public void setFlipVertical(boolean flipVertical){
        this.flipVertical=flipVertical;
    }

    /**
     * 设置水平翻转
     * @param flipHorizontal bool值
     */
    public void setFlipHorizontal(boolean flipHorizontal){
        this.flipHorizontal=flipHorizontal;
    }

  public void setFillMode(FillMode fillMode) {
    this.fillMode = fillMode;
  }

  public void setCustomFillItem(FillModeCustomItem customFillItem) {
    this.customFillItem = customFillItem;
  }
  /**
   * Gets the {@link Surface} backed by this decoder's {@link SurfaceTexture}.
   */
  public Surface getSurface() {
    return surface;
  }

  public Context getContext() {
    return context;
  }

  public void setContext(Context context) {
    this.context = context;
  }

  public void setInputSize(Size inputSize) {
    this.inputSize = inputSize;
  }

  public void setTransformationInfo(TransformationInfo transformationInfo) {
    this.transformationInfo = transformationInfo;
  }

  /**
   * Read only by the crop and custom fill modes, so it must be set before drawing in those modes.
   */
  public void setOutputSize(Size viewSize) {
    this.outputSize = viewSize;
  }
}
