/*
 * Models an account detail response: a total count plus a list of payment records, each with pay
 * type, record type, amount and date, all kept as strings.
 */
package com.jalnevik.wwk.api.bean;

import java.io.Serializable;
import java.util.List;

public class AcountDetailBean extends CommonBean {
    public DetailBean data;

    public static class DetailBean implements Serializable{
        /**
         * count : int
         * data : [{"pay_type":"ALIPAY","type":"RECHARGE","pay_amount":0.01,"pay_date":"2018-08-30"}]
         */

        public String count;
        public List<DataBean> data;
    }

    public static class DataBean implements Serializable{
        /**
         * pay_type : ALIPAY
         * type : RECHARGE
         * pay_amount : 0.01
         * pay_date : 2018-08-30
         */

        public String pay_type;
        public String type;
        /**
         * Kept as String, so the sample's numeric amount 0.01 is held as text and must be parsed
         * for arithmetic.
         */
        public String pay_amount;
        public String pay_date;
    }
}
