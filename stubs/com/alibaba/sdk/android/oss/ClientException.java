// Stands in for Aliyun OSS's ClientException (com.alibaba.sdk.android.oss): a request that could not be made.
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {
    public ClientException(String message) {
        super(message);
    }
}
