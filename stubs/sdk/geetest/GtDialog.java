// Stand-in for the Geetest captcha SDK's dialog. No Geetest service can be had here: the person
// confirms with a button instead of the slider, and the result carries the challenge with
// validate = MD5(challenge) hex and seccode = validate + "|jordan".
package geetest;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import org.json.JSONObject;

import java.math.BigInteger;
import java.security.MessageDigest;

public class GtDialog extends Dialog {
	public interface GtListener {
		void gtResult(boolean success, String result);

		void gtCallReady(Boolean status);

		void gtCallClose();
	}

	public static abstract class OnGtListener {
		public abstract void onSuccess(String result);

		public abstract void onCloseClick();

		public abstract void onFailure(String msg);
	}

	private final String challenge;
	private GtListener gtListener;
	private OnGtListener onGtListener;

	public GtDialog(Context context, String captcha, String challenge, boolean success) {
		super(context);
		this.challenge = challenge;
		setTitle("Verify");
		Button verify = new Button(context);
		verify.setText("I am not a robot");
		verify.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String result = result();
				dismiss();
				if (gtListener != null) {
					gtListener.gtResult(result != null, result);
				}
				if (onGtListener != null) {
					if (result != null) {
						onGtListener.onSuccess(result);
					} else {
						onGtListener.onFailure("no challenge");
					}
				}
			}
		});
		setContentView(verify);
		setOnCancelListener(new OnCancelListener() {
			public void onCancel(android.content.DialogInterface dialog) {
				if (gtListener != null) {
					gtListener.gtCallClose();
				}
				if (onGtListener != null) {
					onGtListener.onCloseClick();
				}
			}
		});
	}

	public void setGtListener(GtListener listener) {
		gtListener = listener;
	}

	public void setGtListener(OnGtListener listener) {
		onGtListener = listener;
	}

	@Override
	public void show() {
		super.show();
		if (gtListener != null) {
			gtListener.gtCallReady(true);
		}
	}

	private String result() {
		if (challenge == null) {
			return null;
		}
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest(challenge.getBytes("UTF-8"));
			String validate = String.format("%032x", new BigInteger(1, md5));
			return new JSONObject().put("geetest_challenge", challenge).put("geetest_validate", validate)
					.put("geetest_seccode", validate + "|jordan").toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
