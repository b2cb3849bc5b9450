package com.quaronia.substitute.product.meili.tab1

/** The store tab's emoji data: the one MeiLi model. */
typealias DataParseModel = com.quaronia.substitute.product.meili.tab3.DataParseModel
