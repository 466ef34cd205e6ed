/*
 * Wraps a cancel-order query response whose data has no fixed shape.
 */
package com.jalnevik.wwk.api.bean;

/**
 * 查询取消订单意向信息
 */
public class CancelOrderMsgBean extends CommonBean {
    public Object data;
}
