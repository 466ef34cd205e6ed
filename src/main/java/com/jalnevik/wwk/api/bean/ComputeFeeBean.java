/*
 * Models a fee-calculation response. It holds a whole-number total price, itemized price lines,
 * the coupons on offer and one selected coupon. The list entries reuse CouponBean.DataBean, while
 * the single coupon has its own class because its expiry fields are named expire_start_date and
 * expire_end_date rather than expire_start_time and expire_end_time.
 */
package com.jalnevik.wwk.api.bean;

import java.io.Serializable;
import java.util.List;

public class ComputeFeeBean extends CommonBean {


    /**
     * data : {"price":6,"details":[{"des":"起步价","amount":4},{"des":"2km之后每公里加收1元","amount":2},{"des":"上月优秀员工 减2元","amount":-2},{"des":"气温-10~32度 加2元","amount":2}],"coupons":[{"coupon_name":"优惠券","coupon_desc":"","coupon_type":"DEDUCTION","coupon_value":"10","coupon_limit_money":"10.00","is_package":"-1","expire_start_time":"2018-10-30","expire_end_time":"4000-01-01"}],"coupon":{"id":"7","user_id":"8","coupon_type":"DEDUCTION","coupon_name":"优惠券","coupon_desc":"","coupon_value":10,"coupon_object":"","scope":"0","is_package":-1,"coupon_limit_money":10,"coupon_express":"","expire_start_date":"2018-10-30","expire_end_date":"4000-01-01","limit_time":"","create_date":"2018-10-30 10:01:08"}}
     */

    public DataBean data;

    public static class DataBean implements Serializable {
        /**
         * price : 6
         * details : [{"des":"起步价","amount":4},{"des":"2km之后每公里加收1元","amount":2},{"des":"上月优秀员工 减2元","amount":-2},{"des":"气温-10~32度 加2元","amount":2}]
         * coupons : [{"coupon_name":"优惠券","coupon_desc":"","coupon_type":"DEDUCTION","coupon_value":"10","coupon_limit_money":"10.00","is_package":"-1","expire_start_time":"2018-10-30","expire_end_time":"4000-01-01"}]
         * coupon : {"id":"7","user_id":"8","coupon_type":"DEDUCTION","coupon_name":"优惠券","coupon_desc":"","coupon_value":10,"coupon_object":"","scope":"0","is_package":-1,"coupon_limit_money":10,"coupon_express":"","expire_start_date":"2018-10-30","expire_end_date":"4000-01-01","limit_time":"","create_date":"2018-10-30 10:01:08"}
         */

        public int price;
        public Coupon coupon;
        /**
         * In the sample payload the amounts 4 + 2 - 2 + 2 add up to the price 6, with negative
         * amounts as reductions.
         */
        public List<DetailsBean> details;
        /**
         * CouponBean.DataBean has no coupon_limit_money or is_package field, so those sample
         * values have nowhere to go in this list.
         */
        public List<CouponBean.DataBean> coupons;

    }

    public static class Coupon implements Serializable {
        /**
         * id : 7
         * user_id : 8
         * coupon_type : DEDUCTION
         * coupon_name : 优惠券
         * coupon_desc :
         * coupon_value : 10
         * coupon_object :
         * scope : 0
         * is_package : -1
         * coupon_limit_money : 10
         * coupon_express :
         * expire_start_date : 2018-10-30
         * expire_end_date : 4000-01-01
         * limit_time :
         * create_date : 2018-10-30 10:01:08
         */

        public String id;
        public String user_id;
        public String coupon_type;
        public String coupon_name;
        public String coupon_desc;
        /**
         * Typed String although the sample sends the number 10, so the value is held as text and
         * must be parsed for arithmetic.
         */
        public String coupon_value;
        public String coupon_object;
        public String scope;
        public String is_package;
        public String coupon_limit_money;
        public String coupon_express;
        public String expire_start_date;
        public String expire_end_date;
        public String limit_time;
        public String create_date;
    }

    public static class DetailsBean implements Serializable {
        /**
         * des : 起步价
         * amount : 4
         */

        public String des;
        /**
         * Held as text, sign included, so a reduction such as -2 stays "-2".
         */
        public String amount;
        public String price_system_d_id;/*订单金额明细id*/
    }
}
