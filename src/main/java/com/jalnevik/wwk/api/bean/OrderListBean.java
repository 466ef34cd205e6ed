package com.jalnevik.wwk.api.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of get-order-list: the total count as text and one page of orders.
 */
public class OrderListBean extends CommonBean {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        public String count;
        public List<OrderInfo> data;

        public String getCount() {
            return count;
        }

        public List<OrderInfo> getData() {
            return data;
        }
    }
}
