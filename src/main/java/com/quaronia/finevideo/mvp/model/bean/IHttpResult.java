package com.quaronia.finevideo.mvp.model.bean;

/**
 * The backend's answer envelope: {"code": 0, "msg": "...", "data": ...}. Code 0 means success.
 */
public class IHttpResult<T> {
    public int code;
    public String msg;
    public T data;

    public boolean isSuccess() {
        return code == 0;
    }
}
