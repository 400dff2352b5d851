package app.push2;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONException;
import org.json.JSONObject;

import app.crypto2.CipherHelper;
import app.crypto2.CryptoApi;
import app.crypto2.DeviceId;
import app.crypto2.OtpGenerator;
import app.devicehealth.DeviceHealthStore;
import app.devicehealth.MalwareScanManager;
import app.devicehealth.MalwareScanner;
import app.devicehealth.ScanResultCallback;
import app.http.OtpToken;
import app.http.PinnedHttpPost;
import app.http.SetTokenAttributesParser;
import app.http.SharedSecretParser;
import lombok.SneakyThrows;
import app.storage3.VipDataStore;

/**
 * Identity rests on credentialId alone, as equals and hashCode show; the Serializable form skips
 * context, so a deserialized instance needs a context before it can decrypt anything.
 */
public class PushCredential implements Credential, Serializable {
	
	//member fields common for all CDK credential types
	private String credentialId;
	private String credentialType;
	private String version;
	private int securityCodeLength;
	/**
	 * Encrypted with the device key (device identifier plus salt, CBC with iv) when the credential
	 * was created with a context; a plain copy when created without one, which is marked by salt
	 * being null.
	 */
	private byte[] secret;
	/**
	 * Local clock minus server clock in milliseconds; subtracting it from local time yields server
	 * time for OTP steps and proof timestamps.
	 */
	private long serverTimeOffset;
	private int timeStep;

	//specific to this CDK credential type
	private byte[] salt;
	/**
	 * Together with salt, the CBC IV for every device-key encryption, both of the secret and of
	 * the certificate blob; the token constructor picks 16 random bytes once and toJson saves
	 * them.
	 */
	private byte[] iv;
	private String provisioningUrl;
	/**
	 * Device-key encrypted blob from the shared-secret exchange: after decryption, 32 password
	 * bytes followed by a PKCS12 keystore holding the signing key. While null, setTokenAttributes
	 * refuses to run.
	 */
	private byte[] certificate;
	/**
	 * Only carried through the JSON constructor and toJson; no other method here reads them.
	 */
	private byte[] privateKey, publicKey,deviceCertificate;
	/**
	 * Last request id: generateRequestId writes it and buildProofOfPossession reads it, so an XML
	 * Id and a POP carry the same value when drawn in that order.
	 */
	private String transactionId;
	/**
	 * Latest malware-scan result, written by the scan callback and read by buildDeviceInfo; null
	 * until a scan reports.
	 */
	private JSONObject lastResponse;
	
	/**
	 * Not serialized, so each public entry point stores the caller's context here before using the
	 * device key.
	 */
	private transient Context context;
	/**
	 * Set only from stored JSON or by a successful registration in refreshSharedSecret.
	 */
	private boolean pushEnabled = false;
	
	/**
	 * Reverses toJson: the outer id (the hashed credential id) plus the device id forms the key,
	 * sval is the IV, and data is the CBC ciphertext of the inner field object. Decryption
	 * therefore works only on a device reporting the same stored id. A missing credentialId or
	 * secret raises E_GENERAL_JSON_PARSE_INVALID_FIELD; other fields fall back to the optString
	 * and optInt defaults.
	 */
	public PushCredential(Context context, JSONObject json) throws VipException {
		if(context == null || json == null)
			throw new VipException(VipException.ErrorCode.E_GENERAL_PARAMETER_INVALID);
		
		// Must be set before deriveKeyBytes, which reads the device id through it.
		this.context = context;
		
		JSONObject data = null;
		
		try{
			byte[] key = deriveKeyBytes(json.getString("id"));
	
			byte []iv = DeviceId.fromHex(json.optString("sval"));
			
			byte []encodedData = DeviceId.fromHex(json.getString("data"));
			
			CryptoApi crypto  = new CipherHelper();
			
			byte [] decrypted = crypto.decryptCbc(encodedData, key, iv);
						
			// A null from decryptCbc is reported as a secret-cipher failure instead of being
			// parsed.
			if(decrypted == null) throw new VipException(VipException.ErrorCode.E_CRYPTO_DECRYPT_SECRET_CIPHER_FAILURE);
			
			data = new JSONObject(new String(decrypted,"UTF-8"));
			
			//common fields 
			credentialId = data.getString("credentialId");
			credentialType = data.optString("credentialType");
			version = data.optString("version");
			securityCodeLength = data.optInt("securityCodeLength");
			secret = DeviceId.fromHex(data.getString("secret"));
			serverTimeOffset = data.optLong("serverTimeOffset");
			timeStep = data.optInt("timeStep");
		
			//this CDK credential specific fields
			salt  = DeviceId.fromHex(data.optString("str_val"));
			
			this.iv = DeviceId.fromHex(data.optString("str_sval"));
			
			// opt leaves null when prov_url is absent, so requestSharedSecret later falls back to
			// the default provisioning URL.
			provisioningUrl = (String) data.opt("prov_url");
			
			certificate = null;
		
			String cert = data.optString("cert");
			// An empty or absent cert leaves certificate null, which keeps setTokenAttributes from
			// registering.
			if(cert!=null && !cert.isEmpty()) certificate = DeviceId.fromHex(cert);
				
			pushEnabled = data.optBoolean("isPushEnabled");
			
			// has() is checked so absent keys stay null and toJson omits them again.
			if(data.has("privKey"))
					privateKey = DeviceId.fromHex(data.optString("privKey"));
				
			if(data.has("pubKey"))
					publicKey = DeviceId.fromHex(data.optString("pubKey"));
				
			if(data.has("deviceCert"))
					deviceCertificate = DeviceId.fromHex(data.optString("deviceCert"));
						
		} 
		catch(JSONException e){
				throw new VipException(VipException.ErrorCode.E_GENERAL_JSON_PARSE_INVALID_FIELD, e);
		}
		catch(VipException e){
				throw e;
		}
		catch(UnsupportedEncodingException e){
				throw new VipException(VipException.ErrorCode.E_CRYPTO_ENCRYPT_SECRET_GENERAL, e);
		}
		catch(Exception e){
			  throw new VipException(VipException.ErrorCode.E_GENERAL_CREDENTIAL_ENCODE, e);
		}
	}
	
