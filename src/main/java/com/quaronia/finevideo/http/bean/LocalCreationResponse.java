package com.quaronia.finevideo.http.bean;

import com.quaronia.finevideo.mvp.model.db.UploadVideo;

import java.util.List;

/** A page of the works kept on the device, and how many there are in all. */
public class LocalCreationResponse {
    public List<UploadVideo> videoList;
    public int count;
}
