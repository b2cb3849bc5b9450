// Stands in for the ad / support SDK (com.telmeno.core), a plain stand-in:
// CallBackListener, the success answer of a coin / withdraw request.
package com.telmeno.core.support.functions.common;

public interface CallBackListener<T> {
    void onSuccess(T data);
}
