package com.quaronia.finevideo.http.bean;

/** An ad slot answer of the backend; the app only checks that one came. */
public class AdResponse {
}
