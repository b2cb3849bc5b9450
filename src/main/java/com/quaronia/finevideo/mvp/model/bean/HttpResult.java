package com.quaronia.finevideo.mvp.model.bean;

/**
 * One object (or list) in "data".
 */
public class HttpResult<T> extends IHttpResult<T> {
}
