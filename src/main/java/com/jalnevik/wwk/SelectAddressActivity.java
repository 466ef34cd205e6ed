/*
 * Lets the user pick, edit or save an address on an AMap map, keeping the result in the shared
 * bean mab. onCreate must run initMap before initMode, which uses aMap and mLocationClient, and
 * initMode before initLayout, whose showSearch reads the coordinates initMode put into mab. Once
 * set up, camera stops reverse-geocode into mab and refill the nearby tab, POI clicks from the
 * tabs or the search overlay overwrite its position, and text watchers copy the contact fields
 * into it. Confirm then either posts mab to the save API (positive modes) or finishes and hands
 * mab over on EventBus (negative order modes).
 */
package com.jalnevik.wwk;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jalnevik.common.Event;
import cn.jalnevik.common.Util;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.jalnevik.wwk.api.Api;
import com.jalnevik.wwk.api.Const;
import com.jalnevik.wwk.api.bean.CommonAddressBean;
import com.jalnevik.wwk.api.bean.CommonBean;
import com.jalnevik.wwk.fragment.AddressTabFragment;
import com.jalnevik.wwk.view.MyLinearLayout;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The move-checker and POI-click interfaces are answered by canMoveDown and clickPoi, so the
 * draggable panel and both tab fragments call back into this activity.
 */
