package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.quaronia.finevideo.ui.activity.CommonH5ForARouterActivity;

import java.util.Map;

/**
 * The route group "com", in the form ARouter's annotation processor generates for the app's @Route
 * classes of that group (written by hand: the build runs no annotation processor).
 */
public class ARouter$$Group$$com implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/com/CommWebActivity", RouteMeta.build(RouteType.ACTIVITY, CommonH5ForARouterActivity.class, "/com/commwebactivity", "com", new java.util.HashMap<String, Integer>(){{put("h5Title", 8); put("h5Url", 8); }}, -1, -2147483648));
  }
}
