/*
 * Stand-in for the Hyphenate (Easemob) IM SDK's EMClient (not served; a chat and sign-in service is
 * not rebuilt): accounts, the signed-in user, groups and conversations kept in memory. Callbacks
 * are called synchronously.
 */
package com.hyphenate.chat;

import android.content.Context;
import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;

/**
 * Sign-up and sign-in check accounts held in this process's memory, where the real Hyphenate
 * client asks its server, so nothing outlives the process.
 */
public class EMClient {
    static final int USER_NOT_LOGIN = 201;
    static final int USER_AUTHENTICATION_FAILED = 202;
    static final int USER_ALREADY_EXIST = 203;
    static final int USER_NOT_FOUND = 204;
    static final int INVALID_USER_NAME = 101;

    private static final EMClient sInstance = new EMClient();
    private final Map<String, String> accounts = new HashMap<>();
    private final EMGroupManager groupManager = new EMGroupManager(this);
    private final EMChatManager chatManager = new EMChatManager();
    private EMOptions options;
    private boolean debug;
    private String currentUser;

    public static EMClient getInstance() {
        return sInstance;
    }

    /**
     * Only keeps the options and ignores the context, whereas the real init starts the SDK with
     * that context.
     */
    public void init(Context context, EMOptions options) {
        this.options = options;
    }

    public void setDebugMode(boolean debug) {
        this.debug = debug;
    }

    public void createAccount(String username, String pwd) throws HyphenateException {
        if (username == null || username.isEmpty()) {
            throw new HyphenateException(INVALID_USER_NAME, "Invalid user name");
        }
        synchronized (accounts) {
            if (accounts.containsKey(username)) {
                throw new HyphenateException(USER_ALREADY_EXIST, "User already exist");
            }
            accounts.put(username, pwd);
        }
        log("createAccount " + username);
    }

    public void login(String username, String pwd, EMCallBack callback) {
        String known;
        synchronized (accounts) {
            known = accounts.get(username);
            if (known != null && known.equals(pwd)) {
                currentUser = username;
            }
        }
        if (known == null) {
            callback.onError(USER_NOT_FOUND, "User dosn't exist");
        } else if (!known.equals(pwd)) {
            callback.onError(USER_AUTHENTICATION_FAILED, "Invalid password");
        } else {
            log("login " + username);
            callback.onSuccess();
        }
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    private void log(String msg) {
        if (debug) {
            Log.d("EMClient", msg);
        }
    }
}