	/**
	 * Starts an asynchronous scan and returns at once; the result reaches lastResponse later
	 * through the callback, so an answer built right after may not see it. Scan errors and setup
	 * failures are dropped.
	 */
	private void fetchDeviceInfo(final Context context){
		try{
			String uuid = DeviceHealthStore.getString(context, "accountID");
			// A fixed placeholder stands in when no account id is stored.
			if(uuid == null || uuid.isEmpty()) uuid = "not_available";
			final MalwareScanner scanner = new MalwareScanManager(context, uuid, credentialId);
			scanner.startScan(1, new ScanResultCallback() {
				
				@Override
				public void onResult(JSONObject results, JSONObject extras)
				{
					synchronized(this){
						lastResponse = results;
						try {
							// Turns on ongoing scanning only when the user has neither disabled
							// nor already enabled it; a failure to enable is ignored.
							if(!DeviceHealthStore.getBoolean(context, "DisableMalwareScan") && !DeviceHealthStore.getBoolean(context, "EnableMalwareScan"))
								scanner.enableMalwareScan(context, null);
						} catch (VipException e) {
						}
					}
				}
				
				@Override
				public void onError(VipException error) {
				}
			});
		}
		catch(VipException e){}
	}
	
	//helper method to wipe cryptographic material
	private void wipeBytes(byte[] key){
		// Zeroes the array in place; callers wipe derived keys and plaintext copies right after
		// use, so none of them may be read afterwards.
		if(key != null)
		{
	         for(int i=0;i<key.length;i++)
	        	 key[i]=0;
		}
	}
	
	/**
	 * Records the SDK and OS release under the hashed credential id once setTokenAttributes
	 * succeeds; needsVersionUpdate compares against exactly these entries.
	 */
	private void storeVersions()
	{
		String _credId = DeviceId.sha256Hex(credentialId);
		VipDataStore.putStoredValue(context, _credId + "cdk_version", "3.0");
		VipDataStore.putStoredValue(context, _credId + "os_version",Build.VERSION.RELEASE);
	}
	
	/**
	 * Appends a device-id prefix to the given hex string before hex-decoding it. With a stored id
	 * of 14 or more chars the first 14 are appended; an odd-length shorter id loses its last char,
	 * so 9 chars append 8; an even-length shorter id adds nothing. Each case appends an even
	 * count, keeping the parity of sval.
	 */
	private byte[] deriveKeyBytes(String sval) throws VipException
	{
		 String did = new DeviceId(context).getStoredId();
		 StringBuffer buffer = new StringBuffer(sval);
		 if(did != null && !did.isEmpty() && did.length() > 1){
    		 if(did.length() >= 14) buffer.append(did.substring(0,14));
    		 else if(did.length()%2 != 0)buffer.append(did.substring(0,did.length()-1));
    	}

		 return DeviceId.fromHex(buffer.toString());
	}
	
	/**
	 * Reports true whenever no OS release is stored; otherwise true if the stored SDK version is
	 * not 3.0 or the stored OS release differs from the running one. Example: stored 3.0 with an
	 * OS release that has since changed gives true and triggers re-registration.
	 */
	private boolean needsVersionUpdate()
	{
		boolean outdated = false;
		String _credId = DeviceId.sha256Hex(credentialId);
		String lastRegisteredVersion = VipDataStore.getStoredValue(context, _credId + "cdk_version");
		outdated |= (lastRegisteredVersion == null || lastRegisteredVersion == "" || !lastRegisteredVersion.equalsIgnoreCase("3.0")); 
		String lastRegisteredOS = VipDataStore.getStoredValue(context, _credId +"os_version");
		if(lastRegisteredOS != null && lastRegisteredOS != ""){
			return (outdated |= !lastRegisteredOS.equalsIgnoreCase(Build.VERSION.RELEASE)); 
		}
		return true;
	}
	
	/**
	 * Creates a credential from a newly issued token. The serial becomes the id, the counter is
	 * taken as server time in milliseconds, and the secret is copied before being encrypted with
	 * the device key.
	 */
	public PushCredential(Context context, OtpToken token, String provUrl) throws VipException{
		this.provisioningUrl = provUrl;
		this.context = context;

		// A credential without a serial could not be stored or looked up, so creation stops here.
		if(token.getSerial() == null || token.getSerial().equals(""))
			throw new VipException(VipException.ErrorCode.E_CRYPTO_NEW_CREDENTIAL_GENERAL);

		credentialId = token.getSerial();

		byte[] tokenSecret = token.getSecret();

		credentialType = token.getOtpValue();

		securityCodeLength = token.getFlags();

		version = "3.0";

		timeStep = token.getPeriod();
			
		// Example: local clock 1,000,500 ms and token counter 1,000,000 give an offset of 500,
		// later subtracted in generateOtp and the proof timestamps.
		serverTimeOffset = currentTimeMillis() - token.getCounter();

		token.reset();

		// Without a context no device key exists, so the secret is kept as a plain copy and salt
		// stays null, which is how generateOtp picks the unencrypted path.
		if(context == null){
			secret = new byte[tokenSecret.length];
            System.arraycopy(tokenSecret, 0, secret, 0, tokenSecret.length);
		}else {
			CryptoApi cryptoModule = new CipherHelper();

			byte[] iv, salt;
        
        	iv = new byte[16];
            salt = new byte[16];
          
            SecureRandom random;
			try {
				// Falls back to the default SecureRandom when the named algorithm is unavailable.
				random = SecureRandom.getInstance("SHA1PRNG");
				
			} catch (NoSuchAlgorithmException e1) {
				random = new SecureRandom();
			}
        	
            random.nextBytes(salt);
            random.nextBytes(iv);
        
        	//use device specific id as key for encrypting the secret
            DeviceId deviceId = new DeviceId(context); 
            // The key is the bytes of the second identifier derived from the salt followed by the
            // 16 salt bytes; decryptWithDeviceKey and requestSharedSecret rebuild it the same way,
            // so this layout must not change.
            String[] id = deviceId.buildIdentifiers(salt);
            byte[] _id = id[1].getBytes();		
            byte[] encryptionKey = new byte[_id.length + salt.length];
            System.arraycopy(_id, 0, encryptionKey, 0, _id.length);
            
            for(int i=0; i<salt.length; i++){
            	encryptionKey[_id.length+i]=salt[i];
            }

            // Encrypts a copy so the wipe below leaves the token's own array untouched.
            byte[] data = new byte[tokenSecret.length];
            System.arraycopy(tokenSecret, 0, data, 0, tokenSecret.length);
          
            byte[] encrypted = cryptoModule.encryptCbc(data, encryptionKey, iv);
            secret = new byte[encrypted.length];
            
            System.arraycopy(encrypted, 0, secret, 0, encrypted.length);
            
            // salt and iv stay with the credential because the key cannot be rebuilt without them.
            this.salt = salt;
            this.iv = iv;
            
            //wipe the key material
            wipeBytes(encryptionKey);            
            wipeBytes(data);
		}
		
		// Runs network calls on the calling thread. If it throws, construction fails.
		// Without a context there is no device key to keep the certificate with: push stays off.
		if(context != null)
			refreshSharedSecret();
	}

