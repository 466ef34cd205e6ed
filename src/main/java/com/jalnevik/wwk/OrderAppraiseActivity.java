/*
 * Shows an order-rating screen: score views taken from ll_score, a label chosen from appraise by
 * the score, and a TagLayout filled with fixed tags. Each score view stores its index as its tag.
 * scoreClick turns a tap into a new score, and changeAppraise redraws the label and selects the
 * first score views. initLayout starts the score at 3.
 */
package com.jalnevik.wwk;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dl7.tag.TagLayout;

//订单评论
public class OrderAppraiseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_order_appraise);
        ButterKnife.bind(this);
        initLayout();
    }

    @BindView(R.id.tagLayout)
    TagLayout tagLayout;
    @BindView(R.id.ll_score)
    LinearLayout llScore;
    @BindView(R.id.tv_appraise)
    TextView tvAppraise;

    View[] scores;

    int score = 0;

    String[] appraise = {"极差", "很差", "差", "一般", "满意", "非常满意"};

    View.OnClickListener scoreClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // A tap on a selected view lowers the score to that index, and a tap on an unselected
            // view raises it to index + 1. Example: with score 3, tapping index 2 gives 2 and
            // tapping index 4 gives 5.
            final int pos = (int) v.getTag();

            if (v.isSelected()) {
                score = pos;
            } else {
                score = pos + 1;
            }

            v.setSelected(!v.isSelected());

            changeAppraise();
        }
    };

    @OnClick(R.id.tv_submit)
    public void onClick(View v) {

        v.getId();
    }

    void changeAppraise() {

        // score must stay within 0 to 5, because appraise holds six labels and the score indexes
        // it directly.
        tvAppraise.setText(appraise[score]);

        // Clears every view before selecting the first score views, so the selection toggled in
        // scoreClick is always redrawn from score.
        for (View item : scores) {

            item.setSelected(false);
        }

        if (score > 0) {
            for (int i = 0; i < score; i++) {

                scores[i].setSelected(true);
            }
        }
    }

    private void initLayout() {

        tagLayout.addTags("测试", "瞎搞", "累", "无所事事", "不好编", "良心会痛吗", "让孩子先走");

        scores = new View[llScore.getChildCount()];

        for (int i = 0; i < scores.length; i++) {
            scores[i] = llScore.getChildAt(i);
            scores[i].setTag(i);
            scores[i].setSelected(false);
            scores[i].setOnClickListener(scoreClick);
        }

        score = 3;
        changeAppraise();
    }
}
