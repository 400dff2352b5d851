/*
 * Holds a one-time-password credential whose secret is kept encrypted under a key built from
 * device identifiers plus random bytes, and moves it between memory, an encrypted JSON form and
 * the server. One constructor takes a freshly issued token, wraps its secret, then provisions it:
 * it fetches the server time, stores the clock offset and sends a signed SetTokenAttributes
 * request that carries a proof of possession. The other constructor decrypts the outer JSON
 * written by toJson. toJson re-wraps older secrets, then encrypts the fields under a key built
 * from the hashed credential id and the stored device id. The Context is shared state used by each
 * wrap, unwrap and key-building step.
 */
package app.push2;

import android.content.Context;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import app.crypto2.CipherHelper;
import app.crypto2.CryptoApi;
import app.crypto2.DeviceId;
import app.http.OtpToken;
import app.http.PinnedHttpPost;
import app.http.ServerTimeExchange;
import app.http.SetTokenAttributesParser;
import app.storage3.VipDataStore;

public class VipCredential2 implements Credential, Serializable {


    /**
     * Serial string of the token; its bytes end the signed proof data, and its SHA-256 hex is both
     * the JSON id and the prefix of the stored version keys.
     */
    private String credentialId;
    private String credentialType;
    private String version;
    private String provisionUrl; //server url
    /**
     * Eight-digit decimal string sent as the request Id and embedded in the proof; sendSetToken
     * replaces it on each call.
     */
    private String requestId;
    /**
     * Holds the secret wrapped under the device-derived key when a Context was given, and the raw
     * secret when the token constructor ran without one.
     */
    private byte[] secret;
    private int securityCodeLength;
    /**
     * Random bytes appended after the device identifier string to form the wrapping key; also
     * passed to buildIdentifiers.
     */
    private byte[] strVal;
    /**
     * Random bytes given as the third argument of every encryptCbc/decryptCbc call, both for the
     * secret and for the JSON data.
     */
    private byte[] strSval;
    /**
     * Local clock minus server clock, set during provision and subtracted from the local clock
     * when timestamping the proof.
     */
    private long timeOffset;
    /**
     * Transient, so Java serialization leaves it out; toJson stores the Context it is given here.
     */
    private transient Context context;


    //create a VipCredential2 instance from the provision JSON data

    public VipCredential2(Context context, JSONObject provisionJson) throws VipException {
        // The context is needed for the token-id key and the JSON for every field, so either one
        // being null fails early with a parameter error.
        if (context == null || provisionJson == null) {
            throw new VipException(VipException.ErrorCode.E_GENERAL_PARAMETER_INVALID);
        }
        this.context = context;
        try {
            // The decryption key is the hex-decoded JSON id with a prefix of the stored device id
            // appended (see buildTokenId); it matches the key toJson used only while the stored
            // device id is unchanged.
            byte[] tokenId = buildTokenId(provisionJson.getString("id"));
            byte[] strSval = DeviceId.fromHex(provisionJson.optString("sval"));
            byte[] data = DeviceId.fromHex(provisionJson.getString("data"));
            // The outer sval field is the third cipher argument, mirroring toJson, which writes
            // strSval there.
            byte[] clearTextData = new CipherHelper().decryptCbc(data, tokenId, strSval);
            JSONObject rootJson = new JSONObject(new String(clearTextData, "UTF-8"));
            this.credentialId = rootJson.getString("credentialId");
            this.credentialType = rootJson.optString("credentialType");
            this.version = rootJson.optString("version");
            // optInt yields 0 for an absent field, and the optString fields yield an empty string.
            this.securityCodeLength = rootJson.optInt("securityCodeLength");
            this.secret = DeviceId.fromHex(rootJson.getString("secret"));
            this.strVal = DeviceId.fromHex(rootJson.optString("str_val"));
            this.strSval = DeviceId.fromHex(rootJson.optString("str_sval"));
            // A missing prov_url leaves provisionUrl null.
            this.provisionUrl = (String) rootJson.opt("prov_url");

        } catch (JSONException ex) {
            throw new VipException(VipException.ErrorCode.E_GENERAL_JSON_PARSE_INVALID_FIELD, ex);
        } catch (UnsupportedEncodingException ex) {
            throw new VipException(VipException.ErrorCode.E_CRYPTO_ENCRYPT_SECRET_GENERAL, ex);
        }
    }

