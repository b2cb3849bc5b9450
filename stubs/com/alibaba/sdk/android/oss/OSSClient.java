// Stands in for Aliyun OSS's OSSClient (com.alibaba.sdk.android.oss), a plain stand-in: there is no object storage
// service here, so every upload fails with a ClientException.
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

public class OSSClient implements OSS {
    private final String endpoint;

    public OSSClient(Context context, String endpoint) {
        this.endpoint = endpoint;
    }

    @Override
    public PutObjectResult putObject(PutObjectRequest request) throws ClientException {
        throw new ClientException("object storage unavailable: " + endpoint + "/" + request.getBucketName());
    }
}
