/*
 * Builds POST requests for the app's backend, one static method per endpoint, each returning an
 * EasyHttp PostRequest that already holds its parameters but has not been sent; the caller
 * attaches a callback and executes it, as WebActivity does with getGlobalParam. Most methods read
 * the saved token from Cfg when the request is built, so requests made after login or a refresh
 * carry the current token. City code, city name and registration id come from Const at build time,
 * so they must be set before the call. Passwords are sent as Util.md5 hashes, never as given.
 */
package com.jalnevik.wwk.api;

import android.text.TextUtils;

import cn.jalnevik.common.Util;
import cn.jalnevik.common.ui.Cfg;

import com.jalnevik.wwk.api.bean.CommonAddressBean;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.request.PostRequest;

public class Api {
    /**
     * Read once when the class loads and sent as device_id by login, loginByCode and cancelOrder;
     * pay and recharge read Build.SERIAL directly.
     */
    static final String serial = android.os.Build.SERIAL;

    /**
     * Sends no token; the registration id is taken from Const at build time, so it must be set
     * before login is called.
     */
    public static PostRequest login(String phone, String pwd) {
        String api = "/v1/user/login";
        return EasyHttp.post(api)
                .params("phone", phone)
                .params("password", Util.md5(pwd))
                .params("device_id", serial)
                .params("registration_id", Const.REGISTRATION_ID);
    }

    /**
     * Sends no token; user_type is always "0", and the city comes from Const.CITY_CODE and
     * Const.CURRENT_CITY as they stand at build time.
     */
    public static PostRequest register(String phone, String pwd) {
        String api = "/v1/user/regedit";
        return EasyHttp.post(api)
                .params("phone", phone)
                .params("password", Util.md5(pwd))
                .params("city_code", Const.CITY_CODE)
                .params("city_name", Const.CURRENT_CITY)
                .params("user_type", "0");
    }

    /**
     * Sends no token; phone and code are passed as given.
     */
    public static PostRequest checkCode(String phone, String code) {
        String api = "/v1/user/check-code";
        return EasyHttp.post(api)
                .params("phone", phone)
                .params("code", code);
    }

    /**
     * Like login but proves identity with an SMS code instead of a password, and also sends the
     * current city from Const.
     */
    public static PostRequest loginByCode(String phone, String code) {
        String api = "/v1/user/login-by-code";
        return EasyHttp.post(api)
                .params("phone", phone)
                .params("code", code)
                .params("device_id", serial)
                .params("city_code", Const.CITY_CODE)
                .params("city_name", Const.CURRENT_CITY)
                .params("registration_id", Const.REGISTRATION_ID);
    }

    /**
     * Sends no token, only the phone number.
     */
    public static PostRequest sendSMS(String phone) {
        String api = "/v1/user/send-sms";
        return EasyHttp.post(api)
                .params("phone", phone);
    }

    public static PostRequest getHotCites() {//获取热门城市
        String api = "/v1/city/get-hot-city";
        return EasyHttp.post(api).params("token", Util.notNull(Cfg.getString("token")));
    }

    /**
     * The city code is passed by the caller rather than read from Const.
     */
    public static PostRequest getBuss(String cityCode) {
        String api = "/v1/buss/get-buss";
        return EasyHttp.post(api).params("token", Util.notNull(Cfg.getString("token"))).params("city_code", cityCode);
    }

    public static PostRequest getGlobalParam() {
        String api = "/v1/user-param/get-global-param";
        return EasyHttp.post(api).params("token", Util.notNull(Cfg.getString("token")));
    }

    public static PostRequest logout() {
        String api = "/v1/user-info/login-out";
        return EasyHttp.post(api).params("token", Util.notNull(Cfg.getString("token")));
    }

    public static PostRequest getCommonAddress() {
        String api = "/v1/my-address/get-my-address";
        return EasyHttp.post(api).params("token", Util.notNull(Cfg.getString("token")));
    }

    /**
     * addr_type is turned into text with "" + addr_type, so 2 is sent as "2"; amap_uid gets a new
     * Util.getUUID value on each call. lat and lng are passed through as given, under the
     * parameter names lat and lng.
     */
    public static PostRequest saveCommonAddress(String lat, String lon, String pos_desc, String tel, int addr_type, String addr) {
        String api = "/v1/my-address/save-address";
        return EasyHttp.post(api)
                .params("token", Util.notNull(Cfg.getString("token")))
                .params("lat", lat)
                .params("lng", lon)
                .params("position_desc", pos_desc)
                .params("tel", tel)
                .params("address_type", "" + addr_type).
                        params("address", addr)
                .params("amap_uid", Util.getUUID());
    }