    //saving the sdk and os versions
    private void saveVersionInfo() {
        // Keys are the SHA-256 hex of the credential id followed by a fixed suffix, so each
        // credential gets its own pair of entries.
        String id = DeviceId.sha256Hex(this.credentialId);
        String key = id + "cdk_version";
        VipDataStore.putStoredValue(this.context, key, "3.0");
        key = id + "os_version";
        VipDataStore.putStoredValue(this.context, key, android.os.Build.VERSION.RELEASE);
    }

    /**
     * Overwrites every element with zero in place, so key material does not linger in the array
     * after use.
     */
    private void clearBytes(byte[] inBytes) {
        byte b = 0;
        for (int i = 0; i < inBytes.length; i++) {
            b = inBytes[i];
            inBytes[i] = 0;
        }
    }

    //generate the Proof of possession
    private byte[] buildProof(long timeOffset) throws VipException {
        // The HMAC key is always 20 bytes, so the raw secret must hold at least 20 bytes or the
        // copy below throws.
        byte[] suiteRawKey = new byte[20];
        // Without a context the field already holds the raw secret, as the token constructor
        // stores it; otherwise the secret is first decrypted with the device-derived key.
        byte[] rawSecret = (this.context == null) ? this.secret : unwrapSecret(this.secret);

        // only the first 20 bytes of the unwrapped secret are used as the HMAC key
        System.arraycopy(rawSecret, 0, suiteRawKey, 0, 20);
        CryptoApi crypto = new CipherHelper();
        // ByteBuffer writes big-endian, so the timestamp fills the first eight bytes, most
        // significant byte first.
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.putLong(timeOffset);
        byte[] tsInBytes = buffer.array();
        // sendSetToken always sets a fresh id before calling here, so this only fills an id that
        // is still null.
        if (this.requestId == null) {
            this.requestId = generateRequestId();
        }
        byte[] requestInBytes = this.requestId.getBytes(); //requestid is an 8 digit random string
        byte[] tokenIdInBytes = this.credentialId.getBytes();
        // The signed data is timestamp, then request id, then credential id. The returned proof
        // keeps the first two and puts the 32-byte MAC in place of the credential id, so with an
        // 8-digit request id it is 8 + 8 + 32 = 48 bytes.
        byte[] dataToBeSigned = new byte[tsInBytes.length + requestInBytes.length + tokenIdInBytes.length];
        byte[] outdata = new byte[tsInBytes.length + requestInBytes.length + 32];
        int i;
        for (i = 0; i < tsInBytes.length; i++) {
            dataToBeSigned[i] = tsInBytes[i];
            outdata[i] = tsInBytes[i];
        }
        for (int n = 0; i < (tsInBytes.length + requestInBytes.length); i++, n++) {
            dataToBeSigned[i] = requestInBytes[n];
            outdata[i] = requestInBytes[n];
        }
        for (int n = 0; i < dataToBeSigned.length; i++, n++) {
            dataToBeSigned[i] = tokenIdInBytes[n];
        }
        // The third argument asks for 32 output bytes, matching the HMAC-SHA256 label in the
        // request XML.
        byte[] mac = crypto.hmac(suiteRawKey, dataToBeSigned, 32);
        // Index j starts right after the timestamp and request id, while n walks the MAC from its
        // first byte.
        for (int j = (tsInBytes.length + requestInBytes.length), n = 0; j < outdata.length; j++, n++) {
            outdata[j] = mac[n];
        }
        return outdata;
    }

