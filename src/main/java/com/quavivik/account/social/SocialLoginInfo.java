/*
 * Holds what a third-party login returns, as public mutable fields: access token, platform user
 * id, token lifetime kept as a string, refresh token and an int code for the source platform.
 */
package com.quavivik.account.social;

/**
 * 保存第三方登录信息的类
 */
public class SocialLoginInfo {
    /**
     * 第三方登录后，用户获取的授权信息
     */
    public String accessToken;
    /**
     * 第三方平台的用户唯一标识符
     */
    public String openID;
    /**
     * 当前 Token 的有效时长
     */
    public String expiresIn;
    /**
     * 用于更新 access token
     */
    public String refreshToken;
    /**
     * 登录来源平台
     */
    public int platformValue;

    @Override
    public String toString() {
        // Prints every field, tokens included; a null field appears as the text null.
        return "Social login info -->" + "accessToken:" + accessToken
                + ",openID:" + openID + ",expiresIn:" + expiresIn
                + ",refreshToken:" + refreshToken + ",platformValue:"
                + platformValue;
    }

}
