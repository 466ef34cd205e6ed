/*
 * Models a paged coupon list response: a count and the coupon entries, each with type, name,
 * value, object, validity window and creation time as strings.
 */
package com.jalnevik.wwk.api.bean;

import java.io.Serializable;
import java.util.List;

public class CouponBean extends CommonBean {
    public CouponDataBean data;

    public static class CouponDataBean implements Serializable {
        public String count;
        public List<DataBean> data;
    }

    /**
     * Also serves as the element type of ComputeFeeBean's coupons list, so changing fields here
     * changes both responses.
     */
    public static class DataBean implements Serializable {
        /**
         * id : 1
         * coupon_type : DEDUCTION
         * coupon_name : 满五十减五
         * coupon_desc :
         * coupon_value : 5
         * coupon_object :
         * expire_start_time : 2018-03-01
         * expire_end_time : 2018-07-01
         * limit_time :
         * create_date : 2018-02-22 16:07:24
         */

        public String id;
        public String coupon_type;
        public String coupon_name;
        public String coupon_desc;
        public String coupon_value;
        public String coupon_object;
        public String expire_start_time;
        public String expire_end_time;
        public String limit_time;
        public String create_date;
    }
}