    //wrap the secret with the device identifier, strVal and strSval
    private byte[] wrapSecret(Context context, byte[] secret) throws VipException {
        // The key is the bytes of the second identifier string followed by strVal; both unwrap
        // methods build the same layout, so all three must change together.
        DeviceId devid = new DeviceId(context);
        String[] identities = devid.buildIdentifiers(this.strVal);
        CryptoApi crypto = new CipherHelper();
        byte[] deviceIdComboBytes = new byte[strVal.length + identities[1].getBytes().length];
        System.arraycopy(identities[1].getBytes(), 0, deviceIdComboBytes, 0, identities[1].getBytes().length);
        for (int i = 0; i < strVal.length; i++)
            deviceIdComboBytes[identities[1].getBytes().length + i] = strVal[i];
        byte[] secretInBytes = new byte[secret.length];
        System.arraycopy(secret, 0, secretInBytes, 0, secret.length);
        byte[] encryptedSecret = crypto.encryptCbc(secretInBytes, deviceIdComboBytes, this.strSval);
        byte[] data = new byte[encryptedSecret.length];
        System.arraycopy(encryptedSecret, 0, data, 0, encryptedSecret.length);
        return encryptedSecret;
    }

    /**
     * Appends part of the stored device id before hex-decoding: four characters when it has four
     * or more, all but the last when it has exactly three, and nothing when it has two or fewer.
     * For example, id "ab12" with stored "35991234" gives "ab123599", which decodes to four bytes,
     * while stored "359" gives "ab1235". Both appended lengths are even, so the parity of the hex
     * length is unchanged.
     */
    private byte[] buildTokenId(String strId) throws VipException {
        DeviceId devId = new DeviceId(context);
        String strOffset = devId.getStoredId();
        StringBuffer tid = new StringBuffer(strId);
        if (strOffset != null && !strOffset.isEmpty() && strOffset.length() > 1) {
            String imeiSuffix = null;
            if (strOffset.length() >= 4) {
                imeiSuffix = strOffset.substring(0, 4);
                tid.append(imeiSuffix);
            } else if (strOffset.length() % 2 != 0) {
                imeiSuffix = strOffset.substring(0, strOffset.length() - 1);
                tid.append(imeiSuffix);
            }
        }
        return DeviceId.fromHex(tid.toString());
    }

    /**
     * Negates a negative draw and keeps the first eight decimal digits, so -4817236509123 becomes
     * "48172365"; the result is also stored in requestId.
     */
    private String generateRequestId() {
        SecureRandom sr = new SecureRandom();
        long ms = sr.nextLong();
        if (ms < 0) {
            ms = 0L - ms;
        }
        this.requestId = new String(Long.toString(ms)).substring(0, 8);
        return this.requestId;
    }

