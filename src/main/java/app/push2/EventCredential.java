package app.push2;

import android.content.Context;

import java.io.IOException;
import java.io.Reader;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import app.push2.VipException.ErrorCode;
import app.crypto2.CipherHelper;
import app.crypto2.CryptoApi;
import app.crypto2.DeviceId;
import app.http.OtpToken;
import app.http.PinnedHttpPost;
import app.http.ServerTimeExchange;
import app.http.SetTokenAttributesParser;
import app.storage3.VipDataStore;

/**
 * @brief EventCredential class represents an event based credential
 */
public class EventCredential implements app.push2.Credential, Serializable
{
	// Instance members
	private String credentialId = null;		// credential serial number.
	private String credentialType = null;	// string type of credential.
	private String version = null; 			// credential object version.
	private String requestId = null; 		// nonce for calls to set_token.
	private int securityCodeLength = 0;		// length of the security code to display.
	
	private byte[] secret = null;			// the encrypted credential secret.
	/**
	 * Not serialized, so a deserialized instance has a null context until toJson supplies one;
	 * buildProofData reads this field and deriveKey rejects null.
	 */
	private transient Context context = null;		// The context from which the credential is constructed.
	
	/**
	 * Local minus server, so positive when the local clock is ahead: local 1,000,500 ms against
	 * server 1,000,000 ms gives 500.
	 */
	private long timeOffset = 0L; 			// the time offset (milliseconds) between the local clock and the server clock.
	private long eventCount = 0L;			// the initial event count store by the server.
	
	private String provisionUrl = null;		// the provisioning URL that was used to provision this credential - also used to fetch the server time.
	
	// The instance will generate a STR by itself
	private byte[] strValue = null;
	/**
	 * Both stay null when built without a context. strValue is appended to the device-derived key,
	 * and strSval is the third argument to every encryptCbc/decryptCbc of the secret and of the
	 * stored JSON.
	 */
	private byte[] strSval = null;
	
	/**
	 * @brief Constructor of EventCredential given an OtpToken object.
	 * @param context - the android Context object used to construct this credential.
	 * @param credential - the OtpToken object to copy the information from.
	 * @param provision_url - the provisioning URL.
	 * @throws VipException
	 */
	public EventCredential(android.content.Context context, OtpToken credential, String provision_url)
	throws VipException
	{
		this.provisionUrl = provision_url;
		this.credentialId = credential.getSerial();
		byte[] _secret = credential.getSecret();
		// The token's fields are reused: getOtpValue gives the type, getFlags the code length and
		// getExpiry the event count.
		this.credentialType = credential.getOtpValue();
		this.securityCodeLength = credential.getFlags();
		this.version = "3.0";
		this.context  = context;
		this.eventCount = credential.getExpiry();
		// Called only after every field above has been read; _secret is still used below.
		credential.reset();
		
		// Now construct NEW STR
		if (this.context == null) {
			// Without a context no device-bound key can be built, so the secret is kept as given
			// and strValue and strSval stay null. The set_token call below then fails in
			// deriveKey, which rejects a null context.
			this.secret = new byte[_secret.length];
			System.arraycopy(_secret, 0, this.secret, 0, _secret.length);
		} else {
			CryptoApi crypto = new CipherHelper();
			byte _strSval[] = new byte[16];
			byte _strValue[] = new byte[16];
			SecureRandom rnd = null;
			// Falls back to the default SecureRandom when SHA1PRNG is not available.
			try { rnd = SecureRandom.getInstance("SHA1PRNG"); 
			} catch (NoSuchAlgorithmException e1) { 
				rnd = new SecureRandom(); 
			}
			rnd.nextBytes(_strValue);
	        rnd.nextBytes(_strSval);
	        
	    	// Key layout is the bytes of _did[1] followed by the 16 strValue bytes, e.g. a 40-byte
	    	// _did[1] gives a 56-byte key. encryptPayload, decryptPayload and deriveKey rebuild
	    	// this same layout, so changing it here leaves the secret undecryptable there.
	    	String _did[] = new DeviceId(context).buildIdentifiers(_strValue);
	    	byte[] _key = new byte[_did[1].getBytes().length + _strValue.length];
	    	System.arraycopy(_did[1].getBytes(), 0, _key, 0, _did[1].getBytes().length);
	    	for (int i=0; i<_strValue.length; i++) {
	    		_key[_did[1].getBytes().length + i] = _strValue[i];
	    	}
	    	// create a temporary copy of the secret for encryption.
	    	byte[] tsecret = new byte[_secret.length];
	    	System.arraycopy(_secret, 0, tsecret, 0, _secret.length);
	        // Encrypts a copy; both temporary buffers are wiped once the ciphertext has been
	        // copied out.
	        byte[] cipher = crypto.encryptCbc(tsecret, _key, _strSval);
			this.secret = new byte[cipher.length];
			System.arraycopy(cipher, 0, this.secret, 0, cipher.length);
			this.strValue = _strValue;
			this.strSval = _strSval;
			wipe(_key);
			wipe(tsecret);
		}
    	// Runs last because the proof of possession needs the encrypted secret, strValue and
    	// strSval set above.
    	syncTimeAndSetToken(null);
	}
	
