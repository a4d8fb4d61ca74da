/*
 * Unlike the BaseResult responses, this class stands alone with just status and msg, so success is
 * checked as getStatus() == 1.
 */
package com.talvavik.swproject.dynamicscenic.ui.login.bean;

/**
 * 只读 status（整数，1 为成功）与 msg 的返回
 */
public class ThirdLoginResultBean {

    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
