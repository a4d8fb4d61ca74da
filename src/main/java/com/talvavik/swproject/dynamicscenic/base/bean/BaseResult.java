/*
 * Serializable holder for the status, msg and code fields common to server responses, exposed only
 * through plain getters and setters.
 */
package com.talvavik.swproject.dynamicscenic.base.bean;

import java.io.Serializable;

/**
 * 接口返回的公共部分：status 为 "1" 表示成功，msg 为提示信息，code 为业务码
 */
public class BaseResult implements Serializable {

    private String status;
    private String msg;
    private String code;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
