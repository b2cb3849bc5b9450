package com.quaronia.finevideo.http.bean;

/** Where to download a video from. */
public class VideoDownResponse {
    public String downloadUrl;
}
