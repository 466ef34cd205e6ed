package com.jalnevik.wwk.api.bean;

/**
 * Reply of the send-sms calls; the app reads only the envelope.
 */
public class CodeBean extends CommonBean {
}
