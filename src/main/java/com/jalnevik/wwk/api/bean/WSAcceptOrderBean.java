package com.jalnevik.wwk.api.bean;

import java.io.Serializable;

/**
 * 接单通知者编辑
 */
public class WSAcceptOrderBean implements Serializable {

    /**
     * action 消息类型
     * None默认无
     * runner_order_new:新增订单
     * runner_receive_order 接单
     * user_cancel_order 订单取消
     * runner_response_order 抢单响应
     * user_pay_success 用户支付成功
     * runner_changing_order 改单
     * runner_cancel_order 接单者取消订单
     * user_msg 用户发送消息
     * runner_msg 接单者发送消息
     * <p>
     * 竞价
     * runner_bid_response_order
     * runner_bid_timeout_order
     * order_change_runner
     */
    public String action;
    /**
     * Sent together with the token on every socket message.
     */
    public String user_id;
    public String token;
    public PublishData data;

    public static class PublishData implements Serializable {
        public String runner_lat;
        public String runner_lng;
        /**
         * OrderInfo is used as-is.
         */
        public OrderInfo orderinfo;

    }
}
