package com.quaronia.finevideo.http.bean;

/** One config entry ("config/getConfig"); value is empty when the server has none. */
public class GetConfigResponse {
    public String key;
    public String value;
}