	/**
	 * Sends SetTokenAttributes with an HMAC proof of possession and records version info on
	 * success. Returns true or throws. Synchronized because requestId is instance state that
	 * buildProofData also reads.
	 */
	@SuppressWarnings("unchecked")
	private synchronized boolean setToken(String clientVersion)
			throws VipException
	{
		boolean result = false;
		HashMap <String,String> properties = new HashMap <String,String> ();
		properties.put("EMBEDDED_CLIENT", "true");
		properties.put("LOCALE", java.util.Locale.getDefault().getLanguage());
		properties.put("SDK_VERSION", "VIP CDK Android 3.0");
		properties.put("OS_VERSION", android.os.Build.VERSION.RELEASE);
		if (clientVersion != null) {
			properties.put("CLIENT_VERSION", clientVersion);
		}

		// Build the SetTokenAttributes XML. 
		StringBuffer outString = new StringBuffer();
		CryptoApi crypto = new CipherHelper();
		// Server time in seconds: with local 1,000,500 ms and timeOffset 500, currTime is 1000.
		long currTime = (System.currentTimeMillis() - this.timeOffset)/1000;
		// Set before the proof is built, so the Id attribute, the proof bytes and the response
		// parser all use the same value.
		this.requestId = generateRequestId();
		// VipException is caught before Exception below, so it passes through without being
		// wrapped again.
		try {
			byte[] proofOfPossessionBytes = buildProofData(currTime);
			if (proofOfPossessionBytes == null) {
				throw new VipException(ErrorCode.E_PUSH_POPCREATION_FAILURE);
			}
			String proofOfPossession = crypto.toText(proofOfPossessionBytes);
			outString.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + "\n");
			outString.append("<SetTokenAttributes xmlns=\"https://schemas.tokens.example/2006/08/tokenservice\"  ");
			outString.append("xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" ");
			outString.append("xsi:schemaLocation=\"https://schemas.tokens.example/2006/08/tokenservice\" ");
			// this attribute identifies the protocol version
			outString.append("Version=\"3.0\" ");
	        // the request id, regenerated for each request.
	        outString.append("Id=\"" + this.requestId + "\">\n");
	
	        outString.append("<TokenId>" + this.credentialId + "</TokenId>");
	        outString.append("<ProofOfPossession algorithm=\"");
      		outString.append("HMAC-SHA256");
	        outString.append("\">");
	        outString.append(proofOfPossession);
	        outString.append("</ProofOfPossession>");
	
	        // Attribute order follows HashMap iteration, not insertion order.
	        Set<String> keys = properties.keySet();
	        for (String key: keys) {
	            outString.append("<Attribute name=\"");
	            outString.append(key);
	            outString.append("\">");
	            outString.append(properties.get(key));
	            outString.append("</Attribute>");
	        }
	
	        outString.append("</SetTokenAttributes>");
	        SetTokenAttributesParser responseHandler = 
	        	new SetTokenAttributesParser(this.requestId);
			// Goes to the management URL, not to provisionUrl.
			Reader response = new PinnedHttpPost(ServiceUrls.managementUrl, outString.toString(), false).post();
	        responseHandler.parse(response);
	        
			// If we get here, set token succeeded.
	        // Now let's store the version information in local storage.
	        storeVersionInfo();
	        
			result = true;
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
			throw new VipException(ErrorCode.E_SETTOKEN_FAILURE, e);
		}
		return result;
	}

