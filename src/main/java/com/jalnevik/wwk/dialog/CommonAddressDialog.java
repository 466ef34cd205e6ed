/*
 * A bottom-anchored, full-width dialog that fetches the user's saved addresses and sorts them.
 * Type 1 fills the home row, type 2 fills the company row, and every other type goes into the
 * list. A pull-to-refresh or a COMMON_REFRESH event on EventBus runs the fetch again, and
 * processData rebuilds the rows from the new response. Choosing an address hands it to the
 * listener and dismisses the dialog. Tapping an empty home or company row opens
 * SelectAddressActivity to create one. The dialog registers with EventBus in onCreate and
 * unregisters in dismiss.
 */
package com.jalnevik.wwk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jalnevik.common.Event;
import cn.jalnevik.common.Util;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.jalnevik.wwk.R;
import com.jalnevik.wwk.SelectAddressActivity;
import com.jalnevik.wwk.api.Api;
import com.jalnevik.wwk.api.bean.CommonAddressBean;
import com.jalnevik.wwk.api.bean.CommonBean;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommonAddressDialog extends Dialog {
    public interface OnAddressClickListener {
        void addressClick(CommonAddressBean.DataBean.AddressBean bean);
    }

    @BindView(R.id.tv_home_address)
    TextView tvHomeAddress;
    @BindView(R.id.tv_company_address)
    TextView tvCompanyAddress;
    @BindView(R.id.lv)
    ListView lv;

    OnAddressClickListener addressListener;
    /**
     * Holds only the addresses that are neither home nor company. The adapter and the item click
     * handler index into it directly. It stays null until the first successful response.
     */
    List<CommonAddressBean.DataBean.AddressBean> data;
    /**
     * A null home or company means the server returned no such address. clickHomeOrCompany uses
     * this to choose between selecting and creating.
     */
    CommonAddressBean.DataBean.AddressBean home = null;
    CommonAddressBean.DataBean.AddressBean company = null;

    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.smartRefreshLayout)
    com.scwang.smartrefresh.layout.SmartRefreshLayout smartRefreshLayout;

    String tag = getClass().getSimpleName();

    public CommonAddressDialog(@NonNull Context context) {
        super(context);
    }

    public CommonAddressDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected CommonAddressDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the first fetch so that refresh events are received while the dialog
        // is open. dismiss() undoes this.
        EventBus.getDefault().register(this);
        setContentView(R.layout.dialog_common_address);
        // Binding must follow setContentView so that the annotated views exist in the window.
        ButterKnife.bind(this);
        getWindow().setGravity(Gravity.BOTTOM);
        // The width is written straight into the window's attributes object so the bottom sheet
        // spans the screen.
        getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;

        adapter = new AddressAdapter();
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(itemClickListener);

        getCommonAddress();

        // Load-more is off because the whole address list comes in one response.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getCommonAddress();
            }
        });
    }

    /**
     * The response is parsed first as CommonBean to check the result flag, then parsed again as
     * CommonAddressBean for the data. Every failure path calls finishRefresh(false) so the refresh
     * header stops.
     */
    void getCommonAddress() {
        Api.getCommonAddress().execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                // A null exception falls back to a generic network-error message.
                Util.toast(getContext(), e == null ? "网络异常" : e.getDisplayMessage());
                smartRefreshLayout.finishRefresh(false);
            }

            @Override
            public void onSuccess(String s) {
                Log.e("fornia", "onSuccess：" + s);

                CommonBean cb = Util.fromJson(s, CommonBean.class);
                if (cb == null) {
                    Util.toast(getContext(), "服务器数据异常");
                    smartRefreshLayout.finishRefresh(false);
                } else if (!cb.isResult()) {
                    smartRefreshLayout.finishRefresh(false);
                    Util.toast(getContext(), cb.getMsg());
                } else {
                    smartRefreshLayout.finishRefresh(true);
                    CommonAddressBean cab = Util.fromJson(s, CommonAddressBean.class);
                    processData(cab.getData().getAddress());
                }
            }
        });
    }

    /**
     * Reuses or creates the list and resets home and company so nothing from an earlier response
     * remains. If several items share type 1 or type 2, the last one wins. Types [1, 3, 2, 0] give
     * home = item 1, company = item 3 and list = [item 2, item 4].
     */
    void processData(List<CommonAddressBean.DataBean.AddressBean> items) {
        if (data != null) {
            data.clear();
        } else {
            data = new ArrayList<>();
        }
        home = null;
        company = null;

        for (CommonAddressBean.DataBean.AddressBean item : items) {
            int type = item.getAddress_type();
            if (type == 1) {
                home = item;
            } else if (type == 2) {
                company = item;
            } else {
                data.add(item);
            }
        }

        // The empty view depends only on the list of other addresses. It is shown even when a home
        // or company address exists.
        if (data.size() > 0) {
            llEmpty.setVisibility(View.GONE);
        } else {
            llEmpty.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();

        if (home != null) {
            tvHomeAddress.setText(home.getPosition_desc());
        } else {
            tvHomeAddress.setText("");
        }
        if (company != null) {
            tvCompanyAddress.setText(company.getPosition_desc());
        } else {
            tvCompanyAddress.setText("");
        }
    }

    /**
     * The position maps straight to data because the list has no header rows. The dialog closes
     * even when no listener is set.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (addressListener != null) {
                addressListener.addressClick(data.get(position));
            }
            dismiss();
        }
    };

    public void setAddressClickListener(OnAddressClickListener listener) {
        this.addressListener = listener;
    }

    @OnClick({R.id.iv_close, R.id.rl_home, R.id.rl_company})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.rl_home:
                clickHomeOrCompany(true);
                break;
            case R.id.rl_company:
                clickHomeOrCompany(false);
                break;
        }
    }

    /**
     * Delivered on the main thread. autoRefresh starts the header animation and fires onRefresh,
     * which calls getCommonAddress.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processEvent(Event e) {
        Log.e(tag, "processEvent");
        if (e != null && e.event_type == Event.COMMON_REFRESH) {
            smartRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
    }

    /**
     * An existing address is delivered and the dialog closes. Otherwise a blank bean whose mode
     * marks home or company is passed as a Parcelable under KEY_BEAN to SelectAddressActivity. The
     * dialog stays open and registered, so a later COMMON_REFRESH can reload it.
     */
    void clickHomeOrCompany(boolean isHome) {
        CommonAddressBean.DataBean.AddressBean item = isHome ? home : company;
        if (item != null) {
            if (this.addressListener != null) {
                addressListener.addressClick(item);
            }
            dismiss();
        } else {
            Intent intent = new Intent(getContext(), SelectAddressActivity.class);
            CommonAddressBean.DataBean.AddressBean newAddress = new CommonAddressBean.DataBean.AddressBean();
            newAddress.mode = isHome ? SelectAddressActivity.MODE_HOME : SelectAddressActivity.MODE_COMPANY;
            Bundle bundle = new Bundle();
            bundle.putParcelable(SelectAddressActivity.KEY_BEAN, newAddress);
            intent.putExtras(bundle);
            getContext().startActivity(intent);
        }
    }

    AddressAdapter adapter = null;

    class AddressAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Reads the dialog's data field, so replacing or clearing that list plus
            // notifyDataSetChanged is enough to redraw.
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the bean; click handling reads data directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // Recycled rows keep their ViewHolder in the view tag, so inflation and view lookup
            // happen once per row view.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item, null);
                vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            CommonAddressBean.DataBean.AddressBean ab = data.get(position);
            vh.setData(ab);

            return convertView;
        }
    }

    class ViewHolder {
        @BindView(R.id.tv_address_title)
        public TextView tvAddress;
        @BindView(R.id.tv_address_detail)
        public TextView tvDetail;

        public ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }

        /**
         * The title shows position_desc and the second line shows the street address.
         */
        public void setData(CommonAddressBean.DataBean.AddressBean ab) {
            tvAddress.setText(ab.getPosition_desc());
            tvDetail.setText(ab.getAddress());
        }
    }
}
