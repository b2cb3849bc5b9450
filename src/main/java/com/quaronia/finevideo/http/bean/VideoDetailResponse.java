package com.quaronia.finevideo.http.bean;

/**
 * One template's detail page. videoType 2/3 are special pages; templateType 1 is a face template.
 */
public class VideoDetailResponse {
    public String id;
    public String videoTemplateId;
    public String name;
    public String coverUrl;
    public String coverGifUrl;
    public String videoUrl;
    public int videoType;
    public int templateType;
    public int templateLockType;
    public String userAvatarUrl;
    public String userNickname;
}