    /**
     * Overload that sends only the token to the same save endpoint.
     */
    public static PostRequest saveCommonAddress() {
        String api = "/v1/my-address/save-address";
        return EasyHttp.post(api)
                .params("token", Util.notNull(Cfg.getString("token")));
    }

    /**
     * Integer arguments are sent as decimal text, so a distance of 1500 becomes "1500"; the city
     * code comes from Const, and id is always sent empty.
     */
    public static PostRequest ComputeFee(String time, String timespan, int distance, int goods_price, String charge, String service, String weather, String bussId, String coupon) {
        return EasyHttp.post("/v1/buss/compute-fee").
                params("token", Util.notNull(Cfg.getString("token"))).
                params("service", Util.notNull(service)).
                params("weather", Util.notNull(weather)).
                params("city_code", Util.notNull(Const.CITY_CODE)).
                params("buss_id", Util.notNull(bussId)).
                params("time", Util.notNull(time)).
                params("timespan", Util.notNull(timespan)).
                params("distance", Util.notNull("" + distance)).
                params("goods_price", "" + goods_price).
                params("charge", Util.notNull(charge)).
                params("coupon", Util.notNull(coupon)).params("id", "");
    }

    /**
     * Uses the city code passed in, not Const.CITY_CODE.
     */
    public static PostRequest getFeeRule(String cityCode) {
        String api = "/v1/buss/get-city-fee-des";
        return EasyHttp.post(api).
                params("token", Util.notNull(Cfg.getString("token"))).
                params("city_code", cityCode);
    }

    /**
     * Always sends the fee, price, coupon and description fields, with the city from Const.
     * End-point fields are added only when to is non-null. Start-point fields come from fixed
     * values when isNearBuy is true, from the from address when isNearBuy is false and from is
     * non-null, and are left out when both fail.
     */
    public static PostRequest createOrder(
            boolean isBuy,
            boolean isNearBuy,
            CommonAddressBean.DataBean.AddressBean from,
            CommonAddressBean.DataBean.AddressBean to,
            int goods_price,
            String pay_amount,
            String fee,
            String remark,
            String coupon,
            String tags,
            String des,
            String buss_id,
            String service,
            String weather,
            String distance,
            String chat_id,
            String time) {
        String api = "/v1/buss/create-order";
        PostRequest pr = EasyHttp.post(api).
                params("token", Util.notNull(Cfg.getString("token"))).
                params("goods_price", "" + goods_price).
                params("fee", Util.notNull(fee)).
                params("pay_amount", Util.notNull(pay_amount)).
                params("remark", Util.notNull(remark)).
                params("buss_id", Util.notNull(buss_id)).
                params("city_code", Util.notNull(Const.CITY_CODE)).
                params("tags", Util.notNull(tags)).
                params("des", Util.notNull(des)).
                params("service", Util.notNull(service)).
                params("weather", Util.notNull(weather)).
                params("coupon", Util.notNull(coupon)).
                params("distance", Util.notNull(distance)).
                params("chat_id", Util.notNull(chat_id)).
                params("time", Util.notNull(time));

        // The delivery end point and buyer phone come from the to address, while buyer_name is the
        // saved nick name, not a field of the address.
        if (to != null) {
            pr.params("end_lat", "" + to.getLat()).
                    params("end_lng", "" + to.getLng()).
                    params("end_address", Util.notNull(to.getPosition_desc())).
                    params("end_add_detail", Util.notNull(getDetailAddress(to))).
                    params("buyer_tel", Util.notNull(to.getTel())).
                    params("buyer_name", Util.notNull(Cfg.getString("nick_name")));
        }

        // isNearBuy takes precedence over from: the start fields are sent with fixed values, empty
        // except start_address, even when a from address exists.
        if (isNearBuy) {
            pr.params("start_lat", "").
                    params("start_lng", "").
                    params("start_address", "3000").
                    params("start_add_detail", "").
                    params("seller_tel", "").
                    params("sellers_name", "");
        } else if (from != null) {
            // The seller name is taken from the address name of the from address.
            pr.params("start_lat", "" + from.getLat()).
                    params("start_lng", "" + from.getLng()).
                    params("start_address", Util.notNull(from.getPosition_desc())).
                    params("start_add_detail", Util.notNull(getDetailAddress(from))).
                    params("seller_tel", Util.notNull(from.getTel())).
                    params("sellers_name", Util.notNull(from.getAddress_name()));
        }

        return pr;
    }

    /**
     * Joins the address and its detail with four spaces; an empty part is skipped. For "A" and "B"
     * it returns "A    B", for only a detail "B" it returns "    B" with the spaces kept, and for
     * neither it returns "".
     */
    static String getDetailAddress(CommonAddressBean.DataBean.AddressBean address) {
        StringBuffer sb = new StringBuffer();
        if (!TextUtils.isEmpty(address.getAddress())) {
            sb.append(address.getAddress());
        }
        if (!TextUtils.isEmpty(address.getAddress_detail())) {
            sb.append("    " + address.getAddress_detail());
        }
        return sb.toString();
    }

