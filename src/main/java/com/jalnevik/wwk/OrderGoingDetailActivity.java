/*
 * Shows one order in progress on a map, with its details, its status text and buttons to cancel
 * it, open a chat or phone the accepting user. The order arrives as a serialized intent extra and
 * is then fetched again by getOrderById, whose reply drives updateUI and updateOrderPanel.
 * initMarker draws the start and end markers from the intent copy, and updateTrace asks the route
 * service for a driving route. onDriveRouteSearched draws that route, fills tractPoint and then
 * frames it with locateTrace. Each location fix sends queryRunnerPos over the WSManager socket,
 * and EventBus events either refetch the order or place a runner marker from a JSON payload.
 */
package com.jalnevik.wwk;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jalnevik.common.DisplayUtils;
import cn.jalnevik.common.Event;
import cn.jalnevik.common.PermissionUtils;
import cn.jalnevik.common.Util;
import cn.jalnevik.common.ui.Cfg;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.nearby.NearbySearch;
import com.amap.api.services.nearby.UploadInfo;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.jalnevik.wwk.api.Api;
import com.jalnevik.wwk.api.Const;
import com.jalnevik.wwk.api.bean.BussBean;
import com.jalnevik.wwk.api.bean.CommonBean;
import com.jalnevik.wwk.api.bean.OrderBean;
import com.jalnevik.wwk.api.bean.OrderInfo;
import com.jalnevik.wwk.api.bean.WSRunnerUpdateBean;
import com.jalnevik.wwk.manager.WSManager;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own location listener, permission-result callback and route-search listener,
 * so the location client, the permission system and the route query all report back into this
 * instance.
 */
public class OrderGoingDetailActivity extends AppCompatActivity implements AMapLocationListener, ActivityCompat.OnRequestPermissionsResultCallback, RouteSearch.OnRouteSearchListener {
    /**
     * Intent extra key under which the caller must put a serializable OrderInfo; onCreate calls
     * getId() on it at once, so the extra is required.
     */
    public static String KEY_ORDER = "order";
    public static String KEY_ORDER_TYPE = "order_type";
    @BindView(R.id.rl_order_detail)
    RelativeLayout rl_order_detail;
    @BindView(R.id.frag_header)
    FrameLayout frag_header;

    @BindView(R.id.map)
    MapView map;

