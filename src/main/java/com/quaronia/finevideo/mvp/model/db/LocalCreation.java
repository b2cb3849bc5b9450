package com.quaronia.finevideo.mvp.model.db;

import org.litepal.crud.LitePalSupport;

import java.io.Serializable;
import java.util.Date;

/**
 * An image work made on the device: its file, where it was exported to the album, and the
 * template it came from.
 */
public class LocalCreation extends LitePalSupport implements Serializable {
    public long id;
    public String title;
    public String filePath;
    public String exportPath;
    public String templateId;
    public int templateLockType;
    public String categoryName;
    public int templateIndex;
    public Date createDate;
}