	/**
	 * Answers a push request without a PIN; threading and local-auth handling are decided in
	 * startPushAuth.
	 */
	public void handlePushRequest(Context context, ResponseCallback callback, JSONObject response, boolean approved) throws VipException{	
		startPushAuth(context, callback, response, approved, null);
	}
	
	/**
	 * Computes the code from the first 20 bytes of the decrypted secret, or from the plain secret
	 * when salt is null, for the server-corrected time step. It may then start a background
	 * re-registration, which does not delay the return.
	 */
	public String generateOtp(Context context) throws VipException {
		if(context==null)
			throw new VipException(VipException.ErrorCode.E_CRYPTO_DECRYPT_SECRET_CONTEXT_NULL);
		
		this.context = context;
		
		long millis = currentTimeMillis();
		
		// Subtracting serverTimeOffset aligns the step with the server's clock rather than the
		// device's.
		long tStep = OtpGenerator.timeStep(millis - serverTimeOffset, timeStep);
		
		
		byte[] key;
		 
		if(salt == null){
			key = new byte[secret.length];
			System.arraycopy(secret, 0, key, 0, secret.length);
		}
		else
		{
			byte[] decrypted = decryptWithDeviceKey(secret);
			// Only the first 20 decrypted bytes form the OTP key; buildProofOfPossession and
			// requestSharedSecret take the same 20.
			key = new byte[20];
			System.arraycopy(decrypted, 0, key, 0, 20);
		}
		
		String otpCode = OtpGenerator.generateOtp(key, tStep, securityCodeLength, false, 16); 
		// The key copy is zeroed before returning; the stored encrypted secret is left as is.
		wipeBytes(key);
		
		updateTokenAttributesIfNeeded();
		
		return otpCode;
	}
	
	/**
	 * Polls the server for a pending push request on a new thread. Called on the main thread, a
	 * main-looper handler is made so the callback runs there; from any other thread the callback
	 * runs on the worker.
	 */
	public void retrievePushRequests(Context context, ResponseCallback callback, String transactionId) throws VipException {
		if(callback == null || context == null)
			throw new VipException(VipException.ErrorCode.E_GENERAL_PARAMETER_INVALID);
				
		this.context = context;
		updateTokenAttributesIfNeeded();
				
		Handler handler = null;
		if(Thread.currentThread()==Looper.getMainLooper().getThread())
			handler = new Handler(Looper.getMainLooper());
				
		fetchPushRequest(callback, handler, transactionId);
	}
	
	/**
	 * Produces the outer object read by the JSON constructor: id is the hashed credential id,
	 * which also seeds the key together with the device id, sval is a fresh random 16-byte IV,
	 * data the CBC ciphertext of the inner fields. SneakyThrows lets VipException leave a method
	 * whose signature declares none.
	 */
	@SneakyThrows
	@Override
	public JSONObject toJson(Context context){
		
		if(context == null)
			throw new VipException(VipException.ErrorCode.E_GENERAL_PARAMETER_INVALID);

		this.context = context;

		// Stored as 3.0 on every export, whatever version was read.
		version = "3.0";	
		
		JSONObject obj = new JSONObject();
		 
		try{	
			JSONObject data = new JSONObject();

			data.put("credentialId", credentialId);
			data.put("credentialType", credentialType);
			data.put("version", version);
			data.put("securityCodeLength", securityCodeLength);
			data.put("secret", DeviceId.toHex(secret));
			data.put("serverTimeOffset", serverTimeOffset);
			data.put("timeStep", timeStep);
		
			data.put("str_val", DeviceId.toHex(salt));
			data.put("str_sval", DeviceId.toHex(iv));
			data.put("prov_url", provisioningUrl);
			data.put("cert", DeviceId.toHex(certificate));
			data.put("isPushEnabled", pushEnabled);
			if(privateKey != null)
				data.put("privKey", DeviceId.toHex(privateKey));
			if(publicKey != null)
				data.put("pubKey", DeviceId.toHex(publicKey));
			if(deviceCertificate != null)
				data.put("deviceCert", DeviceId.toHex(deviceCertificate));
			
			CryptoApi crypto  = new CipherHelper();
			
			String credId = DeviceId.sha256Hex(credentialId);
			
			// Same derivation as the JSON constructor, so the export only decrypts on a device
			// with the same stored id.
			byte []key = deriveKeyBytes(credId);
			
			byte []dataIv = new byte[16];
			// A new IV per export, so two exports of the same credential differ.
			new SecureRandom().nextBytes(dataIv);
			
			byte [] encrypted = crypto.encryptCbc(data.toString().getBytes("UTF-8"), key, dataIv);
			
			obj.put("id", credId);
			
			obj.put("type", credentialType);
			
			obj.put("sval", DeviceId.toHex(dataIv));
		
			obj.put("data", DeviceId.toHex(encrypted));
		}
		catch(JSONException e){
				throw new VipException(VipException.ErrorCode.E_GENERAL_JSON_PARSE_INVALID_FIELD, e);
		}
		catch(VipException e){
				throw e;
		}
		catch(UnsupportedEncodingException e){
				throw new VipException(VipException.ErrorCode.E_CRYPTO_ENCRYPT_SECRET_GENERAL, e);
		}
		catch(Exception e){
			  throw new VipException(VipException.ErrorCode.E_GENERAL_CREDENTIAL_ENCODE, e);
		}
		
		return obj;
	}

	@Override
	public String getType() {
		return credentialType;
	}

	@Override
	public String getCredentialId() {
		return credentialId;
	}

