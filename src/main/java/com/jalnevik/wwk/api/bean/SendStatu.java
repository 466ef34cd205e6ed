/*
 * Courier delivery actions in order, each pairing a numeric code string with a display label;
 * statuOf maps an int code to its constant.
 */
package com.jalnevik.wwk.api.bean;

public enum SendStatu {
  DEF("0", "默认"),
  CALL_SENDER("1", "联系发货人"),
  ARRIVED("2", "我已到达"),
  PICK_UP("3", "拍照取货"),
  CALL_RECEIVER("4", "联系收货人"),
  HAS_RECEIE("5", "我已送达"),
  CONFRIM_CODE("6", "收货码"),
  FINISHED("7", "已结束"),
  ;

  private final String mtype;
  private final String mdes;

  public String getMtype() {
    return mtype;
  }

  public String getMdes() {
    return mdes;
  }

  SendStatu(String type, String des) {
    mtype = type;
    mdes = des;
  }

  public static SendStatu statuOf(int statu) {
    SendStatu[] values = SendStatu.values();
    for (int i = 0; i < values.length; i++) {
      // statuOf(5) compares "5" and returns HAS_RECEIE; 0 and any unmatched code, such as 9, both
      // return DEF.
      if (values[i].mtype.equals(statu + "")) {
        return values[i];
      }
    }

    return DEF;
  }

  public static SendStatu nextStatu() {
    return DEF;
  }

  @Override public String toString() {
    return "type=" + mtype + "|action=" + mdes;
  }
}
