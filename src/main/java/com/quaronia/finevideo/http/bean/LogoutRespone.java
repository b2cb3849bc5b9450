package com.quaronia.finevideo.http.bean;

/** Answer of "logout": how the user signed in last (remembered for the next sign-in). */
public class LogoutRespone {
    public int lastLoginType;
}
