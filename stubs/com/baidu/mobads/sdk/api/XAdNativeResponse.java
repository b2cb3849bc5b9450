// Stands in for Baidu ads' XAdNativeResponse (com.baidu.mobads.sdk.api): a feed ad that can preload its video.
package com.baidu.mobads.sdk.api;

public interface XAdNativeResponse extends NativeResponse {
    void preloadVideoMaterial();
}
