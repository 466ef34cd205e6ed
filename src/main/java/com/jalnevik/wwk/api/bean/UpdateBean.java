package com.jalnevik.wwk.api.bean;

import java.io.Serializable;

public class UpdateBean extends CommonBean {


    /**
     * data : {"is_force":0,"update":true,"version":"1.0.7","des":"1.xxxxxxxxxx\n2.xxxxxxxxxx\n3.xxxxxxxx","url":"..."}
     */

    public DataBean data;

    public static class DataBean implements Serializable {
        /**
         * is_force : 0
         * update : true
         * version : 1.0.7
         * des : 1.xxxxxxxxxx
         2.xxxxxxxxxx
         3.xxxxxxxx
         */

        public int is_force;
        /*是否需要更新 false-不更新 true-更新*/
        public boolean update;
        /**
         * A version text such as 1.0.7, compared as text.
         */
        public String version;
        public String des;
        public String url;
    }
}
