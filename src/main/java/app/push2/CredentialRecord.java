package app.push2;

import android.content.Context;
import android.os.Build;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.crypto2.CipherHelper;
import app.crypto2.CryptoApi;
import app.crypto2.DeviceId;
import app.http.OtpToken;
import app.http.PinnedHttpPost;
import app.http.SetTokenAttributesParser;
import lombok.SneakyThrows;
import app.storage3.VipDataStore;

/**
 * Credential that can be serialized to an encrypted JSON record and restored from it,
 * while keeping its secret encrypted in memory
 */
public class CredentialRecord implements Credential, Serializable {

    private String credentialId;
    private String credentialType;
    private String version;
    private int securityCodeLength;
    private byte[] secret;
    private long serverTimeOffset;
    private int timeStep;
    private byte[] strVal;
    private byte[] strSval;
    private String requestId;
    private String provUrl;
    private byte[] privKey;
    private byte[] pubKey;
    private byte[] deviceCert;
    private transient Context context;   

    /**
     * Creates the credential object from a stored encrypted credential record
     * 
     * @param context activity context
     * @param provCred the encrypted credential record
     * @throws VipException in case of any problem processing or creating the credential
     */
    public CredentialRecord(Context context, JSONObject provCred) throws VipException {
        
        // Both are required: context feeds the device-id key derivation, and provCred carries the
        // id, sval and data fields read below.
        if (context == null || provCred == null) throw new VipException(VipException.ErrorCode.E_GENERAL_PARAMETER_INVALID);
        this.context = context;
        
        try {
            
            // The record key is derived from the stored id and the stored device id
            //
            byte [] className = deriveKey(provCred.getString("id"));

            // sval is the IV stored beside the ciphertext; toJson writes strSval here, the same
            // bytes it used as IV when encrypting data.
            byte [] svalBytes = DeviceId.fromHex(provCred.optString("sval"));
            byte [] dataBytes = DeviceId.fromHex(provCred.getString("data"));
            CipherHelper cryptoHelper = new CipherHelper();
            byte [] valueBytes = cryptoHelper.decryptCbc(dataBytes, className, svalBytes);
            // A null result counts as a decrypt failure, and nothing is parsed.
            if (valueBytes == null)
                throw new VipException(VipException.ErrorCode.E_CRYPTO_DECRYPT_SECRET_CIPHER_FAILURE);

            // Only credentialId and secret are required; the other optXxx reads fall back to
            // defaults, 0 for the numeric fields.
            JSONObject contents = new JSONObject(new String(valueBytes, "UTF-8"));            
            this.credentialId = contents.getString("credentialId");
            this.credentialType = contents.optString("credentialType");
            this.version = contents.optString("version");
            this.securityCodeLength = contents.optInt("securityCodeLength");
            this.secret = DeviceId.fromHex(contents.getString("secret"));
            this.serverTimeOffset = contents.optLong("serverTimeOffset");
            this.timeStep = contents.optInt("timeStep");
            this.strVal= DeviceId.fromHex(contents.optString("str_val"));
            this.strSval = DeviceId.fromHex(contents.optString("str_sval"));
            // opt returns null when prov_url is missing, so provUrl may stay null.
            this.provUrl = (String) contents.opt("prov_url");
            // Key material is optional; absent fields stay null, and toJson writes them back only
            // when non-null.
            if (contents.has("privKey"))
                this.privKey = DeviceId.fromHex(contents.optString("privKey"));
            if (contents.has("pubKey"))
                this.pubKey = DeviceId.fromHex(contents.optString("pubKey"));
            if (contents.has("deviceCert"))
                this.deviceCert= DeviceId.fromHex(contents.optString("deviceCert"));
            
        } catch(JSONException e) {

            throw new VipException(VipException.ErrorCode.E_GENERAL_JSON_PARSE_INVALID_FIELD, e);

        } catch(UnsupportedEncodingException e) {

            throw new VipException(VipException.ErrorCode.E_CRYPTO_ENCRYPT_SECRET_GENERAL, e);

        } catch (VipException e) {

            throw e;

        } catch (Exception e) {

            // Any other failure is wrapped under this code.
            throw new VipException(VipException.ErrorCode.E_GENERAL_CREDENTIAL_ENCODE,e);
        }
            
    }

