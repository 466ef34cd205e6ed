/*
 * Response bean for a balance payment, whose data is a single boolean flag.
 */
package com.jalnevik.wwk.api.bean;

/**
 * 功能描述:用户余额支付实体类
 */
public class BlancePayBean extends CommonBean {
  public boolean data;
}
