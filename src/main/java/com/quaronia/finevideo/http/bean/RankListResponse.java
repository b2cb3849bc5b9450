/*
 * Backend answer holding a ranking as a list of entries, each with an id, name, cover address and
 * template type.
 */
package com.quaronia.finevideo.http.bean;

import java.util.List;

/** A ranking of templates. */
public class RankListResponse {
    public List<RankListBean> list;

    public static class RankListBean {
        public String id;
        public String name;
        public String coverUrl;
        public int templateType;
    }
}