    /**
     * Performs a wipe of a byte array
     * @param b the array to wipe
     */
    private void zeroize(byte [] b) {
        
        // Overwrites in place so the key bytes do not linger; b must not be null.
        for (int i = 0; i < b.length; i++)
            b[i] = 0;        
    }
   
    /**
     * Creates the challenge used during token setting & activation.
     * @param counter the current server time in seconds
     * @return The challenge that is used to sign the token id on token provisioning.
     * @throws VipException 
     */
    private byte[] buildChallenge(long counter) throws VipException {
        
        // The HMAC key is the first 20 bytes of the decrypted secret; a shorter secret makes the
        // copy below throw.
        byte[] challengeBytes = new byte[20];
        byte[] secret = decryptSecret(this.context, this.secret);

        System.arraycopy(secret, 0, challengeBytes, 0, challengeBytes.length);
        byte[] result;
        byte[] timeHex;

        // Build the data : "<current server time><requestid><tokenid>"
        //
        int totalLen;
        CryptoApi cryptoEngine = new CipherHelper();

        // The counter is written as 8 big-endian bytes, ByteBuffer's default order; e.g. 1 becomes
        // 00 00 00 00 00 00 00 01.
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.putLong(counter);
        timeHex = buffer.array();

        // setToken always sets requestId before calling here, so this fallback only runs when it
        // is still null.
        if (requestId == null) {
            requestId = this.generateRequestId();
        }

        byte[] reqIdHex = requestId.getBytes();
        byte[] tokenHex = credentialId.getBytes();

        // result is the signed data: time, then request id, then token id.
        totalLen = timeHex.length + reqIdHex.length + tokenHex.length;
        result = new byte[totalLen];

        // finalBytes puts the 32-byte HMAC where the token id would be; with an 8-digit request id
        // that is 8 + 8 + 32 = 48 bytes.
        totalLen = timeHex.length + reqIdHex.length + 32;
        byte[] finalBytes = new byte[totalLen];

        // counter1 is the shared write offset into both arrays; it stops after the request id
        // because finalBytes has no token id part.
        int counter1 = 0;
        // Copy the time hex
        //
        System.arraycopy(timeHex, 0, result, counter1, timeHex.length);
        System.arraycopy(timeHex, 0, finalBytes, counter1, timeHex.length);
        counter1 += timeHex.length;
        // Copy the request id hex
        //
        System.arraycopy(reqIdHex, 0, result, counter1, reqIdHex.length);
        System.arraycopy(reqIdHex, 0, finalBytes, counter1, reqIdHex.length);
        counter1 += reqIdHex.length;
        // Copy the token id hex (signed data only)
        //
        System.arraycopy(tokenHex, 0, result, counter1, tokenHex.length);

        // Compute the HMAC256 signature of the challenge data and append it after the request id
        //
        byte[] finalHex = cryptoEngine.hmac(challengeBytes, result, 32);
        // The HMAC is requested at 32 bytes, which exactly fills the tail left free in finalBytes.
        System.arraycopy(finalHex, 0, finalBytes, counter1, 32);
        return finalBytes;
    }


