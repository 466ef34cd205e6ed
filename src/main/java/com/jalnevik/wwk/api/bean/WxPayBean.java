/*
 * Maps the WeChat Pay reply: data carries the fields a client needs to build a pay request. One
 * field is renamed because its key is a Java keyword.
 */
package com.jalnevik.wwk.api.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply of pay/recharge with pay_type 0: the WeChat Pay request fields.
 */
public class WxPayBean extends CommonBean {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        public String appid;
        public String partnerid;
        public String prepayid;
        /**
         * The JSON key is package, which Java cannot use as a field name, so Gson maps it onto
         * packageX.
         */
        @SerializedName("package")
        public String packageX;
        public String noncestr;
        /**
         * A number, unlike the other fields, which are text.
         */
        public long timestamp;
        public String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