    //sending the settoken request to server
    private synchronized boolean sendSetToken(String clientVersion) throws VipException {
        final String VIP_SCHEMA_URL = "https://schemas.vip.lanretro.com/2006/08/vipservice";
        HashMap<String, String> attributes = new HashMap<String, String>();
        attributes.put("EMBEDDED_CLIENT", "true");
        // Only the language part of the default locale is sent, e.g. "en".
        attributes.put("LOCALE", Locale.getDefault().getLanguage());
        attributes.put("SDK_VERSION", "VIP CDK Android 3.0");
        attributes.put("OS_VERSION", android.os.Build.VERSION.RELEASE);
        if (clientVersion != null) {
            attributes.put("CLIENT_VERSION", clientVersion);
        }
        StringBuffer setTokenRequest = new StringBuffer();
        CryptoApi crypto = new CipherHelper();
        // Converts the local clock to server time in seconds: local 1,005,000 ms with a timeOffset
        // of 10,000 gives 995,000 ms, which becomes 995.
        long requestOffsetTime = (System.currentTimeMillis() - this.timeOffset) / 1000;
        // The new id is drawn before the proof is built, so the id inside the signed data, the Id
        // attribute and the parser all agree.
        this.requestId = generateRequestId();
        try {
            byte[] p = buildProof(requestOffsetTime);
            if (p == null) {
                throw new VipException(VipException.ErrorCode.E_PUSH_POPCREATION_FAILURE);
            }
            setTokenRequest.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
            setTokenRequest.append("<SetTokenAttributes xmlns=\"").append(VIP_SCHEMA_URL).append("\" ");
            setTokenRequest.append(" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"").append(VIP_SCHEMA_URL).append("\" Version=\"3.0\" ");
            setTokenRequest.append("Id=\"").append(this.requestId).append("\">\n");
            setTokenRequest.append("<TokenId>").append(this.credentialId).append("</TokenId>");
            setTokenRequest.append("<ProofOfPossession algorithm=\"HMAC-SHA256\">").append(crypto.toText(p)).append("</ProofOfPossession>");
            // HashMap iteration order is unspecified, so the order of the Attribute elements in
            // the XML is not fixed.
            for (String key : attributes.keySet())
                setTokenRequest.append("<Attribute name=\"").append(key).append("\">").append(attributes.get(key)).append("</Attribute>");
            setTokenRequest.append("</SetTokenAttributes>");
            // The parser is given the same request id that was sent.
            SetTokenAttributesParser parser = new SetTokenAttributesParser(this.requestId);
            PinnedHttpPost pinnedHttpPost = new PinnedHttpPost(ServiceUrls.managementUrl, setTokenRequest.toString(), false);
            // The request goes to the management URL; provisionUrl is used only for the time
            // fetch.
            java.io.Reader responseOfSetToken = pinnedHttpPost.post();
            parser.parse(responseOfSetToken);
            // Version entries are written only after the response parses without throwing.
            saveVersionInfo();
            return true;
        } catch (IOException e) {
            throw new VipException(VipException.ErrorCode.E_NET_IO, e);
        } catch (VipException e) {
            throw e;
        } catch (Exception generalException) {
            throw new VipException(VipException.ErrorCode.E_SETTOKEN_FAILURE, generalException);
        }
    }

    //unwrap the credential's secret after refreshing the stored device id
    private byte[] unwrapSecretWithContext(Context context, byte[] wrappedSecret) throws VipException {
        if (context == null || wrappedSecret == null) {
            throw new VipException(VipException.ErrorCode.E_GENERAL_PARAMETER_INVALID);
        }
        CryptoApi crypto = new CipherHelper();
        byte[] data = null;
        if (context != null) {
            DeviceId devid = new DeviceId(context);
            // Unlike unwrapSecret, this reads the IMEI and stores it as the device id before
            // building identifiers; later buildTokenId calls read that stored value.
            String imei = devid.readImei(context);
            devid.setStoredId(imei);
            String[] identities = devid.buildIdentifiers(strVal);
            byte[] deviceIdComboBytes = new byte[strVal.length + identities[1].getBytes().length];
            System.arraycopy(identities[1].getBytes(), 0, deviceIdComboBytes, 0, identities[1].getBytes().length);
            for (int i = 0; i < strVal.length; i++)
                deviceIdComboBytes[identities[1].getBytes().length + i] = strVal[i];
            data = crypto.decryptCbc(wrappedSecret, deviceIdComboBytes, this.strSval);
            // The derived key is zeroed once decryption is done, and the decrypted secret is
            // returned to the caller.
            clearBytes(deviceIdComboBytes);
        }
        return data;
    }

    //unwrap the credential's secret with the device identifier
    private byte[] unwrapSecret(byte[] wrappedSecret) throws VipException {
        CryptoApi crypto = new CipherHelper();
        byte[] data = null;
        byte[] deviceIdComboBytes = null;
        // Returns null when no context is set, because the key cannot be built; buildProof calls
        // this only when a context exists.
        if (context != null) {
            DeviceId devid = new DeviceId(context);
            String[] identities = devid.buildIdentifiers(strVal);
            deviceIdComboBytes = new byte[strVal.length + identities[1].getBytes().length];
            System.arraycopy(identities[1].getBytes(), 0, deviceIdComboBytes, 0, identities[1].getBytes().length);
            for (int i = 0; i < strVal.length; i++)
                deviceIdComboBytes[identities[1].getBytes().length + i] = strVal[i];
            data = crypto.decryptCbc(wrappedSecret, deviceIdComboBytes, this.strSval);
            clearBytes(deviceIdComboBytes);
        }
        return data;
    }

