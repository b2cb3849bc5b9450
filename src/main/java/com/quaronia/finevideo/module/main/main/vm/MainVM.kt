package com.quaronia.finevideo.module.main.main.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import unnamed.TabChangeEvent

/** The main screen's state its tabs share: the last tab switch, for the tab it names to follow. */
class MainVM : ViewModel() {
    val tabEventLiveData = MutableLiveData<TabChangeEvent>()
}