    /**
     * Decrypt a secret using a key obtained by concatenating a device identifier and the
     * randomly generated 128 bits generated at registration.
     * @return byte[] containing the decrypted secret.
     * @throws VipException 
     */
    private byte[] decryptSecret(Context ctx, byte[] encSecret) throws VipException {

        // Null checks come first because strVal, strSval and the device id are all needed to build
        // the key.
        if (ctx == null || encSecret == null) throw new VipException(VipException.ErrorCode.E_GENERAL_PARAMETER_INVALID);

        byte[] hardcodedData = null;
        byte[] decryptedSecret = null;
        DeviceId deviceId;
        CryptoApi cryptoEngine = new CipherHelper();
        hardcodedData = strVal;
        deviceId = new DeviceId(ctx);
        if (ctx != null) {

            // Only the second computed identifier is used; it is built from strVal, the 16 random
            // bytes stored with the record.
            String[] computedIds = deviceId.buildIdentifiers(hardcodedData);
            byte[] androidId = computedIds[1].getBytes();
            // Key = identifier bytes followed by strVal. It must match encryptSecret and the
            // constructor byte for byte, or the secret cannot be recovered.
            byte[] encKey = new byte[androidId.length + hardcodedData.length];
            System.arraycopy(androidId, 0, encKey, 0, androidId.length);
            for (int i = 0; i < hardcodedData.length; i++)
                encKey[androidId.length + i] = hardcodedData[i];

            decryptedSecret = cryptoEngine.decryptCbc(encSecret, encKey, strSval);
            // The derived key is wiped; the returned clear secret is not, so the caller owns it.
            zeroize(encKey);

        }
        return decryptedSecret;
    }

    /**
     * Encrypt a secret using a key obtained by concatenating a device identifier and the
     * randomly generated 128 bits generated at registration.
     * @return byte[] containing the encrypted secret.
     * @throws VipException 
     */
    private byte[] encryptSecret(Context ctx, byte[] clearSecret) throws VipException {

        byte[] hardcodedData = null;
        DeviceId deviceId;
        CryptoApi cryptoEngine = new CipherHelper();
        hardcodedData = strVal;
        deviceId = new DeviceId(ctx);
        byte[] encSecret;
        String[] ids = deviceId.buildIdentifiers(hardcodedData);
        // Same key layout as decryptSecret: identifier bytes, then strVal.
        byte[] encKey = new byte[ids[1].getBytes().length + hardcodedData.length];
        System.arraycopy(ids[1].getBytes(), 0, encKey, 0, ids[1].getBytes().length);
        for (int i = 0; i < hardcodedData.length; i++)
            encKey[ids[1].getBytes().length + i] = hardcodedData[i];

        byte [] clearBytes = new byte[clearSecret.length];
        System.arraycopy(clearSecret, 0, clearBytes, 0, clearSecret.length);
        // strSval is reused as the IV, so it must stay unchanged for the secret to decrypt later.
        encSecret = cryptoEngine.encryptCbc(clearBytes, encKey, strSval);
        byte [] finalSecret = new byte[encSecret.length];
        System.arraycopy(encSecret, 0, finalSecret, 0, encSecret.length);
        return encSecret;
    }


    /**
     * Derive the key used to encrypt the credential record
     * 
     * @param className the stored id of the record, in hex
     * @return decryption key
     * @throws VipException 
     */
    private byte[] deriveKey(String className) throws VipException {

        // The record key depends on the device id stored by DeviceId; if that stored value
        // changes, existing records no longer decrypt.
        DeviceId deviceId = new DeviceId(this.context);
        // Read the stored state values
        String deviceShort = deviceId.getStoredId();
        // Derive the key as the concatenation of the given id and at most the first 14 hex characters of the stored device id

        StringBuffer key = new StringBuffer(className);
        // Key string = hex id + a prefix of the stored device id: 14 characters when it has at
        // least 14, all but the last character when the length is odd, otherwise nothing.
        if (deviceShort != null) {
            if (!deviceShort.isEmpty() && deviceShort.length() > 1) {

                if (deviceShort.length() >= 14){
                    // 14 hex characters add 7 key bytes; e.g. a 64-character hash id plus 14 gives
                    // 78 characters, 39 bytes.
                    className = deviceShort.substring(0, 14); 
                    key.append(className);
                } else if (deviceShort.length() % 2 != 0){
                    // Dropping the last character keeps the appended part an even number of hex
                    // digits; e.g. 11 characters append 10.
                    int oddNum = deviceShort.length() - 1; 
                    className = deviceShort.substring(0, oddNum);  
                    key.append(className);                                      
                }
            }
        }
        // The combined string is decoded as hex, so both parts must contain only hex digits.
        return DeviceId.fromHex(key.toString()); 

    }

