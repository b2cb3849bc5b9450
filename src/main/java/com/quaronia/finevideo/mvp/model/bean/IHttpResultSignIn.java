package com.quaronia.finevideo.mvp.model.bean;

/**
 * Answer of a sign-in request; the same envelope as the others.
 */
public class IHttpResultSignIn<T> extends IHttpResult<T> {
}
