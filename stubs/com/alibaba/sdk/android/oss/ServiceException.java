// Stands in for Aliyun OSS's ServiceException (com.alibaba.sdk.android.oss): an error answer from the service.
package com.alibaba.sdk.android.oss;

public class ServiceException extends Exception {
    public ServiceException(String message) {
        super(message);
    }
}
