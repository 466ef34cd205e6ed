package cn.jalnevik.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;

import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Small static helpers shared by the screens: JSON parsing, toasts, text checks and dates.
 */
public class Util {
    private static final Gson GSON = new Gson();
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Parses a reply of the API; null when the text is empty or does not parse into the class.
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (Exception e) {
            return null;
        }
    }

    public static void toast(Context ctx, String msg) {
        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * A toast that shows only in a debuggable build.
     */
    public static void toastDebug(Context ctx, String msg) {
        if ((ctx.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            toast(ctx, msg);
        }
    }

    public static String notNull(String s) {
        return s == null ? "" : s;
    }

    public static String notNullZero(String s) {
        return TextUtils.isEmpty(s) ? "0" : s;
    }

    /**
     * Lower-case hex MD5 of the UTF-8 text.
     */
    public static String md5(String s) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(notNull(s).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getUUID() {
        return UUID.randomUUID().toString();
    }

    /**
     * The current date and time, in the API's format.
     */
    public static String getDateStr() {
        return new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).format(new Date());
    }

    /**
     * A date-time of the API as epoch milliseconds; 0 when it is empty or does not parse.
     */
    public static long getLongTime(String dateTime) {
        if (TextUtils.isEmpty(dateTime)) {
            return 0;
        }
        try {
            return new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).parse(dateTime.trim()).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * An id as text for the socket and chat messages; "" for null.
     */
    public static String formatString(String id) {
        return id == null ? "" : id.trim();
    }

    /**
     * Null for an 11-digit mainland mobile number, otherwise the message to show.
     */
    public static String validPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "请输入手机号码";
        }
        if (!phone.matches("1[3-9]\\d{9}")) {
            return "请输入正确的手机号码";
        }
        return null;
    }

    /**
     * An intent that goes back to an activity already in the task, closing those above it.
     */
    public static Intent popToActivity(Context ctx, Class<?> cls) {
        Intent intent = new Intent(ctx, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }
}
