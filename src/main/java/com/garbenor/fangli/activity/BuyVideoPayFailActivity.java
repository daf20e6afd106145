/*
 * Shows a result page with its own layout; when BuyStaticCourse2Pay.courseHasBuy is "1" the status
 * text is replaced with an already-purchased message, and buyReturn simply closes the page.
 */
package com.garbenor.fangli.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garbenor.core.ActivityConfig;
import com.garbenor.im.ui.BaseActivity;
import com.garbenor.vyanke.model.BuyStaticCourse2Pay;

public class BuyVideoPayFailActivity extends BaseActivity {
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, BuyVideoPayFailActivity.class));
    }

    /**
     * Takes a View so that it can be wired directly as a click handler; it only finishes this
     * activity.
     */
    public void buyReturn(View v) {
        BuyVideoPayFailActivity.this.finish();
    }

    private TextView statusText;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.title_buyvideo_payfail);
        statusText = (TextView) findViewById(R.id.buyVideo_payFail_status);
        // For any other courseHasBuy value the status text keeps whatever the layout gives it.
        if ("1".equals(BuyStaticCourse2Pay.courseHasBuy)) {
            statusText.setText("课程已购买请勿重复购买！");
        }
    }

    @Override
    protected void onInitAttribute(ActivityConfig configuration) {
        super.onInitAttribute(configuration);
        configuration.titleResId = R.layout.title_buyvideo_payfail;
        configuration.fullScreen = true;
        configuration.leftButtonResId = R.string.buy_pay_fail;
    }
}
