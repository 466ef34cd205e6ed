/*
 * Wraps a mark-as-read response whose data is a single boolean result.
 */
package com.jalnevik.wwk.api.bean;

public class NoticeReadBean  extends CommonBean {


    /**
     * "data": true
     */

    public boolean data;
}
