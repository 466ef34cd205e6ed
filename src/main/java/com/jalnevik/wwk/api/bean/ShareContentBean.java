/*
 * Models share content from the server: a title, body text and url held in the nested DateBean
 * under data.
 */
package com.jalnevik.wwk.api.bean;

import java.io.Serializable;

public class ShareContentBean extends CommonBean implements Serializable {
    /**
     * data : {"content":"就是分享了","title":"我分享啦","url":"..."}
     */

    public DateBean data;

    public static class DateBean implements Serializable {
        /**
         * content : 就是分享了
         * title : 我分享啦
         */

        public String content;
        public String title;
        public String url;
    }
}