    /**
     * Page index and size are sent as decimal text, along with the registration id from Const.
     */
    public static PostRequest getAccountDetail(int pageIndex, int pageSize) {
        String api = "/v1/user-info/get-pay-list";
        return EasyHttp.post(api).
                params("token", Util.notNull(Cfg.getString("token"))).
                params("pageIndex", pageIndex + "").
                params("pageSize", "" + pageSize).
                params("registration_id", Const.REGISTRATION_ID);
    }

    /**
     * The status is passed through unchanged as order_status.
     */
    public static PostRequest getOrders(String status, int pageIndex, int pageSize) {
        String api = "/v1/buss/get-order-list";
        return EasyHttp.post(api).
                params("token", Util.notNull(Cfg.getString("token"))).
                params("order_status", status).
                params("pageIndex", pageIndex + "").
                params("pageSize", "" + pageSize);
    }

    /**
     * Sends order_id and the token for a single order.
     */
    public static PostRequest getOrderById(String id) {
        String api = "/v1/buss/get-order";
        return EasyHttp.post(api).
                params("order_id", id).
                params("token", Util.notNull(Cfg.getString("token")));
    }

    public static PostRequest getServiceFee() {
        String api = "/v1/fee/get-service-fee";
        return EasyHttp.post(api).
                params("token", Util.notNull(Cfg.getString("token")));
    }

    /**
     * type is sent as decimal text under pay_type, and the order id goes out under the name id;
     * the device id is read from Build.SERIAL at build time.
     */
    public static PostRequest pay(String orderId, String money, int type) {
        String api = "v1/buss/pay";
        return EasyHttp.post(api).
                params("token", Util.notNull(Cfg.getString("token"))).
                params("pay_type", "" + type).
                params("device_id", android.os.Build.SERIAL).
                params("pay_amount", "" + money).
                params("id", orderId);
    }

    /**
     * Same pay_type and device_id handling as pay, but with no order id.
     */
    public static PostRequest recharge(int type, String money) {
        String api = "/v1/buss/recharge";
        return EasyHttp.post(api).
                params("token", Util.notNull(Cfg.getString("token"))).
                params("pay_type", "" + type).
                params("pay_amount", money + "").
                params("device_id", android.os.Build.SERIAL);
    }

    public static PostRequest getRechargePara() {
        String api = "/v1/user-param/get-money-param";
        return EasyHttp.post(api).
                params("token", Util.notNull(Cfg.getString("token")));
    }

    public static PostRequest getUserInfo() {
        String api = "/v1/user-info/get-userinfo";
        return EasyHttp.post(api).
                params("token", Util.notNull(Cfg.getString("token")));
    }

    /**
     * Each empty argument falls back to the value saved in Cfg: nick_name, birthday and sex; an
     * empty image URL falls back to a fixed default image address. The phone is always the saved
     * one, so this call cannot change it.
     */
    public static PostRequest editUserInfo(String nickName, String birth, String sex, String imgUrl) {
        String api = "/v1/user-info/edit";
        return EasyHttp.post(api).
                            params("token", Util.notNull(Cfg.getString("token"))).
                            params("nick_name", TextUtils.isEmpty(nickName) ? Cfg.getString("nick_name") : nickName).
                            params("user_birthday", TextUtils.isEmpty(birth) ? Util.notNull(Cfg.getString("birthday")) : birth).
                            params("user_sex", TextUtils.isEmpty(sex) ? Cfg.getString("sex") : sex).
                            params("user_img_url", TextUtils.isEmpty(imgUrl) ? "http://img-ads.csdn.net/2016/201608021757063065.png" : imgUrl).
                            params("phone", Cfg.getString("phone")).
                            params("registration_id", Const.REGISTRATION_ID);
    }

    /**
     * Sends the order id under the name id.
     */
    public static PostRequest cancelOrderMsg(String orderID) {
        String api = "/v1/order/get-cancle-order-msg";
        return EasyHttp.post(api).
                params("token", Util.notNull(Cfg.getString("token"))).
                params("id", orderID);
    }

    /**
     * Sends the reason and the free-text remark as separate fields, along with the device id read
     * once at class load.
     */
    public static PostRequest cancelOrder(String orderID, String remark, String reason) {
        String api = "/v1/buss/cancle-order";
        return EasyHttp.post(api).
                params("token", Util.notNull(Cfg.getString("token"))).
                params("id", orderID).
                params("reason", reason).
                params("reason_remark", remark).
                params("device_id", serial);
    }

