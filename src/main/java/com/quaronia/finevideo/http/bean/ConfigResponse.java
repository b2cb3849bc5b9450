package com.quaronia.finevideo.http.bean;

/** One entry of the new config ("config/getNewConfig"): value is a JSON text. */
public class ConfigResponse {
    public String key;
    public String value;
}
