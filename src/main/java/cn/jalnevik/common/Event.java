/*
 * Carries an integer event type and an optional payload object. The constants fall into groups:
 * general add, delete, query and work codes; user and order update codes; and websocket message
 * types, each of which also has a text name.
 */
package cn.jalnevik.common;

public class Event {
    public static final int COMMON_ADD = 1;
    public static final int COMMON_DEL = 2;
    public static final int COMMON_UPDATE = 3;
    public static final int COMMON_QUERY = 4;
    public static final int COMMON_REFRESH = 5;
    public static final int COMMON_ERR = 6;
    public static final int COMMON_UNKWON = 7;
    public static final int COMMON_OTHER = 8;
    public static final int COMMON_START_WORK = 9;
    public static final int COMMON_STOP_WORK = 10;

    /**
     * Codes for user-data and order-status updates; they do not overlap the common codes 1 to 10.
     */
    public static final int UPDATE_USER_DATA = 60;
    public static final int UPDATE_ORDER_STATUS_GOT = 61;

    /**
     * Websocket message types as numeric codes; the *_TEXT strings below are their text names.
     */
    public static final int WS_TYPE_PUBLISH = 20;
    public static final int WS_TYPE_QUERY_RUNNER_POS = 21;
    public static final int WS_TYPE_ORDER_CANCEL = 22;
    public static final int WS_TYPE_ACCEPT_ORDER = 50;//用户：帮我送已被接单的通知
    public static final int WS_TYPE_RUNNER_UPDATE = 51;//通知发布者：快递员更新了位置信息
    public static final int WS_TYPE_GET_GOODS = 52;//货物已取
    public static final int WS_TYPE_COMPLETE_ORDER = 53;//完成配送任务

    public static final String WS_TYPE_PUBLISH_TEXT = "publish";
    public static final String WS_TYPE_QUERY_RUNNER_POS_TEXT = "query_runner_pos";
    public static final String WS_TYPE_ORDER_CANCEL_TEXT = "order_cancel";
    public static final String WS_TYPE_ACCEPT_ORDER_TEXT = "accept_order";
    public static final String WS_TYPE_RUNNER_UPDATE_TEXT = "runner_update";
    public static final String WS_TYPE_GET_GOODS_TEXT = "get_goods";
    public static final String WS_TYPE_COMPLETE_ORDER_TEXT = "complete_order";

    /**
     * -1 matches no constant and means the no-argument constructor left the type unset.
     */
    public int event_type = -1;
    /**
     * Untyped payload; a receiver must know which class to cast it to from event_type.
     */
    public Object event_data;

    public Event() {
    }

    public Event(int type) {
        this.event_type = type;
    }

    public Event(int type, Object data) {
        this.event_type = type;
        this.event_data = data;
    }
}
