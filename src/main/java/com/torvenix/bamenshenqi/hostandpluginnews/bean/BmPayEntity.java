/*
 * Plain holder for a pay result: an int code, a message and an order number, each with a getter
 * and setter.
 */
package com.torvenix.bamenshenqi.hostandpluginnews.bean;

public class BmPayEntity {

    public int code;

    public String msg;

    public String orderNum;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }
}
