/*
 * Wraps a response whose data carries only a token string.
 */
package com.jalnevik.wwk.api.bean;

import java.io.Serializable;

public class UserTokenBean extends CommonBean {


    public DataBean data;

    public static class DataBean implements Serializable {

        public String token;
    }
}
