package com.quaronia.finevideo.http.bean;

import java.io.Serializable;
import java.util.List;

/** The fonts offered for text in the editors ("fontinfo/list"). */
public class TextFontResponse implements Serializable {
    public List<FontInfo> fontInfoList;

    public static class FontInfo implements Serializable {
        public String id;
        public String name;
        public String fontUrl;
        public String coverUrl;
    }
}
