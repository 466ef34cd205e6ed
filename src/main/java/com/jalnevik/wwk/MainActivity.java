/*
 * Runs the app's main screen: an AMap map centred on the user's position, a full-width navigation
 * drawer, a buy panel that slides between a compact and an expanded form, and a horizontal list of
 * paid orders. Each successful location fix writes the shared Const fields (LAT, LNG, CITY_CODE,
 * CURRENT_CITY), starts a nearby-user search and, on the first fix and every fifth after it, asks
 * the server for the city's business type. Camera moves by the user are reverse-geocoded into
 * myAddress, which becomes the destination passed to PayConfirmActivity. A paid order is added to
 * mOrderPaid, a publish-type nearby search follows, and its result is sent over the WebSocket;
 * WebSocket events about that order re-fetch it and replace it in the list. Login state is the Cfg
 * "token" value, refreshed on each resume and checked before most clicks.
 */
package com.jalnevik.wwk;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jalnevik.common.Event;
import cn.jalnevik.common.PermissionUtils;
import cn.jalnevik.common.Util;
import cn.jalnevik.common.ui.Cfg;
import cn.jalnevik.common.ui.SimpleViewPagerIndicator;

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
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.nearby.NearbyInfo;
import com.amap.api.services.nearby.NearbySearch;
import com.amap.api.services.nearby.NearbySearchFunctionType;
import com.amap.api.services.nearby.NearbySearchResult;
import com.amap.api.services.nearby.UploadInfo;
import com.dl7.tag.TagLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vector.update_app.UpdateAppManager;
import com.jalnevik.wwk.adapter.RecycleViewAdapter;
import com.jalnevik.wwk.api.Api;
import com.jalnevik.wwk.api.Const;
import com.jalnevik.wwk.api.bean.BussBean;
import com.jalnevik.wwk.api.bean.CancelOrderMsgBean;
import com.jalnevik.wwk.api.bean.CommonAddressBean;
import com.jalnevik.wwk.api.bean.CommonBean;
import com.jalnevik.wwk.api.bean.GlobalParamBean;
import com.jalnevik.wwk.api.bean.OrderBean;
import com.jalnevik.wwk.api.bean.OrderInfo;
import com.jalnevik.wwk.api.bean.ShareContentBean;
import com.jalnevik.wwk.api.bean.SingleMsgBean;
import com.jalnevik.wwk.api.bean.UpdateBean;
import com.jalnevik.wwk.api.bean.UserInfoApiBean;
import com.jalnevik.wwk.api.bean.UserTokenBean;
import com.jalnevik.wwk.api.bean.WSAcceptOrderBean;
import com.jalnevik.wwk.api.bean.WSOrderIdBean;
import com.jalnevik.wwk.dialog.GreenhandDialog;
import com.jalnevik.wwk.dialog.PhoneInputDialog;
import com.jalnevik.wwk.dialog.ShareDialog;
import com.jalnevik.wwk.manager.WSManager;
import com.jalnevik.wwk.manager.WXManager;
import com.jalnevik.wwk.view.VerticalHorizontalTextView;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.DownloadProgressCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements AMapLocationListener, View.OnClickListener,
        ActivityCompat.OnRequestPermissionsResultCallback, SimpleViewPagerIndicator.OnTabClickListener,
        NearbySearch.NearbyListener {

    public static final String KEY_TITLE = "title";
    /**
     * Extra names that MessageReceiver reads from a MESSAGE_RECEIVED_ACTION broadcast; the message
     * is always read, and extras are appended only when non-empty.
     */
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    /**
     * Static, so it is shared by every instance: set true in onResume and false in onPause, which
     * lets other code test whether this screen is in front.
     */
    public static boolean isForeground = false;
    /**
     * Only broadcasts with this action reach MessageReceiver, and since the receiver is registered
     * with LocalBroadcastManager a sender has to post through LocalBroadcastManager as well.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";

    @BindView(R.id.fl_header)
    FrameLayout flHead;

    @BindView(R.id.llBuy)
    LinearLayout llBuy;

    @BindView(R.id.llBuyShow)
    LinearLayout llBuyShow;

    @BindView(R.id.fl_buy_bg_input)
    FrameLayout flBgBuyInput;

    @BindView(R.id.et_buy_goods)
    EditText etBuyGoods;

    EditText etBuy;

    @BindView(R.id.fl_buy_bg_near)
    FrameLayout flBgBuyNear;

    @BindView(R.id.map)
    MapView map;

    /**
     * Taken from the MapView in initMap; it stays null when the map view was not bound, which is
     * why addMapMarker checks it before drawing.
     */
    AMap aMap;

    private Marker locationMarker;

    /**
     * Map centre after the last user-driven camera move. onRegeocodeSearched copies it into
     * myAddress, so it has to be set before queryMyGeoInfo runs, as onCameraChangeFinish does.
     */
    LatLng currentMapLatLng;

    @BindView(R.id.recycleView)
    RecyclerView mRecyclerView;

    /**
     * Null until the first onResume; horizontalListView treats a non-null value as "already set
     * up" so the list is configured only once.
     */
    LinearLayoutManager mLayoutManage;

    RecycleViewAdapter mRecycleViewAdapter;

    @BindView(R.id.tag_layout)
    TagLayout tagLayout;

    @BindView(R.id.tv_notice)
    TextView tv_notice;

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

    @BindView(R.id.tv_runner_num)
    TextView tv_runner_num;

    @BindView(R.id.tv_notice_repeat)
    VerticalHorizontalTextView tv_notice_repeat;

    /**
     * Notices shown by tv_notice_repeat. onPause and onResume stop or start the marquee only when
     * it holds at least one entry, and each getMainNotice call with a non-empty notice appends
     * another entry.
     */
    private ArrayList<String> textList = new ArrayList<>();

    /**
     * Created in initMap with a repeating high-accuracy request; started again in onResume and by
     * the locate button, and stopped in onStop and onDestroy.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    /**
     * View ids that checkLogin sends to LoginActivity when no token is stored; a clicked id not in
     * this array goes through onClick even when the user is logged out.
     */
    int[] idsNeedLogin={R.id.tv_login_notice, R.id.ll_order_manager, R.id.fl_recharge, R.id.ll_account_setting,
            R.id.ll_change_city ,R.id.llBuyShow, R.id.iv_header, R.id.iv_map_buy_dialog_down, R.id.et_buy, R.id.iv_account_edit,
            R.id.ll_account_money,R.id.btn_call_wwhome};

    @BindView(R.id.tv_curr_city)
    TextView tvCurrentCity;

    @BindView(R.id.iv_hide)
    ImageView iv_hide;

    @BindView(R.id.nav_view)
    NavigationView navView;

    @BindView(R.id.ll_selected_address)
    LinearLayout llSelectedAddress;

    @BindView(R.id.tv_select_address)
    TextView tvSelecteAddress;

    TextView tvLogin,tvName,tvPhone,tvBalance,tvEdit;
    SimpleDraweeView ivHeader;

    /**
     * The user's own point, built from the map centre by onRegeocodeSearched and passed to
     * PayConfirmActivity under KEY_TO; it stays null until the first reverse-geocode result
     * arrives.
     */
    CommonAddressBean.DataBean.AddressBean myAddress ;
    /**
     * Only ever set to null in this class: on logout, on a city change and after the pay screen is
     * started.
     */
    CommonAddressBean.DataBean.AddressBean targetAddress;

    /**
     * The promotion dialog last built by showPromotionDialog; its button listeners dismiss it
     * through this field.
     */
    GreenhandDialog dialog=null;
    @BindView(R.id.tv_address_title)
    TextView tvAddressTitle;
    @BindView(R.id.tv_address_detail)
    TextView tvAddressDetail;

    @BindView(R.id.ll_loc_pop)
    LinearLayout llLocPop;

    String selectedCateTag;

    @BindView(R.id.btn_call_wwhome)
    Button btn_call_wwhome;

    /**
     * Handed to every PermissionUtils request. Its grant callback does nothing, so code that needs
     * a permission checks it again itself, as showConfirmService does for CALL_PHONE.
     */
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {

        }
    };

    /**
     * Shared by queryMyGeoInfo (coordinates to address) and queryByCity (city name to
     * coordinates); each query builds a new GeocodeSearch but all results come back here.
     */
    GeocodeSearch.OnGeocodeSearchListener geoSearchListener=new GeocodeSearch.OnGeocodeSearchListener() {
        @Override
        public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
            // The ad code of any result that has an address is stored globally before anything
            // else is checked.
            if (regeocodeResult.getRegeocodeAddress() != null) {
                String adCode=regeocodeResult.getRegeocodeAddress().getAdCode();
                Const.ADCODE=adCode;
                Log.e("fornia","adcode="+adCode);
            }
            // Created lazily, so the first result after start-up fills a new bean and each later
            // result overwrites the same bean.
            if (myAddress == null) {
                myAddress = new CommonAddressBean.DataBean.AddressBean();
            }
            if (regeocodeResult.getRegeocodeAddress() != null) {
                String city = regeocodeResult.getRegeocodeAddress().getCity();
                // An empty city falls back to the district, the same fallback onLocationChanged
                // uses, so the two names can be compared.
                if (TextUtils.isEmpty(city)) {
                    city = regeocodeResult.getRegeocodeAddress().getDistrict();
                }
                // getBuss runs only when the map centre lies in a city other than
                // Const.CURRENT_CITY; panning across a city border calls it with the new name and
                // ad code, while panning inside the current city does not.
                if (!Const.CURRENT_CITY.equals(city)) {
                    getBuss(city, regeocodeResult.getRegeocodeAddress().getAdCode());
                }
            }
            // Coordinates come from currentMapLatLng rather than the result, so they match the map
            // centre even when no address was found.
            myAddress.setLat(currentMapLatLng.latitude);
            myAddress.setLng(currentMapLatLng.longitude);
            myAddress.setTel(Cfg.getString("phone"));
            if (regeocodeResult.getRegeocodeAddress() != null) {
                myAddress.setPosition_desc(getShortAddress(regeocodeResult.getRegeocodeAddress()));
                myAddress.setAddress(regeocodeResult.getRegeocodeAddress().getFormatAddress());
            } else {
                myAddress.setPosition_desc("");
                myAddress.setAddress("");
            }
            updateMyAddressInfo();
        }

        @Override
        public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
            // A null or empty result leaves the camera where it is.
            if(geocodeResult==null || geocodeResult.getGeocodeAddressList()==null || geocodeResult.getGeocodeAddressList().size()<=0){
             }
            else{
                // Only the first match is used. Moving the camera fires onCameraChangeFinish, and
                // with isUserMove true the new centre is then reverse-geocoded as well.
                GeocodeAddress ga=geocodeResult.getGeocodeAddressList().get(0);
                String adCode=ga.getAdcode();
                Const.ADCODE=adCode;
                Log.e("fornia","adcode="+adCode);
               aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(
                       ga.getLatLonPoint().getLatitude(),
                       ga.getLatLonPoint().getLongitude())));
            }
        }
    };
    /**
     * Read and then set back to true at the end of every onCameraChangeFinish; while it is true
     * each finished camera move updates the centre and reverse-geocodes it.
     */
    boolean isUserMove=true;
    /**
     * True until the first successful fix, which both centres the camera and calls getBuss at once
     * instead of waiting for the fifth fix.
     */
    private boolean isFirstLocationed=true;

    /**
     * Counts successful fixes; reaching 5 resets it and calls getBuss, so with the 2000 ms
     * interval the business type is refreshed about every 10 seconds.
     */
    private int countForGetBuss=0;
    /**
     * Address returned by the REQ_BUY_SELECT_ADDRESS screen; setBuySelectedAddress shows its title
     * and snippet, or the placeholder prompt when it is null.
     */
    PoiItem buySelectedAddress=null;
    /**
     * Set by the locate button and at start; the next successful fix recentres the camera at zoom
     * 16 and clears it, so later fixes leave a camera the user has panned alone.
     */
    private boolean isRequestRealPos=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Binding has to come first because setFullWith, initMap, initLayout and bindListener all
        // use the @BindView fields.
        ButterKnife.bind(MainActivity.this);
        // Registers the app id with the WeChat SDK, which must be done before any share through
        // it.
        IWXAPI api = WXAPIFactory.createWXAPI(this, Const.WX_APP_ID, true);
        api.registerApp(Const.WX_APP_ID);
        Thread getFile=new Thread(new Runnable() {
            @Override
            public void run() {
                checkUpdate();
            }
        });
        getFile.start();
        // Loads the icon typeface into the shared Const.iconFont field for other views and screens
        // to use.
        loadIconFont();
        // Stretches the navigation drawer to the full display width and height.
        setFullWith(navView);
        // MapView needs its lifecycle calls forwarded; onCreate must reach it before initMap calls
        // getMap.
        map.onCreate(savedInstanceState);

        initMap();
        initLayout();

        // Registered here and unregistered in onDestroy.
        registerMessageReceiver();
        bindListener();
        // Registration for processEvent; checkBuyNext unregisters while the pay screen is open and
        // onResume registers again if needed.
        EventBus.getDefault().register(this);

        showUpdateDialog();

        // Each notice stays still for 8000 ms and its scroll animation takes 8000 ms across the
        // display width.
        tv_notice_repeat.setTextStillTime(8000);
        tv_notice_repeat.setAnimTime(8000, getWindow().getWindowManager().getDefaultDisplay().getWidth());
        getMainNotice();
        getPromotionNotice();
        // Adds this activity as the NearbySearch listener, so every nearby result and upload
        // confirmation comes to onNearbyInfoSearched and onNearbyInfoUploaded, whichever call
        // started it.
        setAmapNearbyListener();
    }

    /**
     * Runs only when a token is stored. When the common envelope reports success, the same JSON is
     * parsed again as SingleMsgBean and shown; network errors are ignored.
     */
    void getPromotionNotice(){
        if (!TextUtils.isEmpty(Cfg.getString("token"))) {
            Api.getNotice().execute(new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {

                }

                @Override
                public void onSuccess(String s) {
                    Log.e("fornia", " 新手 onSuccess：" + s);
                    CommonBean cb = Util.fromJson(s, CommonBean.class);
                    if (cb != null && cb.isResult()) {
                        SingleMsgBean msgBean=Util.fromJson(s,SingleMsgBean.class);
                        showPromotionDialog(msgBean);
                    }
                }
            });
        }
    }

    /**
     * The dialog cannot be closed by back or an outside tap. Both buttons mark the notice read by
     * its id. The get button also opens the notice URL in WebActivity with token and city, and
     * dismisses only when a URL is present, so with an empty URL the dialog stays open after the
     * read call.
     */
    private void showPromotionDialog(SingleMsgBean bean){
        if(bean==null || bean.data==null)
            return;
         dialog = new GreenhandDialog(this);
        dialog.setPic(bean.data.img);
        dialog.setOutsideCancelable(false);
        dialog.setCancelable(false);
        dialog.setMoney(bean.data.notice_name);
        dialog.setGetListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bean==null || bean.data==null)
                    dialog.dismiss();
                else{
                    setNoticeRead(bean.data.id);
                    if (!TextUtils.isEmpty(bean.data.url)) {
                        Intent intent = new Intent(MainActivity.this, WebActivity.class);
                        intent.putExtra(WebActivity.KEY_URL, bean.data.url);
                        intent.putExtra(WebActivity.KEY_TITLE, "消息");
                        intent.putExtra(WebActivity.KEY_TOKEN, Cfg.getString("token"));
                        intent.putExtra(WebActivity.KEY_CITY_NAME, Const.CURRENT_CITY);
                        intent.putExtra(WebActivity.KEY_CITY_CODE, Const.CITY_CODE);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                }
            }
        });
        dialog.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bean==null || bean.data==null)
                    dialog.dismiss();
                else{
                    setNoticeRead(bean.data.id);
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    void setNoticeRead(String id){
        // The read report's result is only logged; errors are ignored.
        Api.setNoticeRead(id).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(String noticeReadBean) {
                if (noticeReadBean != null) {
                    Log.e("sx", "设置已阅读成功 str=" + noticeReadBean);

                }
            }
        });
    }

    void setAmapNearbyListener(){
        NearbySearch.getInstance(getApplicationContext()).addNearbyListener(this);
    }

    /**
     * Called from onDestroy; destroys the NearbySearch instance that setAmapNearbyListener added
     * this listener to.
     */
    void unregisterAmapNearbyListener(){
        NearbySearch.destroy();
    }

    private void getMainNotice(){
        // Asks for the global parameter "notice"; a non-empty value is appended to textList and
        // the marquee restarts over the whole list.
        Api.getGlobalParam().params("param_name", "notice").execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(String s) {
                Log.e("fornia", "onSuccess：" + s);
                CommonBean cb = Util.fromJson(s, CommonBean.class);
                if (cb != null && cb.isResult()) {
                    String notice = Util.fromJson(s, GlobalParamBean.class).getData();
                    if(!TextUtils.isEmpty(notice)) {
                        textList.add(notice);
                        tv_notice_repeat.setTextList(textList);
                        tv_notice_repeat.startScroll();
                    }
                }

            }
        });
    }
    /**
     * Connects the WebSocket only when a token is stored; it is called on every onResume.
     */
    private void connectWSAfterLogin(){
        if (!TextUtils.isEmpty(Cfg.getString("token"))){
            WSManager.getInstance().connect(this);
        }
    }

    private void checkUpdate(){
        // Sends a fixed version string, a platform flag and the app name. A download starts only
        // when the response succeeds, has data, has update set and a non-empty URL; the file is
        // saved as wwk.apk while a horizontal progress dialog shows the percentage.
        Api.checkUpdate("1.0.2","0",getResources().getString(R.string.app_name)).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(String s) {
                Log.e("fornia", "onSuccess：" + s);
                UpdateBean cb = Util.fromJson(s, UpdateBean.class);
                if (cb != null && cb.isResult() && cb.data!=null && cb.data.update && !TextUtils.isEmpty(cb.data.url)) {
                    final ProgressDialog pBar = new ProgressDialog(MainActivity.this);
                    pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    pBar.setTitle("正在更新app");
                    pBar.setMessage("请稍候...");
                    pBar.setCanceledOnTouchOutside(false);
                    String url=cb.data.url;
                    EasyHttp.downLoad(url)
                            .saveName("wwk.apk")
                            .execute(new DownloadProgressCallBack<String>() {
                                @Override
                                public void update(long bytesRead, long contentLength, boolean done) {
                                    // The multiplication happens in long before the division, so
                                    // the percentage is not cut to 0 early; for example 3,000,000
                                    // of 12,000,000 bytes gives 100 * 3,000,000 / 12,000,000 = 25.
                                    int progress = (int) (100 * bytesRead / contentLength);
                                    HttpLog.e(progress + "% ");
                                    pBar.setProgress(progress);
                                    if(done){
                                        pBar.dismiss();
                                    }
                                }
                                @Override
                                public void onStart() {
                                    pBar.setProgress(0);
                                    pBar.show();
                                }

                                @Override
                                public void onComplete(String path) {
                                    // The installer is opened only for a package whose name and
                                    // signatures match this app; otherwise the downloaded file is
                                    // only logged.
                                    if (!isSignedLikeThisApp(path)) {
                                        Log.e("fornia", "update package signature mismatch: " + path);
                                        return;
                                    }
                                    Intent intent=new Intent(Intent.ACTION_VIEW);
                                    intent.setDataAndType(Uri.parse("file://"+path),"application/vnd.android.package-archive");
                                    startActivity(intent);
                                }

                                @Override
                                public void onError(ApiException e) {
                                }
                            });
                }
            }
        });
    }

    /**
     * Compares the archive's signatures with those of the installed app. Returns false when the
     * archive cannot be parsed or has no signatures, when the installed signatures are null, when
     * the archive names a different package, or when this package is not found.
     */
    private boolean isSignedLikeThisApp(String path) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            // Arrays.equals compares element by element with Signature.equals, so the count and
            // the order of the signatures must both match.
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void popUpateDialog(UpdateBean.DataBean bean){
        new UpdateAppManager
                .Builder()
                        //当前Activity
                .setActivity(this)
                        //更新地址
                .setUpdateUrl(bean.url)
                .build()
                .update();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the system result to PermissionUtils together with mPermissionGrant.
        PermissionUtils.requestPermissionsResult(this, requestCode, permissions, grantResults, mPermissionGrant);
    }

    private void initLayout() {
        // Asks for location permission, hides the expanded buy panel, marks the input tab
        // selected, then builds the four slide animations.
        PermissionUtils.requestPermission(this, PermissionUtils.CODE_LOCATION, mPermissionGrant);
        llBuyShow.setVisibility(View.GONE);
        flBgBuyInput.setSelected(true);
        // The in and out pairs move the same way but are separate objects, because aniListener
        // decides what to hide by comparing the finished animation's identity with these fields.
        asUpIn = slide(1, 0);
        asUpOut = slide(0, 1);
        asDownIn = slide(1, 0);
        asDownOut = slide(0, 1);
    }

    /**
     * A vertical slide by the view's own height (0 = in place, 1 = one height lower) that reports
     * to aniListener.
     */
    AnimationSet slide(float fromY, float toY) {
        // Each call returns a new set, which keeps the four animation fields distinct. Values are
        // fractions of the view's own height, so 1 starts or ends one full height lower.
        AnimationSet as = new AnimationSet(true);
        as.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY));
        // Every slide takes 300 ms and reports start and end to aniListener.
        as.setDuration(300);
        as.setAnimationListener(aniListener);
        return as;
    }

    /**
     * 加载新字体
     */
    void loadIconFont() {
        Const.iconFont = Typeface.createFromAsset(getAssets(), "fonts/iconfont.ttf");
    }

    /**
     * 通过&#xe619; 获得相应的可视Unicode 码 然后换成 项目中相应的String
     */
    String getUniFont(String icon) {
        // Strips "&#x" and parses the rest as hexadecimal into one char. Any leftover text that is
        // not hex, such as a trailing semicolon, makes parsing fail, and the default 0xe604 is
        // returned instead.
        char unicode = 0xe604;
        try {
            unicode = (char) Integer.parseInt(icon.replace("&#x", ""), 16);
        } catch (Exception e) {
        }
        return Character.toString(unicode);
    }

    void queryMyGeoInfo( LatLng ll){
        // Reverse-geocodes within a 100 metre radius using AMap coordinates; the result arrives
        // later in onRegeocodeSearched.
        RegeocodeQuery rq=new RegeocodeQuery(new LatLonPoint(ll.latitude,ll.longitude),100, GeocodeSearch.AMAP);
        GeocodeSearch gs=new GeocodeSearch(getApplicationContext());
        gs.setOnGeocodeSearchListener(geoSearchListener);
        gs.getFromLocationAsyn(rq);
    }

    void queryByCity(){
        // Forward-geocodes the current city name, limited to Const.CITY_CODE; the first match
        // moves the camera in onGeocodeSearched.
        GeocodeSearch gs=new GeocodeSearch(this);
        GeocodeQuery gq=new GeocodeQuery(Const.CURRENT_CITY,Const.CITY_CODE);
        gs.setOnGeocodeSearchListener(geoSearchListener);
        gs.getFromLocationNameAsyn(gq);
    }

    public static String getShortAddress(RegeocodeAddress address){
        // Removes the province, city, township and district names from the formatted address. For
        // province "A", city "B" and district "C", the address "ABC Main Rd 8" becomes " Main Rd
        // 8". replace removes every occurrence, so a street name that contains the district name
        // loses that part too.
        String addr=address.getFormatAddress();
        addr=addr.replace(address.getProvince(),"");
        addr=addr.replace(address.getCity(),"");
        addr=addr.replace(address.getTownship(),"");
        addr=addr.replace(address.getDistrict(),"");
        // Empty means the formatted address held nothing but region names; then the first POI
        // title is used, or else the first AOI name.
        if(TextUtils.isEmpty(addr)){
            if(address.getPois()!=null && address.getPois().size()>0){
                addr=address.getPois().get(0).getTitle();
                return addr;
            }
            if(address.getAois()!=null && address.getAois().size()>0){
                addr=address.getAois().get(0).getAoiName();
                return addr;
            }
        }
        // Reached when no POI or AOI exists either; the full formatted address is returned, so the
        // result is empty only when that address is empty.
        if(TextUtils.isEmpty(addr)){
            addr=address.getFormatAddress();
        }
        return addr;
    }

    void setPhoneDialog(int event,String title,String addr){
        // Shows a PhoneInputDialog set up with the caller's event code, title and address.
        PhoneInputDialog pid=new PhoneInputDialog(this,R.style.CommonDialog);
        pid.setEvent(event,title,addr);
        pid.show();
    }

    void updateMyAddressInfo(){
    }

    private void initMap() {
        // Everything is skipped when the MapView is null, leaving aMap and mLocationClient null as
        // well.
        if (map != null) {
            aMap = map.getMap();
            aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {
                    // Hides the location pop-up while the camera is moving.
                    llLocPop.setVisibility(View.GONE);
                }

                @Override
                public void onCameraChangeFinish(CameraPosition cameraPosition) {
                    // Only user-driven finishes update currentMapLatLng, show the pop-up and
                    // reverse-geocode the new centre.
                    if(isUserMove){
                        currentMapLatLng=cameraPosition.target;
                        llLocPop.setVisibility(View.VISIBLE);
                        queryMyGeoInfo(cameraPosition.target);
                    }
                    isUserMove=true;
                }
            });
            aMap.showBuildings(true);
            aMap.showIndoorMap(true);
            aMap.getUiSettings().setZoomControlsEnabled(false);
            aMap.getUiSettings().setRotateGesturesEnabled(false);
            aMap.getUiSettings().setScaleControlsEnabled(true);

            // Turns on the AMap location layer with showMyLocation false, so no own-position
            // marker is drawn; positions reach this screen through mLocationClient.
            aMap.setMyLocationEnabled(true);
            MyLocationStyle style = new MyLocationStyle();
            style.showMyLocation(false);
            style.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
            aMap.setMyLocationStyle(style);
            mLocationClient = new AMapLocationClient(getApplicationContext());
            mLocationClient.setLocationListener(this);
            mLocationOption = new AMapLocationClientOption();
            // High-accuracy mode with address lookup, continuous fixes every 2000 ms, active Wi-Fi
            // scans and mock locations refused.
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationOption.setNeedAddress(true);
            mLocationOption.setOnceLocation(false);
            mLocationOption.setWifiActiveScan(true);
            mLocationOption.setMockEnable(false);
            mLocationOption.setInterval(2000);

            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();
        }
    }

    @Override
    protected void onStop() {
        // Location stops while the screen is hidden and is started again in onResume.
        super.onStop();
        if(mLocationClient!=null)
            mLocationClient.stopLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // Error code 0 means success; any other code is only logged and leaves all state
            // unchanged.
            if (amapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                countForGetBuss++;
                LatLng latLng=new LatLng(amapLocation.getLatitude(),amapLocation.getLongitude());
                // Const.LAT and Const.LNG are the shared last position that onOrderPaid and
                // onNearbyInfoUploaded search around.
                Const.LAT=amapLocation.getLatitude();
                Const.LNG=amapLocation.getLongitude();
                // Every successful fix starts a show-type nearby search, unless a publish search
                // is still waiting, in which case the pending type is kept.
                searchRunner(new LatLonPoint(Const.LAT,Const.LNG),SEARCH_RUNNER_FOR_SHOW);
                // The camera moves only on the first fix or after the locate button, at zoom 16;
                // isFirstLocationed is cleared a few lines below, so this test passes once from
                // start-up.
                if (isRequestRealPos || isFirstLocationed) {
                    isRequestRealPos=false;
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                            latLng, 16));
                }
                String city=amapLocation.getCity();
                if(TextUtils.isEmpty(city)){
                    city=amapLocation.getDistrict();
                }

                // Reduces the ad code to a city-level code: more than 4 characters keeps the first
                // four and appends "00" ("123456" gives "123400"), 4 characters get "00", 3 get
                // "000", and shorter codes pass unchanged.
                String code=amapLocation.getAdCode();
                if(code.length()>4){
                    code=code.substring(0,4)+"00";
                }
                else if(code.length()==4){
                    code=code+"00";
                }
                else if(code.length()==3){
                    code=code+"000";
                }
                Const.CITY_CODE=code;

                Const.CURRENT_CITY=city;
                // The city label is rewritten on every successful fix.
                tvCurrentCity.setText(Const.CURRENT_CITY);
                // getBuss runs on the first fix and then on every fifth: fix 1 resets the counter
                // to 0, fixes 2 to 6 raise it to 5, so it runs on fixes 1, 6, 11 and so on.
                if(countForGetBuss==5 || isFirstLocationed){
                    isFirstLocationed=false;
                    countForGetBuss=0;
                    getBuss(Const.CURRENT_CITY,Const.CITY_CODE);
                }

            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息
                Log.e("AmapError","location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }

    /** The markers of the runners of the last nearby search, replaced by the next one's. */
    private List<Marker> mRunnerMarkers=new ArrayList<>();
    /**
     * Removes every previous marker first, so the map shows only the latest result. A null or
     * empty list shows the few-nearby text and leaves no markers; otherwise the count is shown and
     * each entry gets one marker at its point.
     */
    private void updateRunnerNumPop(List<NearbyInfo> list){
        if(tv_runner_num!=null){
            for (Marker marker : mRunnerMarkers) {
                marker.remove();
            }
            mRunnerMarkers.clear();
            if(list==null || list.size()==0){
                tv_runner_num.setText("附近家人较少");
            }
            else{
                tv_runner_num.setText("附近有"+list.size()+"位家人");
                for (NearbyInfo nearbyInfo : list) {
                    addMapMarker(new LatLng(nearbyInfo.getPoint().getLatitude(),nearbyInfo.getPoint().getLongitude()),"");
                }
            }
        }
    }

    private void addMapMarker(LatLng latLng,String title){
        // Skipped when the map is not ready or no position is given; each added marker is kept in
        // mRunnerMarkers so the next update can remove it.
        if (aMap == null || latLng==null) {
            return;
        }
        MarkerOptions markerOptions =new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.visible(true);
        // The logo bitmap is decoded again for every marker.
        BitmapDescriptor bitmapDescriptor= BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),R.mipmap.app_logo));
        markerOptions.icon(bitmapDescriptor).draggable(false);
        mRunnerMarkers.add(aMap.addMarker(markerOptions));
    }

    void getBuss(final String city,String code){
        // Runs only when logged in: shows the city name and asks the server for the business type
        // of the code. Success stores the type in Const.BUSS, a failed result clears it, and a
        // network error or unparsable body leaves it unchanged.
        if(!TextUtils.isEmpty(Cfg.getString("token"))){
            tvCurrentCity.setText(city);
            Api.getBuss(code).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(String s) {
                Log.e("fornia", "getBuss onSuccess："+s);
                CommonBean cb=Util.fromJson(s,CommonBean.class);
                if(cb!=null){
                    if(cb.isResult()){
                        BussBean bb=Util.fromJson(s,BussBean.class);
                        setBuss(bb.getData());
                    }
                    else{
                        setBuss(null);
                    }
                }
            }
        });
    }
    }

    void setBuss(BussBean.DataBean db){
            // Const.BUSS null is what checkBuyNext reads as "no service in this city".
            if(db==null)
                Const.BUSS=null;
            else
                Const.BUSS=db.getBuss_type();
    }

    private void bindListener() {
        // The header views are looked up from header 0 of the navigation view. Every listed item
        // routes to this activity's onClick, so each passes the same checkLogin gate.
        tvLogin=(TextView) navView.getHeaderView(0).findViewById(R.id.tv_login_notice);
        tvBalance=(TextView) navView.getHeaderView(0).findViewById(R.id.tv_balance);
        tvName=(TextView) navView.getHeaderView(0).findViewById(R.id.tv_account_name);
        tvPhone=(TextView) navView.getHeaderView(0).findViewById(R.id.tv_account_number);
        tvEdit=(TextView) navView.getHeaderView(0).findViewById(R.id.iv_account_edit);
        ivHeader=(SimpleDraweeView) navView.getHeaderView(0).findViewById(R.id.iv_header);

        navView.getHeaderView(0).findViewById(R.id.fl_recharge).setOnClickListener(this);
        navView.getHeaderView(0).findViewById(R.id.ll_account_money).setOnClickListener(this);
        navView.getHeaderView(0).findViewById(R.id.iv_account_edit).setOnClickListener(this);
        navView.getHeaderView(0).findViewById(R.id.iv_header).setOnClickListener(this);
        navView.getHeaderView(0).findViewById(R.id.iv_close).setOnClickListener(this);
        navView.getHeaderView(0).findViewById(R.id.iv_notify).setOnClickListener(this);
        navView.getHeaderView(0).findViewById(R.id.tv_login_notice).setOnClickListener(this);
        navView.getHeaderView(0).findViewById(R.id.ll_order_manager).setOnClickListener(this);
        navView.getHeaderView(0).findViewById(R.id.ll_award).setOnClickListener(this);
        navView.getHeaderView(0).findViewById(R.id.ll_promotion).setOnClickListener(this);
        navView.getHeaderView(0).findViewById(R.id.ll_account_setting).setOnClickListener(this);
        navView.getHeaderView(0).findViewById(R.id.ll_service).setOnClickListener(this);
        navView.getHeaderView(0).findViewById(R.id.ll_about).setOnClickListener(this);
    }

    private void updateLoginState(){
        // Logged in: shows name, phone and balance from Cfg and refreshes the business type.
        // Logged out: shows the login prompt and a balance of 0 and clears targetAddress. Called
        // from onResume, so returning from LoginActivity updates the header.
        if(!TextUtils.isEmpty(Cfg.getString("token"))) {
            tvLogin.setVisibility(View.GONE);
            tvName.setVisibility(View.VISIBLE);
            tvPhone.setVisibility(View.VISIBLE);
            tvName.setText(TextUtils.isEmpty(Cfg.getString("nick_name"))?"":Cfg.getString("nick_name"));
            tvPhone.setText(Cfg.getString("phone"));
            tvBalance.setText(Cfg.getString("balance"));

            updateMyAddressInfo();
            getBuss(Const.CURRENT_CITY,Const.CITY_CODE);
        }
        else{
            tvLogin.setVisibility(View.VISIBLE);
            tvName.setVisibility(View.GONE);
            tvPhone.setVisibility(View.GONE);
            tvLogin.setText("登录/注册");
            tvBalance.setText("0");

            targetAddress=null;
            updateMyAddressInfo();
        }
    }

    boolean checkLogin(int id){
        // Returns false and opens LoginActivity only when no token is stored and the id is in
        // idsNeedLogin; in every other case it returns true.
        boolean isLogin = (!TextUtils.isEmpty(Cfg.getString("token")));
        if(!isLogin){
            for (int id_need_login :idsNeedLogin) {
                if(id==id_need_login){
                    startActivity(new Intent(this, LoginActivity.class));
                    return false;
                }
            }
        }
        return true;
    }

    void cancelOrder(OrderInfo order){
        // Asks for the cancellation notice first, and a null order does nothing.
        if(order!=null){
            requestCancelOrderMsg(order);
        }
    }

    /**
     * 获取取消订单的提示和计费，有提示则先展示提示，否则直接取消订单
     * */
    void requestCancelOrderMsg(final OrderInfo order){
        if(order!=null){
            Api.cancelOrderMsg(order.getId()).execute(new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {

                }

                @Override
                public void onSuccess(String s) {
                    Log.e("fornia", "onSuccess："+s);
                    CommonBean cb= Util.fromJson(s,CommonBean.class);
                    if(cb!=null && cb.isResult()){
                        CancelOrderMsgBean msgBean=Util.fromJson(s,CancelOrderMsgBean.class);
                        // A String data field is a notice the user must confirm first; null data
                        // or any other JSON type cancels at once. A failed envelope or a network
                        // error does nothing.
                        if(msgBean==null || msgBean.data==null)
                            requestCancelOrder(order);
                        else if(msgBean.data instanceof String)
                            showCancelOrderFeeTimeout((String)msgBean.data, order);
                        else
                            requestCancelOrder(order);
                    }
                }
            });
        }

    }

    /**
     * 取消订单，取消原因取订单备注，扩展字段传空字符串
     * */
    void requestCancelOrder(final OrderInfo order){
        if(order!=null){
            Api.cancelOrder(order.getId(),order.getRemark(),"").execute(new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {

                }

                @Override
                public void onSuccess(String s) {
                    Log.e("fornia", "onSuccess："+s);
                    CommonBean cb= Util.fromJson(s,CommonBean.class);
                    if(cb!=null && cb.isResult()){
                        Util.toast(getApplication(),"订单取消成功！");
                        // After the server confirms, the accepting user is told over the WebSocket
                        // with action order_cancel, the accept_user id and empty data; a
                        // JSONException is logged and the partly built object is still sent.
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("token", Cfg.getString("token"));
                            jsonObject.put("action", "order_cancel");
                            jsonObject.put("user_id", Util.formatString(order.accept_user));
                            jsonObject.put("data", "");
                        } catch (org.json.JSONException ex) {
                            Log.e("fornia","JSONException"+ex.getMessage());
                        }
                        Log.e("fornia","订单取消成功后 上传 action："+jsonObject.optString("action"));
                        WSManager.getInstance().send(jsonObject.toString());
                        // Posts EVENT_ORDER_CANCEL_FINISHED, which processEvent turns into
                        // onOrderCancelled to drop the order from the list.
                        updateUIAfterCancel(order.getId());
                    }
                }
            });
        }
    }

    void updateUIAfterCancel(String orderId){
        // Going through EventBus means the list update runs on the main thread in processEvent,
        // and only while this activity is registered.
        Util.toast(getApplication(),"订单已取消");
        Event cancel=new Event();
        cancel.event_type=EVENT_ORDER_CANCEL_FINISHED;
        cancel.event_data=orderId;
        EventBus.getDefault().post(cancel);
    }

    void checkBuyNext(){
            // Refuses while Const.BUSS is null. Otherwise opens PayConfirmActivity with myAddress
            // and the trimmed goods text and unregisters from EventBus, so no events arrive here
            // until onResume registers again.
            if(Const.BUSS==null){
                Util.toast(getApplication(),"该城市未开通服务");
                return;
            }
        Intent intent=new Intent(this,PayConfirmActivity.class);
        intent.putExtra(PayConfirmActivity.KEY_TO,myAddress);
        intent.putExtra(PayConfirmActivity.KEY_BUY_GOODS,etBuyGoods.getText().toString().trim());
        startActivityForResult(intent,REQ_PAY_CONFIRM);
        targetAddress=null;
        EventBus.getDefault().unregister(this);
    }

    void setBuySelectedAddress(){
        // Switches between the selected-address block, filled with the POI's title and snippet,
        // and the select-address prompt.
        if(buySelectedAddress!=null){
            llSelectedAddress.setVisibility(View.VISIBLE);
            tvSelecteAddress.setVisibility(View.GONE);
            tvAddressTitle.setText(buySelectedAddress.getTitle());
            tvAddressDetail.setText(buySelectedAddress.getSnippet());
        }
        else{
            tvAddressTitle.setText("");
            tvAddressDetail.setText("");
            llSelectedAddress.setVisibility(View.GONE);
            tvSelecteAddress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Request codes for startActivityForResult; a REQ_BUY_SELECT_ADDRESS result carries the chosen
     * POI under KEY_BUY_SELECT_ADDRESS.
     */
    public static final int REQ_BUY_SELECT_ADDRESS=1;
    public static final int REQ_CHANGE_CITY=2;
    public static final String KEY_BUY_SELECT_ADDRESS="key_buy_select_address";
    public static final int REQ_PAY_CONFIRM=1001;
    public static final int RES_PAY_CONFIRM=1002;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a cancelled screen leaves everything as it was.
        if(resultCode==RESULT_OK){
            switch (requestCode){
                case REQ_BUY_SELECT_ADDRESS:
                    buySelectedAddress=data.getParcelableExtra(KEY_BUY_SELECT_ADDRESS);
                    setBuySelectedAddress();
                    break;
                case REQ_CHANGE_CITY:
                    // Uses Const.CURRENT_CITY and Const.CITY_CODE rather than anything in the
                    // result intent.
                    changeCity(Const.CURRENT_CITY,Const.CITY_CODE);
                    break;
                case REQ_PAY_CONFIRM:
                      // The paid order comes back as a Serializable extra named "order".
                      onOrderPaid((OrderInfo)(data.getSerializableExtra("order")));
                    break;
            }
        }
    }

    private void changeCity(String city,String cityCode){
        // Refreshes the business type, moves the camera by geocoding the city name, and clears
        // targetAddress; the camera move then reverse-geocodes the new centre.
        getBuss(city,cityCode);
        queryByCity();
        targetAddress=null;
    }

    void showUpdateDialog(){
    }

    @Override
    @OnClick({R.id.ll_change_city, R.id.iv_left, R.id.iv_right, R.id.llBuyShow, R.id.btn_locate, R.id.ll_loc_pop,
            R.id.btn_next, R.id.et_buy, R.id.iv_map_buy_dialog_down, R.id.fl_buy_bg_input, R.id.fl_buy_bg_near,
            R.id.iv_hide, R.id.btn_call_wwhome, R.id.bt_another_order, R.id.ll_selected_address, R.id.tv_curr_city})
    public void onClick(View view) {
        // Every click, from the layout or the navigation header, passes checkLogin before the
        // switch.
        if(!checkLogin(view.getId()))
            return;
        switch (view.getId()){
            case R.id.iv_right:
                startActivity(new Intent(this,MsgCenterActivity.class));
                break;
            case R.id.btn_next:
                checkBuyNext();
                break;
            case R.id.iv_left:
                // Opening the drawer also loads the avatar: Const.IMG_URL when set, the default
                // icon otherwise.
                DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                if (!drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.openDrawer(GravityCompat.START);
                    if(!TextUtils.isEmpty(Const.IMG_URL)){
                        ivHeader.setImageURI(Const.IMG_URL);
                    }
                    else{
                        ivHeader.setImageResource(R.mipmap.icon_header);
                    }
                }
                break;
            case R.id.iv_close:
                onBackPressed();
                break;
            case R.id.btn_locate:
                // Asks for location permission again and sets isRequestRealPos so the next fix
                // recentres the camera.
                PermissionUtils.requestPermission(this, PermissionUtils.CODE_LOCATION, mPermissionGrant);
                isRequestRealPos=true;
                if (mLocationClient != null) {
                    mLocationClient.startLocation();
                }
                break;
            case R.id.btn_call_wwhome:
                checkBuyNext();
                break;
            case R.id.bt_another_order:
                checkBuyNext();
                break;
            // Expands: hides the header, slides the compact panel out and the full panel in.
            case R.id.et_buy:
                showHeader(false);
                llBuy.startAnimation(asUpOut);
                llBuyShow.startAnimation(asUpIn);
                break;
            // Collapses with the opposite pair and shows the header again.
            case R.id.iv_map_buy_dialog_down:
                showHeader(true);
                llBuy.startAnimation(asDownIn);
                llBuyShow.startAnimation(asDownOut);
                break;
            case R.id.iv_notify:
                startActivity(new Intent(this,OrderAppraiseActivity.class));
                break;
            case R.id.iv_header:case R.id.tv_login_notice:case R.id.iv_account_edit:
                startActivity(new Intent(this,PersonInfoActivity.class));
                break;
            case R.id.ll_account_money:
                Intent intent=new Intent(this,AccountDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.fl_recharge:
                startActivity(new Intent(this,RechargeActivity.class));
                break;
            case R.id.ll_order_manager:
                startActivity(new Intent(this,OrderManagerActivity.class));
                break;
            case R.id.ll_award:
                showShareDialog();
                break;
            case R.id.ll_promotion:
                startActivity(new Intent(this,CouponActivity.class));
                break;
            case R.id.ll_account_setting:
                startActivity(new Intent(this,AccountSettingActivity.class));
                break;
            case R.id.ll_service:
                showConfirmService();
                break;
            case R.id.ll_about:
                startActivity(new Intent(this,AboutMeActivity.class));
                break;
        }
    }

    public void showShareDialog() {
        // Cancel only dismisses; the share button passes type 0 to shareToWX and the circle share
        // button passes type 1.
        ShareDialog shareDialog = new ShareDialog(this);
        shareDialog.setCancel(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
            }
        }).setWXShare(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWX(0,shareDialog);
            }
        }).
                setWXCircleShare(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWX(1,shareDialog);
            }
        }).
                show();
    }

    private void shareToWX(final int wxType, final ShareDialog shareDialog){
        // The dialog is dismissed on success and on error; sharing happens only when the reply
        // parses with data.
        Api.getWXShareContent("0").execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                shareDialog.dismiss();
            }

            @Override
            public void onSuccess(String s) {
                shareDialog.dismiss();
                ShareContentBean bean= Util.fromJson(s,ShareContentBean.class);
                if(bean!=null && bean.data!=null){
                    WXManager.getInstance(MainActivity.this).shareWebpage(wxType,bean.data.url,bean.data.title,bean.data.content,R.mipmap.app_logo);
                }
            }
        });
    }

    void showConfirmService(){
        // Reuses the update-version dialog layout with its texts replaced. The call button
        // requests CALL_PHONE and dials only if the permission is already granted at that moment,
        // so after a first grant the user has to tap again.
        final Dialog confirm=new Dialog(this,R.style.CommonDialog);
        confirm.setCanceledOnTouchOutside(false);
        confirm.setCancelable(false);
        confirm.setContentView(R.layout.dialog_update_version);
        ((TextView)confirm.findViewById(R.id.tv_title)).setText("客服电话");
        ((TextView)confirm.findViewById(R.id.tv_update_info)).setText("400 000 0000");
        ((TextView)confirm.findViewById(R.id.tv_cancel)).setText("取消");
        ((TextView)confirm.findViewById(R.id.tv_ok)).setText("拨打");
        View.OnClickListener confirmClick= new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()){
                    case R.id.tv_cancel:
                        confirm.dismiss();
                        break;
                    case R.id.tv_ok:
                        PermissionUtils.requestPermission(MainActivity.this, PermissionUtils.CODE_CALL_PHONE, mPermissionGrant);
                        int phoneResult= ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.CALL_PHONE);
                        if(phoneResult==PackageManager.PERMISSION_GRANTED){
                            Intent intent =new Intent(Intent.ACTION_CALL);
                            Uri data=Uri.parse("tel:4000000000");
                            intent.setData(data);
                            confirm.dismiss();
                            startActivity(intent);
                        }
                        break;
                }
            }
        };
        confirm.findViewById(R.id.tv_cancel).setOnClickListener(confirmClick);
        confirm.findViewById(R.id.tv_ok).setOnClickListener(confirmClick);
        confirm.show();
    }

    void gotoWeb(int type){
        // Types 1, 2 and 3 map to a title and a global parameter name, whose value is opened as a
        // URL in WebActivity with token and city; any other type sends an empty parameter name and
        // an empty title.
        String title="";
        String value="";
        switch (type){
            case 1:
                title="常见问题";
                value="question";
                break;
            case 2:
                title="使用须知";
                value="useknow";
                break;
            case 3:
                title="服务条款";
                value="service";
                break;
        }
        final String myTitle=title;
        Api.getGlobalParam().params("param_name", value).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(String s) {
                CommonBean cb = Util.fromJson(s, CommonBean.class);
                if (cb != null && cb.isResult()) {
                    String url = Util.fromJson(s, GlobalParamBean.class).getData();
                    Intent intent = new Intent(MainActivity.this, WebActivity.class);
                    intent.putExtra(WebActivity.KEY_TITLE, myTitle);
                    intent.putExtra(WebActivity.KEY_URL, url);
                    intent.putExtra(WebActivity.KEY_TOKEN,Cfg.getString("token"));
                    intent.putExtra(WebActivity.KEY_CITY_NAME,Const.CURRENT_CITY);
                    intent.putExtra(WebActivity.KEY_CITY_CODE,Const.CITY_CODE);
                    startActivity(intent);
                }

            }
        });
    }

    void showHeader(boolean b) {
        flHead.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    AnimationSet asDownIn;
    AnimationSet asDownOut;
    AnimationSet asUpIn;
    AnimationSet asUpOut;

    /**
     * At the start of any slide both panels are made visible so the moving one can be seen; at the
     * end only the panel that slid out is hidden.
     */
    Animation.AnimationListener aniListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            llBuyShow.setVisibility(View.VISIBLE);
            llBuy.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Identity checks against the four fields: in-animations keep their panel shown,
            // out-animations hide theirs.
            if (animation == asDownIn) {
                llBuy.setVisibility(View.VISIBLE);
            }
            if (animation == asUpIn) {
                llBuyShow.setVisibility(View.VISIBLE);
            }
            if (animation == asDownOut) {
                llBuyShow.setVisibility(View.GONE);
            }
            if (animation == asUpOut) {
                llBuy.setVisibility(View.GONE);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    @Override
    protected void onPause() {
        // Stops the notice marquee and pauses the map; location keeps running until onStop.
        super.onPause();
        isForeground = false;
        if (tv_notice_repeat != null && textList.size() > 0) {
            tv_notice_repeat.stopScroll();
        }
        map.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
        // Reconnects the WebSocket only when logged in.
        connectWSAfterLogin();

        // Sets up the order list on the first resume; later resumes skip it.
        horizontalListView();
        if (tv_notice_repeat != null && textList.size() > 0) {
            tv_notice_repeat.startScroll();
        }
        // Registers again after checkBuyNext's unregister; the check avoids EventBus's error on a
        // second registration.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        map.onResume();

        updateLoginState();

        // A stored token is refreshed on every resume; refreshToken may clear it and open
        // LoginActivity.
        if (!TextUtils.isEmpty(Cfg.getString("token"))) {
            refreshToken();
        }

        if (mLocationClient != null) {
            mLocationClient.startLocation();
        }
    }

    private void loginECIM(final String user){
        // Logs into the Hyphenate chat client with the user id as both name and password; success
        // loads groups and conversations. Error code 204 creates the account on a worker thread
        // and then retries login on the UI thread; other errors are only logged.
        EMClient.getInstance().login(user,user,new EMCallBack() {//回调
            @Override
            public void onSuccess() {
                Log.e("sx","登录成功");
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String error) {
                Log.e("sx","登录失败 code="+code+",meg="+error);
                if(code==204){
                    Log.e("sx","new Thead 走到了");
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Log.e("fornia","createAccount 前面 走到了");
                                EMClient.getInstance().createAccount(user,user);
                                Log.e("fornia","createAccount 后面 走到了");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Retried only after createAccount returns; if it throws,
                                        // the error is logged and no retry happens.
                                        loginECIM(user);
                                    }
                                });
                            } catch (HyphenateException e) {
                                Log.e("fornia","环信注册失败 msg="+e.getMessage()+",描述="+e.getDescription()+",code="+e.getErrorCode());
                            }
                        }
                    }).start();
                }
            }
        });
    }

    /*
    * 设置横向列表
    */
    public void horizontalListView() {
        // Sets up mRecyclerView once as a horizontal list over mOrderPaid with 10 px right
        // spacing. The adapter is handed the same list object, so later changes only need
        // notifyDataSetChanged. Tapping an item opens its detail with its status; a position past
        // the list's end is ignored.
        if (mLayoutManage == null) {
            // 1.设置布局管理器
            mRecyclerView.setHasFixedSize(false);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            mLayoutManage = new LinearLayoutManager(this);
            mLayoutManage.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerView.setLayoutManager(mLayoutManage);
            mRecyclerView.addItemDecoration(new SpaceItemDecoration(10));
            // 2.设置适配器
            mRecycleViewAdapter = new RecycleViewAdapter(this, mOrderPaid);
            mRecyclerView.setAdapter(mRecycleViewAdapter);
            mRecycleViewAdapter.setOnItemClickListener(
                    new RecycleViewAdapter.OnRecycleViewItemClickListener() {
                        @Override
                        public void OnItemClick(View view, int position) {
                            Log.e("fornia", "position" + position);
                            if (mOrderPaid == null || position >= mOrderPaid.size())
                                return;
                            OrderInfo order = mOrderPaid.get(position);
                            if (order != null) {
                                Intent intent = new Intent(MainActivity.this, OrderGoingDetailActivity.class);
                                intent.putExtra(OrderGoingDetailActivity.KEY_ORDER_TYPE,order.getOrder_status());
                                intent.putExtra(OrderGoingDetailActivity.KEY_ORDER,order);
                                startActivity(intent);
                            }
                        }
                    }
            );
        }
    }

    /**
     * 根据新获取到的订单信息  批量或者单个更新  横向列表类容
     *
     * @param orderInfo 新订单 null 为刷新整个列表
     */
    void updateHorizontalListView(OrderInfo orderInfo) {
        // With null only the refresh below runs. With an order, each entry with the same id is
        // replaced in place, so the size never changes here and set during the loop is allowed.
        synchronized (mOrderPaid){
            if (orderInfo == null) {
            } else {
                for (OrderInfo order : mOrderPaid) {
                    if (orderInfo.getId().equals(order.getId())) {
                        int pos = mOrderPaid.indexOf(order);
                        mOrderPaid.set(pos, orderInfo);
                    }
                }
            }
        }
        // The adapter exists only after the first onResume.
        mRecycleViewAdapter.notifyDataSetChanged();
    }

    /**
     * Purpose tags kept in mCurSearchRunnerType to route the next nearby result: publish sends it
     * over the WebSocket, show redraws the markers.
     */
    public static final int SEARCH_RUNNER_FOR_PUBLISH=401;
    public static final int SEARCH_RUNNER_FOR_SHOW=400;

    /**
     * -1 means no search is waiting for its answer.
     */
    private int mCurSearchRunnerType=-1;
    void uploadRunnerInfo(LatLonPoint latLng){
        // Uploads the given point under this user's id; when the upload is confirmed,
        // onNearbyInfoUploaded starts a show-type search.
        UploadInfo loadInfo=new UploadInfo();
        loadInfo.setCoordType(1);
        loadInfo.setPoint(latLng);
        loadInfo.setUserID(Util.formatString(Cfg.getString("user_id")));
        NearbySearch.getInstance(getApplicationContext()).uploadNearbyInfoAsyn(loadInfo);
    }

    void searchRunner(LatLonPoint pos,int type){
       /*
       * ”user_id”: “String”, //用户 ID
        ”distance”: int //距离（米）*/
        // a publish search waiting for its answer keeps its type: the next answer publishes
        if(mCurSearchRunnerType!=SEARCH_RUNNER_FOR_PUBLISH)
            mCurSearchRunnerType=type;
        // Searches by driving distance within a radius of 500,000 metres and a time range of
        // 10000; each call is a new asynchronous query, and results can only be told apart by
        // mCurSearchRunnerType.
        NearbySearch.NearbyQuery query = new NearbySearch.NearbyQuery();
        query.setCenterPoint(pos);
        query.setCoordType(1);
        query.setRadius(500000);
        query.setTimeRange(10000);
        query.setType(NearbySearchFunctionType.DRIVING_DISTANCE_SEARCH);

        NearbySearch.getInstance(getApplicationContext()).searchNearbyInfoAsyn(query);
    }


    @Override
    public void onUserInfoCleared(int i) {

    }

    @Override
    public void onNearbyInfoSearched(NearbySearchResult nearbySearchResult, int resultCode) {
        // Non-success codes are ignored and leave mCurSearchRunnerType as it was.
        if (resultCode == AMapException.CODE_AMAP_SUCCESS) {
            if (nearbySearchResult != null
                    && nearbySearchResult.getNearbyInfoList() != null
                    && nearbySearchResult.getNearbyInfoList().size() > 0) {
                List<NearbyInfo> list=nearbySearchResult.getNearbyInfoList();
                // Builds the pnusers array: one object per found user holding user_id and
                // distance.
                JSONArray array=new JSONArray();
                for (NearbyInfo info :list){
                    JSONObject json=new JSONObject();
                    try {
                        json.put("user_id",info.getUserID());
                        json.put("distance",info.getDistance());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    array.put(json);
                }
               // A publish result goes to onRunnerSearchDone for mCurShowOrder, a show result
               // redraws markers, then the tag resets to -1. After onOrderPaid sets publish, a
               // location fix keeps it, so the first answer publishes and the next one redraws.
               if(mCurSearchRunnerType==SEARCH_RUNNER_FOR_PUBLISH)
                onRunnerSearchDone(mCurShowOrder,array);
                else if(mCurSearchRunnerType==SEARCH_RUNNER_FOR_SHOW)
                   updateRunnerNumPop(list);
               mCurSearchRunnerType=-1;
            }
            else{
                // An empty result always takes the show path, also while a publish is waiting, so
                // no publish message is sent when nobody is found.
                updateRunnerNumPop(null);
                mCurSearchRunnerType=-1;
            }
        }
    }

    @Override
    public void onNearbyInfoUploaded(int resultCode) {
        // Upload confirmed: refreshes the nearby display around the last fix.
        searchRunner(new LatLonPoint(Const.LAT,Const.LNG),SEARCH_RUNNER_FOR_SHOW);
    }

    void getUserInfo(){
    /*
    * { "result": true, "code": "0", "msg": "获取用户基础信息成功", "data": { "balance": 0, //余额
      "user": {
        "id": "",
                "user_name": "", //用户名
                "nick_name": "", //昵称
                "user_img_url": "", //用户头像
                "user_sex": "", //”man (男)/woman (女)”
                "user_birthday": "YYYY-MM-DD", //用户生日
                "phone": "" //手机号码
      } } }*/
        Api.getUserInfo().execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Log.e("fornia", "onError");
            }

            @Override
            public void onSuccess(String s) {
                Log.e("fornia", "onSuccess");
                // On success stores the balance in Cfg; with user data it also stores the user
                // fields in Cfg, mirrors some in Const, and logs into chat with the user id.
                UserInfoApiBean clb= Util.fromJson(s, UserInfoApiBean.class);
                if(clb!=null && clb.isResult() && clb.data!=null){
                    Cfg.set("balance",""+clb.data.balance);
                    if(clb.data.user!=null){
                        Const.USER_DATA =clb.data.user;
                        Cfg.set("user_id",clb.data.user.id);
                        Cfg.set("phone",clb.data.user.phone);
                        Cfg.set("user",clb.data.user.user_name);
                        Cfg.set("img_url",clb.data.user.user_img_url);
                        Cfg.set("nick_name",clb.data.user.nick_name);
                        Cfg.set("birthday",clb.data.user.user_birthday);
                        Cfg.set("sex",clb.data.user.user_sex);

                        Const.NICK_NAME=clb.data.user.nick_name;
                        Const.SEX=clb.data.user.user_sex;
                        Const.IMG_URL=clb.data.user.user_img_url;
                        Const.BIRTH=clb.data.user.user_birthday;

                        loginECIM(Util.formatString(Cfg.getString("user_id")));
                    }
                }
            }
        });
    }

    private MessageReceiver mMessageReceiver;

    public void registerMessageReceiver() {
        // Unregistered in onDestroy.
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }

    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                    String messge = intent.getStringExtra(KEY_MESSAGE);
                    String extras = intent.getStringExtra(KEY_EXTRAS);
                    StringBuilder showMsg = new StringBuilder();
                    showMsg.append("message : " + messge + "\n");
                    if (!TextUtils.isEmpty(extras)) {
                        showMsg.append("extras : " + extras + "\n");
                    }
                    setCostomMsg(showMsg.toString());
                }
            } catch (Exception e) {
            }
        }
    }

    private void setCostomMsg(String msg) {
    }

    void refreshToken() {
      /*  ”result”: boolean, //是否成功
            ”code”: ”返回码”,
                ”msg”: ”描述信息”,
         ”data”:[
        ”token”, ”String”
            ]    */
        Api.refreshToken().execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(String s) {
                // An empty token in a successful reply logs the user out: the stored token is
                // cleared and LoginActivity opens. A non-empty token replaces the stored one and,
                // if no user data is loaded yet, getUserInfo runs, which also leads to the chat
                // login.
                UserTokenBean clb = Util.fromJson(s, UserTokenBean.class);
                if(clb!=null && clb.isResult() && clb.data!=null){
                    if(TextUtils.isEmpty(clb.data.token)){
                        Cfg.set("token","");
                        startActivity(new Intent(MainActivity.this,LoginActivity.class));
                    }
                    else{
                        Cfg.set("token",clb.data.token);
                        if(Const.USER_DATA ==null)
                            getUserInfo();
                    }
                }
            }
        });
    }

    /**
     * Event types posted through EventBus; they share processEvent's switch with Event's WebSocket
     * types, so their values must not clash with those.
     */
    public final static int EVENT_ORDER_CANCEL_FINISHED=3000;
    public final static int EVENT_ORDER_UNPAY_PAYED_FINISHED =3001;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processEvent(Event e) {
        // Runs on the main thread; events with null data are dropped. Accept, get-goods and
        // complete messages re-fetch the order, a paid order is added, a cancel removes it, and
        // types 110 to 112 are taken and ignored.
        if (e.event_data != null) {
            switch (e.event_type) {
                case Event.WS_TYPE_ACCEPT_ORDER:
                    doOrderAccepted((String)(e.event_data));
                    break;
                case Event.WS_TYPE_GET_GOODS:
                    doGetGoods((String)(e.event_data));
                    break;
                case Event.WS_TYPE_COMPLETE_ORDER:
                    doCompleteOrder((String)(e.event_data));
                    break;
                case EVENT_ORDER_UNPAY_PAYED_FINISHED:
                    onOrderPaid((OrderInfo) (e.event_data));
                    break;
                case 110:
                case 111:
                case 112: {
                    String event_data = (String) (e.event_data);
                    break;
                }
                case EVENT_ORDER_CANCEL_FINISHED:
                    onOrderCancelled((String)(e.event_data));
                    break;
            }
        }
    }

    void doOrderAccepted(String msg){
        if(!TextUtils.isEmpty(msg)){
            // Re-fetches the order by the id inside orderinfo; empty or malformed messages are
            // dropped.
            WSAcceptOrderBean bean= Util.fromJson(msg,WSAcceptOrderBean.class);
            if(bean!=null && bean.data!=null && bean.data.orderinfo!=null){
                getOrderById(bean.data.orderinfo.getId());
            }
        }
    }

    void doGetGoods(String msg){
        if(!TextUtils.isEmpty(msg)){
            // Get-goods and complete messages carry only the order id in data.
            WSOrderIdBean bean= Util.fromJson(msg,WSOrderIdBean.class);
            if(bean!=null && !TextUtils.isEmpty(bean.data)){
                getOrderById(bean.data);
            }
        }
    }

    void doCompleteOrder(String msg){
        if(!TextUtils.isEmpty(msg)){
            WSOrderIdBean bean= Util.fromJson(msg,WSOrderIdBean.class);
            if(bean!=null && !TextUtils.isEmpty(bean.data)){
                getOrderById(bean.data);
            }
        }
    }

    void getOrderById(String orderId){
        Log.e("fornia", "getOrderById orderId："+orderId);
        // Fetches the order's current state and replaces the matching entry in the list. A network
        // error shows the library's message or a generic one, and an unparsable body shows a
        // data-error toast.
        Api.getOrderById(orderId).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Util.toast(getApplication(), e == null ? "网络异常" : e.getDisplayMessage());
            }

            @Override
            public void onSuccess(String s) {
                Log.e("fornia", "onSuccess："+s);
                CommonBean cb= Util.fromJson(s,CommonBean.class);
                if(cb==null){
                    Util.toast(getApplication(), "服务器数据异常");
                }
                else if(cb.isResult()){
                    OrderBean ob=Util.fromJson(s,OrderBean.class);
                    if(ob!=null)
                        updateHorizontalListView(ob.getData());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases what onCreate and onResume set up: map, receiver, nearby search, location,
        // WebSocket, marquee and EventBus.
        map.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        unregisterAmapNearbyListener();
        if(mLocationClient!=null)
            mLocationClient.stopLocation();

        WSManager.getInstance().disConnect();

        if (tv_notice_repeat != null) {
            tv_notice_repeat.onDestroy();
        }
        EventBus.getDefault().unregister(this);
    }

    private void setFullWith(View leftMenu) {

        // Sets the drawer's layout params to the full display width and height, so the menu covers
        // the whole screen.
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int windowsWight = metric.widthPixels; // 屏幕宽度
        int windowsHeight = metric.heightPixels; // 屏幕高度

        // 菜单铺满整个屏幕
        ViewGroup.LayoutParams leftParams = leftMenu.getLayoutParams();
        leftParams.height = windowsHeight;
        leftParams.width = windowsWight;
        leftMenu.setLayoutParams(leftParams);

    }

    /**
     * Time of the last back press that showed the exit hint; 0 until the first one.
     */
    long mExitTime = 0;
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back closes the drawer first, then collapses the buy panel, and only then needs two
        // presses within 2000 ms to finish. A press at t followed by one at t+1500 ms finishes; at
        // t+2500 ms the hint shows again and the timer restarts.
        if (drawer.isDrawerOpen(GravityCompat.START)) {//菜单打开先退出菜单
            drawer.closeDrawer(GravityCompat.START);
        } else if(llBuyShow.getVisibility()==View.VISIBLE){

            showHeader(true);
            llBuy.startAnimation(asDownIn);
            llBuyShow.startAnimation(asDownOut);
        }
        else {
            if ((System.currentTimeMillis() - mExitTime) < 2000) {
                finish();
            } else {
                Util.toast(this, "再按一次退出程序！");
                mExitTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    public void tabClick(int position) {
        // A tab press only opens LoginActivity when logged out.
        if(TextUtils.isEmpty(Cfg.getString("token"))){
            startActivity(new Intent(this,LoginActivity.class));
        }
    }

    /**
     * The order the next publish-type search result is sent for; set by onOrderPaid.
     */
    OrderInfo mCurShowOrder;

    /**
     * Backing list shared with the adapter: onOrderPaid adds, updateHorizontalListView replaces
     * entries, onOrderCancelled removes.
     */
    List<OrderInfo> mOrderPaid=new ArrayList<>();
    private void onOrderPaid(OrderInfo order){
        // Adds the order, refreshes the list, starts a publish search around the last fix whose
        // result goes out over the WebSocket, and opens the order detail screen; a null order does
        // nothing.
        if(order!=null){
            mCurShowOrder=order;
            mOrderPaid.add(order);
            updateHorizontalListView(null);
            //begin get runner to publish
            searchRunner(new LatLonPoint(Const.LAT,Const.LNG),SEARCH_RUNNER_FOR_PUBLISH);
            Intent intent=new Intent(this,OrderGoingDetailActivity.class);
            intent.putExtra(OrderGoingDetailActivity.KEY_ORDER,order);
            startActivity(intent);
        }
    }

    private void updateOrderPanel(OrderInfo order){
        if(order!=null){
            // Status codes "2" to "6" pick the notice text; any other code leaves the notice
            // unchanged while the detail fields are still refreshed.
            if ("2".equals(order.getOrder_status())) {
                tv_notice.setText("正在呼叫汪汪家人...");
            }
            else if ("3".equals(order.getOrder_status())) {
                tv_notice.setText("正在前往发货地...");
            }
            else if ("4".equals(order.getOrder_status())) {
                tv_notice.setText("正在前往收货地...");
            }
            else if ("5".equals(order.getOrder_status())) {
                tv_notice.setText("订单已完成");
            }
            else if ("6".equals(order.getOrder_status())) {
                tv_notice.setText("订单已取消");
            }
            tv_order_no_info.setText(order.getOrder_no());
            tv_order_time_info.setText(order.getCreate_date());
            tv_order_buy_add_info.setText(order.getStart_add_detail());
            tv_order_contact_info.setText(order.getSeller_tel());
            tv_order_dest_add_info.setText(order.getEnd_add_detail());
            tv_order_dest_tel_info.setText(order.getBuyer_tel());
            tv_order_money_info.setText(order.getPay_amount());
            tv_order_remark_info.setText(order.getRemark());
        }
    }

    private void onRunnerSearchDone(OrderInfo orderInfo,JSONArray array){
        // Builds the publish message: token, action publish, this user's id, and data holding the
        // Gson-serialized order, the user info once loaded, and the pnusers array. The Gson output
        // is parsed back into JSONObject so it nests as an object, not as a string.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", Cfg.getString("token"));
            jsonObject.put("action", "publish");
            jsonObject.put("user_id", Util.formatString(Cfg.getString("user_id")));
            JSONObject dataObject=new JSONObject();
            String orderData = new Gson().toJson(orderInfo);
            dataObject.put("orderinfo",new JSONObject(orderData));
            if(Const.USER_DATA !=null) {
                String userData = new Gson().toJson(Const.USER_DATA);
                dataObject.put("userinfo", new JSONObject(userData));
            }
            dataObject.put("pnusers", array);
            jsonObject.put("data", dataObject);
        } catch (org.json.JSONException ex) {
            Log.e("fornia","JSONException"+ex.getMessage());
        }
        Log.e("fornia","订单支付成功后 上传 action："+jsonObject.optString("action"));
        WSManager.getInstance().send(jsonObject.toString());
    }

    private void onOrderCancelled(String orderId){
        // Removes every entry with this id through the iterator, which keeps the loop free of
        // ConcurrentModificationException, then refreshes the list and blanks the order panel
        // fields.
        if(!TextUtils.isEmpty(orderId)){
            Iterator<OrderInfo> iterator = mOrderPaid.iterator();
            while (iterator.hasNext()) {
                OrderInfo info = iterator.next();
                if(info!=null && orderId.equals(info.getId()))
                    iterator.remove();
            }
            updateHorizontalListView(null);
            tv_order_no_info.setText("");
            tv_order_time_info.setText("");
            tv_order_buy_add_info.setText("");
            tv_order_contact_info.setText("");
            tv_order_dest_add_info.setText("");
            tv_order_dest_tel_info.setText("");
            tv_order_money_info.setText("");
            tv_order_remark_info.setText("");
        }
    }

    private void showCancelOrderFeeTimeout(final String msg, final OrderInfo order){
        // Reuses the logout dialog layout with its icon hidden to show the server's notice;
        // confirm runs the cancel request and closes, cancel only closes.
        final View v=getLayoutInflater().inflate(R.layout.dialog_logout,null);
        final AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setView(v);
        final AlertDialog dialog=builder.show();
        v.findViewById(R.id.fl_icon).setVisibility(View.GONE);
        TextView cancel=(TextView) v.findViewById(R.id.tv_cancel);
        TextView confirm=(TextView) v.findViewById(R.id.tv_ok);
        TextView desc=(TextView) v.findViewById(R.id.tv_desc);

        cancel.setText("取消");
        confirm.setText("确定");
        desc.setText(msg);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestCancelOrder(order);
                dialog.dismiss();
            }
        });
    }

    /**
     * Adds space pixels to the right of each item, with no left, top or bottom offset.
     */
    class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.right = space;
        }
    }

}
