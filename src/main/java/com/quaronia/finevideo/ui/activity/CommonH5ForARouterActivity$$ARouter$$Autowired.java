package com.quaronia.finevideo.ui.activity;

import com.alibaba.android.arouter.facade.template.ISyringe;

/**
 * The autowired injector ARouter looks up for CommonH5ForARouterActivity (by this generated name);
 * it hands on to the injector the app's code carries.
 */
public class CommonH5ForARouterActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    new CommonH5ForARouterActivityArouterAutowired().inject(target);
  }
}
