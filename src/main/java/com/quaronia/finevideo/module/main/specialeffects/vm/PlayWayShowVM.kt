package com.quaronia.finevideo.module.main.specialeffects.vm

/** The play-way page's categories (each names an AI actionType); each list is a TemplateListFragment. */
class PlayWayShowVM : ShowTabsVM()
