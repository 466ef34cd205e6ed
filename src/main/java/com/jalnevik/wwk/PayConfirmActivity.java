/*
 * Runs an order confirmation and payment screen over an AMap map, where the user fills in either a
 * buy order or a pickup and delivery order. Whenever addresses, goods, tip or services change, it
 * asks the server for a fee quote, then creates the order and opens a PayDialog. The order is
 * reloaded once payment is reported over EventBus. The inner helpers PayBuyViewHelp and
 * PaySendViewHelp bind the two bottom panels and feed address changes into updateBuy and
 * updateSend, which move the camera and call computeBuyFee or computeSendFee. Address picks arrive
 * as Event objects with negative type codes and are routed through setAddress. When started with
 * the unpaid status, the screen shows an existing order read-only and only lets the user continue
 * its payment.
 */
package com.jalnevik.wwk;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jalnevik.common.DisplayUtils;
import cn.jalnevik.common.Event;
import cn.jalnevik.common.Util;
import cn.jalnevik.common.ui.Cfg;
import cn.jalnevik.common.ui.SimpleViewPagerIndicator;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RideStep;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.dl7.tag.TagLayout;
import com.dl7.tag.TagView;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.jalnevik.wwk.api.Api;
import com.jalnevik.wwk.api.Const;
import com.jalnevik.wwk.api.bean.BussBean;
import com.jalnevik.wwk.api.bean.CommonAddressBean;
import com.jalnevik.wwk.api.bean.CommonBean;
import com.jalnevik.wwk.api.bean.ComputeFeeBean;
import com.jalnevik.wwk.api.bean.GlobalParamBean;
import com.jalnevik.wwk.api.bean.OrderBean;
import com.jalnevik.wwk.api.bean.OrderCreateBean;
import com.jalnevik.wwk.api.bean.OrderInfo;
import com.jalnevik.wwk.api.bean.ServiceFeeBean;
import com.jalnevik.wwk.dialog.CommonAddressDialog;
import com.jalnevik.wwk.dialog.PayDialog;
import com.jalnevik.wwk.dialog.PhoneInputDialog;
import com.jalnevik.wwk.view.MoneyEditText;
import com.jalnevik.wwk.view.MyLinearLayout;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity also acts as the move checker of the sliding layout (it always allows moving down)
 * and as the tab listener that switches business types. It receives the route-search callbacks, of
 * which only the ride result draws anything. It is the WeChat event handler for intents passed to
 * handleIntent.
 */