    /**
     * Stores the client version and OS release under keys of the form <sha256hex of id>cdk_version
     * and <sha256hex of id>os_version, one pair per credential.
     */
    private void storeVersionInfo() {

        String credHash;
        String osVersion;

        credHash = DeviceId.sha256Hex(credentialId);
        
        credHash += "cdk_version";
        VipDataStore.putStoredValue(this.context, credHash, "3.0");
        osVersion = Build.VERSION.RELEASE;
        credHash = DeviceId.sha256Hex(credentialId)+"os_version"; 
        VipDataStore.putStoredValue(this.context, credHash, osVersion);  
    }

    /**
     * Sends a "SetTokenAttributes" XML message to the VIP Service in order to set the
     * attributes of the Token being handled by the credential
     *
     * @return true when the request was accepted
     */
    @SneakyThrows
    private synchronized boolean setToken(String softwareClientVersion) {

        // @SneakyThrows lets the VipExceptions below escape without a throws clause. These entries
        // become Attribute elements, in HashMap iteration order.
        Map<String, String> attrs = new HashMap<String, String>();
        attrs.put("EMBEDDED_CLIENT", "true");
        attrs.put("LOCALE", Locale.getDefault().getLanguage());
        attrs.put("SDK_VERSION", "VIP CDK Android 3.0");
        attrs.put("OS_VERSION", android.os.Build.VERSION.RELEASE);
        if(softwareClientVersion != null) {
            attrs.put("CLIENT_VERSION", softwareClientVersion);
        }                    
        StringBuffer request = new StringBuffer();
        CryptoApi cryptoEngine = new CipherHelper();
        // Server time in whole seconds: local ms minus the stored offset, divided by 1000; e.g.
        // 1,700,000,005,000 ms with an offset of 5,000 gives 1,700,000,000.
        long counter = (System.currentTimeMillis() - this.serverTimeOffset) / 1000;


        // Update the transaction id
        //
        this.requestId = this.generateRequestId();
        try {
            // buildChallenge signs the requestId set just above, and the XML Id attribute reuses
            // it, so it must not be regenerated in between.
            byte[] popSignature = this.buildChallenge(counter);
            // Make sure the proof of possession was created
            if (popSignature == null)
                throw new VipException(VipException.ErrorCode.E_PUSH_POPCREATION_FAILURE);
            request.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
            request.append("<SetTokenAttributes xmlns=\"https://schemas.vip.lanretro.com/2006/08/vipservice\"  xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"https://schemas.vip.lanretro.com/2006/08/vipservice\" Version=\"3.0\" ");
            request.append("Id=\"");
            request.append(this.requestId);
            request.append("\">\n");
            request.append("<TokenId>");
            request.append(this.credentialId);
            request.append("</TokenId>");
            request.append("<ProofOfPossession algorithm=\"HMAC-SHA256\">");
            // The proof of possession is the whole challenge (time, request id, HMAC) in text
            // form, not the HMAC alone.
            request.append(cryptoEngine.toText(popSignature));
            request.append("</ProofOfPossession>");
            for (String key : attrs.keySet()) {
                request.append("<Attribute name=\"");
                request.append(key);
                request.append("\">");
                request.append(attrs.get(key));
                request.append("</Attribute>");
            }
            request.append("</SetTokenAttributes>");
            
            // Send of the XML request through the HTTP-Post
            SetTokenAttributesParser setTokenAttributesParser = new SetTokenAttributesParser(this.requestId);
            PinnedHttpPost post = new PinnedHttpPost(ServiceUrls.managementUrl, request.toString(), false);
            java.io.Reader responseStr = post.post();
            setTokenAttributesParser.parse(responseStr);
            // Version info is stored only after the response parses without throwing.
            this.storeVersionInfo();
            return true;
        } catch (IOException e) {

            throw new VipException(VipException.ErrorCode.E_NET_IO, e);

        } catch (VipException e) {            
            
            // VipExceptions pass through unchanged so their codes survive; this catch must stay
            // ahead of the generic one.
            throw e;

        } catch (Exception e) {

            throw new VipException(VipException.ErrorCode.E_SETTOKEN_FAILURE, e);

        }

    }
   
    /**
     * Decrypt a secret after refreshing the stored device id, using a key obtained by concatenating
     * a device identifier and the randomly generated 128 bits generated at registration time.
     * @return byte[] containing the decrypted secret.
     */
    private byte[] decryptSecretWithDevice(Context ctx, byte[] encSecret) throws VipException {

        if (ctx == null || encSecret == null) throw new VipException(VipException.ErrorCode.E_GENERAL_PARAMETER_INVALID);
        byte[] hardcodedData;
        byte[] decryptedSecret = null;
        DeviceId deviceId;
        CryptoApi cryptoEngine = new CipherHelper();
        hardcodedData = strVal;
        deviceId = new DeviceId(ctx);
        if (ctx != null) {
					
            // Unlike decryptSecret, this first replaces the stored device id with the readImei
            // value, which also changes the key deriveKey builds afterwards.
            deviceId.setStoredId(deviceId.readImei(ctx));
            String[] computedIds = deviceId.buildIdentifiers(hardcodedData);
            // Same key layout as decryptSecret; only the identifier source differs.
            byte [] imeiBytes = computedIds[1].getBytes();
            byte[] encKey = new byte[imeiBytes.length+ hardcodedData.length];
            System.arraycopy(imeiBytes, 0, encKey, 0, imeiBytes.length);
            for (int i = 0; i < hardcodedData.length; i++)
                encKey[imeiBytes.length + i] = hardcodedData[i];
            decryptedSecret = cryptoEngine.decryptCbc(encSecret, encKey, strSval);
            zeroize(encKey);

        }
        return decryptedSecret;
    }
   
    /**
     * Generates a random string to use as request id in setToken message
     * @return the generated random string
     */
    private String generateRequestId() {

        long count;
        SecureRandom rand = new SecureRandom();
        count = rand.nextLong();
        // Negative values are flipped so the string has no minus sign before it is cut.
        if (count < 0) {
            count = -count;
        }
        // Keeps the first 8 digits and also sets the field; a value under 10,000,000 has fewer
        // digits and makes substring throw.
        this.requestId = new String(Long.toString(count)).substring(0, 8);
        return this.requestId;
    }

    /**
     * Gets the current date time in milliseconds elapsed since January 1, 1970 UTC
     * 
     * @return the current time in milliseconds
     */
    public static long currentTimeMillis() {

        // Gives the same instant as System.currentTimeMillis; used to compute serverTimeOffset.
        return Calendar.getInstance().getTime().getTime();
    }
    
     
    /**
     * Creates a JSON object that represents the credentials object on disk. The content is encrypted
     * @param context activity context
     * @throws VipException in case of any problem processing or creating the JSON object
     * @return the JSON object with the credential serialized
     */
    @Override
    @SneakyThrows
    public JSONObject toJson(Context context) {

        if(context == null)
            throw new VipException(VipException.ErrorCode.E_GENERAL_PARAMETER_INVALID);
        
        // Stored because deriveKey and storeVersionInfo read this.context.
        this.context = context;        
        
        JSONObject decryptWrapper = null;
        JSONObject encryptWrapper = null;
        byte[] encryptedContent = null;
        byte []  secret = null;
        String credHash;
        

        // Records with no version, or one containing 1.0 or 1.7, get their secret re-encrypted
        // under the current key before saving; since version becomes 3.0 below, this runs once.
        if (this.version == null || this.version.isEmpty() || this.version.contains("1.7") || this.version.contains("1.0") || this.version.contentEquals("1.0")){
            /*
             *  first, recover the cleartext secret
             */
            secret = decryptSecretWithDevice(context, this.secret);

            /*
             * Re-encrypt the secret, now taking the platform Id into account
             */
            this.secret = encryptSecret(context, secret);
        }
        // Set even when no migration ran, so every saved record is 3.0.
        this.version = "3.0";
        try {
            /*
             * Encode the clear content of the wrapper
             */

            decryptWrapper = new JSONObject();

            // Field names must match those read by the JSON constructor; the secret stays
            // encrypted inside this inner object too.
            decryptWrapper.put("credentialId", this.credentialId);
            decryptWrapper.put("credentialType", this.credentialType);
            decryptWrapper.put("version", this.version);
            decryptWrapper.put("securityCodeLength", this.securityCodeLength);
            decryptWrapper.put("secret", DeviceId.toHex(this.secret));
            decryptWrapper.put("serverTimeOffset", this.serverTimeOffset);
            decryptWrapper.put("timeStep", this.timeStep);
            decryptWrapper.put("str_val", DeviceId.toHex(this.strVal));
            decryptWrapper.put("str_sval", DeviceId.toHex(this.strSval));
            decryptWrapper.put("prov_url", this.provUrl);
            if (this.privKey != null)
                decryptWrapper.put("privKey", DeviceId.toHex(this.privKey));
            if (this.pubKey != null)
                decryptWrapper.put("pubKey", DeviceId.toHex(this.pubKey));
            if (this.deviceCert != null)
                decryptWrapper.put("deviceCert", DeviceId.toHex(this.deviceCert));
            
            // The stored id is the hash of the credential id
            //
            credHash = DeviceId.sha256Hex(this.credentialId);
            // Derive the record key from the stored id
            byte [] className = deriveKey(credHash);            
            CipherHelper cryptoHelper = new CipherHelper();
            // The inner JSON is encrypted with strSval as IV, and the same bytes are saved in
            // clear as sval for the reading constructor.
            encryptedContent = cryptoHelper.encryptCbc(decryptWrapper.toString().getBytes("UTF-8"), className, this.strSval);
           
            encryptWrapper = new JSONObject();
            // id is the SHA-256 hex of the credential id; the reading constructor passes it back
            // to deriveKey, so both sides derive the same key.
            encryptWrapper.put("id", credHash);
            encryptWrapper.put("type", this.credentialType);
            encryptWrapper.put("sval", DeviceId.toHex(this.strSval));
            encryptWrapper.put("data", DeviceId.toHex(encryptedContent));
            return encryptWrapper;
            
        } catch(JSONException e) {

            throw new VipException(VipException.ErrorCode.E_GENERAL_JSON_PARSE_INVALID_FIELD, e);

        } catch(VipException e) {

            // Passes VipExceptions through unchanged, e.g. from deriveKey, so the generic catch
            // below does not rewrap them.
            throw e;

        } catch(UnsupportedEncodingException e) {

            throw new VipException(VipException.ErrorCode.E_CRYPTO_ENCRYPT_SECRET_GENERAL, e);
					      
        } catch (Exception e) {

            throw new VipException(VipException.ErrorCode.E_GENERAL_CREDENTIAL_ENCODE,e);
        }
        
    }

    /**
     * This method returns the type of the token
     * 
     * @return the type of the token
     */
    @Override
    public String getType() {

        return this.credentialType;
    }
  
    /**
     * Gets the credential Id
     *
     * @return the credential Id
     */
    @Override
    public String getCredentialId() {
        return this.credentialId;
    }
   
    /**
     * Two credentials are equal if their ids are equal
     *
     * @param obj The CredentialRecord to test for equality
     * @return True if equal. False otherwise.
     */
    @Override
    public boolean equals(Object obj) {

        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        CredentialRecord other = (CredentialRecord) obj;
        // Identity rests only on credentialId; hashCode uses the same field, which keeps the two
        // consistent.
        if (this.credentialId == null) {
            if (other.credentialId != null)
                return false;
        } else if (!this.credentialId.equals(other.credentialId))
            return false;
        return true;
    }
   
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Gives 31 * 1 + the id's hash, or 31 when the id is null.
        result = prime * result + ((this.credentialId == null) ? 0 : this.credentialId.hashCode());
        return result;
    }
     
