/*
 * Untitled dialog tied to the verification screen that shows the loading layout.
 */
package com.garbenor.fangli.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.garbenor.fangli.R;

class PhoneVerificationDialog extends Dialog {
    public PhoneVerificationDialog(PhoneVerificationActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because Android rejects window features once content
        // has been added; here it also precedes super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
    }

    final PhoneVerificationActivity activity;
}
