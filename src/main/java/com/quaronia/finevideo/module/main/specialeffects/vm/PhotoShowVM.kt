package com.quaronia.finevideo.module.main.specialeffects.vm

/** The photo page's categories; each one's list is a TemplatePhotoStudioListFragment. */
class PhotoShowVM : ShowTabsVM()
