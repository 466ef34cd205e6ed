package com.jalnevik.wwk.api.bean;

import java.io.Serializable;

/**
 * The envelope of every API reply: {"result":true,"code":"0","msg":"...","data":...}.
 * Each subclass declares its own typed data.
 */
public class CommonBean implements Serializable {
    public boolean result;
    public String code;
    public String msg;

    public boolean isResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }
}
