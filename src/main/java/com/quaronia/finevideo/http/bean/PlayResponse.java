package com.quaronia.finevideo.http.bean;

/** Play authorisation of a template video for the player. */
public class PlayResponse {
    public String videoId;
    public String playAuth;
}
