package unnamed

import com.otaliastudios.cameraview.CameraListener

/** A CameraView listener whose callbacks all do nothing; pages override the ones they need. */
open class CameraListenerAdapter : CameraListener()
