/*
 * Stand-in for JPush's CustomMessage (cn.jpush.android, not served): a custom (pass-through)
 * message as JPushMessageReceiver.onMessage gets it.
 */
package cn.jpush.android.api;

public class CustomMessage {
    public String message;
    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{message='" + message + "', extra='" + extra + "'}";
    }
}
