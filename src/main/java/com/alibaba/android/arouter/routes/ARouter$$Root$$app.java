package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * The app module's route root, in the form ARouter's annotation processor generates: every route
 * group the app's @Route classes define (written by hand: the build runs no annotation processor).
 */
public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("app", ARouter$$Group$$app.class);
    routes.put("com", ARouter$$Group$$com.class);
    routes.put("substitute", ARouter$$Group$$substitute.class);
  }
}
