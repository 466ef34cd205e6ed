/*
 * Stand-in for the Hyphenate (Easemob) IM SDK's EMImageMessageBody (not served): an image message's
 * local file path.
 */
package com.hyphenate.chat;

public class EMImageMessageBody extends EMMessageBody {
    private final String localUrl;
    private final boolean sendOriginal;

    public EMImageMessageBody(String localUrl, boolean sendOriginal) {
        this.localUrl = localUrl;
        this.sendOriginal = sendOriginal;
    }

    public String getLocalUrl() {
        return localUrl;
    }
}
