/*
 * Generic response wrapper that pairs an int status and a message with a content payload of type
 * T, exposed through public fields and matching accessors.
 */
package com.torvenix.bamenshenqi.hostandpluginnews.bean;

public class BaseEntity<T> {

    public int status;
    public String msg;
    public T content;

    public T getContent() {
        return content;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public void setContent(T content) {
        this.content = content;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
