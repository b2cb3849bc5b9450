package com.quaronia.finevideo.http.bean;

import java.util.List;

/** Who liked a video ("video/user/likeInfo"): their nicknames. */
public class LikeInfoResponse {
    public List<String> likeUser;
}
