package com.jalnevik.wwk.api.bean;

/**
 * Reply of get-order: one order.
 */
public class OrderBean extends CommonBean {
    public OrderInfo data;

    public OrderInfo getData() {
        return data;
    }
}
