package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.prirara.show.substitute.main.MagicSubstituteMainActivity;

import java.util.Map;

/**
 * The route group "substitute", in the form ARouter's annotation processor generates for the
 * app's @Route classes of that group (written by hand: the build runs no annotation processor).
 */
public class ARouter$$Group$$substitute implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/substitute/SubstituteMagicMainPage", RouteMeta.build(RouteType.ACTIVITY, MagicSubstituteMainActivity.class, "/substitute/substitutemagicmainpage", "substitute", null, -1, -2147483648));
  }
}
