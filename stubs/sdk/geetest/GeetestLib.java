// Stand-in for the Geetest captcha SDK's client: asks the app's captcha URL for a challenge
// ({"success":1,"gt":...,"challenge":...}).
package geetest;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

public class GeetestLib {
	private String captchaURL, validateURL, captcha, challenge;

	public void setCaptchaURL(String url) {
		captchaURL = url;
	}

	public void setValidateURL(String url) {
		validateURL = url;
	}

	public boolean startCaptcha() {
		try {
			InputStream in = new URL(captchaURL).openStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			in.close();
			JSONObject json = new JSONObject(out.toString("UTF-8"));
			captcha = json.optString("gt");
			challenge = json.optString("challenge");
			return json.optInt("success") == 1 && challenge.length() > 0;
		} catch (Exception e) {
			return false;
		}
	}

	public String getCaptcha() {
		return captcha;
	}

	public String getChallenge() {
		return challenge;
	}

	public void refresh() {
		captcha = challenge = null;
	}
}
