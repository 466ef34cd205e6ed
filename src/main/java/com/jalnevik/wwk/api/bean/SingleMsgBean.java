/*
 * Models a single-notice response whose entry has the same six bound fields as MsgBean.DataBean
 * but is a separate class, so the two must be changed together.
 */
package com.jalnevik.wwk.api.bean;

import java.io.Serializable;

public class SingleMsgBean extends CommonBean {

    /**
     * data : {"id":4,"type":"order","notice_name":"投诉汪汪家人","notice_content":"您有一个投诉信息——发货地位置有误（投诉单号：12312），请于个人信息查看，如有问题请联系客服反馈处理。","is_read":0,"img":"MSG_SERVER_ICON","url":""}
     */

    public DataBean data;

    public static class DataBean implements Serializable {
        /**
         * id : 4
         * type : order
         * notice_name : 投诉汪汪家人
         * notice_content : 您有一个投诉信息——发货地位置有误（投诉单号：12312），请于个人信息查看，如有问题请联系客服反馈处理。
         * is_read : 0
         * img : MSG_SERVER_ICON
         * url :
         */

        public String id;
        public String notice_name;
        public String notice_content;
        /**
         * The read flag is kept as text, holding the sample's numeric 0.
         */
        public String is_read;
        public String img;
        /**
         * The sample sends an empty string here, unlike the null in MsgBean's sample.
         */
        public String url;
    }
}
