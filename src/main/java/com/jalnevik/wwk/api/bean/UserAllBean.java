/*
 * Wraps a response carrying balance, the user record and a token together.
 */
package com.jalnevik.wwk.api.bean;

import java.io.Serializable;

public class UserAllBean extends CommonBean {

    public DataBean data;

    public static class DataBean implements Serializable {

        public String balance;/*余额*/
        public UserDataBean user;
        public String token;
    }

}
