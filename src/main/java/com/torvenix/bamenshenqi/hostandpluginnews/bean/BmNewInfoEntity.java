/*
 * Same shape as BmInfoEntity plus a bmCode string: a plain holder for uuid, token, birthday,
 * bmCode and an auth flag. Fields are public and mirrored by getters and setters; uuid defaults to
 * 0, strings to null and auth to false.
 */
package com.torvenix.bamenshenqi.hostandpluginnews.bean;

public class BmNewInfoEntity {
    public int uuid;
    public String token;
    public String birthday;
    public String bmCode;
    public boolean auth;

    public String getBirthday() {
        return birthday;
    }

    public String getBmCode() {
        return bmCode;
    }

    public String getToken() {
        return token;
    }

    public int getUuid() {
        return uuid;
    }

    public boolean isAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setBmCode(String bmCode) {
        this.bmCode = bmCode;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUuid(int uuid) {
        this.uuid = uuid;
    }
}
