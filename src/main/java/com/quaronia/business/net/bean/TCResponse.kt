/*
 * Gson models of the face service answers. TCResult unwraps the top-level "Response" object into
 * TCResponse, whose nullable fields are filled only for the call kind that produced them. Detected
 * faces arrive as FaceInfo boxes with optional attributes, and a video fusion result arrives as
 * VideoFaceFusionOutput. error is transient, so Gson neither reads nor writes it, and code must
 * set it after a failed call.
 */
package com.quaronia.business.net.bean

import com.google.gson.annotations.SerializedName
import com.quaronia.business.net.bean.detectface.FaceAttributesInfo

/** The answer of a face service call: {"Response": {...}}. */
data class TCResult(@SerializedName("Response") val response: TCResponse)

/**
 * The fields the face services answer; each call fills those of its kind, [error] is set when the
 * call failed.
 */
data class TCResponse(
    @SerializedName("RequestId") val requestId: String? = null,
    @SerializedName("ResultImage") val resultImage: String? = null,
    @SerializedName("ResultUrl") val resultUrl: String? = null,
    @SerializedName("FusedImage") val fusedImage: String? = null,
    @SerializedName("FaceInfos") val faceInfos: List<FaceInfo>? = null,
    @SerializedName("JobId") val jobId: String? = null,
    @SerializedName("EstimatedProcessTime") val estimatedProcessTime: Int? = null,
    @SerializedName("JobStatus") val jobStatus: String? = null,
    @SerializedName("JobStatusCode") val jobStatusCode: Int? = null,
    @SerializedName("VideoFaceFusionOutput") val videoFaceFusionOutput: VideoFaceFusionOutput? = null,
    @Transient var error: TCVisualError? = null
)

/**
 * One detected face's box in the image. Because every parameter has a default, the class gets a
 * no-arg constructor, so fields missing from the answer stay 0.
 */
data class FaceInfo(
    @SerializedName("X") val x: Int = 0,
    @SerializedName("Y") val y: Int = 0,
    @SerializedName("Width") val width: Int = 0,
    @SerializedName("Height") val height: Int = 0,
    @SerializedName("FaceAttributesInfo") val faceAttributesInfo: FaceAttributesInfo? = null
)

/**
 * Where the fused video can be fetched, plus the MD5 the service reports for it.
 */
data class VideoFaceFusionOutput(
    @SerializedName("VideoUrl") val videoUrl: String? = null,
    @SerializedName("VideoMD5") val videoMD5: String? = null
)
