/*
 * Stand-in for GeTui's GTCmdMessage (com.igexin.sdk, not served): the result of a command, by its number.
 */
package com.igexin.sdk.message;

public class GTCmdMessage {
    private final int action;
    private final String clientId;

    public GTCmdMessage(int action, String clientId) {
        this.action = action;
        this.clientId = clientId;
    }

    public int getAction() {
        return action;
    }

    public String getClientId() {
        return clientId;
    }
}