public class SelectAddressActivity extends AppCompatActivity implements AMapLocationListener, View.OnClickListener,
        MyLinearLayout.OnMoveChecker, AddressTabFragment.OnClickPoiListener {

    /**
     * Negative values are order-flow modes, all handled by the currentMode < 0 branches. The two
     * buy modes (-11, -10) are the highest, so the confirm check currentMode < MODE_SELECT_BUY
     * needs a valid phone only for -12 to -15.
     */
    public static final int MODE_SELECT_BUY = -11;
    public static final int MODE_SELECT_BUY_UP = -10;//选择购买地址
    public static final int MODE_SELECT_GET_UP = -14;//选择取货地址
    public static final int MODE_SELECT_SEND_DOWN = -13;//收货地址
    public static final int MODE_SELECT_SEND_UP = -12;//发送地址
    public static final int MODE_SELECT_GET_DOWN = -15;//收货地址
    /**
     * Positive modes other than MODE_SELECT (2 to 4) edit an existing common address and are
     * singled out by currentMode > MODE_SELECT; every positive mode saves through the API on
     * confirm.
     */
    public static int MODE_SELECT = 1;//选择地址
    public static int MODE_UPDATE = 2;//更新地址详情
    public static int MODE_HOME = 3;//更新家的地址
    public static int MODE_COMPANY = 4;//更新公司的地址
    /**
     * KEY_BEAN carries a parcelable AddressBean whose mode field sets currentMode; KEY_MODE is
     * read only when no bean was passed.
     */
    public static String KEY_MODE = "key_mode";
    public static String KEY_TITLE = "key_title";
    public static String KEY_BEAN = "key_bean";
    AMap aMap;
    /**
     * The address being built or edited. initMode replaces it with a fresh bean when none is
     * passed, so it is non-null from then on.
     */
    CommonAddressBean.DataBean.AddressBean mab;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.map)
    MapView mapView;
    @BindView(R.id.vSearch)
    View vSearch;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.rl_address)
    RelativeLayout rl_address;
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.ll_loc_city)
    LinearLayout llLocCity;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_detail)
    EditText etDetail;
    @BindView(R.id.tv_address_title)
    TextView tvAddressTitle;
    @BindView(R.id.tv_address_detail)
    TextView tvAddressDetail;
    @BindView(R.id.ll_contact)
    LinearLayout llContact;
    @BindView(R.id.mll)
    MyLinearLayout mll;
    @BindView(R.id.vp)
    ViewPager vp;
    int currentMode = 1;
    /**
     * Pipe-separated POI category filter passed to both the nearby and the keyword searches.
     */
    String searchType = "商务住宅|交通设施服务|餐饮服务|生活服务|公司企业|地名地址信息|购物服务|住宿服务";
    /**
     * Receives the KEY_MODE extra only in the no-bean case of initMode.
     */
    int select_mode = 0;
    SearchViewHelper searchViewHelper;
    /**
     * Page 0 and page 1 of the pager. The adapter hands back these same instances, and canMoveDown
     * and the result callbacks rely on that.
     */
    AddressTabFragment frgNear = AddressTabFragment.newInstance(false);
    AddressTabFragment frgFav = AddressTabFragment.newInstance(true);
    @BindView(R.id.tv_address_type)
    TextView tvAddrType;
    @BindView(R.id.tv_right)
    TextView tvRight;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The pager's pages are not restored from the saved state, so that they are frgNear and
        // frgFav again.
        super.onCreate(null);
        setContentView(R.layout.aty_select_address);
        ButterKnife.bind(this);
        // MapView needs the lifecycle forwarded by hand; onResume, onPause and onDestroy below do
        // the same.
        mapView.onCreate(savedInstanceState);
        initMap();
        initMode();
        initLayout();
    }

    /**
     * Wires listeners and the pager, then opens the search overlay at once. It relies on mab
     * already being set by initMode.
     */
    private void initLayout() {
        frgNear.setPoiClickListener(this);
        frgFav.setPoiClickListener(this);
        tvAddressDetail.setText("");
        tvAddressTitle.setText("");
        etDetail.setText("");
        // One watcher serves all three fields, and any edit re-copies all three trimmed values
        // into mab.
        etDetail.addTextChangedListener(textWatcher);
        etName.addTextChangedListener(textWatcher);
        etPhone.addTextChangedListener(textWatcher);
        mll.setMoveChecker(this);
        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? frgNear : frgFav;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        searchViewHelper = new SearchViewHelper(vSearch);
        // The overlay is hidden and then shown again by showSearch, so the activity opens with the
        // overlay visible and a nearby search running.
        searchViewHelper.hide(true);
        update();
        showSearch();
    }

    /**
     * Pushes mab into the views, trimming each value and showing "" for null or empty ones; it is
     * the single refresh point after any change to mab.
     */
    void update() {
        if (mab != null) {
            tvAddressTitle.setText(TextUtils.isEmpty(mab.getPosition_desc()) ? "" : mab.getPosition_desc().trim());
            tvAddressDetail.setText(TextUtils.isEmpty(mab.getAddress()) ? "" : mab.getAddress().trim());
            etDetail.setText(TextUtils.isEmpty(mab.getAddress_detail()) ? "" : mab.getAddress_detail().trim());
            etName.setText(TextUtils.isEmpty(mab.getAddress_name()) ? "" : mab.getAddress_name().trim());
            etPhone.setText(TextUtils.isEmpty(mab.getTel()) ? "" : mab.getTel().trim());
            tvCity.setText(Const.CURRENT_CITY);
        }
    }

    void initMode() {
        boolean needLoc = true;
        // A bean in the extras means an edit or order flow, and its own mode field decides
        // currentMode. With no bean, a blank one is created and the mode falls back to
        // MODE_SELECT.
        if (getIntent().getExtras() != null) {
            mab = getIntent().getExtras().getParcelable(KEY_BEAN);
        }
        if (mab == null) {
            mab = new CommonAddressBean.DataBean.AddressBean();
            currentMode = MODE_SELECT;
            select_mode = getIntent().getIntExtra(KEY_MODE, 0);
        } else {
            currentMode = mab.mode;
        }
        // Edit modes hide the POI panel and city row and turn the right button into plain grey
        // text. The camera jumps to the stored point at zoom 17 only when the bean has an id.
        if (currentMode > MODE_SELECT) {
            //修改地址
            mll.setVisibility(View.GONE);
            llLocCity.setVisibility(View.GONE);
            tvTitle.setVisibility(View.VISIBLE);
            tvRight.setText("保存");
            tvRight.setBackgroundColor(Color.TRANSPARENT);
            tvRight.setTextColor(Color.parseColor("#666666"));
            if (!TextUtils.isEmpty(mab.getId())) {
                LatLng ll = new LatLng(mab.getLat(), mab.getLng());
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                        ll, 17));
                needLoc = false;
            }
        }
        // Order modes set the address label, and the buy modes also hide the contact block,
        // matching the confirm check that skips the name requirement for them.
        if (currentMode < 0) {
            //下单选择地址
            switch (currentMode) {
                case MODE_SELECT_GET_DOWN:
                    tvAddrType.setText("收货地址");
                    break;
                case MODE_SELECT_GET_UP:
                    tvAddrType.setText("取货地址");
                    break;
                case MODE_SELECT_SEND_DOWN:
                    tvAddrType.setText("收货地址");
                    break;
                case MODE_SELECT_SEND_UP:
                    tvAddrType.setText("发送地址");
                    break;
                case MODE_SELECT_BUY:
                    tvAddrType.setText("收货地址");
                    llContact.setVisibility(View.GONE);
                    break;
                case MODE_SELECT_BUY_UP:
                    tvAddrType.setText("购买地址");
                    llContact.setVisibility(View.GONE);
                    break;
            }
            // A stored point moves the camera there at zoom 16. Keeping canRegeoPos false makes
            // that move's camera-stop callback leave the passed address text alone; the callback
            // then re-arms geocoding for later drags.
            if (mab.getLat() != 0) {
                canRegeoPos = false;
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                        new LatLng(mab.getLat(), mab.getLng())
                        , 16));
                needLoc = false;
            }
        }

        // Gestures are disabled so the point cannot move while only the detail fields are filled
        // in.
        if (currentMode == MODE_UPDATE) {
            ivSearch.setVisibility(View.GONE);
            tvTitle.setText("补充地址详情");
            aMap.getUiSettings().setAllGesturesEnabled(false);
        }
        if (currentMode == MODE_HOME) {
            tvTitle.setText("设置家的地址");
            needLoc = false;
            // A missing coordinate, e.g. lat 0, falls back to Const.LAT/LNG. Setting canRegeoPos
            // true makes the camera stop reverse-geocode that default so the address text is
            // filled.
            if (mab.getLat() == 0 || mab.getLng() == 0) {
                mab.setLat(Const.LAT);
                mab.setLng(Const.LNG);
                canRegeoPos = true;
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                        new LatLng(mab.getLat(), mab.getLng())
                        , 16));
                needLoc = false;
            }

        }
        // Same fallback as the home branch, for the company address.
        if (currentMode == MODE_COMPANY) {
            tvTitle.setText("设置公司的地址");
            needLoc = false;
            if (mab.getLat() == 0 || mab.getLng() == 0) {
                mab.setLat(Const.LAT);
                mab.setLng(Const.LNG);
                canRegeoPos = true;
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                        new LatLng(mab.getLat(), mab.getLng())
                        , 16));
                needLoc = false;
            }

        }

        // Runs before initLayout registers the text watchers, so these setText calls do not write
        // back into mab.
        update();

        if (needLoc) {
            mLocationClient.startLocation();
        }
    }

    /**
     * Needs the bound mapView, so it runs after ButterKnife.bind; it also creates the location
     * client that initMode and onClick use.
     */
    private void initMap() {
        if (mapView != null) {
            aMap = mapView.getMap();
            aMap.getUiSettings().setZoomControlsEnabled(false);
            aMap.getUiSettings().setScaleControlsEnabled(true);
            aMap.getUiSettings().setRotateGesturesEnabled(false);
            aMap.setMyLocationEnabled(true);
            MyLocationStyle style = new MyLocationStyle();
            style.showMyLocation(false);
            style.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
            aMap.setMyLocationStyle(style);

            //声明AMapLocationClient类对象
            mLocationClient = new AMapLocationClient(getApplicationContext());
            //设置定位监听
            mLocationClient.setLocationListener(this);
            //声明定位参数
            mLocationOption = new AMapLocationClientOption();
            // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationOption.setNeedAddress(true);
            // Repeating updates every 2000 ms; onLocationChanged stops the client after the first
            // good fix, so in practice one fix is used per start.
            mLocationOption.setOnceLocation(false);
            mLocationOption.setWifiActiveScan(true);
            mLocationOption.setMockEnable(false);
            mLocationOption.setInterval(2000);
            mLocationClient.setLocationOption(mLocationOption);
            aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {

                }

                // Fires after every camera stop, whether from a drag, animateCamera or moveCamera.
                // Order modes refresh the nearby tab within 2000 m of the new centre, and
                // geocoding runs unless it was suppressed for this one move.
                @Override
                public void onCameraChangeFinish(CameraPosition cameraPosition) {
                    if (currentMode < 0) {
                        searchNearPoiByLoc(cameraPosition.target, 2000);
                    }
                    if (canRegeoPos) {
                        queryMyGeoInfo(cameraPosition.target);
                    }
                    canRegeoPos = true;
                }
            });
        }
    }


    /**
     * Starts false, so the first camera stop never reverse-geocodes; callers set it false to keep
     * a chosen POI's own title through the next move.
     */
    boolean canRegeoPos = false;

    /**
     * Coordinates are written to mab at once, while the address text arrives later through
     * geoSearchListener. The query asks for results within 100 m of the point.
     */
    void queryMyGeoInfo(LatLng ll) {
        mab.setLat(ll.latitude);
        mab.setLng(ll.longitude);
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(ll.latitude, ll.longitude), 100, GeocodeSearch.AMAP);
        GeocodeSearch search = new GeocodeSearch(getApplicationContext());
        search.setOnGeocodeSearchListener(geoSearchListener);
        search.getFromLocationAsyn(query);
    }


    GeocodeSearch.OnGeocodeSearchListener geoSearchListener = new GeocodeSearch.OnGeocodeSearchListener() {
        @Override
        public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
            // A failed search leaves the address as it was.
            if (rCode != AMapException.CODE_AMAP_SUCCESS || regeocodeResult == null) {
                return;
            }
            // The reverse-geocode result overwrites both the short title and the full formatted
            // address, then refreshes the views.
            mab.setPosition_desc(MainActivity.getShortAddress(regeocodeResult.getRegeocodeAddress()));
            mab.setAddress(regeocodeResult.getRegeocodeAddress().getFormatAddress());
            update();
        }

        @Override
        public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

        }
    };

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // An error code of 0 is treated as success; any other code is only logged.
            if (amapLocation.getErrorCode() == 0) {
                LatLng latLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                        latLng, 17));
                // Stopping here keeps the repeating client from pulling the camera back every 2 s
                // after the user drags.
                mLocationClient.stopLocation();

                // The animation above also ends in onCameraChangeFinish, which in order modes runs
                // a second nearby search at the same point.
                searchNearPoiByLoc(latLng, 2000);
            } else {
                //定位失败
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }

    /**
     * Called from confirm only when currentMode > 0. An empty id sends an empty address_id, and an
     * empty tel leaves the tel parameter out.
     */
    void saveAddress(CommonAddressBean.DataBean.AddressBean ab) {
        PostRequest post = Api.saveCommonAddress();
        if (!TextUtils.isEmpty(ab.getTel())) {
            post.params("tel", ab.getTel());
        }
        if (!TextUtils.isEmpty(ab.getId())) {
            post.params("address_id", ab.getId());
        } else {
            post.params("address_id", "");
        }
        String name = "";
        if (!TextUtils.isEmpty(ab.getAddress_name())) {
            name = ab.getAddress_name();
        }
        String addr_detail = "";
        if (!TextUtils.isEmpty(ab.getAddress_detail())) {
            addr_detail = ab.getAddress_detail();
        }
        // A fresh id from Util.getUUID() is used unless mab already has an amap_uid, which is
        // reused.
        String uuid = Util.getUUID();
        if (!TextUtils.isEmpty(mab.getAmap_uid())) {
            uuid = mab.getAmap_uid();
        }
        post.params("address_name", ab.getAddress_name());
        post.params("address_detail", ab.getAddress_detail());
        // Coordinates travel as strings, e.g. 39.9 becomes "39.9".
        post.params("lat", "" + ab.getLat());
        post.params("lng", "" + ab.getLng());
        int address_type = ab.getAddress_type();
        // Only a new address (empty id) gets its type from the mode: home sends "1" and company
        // sends "2". An existing address keeps the bean's own type.
        if (TextUtils.isEmpty(ab.getId())) {
            //新增地址
            if (currentMode == MODE_HOME) {
                address_type = 1;
            }
            if (currentMode == MODE_COMPANY) {
                address_type = 2;
            }
        }
        post.params("address_type", "" + address_type);
        post.params("position_desc", ab.getPosition_desc());
        post.params("address", ab.getAddress());
        post.params("amap_uid", uuid);
        post.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Util.toast(SelectAddressActivity.this.getApplication(), e == null ? "网络异常" : e.getDisplayMessage());
            }

            @Override
            public void onSuccess(String s) {
                Log.e("fornia", "onSuccess：" + s);
                CommonBean cb = Util.fromJson(s, CommonBean.class);
                if (cb == null) {
                    Util.toast(SelectAddressActivity.this.getApplication(), "服务器数据异常");
                } else {
                    if (cb.isResult()) {
                        Util.toast(SelectAddressActivity.this.getApplication(), "保存成功");
                        // Edit modes return RESULT_OK and close, while MODE_SELECT stays open.
                        // Event(5) is posted on every successful save.
                        if (currentMode > MODE_SELECT) {
                            setResult(RESULT_OK);
                            finish();
                        }
                        EventBus.getDefault().post(new Event(Event.COMMON_REFRESH));
                    } else {
                        Util.toast(SelectAddressActivity.this.getApplication(), cb.getMsg());
                    }
                }
            }
        });
    }

    void searchNearPoiByLoc(LatLng ll, int distance) {
        // An empty keyword with the category filter returns up to 20 POIs inside a circle of the
        // given radius in metres.
        PoiSearch.Query q = new PoiSearch.Query("", searchType);
        q.setPageSize(20);
        PoiSearch ps = new PoiSearch(this, q);
        ps.setBound(new PoiSearch.SearchBound(new LatLonPoint(ll.latitude, ll.longitude), distance));
        ps.searchPOIAsyn();
        ps.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                // a failed search delivers no result
                if (poiResult == null || poiResult.getPois() == null) {
                    return;
                }
                for (PoiItem pi : poiResult.getPois()) {
                    // Results replace the nearby tab's list; an empty or failed search leaves the
                    // old list in place.
                    frgNear.setData(poiResult.getPois());
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });

    }

    /**
     * Fills the search overlay. With a centre the search is bounded to 10000 m around it; with
     * null it is bounded only by the keyword.
     */
    void searchByKeyword(final String key, LatLng ll) {
        PoiSearch.Query query;
        if (currentMode == MODE_SELECT_BUY_UP) {
            query = new PoiSearch.Query(key, searchType, "");
        } else {
            query = new PoiSearch.Query(key, searchType, "");
        }
        query.setPageSize(50);
        PoiSearch search = new PoiSearch(this, query);
        if (ll != null) {
            search.setBound(new PoiSearch.SearchBound(new LatLonPoint(ll.latitude, ll.longitude), 10000, true));
            query.setLocation(new LatLonPoint(ll.latitude, ll.longitude));
        }
        search.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                Log.e("ABC", "关键字查询:" + key);
                // No results shows the empty view and hides the list.
                if (poiResult == null || poiResult.getPois() == null || poiResult.getPois().size() <= 0) {
                    //未找到
                    searchViewHelper.llEmpty.setVisibility(View.VISIBLE);
                    searchViewHelper.llSearchResult.setVisibility(View.GONE);
                } else {
                    // The list instance is reused and cleared, not replaced, because the adapter
                    // reads searchData directly and needs notifyDataSetChanged to redraw.
                    if (searchViewHelper.searchData == null) {
                        searchViewHelper.searchData = new ArrayList<>();
                    } else {
                        searchViewHelper.searchData.clear();
                    }
                    for (PoiItem pi : poiResult.getPois()) {
                        searchViewHelper.searchData.add(pi);
                    }
                    searchViewHelper.llEmpty.setVisibility(View.GONE);
                    searchViewHelper.llSearchResult.setVisibility(View.VISIBLE);
                    searchViewHelper.adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        search.searchPOIAsyn();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Stops a location client that has had no fix yet and lets go of this activity.
        mLocationClient.onDestroy();
        // Event(1) is posted on every destroy, including after a confirm in order modes.
        EventBus.getDefault().post(new Event(1));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        // Reads all three fields, not only the one that changed, so mab matches the form whenever
        // confirm is pressed.
        @Override
        public void afterTextChanged(Editable editable) {
            mab.setTel(etPhone.getText().toString().trim());
            mab.setAddress_name(etName.getText().toString().trim());
            mab.setAddress_detail(etDetail.getText().toString().trim());
        }
    };

    @OnClick({R.id.iv_loc, R.id.tv_right, R.id.iv_left, R.id.rl_address, R.id.ll_loc_city})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Restarting the client gives one new fix, since onLocationChanged stops it again.
            case R.id.iv_loc:
                if (mLocationClient != null) {
                    mLocationClient.startLocation();
                }
                break;
            case R.id.iv_left:
                doBack();
                break;
            case R.id.tv_right:
                //确认
                String phone = etPhone.getText().toString().trim();
                // Util.validPhone returns null for a valid number; any other value is the message
                // shown to the user.
                String err = Util.validPhone(phone);
                // A name is required in every mode except the two buy modes, e.g. -13 with an
                // empty name shows a toast and stops.
                if (currentMode != MODE_SELECT_BUY && currentMode != MODE_SELECT_BUY_UP) {
                    if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                        Util.toast(this, "姓名不能为空");
                        break;
                    }
                }
                // Positive modes need a valid phone and then save through the API. Negative modes
                // finish and pass mab on EventBus keyed by currentMode.
                if (currentMode > 0) {
                    //保存
                    if (err != null) {
                        Util.toast(getApplication(), err);
                        break;
                    }
                    saveAddress(mab);
                } else {
                    // Only -12 to -15 need the phone; -11 and -10 pass with an empty or invalid
                    // one.
                    if (currentMode < MODE_SELECT_BUY) {
                        //联系人不能为空
                        if (err != null) {
                            Util.toast(getApplication(), err);
                            break;
                        }
                    }
                    finish();
                    EventBus.getDefault().post(new Event(currentMode, mab));
                }
                break;
            case R.id.rl_address:
                showSearch();
                break;
        }
    }

    /**
     * Shows the overlay and runs an unbounded-keyword search around mab's current coordinates, or
     * around the user's location while mab has none.
     */
    void showSearch() {
        searchViewHelper.hide(false);
        LatLng ll = mab.getLat() != 0 ? new LatLng(mab.getLat(), mab.getLng()) : new LatLng(Const.LAT, Const.LNG);
        searchByKeyword("", ll);
    }

    @Override
    public void onBackPressed() {
        doBack();
    }

    /**
     * The first back press closes the search overlay, and only a second one leaves the activity.
     */
    void doBack() {
        if (searchViewHelper.isShow()) {
            searchViewHelper.hide(true);
        } else {
            finish();
        }
    }

    /**
     * Lets the panel drag down only when the visible tab's list is scrolled to the top. The cast
     * works because getItem returns the stored fragments and never new ones.
     */
    @Override
    public boolean canMoveDown() {
        AddressTabFragment frg = (AddressTabFragment) ((FragmentPagerAdapter) vp.getAdapter()).getItem(vp.getCurrentItem());
        return frg.isTop();
    }

    @Override
    public void clickPoi(PoiItem item) {
        tvAddressTitle.setText(item.getTitle());
        tvAddressDetail.setText(item.getSnippet());
        mab.setPosition_desc(item.getTitle());
        mab.setAddress(item.getSnippet());
        mab.setLat(item.getLatLonPoint().getLatitude());
        mab.setLng(item.getLatLonPoint().getLongitude());
        // The distance field is compared with AddressTabFragment.COMMON_ADDRESS; for such items
        // the tel, ad name and direction fields are copied as contact phone, name and detail.
        if (item.getDistance() == AddressTabFragment.COMMON_ADDRESS) {
            mab.setTel(item.getTel());
            mab.setAddress_name(item.getAdName());
            mab.setAddress_detail(item.getDirection());
        }
        LatLng latLng = new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude());
        // Suppresses reverse geocoding for the animation's camera stop, so the POI's own title and
        // snippet stay in mab.
        canRegeoPos = false;
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                latLng, 17));
        update();
    }

    /**
     * Wraps the search overlay: it binds the overlay's sub-views and shows searchByKeyword's
     * results through Adapter. searchData is null until the first non-empty result.
     */
    class SearchViewHelper {
        @BindView(R.id.et_keyword)
        EditText etKeyword;
        @BindView(R.id.ll_search_result)
        LinearLayout llSearchResult;
        @BindView(R.id.ll_empty)
        LinearLayout llEmpty;
        @BindView(R.id.lv_search_result)
        ListView lvResult;
        View overlay;
        Adapter adapter;
        List<PoiItem> searchData;

        public boolean isShow() {
            return overlay.getVisibility() == View.VISIBLE;
        }

        public void hide(boolean hide) {
            if (hide) {
                overlay.setVisibility(View.GONE);
            } else {
                overlay.setVisibility(View.VISIBLE);
            }
        }

        AdapterView.OnItemClickListener searchItemClick = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row position indexes searchData directly, the same list the adapter draws
                // from.
                clickPoi(searchData.get(i));
                // Hiding before clearing the keyword matters: the clear fires the keyword watcher,
                // which searches only while the overlay is shown.
                searchViewHelper.hide(true);
                etKeyword.setText("");
            }
        };

        public SearchViewHelper(View v) {
            this.overlay = v;
            ButterKnife.bind(this, v);
            etKeyword.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Every keystroke starts a new search, but only while the overlay is visible.
                    if (isShow()) {
                        String keyword = editable.toString().trim();
                        if (TextUtils.isEmpty(keyword.trim())) {
                            //重新搜当前地址附近
                            if (mab.getLat() != 0) {
                                searchByKeyword("", new LatLng(mab.getLat(), mab.getLng()));
                            }
                        } else {
                            searchByKeyword(keyword, null);
                        }
                    }
                }
            });
            llEmpty.setVisibility(View.GONE);
            adapter = new Adapter();
            lvResult.setAdapter(adapter);
            lvResult.setOnItemClickListener(searchItemClick);
            llEmpty.setVisibility(View.GONE);
            llSearchResult.setVisibility(View.GONE);

        }


        class Adapter extends BaseAdapter {

            @Override
            public int getCount() {
                // Zero rows until the first non-empty result creates searchData.
                return searchData == null ? 0 : searchData.size();
            }

            @Override
            public Object getItem(int i) {
                return i;
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                PoiItem item = searchData.get(i);
                ViewHolder vh;
                if (view == null) {
                    view = getLayoutInflater().inflate(R.layout.item, null);
                    vh = new ViewHolder(view);
                    view.setTag(vh);
                } else {
                    vh = (ViewHolder) view.getTag();
                }
                // Rows are recycled through the tag, so poi is rebound on every call and the
                // favourite button saves the row's current item.
                vh.poi = item;
                vh.tvTitle.setText(item.getTitle());
                vh.tvDetail.setText(item.getSnippet());
                return view;
            }
        }

        class ViewHolder {
            @BindView(R.id.tv_address_title)
            public TextView tvTitle;
            @BindView(R.id.tv_address_detail)
            public TextView tvDetail;
            @BindView(R.id.iv_fav)
            public ImageView ivFav;
            public PoiItem poi;

            @OnClick({R.id.iv_fav})
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_fav:
                        saveAddress(poi);
                        break;
                }
            }

            /**
             * Saves the row's POI straight to the API with the overload's fixed arguments, leaving
             * mab untouched; the outcome is only shown as a toast.
             */
            void saveAddress(PoiItem poi) {
                Api.saveCommonAddress("" + poi.getLatLonPoint().getLatitude(),
                        "" + poi.getLatLonPoint().getLongitude(),
                        poi.getTitle(),
                        "",
                        3,
                        poi.getSnippet()).execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        Util.toast(SelectAddressActivity.this.getApplication(), e == null ? "网络异常" : e.getDisplayMessage());
                    }

                    @Override
                    public void onSuccess(String s) {
                        Log.e("fornia", "onSuccess：" + s);
                        CommonBean cb = Util.fromJson(s, CommonBean.class);
                        if (cb == null) {
                            Util.toast(SelectAddressActivity.this.getApplication(), "服务器数据异常");
                        } else {
                            if (cb.isResult()) {
                                Util.toast(SelectAddressActivity.this.getApplication(), "地址保存成功");
                            } else {
                                Util.toast(SelectAddressActivity.this.getApplication(), cb.getMsg());
                            }
                        }
                    }
                });
            }

            public ViewHolder(View v) {
                ButterKnife.bind(this, v);
            }
        }
    }

}
