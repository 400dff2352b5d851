package app.push2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.Reader;

import app.push2.VipException.ErrorCode;
import app.crypto2.CipherHelper;
import app.http.OtpToken;
import app.http.PinnedHttpPost;
import app.http.ServerTimeExchange;
import app.http.SharedSecretParser;
import app.http.SharedSecretParser2;
import app.http.SharedSecretRequest;

public class CredentialProvisioner
{
	/**
	 * Used by provisionAuthSign; provisionAsync takes any https URL.
	 */
	private static final String defaultUrl = ServiceUrls.provisionUrl;

	/**
	 * Obtain the server's time. Used for computing an offset to the client's time.
	 * @param url - the url to connect to, which is usually the credential provisioning endpoint.
	 * @return the server's time in milliseconds relative to the epoch.
	 * @throws VipException
	 */
	private static long fetchServerTime(String url) throws VipException	{
		try	{
			ServerTimeExchange serverTime = new ServerTimeExchange();
			String request = serverTime.buildRequest();
			Reader response = new PinnedHttpPost(url, request, false).post();
			serverTime.parse(response);
			return serverTime.getServerTime();
		}
		catch(IOException e) {
			// I/O error
			throw new VipException(ErrorCode.E_NET_IO, e);
		}
		catch(VipException e) {
			// already a VIP exception
			throw e;
		}
		catch(Exception e) {
			// everything else
			throw new VipException(ErrorCode.E_NET_GENERAL, e);
		}
	}

	/**
	 * Create a Credential from the OTP parameters as parsed from the XML.
	 *
	 * @param context
	 *            the Context to generate the Credential inside.
	 * @param otp
	 *            the OTP block to read parameters from.
	 * @param provisionUrl
	 *            the URL the credential was provisioned from.
	 * @param protocol
	 *            the protocol that selects the kind of credential.
	 * @return the generated Credential.
	 * @throws VipException
	 */
	private static Credential createCredential( Context context, OtpToken otp, String provisionUrl, ProtocolType protocol ) throws VipException {
		// The decrypted secret is put back into otp so each credential constructor can re-encrypt
		// it with its own key. Non-VipException failures become E_CRYPTO_NEW_CREDENTIAL_GENERAL.
		try {
			CipherHelper crypto = new CipherHelper();
			byte[] secret = crypto.decryptSecret(otp);
			/* Should not wipe secret this early as the Credential Constructor needs to re-encrypt the secret. */
			otp.setSecret(secret);
			Credential cred = null;
			// Any protocol other than AUTH, EVENT and AUTH_SIGN gets a VipCredential2.
			switch(protocol) {
			case AUTH:
				cred = new CredentialRecord(context, otp, provisionUrl);
				break;
			case EVENT:
				cred = new EventCredential(context, otp, provisionUrl);
				break;
			case AUTH_SIGN:
				cred = new PushCredential(context, otp, provisionUrl);
				break;
			default:
				cred = new VipCredential2(context, otp, provisionUrl);
				break;
			}
			return cred;
		} catch (VipException e) {
			throw e;
		} catch (Exception e) {
			throw new VipException(ErrorCode.E_CRYPTO_NEW_CREDENTIAL_GENERAL, e);
		}
	}

	/**
	 * Requests a shared secret from the server. The shared secret is then used
	 * to create a Credential.
	 *
	 * @param context
	 *            the Context to provision the Credential inside.
	 * @param url
	 *            the URL of the provisioning server.
	 * @param deviceId
	 *            the device identifier.
	 * @param pushToken
	 *            the push token.
	 * @param protocol
	 *            the protocol to provision the credential for.
	 *
	 * @return an instance of Credential
	 * @throws VipException
	 */
	private static Credential provisionCredential(Context context, String url, String deviceId, String pushToken, ProtocolType protocol) throws VipException {
		// Builds the shared-secret request, posts it, parses the token, sets its counter to the
		// server time in milliseconds and creates the credential. A NumberFormatException from the
		// epoch becomes E_NET_GENERAL.
		try {
			// Build the request string.
			SharedSecretRequest ssRequest = new SharedSecretRequest(pushToken, deviceId);
			ssRequest.setOcraSuite(protocol.toString());
			String requestString = ssRequest.toXml();

			// Send request. Receive response.
			Reader reader = new PinnedHttpPost(url, requestString, false).post();

			// parse the response by creating an object of
			// SharedSecretParser
			OtpToken otp = null;
			// AUTH_SIGN contains "AUTH", so it is parsed by SharedSecretParser, like AUTH and
			// EVENT.
			if (!protocol.toString().contains("AUTH") && !protocol.toString().contains("EVENT"))
				otp = new SharedSecretParser2(ssRequest.getRequestId(), pushToken);
			else
				otp = new SharedSecretParser(ssRequest.getRequestId(), pushToken);
			otp.loadFrom(reader, protocol.toString());
			// Read here as server epoch seconds; null means the response carried none.
			String epoch = otp.getUserId();
			long timeOffset = 0;
			if (epoch == null) {
				// failure to get server time from OTP - get it from server
				timeOffset = fetchServerTime(url);
			}
			else {
				// Seconds to milliseconds: "1234567890" becomes 1234567890000.
				timeOffset = Long.parseLong(epoch + "000");
			}
			// Holds the server time in milliseconds, not a difference between clocks.
			otp.setCounter(timeOffset);

			return createCredential(context, otp, url, protocol);
		}
		catch(IOException e) {
			// I/O error
			throw new VipException(ErrorCode.E_NET_IO, e);
		}
		catch(VipException e) {
			// already a VIP exception
			throw e;
		}
		catch(Exception e) {
			// everything else
			throw new VipException(ErrorCode.E_NET_GENERAL, e);
		}
	}

