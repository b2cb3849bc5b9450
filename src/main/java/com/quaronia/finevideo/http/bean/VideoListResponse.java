/*
 * One page of templates: isHasNext tells whether another page can be requested, and videos holds
 * one group per category with that category's templates.
 */
package com.quaronia.finevideo.http.bean;

import com.quaronia.finevideo.mvp.model.bean.VideoItem;

import java.util.List;

/** A page of templates, grouped by category. */
public class VideoListResponse {
    public boolean isHasNext;
    public List<VideosBean> videos;

    public static class VideosBean {
        public String classifyId;
        public String classifyName;
        public List<VideoItem> videoTemplates;
    }
}
