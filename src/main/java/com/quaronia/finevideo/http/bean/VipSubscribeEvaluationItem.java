package com.quaronia.finevideo.http.bean;

/** A user's review shown on the VIP page. */
public class VipSubscribeEvaluationItem {
    public String nickname;
    public String avatarUrl;
    public String content;
}
