package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.quaronia.finevideo.module.splashad.SplashAdActivity;

import java.util.Map;

/**
 * The route group "app", in the form ARouter's annotation processor generates for the app's @Route
 * classes of that group (written by hand: the build runs no annotation processor).
 */
public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/app/AppSplashAdActivity", RouteMeta.build(RouteType.ACTIVITY, SplashAdActivity.class, "/app/appsplashadactivity", "app", null, -1, -2147483648));
  }
}