    //provision is used initially to provision the credential
    private void provision(String clientVersion) throws VipException {
        // Order matters: the clock offset must be set before sendSetToken, which timestamps the
        // proof with it.
        long serverTime = fetchServerTime(this.provisionUrl);
        // Positive when the local clock runs ahead; e.g. local 1,000,000 and server 990,000 give
        // 10,000.
        this.timeOffset = (currentTime() - serverTime);
        boolean setTokenRes = sendSetToken(clientVersion);
        if (!setTokenRes) {
            throw new VipException(VipException.ErrorCode.E_SETTOKEN_FAILURE);
        }
    }

    //fetch the time from the service
    private long fetchServerTime(String prov_url) throws VipException {
        PinnedHttpPost pinnedHttpPost;
        java.io.Reader responseOfSetToken;
        try {
            ServerTimeExchange exchange = new ServerTimeExchange();
            // Posts the exchange's own request body to the given URL and reads the server time
            // from the parsed reply; IOExceptions map to E_NET_IO, VipExceptions pass through, and
            // anything else becomes E_NET_GENERAL.
            pinnedHttpPost = new PinnedHttpPost(prov_url, exchange.buildRequest(), false);
            responseOfSetToken = pinnedHttpPost.post();
            exchange.parse(responseOfSetToken);

            long serverTime = exchange.getServerTime();
            return serverTime;
        } catch (IOException e) {
            throw new VipException(VipException.ErrorCode.E_NET_IO, e);
        } catch (VipException e) {
            throw e;
        } catch (Exception e) {
            throw new VipException(VipException.ErrorCode.E_NET_GENERAL, e);
        }
    }

    /**
     * Milliseconds since the epoch from the default Calendar, the same scale as
     * System.currentTimeMillis, which is used when timestamping the proof.
     */
    public static long currentTime() {
        return Calendar.getInstance().getTime().getTime();
    }

