package unnamed

/** Whether one of the app's services is running: utilcode's helper. */
typealias ServiceUtils = com.blankj.utilcode.util.ServiceUtils
