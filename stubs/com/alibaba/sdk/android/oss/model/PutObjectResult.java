// Stands in for Aliyun OSS's PutObjectResult (com.alibaba.sdk.android.oss.model): the answer to an upload.
package com.alibaba.sdk.android.oss.model;

public class PutObjectResult {
}