    /**
     * This method creates an credential object that can be used to access the OTP values
     * 
     * @param context activity context
     * @param otpToken the otp token object from the provider SDK
     * @param provUrl provider url
     * @throws VipException in case of any problem processing or creating the credential
     */
    public CredentialRecord(Context context, OtpToken otpToken, String provUrl) throws VipException {
        
        byte[] encryptedSecret = null;            
        byte[] clearSecret = null;
        // The secret reference is taken before otpToken.reset() is called.
        byte[] secret = otpToken.getSecret();
        byte [] svalBytes = null;
        
        this.provUrl = provUrl;        
        this.credentialId = otpToken.getSerial();
        this.credentialType = otpToken.getOtpValue();
        this.securityCodeLength = otpToken.getFlags();
        this.version = "3.0";
        this.timeStep = otpToken.getPeriod();
        // setToken later computes now - offset, i.e. the token counter plus elapsed local time,
        // and divides it by 1000.
        this.serverTimeOffset = currentTimeMillis() - otpToken.getCounter();
        otpToken.reset();
        this.context = context;        
        // With no context no device key can be built, so the secret is kept as given and strVal
        // and strSval stay null.
        if (this.context == null) {
       
            encryptedSecret = new byte[secret.length];
            System.arraycopy(secret, 0, encryptedSecret, 0, secret.length);
            
        } else {
            
            CryptoApi cryptoEngine = new CipherHelper();
            svalBytes = new byte[16];
            byte[] str_vals = new byte[16];
            SecureRandom random;
            try {
                // SHA1PRNG is preferred; the default SecureRandom is the fallback when it is
                // unavailable.
                random = SecureRandom.getInstance("SHA1PRNG");
            }
            catch(NoSuchAlgorithmException ex) {
                random = new SecureRandom();
            }
            // Fresh random values per credential: str_vals becomes strVal, the key suffix, and
            // svalBytes becomes strSval, the IV.
            random.nextBytes(str_vals);
            random.nextBytes(svalBytes);

            DeviceId deviceId = new DeviceId(context);
            String[] ids = deviceId.buildIdentifiers(str_vals);
            // Same key layout as encryptSecret: identifier bytes, then the 16 random bytes.
            byte[] encKey = new byte[ids[1].getBytes().length+16];
            System.arraycopy(ids[1].getBytes(), 0, encKey, 0, ids[1].getBytes().length);
            for (int i = 0; i < 16; i++)
                encKey[ids[1].getBytes().length + i] = str_vals[i];
            

            byte [] clearBytes = new byte[secret.length];
            System.arraycopy(secret, 0, clearBytes, 0, secret.length);
            encryptedSecret = cryptoEngine.encryptCbc(clearBytes, encKey, svalBytes);
            this.strVal= str_vals;
            this.strSval = svalBytes;
            // Both temporary buffers are wiped; the array from otpToken.getSecret() is left as is.
            zeroize(encKey);
            zeroize(clearBytes);
                
        }
        // clearSecret holds a copy of encryptedSecret, which is what the field keeps in both
        // branches.
        clearSecret = new byte[encryptedSecret.length];	
        System.arraycopy(encryptedSecret, 0, clearSecret, 0, encryptedSecret.length);                
        this.secret = clearSecret;
        
        // Send the token attributes to the VIP Service
        this.setToken(null);
        
    }
       
}