	@Override
	public int hashCode() {
		// Uses only credentialId, matching equals, so instances for the same id act as one key in
		// sets and maps.
		final int prime = 31;
		int result = 1;
		result = prime
				* result
				+ ((credentialId == null) ? 0 : credentialId.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		// Equal when both are of exactly this class and their credentialIds match, including both
		// being null.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		PushCredential other = (PushCredential) obj;
		if (credentialId == null) {
			if (other.credentialId != null)
				return false;
		} else if (!credentialId.equals(other.credentialId))
			return false;
		return true;
	}
	
	private static long currentTimeMillis() { 
		// Wall-clock milliseconds through Calendar; the request builders read
		// System.currentTimeMillis for the same clock.
		Calendar cal = Calendar.getInstance(); 
		return cal.getTime().getTime(); 
	} 
	
	/**
	 * Fetches the signing certificate first, since setTokenAttributes throws E_PUSH_NOT_ENABLED
	 * without one. setTokenAttributes returns true or throws, so pushEnabled becomes true on
	 * success and any failure propagates to the constructor.
	 */
	private void refreshSharedSecret() throws VipException{
		if( requestSharedSecret() ){
			pushEnabled = setTokenAttributes(null);		
		}
	}
	
	/**
	 * Re-registers in the background only when needsVersionUpdate says so; all failures are
	 * swallowed, and a failed run leaves the stored versions unchanged, so the next OTP or poll
	 * tries again.
	 */
	private void updateTokenAttributesIfNeeded(){
		try{
			if(needsVersionUpdate()){

				final Thread thread = new Thread(new Runnable(){
					public void run() {
                    try {
                        setTokenAttributes(null);
                    }
					catch (VipException e) {
						return;
					}
					catch (Error err) {
						return;
					}
                    }
				});

				thread.start();
		
			}
		}catch(Exception e){
		}catch(Error err){}
	}
	
	/**
	 * Copies the request's fields into pushParams next to the signature. get throws for a missing
	 * key, so this relies on buildSignaturePayload having already filled every signed field with
	 * an empty string; the pin passed here is the encrypted one.
	 */
	private JSONObject buildPushResponse(JSONObject response, boolean accepted, String signatureStr, String bioFingerprintValid, String pin, String localAuth, String deviceInfo) throws VipException
	{
			JSONObject jobj = new JSONObject();

			try
			{
				jobj.put("requestId", response.getString("requestId"));
				jobj.put("type", accepted ? "approve" : "deny");
				jobj.put("credId", credentialId);
				JSONObject jParams = new JSONObject();
				jParams.put("signature", signatureStr);
				if(response.get("user") != null)
					jParams.put("user", response.get("user"));
				jParams.put("rpUrl", response.get("rpUrl"));
				jParams.put("account", response.get("account"));
				jParams.put("timestamp", response.get("timestamp"));
				jParams.put("nonce", response.get("nonce"));
				jParams.put("displayMessage", response.get("displayMessage"));
				jParams.put("imageId", response.get("imageId"));
				jParams.put("operation", response.get("operation"));
				jParams.put("title", response.get("title"));
				jParams.put("showBioFingerprint", response.get("showBioFingerprint"));
				jParams.put("showPin", response.get("showPin"));
				jParams.put("keypadType", response.get("keypadType"));
				
				if(pin != null)
				{
					// bioFingerprintValid is sent only alongside a PIN.
					jParams.put("bioFingerprintValid", bioFingerprintValid);
					jParams.put("pin", pin);	
				}
				if(localAuth != null)
					jParams.put("localAuth", response.get("localAuth"));
				if(deviceInfo != null)
					jParams.put("deviceInfo", response.get("deviceInfo"));
				// Tells the server which payload layout the signature covers;
				// buildSignaturePayload defines that layout.
				jParams.put("signatureVersion", "v4");
				jobj.put("pushParams", jParams);
			}
			catch(JSONException e)
			{
				throw new VipException(VipException.ErrorCode.E_PUSH_REQUEST_JSON_FAILURE, e);
			}

			return jobj;
	}

	/**
	 * Chooses how a decision is sent. If the request demands local auth and the user approved, a
	 * DeviceCredentialDialog is shown on the calling Activity and takes over; a denial under that
	 * demand is sent marked not_performed; without the demand the answer is sent directly.
	 * secondFactorData travels as the PIN.
	 */
	private void startPushAuth(final Context context, final ResponseCallback callback, final JSONObject response, final boolean accepted, final String secondFactorData) throws VipException
	{		
		if(callback == null || context == null || response == null)
			throw new VipException(VipException.ErrorCode.E_GENERAL_PARAMETER_INVALID);
		
		this.context = context;	
		Activity ownerActivity = null;

		if(context instanceof Activity)
			ownerActivity = (Activity) context;

		// A handler exists only when called on the main thread, so results return to it; otherwise
		// callbacks run on the worker thread.
		final Handler handler = 
			(Thread.currentThread()==Looper.getMainLooper().getThread()) ?
			new Handler(Looper.getMainLooper()) : null;

		try{	

		if(response.has("enforceLocalAuth")
			&& (response.getString("enforceLocalAuth")).equalsIgnoreCase("true")
		){
			if(accepted)
			{
				// The dialog needs an Activity to attach to, so an application context fails here.
				if(ownerActivity == null)
					throw new VipException(VipException.ErrorCode.E_GENERAL_PARAMETER_INVALID);

				// Dismisses a dialog still showing from an earlier request so only one is on
				// screen.
				if(DeviceCredentialDialog.instance != null && DeviceCredentialDialog.instance.isAdded())
							DeviceCredentialDialog.instance.dismiss();
							
				DeviceCredentialDialog dialog = new DeviceCredentialDialog();		
				dialog.configure(context, callback, response, this, handler);
				dialog.show(ownerActivity.getFragmentManager(), "PushAuthenticatorDialog");
			}
			else{
				final Thread t = new Thread(new PushRequestTask(handler, callback, response, accepted, secondFactorData, null, "not_performed"));
				t.start();
			}
		}
		else {
			final Thread t = new Thread(new PushRequestTask(handler, callback, response, accepted, secondFactorData, null, null));
			t.start();
		}
		}catch(JSONException e)
		{
			// A malformed enforceLocalAuth value is treated as no requirement.
			final Thread t = new Thread(new PushRequestTask(handler, callback, response, accepted, secondFactorData, null, null));
			t.start();
		}
    }
	
	/**
	 * Entry point after local authentication; localAuthResult is sent with the answer. A denial
	 * whose result is not_configured is reported as E_DEVICE_NOT_CONFIGURED without contacting the
	 * server, while an approval with that result is still sent.
	 */
	protected void dispatchPushAuth(final Context context, Handler handler, final ResponseCallback callback, final JSONObject response, final boolean accepted, final String localAuthResult) throws VipException {
		this.context = context;
		if(localAuthResult != null && localAuthResult.contentEquals("not_configured") && !accepted){

			final VipException e =  new VipException(VipException.ErrorCode.E_DEVICE_NOT_CONFIGURED);
			if(handler != null){
				handler.post(new Runnable() {
					public void run() {							
							callback.onError(e);
					}
				});
			}
			else{
							callback.onError(e);
			}

		}
		else{
		final Thread t = new Thread(new PushRequestTask(handler, callback, response, accepted, null, null, localAuthResult));

		t.start();
		}		
	}
	
	/**
	 * Calls onSuccess when error is null and onError otherwise, on the handler's thread if one is
	 * given, else at once on the current thread.
	 */
	private void dispatchResult(final Handler handler, final ResponseCallback callback, 
													final JSONObject response, final VipException error)
	{
		if(handler != null){
			handler.post(new Runnable() {
				public void run() {
					if(error == null)
						callback.onSuccess(response);
					else
						callback.onError(error);
				}
			});
		}else {
			if(error == null)
						callback.onSuccess(response);
			else
				callback.onError(error);
		}
	}
	
	/**
	 * Runs the retrieve exchange on a new thread and delivers either the pushParams object or one
	 * mapped error.
	 */
	private void fetchPushRequest(final ResponseCallback callback, final Handler handler, final String transactionId)
	{
		Thread task = new Thread(new Runnable() {
			
			public void run() {
				VipException error = null;
				
				try{
					JSONObject jobj = buildRetrieveRequest(transactionId);
					
					String serviceUrl = ServiceUrls.retrieveMessageUrl;
					
					PinnedHttpPost http = new PinnedHttpPost(serviceUrl, jobj.toString(), true);
					Reader reader = http.post();
					BufferedReader bufferedReader = new BufferedReader(reader);
					StringBuilder stringBuilder = new StringBuilder();
					  
					String line = null;
					
					while ((line = bufferedReader.readLine()) != null) {
					    // Lines are joined without separators, which JSON parsing does not need.
					    stringBuilder.append("" + line);
					}
					
					JSONObject pushMessages = new JSONObject(stringBuilder.toString());
					
					String type = pushMessages.getString("type");
					
					// Any reply other than show-request becomes an error carrying the server's
					// reason.
					if(!type.equals("show-request"))
						throw new VipException(6010, pushMessages.getString("reason"));
					
					JSONObject pushParams = pushMessages.getJSONObject("pushParams");
				
					// Starts a scan so its result can go into the later answer; the scan finishes
					// asynchronously.
					if(pushParams.has("includeDeviceInfo") && pushParams.getString("includeDeviceInfo").equalsIgnoreCase("true"))
						fetchDeviceInfo(context);
				
					dispatchResult(handler, callback, pushParams, error);
				}
				catch(IOException e){
					error = new VipException(VipException.ErrorCode.E_NET_IO, e);

				}
				catch(VipException e){
					error = e;
				}
				catch(JSONException e){
					error = new VipException(VipException.ErrorCode.E_PUSH_REQUEST_JSON_FAILURE, e);
				}
				catch(Exception e){
					error = new VipException(VipException.ErrorCode.E_PUSH_MSGRETRIEVAL_FAILURE, e);
				}
				
				// error stays null on success, so this sends only failures; success was already
				// delivered inside the try.
				if(error != null) dispatchResult(handler, callback, null, error);
			}
		});
		
		task.start();
	}
	
	/**
	 * Registers the device's attributes with the management service, signed by a fresh POP.
	 * Synchronized on this instance, as is buildRetrieveRequest, so neither changes transactionId
	 * while the other runs. Returns true or throws; on success the current versions are stored.
	 */
	private synchronized boolean setTokenAttributes(String localAuthResult) throws VipException
	{		
		if(certificate == null)
			throw new VipException(VipException.ErrorCode.E_PUSH_NOT_ENABLED);
		
		HashMap<String, String> attributes = new HashMap<String, String>();
		
		attributes.put("EMBEDDED_CLIENT", "true");
		attributes.put("FIRST_FACTOR_CAPABLE", "false");
		attributes.put("BIO_FINGERPRINT_ENABLED", "false");
		attributes.put("BIO_FINGERPRINT_CAPABLE", "false");
		attributes.put("PUSH_PLATFORM", "ANDROID");
		attributes.put("LOCALE", Locale.getDefault().getLanguage());
		attributes.put("SDK_VERSION", "VIP CDK Android 3.0");
		attributes.put("OS_VERSION", Build.VERSION.RELEASE);
			
		// Every call in this class passes null, so CLIENT_VERSION is not added from here.
		if(localAuthResult != null)
			attributes.put("CLIENT_VERSION", localAuthResult);
		StringBuffer buffer = new StringBuffer();
		
		CryptoApi cryptoModule = new CipherHelper();
		
		// Server-corrected time in whole seconds, placed in the POP.
		long timeout = (System.currentTimeMillis() - serverTimeOffset) / 1000;
		
		// A new Id is drawn before the POP so the POP and the XML Id attribute carry the same
		// value.
		transactionId = generateRequestId();
		
		try{
	 
		byte[] proofOfPossession;
		
		proofOfPossession = buildProofOfPossession(timeout);
			 
		if(proofOfPossession == null)
			throw new VipException(VipException.ErrorCode.E_PUSH_POPCREATION_FAILURE);
			       
		buffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"+
				"<SetTokenAttributes xmlns=\"");
		buffer.append("https://schemas.service.example/2006/08/vipservice");
		buffer.append("\"  xmlns:xsi=\"");
		buffer.append("http://www.w3.org/2001/XMLSchema-instance");
		buffer.append("\" xsi:schemaLocation=\"");
		buffer.append("https://schemas.service.example/2006/08/vipservice");
		buffer.append("\" Version=\"3.0\" ");			
            
		buffer.append("Id=\"");					
		buffer.append(transactionId);	
        buffer.append("\">\n");
            
        buffer.append("<TokenId>");				
            
        buffer.append(credentialId);
            
        buffer.append("</TokenId>");				
            
        buffer.append("<ProofOfPossession algorithm=\"HMAC-SHA256\">");				
            
        buffer.append(cryptoModule.toText(proofOfPossession));
            
        buffer.append("</ProofOfPossession>");				

        // HashMap order is unspecified, so the attribute order in the XML may vary between runs.
        for(String key : attributes.keySet())
        {
        	buffer.append("<Attribute name=\"");					
        	    
        	buffer.append(key);
        	    
        	buffer.append("\">");				
        	    
            buffer.append(attributes.get(key));
                
            buffer.append("</Attribute>");				
        }			    
        
        buffer.append("</SetTokenAttributes>");		
			
		SetTokenAttributesParser parser = new SetTokenAttributesParser(this.transactionId);
			
		String serviceUrl = ServiceUrls.managementUrl;
			
		PinnedHttpPost http = new PinnedHttpPost(serviceUrl, buffer.toString(), false);
			
		parser.parse(http.post());
			
		// Runs only after the reply parses without error, so a failed registration is retried
		// later.
		storeVersions();
			
		}catch(IOException e){
			throw new VipException(VipException.ErrorCode.E_NET_IO, e);
		}
		catch(VipException e){
			throw e;
		}
		catch(Exception e){
			throw new VipException(VipException.ErrorCode.E_SETTOKEN_FAILURE, e);
		}
			
		return true;
	}

