/*
 * Field names match the JSON keys exactly, so a field-by-name mapper fills them as they are.
 * errcode stays 0 unless the answer carries one.
 */
package com.zentetec.common.wx.response;

/**
 * The answer of WeChat's OAuth access-token request (sns/oauth2/access_token); on a failure only
 * errcode and errmsg are set.
 */
public class AccessTokenResponse {
    public String access_token;
    public long expires_in;
    public String refresh_token;
    public String openid;
    public String scope;
    public String unionid;
    public int errcode;
    public String errmsg;
}
