/*
 * Maps the create-order reply, whose data carries both the new order's id and the order itself.
 */
package com.jalnevik.wwk.api.bean;

import java.io.Serializable;

/**
 * Reply of create-order: the new order and its id.
 */
public class OrderCreateBean extends CommonBean {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * Sits next to order, which as an OrderInfo also has its own id.
         */
        public String id;
        public OrderInfo order;

        public String getId() {
            return id;
        }

        public OrderInfo getOrder() {
            return order;
        }
    }
}
