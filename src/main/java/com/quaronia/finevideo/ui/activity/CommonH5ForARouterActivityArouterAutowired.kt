/*
 * Copies ARouter route parameters into CommonH5ForARouterActivity, setting title from the
 * "h5Title" extra and url from the "h5Url" extra.
 */
package com.quaronia.finevideo.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class CommonH5ForARouterActivityArouterAutowired : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as CommonH5ForARouterActivity
    // Absent extras, or a null stored value, leave the field's current value in place.
    substitute.title = substitute.intent.extras?.getString("h5Title", substitute.title) ?: substitute.title
    substitute.url = substitute.intent.extras?.getString("h5Url", substitute.url) ?: substitute.url
  }
}
