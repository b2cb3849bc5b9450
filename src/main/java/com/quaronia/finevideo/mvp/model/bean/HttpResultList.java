package com.quaronia.finevideo.mvp.model.bean;

/**
 * A page of a list: "data" holds the page, "total" the number of rows on the server.
 */
public class HttpResultList<T> extends IHttpResult<T> {
    public int total;
}
