/*
 * Wraps a user info response with the user record, balance and an untyped params value.
 */
package com.jalnevik.wwk.api.bean;

import java.io.Serializable;

public class UserInfoApiBean extends CommonBean {


    public DataBean data;

    public static class DataBean implements Serializable {

        public UserDataBean user;
        /*余额*/
        public String balance;
        /*客服电话*/
        public Object params;
    }
}