public class PayConfirmActivity extends AppCompatActivity implements MyLinearLayout.OnMoveChecker, RouteSearch.OnRouteSearchListener, SimpleViewPagerIndicator.OnTabClickListener, IWXAPIEventHandler {
    /**
     * These are intent extra keys. KEY_TO is read three times in initLayout to seed myAddress, buyTo
     * and sendTo with the same address. KEY_PAY_STATUS chooses the unpaid flow or the normal flow.
     * KEY_ORDER carries the OrderInfo shown in the unpaid flow.
     */
    public static final String KEY_BUY_GOODS = "key_buy_googds";
    public static final String KEY_FROM = "key_from";
    public static final String KEY_TO = "key_to";
    public static final String KEY_DESC = "key_desc";
    public static final String KEY_ORDER_STATE = "key_order_state";
    public static final String KEY_ORDER_ID = "key_order_id";
    public static final String KEY_ORDER = "key_order";
    public static final String KEY_PAY_STATUS = "KEY_PAY_STATUS";
    /**
     * MODE_BUY and MODE_GET are the values the field mode takes. MODE_PAYED and MODE_UN_PAYED are
     * the values of status; MODE_PAYED is the default when the KEY_PAY_STATUS extra is absent.
     */
    public static int MODE_BUY = 1;
    public static int MODE_GET = 4;
    public static int MODE_PAYED = 5;
    public static int MODE_UN_PAYED = 6;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.map)
    MapView mapView;
    @BindView(R.id.buy_order_view)
    View buyView;
    @BindView(R.id.mll)
    MyLinearLayout mll;
    @BindView(R.id.spi)
    SimpleViewPagerIndicator spi;
    @BindView(R.id.fl_header)
    FrameLayout flHeader;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    /**
     * These are the pickup and delivery addresses of the send panel. setAddress sets them for
     * codes -12/-14 and -13/-15, and updateSend needs both before it frames the map or asks for a
     * quote.
     */
    CommonAddressBean.DataBean.AddressBean sendFrom;
    CommonAddressBean.DataBean.AddressBean sendTo;
    /**
     * The AMap is taken from mapView in onCreate. All camera moves, listeners and the ride
     * polyline go through it, so initMap must run after it is assigned.
     */
    AMap aMap;
    CateSendHelp cateSend;
    CateSendHelp cateGet;
    PayBuyViewHelp pbvh;
    PaySendViewHelp psvh;
    /**
     * These LatLng values are built from the chosen addresses only inside updateBuy and
     * updateSend. The fee and order methods measure straight-line distance between them, so they
     * hold whatever the last update produced.
     */
    LatLng llSendFrom;
    LatLng llSendTo;
    LatLng llBuyFrom;
    LatLng llBuyTo;
    /**
     * The value is MODE_BUY or MODE_GET. It comes from the selected tab in updateView, or from the
     * order's business type in the unpaid flow. It decides which panel is visible, which fee
     * method actually runs, which helper getFee reads and which created order the dialogs resume.
     */
    int mode;
    /**
     * The weather text is filled asynchronously by the live weather search started in every
     * onResume. It stays null until the first result arrives; fee and order requests send an empty
     * string in that case.
     */
    String weather;
    CommonAddressBean.DataBean.AddressBean buyFrom;
    CommonAddressBean.DataBean.AddressBean buyTo;
    CommonAddressBean.DataBean.AddressBean mabTmp;
    /**
     * This is the address passed in under KEY_TO. gotoSelectActivity uses it as the starting bean
     * for codes -10, -12 and -14.
     */
    CommonAddressBean.DataBean.AddressBean myAddress;
    /**
     * It is set only when status is MODE_UN_PAYED. Commit then opens payment for it, and
     * getOrderById posts it in event 3001 once the reloaded order is no longer in status "1".
     */
    private OrderInfo unpayedOrder = null;
    /**
     * This is the id of the order currently being paid. It is overwritten by every showPayDialog
     * call and read by both payment-success handlers to reload the order.
     */
    String orderId;
    String orderPrice;
    String bussid = "";  //业务类型
    /**
     * It mirrors the goods text through the buy panel's text watcher. PayBuyViewHelp.update writes
     * it back into etBuyGoods, so the typed goods survive every panel refresh.
     */
    String buyGoods = "";

    /**
     * isPaid is set by either payment-success handler. Once it is true, tab clicks are ignored and
     * back presses fall through to the default behaviour.
     */
    private boolean isPaid = false;
    /**
     * These flags record that the server already holds an order for that mode, so commit and the
     * dialogs reopen payment instead of creating a second order. clearBuyOrder resets the buy pair
     * when the buy source changes.
     */
    private boolean isBuyOrderCreated = false;
    private boolean isSendOrderCreated = false;
    /**
     * These keep the full create-order responses so the pay dialog can be reopened with the same
     * order and id.
     */
    OrderCreateBean mBuyCreateOrder = null;
    OrderCreateBean mSendCreateOrder = null;

    /**
     * It is created and registered in onCreate. handleIntent in onCreate and onNewIntent routes
     * the starting intent and any later intent to onReq and onResp.
     */
    private IWXAPI api;         //app注册到微信
    /**
     * This is the inflated send panel. The PaySendViewHelp constructor places it into mll, and its
     * visibility is toggled opposite buyView whenever mode changes. Payment success hides both
     * panels.
     */
    private View sendView = null;
    /**
     * It holds the KEY_PAY_STATUS value. MODE_UN_PAYED makes the buy panel's address, coupon and
     * fee-detail clicks do nothing, and back exits without a confirmation dialog.
     */
    int status;       //支付状态 已支付，待支付

    List<BussBean.DataBean> datas = new ArrayList<>();
    /**
     * The common-address buttons set this before opening the dialog. The dialog listener and the
     * phone result then know whether the picked address becomes the from address (-10 or -12) or
     * the to address (-11 or -13).
     */
    boolean isCommonAddressFrom = false;
    /**
     * In buy mode the picked address becomes buyFrom through code -10 when the source's button
     * opened the dialog, and buyTo through -11 otherwise. In send mode an address without a phone
     * is parked in abTemp and a phone dialog is raised with event 110; processEvent(Event)
     * attaches the entered phone and finishes the assignment.
     */
    CommonAddressDialog.OnAddressClickListener addressClickListener = new CommonAddressDialog.OnAddressClickListener() {
        @Override
        public void addressClick(CommonAddressBean.DataBean.AddressBean address) {
            if (mode == MODE_BUY) {
                setAddress(isCommonAddressFrom ? SelectAddressActivity.MODE_SELECT_BUY_UP : SelectAddressActivity.MODE_SELECT_BUY, address);
            } else {
                String tel = address.getTel();
                if (TextUtils.isEmpty(tel)) {
                    abTemp = address;
                    setPhoneDialog(110, address.getPosition_desc(), address.getAddress());
                } else {
                    if (isCommonAddressFrom) {
                        setAddress(SelectAddressActivity.MODE_SELECT_SEND_UP, address);
                    } else {
                        setAddress(SelectAddressActivity.MODE_SELECT_SEND_DOWN, address);
                    }
                }
            }
        }
    };
    /**
     * This holds the address waiting for a phone number between the common-address dialog and the
     * phone result event.
     */
    CommonAddressBean.DataBean.AddressBean abTemp;
    boolean isBuyWhere = false;
    /**
     * Only the live weather callback is used, and only its weather text is kept; a failed search
     * keeps the last one. Forecast results are ignored.
     */
    WeatherSearch.OnWeatherSearchListener weatherSearchListener = new WeatherSearch.OnWeatherSearchListener() {
        @Override
        public void onWeatherLiveSearched(LocalWeatherLiveResult localWeatherLiveResult, int i) {
            if (localWeatherLiveResult != null && localWeatherLiveResult.getLiveResult() != null) {
                weather = localWeatherLiveResult.getLiveResult().getWeather();
            }
        }

        @Override
        public void onWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult, int i) {

        }
    };
    /**
     * This is the index into Const.BUSS of the selected tab. Fee quotes and order creation use
     * Const.BUSS.get(mCurPosition) for the business id and the child check. It stays 0 in the
     * unpaid flow.
     */
    private int mCurPosition = 0;          //viewpager 当前下标
    /**
     * When true, the buy order has no source address. The quote uses a fixed 3000 as distance and
     * the from row is hidden. The PayBuyViewHelp constructor recomputes it from whether buyFrom
     * already exists.
     */
    boolean isNearBuy = true;  //判断初始状态是附近购买
    RouteSearch rsBuy = null;
    RouteSearch rsSend = null;
    /**
     * This is the single ride-route line on the map; onRideRouteSearched removes it before drawing
     * a new one, so at most one exists.
     */
    Polyline polyline;   //地图线
    /**
     * These hold the last quoted price as text. An empty value means no valid quote, and
     * gotoOrderProcess then asks for a new quote instead of creating the order.
     */
    String totalPriceBuy = "";     //计算出的价格
    String totalPriceSend = "";
    /**
     * These are the last successful quotes. They supply the coupon list for CouponActivity and the
     * fee details for BuyFeeDetailActivity. The coupon ids are sent with each quote and order, and
     * are replaced by the coupon the server returns or by a CouponActivity result.
     */
    ComputeFeeBean mBuyFeeBean = null;
    String mBuyCouponId = "";
    ComputeFeeBean mSendFeeBean = null;
    String mSendCouponId = "";
    /**
     * This is the most recent PayDialog; the cancel and abort dialogs dismiss it.
     */
    PayDialog payDialog = null;

    /**
     * showCommonAddressDialog(int) writes common_address_type, and pickAddress reads both fields
     * to choose between buyFrom and buyTo.
     */
    int common_address_type = 1;
    int select_address_type = 1;

    /**
     * These TYPE_ codes are passed by CateSendHelp and the main click handler. pickAddress treats
     * TYPE_BUY, TYPE_SEND_DOWN and TYPE_GET_UP as a source and the rest as a destination.
     */
    static int TYPE_BUY = 1;
    static int TYPE_SEND_UP = 2;
    static int TYPE_SEND_DOWN = 3;
    static int TYPE_GET_UP = 4;
    static int TYPE_GET_DOWN = 5;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters here. Views are bound before mapView.onCreate so the map exists for
        // initMap. initLayout needs the bound views. EventBus is registered last, so address and
        // payment events find pbvh and psvh already built.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_order_confirm);
        ButterKnife.bind(this);
        // MapView needs every lifecycle call forwarded: this one here and onResume, onPause and
        // onDestroy below.
        mapView.onCreate(savedInstanceState);

        if (mapView != null) {
            aMap = mapView.getMap();
        }

        api = WXAPIFactory.createWXAPI(this, Const.WX_APP_ID, false);
        api.registerApp(Const.WX_APP_ID);

        api.handleIntent(getIntent(), this);
        initLayout();
        getServiceFee();

        initMap();
        EventBus.getDefault().register(this);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes later getIntent calls see the new intent before it is handed to the
        // WeChat handler.
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processEvent(Integer event) {
        switch (event) {
            case PayDialog.EVENT_PAY_SUCCESS:
                Util.toast(getApplication(), "支付成功");
                isPaid = true;
                if (buyView != null) {
                    buyView.setVisibility(View.GONE);
                }
                if (sendView != null) {
                    sendView.setVisibility(View.GONE);
                }
                getOrderById(orderId);   //订单详细
                break;
            case PayDialog.EVENT_PAY_CANCEL:
                showClosePayConfirmDialog();
                break;
        }
    }

    /**
     * There are two flows. The unpaid flow rebuilds a read-only view of an existing order with a
     * single tab and no tab listener, so switching is impossible. The normal flow shows one tab
     * per business and selects tab 0 through defaultSelect. Both flows construct PaySendViewHelp
     * before PayBuyViewHelp.
     */
    private void initLayout() {
        myAddress = getIntent().getParcelableExtra(KEY_TO);
        buyTo = getIntent().getParcelableExtra(KEY_TO);
        sendTo = getIntent().getParcelableExtra(KEY_TO);
        status = getIntent().getIntExtra(KEY_PAY_STATUS, PayConfirmActivity.MODE_PAYED);
        buyGoods = Util.notNull(getIntent().getStringExtra(KEY_BUY_GOODS));

        if (status == PayConfirmActivity.MODE_UN_PAYED) {
            unpayedOrder = (OrderInfo) getIntent().getSerializableExtra(KEY_ORDER);
            // Returning here leaves pbvh and psvh null and the panels unfilled when the business
            // list or the order is missing.
            if (Const.BUSS == null || unpayedOrder == null) {
                return;
            }
            //有用的信息:start_address,start_add_detail,end_address,end_add_detail,remark买的东西,pay_amount价格,uuid订单ID
            for (BussBean.DataBean.BussTypeBean item : Const.BUSS) {
                // The order's buss_id is a string and the business id a number, so they are
                // compared as text; for example, id 4 matches "4". The matched business's
                // buss_type gives mode as in updateView: 2 is MODE_GET, any other MODE_BUY.
                if (unpayedOrder.getBuss_id().equals(""+item.getId())){
                    mode = item.getBuss_type() == Const.BUSS_TYPE_SEND ? MODE_GET : MODE_BUY;
                    break;
                }
            }


            // Only one title is shown. If no named business has a matching type, the single
            // element stays null.
            String[] titles = new String[1];
            for (int i = 0; i < Const.BUSS.size(); i++) {
                if (TextUtils.isEmpty(Const.BUSS.get(i).getName())) {
                    continue;
                }
                if (mode == (Const.BUSS.get(i).getBuss_type() == Const.BUSS_TYPE_SEND ? MODE_GET : MODE_BUY)){
                    titles[0] = Const.BUSS.get(i).getName();
                    break;
                }
            }

            spi.setTitles(titles);
            mll.setResizeHolderViewHeight(false);
            sendView = getLayoutInflater().inflate(R.layout.pay_confirm_send, null);
            psvh = new PaySendViewHelp(sendView, false);
            pbvh = new PayBuyViewHelp(buyView);
            orderId = unpayedOrder.getId();

            // For a pickup order, the send panel is filled from the order, with the promotion row
            // and fee row hidden and the remark shown. The buy panel's controls are disabled as
            // well, although that panel is hidden.
            if (mode == MODE_GET) {
                sendView.setVisibility(View.VISIBLE);
                buyView.setVisibility(View.GONE);

                psvh.tv_total_money.setText(Util.notNull(unpayedOrder.getPay_amount()));
                psvh.ll_promotion.setVisibility(View.GONE);
                psvh.v_promotion.setVisibility(View.GONE);


                psvh.tvUpTitle.setText(Util.notNull(unpayedOrder.getStart_address()));
                psvh.tvUpDetail.setText(Util.notNull(unpayedOrder.getStart_add_detail()));
                psvh.tvDownTitle.setText(Util.notNull(unpayedOrder.getEnd_address()));
                psvh.tvDownDetail.setText(Util.notNull(unpayedOrder.getEnd_add_detail()));
                psvh.tv_send_fee.setVisibility(View.GONE);
                psvh.tv_send_fee_arrow.setVisibility(View.GONE);
                psvh.etRemark.setHint("");
                psvh.etRemark.setText(Util.notNull(unpayedOrder.getRemark()));

                pbvh.etBuyGoods.setEnabled(false);
                pbvh.flBuyNear.setEnabled(false);
                pbvh.flBuyInput.setEnabled(false);
                pbvh.etFee.setEnabled(false);


            } else {
                sendView.setVisibility(View.GONE);
                buyView.setVisibility(View.VISIBLE);

                pbvh.tv_total_money.setText(Util.notNull(unpayedOrder.getPay_amount()));
                pbvh.ll_promotion.setVisibility(View.GONE);
                pbvh.v_promotion.setVisibility(View.GONE);


                // An empty start address is rendered as a near-buy order: the from row is hidden
                // and the near option is shown as selected.
                if (TextUtils.isEmpty(unpayedOrder.getStart_address())) {
                    pbvh.llFrom.setVisibility(View.GONE);
                    pbvh.tvNearTip.setVisibility(View.GONE);

                    pbvh.flBuyNear.setSelected(true);
                    pbvh.flBuyInput.setSelected(false);
                } else {
                    pbvh.llFrom.setVisibility(View.VISIBLE);
                    pbvh.tvNearTip.setVisibility(View.GONE);

                    pbvh.flBuyNear.setSelected(false);
                    pbvh.flBuyInput.setSelected(true);
                    pbvh.tvFromAddress.setText(Util.notNull(unpayedOrder.getStart_address()));
                    pbvh.tvFromDetail.setText(Util.notNull(unpayedOrder.getStart_add_detail()));
                }

                pbvh.tvToAddress.setText(Util.notNull(unpayedOrder.getEnd_address()));
                pbvh.tvToDetail.setText(Util.notNull(unpayedOrder.getEnd_add_detail()));
                // getFee returns an Object. Only a String value is shown (through notNullZero);
                // anything else, including null, shows "0".
                if (unpayedOrder.getFee()!=null  && unpayedOrder.getFee() instanceof String){
                    pbvh.etFee.setText(Util.notNullZero((String)unpayedOrder.getFee()));
                }else{
                    pbvh.etFee.setText("0");
                }
                pbvh.tv_fee_detail.setVisibility(View.GONE);
                pbvh.tv_fee_detail_arrow.setVisibility(View.GONE);
                pbvh.etBuyGoods.setHint("");
                pbvh.etBuyGoods.setText(Util.notNull(unpayedOrder.getRemark()));

                pbvh.etBuyGoods.setEnabled(false);
                pbvh.flBuyNear.setEnabled(false);
                pbvh.flBuyInput.setEnabled(false);
                pbvh.etFee.setEnabled(false);
            }

            tvCommit.setText("继续支付");
        } else {
            // The array has the same length as BUSS, and unnamed entries stay null at their index.
            // Tab positions therefore equal BUSS indices, which updateView and the fee methods
            // rely on through mCurPosition.
            String[] titles = new String[Const.BUSS.size()];
            for (int i = 0; i < Const.BUSS.size(); i++) {
                if (!TextUtils.isEmpty(Const.BUSS.get(i).getName())) {
                    titles[i] = Const.BUSS.get(i).getName();
                }
            }

            spi.setTitles(titles);
            spi.setOnTabClickListener(this);
            mll.setMoveChecker(this);
            mll.setResizeHolderViewHeight(false);
            sendView = getLayoutInflater().inflate(R.layout.pay_confirm_send, null);
            psvh = new PaySendViewHelp(sendView, false);
            pbvh = new PayBuyViewHelp(buyView);
            defaultSelect();
        }
    }

    /**
     * Selects the current tab, 0 at start, and also checks it in the tab strip, since no tab click
     * has happened yet.
     */
    private void defaultSelect() {
        updateView(mCurPosition, true);
    }

    /**
     * A buss_type of 2 maps to MODE_GET and every other type to MODE_BUY. needCheckPos is false
     * when the strip itself reported the click and has already marked the tab.
     */
    private void updateView(int pos, boolean needCheckPos) {
        if (Const.BUSS.get(pos).getBuss_type() == Const.BUSS_TYPE_SEND) {
            mode = PayConfirmActivity.MODE_GET;
        }else {
            mode = PayConfirmActivity.MODE_BUY;
        }

        if (needCheckPos) {
            spi.checkPos(pos);
        }

        if (mode == PayConfirmActivity.MODE_GET){
            sendView.setVisibility(View.VISIBLE);
            buyView.setVisibility(View.GONE);
        } else {
            sendView.setVisibility(View.GONE);
            buyView.setVisibility(View.VISIBLE);
        }
        updateButton();
    }

    /**
     * The commit label reads continue-payment only when the current mode already has a created
     * order, and place-order otherwise. It is recomputed on every tab switch, new quote and
     * successful create.
     */
    private void updateButton(){
        if (mode == PayConfirmActivity.MODE_GET) {
            if (isSendOrderCreated && mSendCreateOrder != null) {
                tvCommit.setText("继续支付");
            } else {
                tvCommit.setText("下单");
            }
        } else {
            if (isBuyOrderCreated && mBuyCreateOrder != null) {
                tvCommit.setText("继续支付");
            } else {
                tvCommit.setText("下单");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processEvent(Event e) {
        Log.e("ABC", "processEvent(Event e)");
        if (e.event_data != null) {

            switch (e.event_type) {
                case 110:
                case 111:
                case 112:
                    String phone = (String) e.event_data;
                    // This depends on addressClickListener having stored abTemp before it raised
                    // the phone dialog.
                    abTemp.setTel(phone);
                    if (isCommonAddressFrom) {
                        setAddress(SelectAddressActivity.MODE_SELECT_SEND_UP, abTemp);
                    } else {
                        setAddress(SelectAddressActivity.MODE_SELECT_SEND_DOWN, abTemp);
                    }
                    break;
                case SelectAddressActivity.MODE_SELECT_GET_DOWN:
                case SelectAddressActivity.MODE_SELECT_GET_UP:
                case SelectAddressActivity.MODE_SELECT_SEND_DOWN:
                case SelectAddressActivity.MODE_SELECT_SEND_UP:
                case SelectAddressActivity.MODE_SELECT_BUY:
                case SelectAddressActivity.MODE_SELECT_BUY_UP:
                    setAddress(e.event_type, (CommonAddressBean.DataBean.AddressBean) e.event_data);
                    break;

                case PayDialog.EVENT_PAY_SUCCESS_PAY:
                    Util.toast(getApplication(), "支付成功");
                    isPaid = true;
                    if (buyView != null) {
                        buyView.setVisibility(View.GONE);
                    }
                    if (sendView != null) {
                        sendView.setVisibility(View.GONE);
                    }
                    getOrderById(orderId);   //订单详细
                    break;

            }
        }
    }


    /**
     * This overload leaves common_address_type unchanged; the shared listener decides the target
     * from mode and isCommonAddressFrom.
     */
    void showCommonAddressDialog() {
        CommonAddressDialog dialog = new CommonAddressDialog(this, R.style.CommonDialog);
        dialog.setAddressClickListener(addressClickListener);
        dialog.show();
    }

    /**
     * The event code is handed to the dialog so that its result comes back as an Event tagged with
     * the same code.
     */
    void setPhoneDialog(int event, String title, String addr) {
        PhoneInputDialog pid = new PhoneInputDialog(this, R.style.CommonDialog);
        pid.setEvent(event, title, addr);
        pid.show();
    }

    /**
     * The codes map as follows: -10 to buyFrom, -11 to buyTo, -12 and -14 to sendFrom, -13 and -15
     * to sendTo. Each case re-renders its panel, and the panel's update then calls updateBuy or
     * updateSend to reframe the map and request a new quote. Unknown codes do nothing.
     */
    void setAddress(int type, CommonAddressBean.DataBean.AddressBean address) {
        switch (type) {
            case SelectAddressActivity.MODE_SELECT_BUY_UP:
                buyFrom = address;
                if (pbvh != null) {
                    pbvh.update();
                }
                break;
            case SelectAddressActivity.MODE_SELECT_BUY:
                buyTo = address;
                if (pbvh != null) {
                    pbvh.update();
                }
                break;
            case SelectAddressActivity.MODE_SELECT_SEND_UP:
                sendFrom = address;
                if (psvh != null) {
                    psvh.update();
                }
                break;
            case SelectAddressActivity.MODE_SELECT_SEND_DOWN:
                sendTo = address;
                if (psvh != null) {
                    psvh.update();
                }
                break;
            case SelectAddressActivity.MODE_SELECT_GET_UP:
                sendFrom = address;
                if (psvh != null) {
                    psvh.update();
                }
                break;
            case SelectAddressActivity.MODE_SELECT_GET_DOWN:
                sendTo = address;
                if (psvh != null) {
                    psvh.update();
                }
                break;
        }
    }

    /**
     * A live weather query for Const.CURRENT_CITY runs asynchronously; the result lands in weather
     * through weatherSearchListener.
     */
    void getWeather() {
        WeatherSearchQuery query = new WeatherSearchQuery(Const.CURRENT_CITY, WeatherSearchQuery.WEATHER_TYPE_LIVE);
        WeatherSearch search = new WeatherSearch(this);
        search.setOnWeatherSearchListener(weatherSearchListener);
        search.setQuery(query);
        search.searchWeatherAsyn();
    }

    /**
     * Loads the service fees once and hands them to both panels as their service tags.
     */
    void getServiceFee() {
        Api.getServiceFee().execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(String s) {
                ServiceFeeBean sfb = Util.fromJson(s, ServiceFeeBean.class);
                if (sfb != null && sfb.isResult() && sfb.data != null && psvh != null && pbvh != null) {
                    psvh.setFees(sfb.data.fees);
                    pbvh.setFees(sfb.data.fees);
                }
            }
        });
    }

    void initMap() {
        // The tip view is hidden while the camera moves. showTip runs when the move ends and after
        // every layout pass of the map.
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                tvTip.setVisibility(View.GONE);
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                showTip();
            }
        });
        aMap.showBuildings(true);
        aMap.showIndoorMap(true);

        // Rotation gestures and zoom buttons are turned off and the scale bar is shown.
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setScaleControlsEnabled(true);
        mapView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                showTip();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1001 returns the send coupon and 1002 the buy coupon (see getPromotions). The id
        // is stored and a new quote with it is asked for. Cancelled results keep the previous id.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {
                mSendCouponId = data.getStringExtra(CouponActivity.COUPON_ID);
                computeSendFee();
            } else if (requestCode == 1002) {
                mBuyCouponId = data.getStringExtra(CouponActivity.COUPON_ID);
                computeBuyFee();
            }
        }
    }

    @Override
    public void tabClick(int position) {
        // Clicks are ignored after payment. Without a stored token the login screen opens and the
        // tab does not change.
        if (!isPaid) {
            if (TextUtils.isEmpty(Cfg.getString("token"))) {
                startActivity(new Intent(this, LoginActivity.class));
            } else {
                mCurPosition = position;
                updateView(mCurPosition, false);
            }
        }

    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {

    }

    /**
     * This helper binds a four-button address block and maps each button to a TYPE_ code, using
     * the send or get variant according to isSend. Its codes go to gotoSelectActivity and
     * showCommonAddressDialog(int).
     */
    class CateSendHelp {
        @BindView(R.id.tv_address_up)
        public TextView tvAddressUp;
        @BindView(R.id.tv_address_down)
        public TextView tvAddressDown;
        @BindView(R.id.tv_phone)
        public TextView tvPhone;
        boolean isSend = true;

        public CateSendHelp(View v, boolean isSend) {
            this.isSend = isSend;
            ButterKnife.bind(this, v);


        }

        @OnClick({R.id.tv_address_up, R.id.tv_common_address_up, R.id.tv_address_down, R.id.tv_common_address_down})
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_address_up:
                    if (isSend) {
                        gotoSelectActivity(TYPE_SEND_UP);
                    } else {
                        gotoSelectActivity(TYPE_GET_UP);
                    }

                    break;
                case R.id.tv_common_address_up:
                    if (isSend) {
                        showCommonAddressDialog(TYPE_SEND_UP);
                    } else {
                        showCommonAddressDialog(TYPE_GET_UP);
                    }
                    break;
                case R.id.tv_address_down:
                    if (isSend) {
                        gotoSelectActivity(TYPE_SEND_DOWN);
                    } else {
                        gotoSelectActivity(TYPE_GET_DOWN);
                    }

                    break;
                case R.id.tv_common_address_down:
                    if (isSend) {
                        showCommonAddressDialog(TYPE_SEND_DOWN);
                    } else {
                        showCommonAddressDialog(TYPE_GET_DOWN);
                    }
                    break;
            }
        }
    }

    /**
     * Opens CouponActivity with the coupon list from the last quote of the matching panel. Nothing
     * happens when no quote with coupons exists yet. The request code tells onActivityResult which
     * coupon id to replace.
     */
    public void getPromotions(int textId) {
        Intent intent = new Intent(this, CouponActivity.class);
        if (textId == R.id.tv_send_promtion) {
            if (mSendFeeBean != null && mSendFeeBean.data != null && mSendFeeBean.data.coupons != null) {
                intent.putExtra(CouponActivity.COUPON_EXTRA, (Serializable) mSendFeeBean.data.coupons);
                startActivityForResult(intent, 1001);
            }
        } else {
            if (mBuyFeeBean != null && mBuyFeeBean.data != null && mBuyFeeBean.data.coupons != null) {
                intent.putExtra(CouponActivity.COUPON_EXTRA, (Serializable) mBuyFeeBean.data.coupons);
                startActivityForResult(intent, 1002);
            }
        }

    }

    /**
     * This helper binds the send panel and, in its constructor, installs that view as mll's bottom
     * view. It tracks the selected service fees and the category selection, and it re-renders the
     * address rows from sendFrom and sendTo.
     */
    class PaySendViewHelp {
        @BindView(R.id.tag_layout)
        public TagLayout tagLayout;
        @BindView(R.id.tv_total_money)
        public TextView tv_total_money;
        @BindView(R.id.ll_container)
        public LinearLayout llContainer;
        @BindView(R.id.ll_promotion)
        public LinearLayout ll_promotion;
        @BindView(R.id.tv_send_promtion)
        public TextView tv_send_promtion;
        @BindView(R.id.tv_send_fee)
        public TextView tv_send_fee;
        @BindView(R.id.et_send_fee)
        public TextView et_send_fee;
        @BindView(R.id.tv_send_fee_arrow)
        public ImageView tv_send_fee_arrow;
        @BindView(R.id.v_promotion)
        public View v_promotion;
        /**
         * tags and tagsIcon are paired by index: each category row shows the icon string in
         * Const.iconFont next to its tag. The first tag starts selected.
         */
        String[] tags = {"其他", "美食", "药品", "水果", "包裹", "生鲜", "酒水"};
        String[] tagsIcon = {"\ue609", "\ue60d", "\ue60e", "\ue60b", "\ue608", "\ue601", "\ue605"};
        int selectTagIndex = 0;
        String selectedTag;
        boolean isSend = true;
        /**
         * setFees fills allFees and adds one tag per fee in the same order, so the tag index
         * passed to the check listener is also the index into allFees.
         */
        List<ServiceFeeBean.DataBean.FeesBean> allFees = null;
        List<ServiceFeeBean.DataBean.FeesBean> selectedFees = new ArrayList<>();
        TagView.OnTagCheckListener tagCheckListener = new TagView.OnTagCheckListener() {
            @Override
            public void onTagCheck(int i, String s, boolean b) {
                ServiceFeeBean.DataBean.FeesBean item = allFees.get(i);

                if (b) {
                    // The contains check keeps a fee from being added twice when the same tag
                    // reports checked again.
                    if (!selectedFees.contains((item))) {
                        selectedFees.add(item);
                    }
                } else {
                    selectedFees.remove(item);
                }
                computeSendFee();
            }
        };
        @BindView(R.id.tv_up_title)
        public TextView tvUpTitle;
        @BindView(R.id.tv_up_detail)
        public TextView tvUpDetail;
        @BindView(R.id.tv_up_phone)
        public TextView tvUpPhone;
        @BindView(R.id.tv_down_title)
        public TextView tvDownTitle;
        @BindView(R.id.tv_down_detail)
        public TextView tvDownDetail;
        @BindView(R.id.tv_down_phone)
        public TextView tvDownPhone;
        @BindView(R.id.iv_up)
        public ImageView ivUp;
        @BindView(R.id.iv_down)
        public ImageView ivDown;
        @BindView(R.id.et_remark)
        public EditText etRemark;

        public PaySendViewHelp(View v, boolean isSend) {
            ButterKnife.bind(this, v);

            // Building the helper swaps its view into the sliding layout, so constructing it also
            // changes what mll shows.
            mll.replaceBottomView(v);
            this.isSend = isSend;

            tagLayout.setTagCheckListener(tagCheckListener);
            llContainer.removeAllViews();
            for (int i = 0; i < tags.length; i++) {
                View v1 = getLayoutInflater().inflate(R.layout.map_cate_buy_item, null);
                TextView tv = v1.findViewById(R.id.tv_map_cate_buy_item);
                TextView tvIcon = v1.findViewById(R.id.iv_map_cate_buy_item);
                tvIcon.setTypeface(Const.iconFont);
                tvIcon.setIncludeFontPadding(false);
                tvIcon.setText(tagsIcon[i]);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tv.getLayoutParams();
                // Each category label gets 15dp margins on both sides; the margins are applied to
                // its existing layout params before the row is added.
                int margin = DisplayUtils.dp2px(getApplicationContext(), 15);
                lp.setMargins(margin, 0, margin, 0);
                tv.setText(tags[i]);
                tv.setTag(tags[i]);
                llContainer.addView(v1);
                if (i == 0) {
                    v1.setSelected(true);
                    selectedTag = tags[i];
                }
                v1.setTag(tags[i]);
                v1.setOnClickListener(clickListener);
            }

            // The down icon is fixed here, while update picks the up icon by isSend. The watcher
            // is attached before update, so every later fee edit requests a new quote.
            ivDown.setImageResource(R.mipmap.icon_get);
            et_send_fee.addTextChangedListener(textFeeWatcher);
            update();
        }

        /**
         * Selection here is single-choice: every row is deselected and the clicked one selected,
         * and its tag becomes selectedTag.
         */
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTag = (String) v.getTag();
                for (int i = 0; i < llContainer.getChildCount(); i++) {
                    llContainer.getChildAt(i).setSelected(false);
                }
                v.setSelected(true);
            }
        };

        @OnClick({R.id.ll_up, R.id.ll_down, R.id.tv_common_address_up, R.id.tv_common_address_down, R.id.tv_send_promtion, R.id.tv_send_fee})
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_common_address_up:
                    isCommonAddressFrom = true;
                    showCommonAddressDialog();
                    break;
                case R.id.tv_common_address_down:
                    isCommonAddressFrom = false;
                    showCommonAddressDialog();
                    break;
                case R.id.ll_up:
                    if (isSend) {
                        gotoSelectActivity(SelectAddressActivity.MODE_SELECT_SEND_UP);
                    } else {
                        gotoSelectActivity(SelectAddressActivity.MODE_SELECT_GET_UP);
                    }
                    break;
                case R.id.ll_down:
                    if (isSend) {
                        gotoSelectActivity(SelectAddressActivity.MODE_SELECT_SEND_DOWN);
                    } else {
                        gotoSelectActivity(SelectAddressActivity.MODE_SELECT_GET_DOWN);
                    }
                    break;
                case R.id.tv_send_promtion:
                    getPromotions(R.id.tv_send_promtion);
                    break;
                case R.id.tv_send_fee:
                    if (mSendFeeBean != null && mSendFeeBean.data != null && mSendFeeBean.data.details != null) {
                        Intent intent = new Intent(PayConfirmActivity.this, BuyFeeDetailActivity.class);
                        intent.putExtra(BuyFeeDetailActivity.FEE_EXTRA, (Serializable) mSendFeeBean.data.details);
                        startActivity(intent);
                    }
                    break;
            }
        }

        /*
        估算运费
         */
        TextWatcher textFeeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit of the send tip triggers a new quote; computeSendFee itself returns
                // early unless mode and addresses allow it.
                computeSendFee();
            }
        };

        /**
         * Returns the trimmed tip text, or "0" when it is empty or reading fails. For example, "
         * 5 " gives "5", and "" gives "0".
         */
        String getFee() {
            String s = "0";
            try {
                s = et_send_fee.getText().toString().trim();
                if (TextUtils.isEmpty(s)) {
                    s = "0";
                }

            } catch (Exception e) {
                s = "0";
            }
            return s;
        }

        /**
         * A null list keeps the previous fees and tags; otherwise the tags are rebuilt in list
         * order to stay index-aligned with allFees.
         */
        public void setFees(List<ServiceFeeBean.DataBean.FeesBean> fees) {
            if (fees != null) {
                allFees = fees;
                tagLayout.cleanTags();
                for (ServiceFeeBean.DataBean.FeesBean item : fees) {
                    tagLayout.addTag(item.getService_name());
                }
            }
        }

        private void setCoupon(String coupon) {
            tv_send_promtion.setText(coupon);
        }

        /**
         * An empty total shows "0" here, whereas the buy panel shows an empty string.
         */
        public void setTotalFee(String total) {
            if (tv_total_money == null || TextUtils.isEmpty(total)) {
                tv_total_money.setText("0");
            } else {
                tv_total_money.setText(total);
            }

        }

        /**
         * The defaults are the prompts, with the up prompt depending on isSend; a chosen address
         * replaces them with its phone, description and detail. updateSend runs at the end, so
         * every re-render also reframes the map and requests a new quote when both ends exist.
         */
        public void update() {
            String upPhone = "";
            String downPhone = "";
            String upTitle = "选择取货地址";
            String upDetail = "";
            String downTitle = "选择收货地址";
            String downDetail = "";
            if (isSend) {
                upTitle = "选择发货地址";
            }


            if (sendFrom != null) {
                upPhone = sendFrom.getTel();
                upTitle = sendFrom.getPosition_desc();
                upDetail = sendFrom.getAddress_detail();
            }

            if (sendTo != null) {
                downPhone = sendTo.getTel();
                downTitle = sendTo.getPosition_desc();
                downDetail = sendTo.getAddress_detail();
            }
            tvUpPhone.setText(upPhone);
            tvDownPhone.setText(downPhone);
            tvUpTitle.setText(upTitle);
            tvDownTitle.setText(downTitle);
            tvUpDetail.setText(upDetail);
            tvDownDetail.setText(downDetail);


            if (isSend) {
                ivUp.setImageResource(R.mipmap.icon_send);
            } else {
                ivUp.setImageResource(R.mipmap.icon_take);
            }

            updateSend();

        }
    }

    /**
     * This helper binds the buy panel, which lives in the activity layout and is not swapped into
     * mll. Goods, tip and service tags feed computeBuyFee, and the near/input switch controls
     * whether a source address is needed.
     */
    class PayBuyViewHelp {

        @BindView(R.id.fl_buy_bg_near)
        public FrameLayout flBuyNear;
        @BindView(R.id.fl_buy_bg_input)
        public FrameLayout flBuyInput;

        @BindView(R.id.tv_total_money)
        public TextView tv_total_money;
        @BindView(R.id.tag_layout)
        public TagLayout tagLayout;
        @BindView(R.id.et_fee)
        public MoneyEditText etFee;
        @BindView(R.id.ll_from)
        public LinearLayout llFrom;
        @BindView(R.id.ll_to)
        public LinearLayout llTo;
        @BindView(R.id.tv_near_tip)
        public TextView tvNearTip;
        @BindView(R.id.tv_from_address)
        public TextView tvFromAddress;
        @BindView(R.id.tv_from_detail)
        public TextView tvFromDetail;
        @BindView(R.id.tv_from_tel)
        public TextView tv_from_tel;
        @BindView(R.id.ll_from_address)
        public LinearLayout llFromAddress;
        @BindView(R.id.tv_to_address)
        public TextView tvToAddress;
        @BindView(R.id.tv_to_detail)
        public TextView tvToDetail;
        @BindView(R.id.tv_to_tel)
        public TextView tvToTel;
        @BindView(R.id.et_buy_goods)
        EditText etBuyGoods;
        @BindView(R.id.ll_promotion)
        public LinearLayout ll_promotion;
        @BindView(R.id.tv_buy_promtion)
        public TextView tv_buy_promtion;
        @BindView(R.id.tv_fee_detail)
        public TextView tv_fee_detail;
        @BindView(R.id.tv_fee_detail_arrow)
        public ImageView tv_fee_detail_arrow;
        @BindView(R.id.v_promotion)
        public View v_promotion;
        List<ServiceFeeBean.DataBean.FeesBean> allFees = null;
        List<ServiceFeeBean.DataBean.FeesBean> selectedFees = new ArrayList<>();
        TagView.OnTagCheckListener tagCheckListener = new TagView.OnTagCheckListener() {
            @Override
            public void onTagCheck(int i, String s, boolean b) {
                // The tag index is used directly as the index into allFees, which setFees keeps
                // aligned.
                ServiceFeeBean.DataBean.FeesBean item = allFees.get(i);
                if (b) {
                    if (!selectedFees.contains((item))) {
                        selectedFees.add(item);
                    }
                } else {
                    selectedFees.remove(item);
                }
                computeBuyFee();
            }
        };
        MoneyEditText.OnKeyboardClosedListener keyboardClosedListener = new MoneyEditText.OnKeyboardClosedListener() {
            @Override
            public void keyboardClosed() {
                // Closing the tip keyboard also requests a new quote, in addition to the per-edit
                // watcher.
                computeBuyFee();
            }
        };
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The goods text is copied into buyGoods before quoting. update writes etBuyGoods
                // itself, so this watcher also fires from inside every update.
                buyGoods = etBuyGoods.getText().toString().trim();

                computeBuyFee();
            }
        };

        TextWatcher textFeeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                computeBuyFee();
            }
        };

        public PayBuyViewHelp(View v) {

            ButterKnife.bind(this, v);
            etBuyGoods.addTextChangedListener(textWatcher); //填写购买物品监听 以计算费用
            tagLayout.setTagCheckListener(tagCheckListener);
            etFee.setOnKeyboardClosedListener(keyboardClosedListener);  //关闭键盘后计算费用
            etFee.addTextChangedListener(textFeeWatcher);
            // Near-buy is on unless a source address already exists when the panel is built.
            if (buyFrom == null) {
                isNearBuy = true;
            } else {
                isNearBuy = false;
            }
            update();
        }

        public void setFees(List<ServiceFeeBean.DataBean.FeesBean> fees) {
            if (fees != null) {
                allFees = fees;
                tagLayout.cleanTags();
                for (ServiceFeeBean.DataBean.FeesBean item : fees) {
                    tagLayout.addTag(item.getService_name());
                }
            }
        }

        private void setCoupon(String coupon) {
            tv_buy_promtion.setText(coupon);
        }

        /**
         * An empty total clears the money text instead of showing zero.
         */
        public void setTotalFee(String total) {
            if (tv_total_money == null || TextUtils.isEmpty(total)) {
                tv_total_money.setText("");
            } else {
                tv_total_money.setText(total);
            }

        }

        /**
         * Returns the trimmed tip text, with "0" for empty input or a read failure; getFee on the
         * activity picks this one in buy mode.
         */
        String getFee() {
            String s = "0";
            try {
                s = etFee.getText().toString().trim();
                if (TextUtils.isEmpty(s)) {
                    s = "0";
                }

            } catch (Exception e) {
                s = "0";
            }
            return s;
        }

        /**
         * Shows the destination when known. In near-buy mode it hides the from row and shows the
         * near tip; otherwise it shows the source address or a choose-address prompt. updateBuy at
         * the end reframes the map and requests a new quote.
         */
        void update() {
            etBuyGoods.setText(Util.notNull(buyGoods));
            if (buyTo != null) {
                tvToAddress.setText("" + buyTo.getPosition_desc());
                tvToDetail.setText(buyTo.getAddress_detail() == null ? "" : buyTo.getAddress_detail());
                tvToTel.setText(buyTo.getTel());
            }

            if (isNearBuy) {
                llFrom.setVisibility(View.GONE);
                tvNearTip.setVisibility(View.VISIBLE);
                flBuyNear.setSelected(true);
                flBuyInput.setSelected(false);
            } else {
                flBuyNear.setSelected(false);
                flBuyInput.setSelected(true);
                llFrom.setVisibility(View.VISIBLE);
                tvNearTip.setVisibility(View.GONE);

                if (buyFrom != null) {
                    tv_from_tel.setText(buyFrom.getTel());
                    tvFromDetail.setVisibility(View.VISIBLE);
                    tvFromAddress.setText(buyFrom.getPosition_desc());
                    tvFromDetail.setText(buyFrom.getAddress_detail() == null ? "" : buyFrom.getAddress_detail());
                } else {
                    tvFromDetail.setVisibility(View.GONE);
                    tvFromAddress.setText("请选择购买地址");
                }
            }

            updateBuy();
        }

        @OnClick({R.id.fl_buy_bg_near, R.id.ll_from, R.id.ll_from_address, R.id.tv_from_common_address, R.id.ll_to, R.id.tv_to_common_address, R.id.tv_buy_promtion, R.id.tv_fee_detail, R.id.fl_buy_bg_input})
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.fl_buy_bg_input:
                    // Switching the source mode throws away any created buy order, so the next
                    // commit creates a fresh order that matches the new source.
                    clearBuyOrder();
                    isNearBuy = false;
                    update();
                    break;
                case R.id.fl_buy_bg_near:
                    clearBuyOrder();
                    isNearBuy = true;
                    update();
                    break;
                case R.id.ll_from_address:
                    // In the unpaid flow every address, coupon and fee-detail action is a no-op,
                    // which keeps the shown order read-only.
                    if (status != MODE_UN_PAYED) {
                        gotoSelectActivity(SelectAddressActivity.MODE_SELECT_BUY_UP);
                    }
                    break;
                case R.id.tv_from_common_address:
                    if (status != MODE_UN_PAYED) {
                        // The shared listener routes the pick to buyFrom through -10; the
                        // to-address button below routes it to buyTo through -11.
                        isCommonAddressFrom = true;
                        showCommonAddressDialog();
                    }
                    break;
                case R.id.ll_to:
                    if (status != MODE_UN_PAYED) {
                        gotoSelectActivity(SelectAddressActivity.MODE_SELECT_BUY);
                    }
                    break;
                case R.id.tv_to_common_address:
                    if (status != MODE_UN_PAYED) {
                        isCommonAddressFrom = false;
                        showCommonAddressDialog();
                    }
                    break;
                case R.id.tv_buy_promtion:
                    if (status != MODE_UN_PAYED) {
                        getPromotions(R.id.tv_buy_promtion);
                    }
                    break;
                case R.id.tv_fee_detail:
                    if (status != MODE_UN_PAYED) {
                        if (mBuyFeeBean != null && mBuyFeeBean.data != null && mBuyFeeBean.data.details != null) {
                            Intent intent = new Intent(PayConfirmActivity.this, BuyFeeDetailActivity.class);
                            intent.putExtra(BuyFeeDetailActivity.FEE_EXTRA, (Serializable) mBuyFeeBean.data.details);
                            startActivity(intent);
                        }
                    }
                    break;


            }
        }
    }

    void showFee(float money, String str) {
        if (TextUtils.isEmpty(str)) {

        }
    }

    /**
     * Returns until buyTo exists and, outside near-buy, buyFrom too. It fits the camera to the
     * destination alone or to both ends, then requests a new quote.
     */
    void updateBuy() {
        if (buyTo == null || (!isNearBuy && buyFrom == null)) {
            return;
        }
        llBuyTo = new LatLng(buyTo.getLat(), buyTo.getLng());
        if (buyFrom == null || isNearBuy) {

            LatLngBounds bounds = LatLngBounds.builder().include(llBuyTo).include(llBuyTo).build();
            int ptop = DisplayUtils.dp2px(this, 120);
            int pleft = DisplayUtils.dp2px(this, 30);
            int pright = pleft;
            // The bottom padding leaves a 120dp top band and 60dp below it. For example, a 1600px
            // map at density 3 gives top 360 and bottom 1600 − 360 − 180 = 1060; AMap takes the
            // paddings in left, right, top, bottom order.
            int pbottom = mapView.getHeight() - ptop - DisplayUtils.dp2px(this, 60);
            aMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, pleft, pright, ptop, pbottom));
        } else {
            llBuyFrom = new LatLng(buyFrom.getLat(), buyFrom.getLng());

            LatLngBounds bounds = LatLngBounds.builder().include(llBuyFrom).include(llBuyTo).build();
            int ptop = DisplayUtils.dp2px(this, 120);
            int pleft = DisplayUtils.dp2px(this, 30);
            int pright = pleft;
            int pbottom = mapView.getHeight() - ptop - DisplayUtils.dp2px(this, 60);
            aMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, pleft, pright, ptop, pbottom));
        }
        showTip();

        computeBuyFee();
    }

    /**
     * Both ends are needed before anything happens. It stores llSendFrom and llSendTo, which
     * computeSendFee and createSendOrder measure between, then frames both points and requests a
     * new quote.
     */
    void updateSend() {
        if (sendTo == null || sendFrom == null) {
            return;
        }

        llSendTo = new LatLng(sendTo.getLat(), sendTo.getLng());
        if (sendFrom == null) {

            LatLngBounds bounds = LatLngBounds.builder().include(llSendTo).include(llSendTo).build();
            int ptop = DisplayUtils.dp2px(this, 120);
            int pleft = DisplayUtils.dp2px(this, 30);
            int pright = pleft;
            int pbottom = mapView.getHeight() - ptop - DisplayUtils.dp2px(this, 60);
            aMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, pleft, pright, ptop, pbottom));
        } else {
            llSendFrom = new LatLng(sendFrom.getLat(), sendFrom.getLng());

            LatLngBounds bounds = LatLngBounds.builder().include(llSendFrom).include(llSendTo).build();
            int ptop = DisplayUtils.dp2px(this, 120);
            int pleft = DisplayUtils.dp2px(this, 30);
            int pright = pleft;
            int pbottom = mapView.getHeight() - ptop - DisplayUtils.dp2px(this, 60);
            aMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, pleft, pright, ptop, pbottom));
        }
        showTip();

        computeSendFee();
    }

    void showTip() {

    }

    /**
     * Returns the hour labels for one day and appends their minute lists to minuteLists as one new
     * entry, so repeated calls keep items2 and items3 index-aligned. Today starts with the
     * immediate label paired with a single empty minute, then the remaining whole hours. For
     * example, at 21:40 the labels are immediate, 22点, 23点.
     */
    List<String> getHours(boolean today, List<List<List<String>>> minuteLists) {
        String labe = "";
        if (mode == MODE_BUY) {
            labe = "立即购买";
        }
        if (mode == MODE_GET) {
            labe = "立即取货";
        }
        List<String> data = new ArrayList<>();
        List<List<String>> sub = new ArrayList<>();

        minuteLists.add(sub);
        if (today) {
            data.add(labe);
            List<String> empty = new ArrayList<>();
            empty.add("");
            sub.add(empty);

            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            for (int i = hour + 1; i <= 23; i++) {
                data.add(i + "点");
                sub.add(getMinutes());
            }
        } else {
            for (int i = 0; i < 24; i++) {
                data.add(i + "点");
                sub.add(getMinutes());
            }
        }
        return data;
    }

    /**
     * Produces six minute labels in steps of ten: 0分, 10分 up to 50分.
     */
    List<String> getMinutes() {
        List<String> min = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            min.add((i * 10) + "分");
        }
        return min;
    }

    /**
     * Builds a three-level day, hour and minute picker. items3 is filled by the same getHours
     * calls that fill items2, so the three selected indexes address matching lists. Picking today,
     * 22点, 10分 writes 今天22点10分, and picking the immediate row writes the day plus the label, since
     * its minute is empty.
     */
    void showTimePick(TextView tvTime) {
        final List<String> items1 = new ArrayList<>();
        items1.add("今天");
        items1.add("明天");
        String labe = "";
        if (mode == MODE_BUY) {
            labe = "选择购买时间";
        }
        if (mode == MODE_GET) {
            labe = "选择取货时间";
        }
        final List<List<String>> items2 = new ArrayList<>();
        final List<List<List<String>>> items3 = new ArrayList<>();
        items2.add(getHours(true, items3));
        items2.add(getHours(false, items3));
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = items1.get(options1) + items2.get(options1).get(options2) + items3.get(options1).get(options2).get(options3);
                tvTime.setText(tx);
            }
        })
                .setTitleText(labe)
                .setContentTextSize(20)
                .setSelectOptions(0, 1)
                .isRestoreItem(true)
                .isCenterLabel(false)
                .setBackgroundId(0)
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                    }
                })
                .build();

        pvOptions.setPicker(items1, items2, items3);
        pvOptions.show();
    }

    void gotoWeb() {
        // Requests the global parameter named "question". On success it opens WebActivity with
        // that value as the URL, the stored token and the current city.
        PostRequest pr = Api.getGlobalParam().params("param_name", "question");
        pr.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Util.toast(getApplication(), e == null ? "网络异常" : e.getDisplayMessage());
            }

            @Override
            public void onSuccess(String s) {
                Log.e("fornia", "onSuccess：" + s);
                CommonBean cb = Util.fromJson(s, CommonBean.class);
                if (cb == null) {
                    Util.toast(getApplication(), "服务器数据异常");
                } else if (cb.isResult()) {
                    // The response is parsed twice: as CommonBean for the result flag, then as
                    // GlobalParamBean for the URL.
                    String url = Util.fromJson(s, GlobalParamBean.class).getData();
                    Intent intent = new Intent(PayConfirmActivity.this, WebActivity.class);
                    intent.putExtra(WebActivity.KEY_TITLE, "常见问题");
                    intent.putExtra(WebActivity.KEY_URL, url);
                    intent.putExtra(WebActivity.KEY_TOKEN, Cfg.getString("token"));
                    intent.putExtra(WebActivity.KEY_CITY_NAME, Const.CURRENT_CITY);
                    intent.putExtra(WebActivity.KEY_CITY_CODE, Const.CITY_CODE);
                    startActivity(intent);
                } else {
                    Util.toast(getApplication(), cb.getMsg());
                }

            }
        });


    }

    @OnClick({R.id.iv_left, R.id.tv_commit, R.id.iv_right})
    public void OnClick(View v) {

        switch (v.getId()) {
            case R.id.iv_right:
                gotoWeb();
                break;
            case R.id.tv_commit:
                // In the unpaid flow, commit only resumes payment of the passed order; otherwise
                // gotoOrderProcess validates input and either requests a new quote or creates the
                // order.
                if (status == MODE_UN_PAYED) {
                    if (unpayedOrder != null) {
                        showPayDialog(unpayedOrder, unpayedOrder.getId());
                    }
                } else {
                    gotoOrderProcess();
                }

                break;
            case R.id.iv_left:
                if (status == MODE_UN_PAYED) {  //待支付
                    finish();
                } else {
                    // Once an order exists but is unpaid, leaving asks whether to cancel payment;
                    // before any order exists, it asks whether to stop placing the order.
                    if ((isBuyOrderCreated || isSendOrderCreated) && !isPaid) {
                        showCancelPayConfirmDialog();
                    } else {
                        showConfirmDialog();
                    }
                }
                break;

            case R.id.ll_selected_address:
            case R.id.tv_select_address:

                if (status != MODE_UN_PAYED) {
                    if (!Const.isLogin()) {
                        startActivity(new Intent(this, LoginActivity.class));    //进入登录页面
                    } else {
                        gotoSelectActivity(TYPE_BUY);
                    }
                }

                break;

            case R.id.tv_common_address:
                if (status != MODE_UN_PAYED) {
                    if (!Const.isLogin()) {
                        startActivity(new Intent(this, LoginActivity.class));    //进入登录页面
                    } else {
                        showCommonAddressDialog(TYPE_BUY);   //常用地址
                    }
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The unpaid flow always uses the default key handling. Otherwise back is consumed (true
        // is returned) while an unpaid confirmation applies, and after payment it falls through.
        if (status == MODE_UN_PAYED) {  //待支付直接退出
            return super.onKeyDown(keyCode, event);
        } else {
            if ((keyCode == KeyEvent.KEYCODE_BACK) && ((isBuyOrderCreated || isSendOrderCreated) && !isPaid)) {
                showCancelPayConfirmDialog();
            } else if ((keyCode == KeyEvent.KEYCODE_BACK) && (!isBuyOrderCreated && !isSendOrderCreated) && !isPaid) {
                showConfirmDialog();
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }

        return true;
    }

    /**
     * The update-version dialog layout is reused with new texts. It cannot be dismissed by touch
     * or back, so the user must choose: continue keeps the screen, cancel finishes it.
     */
    void showConfirmDialog() {
        final Dialog confirm = new Dialog(this, R.style.CommonDialog);
        confirm.setCanceledOnTouchOutside(false);
        confirm.setCancelable(false);
        confirm.setContentView(R.layout.dialog_update_version);
        ((TextView) confirm.findViewById(R.id.tv_title)).setText("是否取消发单");
        ((TextView) confirm.findViewById(R.id.tv_update_info)).setText("取消发单后信息将被清除");
        ((TextView) confirm.findViewById(R.id.tv_cancel)).setText("取消发单");
        ((TextView) confirm.findViewById(R.id.tv_ok)).setText("继续发单");
        View.OnClickListener updateClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_ok:
                        confirm.dismiss();
                        break;
                    case R.id.tv_cancel:
                        confirm.dismiss();
                        finish();
                        break;
                }
            }
        };
        confirm.findViewById(R.id.tv_cancel).setOnClickListener(updateClick);
        confirm.findViewById(R.id.tv_ok).setOnClickListener(updateClick);
        confirm.show();

    }

    /**
     * Continue reopens the pay dialog for the created order of the current mode. Cancel closes any
     * open pay dialog and finishes the screen, leaving the order unpaid (the message points to the
     * pending orders list).
     */
    void showCancelPayConfirmDialog() {
        final Dialog confirm = new Dialog(this, R.style.CommonDialog);
        confirm.setCanceledOnTouchOutside(false);
        confirm.setCancelable(false);
        confirm.setContentView(R.layout.dialog_update_version);
        ((TextView) confirm.findViewById(R.id.tv_title)).setText("是否取消支付");
        ((TextView) confirm.findViewById(R.id.tv_update_info)).setText("取消后可在【个人中心】-【我的订单】-【待支付】中查看");
        ((TextView) confirm.findViewById(R.id.tv_cancel)).setText("取消支付");
        ((TextView) confirm.findViewById(R.id.tv_ok)).setText("继续支付");
        View.OnClickListener updateClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_ok:
                        confirm.dismiss();
                        if (MODE_BUY == mode && mBuyCreateOrder != null) {
                            showPayDialog(mBuyCreateOrder.getData().getOrder(), mBuyCreateOrder.getData().getId());
                        } else if (MODE_GET == mode && mSendCreateOrder != null) {
                            showPayDialog(mSendCreateOrder.getData().getOrder(), mSendCreateOrder.getData().getId());
                        }
                        break;
                    case R.id.tv_cancel:
                        confirm.dismiss();
                        if (payDialog != null) {
                            payDialog.dismiss();
                        }
                        finish();
                        break;
                }
            }
        };
        confirm.findViewById(R.id.tv_cancel).setOnClickListener(updateClick);
        confirm.findViewById(R.id.tv_ok).setOnClickListener(updateClick);
        confirm.show();

    }

    /**
     * This works like the cancel-payment dialog, but aborting only closes the pay dialog and keeps
     * the screen open, so commit can continue the payment later.
     */
    void showClosePayConfirmDialog() {
        final Dialog confirm = new Dialog(this, R.style.CommonDialog);
        confirm.setCanceledOnTouchOutside(false);
        confirm.setCancelable(false);
        confirm.setContentView(R.layout.dialog_update_version);
        ((TextView) confirm.findViewById(R.id.tv_title)).setText("是否中止支付");
        ((TextView) confirm.findViewById(R.id.tv_update_info)).setText("中止后可点击【继续支付】完成支付");
        ((TextView) confirm.findViewById(R.id.tv_cancel)).setText("中止支付");
        ((TextView) confirm.findViewById(R.id.tv_ok)).setText("继续支付");
        View.OnClickListener updateClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_ok:
                        confirm.dismiss();
                        if (MODE_BUY == mode && mBuyCreateOrder != null) {
                            showPayDialog(mBuyCreateOrder.getData().getOrder(), mBuyCreateOrder.getData().getId());
                        } else if (MODE_GET == mode && mSendCreateOrder != null) {
                            showPayDialog(mSendCreateOrder.getData().getOrder(), mSendCreateOrder.getData().getId());
                        }
                        break;
                    case R.id.tv_cancel:
                        confirm.dismiss();
                        if (payDialog != null) {
                            payDialog.dismiss();
                        }
                        break;
                }
            }
        };
        confirm.findViewById(R.id.tv_cancel).setOnClickListener(updateClick);
        confirm.findViewById(R.id.tv_ok).setOnClickListener(updateClick);
        confirm.show();

    }


    void updateMyAddressInfo() {

    }


    /*
    计算购买费用
     */
    void computeBuyFee() {

        if (mode != MODE_BUY) {
            return;
        }
        // An input changed: a buy order created from the old inputs is not reopened.
        clearBuyOrder();
        updateButton();
        if (Const.BUSS.get(mCurPosition).getChilds() == null || Const.BUSS.get(mCurPosition).getChilds().size() == 0) {
            return;
        }

        if (llBuyTo == null || (!isNearBuy && llBuyFrom == null)) {
            return;
        }

        int distance;
        if (isNearBuy) {
            distance = 3000;
        } else if (llBuyFrom != null) {
            distance = (int) AMapUtils.calculateLineDistance(llBuyFrom, llBuyTo);
        } else {
            return;
        }

        String service = getServices();
        Api.ComputeFee(Util.getDateStr(), "" + System.currentTimeMillis() / 1000, distance, 0, getFee(), service, weather == null ? "" : weather, Const.BUSS.get(mCurPosition).getId(), TextUtils.isEmpty(mBuyCouponId) ? "" : mBuyCouponId).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Util.toast(getApplication(), "1计算费用失败");
                totalPriceBuy = "";
            }

            @Override
            public void onSuccess(String s) {
                Log.e("fornia", "onSuccess：" + s);
                // A null parse or a false result clears totalPriceBuy, which forces a new quote
                // before an order can be created.
                CommonBean cb = Util.fromJson(s, CommonBean.class);
                if (cb == null) {
                    totalPriceBuy = "";
                } else if (cb.isResult()) {
                    ComputeFeeBean cfb = Util.fromJson(s, ComputeFeeBean.class);

                    // A quote counts only when it has details with a first entry. It then replaces
                    // the stored bean, price and coupon: the server's coupon, or none with a
                    // no-coupon label.
                    if (cfb.data != null && cfb.data.details != null && cfb.data.details.get(0) != null) {
                        mBuyFeeBean = cfb;
                        totalPriceBuy = cfb.data.price + "";
                        if (pbvh != null) {
                            if (cfb.data.coupon != null && !TextUtils.isEmpty(cfb.data.coupon.id)) {
                                pbvh.setCoupon(cfb.data.coupon.coupon_name);
                                mBuyCouponId = cfb.data.coupon.id;
                            } else {
                                pbvh.setCoupon("暂无可使用优惠券");
                                mBuyCouponId = "";
                            }
                            pbvh.setTotalFee(totalPriceBuy);
                        }

                        tvCommit.setEnabled(true);
                    }
                } else {
                    showFee(0, cb.getMsg());
                    totalPriceBuy = "";
                }
            }
        });
    }

    /**
     * Runs only in pickup mode, for a business with child entries, once both send addresses exist.
     * Distance is measured between llSendFrom and llSendTo as updateSend last set them.
     */
    void computeSendFee() {

        if (mode != MODE_GET) {
            return;
        }
        // An input changed: a send order created from the old inputs is not reopened.
        isSendOrderCreated = false;
        mSendCreateOrder = null;
        updateButton();
        if (Const.BUSS.get(mCurPosition).getChilds() == null || Const.BUSS.get(mCurPosition).getChilds().size() == 0) {
            return;
        }

        if (sendFrom == null || sendTo == null) {
            return;
        }

        int distance = 0;

        if (sendFrom != null) {
            distance = (int) AMapUtils.calculateLineDistance(llSendFrom, llSendTo);
        }

        String service = getServices();
        Api.ComputeFee(Util.getDateStr(), "" + System.currentTimeMillis() / 1000, distance, 0, getFee(), service, weather == null ? "" : weather, Const.BUSS.get(mCurPosition).getId(), TextUtils.isEmpty(mSendCouponId) ? "" : mSendCouponId).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Util.toast(getApplication(), "1计算费用失败");
                totalPriceSend = "";
            }

            @Override
            public void onSuccess(String s) {
                Log.e("fornia", "onSuccess：" + s);
                CommonBean cb = Util.fromJson(s, CommonBean.class);
                if (cb == null) {
                    totalPriceSend = "";
                    return;
                } else if (cb.isResult()) {
                    ComputeFeeBean cfb = Util.fromJson(s, ComputeFeeBean.class);

                    // As in the buy quote, only a quote with a first detail entry updates the
                    // stored bean, price and coupon shown on the send panel.
                    if (cfb.data != null && cfb.data.details != null && cfb.data.details.get(0) != null) {
                        totalPriceSend = "" + cfb.data.price;
                        mSendFeeBean = cfb;
                        if (psvh != null) {
                            if (cfb.data.coupon != null && !TextUtils.isEmpty(cfb.data.coupon.id)) {
                                psvh.setCoupon(cfb.data.coupon.coupon_name);
                                mSendCouponId = cfb.data.coupon.id;
                            } else {
                                psvh.setCoupon("暂无可使用优惠券");
                                mSendCouponId = "";
                            }
                            psvh.setTotalFee(totalPriceSend);
                        }

                        tvCommit.setEnabled(true);
                    }
                } else {
                    showFee(0, cb.getMsg());
                    totalPriceSend = "";
                }

            }
        });
    }

    /**
     * Joins the ids of the selected service fees with commas; for example, ids 3 and 7 give "3,7",
     * and no selection gives an empty string. When both helpers exist, the selection of the panel
     * of the current mode is used.
     */
    String getServices() {
        String s = "";

        if (psvh == null && pbvh == null) {
            return s;
        }


        if (psvh != null && (mode == MODE_GET || pbvh == null)) {
            int count = psvh.selectedFees.size();
            if (count > 0) {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < count; i++) {
                    sb.append(psvh.selectedFees.get(i).getId());
                    if (i != count - 1) {
                        sb.append(",");
                    }
                }
                s = sb.toString();
            } else {
                s = "";
            }
        } else {
            int count = pbvh.selectedFees.size();
            if (count > 0) {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < count; i++) {
                    sb.append(pbvh.selectedFees.get(i).getId());
                    if (i != count - 1) {
                        sb.append(",");
                    }
                }
                s = sb.toString();
            } else {
                s = "";
            }
        }

        return s;
    }

    /**
     * Reads the tip from the helper of the current mode, defaulting to "0" when that helper is
     * missing.
     */
    String getFee() {
        String s = "0";
        if (mode == MODE_BUY) {
            if (pbvh == null) {
                return s;
            }
            s = pbvh.getFee();
        } else {
            if (psvh == null) {
                return s;
            }
            s = psvh.getFee();
        }
        return s;
    }


    /**
     * Forgets the created buy order, so updateButton and the next commit treat the buy as new.
     */
    void clearBuyOrder() {
        isBuyOrderCreated = false;
        mBuyCreateOrder = null;
    }

    /**
     * Builds marker options at the given position, using the given drawable resource decoded as a
     * bitmap for its icon.
     */
    MarkerOptions createMaker(LatLng pos, int resid) {
        MarkerOptions options = new MarkerOptions();
        options.position(pos).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), resid)));
        return options;
    }

    /**
     * The remark is the send panel's remark in pickup mode and the goods text otherwise.
     */
    String getRemark() {
        if (mode == MODE_GET && psvh != null) {
            return psvh.etRemark.getText().toString().trim();
        } else {
            return pbvh.etBuyGoods.getText().toString().trim();
        }
    }

    /**
     * Reuses an existing buy order by reopening payment. Otherwise it computes the distance the
     * same way the quote does (returning when an input source has no point), sends the quoted
     * price, tip, goods, coupon, services and weather, and on success stores the order, flips the
     * button and opens payment.
     */
    void createBuyOrder() {
        if (isBuyOrderCreated && mBuyCreateOrder != null) {
            showPayDialog(mBuyCreateOrder.getData().getOrder(), mBuyCreateOrder.getData().getId());
        } else {
            int distance = 0;
            if (isNearBuy) {
                distance = 3000;
            } else if (!isNearBuy && llBuyFrom != null) {
                distance = (int) AMapUtils.calculateLineDistance(llBuyFrom, llBuyTo);
            } else {
                return;
            }

            Api.createOrder(true, isNearBuy, buyFrom, buyTo, 0, TextUtils.isEmpty(totalPriceBuy) ? "" : totalPriceBuy, getFee(), getRemark(), TextUtils.isEmpty(mBuyCouponId) ? "" : mBuyCouponId, "", TextUtils.isEmpty(psvh.selectedTag) ? "" : psvh.selectedTag, Const.BUSS.get(mCurPosition).getId(), getServices(), TextUtils.isEmpty(weather) ? "" : weather, "" + distance, "", Util.getDateStr()).execute(new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    Util.toast(getApplication(), e == null ? "网络异常" : e.getDisplayMessage());
                }

                @Override
                public void onSuccess(String s) {
                    Log.e("fornia", "onSuccess：" + s);
                    CommonBean cb = Util.fromJson(s, CommonBean.class);
                    if (cb == null) {
                        Util.toast(getApplication(), "服务器数据异常");
                    } else if (cb.isResult()) {
                        mBuyCreateOrder = Util.fromJson(s, OrderCreateBean.class);
                        if (mBuyCreateOrder != null && mBuyCreateOrder.getData() != null) {

                            isBuyOrderCreated = true;
                            updateButton();
                            orderPrice = mBuyCreateOrder.getData().getOrder().getPay_amount();
                            showPayDialog(mBuyCreateOrder.getData().getOrder(), mBuyCreateOrder.getData().getId());

                        }
                    } else {
                        Util.toast(getApplication(), cb.getMsg());
                    }

                }
            });
        }
    }

    /**
     * Reuses an existing send order, otherwise creates one with the straight-line distance between
     * the send points and the last quoted price. Success flags the order as created, relabels the
     * button and opens payment.
     */
    void createSendOrder() {

        if (isSendOrderCreated && mSendCreateOrder != null) {
            showPayDialog(mSendCreateOrder.getData().getOrder(), mSendCreateOrder.getData().getId());
        } else {
            int distance = 0;
            if (sendFrom != null) {
                distance = (int) AMapUtils.calculateLineDistance(llSendFrom, llSendTo);
            }

            Api.createOrder(false, false, sendFrom, sendTo, 0, TextUtils.isEmpty(totalPriceSend) ? "" : totalPriceSend, "" + getFee(), getRemark(), TextUtils.isEmpty(mSendCouponId) ? "" : mSendCouponId, "", TextUtils.isEmpty(psvh.selectedTag) ? "" : psvh.selectedTag, Const.BUSS.get(mCurPosition).getId(), getServices(), TextUtils.isEmpty(weather) ? "" : weather, "" + distance, "", Util.getDateStr()).execute(new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    Util.toast(getApplication(), e == null ? "网络异常" : e.getDisplayMessage());
                }

                @Override
                public void onSuccess(String s) {
                    Log.e("fornia", "onSuccess：" + s);
                    CommonBean cb = Util.fromJson(s, CommonBean.class);
                    if (cb == null) {
                        Util.toast(getApplication(), "服务器数据异常");
                    } else if (cb.isResult()) {
                        mSendCreateOrder = Util.fromJson(s, OrderCreateBean.class);
                        if (mSendCreateOrder != null && mSendCreateOrder.getData() != null) {

                            isSendOrderCreated = true;
                            updateButton();
                            orderPrice = mSendCreateOrder.getData().getOrder().getPay_amount();
                            showPayDialog(mSendCreateOrder.getData().getOrder(), mSendCreateOrder.getData().getId());
                        }
                    } else {
                        Util.toast(getApplication(), cb.getMsg());
                    }
                }
            });
        }
    }

    /**
     * Records the order id for the payment-success reload and replaces payDialog with a new dialog, so
     * the cancel dialogs close only the latest one.
     */
    void showPayDialog(OrderInfo bean, String orderId) {
        this.orderId = orderId;
        payDialog = new PayDialog(this, R.style.ActionSheetDialogStyle);
        payDialog.setMoney(bean.getPay_amount(), "", orderId, bean);
        payDialog.show();
    }

    /**
     * Status "1" means the order is still awaiting payment, so the pay dialog is reopened. Any
     * other status ends the screen: the unpaid flow posts event 3001 with the original order, the
     * normal flow returns the order as an OK result. Errors also finish.
     */
    void getOrderById(String orderId) {
        Api.getOrderById(orderId).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                finish();
                Util.toast(getApplication(), e == null ? "网络异常" : e.getDisplayMessage());
            }

            @Override
            public void onSuccess(String s) {
                Log.e("fornia", "onSuccess：" + s);
                CommonBean cb = Util.fromJson(s, CommonBean.class);
                if (cb == null) {
                    Util.toast(getApplication(), "服务器数据异常");
                    finish();
                } else if (cb.isResult()) {
                    OrderBean ob = Util.fromJson(s, OrderBean.class);
                    if (ob != null && ob.getData() != null) {
                        if ("1".equals(ob.getData().getOrder_status())) {
                            orderPrice = ob.getData().getPay_amount();
                            showPayDialog(ob.getData(), ob.getData().getId());
                        } else {
                            if (status == MODE_UN_PAYED) {
                                Event event = new Event();
                                event.event_type = MainActivity.EVENT_ORDER_UNPAY_PAYED_FINISHED;
                                event.event_data = unpayedOrder;
                                EventBus.getDefault().post(event);
                            } else {
                                Intent intent = new Intent();
                                intent.putExtra("order", ob.getData());
                                setResult(RESULT_OK, intent);
                            }

                            finish();
                        }
                    }
                } else {
                    Util.toast(getApplication(), cb.getMsg());
                    finish();
                }
            }
        });
    }

    /**
     * Checks the required inputs for the current mode before anything else. A missing quote
     * triggers a new quote and a toast, so the user must press commit again after it returns.
     */
    void gotoOrderProcess() {
        if (mode == MODE_BUY) {
            if (pbvh != null) {
                if (TextUtils.isEmpty(pbvh.etBuyGoods.getText().toString().trim())) {
                    Util.toast(getApplication(), "请填写要购买的商品");
                    return;
                }
                if (!isNearBuy && buyFrom == null) {
                    Util.toast(getApplication(), "请填写购买地址");
                    return;
                }
                if (buyTo == null) {
                    Util.toast(getApplication(), "请填写收货地址");
                    return;
                }
            }
            if (TextUtils.isEmpty(totalPriceBuy)) {
                Util.toast(getApplication(), "正在重新计算费用");
                computeBuyFee();
            } else {
                createBuyOrder();
            }
        } else {
            if (psvh != null) {
                if (sendFrom == null) {
                    Util.toast(getApplication(), "请填写取货地址");
                    return;
                }
                if (sendTo == null) {
                    Util.toast(getApplication(), "请填写收货地址");
                    return;
                }
            }
            if (TextUtils.isEmpty(totalPriceSend)) {
                Util.toast(getApplication(), "正在重新计算费用");
                computeSendFee();
            } else {
                createSendOrder();
            }
        }
    }

    /*
    返回订单处理状态
     */
    class Order {
        String type;
        String status;
        List<KeyValue> profile;
        List<KeyValue> detail;
    }

    class KeyValue {
        String key;
        String value;

        public KeyValue() {

        }

        /**
         * A null value is stored as an empty string so the row text is never null.
         */
        public KeyValue(String key, String value) {
            this.key = key;
            this.value = (value == null ? "" : value);
        }
    }

    /**
     * Inflates one row per profile and detail entry into its containers, then swaps the whole view
     * into mll's bottom slot.
     */
    class OrderProcessViewHelp {
        @BindView(R.id.tv_type)
        public TextView tvType;
        @BindView(R.id.tv_status)
        public TextView tvStatus;
        @BindView(R.id.ll_order_profile_container)
        LinearLayout llProfileContainer;
        @BindView(R.id.ll_order_detail_container)
        LinearLayout llDetailContainer;

        void setProfileRow(View v, KeyValue kv) {
            setDetailRow(v, kv);
        }

        void setDetailRow(View v, KeyValue kv) {
            ((TextView) v.findViewById(R.id.tv_key)).setText(kv.key);
            ((TextView) v.findViewById(R.id.tv_value)).setText(kv.value);
        }

        public View view;

        public OrderProcessViewHelp(View v, Order order) {
            this.view = v;
            ButterKnife.bind(this, v);

            if (order != null) {
                if (order.profile != null && order.profile.size() > 0) {
                    for (KeyValue item : order.profile) {
                        View row = getLayoutInflater().inflate(R.layout.order_profile_row, null);
                        llProfileContainer.addView(row);
                        setProfileRow(row, item);
                    }
                }
                if (order.detail != null && order.detail.size() > 0) {
                    for (KeyValue item : order.detail) {
                        View row = getLayoutInflater().inflate(R.layout.order_detail_row, null);
                        llDetailContainer.addView(row);
                        setDetailRow(row, item);
                    }
                }
            }

            mll.replaceBottomView(v);
        }

    }

    /**
     * Builds the profile and detail rows from the order, shows them in the sliding layout and
     * hides commit. It then rebuilds buyTo from the order's end coordinates; a parse failure is
     * only printed.
     */
    void showOrderProcess(OrderInfo orderInfo) {
        mll.setVisibility(View.VISIBLE);
        Order order = new Order();
        order.profile = new ArrayList<>();
        order.profile.add(new KeyValue("购买时间", "立即前往"));
        order.profile.add(new KeyValue("收货地址", "示例路1号示例大厦A座3楼0302"));
        order.profile.add(new KeyValue("联系电话", orderInfo.getBuyer_tel()));

        order.detail = new ArrayList<>();
        order.detail.add(new KeyValue("订单编号", orderInfo.getOrder_no()));
        order.detail.add(new KeyValue("下单时间", orderInfo.getCreate_date()));
        order.detail.add(new KeyValue("购买地址", orderInfo.getStart_add_detail()));
        order.detail.add(new KeyValue("联系电话", orderInfo.getSeller_tel()));
        order.detail.add(new KeyValue("订单金额", orderInfo.getPay_amount()));
        order.detail.add(new KeyValue("订单备注", orderInfo.getRemark()));


        View v = getLayoutInflater().inflate(R.layout.order_processing, null);
        new OrderProcessViewHelp(v, order);

        tvCommit.setVisibility(View.GONE);

        //填充地址
        try {
            buyTo = new CommonAddressBean.DataBean.AddressBean();
            buyTo.setLat(Double.parseDouble(orderInfo.getEnd_lat()));
            buyTo.setLng(Double.parseDouble(orderInfo.getEnd_lng()));

            // Start coordinates are applied only when both are present; this writes into the
            // existing buyFrom object.
            if (!TextUtils.isEmpty(orderInfo.getStart_lat()) && !TextUtils.isEmpty(orderInfo.getStart_lng())) {
                buyFrom.setLat(Double.parseDouble(orderInfo.getStart_lat()));
                buyFrom.setLng(Double.parseDouble(orderInfo.getStart_lng()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Assigns the address to buyFrom or buyTo according to the stored common-dialog type or
     * selection type, using the TYPE_ grouping described above.
     */
    void pickAddress(CommonAddressBean.DataBean.AddressBean pickAddress, boolean isCommonAddress) {
        if (isCommonAddress) {
            if (common_address_type == TYPE_BUY || common_address_type == TYPE_SEND_DOWN || common_address_type == TYPE_GET_UP) {
                buyFrom = pickAddress;
            } else {
                buyTo = pickAddress;
            }

        } else {
            if (select_address_type == TYPE_BUY || select_address_type == TYPE_SEND_DOWN || select_address_type == TYPE_GET_UP) {
                buyFrom = pickAddress;
            } else {
                buyTo = pickAddress;
            }
        }
    }


    void showCommonAddressDialog(int type) {
        common_address_type = type;
        CommonAddressDialog dialog = new CommonAddressDialog(this, R.style.CommonDialog);
        dialog.setAddressClickListener(addressClickListener);
        dialog.show();
    }

    /**
     * Seeds the selection screen with the current address for that code (myAddress for -10, -12 and
     * -14) or with a new bean. It stores the code in the bean's mode, the same negative codes
     * setAddress understands. TYPE_ codes match no case and always get a new bean.
     */
    void gotoSelectActivity(int type) {
        CommonAddressBean.DataBean.AddressBean tmp = null;
        switch (type) {
            case SelectAddressActivity.MODE_SELECT_BUY:
                tmp = buyTo;
                break;
            case SelectAddressActivity.MODE_SELECT_SEND_UP:
                tmp = myAddress;
                break;
            case SelectAddressActivity.MODE_SELECT_SEND_DOWN:
                tmp = sendTo;
                break;
            case SelectAddressActivity.MODE_SELECT_GET_UP:
                tmp = myAddress;
                break;
            case SelectAddressActivity.MODE_SELECT_GET_DOWN:
                tmp = sendTo;
                break;
            case SelectAddressActivity.MODE_SELECT_BUY_UP:
                tmp = myAddress;
                break;
        }

        if (tmp == null) {
            tmp = new CommonAddressBean.DataBean.AddressBean();
        }

        tmp.mode = type;
        Intent intent = new Intent(this, SelectAddressActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(SelectAddressActivity.KEY_BEAN, tmp);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Weather is refreshed on every resume, so quotes after returning from another screen use
        // the latest reading.
        getWeather();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Unregistering here pairs with the registration at the end of onCreate, so events stop
        // once the screen is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean canMoveDown() {
        return true;
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    /**
     * Removes any previous line. With a result, it joins the step polylines of every path, in
     * order, into one line of fixed color and 3dp width.
     */
    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
        if (rideRouteResult != null) {

            PolylineOptions polylineOptions = new PolylineOptions();
            int width = DisplayUtils.dp2px(this, 3);
            polylineOptions = polylineOptions.color(Color.parseColor("#009c43"))
                    .width(width);
            List<RidePath> paths = rideRouteResult.getPaths();


            for (RidePath item : paths) {
                for (RideStep item1 : item.getSteps()) {
                    polylineOptions.addAll(convertArrList(item1.getPolyline()));
                }
            }
            polyline = aMap.addPolyline(polylineOptions);
        }
    }

    /**
     * These convert between the search library's LatLonPoint and the map's LatLng by copying
     * latitude and longitude.
     */
    public static LatLonPoint convertToLatLonPoint(LatLng latlon) {
        return new LatLonPoint(latlon.latitude, latlon.longitude);
    }

    public static LatLng convertToLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    /**
     * 把LatLonPoint对象转化为LatLon对象
     */
    public static ArrayList<LatLng> convertArrList(List<LatLonPoint> shapes) {
        // The points keep their input order, so a route's step shapes stay continuous when
        // appended to one polyline.
        ArrayList<LatLng> lineShapes = new ArrayList<LatLng>();
        for (LatLonPoint point : shapes) {
            lineShapes.add(convertToLatLng(point));
        }
        return lineShapes;
    }

}
