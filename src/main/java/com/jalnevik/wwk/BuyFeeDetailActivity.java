/*
 * The fee detail of a quote, opened from PayConfirmActivity: FEE_EXTRA holds the quote's
 * List<ComputeFeeBean.DetailsBean>, shown one line each (what the fee is for, its amount).
 */
package com.jalnevik.wwk;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnevik.wwk.api.bean.ComputeFeeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuyFeeDetailActivity extends AppCompatActivity {
    /**
     * The key under which the caller puts the Serializable list of ComputeFeeBean.DetailsBean
     * rows.
     */
    public static String FEE_EXTRA = "fee_extra";

    @BindView(R.id.lv_detail)
    ListView lvDetail;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_buy_fee_detail);
        // Binding must follow setContentView, because it looks up lv_detail and iv_back in the
        // content that call installs.
        ButterKnife.bind(this);

        List<Map<String, String>> rows = new ArrayList<>();
        // The cast is unchecked, so the extra must really be a list of DetailsBean. A missing
        // extra gives null, and the screen then shows an empty list.
        List<ComputeFeeBean.DetailsBean> details = (List<ComputeFeeBean.DetailsBean>) getIntent().getSerializableExtra(FEE_EXTRA);
        if (details != null) {
            for (ComputeFeeBean.DetailsBean db : details) {
                Map<String, String> row = new HashMap<>();
                row.put("title", db.des);
                // The amount is joined to the yuan sign as text: an amount of 12.5 becomes
                // "12.5元".
                row.put("value", db.amount + "元");
                rows.add(row);
            }
        }
        // The two key arrays pair by position: "title" fills tv_line_title and "value" fills
        // tv_line_value in each item_account_line row.
        lvDetail.setAdapter(new SimpleAdapter(this, rows, R.layout.item_account_line,
                new String[]{"title", "value"}, new int[]{R.id.tv_line_title, R.id.tv_line_value}));
    }

    @OnClick(R.id.iv_back)
    public void onClick(View v) {
        finish();
    }
}
