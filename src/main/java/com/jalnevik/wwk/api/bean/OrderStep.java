/*
 * Order progress stages, each pairing a numeric status code string with a display label.
 */
package com.jalnevik.wwk.api.bean;

public enum OrderStep {
  DEF("2", "待接单"),
  TAKED("3", "已接单"),
  PICK_UP("4", "已取货"),
  SENDING("5", "配送中"),
  FINISHED("6", "已完成"),
  ;

  private final String mtype;
  private final String mdes;

  public String getMtype() {
    return mtype;
  }

  public String getMdes() {
    return mdes;
  }

  OrderStep(String type, String des) {
    mtype = type;
    mdes = des;
  }

  public static OrderStep statuOf(int statu) {
    OrderStep[] values = OrderStep.values();
    for (int i = 0; i < values.length; i++) {
      // Matching uses the code's string form: statuOf(4) compares "4" and returns PICK_UP, while
      // an unknown code such as 9 falls back to DEF.
      if (values[i].mtype.equals(statu + "")) {
        return values[i];
      }
    }

    return DEF;
  }

  public static OrderStep nextStatu() {
    return DEF;
  }

  @Override public String toString() {
    return "type=" + mtype + "|action=" + mdes;
  }
}
