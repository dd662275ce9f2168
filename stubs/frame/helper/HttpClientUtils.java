// Stand-in for the script engine (a host program, not served by any registry): a plain HTTP POST with a callback.
package frame.helper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpClientUtils {
	public interface OnRequestCallBack {
		void onSuccess(String result);
		void onError(String result);
	}

	private static final HttpClientUtils instance = new HttpClientUtils();

	public static HttpClientUtils getInstance() { return instance; }

	/** Posts the body as UTF-8 text; a 2xx answer goes to onSuccess, anything else to onError. */
	public void post(String url, String body, OnRequestCallBack callBack) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			c.setConnectTimeout(10000);
			try (OutputStream out = c.getOutputStream()) { out.write(body.getBytes(StandardCharsets.UTF_8)); }
			int code = c.getResponseCode();
			InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			if (in != null) { in.transferTo(answer); in.close(); }
			String text = answer.toString("UTF-8");
			if (code / 100 == 2) callBack.onSuccess(text); else callBack.onError(text);
		} catch (Exception e) {
			callBack.onError(e.toString());
		}
	}
}
