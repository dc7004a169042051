/*
 * Network-use statement screen: the exit control just closes it, while the next button stores
 * net_statement_key as true through AppContextHolder, opens AgreementActivity and finishes, so
 * going back does not return here.
 */
package com.heytap.wearable.expressassistant.activity;

import app.util.AppContextHolder;

import android.content.Intent;

import app.base.BaseActivity;

import com.heytap.wearable.expressassistant.R;

/**
 * 功能：网络使用说明页
 */
public class NetStatementActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_net_statement;
    }

    @Override
    public void initViews() {
        findViewById(R.id.tv_exit).setOnClickListener(view -> {
            finish();
        });

        findViewById(R.id.btn_next).setOnClickListener(view -> {
            AppContextHolder.putBoolean(NetStatementActivity.this, "net_statement_key", true);
            startActivity(new Intent(NetStatementActivity.this, AgreementActivity.class));
            finish();
        });
    }
}
