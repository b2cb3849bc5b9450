// Stand-in for the SX video engine's com.quaveren.sxvideoengine.SXPlayerSurfaceView: the surface the
// engine's player draws on. The engine is not rebuilt, so it is a plain SurfaceView nothing draws into.
package com.quaveren.sxvideoengine;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class SXPlayerSurfaceView extends SurfaceView {
  public SXPlayerSurfaceView(Context context) {
    super(context);
  }

  public SXPlayerSurfaceView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SXPlayerSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