    /**
     * Produces the outer form the JSON constructor reads: id, type, sval and data, where data is
     * the inner field JSON encrypted under buildTokenId(id) with strSval. It also changes the
     * object: it stores the context, forces version to "3.0" and may replace the wrapped secret.
     */
    @Override
    public JSONObject toJson(Context context) throws VipException {
        if (context == null) {
            throw new VipException(VipException.ErrorCode.E_GENERAL_PARAMETER_INVALID);
        }
        // A secret whose version string contains "1.7" or "1.0" is unwrapped with the
        // IMEI-refreshed device id and rewrapped before saving; this runs before buildTokenId
        // below, so the key reads the refreshed stored id.
        if (this.version.contains("1.7") || this.version.contains("1.0") || this.version.contentEquals("1.0")) {
            //we will first unwrap and wrap the old credential to new credential format with the version number updated.
            byte[] unwrapOldSecret = unwrapSecretWithContext(context, this.secret);
            byte[] wrapNewSecret = wrapSecret(context, unwrapOldSecret);
            this.secret = wrapNewSecret;
        }
        this.context = context;
        this.version = "3.0";
        JSONObject root = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            data.put("credentialId", this.credentialId);
            data.put("credentialType", this.credentialType);
            data.put("version", this.version);
            data.put("securityCodeLength", this.securityCodeLength);
            data.put("secret", DeviceId.toHex(this.secret));
            data.put("str_val", DeviceId.toHex(this.strVal));
            data.put("str_sval", DeviceId.toHex(this.strSval));
            data.put("prov_url", this.provisionUrl);
            // The same hash is both the outer id and the base of the encryption key, so a reader
            // can rebuild the key from the id plus the stored device id.
            String id = DeviceId.sha256Hex(this.credentialId);
            byte[] tokenId = buildTokenId(id);
            CryptoApi crypto = new CipherHelper();
            // UTF-8 is always present in Java, but the checked UnsupportedEncodingException must
            // still be caught below.
            byte[] buffer = crypto.encryptCbc(data.toString().getBytes("UTF-8"), tokenId, this.strSval);
            root.put("id", id);
            root.put("type", this.credentialType);
            root.put("sval", DeviceId.toHex(strSval));
            root.put("data", DeviceId.toHex(buffer));
            return root;
        } catch (JSONException ex) {
            throw new VipException(VipException.ErrorCode.E_GENERAL_JSON_PARSE_INVALID_FIELD, ex);
        } catch (VipException ex) {
            throw ex;
        } catch (UnsupportedEncodingException ex) {
            throw new VipException(VipException.ErrorCode.E_CRYPTO_ENCRYPT_SECRET_GENERAL, ex);
        }

    }

    @Override
    public String getType() {
        return this.credentialType;
    }

    @Override
    public String getCredentialId() {
        return this.credentialId;
    }


    // Create credential from the provisioned token:
    // generate random strVal and strSval, wrap the secret using the device identifier,
    // strVal and strSval, then send the SetToken request to the server.
    public VipCredential2(Context context, OtpToken otpToken, String prov_url) throws VipException {
        this.context = context;
        // Token accessors map to fields as written: serial to credentialId, getOtpValue to
        // credentialType and getFlags to securityCodeLength.
        this.credentialId = otpToken.getSerial();
        this.credentialType = otpToken.getOtpValue();
        this.securityCodeLength = otpToken.getFlags();
        byte[] rawSecret = otpToken.getSecret();
        this.version = "3.0";
        this.provisionUrl = prov_url;
        otpToken.reset();
        if (context == null) {
            // without a context the secret is kept unwrapped
            this.secret = new byte[rawSecret.length];
            System.arraycopy(rawSecret, 0, this.secret, 0, rawSecret.length);
        } else {
            CryptoApi crypto = new CipherHelper();
            // The array named strSval here becomes the field strVal and the other becomes the
            // field strSval. This matches the unwrap methods, which use the field strVal as the
            // key suffix and the field strSval as the third cipher argument.
            byte[] strSval = new byte[16];
            byte[] strVal = new byte[16];
            SecureRandom secureRandom;
            try {
                // Falls back to the default SecureRandom when the SHA1PRNG algorithm is
                // unavailable.
                secureRandom = SecureRandom.getInstance("SHA1PRNG");
            } catch (NoSuchAlgorithmException nsa) {
                secureRandom = new SecureRandom();
            }
            secureRandom.nextBytes(strSval);
            secureRandom.nextBytes(strVal);
            DeviceId devid = new DeviceId(context);
            String[] identities = devid.buildIdentifiers(strSval);
            byte[] deviceIdComboBytes = new byte[strSval.length + identities[1].getBytes().length];
            System.arraycopy(identities[1].getBytes(), 0, deviceIdComboBytes, 0, identities[1].getBytes().length);
            for (int i = 0; i < strSval.length; i++)
                deviceIdComboBytes[identities[1].getBytes().length + i] = strSval[i];
            byte[] secretInBytes = new byte[rawSecret.length];
            System.arraycopy(rawSecret, 0, secretInBytes, 0, rawSecret.length);
            // The encrypted secret is copied into a new field array, and the temporary key and
            // secret copies are zeroed below.
            byte[] encryptedSecret = crypto.encryptCbc(secretInBytes, deviceIdComboBytes, strVal);
            this.secret = new byte[encryptedSecret.length];
            System.arraycopy(encryptedSecret, 0, this.secret, 0, encryptedSecret.length);
            this.strVal = strSval;
            this.strSval = strVal;
            clearBytes(deviceIdComboBytes);
            clearBytes(secretInBytes);
        }
        // Provisioning runs inside the constructor with no client version, so construction blocks
        // on two HTTP posts, and any failure aborts creation with a VipException.
        provision(null);
    }
}
