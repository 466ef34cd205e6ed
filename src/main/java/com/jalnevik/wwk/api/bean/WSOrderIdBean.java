/*
 * Models a socket message with action, user id, token and a data payload held as plain text.
 */
package com.jalnevik.wwk.api.bean;

import java.io.Serializable;

public class WSOrderIdBean implements Serializable {
    /**
     * action : runner_cancel_order
     * data : {"order_id":"121156"}
     */

    public String action;
    public String user_id;
    public String token;
    public String data;
}
