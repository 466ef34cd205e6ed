/*
 * Plain holder for a push notification's JSON extra, filled by Util.fromJson in WWKPushReceiver,
 * which uses intent_uri to open a view on click.
 */
package com.jalnevik.wwk.api.bean;

public class JpushData {
  String intent_uri;
  String order_id;
  String sound_text;

  public String getIntent_uri() {
    return intent_uri;
  }

  public void setIntent_uri(String intent_uri) {
    this.intent_uri = intent_uri;
  }

  public String getOrder_id() {
    return order_id;
  }

  public void setOrder_id(String order_id) {
    this.order_id = order_id;
  }

  public String getSound_text() {
    return sound_text;
  }

  public void setSound_text(String sound_text) {
    this.sound_text = sound_text;
  }
}