	/**
	 * Create a new notification credential on the default provisioning server.
	 * @param context the Android context to create the object from.
	 * @param listener the listener that receives the credential provisioning result.
	 * @param pushToken the push Token.
	 * @param deviceId Device identifier, which is used to uniquely identify the mobile device.
	 * @throws VipException
	 */
	public static void provisionAuthSign(Context context, ProvisionListener listener, String pushToken, String deviceId) throws VipException {
		provisionAsync(context,listener, pushToken, deviceId, defaultUrl, ProtocolType.AUTH_SIGN);
	}
	/**
	 * Creates a Credential asynchronously in a separate thread and provides the
	 * ProvisionListener with the thread execution results.
	 *
	 * @param context
	 *            the Context to provision the Credential inside.
	 * @param listener
	 *            the ProvisionListener object to report to after the thread's
	 *            execution completes.
	 * @param pushToken
	 *            the push token.
	 * @param deviceId
	 *            the device identifier.
	 * @param url
	 *            the https URL of the provisioning server.
	 * @param protocol
	 *            the protocol to provision the credential for.
	 * @throws VipException
	 */
	public static void provisionAsync(Context context, ProvisionListener listener, String pushToken, String deviceId, String url, ProtocolType protocol)
			throws VipException {
		// Check parameters
		if (deviceId == null || pushToken == null || protocol == null || listener == null || url == null || pushToken.isEmpty() || deviceId.isEmpty() || url.isEmpty() || !(url.startsWith("https://") || url.startsWith("http://localhost:"))) {
			// All parameters should not be empty or null
			// And the URL protocol should be https, but for the local stand-in that the settings point at
			throw new VipException(ErrorCode.E_GENERAL_PARAMETER_INVALID);
		} else {
			Looper looper = Looper.getMainLooper();
			boolean mainThreadCall = Thread.currentThread() == looper.getThread();
			// A main-thread caller gets its callback posted back to the main looper; any other
			// caller gets it on the provisioning thread.
			Handler handler = mainThreadCall ? new Handler(looper) : null;
			ProvisionThread p = new ProvisionThread(context, listener, handler, pushToken, deviceId, url, protocol);
			// Returns at once; the result arrives only through the listener.
			p.start();
		}
	}

	/**
	 * Simple Thread object for creating a credential.
	 */
	private static class ProvisionThread extends Thread
	{
		/**
		 * Constructor for ProvisionThread class. Backs up method parameters as
		 * object properties for later use.
		 */
		public ProvisionThread(Context context,
							   ProvisionListener callback,
							   Handler handler,
							   String pushToken,
							   String deviceId,
							   String url,
							   ProtocolType protocol)
		{
			this.context = context;
			this.callback = callback;
			this.handler = handler;
			this.pushToken = pushToken;
			this.deviceId = deviceId;
			this.url = url;
			this.protocol = protocol;
		}

		/**
		 * Call the callback function
		 * @param c
		 * @param e
		 */
		private void notifyResult(final Credential c,
									final VipException e)
		{
			if (this.handler != null)
			{
				// Copied into a final local for the anonymous Runnable.
				final ProvisionListener callback = this.callback;
				this.handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						callback.onComplete(e, c);
					}
				});
			}
			else
			{
				this.callback.onComplete(e, c);
			}
		}

		@Override
		public void run()
		{
			// Exactly one of e and c is non-null when notifyResult runs, because
			// provisionCredential wraps every other Exception in a VipException.
			VipException e = null;
			Credential c = null;
			try {
				c = provisionCredential(this.context, this.url, this.deviceId, this.pushToken, this.protocol);
			}
			catch (VipException pe) {
				e = pe;
			}
			notifyResult(c, e);
		}

		private Context context;
		private ProvisionListener callback;
		private final Handler handler;
		final String pushToken;
		final String deviceId;
		final String url;
		final ProtocolType protocol;
	}
}