	// time || transactionId || HMAC(secret, time || transactionId || credentialId)
	private byte[] buildProofOfPossession(long timeout) throws VipException
	{
		// The HMAC key is the first 20 bytes of the decrypted secret, which needs a context, since
		// decryptWithDeviceKey returns null without one.
		byte[] hmac = new byte[20];
		byte[] decrypted = decryptWithDeviceKey(this.secret);
		System.arraycopy(decrypted, 0, hmac, 0, 20);
	                
		CryptoApi cryptoModule = new CipherHelper();
		
		ByteBuffer tb = ByteBuffer.allocate(Long.SIZE/8);
		// ByteBuffer writes big-endian, so the time takes 8 bytes, most significant first.
		tb.putLong(timeout);
		byte[] time = tb.array();
		
		// Reuses the current transactionId, drawing one only if none exists yet.
		if(transactionId == null){
			transactionId = generateRequestId();
		}
		
		byte[] txnID = transactionId.getBytes();
		// credentialId enters the MAC but not the result, so the server must learn it from the
		// request itself.
		byte[] credId = credentialId.getBytes();
			
		
		byte[] proofOfPossession = new byte[time.length + txnID.length + credId.length];
		
		// Example: 8 time bytes and an 8-char id give 8 + 8 + 32 = 48 bytes.
		byte[] pop = new byte[time.length + txnID.length +32];
		
	    int index = 0;
	    
	    for(int i=0; i<time.length; i++){
	    	proofOfPossession[index] = time[i];
	    	pop[index++] = time[i];
	    }
	    
	    for(int i=0,j=index; j<time.length+txnID.length; j++,i++) {
	    	proofOfPossession[j] = txnID[i];
	    	pop[j]=txnID[i];
	    }
	    
	    for(int i=0,j=time.length + txnID.length; j<proofOfPossession.length; j++,i++){
	    	proofOfPossession[j] = credId[i];
	    }
	        
	    byte[] mac = cryptoModule.hmac(hmac, proofOfPossession,32);     
	    
	    // Copies exactly 32 MAC bytes, matching the room reserved in pop.
	    for(int i=0,j=time.length + txnID.length; j<pop.length; j++,i++){
	    	pop[j]=mac[i];
	    }
	    
	    return pop;
	}
	