    /**
     * Sends the current saved token to the refresh endpoint.
     */
    public static PostRequest refreshToken() {
        String api = "/oauth2/auth/refresh-token";
        return EasyHttp.post(api).
                params("token", Util.notNull(Cfg.getString("token")));
    }

    /**
     * Sends the old and new numbers together with the SMS code for the new number.
     */
    public static PostRequest editPhone(String oldPhone, String newPhone, String code) {
        String api = "/v1/user-info/edit-phone";
        return EasyHttp.post(api).
                params("token", Util.notNull(Cfg.getString("token"))).
                params("code", code).
                params("old_phone", oldPhone).
                params("phone", newPhone);
    }

    /**
     * Unlike sendSMS, this variant also sends the token.
     */
    public static PostRequest sendUserSMS(String phone) {
        String api = "/v1/user-info/send-sms";
        return EasyHttp.post(api).
                params("token", Util.notNull(Cfg.getString("token"))).
                params("phone", phone);
    }

    /**
     * Token-carrying variant of checkCode for a logged-in user.
     */
    public static PostRequest validUserSMS(String phone, String code) {
        String api = "/v1/user-info/check-code";
        return EasyHttp.post(api).
                params("token", Util.notNull(Cfg.getString("token"))).
                params("phone", phone).
                params("code", code);
    }

    /**
     * The two branches differ only in the token: an empty string when none is saved, such as a
     * reset from the login screen, and the saved token otherwise. The password is hashed and
     * user_type is "0" in both.
     */
    public static PostRequest resetUserPwd(String phone, String pwd) {
        String api = "v1/user/reset-pwd";
        return TextUtils.isEmpty(Cfg.getString("token")) ?
                EasyHttp.post(api).
                        params("phone", phone).
                        params("password", Util.md5(pwd)).
                        params("token", "").
                        params("user_type", "0") :
                EasyHttp.post(api).
                        params("phone", phone).
                        params("token", Util.notNull(Cfg.getString("token"))).
                        params("password", Util.md5(pwd)).
                        params("user_type", "0")
                ;
    }

    /**
     * Sends only the token and the hashed new password.
     */
    public static PostRequest changeUserPwd(String pwd) {
        String api = "/v1/user-info/change-pwd";
        return EasyHttp.post(api).
                params("token", Util.notNull(Cfg.getString("token"))).
                params("password", Util.md5(pwd));
    }

    /**
     * Sends the order id under the name id.
     */
    public static PostRequest getOrderFee(String id) {
        String api = "/v1/buss/get-order-fee";
        return EasyHttp.post(api).
                params("token", Util.notNull(Cfg.getString("token"))).
                params("id", id);
    }

    /**
     * Page index and size are sent as decimal text.
     */
    public static PostRequest getCoupon(int pageIndex, int pageSize) {
        String api = "/v1/coupon/get-my-coupon";
        return EasyHttp.post(api)
                .params("token", Util.notNull(Cfg.getString("token")))
                .params("pageIndex", pageIndex + "")
                .params("pageSize", "" + pageSize);
    }

    /**
     * app_name is concatenated with "", so a null name is sent as the text "null".
     */
    public static PostRequest checkUpdate(String version, String device_type, String app_name) {
        String api = "/v1/version/update";
        return EasyHttp.post(api)
                .params("token", Util.notNull(Cfg.getString("token")))
                .params("version", version)
                .params("device_type", device_type)
                .params("app_name", "" + app_name);
    }

    /**
     * type is passed through unchanged, along with the token.
     */
    public static PostRequest getWXShareContent(String type) {
        String api = "v1/run-man/get-wx-url";
        return EasyHttp.post(api)
                .params("token", Util.notNull(Cfg.getString("token")))
                .params("type", type);
    }

    /**
     * Paging works as in getCoupon, with both values sent as decimal text.
     */
    public static PostRequest getNotices(int pageIndex, int pageSize) {
        String api = "v1/notice/get-notices";
        return EasyHttp.post(api)
                .params("token", Util.notNull(Cfg.getString("token")))
                .params("pageIndex", pageIndex + "")
                .params("pageSize", pageSize + "");
    }

    /**
     * Sends only the token.
     */
    public static PostRequest getNotice() {
        String api = "v1/notice/get-notice";
        return EasyHttp.post(api)
                .params("token", Util.notNull(Cfg.getString("token")));
    }

    /**
     * Marks one notice, given by its id, as read.
     */
    public static PostRequest setNoticeRead(String id) {
        String api = "v1/notice/set-read";
        return EasyHttp.post(api)
                .params("token", Util.notNull(Cfg.getString("token")))
                .params("id", id);
    }
}
