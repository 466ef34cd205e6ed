/*
 * Shows a list of PoiItem addresses in one of two modes, chosen with setFavTab before the view is
 * created. The favourites tab loads saved addresses from the server and reloads them on
 * COMMON_REFRESH events. The plain tab gets its data from setData, and its rows let the user save
 * an address. AddressAdapter reads the shared data list for each row, and a row tap hands its
 * PoiItem to the registered OnClickPoiListener. A save posts COMMON_REFRESH through EventBus,
 * which makes any favourites tab reload its list.
 */
package com.jalnevik.wwk.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jalnevik.common.Event;
import cn.jalnevik.common.Util;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.jalnevik.wwk.R;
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

public class AddressTabFragment extends Fragment{
    /**
     * Read in onCreateView to decide EventBus registration and the first load, so it must be set
     * before the view is created.
     */
    boolean isFav = false;
    /**
     * Written into the distance of every PoiItem built by convertAddress.
     */
    public static int COMMON_ADDRESS = -1000;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    public static AddressTabFragment newInstance(boolean isFav) {

        AddressTabFragment frg = new AddressTabFragment();
        frg.setFavTab(isFav);
        return frg;
    }
    public  interface OnClickPoiListener{
        public void clickPoi(PoiItem poi);
    }
    OnClickPoiListener listener;
    public void setPoiClickListener(OnClickPoiListener listener){
        this.listener = listener;
    }
    public void setFavTab(boolean isFav){
        this.isFav = isFav;
    }
    /**
     * The favourites tab always reports true; the other tab is at the top only when its list is
     * scrolled fully up.
     */
    public boolean isTop(){
        return isFav?true:isListViewReachTopEdge(lv);
    }
    /**
     * The top is reached only when item 0 is visible and its row starts at the list's top pixel.
     * An empty list has no child 0 and gives false. For example, first visible position 0 with a
     * child top of -12 gives false.
     */
    private boolean isListViewReachTopEdge(final ListView listView) {
        boolean result = false;
        if (listView.getFirstVisiblePosition() == 0) {
            final View topChildView = listView.getChildAt(0);
            if(topChildView==null) return false;
            result = topChildView.getTop() == 0;
        }
        return result;
    }
    @BindView(R.id.lv_list)
    ListView lv;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.address_viewpager_page, container, false);
        ButterKnife.bind(this,view);
        // Only the favourites tab uses the empty placeholder, which setData toggles later. Only
        // that tab listens for refresh events, matched by the unregister in onDestroyView.
        if(!isFav){
            llEmpty.setVisibility(View.GONE);
        }else{
            EventBus.getDefault().register(this);
        }
        adapter = new AddressAdapter();
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes data directly, which is the same list the adapter counts.
                if(listener!=null)listener.clickPoi(data.get(position));
            }
        });
        if(isFav)getCommonAddress();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Mirrors the registration in onCreateView, so both happen only for the favourites tab.
        if(isFav)EventBus.getDefault().unregister(this);
    }

    AddressAdapter adapter = null;
    /**
     * Shared by the adapter and the row click handler; setData replaces it and getCommonAddress
     * refills it in place.
     */
    List<PoiItem> data = null;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processEvent(Event e) {
        // saveAddress posts refresh events from any instance, so a save on the plain tab reloads
        // the favourites tab.
        if(isFav&&e.event_type==Event.COMMON_REFRESH){
            getCommonAddress();//刷新
        }
    }
    void getCommonAddress(){
        Api.getCommonAddress()
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // getContext returns null once the fragment is detached, so the toast is
                        // skipped then.
                        if (getContext() != null) Util.toast(getContext(), e == null ? "网络异常" : e.getDisplayMessage());
                    }

                    @Override
                    public void onSuccess(String s) {
                        Log.e("fornia","onSuccess："+s);
                        CommonAddressBean cab = Util.fromJson(s,CommonAddressBean.class);
                        // If parsing yields null, the current list and view are left unchanged.
                        if(cab!=null){
                            if(data == null)data = new ArrayList<>();
                            // The list is cleared before refilling so that repeated refreshes do
                            // not duplicate entries; setData then receives this same list object.
                            data.clear();
                            for(CommonAddressBean.DataBean.AddressBean item:cab.getData().getAddress()){
                               // Only entries whose address type is 3 are listed, which is the
                               // type saveAddress sends.
                               if(item.getAddress_type()==3){
                                   data.add(convertAddress(item));
                               }
                            }
                                setData(data);
                        }
                    }
                });
    }
    PoiItem convertAddress(CommonAddressBean.DataBean.AddressBean ab){
        // A fresh UUID becomes the POI id, so the same saved address gets a new id on each load.
        // The title is the position description and the snippet is the address text.
        PoiItem item = new PoiItem(Util.getUUID(),new LatLonPoint(ab.getLat(),ab.getLng()),ab.getPosition_desc(),ab.getAddress());
        item.setTel(ab.getTel());
        item.setAdName(ab.getAddress_name());
        item.setDirection(ab.getAddress_detail());
        item.setDistance(COMMON_ADDRESS);
        return item;
    }

    public void setData(List<PoiItem> data){
        // The placeholder is toggled only on the favourites tab, where a null or empty list shows
        // it. The new list then replaces data, and the adapter redraws if it has been built.
        if(isFav){
            if(data==null||data.size()==0){
                llEmpty.setVisibility(View.VISIBLE);
            }else{
                llEmpty.setVisibility(View.GONE);
            }
        }
        this.data = data;
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    class AddressAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // A null list counts as zero rows, so getItem and getView are not called before data
            // is set.
            return data==null?0: data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PoiItem item = data.get(position);
            ViewHolder vh = null;
            // Rows are inflated once and then recycled, and the holder kept in the view's tag is
            // reused. Each row view therefore binds its views only once.
            if(convertView==null){
                View v = LayoutInflater.from(getContext()).inflate(R.layout.item, null);
                vh=new ViewHolder(v);
                v.setTag(vh);
                convertView = v;
            }else{
                vh = (ViewHolder) convertView.getTag();
            }
            // Only the plain tab records the row's POI, which onClick needs in order to save it;
            // favourites rows leave poi unset.
            if(!isFav)vh.poi = item;
            vh.tvTitle.setText(item.getTitle());
            vh.tvDetail.setText(item.getSnippet());
            return convertView;
        }
    }

    class ViewHolder {
        public ViewHolder(View v){
            ButterKnife.bind(this,v);
        }
        @BindView(R.id.tv_address_title)
        public TextView tvTitle;
        @BindView(R.id.tv_address_detail)
        public TextView tvDetail;
        @BindView(R.id.iv_fav)
        public ImageView ivFav;
        public PoiItem poi;
        @OnClick({R.id.iv_fav})
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.iv_fav:
                    // Tapping the icon on a favourites row does nothing.
                    if(!isFav)saveAddress(poi);
                    break;
                default:
                    break;
            }

        }

    }

    void saveAddress(PoiItem poi){
        // Latitude and longitude are sent as decimal strings, with an empty fourth argument and
        // type 3. The title and snippet come from the PoiItem.
        Api.saveCommonAddress(""+poi.getLatLonPoint().getLatitude(),""+poi.getLatLonPoint().getLongitude(),
                poi.getTitle(),"",3
                ,poi.getSnippet())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        Util.toastDebug(getContext(),e==null?"网络异常":e.getDisplayMessage());
                    }

                    @Override
                    public void onSuccess(String s) {
                        Log.e("fornia","onSuccess："+s);
                        CommonBean cb = Util.fromJson(s,CommonBean.class);
                        // An unparsable response shows a debug message. A parsed result either
                        // confirms the save and broadcasts COMMON_REFRESH, or shows the server's
                        // message.
                        if(cb==null) Util.toastDebug(getContext(),"服务器数据异常");
                        else {
                            if(cb.isResult()){
                                Util.toast(getContext(),"地址保存成功");
                                EventBus.getDefault().post(new Event(Event.COMMON_REFRESH));
                            }else{
                                Util.toast(getContext(),cb.getMsg());
                            }

                        }
                    }
                });
    }
}