	/**
	 * Builds the bytes the RSA signature covers: the values of a fixed field set in sorted name
	 * order, UTF-8 encoded and joined with no separator. A missing field counts as empty and is
	 * also written into pushRequest as an empty string, which lets buildPushResponse read every
	 * field later. Returns null if any value cannot be written.
	 */
	private byte[] buildSignaturePayload(JSONObject pushRequest)
	{
		byte[] sign;
		
		Set<String> fields = new TreeSet<String>();
		
		fields.add("account");
		fields.add("bioFingerprintValid");
		fields.add("displayMessage");
		fields.add("imageId");
		fields.add("keypadType");
		fields.add("nonce");
		fields.add("operation");
		fields.add("pin");
		fields.add("requestId");
		fields.add("rpUrl");
		fields.add("showBioFingerprint");
		fields.add("showPin");
		fields.add("timestamp");
		fields.add("title");
		fields.add("user");
		fields.add("localAuth");
		fields.add("deviceInfo");

		ByteArrayOutputStream bos = new ByteArrayOutputStream();

		// Order starts account, bioFingerprintValid, deviceInfo, displayMessage and ends
		// timestamp, title, user. Example: account a, nonce n1 and all else missing give the bytes
		// of an1.
		for(String field : fields)
		{
			Object jObj = null;

			try {
				jObj = pushRequest.get(field);
			}
			catch (Exception e) {}

			try {
				String value = jObj == null 
					? 
					"" 
					: 
					jObj.toString();

				if (jObj == null) pushRequest.put(field, "");

				bos.write(value.getBytes("UTF-8"));
			} catch (Exception e) {
				return null;
			}
		}

		sign = bos.toByteArray();

		return sign;
	}
	
	/**
	 * Rebuilds the constructor's key (second identifier for salt, then the salt) and CBC-decrypts
	 * with iv; returns null when context is null.
	 */
	private byte[] decryptWithDeviceKey(byte[] source) throws VipException{
		byte[] decrypted;
		
		CryptoApi cryptoModule = new CipherHelper();
        
        //derive the key to decrypt the secret with
		if(context != null)
        {		
	        DeviceId deviceId = new DeviceId(context); 
	        String[] id = deviceId.buildIdentifiers(salt);
	        
	        byte[] encryptionKey = new byte[id[1].getBytes().length + salt.length];
	        System.arraycopy(id[1].getBytes(), 0, encryptionKey, 0, id[1].getBytes().length);
	        
	        for(int i=0; i<salt.length; i++){
	        	encryptionKey[id[1].getBytes().length+i]=salt[i];
	        }
	      
	        decrypted = cryptoModule.decryptCbc(source, encryptionKey, iv);
	        
	        wipeBytes(encryptionKey);
	        return decrypted;
        }
		else 
			return null;
	}
	
	/**
	 * Uses the latest scan result when the request asked for device info and a scan has reported;
	 * otherwise a fresh health report. Either way scan times are added and the digest is returned;
	 * a JSON failure yields an empty string, which is still sent and signed.
	 */
	private String buildDeviceInfo(JSONObject request) {
		try {
			
			JSONObject jPushParams;
			if(request.has("includeDeviceInfo") && request.getString("includeDeviceInfo").equalsIgnoreCase("true") && lastResponse != null){
				jPushParams = lastResponse;
				jPushParams = VipDataStore.addScanTimes(context, jPushParams);
			}else{
				jPushParams = DeviceHealthStore.buildHealthReport(context);
				jPushParams = VipDataStore.addScanTimes(context,jPushParams);
			}
			
			return VipDataStore.digest(jPushParams);

		} catch (JSONException e) {
			return "";
		}
	}
	
	/**
	 * Signs with SHA256withRSA using the private key from the PKCS12 stored in certificate. Every
	 * failure returns the sentinel othererror, which PushRequestTask turns into
	 * E_PUSH_INTERNAL_ERROR.
	 */
	private String signWithCertificate(byte [] signBytes) throws VipException
	{
		KeyStore keystore;
		CryptoApi crypto  = new CipherHelper();
		
		try 
		{
			keystore = KeyStore.getInstance("pkcs12");
			if(keystore == null)
					return "othererror";
		}
		catch (Exception e) 
		{
			return "othererror";
		}
		
		byte[] decrypted;
		
		decrypted = decryptWithDeviceKey(this.certificate);
		if(decrypted == null) return "othererror";
		// Example: 2,080 decrypted bytes give a 32-byte password and a 2,048-byte keystore.
		int l = decrypted.length - 32;
		byte[] read = new byte[32];
		byte[] c = new byte[l];
		
		System.arraycopy(decrypted, 0, read, 0, 32);
		
		// The password bytes are decoded with the platform charset.
		String pwd = new String(read);
        char[] password = pwd.toCharArray();
        
		System.arraycopy(decrypted, 32, c, 0, l);
		
		wipeBytes(decrypted);
		wipeBytes(read);
		PrivateKey key;
		
		try
		{
			ByteArrayInputStream bis = new ByteArrayInputStream(c);
			keystore.load(bis, password);
        	
			Enumeration<String> aliases = keystore.aliases();
			String alias = "";
        	
			// The last alias listed wins; with a single entry there is no choice.
			while(aliases.hasMoreElements())
				alias = aliases.nextElement();

			key = (PrivateKey) keystore.getKey(alias, password);
			wipeBytes(c);
			bis.reset();
			bis.close();
		}
		catch (Exception e) 
		{
			return "othererror";
		}
        
        try{
        	Signature signature = Signature.getInstance("SHA256withRSA");
        	signature.initSign(key);
        	
        	signature.update(signBytes);
        	
        	return crypto.toText(signature.sign());
        }catch(Exception e){
        	return "othererror";
        }
	}
	
