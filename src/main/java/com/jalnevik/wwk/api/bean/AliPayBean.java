package com.jalnevik.wwk.api.bean;

/**
 * Reply of pay/recharge with pay_type 1: the signed order string handed to the Alipay PayTask.
 */
public class AliPayBean extends CommonBean {
    public String data;

    public String getData() {
        return data;
    }
}
