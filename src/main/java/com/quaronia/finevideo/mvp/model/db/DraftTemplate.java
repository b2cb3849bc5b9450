package com.quaronia.finevideo.mvp.model.db;

import org.litepal.crud.LitePalSupport;

import java.io.Serializable;
import java.util.Date;

/**
 * A template edit saved for later (the drafts list): the template it was made from and the
 * materials chosen so far, enough to reopen the editor where it was left.
 */
public class DraftTemplate extends LitePalSupport implements Serializable {
    public long id;
    public String templateId;
    public String templateName;
    public int templateSource;
    public String coverUrl;
    public String categoryName;
    /** The chosen materials, as the editor wrote them. */
    public String materialPath;
    public String musicPath;
    public int templateLockType;
    public int templateIndex;
    /** 1 when the template has a video slot. */
    public int replaceVideo;
    public float replaceSeconds;
    public boolean isUseDefaultBg;
    public Date createDate;
}