	/**
	 * Builds the poll body: a POP, the optional push transaction id passed in (a parameter
	 * separate from the transactionId field the POP uses), the credential id, a fresh request id
	 * and the time in milliseconds.
	 */
	private synchronized JSONObject buildRetrieveRequest(String transactionId) throws VipException
	{
		JSONObject jobj = null;
		CryptoApi crypto  = new CipherHelper();
		long timeout = (System.currentTimeMillis() - serverTimeOffset) / 1000;
		byte[] pop = buildProofOfPossession(timeout);
		String popString = crypto.toText(pop);
		jobj = new JSONObject();
		
		try {
			jobj.put("type", "retrieve");
			jobj.put("POP", popString);
			if(transactionId != null && !transactionId.equals(""))
			jobj.put("txnId", transactionId);	
			jobj.put("credId", credentialId);
			// generateRequestId also overwrites the transactionId field after the POP above used
			// the previous value, so requestId here differs from the id inside POP.
			jobj.put("requestId", generateRequestId());
			jobj.put("timestamp", String.valueOf(System.currentTimeMillis()));
		} catch (JSONException e) {
			throw new VipException(VipException.ErrorCode.E_PUSH_REQUEST_JSON_FAILURE, e);
		}
		
		return jobj;
	}
	
	/**
	 * Takes the first 8 decimal digits of a random long made non-negative, stores them in
	 * transactionId and returns them. Example: 4711223344556677 gives 47112233.
	 */
	private String generateRequestId()
	{
		SecureRandom randomGenerator = new SecureRandom();
		long val = randomGenerator.nextLong();
		
		if(val < 0) val = -val;
		
		transactionId = (new String(Long.toString(val))).substring(0,8);
		
		return transactionId;
	}
	
	/**
	 * Sends GetSharedSecret and receives the certificate blob, then re-encrypts it with the device
	 * key into certificate. The reply is opened with an HMAC, made with the 20-byte secret key
	 * over the POP, handed to decryptPdu; the decrypted payload must have the 32-byte password
	 * plus PKCS12 layout signWithCertificate reads.
	 */
	private boolean requestSharedSecret() throws VipException {
		boolean result = false;
		CryptoApi cryptoModule = new CipherHelper();
		transactionId = generateRequestId();
		long timeout = (System.currentTimeMillis() - serverTimeOffset)/1000;

		byte[] decrypted;		
		String timestamp = String.valueOf(timeout);
		
        String clientId = new DeviceId(context).getStoredId();
       
        // A missing stored id is sent as 0.
        if(clientId == null || clientId.isEmpty()) clientId = "0";
		// Only the first entry, the request id, is used below, as the Nonce.
		byte[][] bytes = { transactionId.getBytes(), timestamp.getBytes(),"0".getBytes(),clientId.getBytes(), "Android Market".getBytes() };
	
		// TokenModel is the first four characters of the credential id, so ids need at least four.
		StringBuffer buffer = new StringBuffer()
			.append("<?xml version=\"2.0\" encoding=\"UTF-8\" ?>")
			.append("<GetSharedSecret Version=\"2.0\"\n")
			.append("xmlns=\"").append("https://schemas.service.example/2006/08/vipservice").append("\" \n")
			.append("xmlns:xsi=\"").append("http://www.w3.org/2001/XMLSchema-instance").append("\" \n")
			.append("Id=\"").append(transactionId).append("\">\n")
			.append( "<TokenModel>")
			.append( credentialId.substring(0, 4))
			.append( "</TokenModel>\n")
			.append("<OtpAlgorithm type=\"")
			.append("HMAC-SHA1-TRUNC-6DIGITS")
			.append("\"/>\n")
			.append("<SharedSecretDeliveryMethod>")
			.append("HTTPS")
			.append("</SharedSecretDeliveryMethod>\n")
			.append("<DeviceId>\n")
			.append("<Manufacturer>").append(Build.DEVICE).append("</Manufacturer>\n")
			.append("<SerialNo>").append(Build.ID).append("</SerialNo>\n")
			.append("<Model>").append(Build.MODEL).append("</Model>\n")
			.append("\n</DeviceId>\n")
			.append("<Extension extVersion=\"auth\" xsi:type=\"").append("vip:").append("ProvisionInfoType\" xmlns:").append("vip").append("=\"").append("https://schemas.service.example/2006/08/vipservice").append("\">\n")
			.append("<ClientIDType>").append("0").append("</ClientIDType>\n")
			.append("<ClientID>").append(clientId).append("</ClientID>\n")
			.append("<DistChannel>").append("Android Market").append("</DistChannel>\n")
			.append("<Nonce>").append(cryptoModule.toText(bytes[0])).append("</Nonce>")
			.append("<ClientTimestamp>").append(timestamp).append("</ClientTimestamp>\n")
			.append("</Extension>\n")
			.append("<TokenId>").append(credentialId).append("</TokenId>")
			.append("<ProofOfPossession algorithm=\"").append("HMAC-SHA256").append("\">");
		
	
		byte[] key = new byte[20];
		System.arraycopy(decryptWithDeviceKey(this.secret), 0, key, 0, 20);
	
		// Built after transactionId was set at the top, so the POP and the Id attribute match.
		byte[] proofOfPossession = buildProofOfPossession(timeout);
	
		buffer.append(cryptoModule.toText(proofOfPossession)).append("</ProofOfPossession>").append("</GetSharedSecret>");
		
		// This HMAC over the whole POP, not the POP itself, is what decryptPdu gets to open the
		// reply.
		byte[] encrypted = cryptoModule.hmac(key, proofOfPossession,32);
		
		SharedSecretParser handler = new SharedSecretParser(transactionId, "");

		try
		{
			// The default is stored back into the field, so toJson exports it.
			if(provisioningUrl == null) provisioningUrl = ServiceUrls.provisionUrl;
				
			PinnedHttpPost http = new PinnedHttpPost(provisioningUrl, buffer.toString(), false);
            
			Reader reader = http.post();
				
			handler.setEncryptionMode("cert");
			
			handler.loadFrom(reader, credentialType);
			
			decrypted = cryptoModule.decryptPdu(encrypted, handler);
					
       		DeviceId deviceId = new DeviceId(context); 
       		
            String[] id = deviceId.buildIdentifiers(salt);
            
            byte[] encryptionKey = new byte[id[1].getBytes().length + salt.length];
            
            System.arraycopy(id[1].getBytes(), 0, encryptionKey, 0, id[1].getBytes().length);
            
            for(int i=0; i<salt.length; i++){
            	encryptionKey[id[1].getBytes().length+i]=salt[i];
            }
            
			byte[] encryptedCert;

			// Re-encrypted with the same salt and iv as the secret, the form signWithCertificate
			// expects.
			encryptedCert = cryptoModule.encryptCbc(decrypted, encryptionKey, iv);
	         
			certificate  = new byte[encryptedCert.length];
	            
			System.arraycopy(encryptedCert, 0, certificate, 0, encryptedCert.length);
	            
	            result=true;
			}
	        catch(IOException e){
	        	throw new VipException(VipException.ErrorCode.E_NET_IO, e);

	        }
	        catch(VipException e){
	        	throw e;
	        }catch(Exception e){
	        	
	        	throw new VipException(VipException.ErrorCode.E_CRYPTO_NEW_PUSHCREDENTIAL_GENERAL, e);
	        }

		return result;
	}
	
