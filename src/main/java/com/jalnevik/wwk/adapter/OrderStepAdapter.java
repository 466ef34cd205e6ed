/*
 * Adapter that lays out the order progress steps in a row and picks a first, middle or last layout
 * from each OrderStepBean's item type. onBindViewHolder lets the base class bind the cell, then
 * forces it to an equal share of the screen width. convert delegates to bindStep. bindStep colours
 * the label, dot and connector lines from the step's own completion, and for first and middle
 * cells also from the next step's completion.
 */
package com.jalnevik.wwk.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.jalnevik.common.util.DensityUtil;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalnevik.wwk.R;
import com.jalnevik.wwk.api.bean.OrderStep;
import com.jalnevik.wwk.api.bean.OrderStepBean;

import java.util.List;

public class OrderStepAdapter extends BaseMultiItemQuickAdapter<OrderStepBean, BaseViewHolder> {
  private final Context context;

  public OrderStepAdapter(Context context, List<OrderStepBean> list) {
    super(list);

    this.context = context;

    addItemType(OrderStepBean.STEP_TOP, R.layout.item_order_step_frist);
    addItemType(OrderStepBean.STEP_ITEM, R.layout.item_order_step);
    addItemType(OrderStepBean.STEP_END, R.layout.item_order_step_end);
  }

  @Override public void onBindViewHolder(BaseViewHolder holder, int positions) {
    super.onBindViewHolder(holder, positions);

    // Width is the screen width minus 30dp on each side, divided by the number of OrderStep values
    // rather than the list size. For example, a 1080px screen at density 3 gives (1080 - 90*2) / 5
    // = 180px per cell, and integer division drops any remainder.
    ViewGroup.LayoutParams p = holder.itemView.getLayoutParams();
    p.width = (context.getResources().getDisplayMetrics().widthPixels
        - DensityUtil.dip2px(context, 30.0F) * 2) / OrderStep.values().length;

    holder.itemView.setLayoutParams(p);
  }

  @Override protected void convert(BaseViewHolder holder, OrderStepBean item) {
    bindStep(holder, item);
  }

  protected void bindStep(BaseViewHolder holder, OrderStepBean item) {
    int viewtype = holder.getItemViewType();

    holder.setText(R.id.tv_step, item.name);

    if (item.isCompelted()) {
      holder.setTextColor(R.id.tv_step, context.getResources().getColor(R.color.order_step_do));
      holder.setBackgroundRes(R.id.tvDot, R.drawable.shape_order_do);

      holder.setBackgroundColor(R.id.tvTopLine1,
          context.getResources().getColor(R.color.order_step_do));
    } else {
      holder.setTextColor(R.id.tv_step, context.getResources().getColor(R.color.order_step_undo));
      holder.setBackgroundRes(R.id.tvDot, R.drawable.shape_order_undo);

      holder.setBackgroundColor(R.id.tvTopLine1,
          context.getResources().getColor(R.color.order_step_undo));
    }

    // This runs after the general colouring, so on the first cell tvTopLine1 follows the next step
    // rather than this one.
    if (viewtype == OrderStepBean.STEP_TOP && item.next != null) {
      if (item.next.isCompelted()) {
        holder.setBackgroundColor(R.id.tvTopLine1,
            context.getResources().getColor(R.color.order_step_do));
      } else {
        holder.setBackgroundColor(R.id.tvTopLine1,
            context.getResources().getColor(R.color.order_step_undo));
      }
    }

    // Middle cells colour a second line from the next step; last cells keep only the colours set
    // above.
    if (viewtype == OrderStepBean.STEP_ITEM && item.next != null) {
      if (item.next.isCompelted()) {
        holder.setBackgroundColor(R.id.tvTopLine2,
            context.getResources().getColor(R.color.order_step_do));
      } else {
        holder.setBackgroundColor(R.id.tvTopLine2,
            context.getResources().getColor(R.color.order_step_undo));
      }
    }
  }
}
