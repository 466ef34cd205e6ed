/*
 * About, opened from the drawer: the app's name and version, as PackageManager reports them.
 */
package com.jalnevik.wwk;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class AboutMeActivity extends AppCompatActivity {
    @BindView(R.id.tv_app_name)
    TextView tvAppName;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_about_me);
        // Must run after setContentView and before the fields are used; it fills tvAppName and
        // tvVersion and wires iv_back to onClick.
        ButterKnife.bind(this);
        PackageManager pm = getPackageManager();
        tvAppName.setText(getApplicationInfo().loadLabel(pm));
        try {
            // Looks up this app's own package; if that throws, the version view keeps whatever
            // text the layout gave it.
            tvVersion.setText("版本 " + pm.getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.iv_back)
    public void onClick(View v) {
        // The back arrow only closes this screen, returning to the one that opened it.
        finish();
    }
}