	/**
	 * Sends one approve or deny decision on a worker thread: it adds the encrypted PIN, local-auth
	 * result and device digest to the request, signs the sorted fields, posts the answer and maps
	 * the reply to success or an error. Every construction in this class passes null for
	 * biometricValid.
	 */
	private class PushRequestTask implements Runnable
	{
		private VipException vipException = null;
		private boolean accepted;
		private JSONObject response;
		private String pin;
		private String biometricValid;
		private ResponseCallback callback;
		private final Handler handler;
		private String localAuth;
		private String deviceInfo;
		
		public PushRequestTask(final Handler handler, final ResponseCallback callback, final JSONObject response, final boolean accepted, final String pin, final String biometricValid, final String localAuth)
		{
			this.response = response;
			this.accepted = accepted;
			this.pin = pin;
			this.biometricValid = biometricValid;
			this.callback = callback;
			this.handler = handler;
			this.localAuth = localAuth;
			this.deviceInfo = deviceInfo;
		}
		
		/**
		 * Same success or error choice as dispatchResult, used by run either directly or through
		 * the handler.
		 */
		private void deliverResult(final ResponseCallback callback, final JSONObject result, final VipException error)
		{
				if(error == null)
					callback.onSuccess(result);
				else
					callback.onError(error);
		}

		public void run() {
			JSONObject notificationResult = null;
			String pinToSend = null;
			try {
				// Computed before signing because deviceInfo is one of the signed fields.
				deviceInfo = buildDeviceInfo(response);
		
				try{
					if(pin != null)
					{
						CipherHelper crypto  = new CipherHelper();
                
						// The PIN key is the first 16 bytes of the decrypted secret, not the 20
						// used for OTP and POP.
						byte[] plain = decryptWithDeviceKey(secret);
						byte[] key = new byte[16];
                
						System.arraycopy(plain, 0, key, 0, 16);
                
						String encryptedPin = crypto.encryptWithRandomIv(pin, key);
						pinToSend = encryptedPin;

						// Written into the request before signing, so the signature covers the
						// encrypted PIN the server receives.
						response.put("bioFingerprintValid", biometricValid);
						response.put("pin", encryptedPin);
						wipeBytes(plain);
					}
                        
					if(localAuth != null)
						response.put("localAuth", localAuth);
						
					if(deviceInfo != null)
						response.put("deviceInfo", deviceInfo);
				}

				catch(JSONException e)
				{
					throw new VipException(VipException.ErrorCode.E_PUSH_REQUEST_JSON_FAILURE, e);
				}
				
				byte[] signData = buildSignaturePayload(response);
                
				if(signData == null)
					throw new VipException(VipException.ErrorCode.E_PUSH_SIGNATURE_FAILURE);
						
				String sign = signWithCertificate(signData);
				
				// The sentinel stands for any failure inside signWithCertificate.
				if(sign.equals("othererror"))
					throw new VipException(VipException.ErrorCode.E_PUSH_INTERNAL_ERROR);
				
				JSONObject pushResponse = buildPushResponse(response, accepted, sign, biometricValid, pinToSend, localAuth, deviceInfo);
				
				String serviceUrl = ServiceUrls.updateResponseUrl;
				
				PinnedHttpPost request = new PinnedHttpPost(serviceUrl, pushResponse.toString(), true);
				
				Reader reader;

				try {
					reader = request.post();
					BufferedReader bufferedReader = new BufferedReader(reader);
					StringBuilder stringBuilder = new StringBuilder();
				  
					String line = null;
				
					while ((line = bufferedReader.readLine()) != null) {
					    stringBuilder.append("" + line);
					}

					notificationResult = new JSONObject(stringBuilder.toString());
				} 
				catch (IOException e) {
					throw new VipException(VipException.ErrorCode.E_NET_IO, e);
				}
				catch(VipException e){
					throw e;
				}
				catch (JSONException e) {
					throw new VipException(VipException.ErrorCode.E_PUSH_REQUEST_JSON_FAILURE, e);
				}

				String notification = "";

				try{
					notification = notificationResult.getString("type");
				}catch(JSONException e){
					throw new VipException(VipException.ErrorCode.E_PUSH_REQUEST_JSON_FAILURE, e);
				}
				
				// Only acknowledge means success; pin-failed-reached-max and pin-failed get their
				// own codes, and anything else is reported as an expired message.
				if(!notification.equals("acknowledge")){
					if(notification.equalsIgnoreCase("pin-failed-reached-max"))
						throw new VipException(VipException.ErrorCode.E_PIN_FAILED_REACHED_MAX);
					if(notification.equalsIgnoreCase("pin-failed"))
						throw new VipException(VipException.ErrorCode.E_PIN_FAILED);
					else
						throw new VipException(VipException.ErrorCode.E_PUSH_MSGEXPIRED);
				}
			} 
			catch (VipException e) {
				vipException = e;
			}
			
			if(handler != null){
				// Copied to a final local so the posted runnable can read it on the handler's
				// thread.
				final JSONObject result = notificationResult;

				handler.post(new Runnable() {
					public void run() {
						deliverResult(callback, result, vipException);							
					}
				});
			}
			else{
				deliverResult(callback, notificationResult, vipException);
			}
		}
	}
}
