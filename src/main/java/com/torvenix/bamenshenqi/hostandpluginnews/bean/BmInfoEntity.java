/*
 * Plain data holder for a user's uuid, token, birthday string and auth flag, with public fields
 * and a getter and setter for each. Unset values default to 0, null and false.
 */
package com.torvenix.bamenshenqi.hostandpluginnews.bean;

public class BmInfoEntity {
    public int uuid;
    public String token;
    public String birthday;
    public boolean auth;


    public String getBirthday() {
        return birthday;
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

    public void setToken(String token) {
        this.token = token;
    }

    public void setUuid(int uuid) {
        this.uuid = uuid;
    }
}
