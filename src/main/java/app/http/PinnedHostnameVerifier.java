package app.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * setHost must be called before use, because verify ignores the requested hostname and checks only
 * the configured host.
 */
public class PinnedHostnameVerifier implements HostnameVerifier {

	private String host;

	public PinnedHostnameVerifier() {
	}

	public void setHost(String host) {
		this.host = host;
	}

	/*
	 * Checks the session against the configured host instead of the requested one.
	 */
	@Override
	public boolean verify(String hostname, SSLSession session) {
		HostnameVerifier hv = HttpsURLConnection.getDefaultHostnameVerifier();
		return hv.verify(host, session);
	}

}
