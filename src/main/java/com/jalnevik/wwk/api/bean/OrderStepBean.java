/*
 * One step in the order progress row, linked to its neighbours through prv and next, which callers
 * set; state 1 means completed.
 */
package com.jalnevik.wwk.api.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class OrderStepBean implements MultiItemEntity {
  public static final int STEP_TOP = 0;
  public static final int STEP_ITEM = 1;
  public static final int STEP_END = 2;

  public final OrderStep orderStep;
  public final String name;
  public OrderStepBean prv, next;
  public int state;

  public OrderStepBean(String name, int state, OrderStep orderStep) {
    this.orderStep = orderStep;
    this.name = name;
    this.state = state;
  }

  @Override public int getItemType() {
    // DEF maps to the first-cell layout, FINISHED to the last, and every other step to the middle
    // one.
    return (OrderStep.DEF.equals(orderStep) ? STEP_TOP
        : OrderStep.FINISHED.equals(orderStep) ? STEP_END : STEP_ITEM);
  }

  public boolean isCompelted() {
    return state == 1;
  }

  public void setCompelted() {
    this.state = 1;
    // Completing a step also completes every earlier step by walking prv back to the head.
    if (prv != null) prv.setCompelted();
  }
}
