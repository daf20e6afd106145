// Stand-in for the QR scanner screen. There is no camera here: a person types the code a scan would
// give, and the screen hands it on to the QR lesson (QRcodePlayActivity), as the scanner did.
package com.brcode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.garbenor.fangli.activity.QRcodePlayActivity;

public class CaptureActivity extends Activity implements View.OnClickListener {
	private EditText code;

	public static void launch(Activity activity) {
		activity.startActivity(new Intent(activity, CaptureActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		code = new EditText(this);
		code.setId(android.R.id.edit);
		code.setHint("二维码");
		layout.addView(code);
		Button ok = new Button(this);
		ok.setId(android.R.id.button1);
		ok.setText("确定");
		ok.setOnClickListener(this);
		layout.addView(ok);
		setContentView(layout);
	}

	@Override
	public void onClick(View v) {
		String text = code.getText().toString().trim();
		if (text.length() > 0) {
			QRcodePlayActivity.startWithCode(this, text);
			finish();
		}
	}
}
