/*
 * A page of the user's videos: the video and visit totals, the page number and whether more
 * follow, then one group per date. Each group lists that date's videos with their progress state
 * and likers.
 */
package com.quaronia.finevideo.http.bean;

import java.util.List;

/** A page of the user's own videos ("video/user/list"), grouped by date. */
public class VideosByDataResponse {
    public int videoCount;
    public int visitCount;
    public int currPage;
    public boolean isHasNext;
    public List<VideoListBean> videoList;

    public static class VideoListBean {
        public String date;
        public List<VideosBean> videos;

        public static class VideosBean {
            public String id;
            public String videoId;
            public String name;
            public String coverUrl;
            public String videoTemplateId;
            public int progressState;
            public List<String> allLikeUser;
            public boolean isShowAllUser;
        }
    }
}
