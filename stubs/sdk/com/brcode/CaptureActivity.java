// Stand-in for the QR scanner screen. There is no camera here: it returns no result, unless it
// is started with the text a scan would give (extra "SCAN_RESULT"), which it returns as the result.
package com.brcode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class CaptureActivity extends Activity {
	public static void launch(Activity activity) {
		activity.startActivity(new Intent(activity, CaptureActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String result = getIntent().getStringExtra("SCAN_RESULT");
		if (result != null) {
			setResult(RESULT_OK, new Intent().putExtra("SCAN_RESULT", result));
			finish();
			return;
		}
		TextView text = new TextView(this);
		text.setGravity(Gravity.CENTER);
		text.setText("No camera: nothing to scan");
		setContentView(text);
	}
}
