/*
 * Models a paged notice list response: a count and notice entries carrying id, title, content,
 * read flag, icon name and link.
 */
package com.jalnevik.wwk.api.bean;

import java.io.Serializable;
import java.util.List;

public class MsgBean extends CommonBean {

    /**
     * data : {"count":2,"data":[{"id":7,"type":"order","notice_name":"余额提现","notice_content":"余额提现","is_read":0,"img":"MSG_BALANCE_ICON","create_date":"2018-10-19","url":null,"create_time":"2018-10-19 16:47:12"}]}
     */

    public DetailBean data;

    public static class DetailBean implements Serializable {
        /**
         * count : 2
         * data : [{"id":7,"type":"order","notice_name":"余额提现","notice_content":"余额提现","is_read":0,"img":"MSG_BALANCE_ICON","create_date":"2018-10-19","url":null,"create_time":"2018-10-19 16:47:12"}]
         */

        public String count;
        public List<DataBean> data;
    }

    /**
     * Only six fields are bound; the sample's type, create_date and create_time have no field
     * here, so they are not kept.
     */
    public static class DataBean implements Serializable {
        /**
         * id : 7
         * type : order
         * notice_name : 余额提现
         * notice_content : 余额提现
         * is_read : 0
         * img : MSG_BALANCE_ICON
         * create_date : 2018-10-19
         * url : null
         * create_time : 2018-10-19 16:47:12
         */

        public String id;
        public String notice_name;
        public String notice_content;
        /**
         * The read flag is kept as text; the sample sends the number 0.
         */
        public String is_read;
        public String img;
        /**
         * Nullable: the sample sends url as null.
         */
        public String url;
    }
}