    @BindView(R.id.tv_order_no_info)
    TextView tv_order_no_info;
    @BindView(R.id.tv_order_time_info)
    TextView tv_order_time_info;
    @BindView(R.id.tv_order_buy_add_info)
    TextView tv_order_buy_add_info;
    @BindView(R.id.tv_order_contact_info)
    TextView tv_order_contact_info;
    @BindView(R.id.tv_order_dest_add_info)
    TextView tv_order_dest_add_info;
    @BindView(R.id.tv_order_dest_tel_info)
    TextView tv_order_dest_tel_info;
    @BindView(R.id.tv_order_money_info)
    TextView tv_order_money_info;
    @BindView(R.id.tv_order_remark_info)
    TextView tv_order_remark_info;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_notice)
    TextView tv_notice;
    @BindView(R.id.tv_cancel_order)
    TextView tv_cancel_order;

    /**
     * Taken from the bound MapView in initMap. addMapMarker checks it for null, but
     * onLocationChanged and locateTrace use it directly.
     */
    AMap aMap;
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * True until the first successful location fix. Only that fix moves the camera to the user's
     * position; later fixes leave the camera unchanged.
     */
    boolean isFirstLocationed = true;
    /**
     * Starts as the intent copy and is overwritten with the data of a successful server reply, so
     * cancelling, chatting and calling use the latest fetched order.
     */
    private OrderInfo mOrderInfo;
    Polyline polyline;
    /**
     * Built by initMarker from the order's coordinate strings. endPoint, the route query's end, is
     * appended as the last point of tractPoint once a route arrives.
     */
    LatLng start;
    LatLng runner;
    /** The runner's marker, moved by each runner update. */
    Marker runnerMarker;
    String runnerId;
    LatLng end;
    LatLonPoint startPoint;
    LatLonPoint runnerPoint;
    LatLonPoint endPoint;
    /**
     * Business type found in Const.BUSS for the order's buss_id. It stays -1 when no entry
     * matches, and then no start or end marker is drawn.
     */
    public int mOrderMode = -1;
    public String mOrderModeDes = "";
    /**
     * Created anew on each updateTrace call with this activity as listener, so the result arrives
     * in onDriveRouteSearched.
     */
    RouteSearch routeSearch = null;
    /**
     * Callback given to PermissionUtils for both the request and its result. Its body is empty, so
     * granting a permission triggers nothing by itself.
     */
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {

        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_order_detail);
        ButterKnife.bind(this);
        // The extra must be present because its id is read on the next line. The fetch starts
        // before the map exists, but its callback touches only text views, not the map.
        mOrderInfo = (OrderInfo) getIntent().getSerializableExtra(KEY_ORDER);
        getOrderById(mOrderInfo.getId());
        // MapView needs the activity lifecycle forwarded, starting with onCreate before initMap
        // calls getMap. onResume, onPause and onDestroy forward the rest.
        map.onCreate(savedInstanceState);
        initMap();
        // Registered here; onResume registers again only when not already registered, so the
        // subscriber is never registered twice.
        EventBus.getDefault().register(this);
        // Runs after initMap so that aMap exists. Before that, addMapMarker would skip every marker
        // without notice.
        initMarker();
    }

    void initMarker() {
        if (mOrderInfo != null) {
            if (Const.BUSS != null) {
                // Compares the string buss_id with the numeric id turned into a string. For
                // example, buss_id "7" matches a bean whose id is 7, because "" + 7 is "7". The
                // first match wins.
                for (BussBean.DataBean.BussTypeBean bean : Const.BUSS) {
                    if (mOrderInfo.getBuss_id().equals("" + bean.getId())) {
                        mOrderMode = bean.getBuss_type();
                        mOrderModeDes = bean.getName();
                        break;
                    }
                }
            }

            // In mode 1 the start may be missing: with an empty start_lat only the target marker
            // is drawn, otherwise a buy icon marks the start. Mode 2 always needs both points and
            // uses the send icon. Every coordinate string read here must parse as a float, since
            // Float.parseFloat throws on anything else.
            if (mOrderMode == Const.BUSS_TYPE_BUY) {
                if (TextUtils.isEmpty(mOrderInfo.getStart_lat())) {
                    end = new LatLng(
                            Float.parseFloat(mOrderInfo.getEnd_lat()),
                            Float.parseFloat(mOrderInfo.getEnd_lng())
                    );
                    addMapMarker(end, R.mipmap.map_icon_target, "");
                } else {
                    start = new LatLng(
                            Float.parseFloat(mOrderInfo.getStart_lat()),
                            Float.parseFloat(mOrderInfo.getStart_lng())
                    );
                    end = new LatLng(
                            Float.parseFloat(mOrderInfo.getEnd_lat()),
                            Float.parseFloat(mOrderInfo.getEnd_lng())
                    );
                    addMapMarker(start, R.mipmap.map_icon_buy, "");
                    addMapMarker(end, R.mipmap.map_icon_target, "");
                }
            } else if (mOrderMode == Const.BUSS_TYPE_SEND) {
                start = new LatLng(
                        Float.parseFloat(mOrderInfo.getStart_lat()),
                        Float.parseFloat(mOrderInfo.getStart_lng())
                );
                end = new LatLng(
                        Float.parseFloat(mOrderInfo.getEnd_lat()),
                        Float.parseFloat(mOrderInfo.getEnd_lng())
                );
                addMapMarker(start, R.mipmap.map_icon_send, "");
                addMapMarker(end, R.mipmap.map_icon_target, "");
            }
            // Called for every mode, including an unmatched one, because the route depends only on
            // whether the order has a start latitude.
            updateTrace();
        }
    }

    void updateTrace() {
        // Without a start latitude no route is requested, so no polyline is drawn and tractPoint
        // stays empty.
        if (!TextUtils.isEmpty(mOrderInfo.getStart_lat())) {
            startPoint = new LatLonPoint(Float.parseFloat(mOrderInfo.getStart_lat()), Float.parseFloat(mOrderInfo.getStart_lng()));
            endPoint = new LatLonPoint(Float.parseFloat(mOrderInfo.getEnd_lat()), Float.parseFloat(mOrderInfo.getEnd_lng()));
            routeSearch = new RouteSearch(this);
            routeSearch.setRouteSearchListener(this);
            final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, RouteSearch.DrivingDefault, null,
                    null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
        }
    }

    /**
     * Copies the order fields into the detail panel. A null order leaves the panel as it was.
     */
    private void updateOrderPanel(OrderInfo order) {
        if (order != null) {
            tv_order_no_info.setText(order.getOrder_no());
            tv_order_time_info.setText(order.getCreate_date());
            tv_order_buy_add_info.setText(order.getStart_address());
            tv_order_contact_info.setText(order.getSeller_tel());
            tv_order_dest_add_info.setText(order.getEnd_add_detail());
            tv_order_dest_tel_info.setText(order.getBuyer_tel());
            tv_order_money_info.setText(order.getPay_amount());
            tv_order_remark_info.setText(order.getRemark());
        }
    }


    /**
     * Maps order_status values 1 to 6 to the notice and title texts. The cancel button is shown
     * for statuses 1, 2 and 3 and hidden for 4, 5 and 6. Any other value leaves all three views
     * unchanged.
     */
    private void updateUI(int orderStatus) {
        if (orderStatus == 2) {
            tv_cancel_order.setVisibility(View.VISIBLE);
            tv_notice.setText("正在呼叫汪汪家人...");
            tv_title.setText("待接单");
        } else if (orderStatus == 3) {
            tv_cancel_order.setVisibility(View.VISIBLE);
            tv_notice.setText("正在前往发货地...");
            tv_title.setText("进行中");
        } else if (orderStatus == 4) {
            tv_cancel_order.setVisibility(View.GONE);
            tv_notice.setText("正在前往收货地...");
            tv_title.setText("待收货");
        } else if (orderStatus == 5) {
            tv_cancel_order.setVisibility(View.GONE);
            tv_notice.setText("订单已完成");
            tv_title.setText("已完成");
        } else if (orderStatus == 6) {
            tv_cancel_order.setVisibility(View.GONE);
            tv_notice.setText("订单已取消");
            tv_title.setText("已取消");
        } else if (orderStatus == 1) {
            tv_cancel_order.setVisibility(View.VISIBLE);
            tv_notice.setText("订单待支付...");
            tv_title.setText("待支付");
        }
    }


    /**
     * Skipped entirely when the MapView is null, which leaves aMap and the location client null.
     */
    private void initMap() {
        if (map != null) {
            aMap = map.getMap();
            aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {

                }

                @Override
                public void onCameraChangeFinish(CameraPosition cameraPosition) {

                }
            });

            aMap.showBuildings(true);
            aMap.showIndoorMap(true);
            aMap.getUiSettings().setZoomControlsEnabled(false);
            aMap.getUiSettings().setRotateGesturesEnabled(false);
            aMap.getUiSettings().setScaleControlsEnabled(true);
            // The my-location layer is enabled, but the style hides its marker. Position fixes
            // instead come from the separate AMapLocationClient set up below and reach
            // onLocationChanged.
            aMap.setMyLocationEnabled(true);
            MyLocationStyle style = new MyLocationStyle();
            style.showMyLocation(false);
            style.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
            aMap.setMyLocationStyle(style);

            mLocationClient = new AMapLocationClient(getApplicationContext());
            mLocationClient.setLocationListener(this);
            mLocationOption = new AMapLocationClientOption();
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationOption.setNeedAddress(true);
            // Continuous mode with a 2000 ms interval, so onLocationChanged fires again and again
            // until onDestroy destroys the client. Each fix sends one query_runner_pos message.
            mLocationOption.setOnceLocation(false);
            mLocationOption.setWifiActiveScan(true);
            mLocationOption.setMockEnable(false);
            mLocationOption.setInterval(2000);
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();
        }
    }

    /**
     * Fits the camera to every point in tractPoint with zero padding on all four sides, so the
     * order of the padding arguments makes no difference here. Only onDriveRouteSearched fills
     * tractPoint, so the refresh button frames the last route that was found, and does nothing
     * before one is found.
     */
    void locateTrace() {
        if (tractPoint.isEmpty()) {
            return;
        }
        LatLngBounds.Builder build = LatLngBounds.builder();
        for (LatLng point : tractPoint) {
            build.include(point);
        }
        LatLngBounds bounds = build.build();
        int ptop = 0;
        int pbottom = 0;
        int pleft = 0;
        int pright = 0;
        aMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, pleft, pright, ptop, pbottom));
    }

    /**
     * Holds the first point of each step of the latest route, followed by the end point. It is
     * cleared and rebuilt on every successful route result.
     */
    List<LatLng> tractPoint = new ArrayList<>();

    @OnClick({R.id.iv_back,
            R.id.tv_cancel_order,
            R.id.iv_wwhome_msg,
            R.id.iv_wwhome_phone,
            R.id.iv_refresh
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_cancel_order:
                if (mOrderInfo != null) {
                    // Compares the time since pay_datetime with 3 * 60 * 1000 = 180000 ms. An
                    // order paid 240000 ms ago gets the confirmation dialog; one paid 120000 ms
                    // ago is cancelled at once without asking.
                    if ((System.currentTimeMillis() - Util.getLongTime(mOrderInfo.getPay_datetime())) > 3 * 60 * 1000) {
                        showCancelOrderFeeTimeout();
                    } else {
                        requestCancelOrder(mOrderInfo);
                    }
                }
                break;
            case R.id.iv_wwhome_msg:
                if (mOrderInfo != null && mOrderInfo.chat_id != null) {
                    try {
                        // joinGroup runs on the click thread. If it throws, the stack trace is
                        // printed and the chat screen still opens with chat_id and chatType 2.
                        EMClient.getInstance().groupManager().joinGroup(mOrderInfo.chat_id);
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                    Intent intent = new Intent(this, ChatActivity.class);
                    intent.putExtra("userId", mOrderInfo.chat_id);
                    intent.putExtra("chatType", 2);
                    startActivity(intent);
                }
                break;
            case R.id.iv_wwhome_phone:
                if (mOrderInfo != null) {
                    // Only a non-null phone number opens the dial dialog; otherwise the click does
                    // nothing.
                    if (mOrderInfo.getAccept_user_phone() != null) {
                        CallRunner(mOrderInfo.getAccept_user_phone());
                    }
                }
                break;
            case R.id.iv_refresh:
                locateTrace();
                break;
            default:
                break;
        }
    }

    /**
     * The dialog cannot be closed by the back key or an outside touch, so only its two buttons
     * close it.
     */
    void CallRunner(final String tele) {
        final Dialog confirm = new Dialog(this, R.style.CommonDialog);
        confirm.setCanceledOnTouchOutside(false);
        confirm.setCancelable(false);
        confirm.setContentView(R.layout.dialog_update_version);
        ((TextView) confirm.findViewById(R.id.tv_title)).setText("汪汪家人电话");
        final TextView tvInfo = (TextView) confirm.findViewById(R.id.tv_update_info);
        tvInfo.setText(tele);
        ((TextView) confirm.findViewById(R.id.tv_cancel)).setText("取消");
        ((TextView) confirm.findViewById(R.id.tv_ok)).setText("拨打");
        View.OnClickListener updateClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_cancel:
                        confirm.dismiss();
                        break;
                    case R.id.tv_ok:
                        // 检查拨号权限
                        PermissionUtils.requestPermission(OrderGoingDetailActivity.this, PermissionUtils.CODE_CALL_PHONE, mPermissionGrant);
                        if (ActivityCompat.checkSelfPermission(OrderGoingDetailActivity.this,
                                Manifest.permission.CALL_PHONE) ==
                                PackageManager.PERMISSION_GRANTED) {
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            Uri data = Uri.parse("tel:" + tele);
                            intent.setData(data);
                            confirm.dismiss();
                            startActivity(intent);
                        }
                        break;
                }
            }

        };
        confirm.findViewById(R.id.tv_cancel).setOnClickListener(updateClick);
        confirm.findViewById(R.id.tv_ok).setOnClickListener(updateClick);
        confirm.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Passes the results to PermissionUtils with the same callback that was used for the
        // request.
        PermissionUtils.requestPermissionsResult(this, requestCode, permissions, grantResults, mPermissionGrant);
    }

    /**
     * A network error, or a reply that does not parse, is told in a toast. Like a reply whose
     * result flag is false, it keeps the screen open, still showing the last data.
     */
    void getOrderById(String orderId) {
        Log.e("fornia", "getOrderById orderId：" + orderId);
        Api.getOrderById(orderId)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        Util.toast(getApplication(), e == null ? "网络异常" : e.getDisplayMessage());
                    }

                    @Override
                    public void onSuccess(String s) {
                        Log.e("fornia", "onSuccess：" + s);
                        // The reply is parsed twice: first as CommonBean for the result flag, then
                        // as OrderBean for the payload.
                        CommonBean cb = Util.fromJson(s, CommonBean.class);
                        if (cb == null) {
                            Util.toast(getApplication(), "服务器数据异常");
                        } else {
                            if (cb.isResult()) {
                                OrderBean ob = Util.fromJson(s, OrderBean.class);
                                if (ob != null && ob.getData() != null) {
                                    mOrderInfo = ob.getData();
                                    if (mOrderInfo != null) {
                                        // order_status must be an integer string, since
                                        // Integer.parseInt throws otherwise. Only the texts are
                                        // refreshed here; the map markers still reflect the intent
                                        // copy.
                                        updateUI(Integer.parseInt(mOrderInfo.getOrder_status()));
                                        updateOrderPanel(mOrderInfo);
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * After a positive reply it informs the socket peer, the rest of the app and this screen, in
     * that order. WSManager gets an order_cancel action addressed to accept_user, EventBus gets
     * event 3000 carrying the order id, and the activity finishes.
     */
    void requestCancelOrder(final OrderInfo order) {
        if (order != null) {
            Api.cancelOrder(order.getId(), order.getRemark(), "")
                    .execute(new SimpleCallBack<String>() {
                        @Override
                        public void onError(ApiException e) {
                            // e is checked for null before its display message is read.
                            Util.toast(getApplication(), e == null ? "网络异常" : e.getDisplayMessage());
                        }

                        @Override
                        public void onSuccess(String s) {
                            Log.e("fornia", "onSuccess：" + s);
                            CommonBean cb = Util.fromJson(s, CommonBean.class);
                            if (cb == null) {
                                Util.toast(getApplication(), "服务器数据异常");
                            } else {
                                if (cb.isResult()) {
                                    Util.toast(getApplication(), "订单取消成功！");
                                    // Same shape as the queryRunnerPos message: token, action,
                                    // user_id and an empty data string.
                                    JSONObject jsonObject = new JSONObject();
                                    try {
                                        jsonObject.put("token", Cfg.getString("token"));
                                        jsonObject.put("action", "order_cancel");
                                        jsonObject.put("user_id", Util.formatString(order.accept_user));
                                        jsonObject.put("data", "");
                                    } catch (JSONException ex) {
                                        Log.e("fornia", "JSONException" + ex.getMessage());
                                    }
                                    // the token is kept out of the log
                                    Log.e("fornia", "订单取消成功后 上传action：" + jsonObject.optString("action"));
                                    WSManager.getInstance().send(jsonObject.toString());

                                    Event cancel = new Event();
                                    cancel.event_type = MainActivity.EVENT_ORDER_CANCEL_FINISHED;
                                    cancel.event_data = order.getId();
                                    EventBus.getDefault().post(cancel);
                                    finish();
                                } else {
                                    Util.toast(getApplication(), cb.getMsg());
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Shown when the payment time is more than three minutes old. Only the confirm button cancels,
     * and it passes mOrderInfo as it stands at the moment of the tap.
     */
    private void showCancelOrderFeeTimeout() {
        View v = OrderGoingDetailActivity.this.getLayoutInflater().inflate(R.layout.dialog_logout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(OrderGoingDetailActivity.this);
        builder.setView(v);
        builder.setTitle("确认取消订单");
        // show() returns the dialog, which is kept final so that both button listeners can dismiss
        // it.
        final AlertDialog dialog = builder.show();
        v.findViewById(R.id.fl_icon).setVisibility(View.GONE);
        final TextView cancel = (TextView) v.findViewById(R.id.tv_cancel);
        final TextView confirm = (TextView) v.findViewById(R.id.tv_ok);
        final TextView desc = (TextView) v.findViewById(R.id.tv_desc);
        cancel.setText("取消");
        confirm.setText("确定");
        desc.setText("距离接单时间已经超过3分钟，将扣除5元空跑费，确定取消订单？");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCancelOrder(mOrderInfo);
                dialog.dismiss();
            }
        });
    }

    /**
     * Runs on the main thread, so the handlers may touch views and the map. Events whose
     * event_data is null are ignored, including those types whose handler never reads the data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processEvent(Event e) {
        if (e.event_data != null) {
            switch (e.event_type) {
                // Types 50, 52 and 53 all refetch the order; types not listed are ignored.
                case Event.WS_TYPE_ACCEPT_ORDER:
                    if (mOrderInfo != null)
                        getOrderById(mOrderInfo.getId());
                    break;
                case Event.WS_TYPE_RUNNER_UPDATE://汪汪家人更新
                    // The payload must be a String, or the cast throws.
                    doRunnerUpdate((String) e.event_data);
                    break;
                case Event.WS_TYPE_GET_GOODS:
                    if (mOrderInfo != null)
                        getOrderById(mOrderInfo.getId());
                    break;
                case Event.WS_TYPE_COMPLETE_ORDER:
                    if (mOrderInfo != null)
                        getOrderById(mOrderInfo.getId());
                    break;
            }
        }
    }

    /**
     * Expects JSON with data.runner_lat and data.runner_lng. Empty text, unparseable JSON or a
     * missing data object leave the map unchanged, and each valid update moves the runner's marker
     * with the app-logo icon to that position.
     */
    void doRunnerUpdate(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            WSRunnerUpdateBean bean = Util.fromJson(msg, WSRunnerUpdateBean.class);
            if (bean != null && bean.data != null) {
                runner = new LatLng(bean.data.runner_lat, bean.data.runner_lng);
                if (runnerMarker != null) {
                    runnerMarker.remove();
                }
                runnerMarker = addMapMarker(runner, R.mipmap.app_logo, "");
            }
        }
    }

    /**
     * Does nothing while the map is not ready or the position is null, and returns null. Otherwise
     * it decodes the icon from the resource on every call and adds and returns a fixed, visible
     * marker.
     */
    private Marker addMapMarker(LatLng latLng, int resid, String title) {
        if (aMap != null && latLng != null) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(latLng);
            markerOptions.visible(true);
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resid);
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
            markerOptions.icon(bitmapDescriptor).draggable(false);
            return aMap.addMarker(markerOptions);
        }
        return null;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // Error code 0 means a valid fix. Any other code is only logged, and no query is sent.
            if (amapLocation.getErrorCode() == 0) {
                LatLng latLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                if (isFirstLocationed) {
                    isFirstLocationed = false;
                    // Zoom level 16, applied on the first fix only.
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f));
                }
                queryRunnerPos();
            } else {
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }

    /**
     * Sends the token, the action query_runner_pos and the order's accept_user as user_id over the
     * shared socket, with an empty data field. It is sent once for every location fix.
     */
    void queryRunnerPos() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", Cfg.getString("token"));
            jsonObject.put("action", "query_runner_pos");
            jsonObject.put("user_id", Util.formatString(mOrderInfo.accept_user));
            jsonObject.put("data", "");
        } catch (JSONException ex) {
            Log.e("fornia", "JSONException" + ex.getMessage());
        }
        // the token is kept out of the log
        Log.e("fornia", "queryRunnerPos 上传action：" + jsonObject.optString("action"));
        WSManager.getInstance().send(jsonObject.toString());
    }


    void uploadRunnerInfo(LatLonPoint latLng) {
        UploadInfo loadInfo = new UploadInfo();
        loadInfo.setCoordType(1);
        loadInfo.setPoint(latLng);
        loadInfo.setUserID(Cfg.getString("user_id"));
        NearbySearch.getInstance(getApplicationContext())
                .uploadNearbyInfoAsyn(loadInfo);
    }

    @Override
    protected void onResume() {
        super.onResume();
        map.onResume();
        // Keeps a single registration, because onCreate has already registered for the first
        // resume.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        map.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        map.onDestroy();
        // The location client is null when initMap found no MapView.
        if (mLocationClient != null)
            mLocationClient.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Bus, walk and ride results are ignored, because only drive queries are issued.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int rCode) {
        // Only a success code with at least one path replaces the drawn route, and the old
        // polyline is removed first so routes never pile up.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (driveRouteResult != null && driveRouteResult.getPaths() != null
                    && driveRouteResult.getPaths().size() > 0) {
                if (polyline != null) {
                    polyline.remove();
                    polyline = null;
                }
                if (driveRouteResult != null) {
                    PolylineOptions polylineOptions = new PolylineOptions();
                    // The 3 dp line width is converted to pixels for the current screen.
                    int width = DisplayUtils.dp2px(this, 3);
                    polylineOptions.color(Color.parseColor("#009c43")).width(width);
                    if (tractPoint.size() > 0)
                        tractPoint.clear();
                    for (DrivePath path : driveRouteResult.getPaths()) {
                        // Every step of every path is appended to one polyline, so several paths
                        // would join into a single line. Each step adds its full point list to the
                        // line but only its first point to tractPoint, which is enough for
                        // framing.
                        for (DriveStep step : path.getSteps()) {
                            polylineOptions.addAll(convertArrList(step.getPolyline()));
                            tractPoint.add(convertToLatLng(step.getPolyline().get(0)));
                        }
                    }
                    // The route's end point is added because the first points of the steps never
                    // include the destination (end is null when initMarker matched no business).
                    tractPoint.add(convertToLatLng(endPoint));
                    polyline = aMap.addPolyline(polylineOptions);
                    // The camera fit runs 1000 ms later on the MapView's handler, after the line
                    // has been added.
                    map.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            locateTrace();
                        }
                    }, 1000);
                }
            }
        }
    }

    /**
     * Converts between the search API's LatLonPoint and the map API's LatLng, copying latitude and
     * longitude unchanged.
     */
    public static LatLonPoint convertToLatLonPoint(LatLng latlon) {
        return new LatLonPoint(latlon.latitude, latlon.longitude);
    }

    public static LatLng convertToLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    /**
     * 地图路线数据转换工具<br>
     */
    public static ArrayList<LatLng> convertArrList(List<LatLonPoint> shapes) {
        // Keeps the point order, and an empty input gives an empty list.
        ArrayList<LatLng> lineShapes = new ArrayList<LatLng>();
        for (LatLonPoint point : shapes) {
            lineShapes.add(convertToLatLng(point));
        }
        return lineShapes;
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }
}
