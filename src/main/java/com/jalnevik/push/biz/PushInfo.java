/*
 * Serializable push payload that pairs a business type string with its order and runner detail.
 */
package com.jalnevik.push.biz;

import java.io.Serializable;

public class PushInfo implements Serializable {

    public String type;
    public PushDetail data;

    /**
     * Runner name, id, head image and phone, nested inside PushDetail.
     */
    public static class RunnerInfoBean {

        /**
         * runner_info : {"user_name":"张三","user_id":"888","head_img":"ssss","label":"资深跑男"}
         * runner_lat : 1.000000
         * runner_lng : 1.000000
         * order_id : 8888881523871749685392
         */
        public String user_name;
        public String user_id;
        public String head_img;
        public String user_phone;

    }
}
