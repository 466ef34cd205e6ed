package com.jalnevik.wwk.api.bean;

import java.io.Serializable;

/**
 * One order as the API sends it (get-order, get-order-list, create-order, the socket messages).
 * Serializable only: the screens hand it on with putExtra/getSerializableExtra.
 * order_status: 1 unpaid, 2 waiting for a runner, 3 taken, 4 goods picked up, 5 done, 6 cancelled.
 */
public class OrderInfo implements Serializable {
    private String id;
    private String order_no;
    private String order_status;
    private String buss_id;
    private String buss_name;
    private String remark;
    private String start_lat;
    private String start_lng;
    private String start_address;
    private String start_add_detail;
    private String seller_tel;
    private String end_lat;
    private String end_lng;
    private String end_address;
    private String end_add_detail;
    private String buyer_tel;
    private String pay_amount;
    /**
     * The tip: the server may send it as text or as a number.
     */
    private Object fee;
    private String pay_datetime;
    private String create_date;
    private String accept_user_phone;
    /**
     * Id of the runner who took the order.
     */
    public String accept_user;
    /**
     * Id of the order's chat group.
     */
    public String chat_id;

    public String getId() {
        return id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getOrder_status() {
        return order_status;
    }

    public String getBuss_id() {
        return buss_id;
    }

    public String getBuss_name() {
        return buss_name;
    }

    public String getRemark() {
        return remark;
    }

    public String getStart_lat() {
        return start_lat;
    }

    public String getStart_lng() {
        return start_lng;
    }

    public String getStart_address() {
        return start_address;
    }

    public String getStart_add_detail() {
        return start_add_detail;
    }

    public String getSeller_tel() {
        return seller_tel;
    }

    public String getEnd_lat() {
        return end_lat;
    }

    public String getEnd_lng() {
        return end_lng;
    }

    public String getEnd_address() {
        return end_address;
    }

    public String getEnd_add_detail() {
        return end_add_detail;
    }

    public String getBuyer_tel() {
        return buyer_tel;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public Object getFee() {
        return fee;
    }

    public String getPay_datetime() {
        return pay_datetime;
    }

    public String getCreate_date() {
        return create_date;
    }

    public String getAccept_user_phone() {
        return accept_user_phone;
    }
}
