// Stands in for Aliyun OSS's OSSClient (com.alibaba.sdk.android.oss): a small object storage client that PUTs the
// file to http://<endpoint>/<bucket>/<key> (the replacement server keeps it there) with the request's headers.
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.FutureTask;

public class OSSClient implements OSS {
    private final String endpoint;

    public OSSClient(Context context, String endpoint) {
        this.endpoint = endpoint;
    }

    /** Blocks until the upload is done, as the SDK's call does; the request itself runs on its own thread, since the app calls this on the main thread. */
    @Override
    public PutObjectResult putObject(PutObjectRequest request) throws ClientException, ServiceException {
        FutureTask<Integer> upload = new FutureTask<>(() -> put(request));
        new Thread(upload, "oss-upload").start();
        int status;
        try {
            status = upload.get();
        } catch (Exception e) {
            throw new ClientException(String.valueOf(e.getCause() != null ? e.getCause() : e));
        }
        if (status / 100 != 2) throw new ServiceException("upload refused: HTTP " + status);
        return new PutObjectResult();
    }

    private int put(PutObjectRequest request) throws Exception {
        byte[] bytes = Files.readAllBytes(Paths.get(request.getUploadFilePath()));
        HttpURLConnection connection = (HttpURLConnection) new URL("http://" + endpoint + "/"
                + request.getBucketName() + "/" + request.getObjectKey()).openConnection();
        connection.setRequestMethod("PUT");
        connection.setDoOutput(true);
        if (request.getMetadata() != null) {
            for (Map.Entry<String, Object> header : request.getMetadata().getRawMetadata().entrySet()) {
                connection.setRequestProperty(header.getKey(), String.valueOf(header.getValue()));
            }
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(bytes);
        }
        int status = connection.getResponseCode();
        connection.disconnect();
        return status;
    }
}
