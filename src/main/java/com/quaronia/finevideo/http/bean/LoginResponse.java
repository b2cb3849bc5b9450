package com.quaronia.finevideo.http.bean;

import java.io.Serializable;

/**
 * The user ("user/detail", "login/"). vip > 0 with a vipExpireTime means a VIP; isAutoRenewal 1
 * means the subscription renews itself; gender 1 male, 2 female.
 */
public class LoginResponse implements Serializable {
    public String userId;
    public String accessToken;
    public String nickname;
    public String avatarUrl;
    public String phone;
    public int gender;
    public String province;
    public String city;
    public String describe;
    public int vip;
    public String vipExpireTime;
    public String vipExpireTimeStr;
    public long vipExpireDay;
    public int isAutoRenewal;
    public String vipContext;
    public int collectCount;
    public int registerType;
}
