package com.quaronia.finevideo.mvp.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An ad or banner the backend places in the app: its picture(s) and where a tap leads.
 * redirectType: 1 web page, 2 template or category page (paramId= in redirectUrl), 3 mini
 * program (originalId, sharePath, programType), 4 category, 5 expression collection, 7 download,
 * 8 emoji category, 10-12 app events, 15 video category, 16 VIP page.
 */
public class AdInfo implements Serializable {
    public String id;
    public String adName;
    public String picUrl;
    public List<String> picUrlList;
    public int redirectType;
    public String redirectUrl;
    public String redirectTitle;
    public String originalId;
    public String sharePath;
    public int programType;
    public String statAdId;
}
