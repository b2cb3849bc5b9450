package com.quaronia.finevideo.mvp.model.db;

import org.litepal.crud.LitePalSupport;

import java.io.Serializable;
import java.util.Date;

/**
 * A finished work kept on the device (the me tab's works list): the video file, what it was made
 * from, and the JSON of the face-making info the completed page reopens it with.
 */
public class UploadVideo extends LitePalSupport implements Serializable {
    public long id;
    public String title;
    public String filePath;
    public String fileName;
    public String coverUrl;
    public String templateId;
    public int templateLockType;
    public int videoType;
    public String faceMakingInfoJson;
    public Date createDate;
    /** Set for a work taken from the server's history, which the works list marks. */
    public boolean needPonit;
}