	/**
	 * The server time is fetched first because setToken's timestamp is derived from timeOffset.
	 */
	private void syncTimeAndSetToken(String clientVersion)
			throws VipException
	{
		// get the server time first as we'll need it for SetTokenAttributes request
		long serverTime = fetchServerTime(this.provisionUrl);
		this.timeOffset = EventCredential.currentTimeMillis() - serverTime; 

		boolean result = setToken(clientVersion);
		if (result == false) {
			throw new VipException(ErrorCode.E_SETTOKEN_FAILURE);
		}
	}

	/**
	 * @brief Obtain the server's time. Used for computing an offset to the client's time. 
	 * @param url - the url to connect to, which is usually the credential provisioning endpoint.
	 * @return the server's time in milliseconds relative to the epoch.
	 * @throws VipException
	 */
	private long fetchServerTime(String url)
			throws VipException
	{
		try {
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
	 * @brief Helper function to get milliseconds since 00:00:00 UTC on 1 January 1970.
	 * @return the current time in milliseconds.
	 */
	public static long currentTimeMillis()
	{
		return Calendar.getInstance().getTime().getTime();
	}

	/**
	 * @brief Encrypts the secret with the device-bound key.
	 * @param context - the android Context object used to compute the device identifiers.
	 * @param secret - the plain secret to encrypt.
	 * @return the encrypted secret.
	 * @throws VipException 
	 */
	private byte[] encryptPayload(android.content.Context context, byte[] secret) throws VipException {
		DeviceId device = new DeviceId(context);
		String _did[] = device.buildIdentifiers(this.strValue);
		CryptoApi cryptoApi = new CipherHelper();
    	byte[] tkey = new byte[_did[1].getBytes().length + this.strValue.length];
    	System.arraycopy(_did[1].getBytes(), 0, tkey, 0, _did[1].getBytes().length);
    	for (int i=0; i<this.strValue.length; i++) {
    		tkey[_did[1].getBytes().length + i] = this.strValue[i];
    	}
    	// Make a copy of the secret to send to the cipher engine.
    	byte[] tsecret = new byte[secret.length];
    	System.arraycopy(secret, 0, tsecret, 0, secret.length);

    	byte[] cipher = cryptoApi.encryptCbc(tsecret, tkey, this.strSval);
		byte[] t2 = new byte[cipher.length];
		System.arraycopy(cipher, 0, t2, 0, cipher.length);
		return t2;
	}

	/**
	 * Unlike deriveKey, this loads the stored id with readImei before building identifiers. It is
	 * used to re-encrypt secrets written by older versions.
	 */
	private byte[] decryptPayload(android.content.Context context, byte[] cipher) throws VipException {
		if (cipher == null || context == null) {
			throw new VipException(ErrorCode.E_GENERAL_PARAMETER_INVALID);
		}

		CryptoApi cryptoApi = new CipherHelper();

		// compute IMEI/ANDROID ID and the corresponding device hash
		DeviceId device = new DeviceId(context);
		String storedId = device.readImei(context);
		device.setStoredId(storedId);
		String _did[] = device.buildIdentifiers(this.strValue);
		byte[] tkey = new byte[_did[1].getBytes().length + this.strValue.length];
		System.arraycopy(_did[1].getBytes(), 0, tkey, 0, _did[1].getBytes().length);
		for (int i=0; i<this.strValue.length; i++) {
			tkey[_did[1].getBytes().length + i] = this.strValue[i];
		}

		byte[] message = cryptoApi.decryptCbc(cipher, tkey, this.strSval);
		// Only the key is wiped; the returned plaintext belongs to the caller.
		wipe(tkey);	// clean up crypto keys
		return message;
	}

	/**
	 * @brief Format and return the proof data for the credential.
	 * @param timestamp - the time reference for the computation of the HMAC.
	 * @return the byte array containing [ timestamp + requestId + HMAC(timestamp, requestId, credentialId) ]
	 * @throws VipException
	 */
	private byte[] buildProofData(long timestamp)
	throws VipException
	{
		// Layout is 8-byte timestamp, 8-byte requestId, 32-byte HMAC-SHA256 over timestamp,
		// requestId and credentialId. For a 12-character credentialId the HMAC input is 28 bytes
		// and the result 48.
		byte[] returnvalue = null;
		// The decrypted secret must be at least 20 bytes long, or the copy below throws.
		byte[] key = new byte[20];	// the HMAC key is the first 20 bytes of the secret.
		byte[] out = deriveKey(this.context, this.secret);
		System.arraycopy(out, 0, key, 0, key.length);
		CryptoApi crypto = new CipherHelper();
		// ByteBuffer writes big-endian by default.
		ByteBuffer buffer = ByteBuffer.allocate(8);
		buffer.putLong(timestamp);
		byte[] timeBytes = buffer.array();
		// Covers calls made without setToken having set an id first.
		if (this.requestId == null) {
			this.requestId = generateRequestId();
		}
		byte[] requestIdBytes = this.requestId.getBytes();	// 8 bytes
		byte[] credentialIdBytes = this.credentialId.getBytes();
		int segmentSize = timeBytes.length + requestIdBytes.length;
		int len = timeBytes.length + requestIdBytes.length + credentialIdBytes.length;
		int plen = timeBytes.length + requestIdBytes.length + 32;	// Includes 32-byte HMAC-SHA256.

		returnvalue = new byte[plen];
		byte[] tmpbuffer = new byte[len];

		for (int i=0; i<timeBytes.length; i++) {
			tmpbuffer[i] = timeBytes[i];
			returnvalue[i] = timeBytes[i];
		}
		int idx = 0;
		for (int i=timeBytes.length; i<segmentSize; i++) {
			tmpbuffer[i] = requestIdBytes[idx];
			returnvalue[i] = requestIdBytes[idx++];
		}
		idx = 0;
		for (int i=segmentSize; i<len; i++) {
			tmpbuffer[i] = credentialIdBytes[idx++];
		}
		// The MAC is keyed with the first 20 bytes of the secret and covers credentialId, but
		// credentialId itself is not copied into the result.
		byte[] mac = crypto.hmac(key, tmpbuffer, 32);
		idx = 0;
		for (int i=segmentSize; i<plen; i++) {
			returnvalue[i] = mac[idx++];
		}
		return returnvalue;
	}

	/**
	 * @brief Decrypts the secret with the device-bound key.
	 * @param context - the context the credential is constructed from.
	 * @param cipher - the encrypted secret.
	 * @return the decrypted secret
	 * @throws VipException
	 */
	private byte[] deriveKey(android.content.Context context, byte[] cipher)
	throws VipException
	{
		// Returns the decrypted secret. The key is built like the constructor's, from the current
		// identifiers without loading a stored id.
		if (cipher == null || context == null) {
			throw new VipException(ErrorCode.E_GENERAL_PARAMETER_INVALID);
		}
		CryptoApi cryptoApi = new CipherHelper();
		byte[] tkey = null;

		// compute IMEI/ANDROID ID and the corresponding device hash
		if (context != null) {
			String _did[] = new DeviceId(context).buildIdentifiers(this.strValue);
			tkey = new byte[_did[1].getBytes().length + this.strValue.length];
			System.arraycopy(_did[1].getBytes(), 0, tkey, 0, _did[1].getBytes().length);
			for (int i=0; i<this.strValue.length; i++) {
				tkey[_did[1].getBytes().length + i] = this.strValue[i];
			}
			byte[] message = cryptoApi.decryptCbc(cipher, tkey, this.strSval);
			wipe(tkey);	// clean up crypto keys
			return message;
		}
		return null;
	}
	
	/**
	 * @brief Generates a java.lang.String of length 8 containing random decimal digits.
	 * @return the 8-byte java.lang.String.
	 */
	private String generateRequestId()
	{
		long t = 0;
		SecureRandom rnd = new SecureRandom();
		t = rnd.nextLong();
		if (t < 0) {
			t = t * -1;
		}
		// Keep the first 8 digits.
		this.requestId = new String(Long.toString(t)).substring(0, 8);
		return this.requestId;
	}

	/**
	 * @brief Overwrite the sensitive data before freeing the buffers.
	 * @param bytes - the sensitive data stored in a byte array to wipe.
	 */
	private void wipe(byte[] bytes) {
		for (int i = 0; i < bytes.length; i++) {
			byte b = bytes[i];
			bytes[i] = (byte)0;
		}
	}

	/**
	 * @brief Stores some version information for the credential.
	 */
	private void storeVersionInfo() {
		// Keys are prefixed with the SHA-256 hex of credentialId, so each credential's entries
		// stay separate, e.g. "<hex>cdk_version".
		String credentialIdTemp = DeviceId.sha256Hex(this.credentialId);
		String cdkVersionKey = credentialIdTemp + "cdk_version";
		String cdkVersionValue = "3.0";
		VipDataStore.putStoredValue(this.context, cdkVersionKey, cdkVersionValue);
		String osVersionKey = credentialIdTemp + "os_version";
		String osVersionValue = android.os.Build.VERSION.RELEASE;
		VipDataStore.putStoredValue(this.context, osVersionKey, osVersionValue);
	}

	/**
	 * @brief Builds the key used to encrypt the stored credential from the id string and the stored device id.
	 * @param credId - the credential id string (already hashed)
	 * @return the key bytes
	 * @throws VipException
	 */
	private byte[] buildIdKey(String credId)
	throws VipException
	{
		// The key is credId followed by part of the stored id, then hex-decoded. A stored id of 14
		// or more characters adds its first 14; a shorter odd-length one adds all but its last
		// character; any other adds nothing. Appended parts are always even-length, e.g. 64 hex
		// chars plus 14 give 78 chars, or 39 bytes.
		DeviceId device = new DeviceId(this.context);
		String storedId = device.getStoredId();
		StringBuffer strbuffer = new StringBuffer(credId);
		if (storedId != null && !storedId.isEmpty() && storedId.length() > 1) {
			if (storedId.length() >= 14) {
				storedId = storedId.substring(0, 14);
				strbuffer.append(storedId);
			}
			else {
				if ((storedId.length() % 2) != 0) {
					storedId = storedId.substring(0, storedId.length() - 1);
					strbuffer.append(storedId);
				}
			}
		}
		return DeviceId.fromHex(strbuffer.toString());
	}
	
	/**
	 * @brief Creates an EventCredential object from its stored JSON form.
	 * @param context - the context to create the object from.
	 * @param data - the stored JSON form of the credential.
	 * @throws VipException 
	 */
	public EventCredential (android.content.Context context, JSONObject data) throws VipException {
		if (context == null || data == null) {
			throw new VipException(ErrorCode.E_GENERAL_PARAMETER_INVALID);
		}
		this.context  = context;
		
		try {
			// "id" is the already hashed credentialId written by toJson, so it is passed to
			// buildIdKey as is.
			byte[] idKey = buildIdKey(data.getString("id"));
			byte[] sval = DeviceId.fromHex(data.optString("sval"));
			byte[] cipher = DeviceId.fromHex(data.getString("data"));
			CipherHelper crypto = new CipherHelper();
			// The outer "sval" must equal the inner str_sval that encrypted the record.
			byte[] message = crypto.decryptCbc(cipher, idKey, sval);
			if (message == null) {
				throw new VipException(ErrorCode.E_CRYPTO_DECRYPT_SECRET_CIPHER_FAILURE);
			} else {
				JSONObject credential;
				credential = new JSONObject(new String(message, "UTF-8"));
				
				this.credentialId = credential.getString("credentialId");
				this.credentialType = credential.optString("credentialType");
				this.version = credential.optString("version");
				this.securityCodeLength = credential.optInt("securityCodeLength");
				this.secret = DeviceId.fromHex(credential.getString("secret"));
				// timeOffset and requestId are not stored; they restart at 0 and null.
				this.eventCount = credential.optLong("event_count");
				this.strValue = DeviceId.fromHex(credential.optString("str_val"));
				this.strSval = DeviceId.fromHex(credential.optString("str_sval"));
				// Null when prov_url is absent.
				this.provisionUrl = (String)credential.opt("prov_url");
			}
		} catch (JSONException e) {
			throw new VipException(ErrorCode.E_GENERAL_JSON_PARSE_INVALID_FIELD, e);
		} catch (VipException e) {
			throw e;
		} catch (UnsupportedEncodingException e) {
			throw new VipException(ErrorCode.E_CRYPTO_ENCRYPT_SECRET_GENERAL, e);
		} catch (Exception e) {
			throw new VipException(ErrorCode.E_GENERAL_CREDENTIAL_ENCODE, e);
		}
	}
	
	/* (non-Javadoc)
	 * @see app.push2.Credential#getType()
	 */
	@Override
	public String getType()
	{
		return this.credentialType;
	}
	
	/* (non-Javadoc)
	 * @see app.push2.Credential#getCredentialId()
	 */
	@Override
	public String getCredentialId()
	{
		return this.credentialId;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		// Identity depends on credentialId alone; two nulls compare equal.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		EventCredential other = (EventCredential) obj;
		if (this.credentialId == null) {
			if (other.credentialId != null)
				return false;
		} else if (!this.credentialId.equals(other.credentialId))
			return false;
		return true;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Uses only credentialId, matching equals.
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((this.credentialId == null) ? 0 : this.credentialId.hashCode());
		return result;
	}
	
	/**
	 * @brief Returns a JSONObject representing this credential, re-encrypting the secret first if it was stored by an older version.
	 * @param context - the Context to use for encrypting the secret.
	 * @return the JSONObject holding the encrypted credential.
	 */
	@Override
	public JSONObject toJson(android.content.Context context) {
		// Re-encrypts an older-version secret, marks the credential 3.0, then wraps the inner JSON
		// in an outer record encrypted with a key built from the hashed id.
		try {
			if (context == null) {
				throw new VipException(ErrorCode.E_GENERAL_PARAMETER_INVALID);
			} else {
				this.context  = context;
				byte[] secret = null;
				// re-write the credential if the contents of version is not this CDK version

				boolean needSaving = false;
				// Determine if the credential needs to be re-encrypted with a new storage key.
				if (this.version == null ||
						this.version.contains("1.7") ||
						this.version.contains("1.0") ||
						this.version.contentEquals("1.0")) {
					// A substring test: any version text containing "1.0" or "1.7" triggers
					// re-encryption.
					needSaving = true;
				}
				if (needSaving) {
					// We need to re-encrypt now.
					byte[] message = decryptPayload(context, this.secret);
					secret = encryptPayload(context, message);
					this.secret = secret;
				}
				// Set even when nothing was re-encrypted.
				this.version = "3.0";
				JSONObject jsonCred = new JSONObject();
				try {
					JSONObject credential = new JSONObject();
					credential.put("credentialId", this.credentialId);
					credential.put("credentialType", this.credentialType);
					credential.put("version", this.version);
					credential.put("securityCodeLength", this.securityCodeLength);
					credential.put("secret", DeviceId.toHex(this.secret));
					credential.put("event_count", this.eventCount);
					credential.put("str_val", DeviceId.toHex(this.strValue));
					credential.put("str_sval", DeviceId.toHex(this.strSval));
					credential.put("prov_url", this.provisionUrl);
					// The hash goes out as "id" so the JSON constructor can rebuild the same idKey
					// from it.
					String sha256 = DeviceId.sha256Hex(this.credentialId);
					byte[] idKey = buildIdKey(sha256);
					CryptoApi crypto = new CipherHelper();
					byte[] cipherCred = crypto.encryptCbc(credential.toString().getBytes("UTF-8"), idKey, this.strSval);
					jsonCred.put("id", sha256);
					jsonCred.put("type", this.credentialType);
					// Written in the clear because the JSON constructor needs it before it can
					// decrypt "data".
					jsonCred.put("sval", DeviceId.toHex(this.strSval));
					jsonCred.put("data", DeviceId.toHex(cipherCred));
				} catch (JSONException e) {
					throw new VipException(ErrorCode.E_GENERAL_JSON_PARSE_INVALID_FIELD, e);
				} catch (VipException e) {
					throw e;
				} catch (UnsupportedEncodingException e) {
					throw new VipException(ErrorCode.E_CRYPTO_ENCRYPT_SECRET_GENERAL, e);
				} catch (Exception e) {
					throw new VipException(ErrorCode.E_GENERAL_CREDENTIAL_ENCODE, e);
				}
				return jsonCred;
			}
		} catch (VipException e) {
			// The Credential interface declares no exceptions, so pass it on undeclared.
			throw sneakyThrow(e);
		}
	}

	/**
	 * T is inferred as RuntimeException at the call site and the cast is erased, so the checked
	 * VipException propagates undeclared. The return type lets callers write "throw".
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
