/*
 * Sends one POST with a JSON or XML body over http or https and returns the whole response as an
 * in-memory UTF-8 reader. The constructor builds a TLS context whose trust store holds only three
 * embedded root certificates, and this context sits behind a PinnedTrustManager. openConnection
 * applies that context and a PinnedHostnameVerifier to https connections. post() checks its
 * inputs, writes the body, checks the status and buffers the response, and on every exit path it
 * calls closeStreams to release the writer, streams and connection held in fields. Failures
 * surface as VipException codes, and each instance serves a single post() because the url is
 * cleared after sending.
 */
package app.http;

import app.crypto2.CipherHelper;
import app.push2.VipException;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class PinnedHttpPost {
	/**
	 * Stream and connection handles live in fields rather than locals, so closeStreams can release
	 * whichever of them post() managed to open before it returned or failed.
	 */
	private Writer writer = null;
	private OutputStream outputStream = null;
	private Reader reader = null;
	private BufferedReader bufferedReader = null;
	private DataInputStream inputStream = null;
    /**
     * Built once in the constructor and reused by openConnection, which rebuilds it only if it is
     * null.
     */
    SSLContext sslContext = null;

	private HttpURLConnection connection = null;
	private String url;
	private String body;
	/**
	 * Chooses the content headers and how body and response are handled: true sends UTF-8 bytes
	 * and reads lines, false writes through a writer and reads exactly Content-Length bytes.
	 */
	private boolean json;
	
	/**
	 * Building the TLS context here means an unparsable embedded certificate or a missing
	 * algorithm fails construction with a VipException instead of failing inside post().
	 */
	public PinnedHttpPost(String url, String body, boolean json) throws VipException {
		this.url = url;
		this.body = body;
		this.json = json;
		sslContext = createSslContext();
	}
	
	/**
	 * Returns null for a null or blank string without throwing; otherwise base64-decodes the text
	 * and parses the bytes as one X.509 certificate. A parse failure is rethrown as a new
	 * CertificateException with the original as its cause, which createSslContext maps to
	 * E_FAILED_TO_VERIFY_ROOTCERT.
	 */
	private static X509Certificate parseCertificate(String certificateEncoded, CertificateFactory certificateFactory) throws IOException, CertificateException {
		try {
			if (null == certificateEncoded || certificateEncoded.trim().isEmpty())
				return null;
			byte[] decodedCertificate = new CipherHelper().decodeBase64(certificateEncoded);
			InputStream in = new ByteArrayInputStream(decodedCertificate);
			return (X509Certificate)certificateFactory.generateCertificate(in);
		} catch (CertificateException ex) {
			throw new CertificateException(ex);
		}
	}
	
	/**
	 * Prepares a POST connection with a 30 s read timeout but does not connect; the network
	 * connect happens later, when post() asks for the output stream.
	 */
	private void openConnection(String sendUrl) throws IOException, VipException {
		java.net.URL url = new java.net.URL(sendUrl);
		java.net.URLConnection basicConnection = url.openConnection();
		// The plain connection is passed through Firebase Performance instrumentation, and the
		// result is stored in the field so post() and closeStreams both work on it.
		connection = (HttpURLConnection) com.google.firebase.perf.network.FirebasePerfUrlConnection.instrument(basicConnection);
		
		connection.setDoOutput(true);
		connection.setDoInput(true);
		connection.setAllowUserInteraction(true);
		connection.setRequestMethod("POST");
		connection.setReadTimeout(30000);
		
		// Pinning applies to https; a plain http address is the local stand-in that the settings
		// point at.
		if (connection instanceof HttpsURLConnection) {
			HttpsURLConnection httpsConnection = (HttpsURLConnection) connection;
			PinnedHostnameVerifier verifier = new PinnedHostnameVerifier();
			// The verifier receives only the host part of sendUrl, without scheme, port or path.
			verifier.setHost(url.getHost());
			httpsConnection.setHostnameVerifier(verifier);
			// Normally the context from the constructor is reused; this rebuild runs only when the
			// field is null.
			if (sslContext == null)
				sslContext = createSslContext();
			httpsConnection.setSSLSocketFactory(sslContext.getSocketFactory());
		}
	}
	
	/**
	 * Closes each handle in turn and ignores close errors, so one failure cannot stop the rest.
	 * Each field is nulled, so a second call does nothing. The reader returned by post() is left
	 * open, since it reads from memory.
	 */
	private void closeStreams() {
		if (writer != null) {
			try {
				writer.close();
			} catch (Exception e) {
			}
			writer = null;
		}
		
		if (outputStream != null) {
			try {
				outputStream.close();
			} catch (Exception e) {
			}
			outputStream = null;
		}
		
		if (connection != null) {
			try {
				connection.disconnect();
			} catch (Exception e) {
			}
			connection = null;
		}
		if (bufferedReader != null) {
			try {
				bufferedReader.close();
			} catch (Exception e) {
			}
			bufferedReader = null;
		}		
		
		if (inputStream != null) {
			try {
				inputStream.close();
			} catch (Exception e) {	
			}
			inputStream = null;
		}
	}
	
	/**
	 * Error mapping: a VipException passes through unchanged, an IOException becomes E_NET_IO, a
	 * SecurityException becomes E_NO_INTERNET_PERMISSION and any other Exception becomes
	 * E_NET_GENERAL, and the finally block closes connection resources in every case.
	 */
	public Reader post() throws VipException, IOException {
		try {
			// A null url also covers a repeated call, because url is cleared after the first send.
			if (url == null) {
				throw new VipException(VipException.ErrorCode.E_NET_INVALID_PARAMETER);
			}
			if (body == null) {
				throw new VipException(VipException.ErrorCode.E_NET_INVALID_PARAMETER);
			}
			openConnection(url);
			connection.setDoOutput(true);
			connection.setRequestProperty("Cache-Control", "no-cache");
			// Setting the connect timeout here still takes effect because the connection is only
			// established by getOutputStream below.
			connection.setConnectTimeout(30000);
			if (json) {
				connection.setRequestProperty("Content-Type", "application/json");
				connection.setRequestProperty("Accept",	"application/json");
			} else {
				connection.setRequestProperty("Content-Type", "text/xml");
			}
			outputStream = connection.getOutputStream();
			if (json) {
                // JSON goes out as raw UTF-8 bytes; the XML branch uses an OutputStreamWriter with
                // no charset given, so the platform default encodes it.
                outputStream.write(body.getBytes("utf-8"));
			} else {
                writer = new OutputStreamWriter(outputStream);
                writer.write(body);
                writer.flush();
            }
			// After this, any further post() on the same instance throws E_NET_INVALID_PARAMETER.
			url = null;
			int result = connection.getResponseCode();
			// Only 200 to 299 pass. A 302 is reported as E_NET_GOT_REDIRECT, and any other status,
			// for example 301 or 404, as E_NET_BAD_HTTP_RESULT.
			if (result < HttpURLConnection.HTTP_OK || 299 < result) {
				if (result == HttpURLConnection.HTTP_MOVED_TEMP) {
					throw new VipException(VipException.ErrorCode.E_NET_GOT_REDIRECT);
				} else {
					throw new VipException(VipException.ErrorCode.E_NET_BAD_HTTP_RESULT);
				}
			}
			// Opened only after the status check, so error responses never reach the reading code
			// below.
			inputStream = new DataInputStream(connection.getInputStream());	
			byte[] responseData;
			if (json) {
				bufferedReader = new BufferedReader(new InputStreamReader(inputStream,  "utf-8"));
				StringBuilder responseStrBuilder = new StringBuilder();

				String responseLine;
				// readLine strips line terminators, so a body holding the lines "a" and "b"
				// becomes "ab".
				while ((responseLine = bufferedReader.readLine()) != null) {
					responseStrBuilder.append(responseLine + "");
				}
				String responseText = responseStrBuilder.toString();
				// An empty body is rejected as E_NET_NO_RSP_DATA, and so is one made only of line
				// breaks, since each yields an empty line.
				if (responseText == null || responseText.equals("")) {
					throw new VipException(VipException.ErrorCode.E_NET_NO_RSP_DATA);
				}
				responseData = responseText.getBytes();
			} else {
                // Needs a declared Content-Length: a missing one (-1) or 0 gives
                // E_NET_NO_RSP_DATA. readFully then requires exactly that many bytes, and an early
                // end of stream raises EOFException, which becomes E_NET_IO.
                int length = connection.getContentLength();
                if (length <= 0) {
                    throw new VipException(VipException.ErrorCode.E_NET_NO_RSP_DATA);
                }
                responseData = new byte[length];
                inputStream.readFully(responseData);
            }
			// Serving the response from a memory copy keeps the returned reader usable after
			// closeStreams disconnects the connection in finally.
			ByteArrayInputStream bais = new ByteArrayInputStream(responseData,0,responseData.length);
			reader = null;
            reader = new InputStreamReader(bais, "UTF-8");
            return reader;
		} catch (VipException ve) {
			ve.printStackTrace();
			throw ve;
		} catch (IOException e) {
			e.printStackTrace();
			throw new VipException(VipException.ErrorCode.E_NET_IO, e);
		} catch (SecurityException se) {
			throw new VipException(VipException.ErrorCode.E_NO_INTERNET_PERMISSION, se);
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new VipException(VipException.ErrorCode.E_NET_GENERAL, ex);
		} finally {
			closeStreams();
		}
	}
	
    /**
     * Trusts only the three embedded root certificates. keyStore.load(null) creates an empty
     * store, the roots are added under fixed aliases, and the default-algorithm trust manager
     * factory is initialised from that store. The first X509TrustManager the factory yields is
     * wrapped in PinnedTrustManager, which becomes the context's only trust manager.
     */
    public SSLContext createSslContext() throws VipException {

        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X509");
			X509Certificate verisignG5Certificate = parseCertificate("MIIE0zCCA7ugAwIBAgIQGNrRniZ96LtKIVjNzGs7SjANBgkqhkiG9w0BAQUFADCByjELMAkGA1UEBhMCVVMxFzAVBgNVBAoTDlZlcmlTaWduLCBJbmMuMR8wHQYDVQQLExZWZXJpU2lnbiBUcnVzdCBOZXR3b3JrMTowOAYDVQQLEzEoYykgMjAwNiBWZXJpU2lnbiwgSW5jLiAtIEZvciBhdXRob3JpemVkIHVzZSBvbmx5MUUwQwYDVQQDEzxWZXJpU2lnbiBDbGFzcyAzIFB1YmxpYyBQcmltYXJ5IENlcnRpZmljYXRpb24gQXV0aG9yaXR5IC0gRzUwHhcNMDYxMTA4MDAwMDAwWhcNMzYwNzE2MjM1OTU5WjCByjELMAkGA1UEBhMCVVMxFzAVBgNVBAoTDlZlcmlTaWduLCBJbmMuMR8wHQYDVQQLExZWZXJpU2lnbiBUcnVzdCBOZXR3b3JrMTowOAYDVQQLEzEoYykgMjAwNiBWZXJpU2lnbiwgSW5jLiAtIEZvciBhdXRob3JpemVkIHVzZSBvbmx5MUUwQwYDVQQDEzxWZXJpU2lnbiBDbGFzcyAzIFB1YmxpYyBQcmltYXJ5IENlcnRpZmljYXRpb24gQXV0aG9yaXR5IC0gRzUwggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQCvJAgIKXo1nmAMqudLO07cfLw8RRy7K+D+KQL5VwijZIUVJ/XxrcgxiV0i6CqqpkKzj/i5Vbext0uz/o9+B1fs70PbZmIVYc9gDaTY3vjgw2IIPVQT60nKWVSFJuUrjxuf6/WhkcIzSdhDY2pSS9KP6HBRTdGJaXvHcPaz3BJ023tdS1bTlr8Vd6Gw9KIl8q8ckmcY5fQGBO+QueQA5N06tRn/Arr0PO7gi+s3i+z016zy9vA9r911kTMZHRxAy3QkGSGT2RT+rCpSx4/VBEnkjWNHiDxpg8v+R70rfk/Fla4OndTRQ8Bnc+MUCH7lP59zuDMKz10/NIeWiu5T6CUVAgMBAAGjgbIwga8wDwYDVR0TAQH/BAUwAwEB/zAOBgNVHQ8BAf8EBAMCAQYwbQYIKwYBBQUHAQwEYTBfoV2gWzBZMFcwVRYJaW1hZ2UvZ2lmMCEwHzAHBgUrDgMCGgQUj+XTGoasjY5rw8+AatRIGCx7GS4wJRYjaHR0cDovL2xvZ28udmVyaXNpZ24uY29tL3ZzbG9nby5naWYwHQYDVR0OBBYEFH/TZafC3ey78DAJ80M5+gKvMzEzMA0GCSqGSIb3DQEBBQUAA4IBAQCTJEowX2LP2BqYLz3q3JktvXf2pXkiOOzEp6B4Eq1iDkVwZMXnl2YtmAl+X6/WzChl8gGqCBpH3vn5fJJaCGkgDdk+bW48DW7Y5gaRQBi5+MHt39tBquCWIMnNZBU4gcmU7qKEKQsTb47bDN0lAtukixlE0kF6BWlKWE9gyn6CagsCqiUXObXbf+eEZSqVir2G3l6BFoMtEMze/aiCKm0oHw0LxOXnGiYZ4fQRbxC1lfznQgUy286dUV4otp6F01vvpX1FQHKOtw5rDgb7MzVIcbidJ4vEZV8NhnacRHr2lVz2XTIIM6RUthg/aFzyQkqFOFSDX9HoLPKsEdao7WNq", certificateFactory);
			X509Certificate digicertGlobalRootG2Certificate = parseCertificate("MIIDjjCCAnagAwIBAgIQAzrx5qcRqaC7KGSxHQn65TANBgkqhkiG9w0BAQsFADBhMQswCQYDVQQGEwJVUzEVMBMGA1UEChMMRGlnaUNlcnQgSW5jMRkwFwYDVQQL"+
			        "ExB3d3cuZGlnaWNlcnQuY29tMSAwHgYDVQQDExdEaWdpQ2VydCBHbG9iYWwgUm9vdCBHMjAeFw0xMzA4MDExMjAwMDBaFw0zODAxMTUxMjAwMDBaMGExCzAJBgNVBAYT"+
			        "AlVTMRUwEwYDVQQKEwxEaWdpQ2VydCBJbmMxGTAXBgNVBAsTEHd3dy5kaWdpY2VydC5jb20xIDAeBgNVBAMTF0RpZ2lDZXJ0IEdsb2JhbCBSb290IEcyMIIBIjANBgkq"+
			        "hkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAuzfNNNx7a8myaJCtSnX/RrohCgiN9RlUyfuI2/Ou8jqJkTx65qsGGmvPrC3oXgkkRLpimn7Wo6h+4FR1IAWsULecYxpsMNzaHxmx"+
			        "1x7e/dfgy5SDN67sH0NO3Xss0r0upS/kqbitOtSZpLYl6ZtrAGCSYP9PIUkY92eQq2EGnI/yuum06ZIya7XzV+hdG82MHauVBJVJ8zUtluNJbd134/tJS7SsVQepj5Wz"+
			        "tCO7TG1F8PapspUwtP1MVYwnSlcUfIKdzXOS0xZKBgyMUNGPHgm+F6HmIcr9g+UQvIOlCsRnKPZzFBQ9RnbDhxSJITRNrw9FDKZJobq7nMWxM4MphQIDAQABo0IwQDAPBgNV"+
			        "HRMBAf8EBTADAQH/MA4GA1UdDwEB/wQEAwIBhjAdBgNVHQ4EFgQUTiJUIBiV5uNu5g/6+rkS7QYXjzkwDQYJKoZIhvcNAQELBQADggEBAGBnKJRvDkhj6zHd6mcY1Yl9"+
			        "PMWLSn/pvtsrF9+wX3N3KjITOYFnQoQj8kVnNeyIv/iPsGEMNKSuIEyExtv4NeF22d+mQrvHRAiGfzZ0JFrabA0UWTW98kndth/Jsw1HKj2ZL7tcu7XUIOGZX1NGFdto"+
			        "m/DzMNU+MeKNhJ7jitralj41E6Vf8PlwUHBHQRFXGU7Aj64GxJUTFy8bJZ918rGOmaFvE7FBcf6IKshPECBV1/MUReXgRPTqh5Uykw7+U0b6LJ3/iyK5S9kJRaTepLiaWN0b"+
			        "fVKfjllDiIGknibVb63dDcY3fe0Dkhvld1927jyNxF1WW6LZZm6zNTflMrY=", certificateFactory);
			X509Certificate digicertGlobalRootCertificate = parseCertificate("MIIDrzCCApegAwIBAgIQCDvgVpBCRrGhdWrJWZHHSjANBgkqhkiG9w0BAQUFADBhMQswCQYDVQQGEwJVUzEVMBMGA1UEChMMRGlnaUNlcnQgSW5jMRkwFwYDVQQLExB3d3cuZGlnaWNlcnQu"+
			        "Y29tMSAwHgYDVQQDExdEaWdpQ2VydCBHbG9iYWwgUm9vdCBDQTAeFw0wNjExMTAwMDAwMDBaFw0zMTExMTAwMDAwMDBaMGExCzAJBgNVBAYTAlVTMRUwEwYDVQQKEwxEaWdpQ2Vy"+
			        "dCBJbmMxGTAXBgNVBAsTEHd3dy5kaWdpY2VydC5jb20xIDAeBgNVBAMTF0RpZ2lDZXJ0IEdsb2JhbCBSb290IENBMIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA"+
			        "4jvhEXLeqKTTo1eqUKKPC3eQyaKl7hLOllsBCSDMAZOnTjC3U/dDxGkAV53ijSLdhwZAAIEJzs4bg7/fzTtxRuLWZscFs3YnFo97nh6Vfe63SKMI2tavegw5BmV/Sl0fvBf4"+
			        "q77uKNd0f3p4mVmFaG5cIzJLv07A6Fpt43C/dxC//AH2hdmoRBBYMql1GNXRor5H4idq9Joz+EkIYIvUX7Q6hL+hqkpMfT7PT19sdl6gSzeRntwi5m3OFBqOasv+zbMUZBfH"+
			        "WymeMr/y7vrTC0LUq7dBMtoM1O/4gdW7jVg/tRvoSSiicNoxBN33shbyTApOB6jtSj1etX+jkMOvJwIDAQABo2MwYTAOBgNVHQ8B"+
			        "Af8EBAMCAYYwDwYDVR0TAQH/BAUwAwEB/zAdBgNVHQ4EFgQUA95QNVbRTLtm8KPiGxvDl7I90VUwHwYDVR0jBBgwFoAUA95QNVbRTLtm8KPiGxvDl7I90VUwDQYJKoZIhvcN"+
			        "AQEFBQADggEBAMucN6pIExIK+t1EnE9SsPTfrgT1eXkIoyQY/EsrhMAtudXH/vTBH1jLuG2cenTnmCmrEbXjcKChzUyImZOMkXDiqw8cvpOp/2PV5Adg06O/nVsJ8dWO41P0"+
			        "jmP6P6fbtGbfYmbW0W5BjfIttep3Sp+dWOIrWcBAI+0tKIJFPnlUkiaY4IBIqDfv8NZ5YBberOgOzW6sRBc4L0na4UU+Krk2U886UAb3LujEV0lsYSEY1QSteDwsOoBrp+uv"+
			        "FRTp2InBuThs4pFsiv9kuXclVzDAGySj4dzp30d8tbQkCAUw7C29C79Fv1C5qfPrmAESrciIxpg0X40KPMbp1ZWVbd4=", certificateFactory);

            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null);
            keyStore.setCertificateEntry("Verisign_G5_Root_ca", verisignG5Certificate);
            keyStore.setCertificateEntry("Digicert_Global_Root_G2_ca", digicertGlobalRootG2Certificate);
            keyStore.setCertificateEntry("Digicert_Global_Root_ca", digicertGlobalRootCertificate);

            trustManagerFactory.init(keyStore);

            SSLContext sslContext = SSLContext.getInstance("TLS");

            X509TrustManager x509TrustManager = null;
            // The factory may return several trust managers; only the first X509 one is kept, and
            // the loop stops there.
            for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    x509TrustManager = (X509TrustManager)trustManager;
                    break;
                }
            }
            PinnedTrustManager pinnedTrustManager = new PinnedTrustManager(x509TrustManager);
            sslContext.init(null, new TrustManager[]{pinnedTrustManager}, null);

            return sslContext;
        } catch (NoSuchAlgorithmException e) {
            throw new VipException(VipException.ErrorCode.E_FAILED_TO_VERIFY_ROOTCERT, e);
        } catch (IOException e) {
            throw new VipException(VipException.ErrorCode.E_NET_IO, e);
        } catch (KeyStoreException e) {
            throw new VipException(VipException.ErrorCode.E_FAILED_TO_VERIFY_ROOTCERT, e);
        } catch (KeyManagementException e) {
            throw new VipException(VipException.ErrorCode.E_FAILED_TO_VERIFY_ROOTCERT, e);
        } catch (CertificateException e) {
            throw new VipException(VipException.ErrorCode.E_FAILED_TO_VERIFY_ROOTCERT, e);
        }
    }
}
