/*
 * Base activity that, on every resume, reports the session to MobclickAgent, refreshes the login
 * token and then reloads the user profile into SpUtil and UserSession. refreshToken stamps
 * UserSession.keyRefreshTime before calling ApiClient.refreshToken. A valid token is stored under
 * "token" and triggers loadUserInfo(true). A missing or rejected token clears the stored token and
 * opens LoginActivity. loadUserInfo copies balance, coupon and user fields into both SpUtil and
 * UserSession's static fields, so other screens can read either one.
 */
package com.jalnevik.wwk;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;

import cn.jalnevik.common.ui.SpUtil;
import cn.jalnevik.common.util.CommonUtils;

import com.umeng.analytics.MobclickAgent;
import com.jalnevik.wwk.api.ApiClient;
import com.jalnevik.wwk.api.UserSession;
import com.jalnevik.wwk.api.bean.CommonBean;
import com.jalnevik.wwk.api.bean.UserInfoApiBean;
import com.jalnevik.wwk.api.bean.UserTokenBean;
import com.jalnevik.wwk.util.AppLog;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

public class BaseActivity extends AppCompatActivity {
  @Override protected void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);

    // This runs on every resume, so each return to a subclass screen starts a network refresh; its
    // callbacks arrive after onResume has returned.
    refreshToken();
  }

  @Override protected void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
  }

  void refreshToken() {
    // The timestamp is written before the request, so it records the attempt even when the call
    // later ends in onError.
    SpUtil.put(UserSession.keyRefreshTime, System.currentTimeMillis());

    ApiClient.refreshToken().execute(new SimpleCallBack<String>() {
      @Override public void onError(ApiException e) {
        AppLog.log(BaseActivity.class.getSimpleName(), "refreshToken fail：" + e.getMessage());
      }

      @Override public void onSuccess(String s) {
        AppLog.log(BaseActivity.class.getSimpleName(), "refreshToken onSuccess：" + s);
        // A body that does not parse as CommonBean is ignored and the stored token is left as it
        // is; only a parseable body can log the user out.
        CommonBean commonBean = CommonUtils.fromJson(s, CommonBean.class);
        if (commonBean == null) {
          return;
        }

        UserTokenBean tokenBean = CommonUtils.fromJson(s, UserTokenBean.class);
        if (tokenBean == null || !tokenBean.isResult() || tokenBean.data == null) {
          SpUtil.put("token", "");
          Intent intent = new Intent(BaseActivity.this, LoginActivity.class);
          startActivity(intent);
          CommonUtils.showToast(getApplication(), "请重新登录");
        } else {
          // An empty token string also forces a new login, but unlike the branch above it shows no
          // toast.
          if (TextUtils.isEmpty(tokenBean.data.token)) {
            SpUtil.put("token", "");
            Intent intent = new Intent(BaseActivity.this, LoginActivity.class);
            startActivity(intent);
          } else {
            SpUtil.put("token", tokenBean.data.token);
            loadUserInfo(true);
          }
        }
      }
    });
  }

  void loadUserInfo(boolean islogin) {
    ApiClient.getUserInfo().execute(new SimpleCallBack<String>() {


      @Override public void onError(ApiException e) {
        Log.e("devlog", "onError");
      }

      @Override public void onSuccess(String s) {
        Log.e("devlog", "onSuccess");
        UserInfoApiBean userInfoApiBean = CommonUtils.fromJson(s, UserInfoApiBean.class);
        if (userInfoApiBean == null) {
          return;
        }
        if (!userInfoApiBean.isResult() || userInfoApiBean.data == null) {
          return;
        }

        // The numbers are stored as strings by concatenating with an empty string, so readers must
        // read them back as strings.
        SpUtil.put("balance", "" + userInfoApiBean.data.balance);
        SpUtil.put("coupon", "" + userInfoApiBean.data.coupon_amount);
        // Without a user object, only balance and coupon are updated, and the profile already in
        // SpUtil and UserSession is kept.
        if (userInfoApiBean.data.user != null) {
          UserSession.user = userInfoApiBean.data.user;
          SpUtil.put("user_id", userInfoApiBean.data.user.id);
          SpUtil.put("phone", userInfoApiBean.data.user.phone);
          SpUtil.put("user", userInfoApiBean.data.user.user_name);
          SpUtil.put(UserSession.keyAvatar, userInfoApiBean.data.user.user_img_url);
          SpUtil.put("nick_name", userInfoApiBean.data.user.nick_name);
          SpUtil.put("birthday", userInfoApiBean.data.user.user_birthday);
          SpUtil.put("sex", userInfoApiBean.data.user.user_sex);

          UserSession.nickName = userInfoApiBean.data.user.nick_name;
          UserSession.sex = userInfoApiBean.data.user.user_sex;
          UserSession.avatarUrl = userInfoApiBean.data.user.user_img_url;
          UserSession.birthday = userInfoApiBean.data.user.user_birthday;

          if (islogin) {
            checkNotEmpty(CommonUtils.nullToEmpty(SpUtil.get("user_id")));
          }
        }
      }
    });
  }

  private void checkNotEmpty(String userId) {
    if (TextUtils.isEmpty(userId)) return;

  }

  int retryCount = 0;
}
