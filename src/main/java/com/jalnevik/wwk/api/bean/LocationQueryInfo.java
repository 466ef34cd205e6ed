/*
 * Response bean whose data payload is a PushDetail.
 */
package com.jalnevik.wwk.api.bean;

import com.jalnevik.push.biz.PushDetail;

public class LocationQueryInfo extends CommonBean {
  public PushDetail data;
}
