package app.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import org.bouncycastle.util.encoders.Base64;
import app.push2.VipException;
import app.push2.VipException.ErrorCode;
import android.util.Xml;

/**
 * Parses a GetSharedSecretResponse document into fields that the OtpToken getters expose, often
 * under different names. Each load overwrites instance state, so loads on one instance must not
 * run concurrently.
 */
public class SharedSecretParser implements OtpToken {

    /**
     * Pull parser that drives the parsing
     */
    private XmlPullParser xmlParser;

    /* XML namespace of input stream. Assuming there is no namespace. */
    private String namespace = null;

    /* major.minor version */
    private char[] versionChars;

    /* The shared secret request id */
    private String requestId;

    /* The OTP URI, set once the algorithm identifier has been parsed */
    private String otpUri;

    /* The request Id used to establish the shared secret */
    private String expectedRequestId;

    /* The URI passed to loadFrom */
    private String sourceUri;

    /* The encoded text of the digest */
    private String digestText;

    /* The integer code returned from the server. 0 if successful */
    private int reasonCode;

    /* The status message from the server, passed to the exception on failure. */
    private String statusMessage;

    /* The error detail returned by the server. */
    private String errorDetail;

    /* Secret container version */
    private char[] containerVersion;

    /* How the secret was delivered */
    private String deliveryMethod;

    /* PBE salt */
    private byte[] salt;

    /* passphrase-based encryption iteration count */
    private int iterationCount;

    /* The algorithm used to encrypt the secret */
    private String encryptionAlgorithm;

    /* The length of the key in bits */
    private int keyLength;

    /* The decoded encrypted secret */
    private byte[] cipher;

    /* The algorithm used to generate the digest of the encrypted secret (MAC) */
    private int digestAlgorithm;

    /* The digest of the encrypted secret (MAC) */
    private byte[] digest;

    /* The PBE initialization vector */
    private byte[] iv;

    /* The device id */
    private String deviceId;

    /* The Issuer */
    private String issuer;

    private int sequence;

    /* The UTC timestamp of the response */
    private String utcTimestamp;

    /* The friendly name of the secret */
    private String friendlyName;

    /* The expiry date in string format */
    private String expiry;

    /* The id associated with the shared secret */
    private String secretId;

    /* The event counter value */
    private long counter;

    /* The time step text */
    private String timeStepText;
    private int timeStep;
    /**
     * Accepted values are "HOTP" and "Certificate". Certificate skips the OTP usage fields.
     */
    private String secretType;

    /* The time text */
    private String timeText;
    /**
     * Set by the caller before loading. The value "cert" skips EncryptionAlgorithm, and reset
     * leaves it unchanged.
     */
    private String encryptionMode;
    private long time;

    /* The time drift value */
    private int clockDrift;

    /* The number of OTP digits taken from the URI */
    private int digits;

    /* Offset to the server time */
    private long timeOffset;

    /**
     * The id must equal the response's RequestId attribute, or loadFrom fails after parsing.
     */
    public SharedSecretParser(String requestId, String deviceId) {
        super();
        expectedRequestId = requestId;
        this.deviceId = deviceId;
    }

    private void parseStatus() throws IOException, XmlPullParserException, VipException {
        parseResponseHeader();
        xmlParser.require(XmlPullParser.START_TAG, namespace, "Status");
        // ReasonCode [1..1]
        xmlParser.nextTag();
        parseReasonCode();
        xmlParser.require(XmlPullParser.END_TAG, namespace, "Status");
        xmlParser.nextTag();
    }

    private void parseReasonCode() throws IOException, XmlPullParserException, VipException {
        xmlParser.require(XmlPullParser.START_TAG, namespace, "ReasonCode");
        xmlParser.next();
        xmlParser.require(XmlPullParser.TEXT, namespace, null);
        String reason = xmlParser.getText();
        try {
            // The reason code is hexadecimal, so "1A" gives 26. Any non-zero value fails the load
            // after the status children are read.
            reasonCode = Integer.parseInt(reason, 16);
        }
        catch (NumberFormatException e) {
            throw new VipException(ErrorCode.E_NET_XML_GENERAL, e);
        }
        // StatusMessage [0..1]
        xmlParser.nextTag();
        xmlParser.require(XmlPullParser.END_TAG, null, "ReasonCode");
        xmlParser.nextTag();
        // The optional StatusMessage and ErrorDetail are read before the reason code is checked,
        // so the exception thrown below carries the server's message.
        parseStatusMessage();
        parseErrorDetail();
        if (reasonCode != 0) {
            throw new VipException(reasonCode, statusMessage);
        }
    }

    private void parseUsage() throws IOException, XmlPullParserException, VipException {
        xmlParser.require(XmlPullParser.START_TAG, null, "Usage");
        String otpText = xmlParser.getAttributeValue(namespace, "otp");
        if (otpText == null || !otpText.equals("true")) {
            throw new VipException(ErrorCode.E_NET_XML_GENERAL);
        }
        xmlParser.nextTag();
        parseAlgorithmIdentifier();
        // This test picks the mode. URIs containing "EVENT" read only Counter. Any other URI needs
        // TimeStep, Time and ClockDrift, in that order. A malformed number throws
        // NumberFormatException, which loadFrom turns into E_NET_XML_GENERAL.
        if (otpUri != null && otpUri.contains("EVENT")) {
            String counterText = parseTextElement("Counter");
            counter = Long.parseLong(counterText);
        }
        else {
            timeStepText = parseTextElement("TimeStep");
            timeStep = Integer.parseInt(timeStepText);
            timeText = parseTextElement("Time");
            time = Long.parseLong(timeText);
            String driftText = parseTextElement("ClockDrift");
            clockDrift = Integer.parseInt(driftText);
        }
        xmlParser.require(XmlPullParser.END_TAG, null, "Usage");
        xmlParser.nextTag();
    }

    /**
     * AI is optional. Without it otpUri stays null after reset, which fails the "EVENT" test in
     * parseUsage.
     */
    private void parseAlgorithmIdentifier() throws IOException, XmlPullParserException, VipException {
        if (xmlParser.getEventType() == XmlPullParser.START_TAG && xmlParser.getName().equals("AI")) {
            String typeText = xmlParser.getAttributeValue(namespace, "type");
            if (typeText == null) {
                throw new VipException(ErrorCode.E_NET_XML_GENERAL);
            }
            // Only HMAC-SHA1-TRUNC-6DIGITS is accepted. The digit count itself comes from the URI,
            // not from this attribute.
            if (!typeText.equals("HMAC-SHA1-TRUNC-6DIGITS")) {
                throw new VipException(ErrorCode.E_NET_XML_GENERAL);
            }
            // The URI is split on ':' and the first character of the fourth field gives the digit
            // count. For "a:b:c:6x" that is 6, and for "a:b:c:10x" it is 1. A URI with fewer than
            // four fields throws an index exception, which loadFrom reports as E_NET_XML_GENERAL.
            otpUri = sourceUri;
            String[] uri = otpUri.split(":");
            digits = Integer.parseInt(uri[3].substring(0, 1));
            xmlParser.nextTag();
            xmlParser.require(XmlPullParser.END_TAG, null, "AI");
            xmlParser.nextTag();
        }
    }

    private void parseStatusMessage() throws IOException, XmlPullParserException {
        if (xmlParser.getEventType() == XmlPullParser.START_TAG && xmlParser.getName().equals("StatusMessage")) {
            xmlParser.next();
            xmlParser.require(XmlPullParser.TEXT, null, null);
            statusMessage = xmlParser.getText();
            xmlParser.nextTag();
            xmlParser.require(XmlPullParser.END_TAG, null, "StatusMessage");
            xmlParser.nextTag();
        }
    }

    private void parseErrorDetail() throws IOException, XmlPullParserException {
        if (xmlParser.getEventType() == XmlPullParser.START_TAG && xmlParser.getName().equals("ErrorDetail")) {
            xmlParser.next();
            xmlParser.require(XmlPullParser.TEXT, null, null);
            errorDetail = xmlParser.getText();
            xmlParser.nextTag();
            xmlParser.require(XmlPullParser.END_TAG, null, "ErrorDetail");
            xmlParser.nextTag();
        }
    }

    /**
     * This method parses the version string of the specified xpp parser
     *
     * @throws VipException
     *           will be thrown when wrong version format is encountered
     */
    private void parseVersion() throws VipException {
        String versionText = xmlParser.getAttributeValue(namespace, "Version");
        char[] chars = parseVersionString(versionText);
        versionChars = chars;
        // parseVersionString accepts any 1.0 to 9.9, but only "2.0" is accepted here. versionChars
        // is stored before this check, so it holds the rejected value when this throws.
        if (chars[0] != '2' || chars[1] != '.' || chars[2] != '0')
            throw new VipException(ErrorCode.E_NET_XML_GENERAL);
    }

    /**
     * This method should be called right after the xpp is on the START_TAG
     * event of the response element It parses the requestId of the
     * ResonseHeaderType and leaves the xpp on the START_TAG event of the Status
     * element
     *
     * @throws IOException
     * @throws XmlPullParserException
     * @throws VipException
     */
    private void parseResponseHeader() throws IOException, XmlPullParserException, VipException {
        /*
         * ResponseHeaderType Verison attribute [1..1], String RequestId
         * attribute [1..1], String RequestId maxLength : 40
         */
        parseVersion();
        // RequestId attribute:
        String requestIdText = xmlParser.getAttributeValue(namespace, "RequestId");
        // A missing RequestId makes this line throw a NullPointerException, which loadFrom reports
        // as E_NET_XML_GENERAL. Accepted ids are 1 to 40 characters long.
        int length = requestIdText.length();
        if ( (length == 0) || (length > 40)) {
            throw new VipException(ErrorCode.E_NET_XML_GENERAL);
        }
        requestId = requestIdText;
        // move to Status element START_TAG
        xmlParser.nextTag();
    }

    /**
     * This method should be called when the next element is a container for a
     * text node. It parses this element and returns its text. After the return,
     * the xpp is past the END_TAG event of this element.
     *
     * @param elementName
     *          The name of the element
     * @return The text
     */
    private String parseTextElement(String elementName) throws IOException, XmlPullParserException {
        xmlParser.require(XmlPullParser.START_TAG, namespace, elementName);
        xmlParser.next();
        String text = xmlParser.getText();
        xmlParser.nextTag();
        xmlParser.require(XmlPullParser.END_TAG, namespace, elementName);
        xmlParser.nextTag();
        return text;
    }

    /**
     * This method parses the specified major.minor style version string.
     * Major is from 1 to 9. minor is from 0 to 9. Each of its
     * characters is returned as char.
     *
     * @param version
     *          The given major.minor version string
     * @return A char[] containing all the characters in the version string
     * @throws VipException
     *           Thrown if wrong version format is encountered.
     */
    private char[] parseVersionString(String version) throws VipException {
        if (version == null)
            throw new VipException(ErrorCode.E_NET_XML_GENERAL);
        if (version.length() != 3)
            throw new VipException(ErrorCode.E_NET_XML_GENERAL);
        char[] chars = version.toCharArray();
        if (chars[0] < '1' || chars[0] > '9' || chars[1] != '.' || chars[2] < '0'
            || chars[2] > '9') {
            throw new VipException(ErrorCode.E_NET_XML_GENERAL);
        }
        return chars;
    }

    /**
     * Decodes a base64 string into a byte array.
     *
     * @param text
     *          The input string containing the base64 encoded value.
     * @return The decoded byte array.
     */
    private byte[] toBytes(String text) throws IOException {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        Base64.decode(text, stream);
        return stream.toByteArray();
    }

    private void parseResponse() throws IOException, XmlPullParserException, VipException {
        try {
            xmlParser.require(XmlPullParser.START_DOCUMENT, namespace, null);
            xmlParser.next();
        }
        catch (XmlPullParserException e) {
            // The two early failures use their own error codes. E_NET_RECEIVE_RESPONSE_ERROR means
            // no readable document. E_NET_CONNECT_FAILED means a document whose root is not
            // GetSharedSecretResponse. Everything later reports E_NET_XML_GENERAL.
            throw new VipException(ErrorCode.E_NET_RECEIVE_RESPONSE_ERROR, e);
        }
        try {
            xmlParser.require(XmlPullParser.START_TAG, namespace, "GetSharedSecretResponse");
        }
        catch (XmlPullParserException e) {
            throw new VipException(ErrorCode.E_NET_CONNECT_FAILED, e);
        }
        // The order is fixed: Status, then an optional SharedSecretDeliveryMethod, then the
        // required SecretContainer, then an optional UTCTimestamp.
        parseStatus();
        parseDeliveryMethod();
        parseSecretContainer();
        parseTimestamp();
        xmlParser.require(XmlPullParser.END_TAG, namespace, "GetSharedSecretResponse");
        xmlParser.next();
        xmlParser.require(XmlPullParser.END_DOCUMENT, namespace, null);
    }

    private void parseSecretContainer() throws IOException, XmlPullParserException, VipException {
        if (xmlParser.getEventType() != XmlPullParser.START_TAG
            || !xmlParser.getName().equals("SecretContainer")) {
            throw new VipException(ErrorCode.E_NET_XML_GENERAL);
        }
        String containerVersionText = xmlParser.getAttributeValue(namespace, "Version");
        // A missing container Version attribute throws here, and loadFrom reports it as
        // E_NET_XML_GENERAL.
        containerVersion = containerVersionText.toCharArray();
        xmlParser.nextTag();
        parseEncryptionMethod();
        parseDevice();
        xmlParser.require(XmlPullParser.END_TAG, namespace, "SecretContainer");
        xmlParser.nextTag();
    }

    private void parseEncryptionMethod() throws IOException, XmlPullParserException, VipException {
        String elemName;

        xmlParser.require(XmlPullParser.START_TAG, namespace, "EncryptionMethod");
        xmlParser.nextTag();

        /*
         * This code checks for mode=cert. We are trying to check if
         * xmlParser.next is EncryptionAlgorithm. If encryption mode is cert,
         * it's not, so skip the check.
         */
        if (getEncryptionMode() == null || !getEncryptionMode().equals("cert")) {
            // EncryptionAlgorithm is required unless the caller set encryptionMode to "cert"
            // before loading.
            parseEncryptionAlgorithm();
        }

        xmlParser.require(XmlPullParser.START_TAG, namespace, null);
        elemName = xmlParser.getName();

        if (elemName == null)
            throw new VipException(ErrorCode.E_NET_XML_GENERAL);

        // Salt is the only accepted first child after the algorithm. PBEIterationCount and IV are
        // optional but must come in that order. A missing iteration count leaves 0.
        if (elemName.equals("PBESalt")) { // PBES2
            xmlParser.next();
            xmlParser.require(XmlPullParser.TEXT, namespace, null);
            String saltText = xmlParser.getText();
            salt = toBytes(saltText);
            xmlParser.nextTag();
            xmlParser.require(XmlPullParser.END_TAG, namespace, "PBESalt");
            xmlParser.nextTag();
            // When Salt is the last child, the parser is already on the EncryptionMethod END_TAG,
            // and both optional checks are skipped.
            if (xmlParser.getEventType() == XmlPullParser.START_TAG) {
                if (xmlParser.getName().equals("PBEIterationCount")) {
                    xmlParser.next();
                    xmlParser.require(XmlPullParser.TEXT, namespace, null);
                    String iterationCountText = xmlParser.getText();
                    iterationCount = Integer.parseInt(iterationCountText);
                    xmlParser.nextTag();
                    xmlParser.require(XmlPullParser.END_TAG, namespace, "PBEIterationCount");
                    xmlParser.nextTag();
                }
                else {
                    iterationCount = 0;
                }

                if (xmlParser.getName().equals("IV")) {
                    xmlParser.next();
                    xmlParser.require(XmlPullParser.TEXT, namespace, null);
                    String ivText = xmlParser.getText();
                    iv = toBytes(ivText);
                    xmlParser.nextTag();
                    xmlParser.require(XmlPullParser.END_TAG, namespace, "IV");
                    xmlParser.nextTag();
                }
            }
            xmlParser.require(XmlPullParser.END_TAG, namespace, "EncryptionMethod");
            xmlParser.nextTag();
        }
        else if (xmlParser.getName().equals("EncKeyLabel")) {
            throw new VipException(ErrorCode.E_NET_XML_GENERAL);
        }
        else {
            throw new VipException(ErrorCode.E_NET_XML_GENERAL);
        }
    }

    /**
     * Only PBE-AES128-CBC is accepted, and it fixes keyLength at 128. The 3DES variants, NONE, RSA
     * and unknown names all fail.
     */
    private void parseEncryptionAlgorithm() throws IOException, XmlPullParserException, VipException {
        xmlParser.require(XmlPullParser.START_TAG, namespace, "EncryptionAlgorithm");
        xmlParser.next();
        xmlParser.require(XmlPullParser.TEXT, namespace, null);
        String type = xmlParser.getText();
        if (type.equals("PBE-AES128-CBC")) {
            keyLength = 128;
            encryptionAlgorithm = type;
            xmlParser.nextTag();
            xmlParser.require(XmlPullParser.END_TAG, namespace, "EncryptionAlgorithm");
            xmlParser.nextTag();
            return;
        }
        else if (type.equals("PBE-3DES-128-CBC") || type.equals("PBE-3DES-168-CBC")
            || type.equals("PBE-3DES-112-CBC")) {
            throw new VipException(ErrorCode.E_NET_XML_GENERAL);
        }
        else if (type.equals("NONE")) {
            throw new VipException(ErrorCode.E_NET_XML_GENERAL);
        }
        else if (type.equals("RSA")) {
            throw new VipException(ErrorCode.E_NET_XML_GENERAL);
        }
        else {
            throw new VipException(ErrorCode.E_NET_XML_GENERAL);
        }
    }

    private void parseDevice() throws IOException, XmlPullParserException, VipException {
        xmlParser.require(XmlPullParser.START_TAG, namespace, "Device");
        xmlParser.nextTag();
        parseSecret();
        xmlParser.require(XmlPullParser.END_TAG, namespace, "Device");
        xmlParser.nextTag();
        // A second Device element fails the whole load instead of being ignored.
        if (xmlParser.getEventType() == XmlPullParser.START_TAG && xmlParser.getName().equals("Device")) {
            // we only accept one device per request
            throw new VipException(ErrorCode.E_NET_XML_GENERAL);
        }
    }

    private void parseSecret() throws IOException, XmlPullParserException, VipException {
        xmlParser.require(XmlPullParser.START_TAG, namespace, "Secret");
        this.secretId = xmlParser.getAttributeValue(namespace, "Id");
        secretType = xmlParser.getAttributeValue(namespace, "type");
        if (secretType == null)
            throw new VipException(ErrorCode.E_NET_XML_GENERAL);
        if (!secretType.equals("HOTP") && !secretType.equals("Certificate")) {
            throw new VipException(ErrorCode.E_NET_XML_GENERAL);
        }
        xmlParser.nextTag();
        xmlParser.require(XmlPullParser.START_TAG, namespace, "Issuer");
        xmlParser.next();
        xmlParser.require(XmlPullParser.TEXT, namespace, null);
        issuer = xmlParser.getText();
        xmlParser.nextTag();
        xmlParser.require(XmlPullParser.END_TAG, namespace, "Issuer");
        xmlParser.nextTag();
        // A Certificate secret has no AI or counter and time fields, so otpUri stays null and
        // getOtpValue returns "".
        if (secretType.equals("Certificate")) {
            parseCertificateUsage();
        }
        else {
            parseUsage();
        }
        // Children of Secret must appear in this order: Issuer, Usage, FriendlyName, Data, Expiry.
        xmlParser.require(XmlPullParser.START_TAG, namespace, "FriendlyName");
        xmlParser.next();
        friendlyName = xmlParser.getText();
        xmlParser.nextTag();
        xmlParser.require(XmlPullParser.END_TAG, namespace, "FriendlyName");
        xmlParser.nextTag();
        parseData();
        xmlParser.require(XmlPullParser.START_TAG, namespace, "Expiry");
        xmlParser.next();
        xmlParser.require(XmlPullParser.TEXT, namespace, null);
        expiry = xmlParser.getText();
        xmlParser.nextTag();
        xmlParser.require(XmlPullParser.END_TAG, namespace, "Expiry");
        xmlParser.nextTag();
        xmlParser.require(XmlPullParser.END_TAG, namespace, "Secret");
        xmlParser.nextTag();
        // A second Secret inside the Device fails the load.
        if (xmlParser.getEventType() == XmlPullParser.START_TAG && xmlParser.getName().equals("Secret")) {
            // only one secret is accepted
            throw new VipException(ErrorCode.E_NET_XML_GENERAL);
        }
    }

    private void parseCertificateUsage() throws IOException, XmlPullParserException, VipException {
        xmlParser.require(XmlPullParser.START_TAG, null, "Usage");
        String otpText = xmlParser.getAttributeValue(namespace, "otp");
        if (otpText == null || !otpText.equals("true")) {
            throw new VipException(ErrorCode.E_NET_XML_GENERAL);
        }
        xmlParser.nextTag();
        // A Certificate Usage element must be empty. Any end tag is accepted here.
        xmlParser.require(XmlPullParser.END_TAG, null, null);
        xmlParser.nextTag();
    }

    private void parseDeliveryMethod() throws IOException, XmlPullParserException, VipException {
        if (xmlParser.getEventType() == XmlPullParser.START_TAG
            && xmlParser.getName().equals("SharedSecretDeliveryMethod")) {
            xmlParser.require(XmlPullParser.START_TAG, namespace, "SharedSecretDeliveryMethod");
            xmlParser.next();
            xmlParser.require(XmlPullParser.TEXT, namespace, null);
            deliveryMethod = xmlParser.getText();
            // Delivery method is optional, but when present it must be exactly "HTTPS".
            if (!deliveryMethod.equals("HTTPS")) {
                throw new VipException(ErrorCode.E_NET_XML_GENERAL);
            }
            xmlParser.nextTag();
            xmlParser.require(XmlPullParser.END_TAG, namespace, "SharedSecretDeliveryMethod");
            xmlParser.nextTag();
        }
    }

    private void parseTimestamp() throws IOException, XmlPullParserException {
        if (xmlParser.getEventType() == XmlPullParser.START_TAG && xmlParser.getName().equals("UTCTimestamp")) {
            xmlParser.require(XmlPullParser.START_TAG, namespace, "UTCTimestamp");
            xmlParser.next();
            xmlParser.require(XmlPullParser.TEXT, namespace, null);
            utcTimestamp = xmlParser.getText();
            xmlParser.nextTag();
            xmlParser.require(XmlPullParser.END_TAG, namespace, "UTCTimestamp");
            xmlParser.nextTag();
        }
    }

    private void parseData() throws IOException, XmlPullParserException, VipException {
        xmlParser.require(XmlPullParser.START_TAG, namespace, "Data");
        xmlParser.nextTag();
        xmlParser.require(XmlPullParser.START_TAG, namespace, "Cipher");
        xmlParser.next();
        xmlParser.require(XmlPullParser.TEXT, namespace, null);
        String cipherText = xmlParser.getText();
        cipher = toBytes(cipherText);
        xmlParser.nextTag();
        xmlParser.require(XmlPullParser.END_TAG, namespace, "Cipher");
        xmlParser.nextTag();
        parseDigest();
        xmlParser.require(XmlPullParser.END_TAG, namespace, "Data");
        xmlParser.nextTag();
    }

    private void parseDigest() throws IOException, XmlPullParserException, VipException {
        if (xmlParser.getEventType() != XmlPullParser.START_TAG || !xmlParser.getName().equals("Digest")) {
            throw new VipException(ErrorCode.E_NET_XML_GENERAL);
        }
        String algorithmText = xmlParser.getAttributeValue(namespace, "algorithm");
        if (algorithmText == null) {
            throw new VipException(ErrorCode.E_NET_XML_GENERAL);
        }
        // The algorithm name maps to an internal code: 0x01, 0x100 or 0x200. isHmacSha1 tests for
        // 0x01, and reset sets the code back to 0.
        if (algorithmText.equals("HMAC-SHA1")) {
            digestAlgorithm = 0x01;
        }
        else if (algorithmText.equals("HMAC-SHA256")) {
            digestAlgorithm = 0x100;
        }
        else if (algorithmText.equals("HMAC-SHA512")) {
            digestAlgorithm = 0x200;
        }
        else {
            throw new VipException(ErrorCode.E_NET_XML_GENERAL);
        }
        xmlParser.next();
        xmlParser.require(XmlPullParser.TEXT, namespace, null);
        digestText = xmlParser.getText();
        digest = toBytes(digestText);
        xmlParser.nextTag();
        xmlParser.require(XmlPullParser.END_TAG, namespace, "Digest");
        xmlParser.nextTag();
    }

    @Override
    public String getSerial() {
        // Never returns null; a missing Id gives "".
        if (secretId != null)
            return secretId;
        return new String();
    }

    @Override
    public String getUserId() {
        // Returns the response's UTCTimestamp, which is null when that optional element was
        // absent.
        return utcTimestamp;
    }

    @Override
    public String getOtpValue() {
        if (otpUri != null)
            return otpUri;
        return new String();
    }

    /**
     * @return The PBE salt, or an empty array if there is none.
     */
    @Override
    public byte[] getKey() {
        if (salt != null)
            return salt;
        return new byte[0];
    }

    /**
     * @return The device id given to the constructor.
     */
    @Override
    public String getAlgorithm() {
        return deviceId;
    }

    /**
     * @return The encrypted secret bytes, or an empty array if there are none.
     */
    @Override
    public byte[] getSecret() {
        if (cipher != null) {
            return cipher;
        }
        return new byte[0];
    }

    @Override
    public void setSecret(byte[] secret) {
        this.cipher = secret;
    }

    /**
     * @return iterationCount
     */
    @Override
    public int getDigits() {
        return iterationCount;
    }

    /**
     * @return the time step
     */
    @Override
    public int getPeriod() {
        return timeStep;
    }

    @Override
    public long getExpiry() {
        // Returns the event counter, which is read only for URIs containing "EVENT".
        return counter;
    }

    @Override
    public int getFlags() {
        // Returns the digit count taken from the URI, or 0 when no AI element was present.
        return digits;
    }

    public byte[] getIv() {
        if (iv != null) {
            return iv;
        }
        return new byte[0];
    }

    public byte[] getDigest() {
        // Unlike the other byte getters, this returns null before a successful load.
        return digest;
    }

    public boolean isHmacSha1() {
        return 0x01 == digestAlgorithm;
    }

    /**
     * @return The time offset value
     */
    @Override
    public long getCounter() {
        // timeOffset is set only through setCounter. Neither loadFrom nor reset changes it.
        return timeOffset;
    }

    @Override
    public void setCounter(long value) {
        timeOffset = value;
    }


    public String getEncryptionMode() {
        return encryptionMode;
    }

    public void setEncryptionMode(String encryptionMode) {
        this.encryptionMode = encryptionMode;
    }

    /**
     * This method parses response for secret. It throws exceptions to indicate failures.
     *
     * @param config
     *          reader supplying the response XML.
     * @param srcUri
     *          requested OTP URI.
     */
    @Override
    public void loadFrom(Reader config, String srcUri) {
        try {
            try {
                // Clearing state first keeps a failed or partial load from mixing with values from
                // an earlier one.
                reset();
                // sourceUri must be set before parsing because parseAlgorithmIdentifier copies it
                // into otpUri.
                sourceUri = srcUri;

                // Initializes parser
                xmlParser = Xml.newPullParser();
                xmlParser.setInput(config);

                parseResponse();

                // check the request id
                if (!expectedRequestId.equals(requestId))
                    throw new VipException(ErrorCode.E_NET_XML_GENERAL);

            }
            catch (VipException e) {
                throw e;
            }
            catch (XmlPullParserException e) {
                throw new VipException(ErrorCode.E_NET_XML_GENERAL, e);
            }
            catch (IOException e) {
                throw e;
            }
            catch (Exception e) {
                throw new VipException(ErrorCode.E_NET_XML_GENERAL, e);
            }
            finally {
                // The parser is dropped after every load, success or failure, so the parse methods
                // only work while loadFrom is running.
                xmlParser = null;
            }
        }
        catch (Throwable t) {
            // sneakyThrow lets checked exceptions such as IOException and VipException leave
            // loadFrom even though it declares none. This throw statement is never reached; it
            // only satisfies the compiler.
            throw sneakyThrow(t);
        }
    }

    @Override
    public int getLength() {
        // 128 after a load that read PBE-AES128-CBC, otherwise 0.
        return keyLength;
    }

    @Override
    public void reset() {
        this.versionChars = null;
        this.requestId = null;
        this.reasonCode = 0;
        this.statusMessage = null;
        this.errorDetail = null;

        this.containerVersion = null;
        this.deliveryMethod = null;

        this.salt = null;
        this.iterationCount = 0;
        this.encryptionAlgorithm = null;
        this.keyLength = 0;
        this.iv = null;

        this.counter = 0;
        this.timeStepText = null;
        this.timeStep = 0;
        this.timeText = null;
        this.time = 0;
        this.clockDrift = 0;

        this.digits = 0;
        this.issuer = null;
        this.sequence = 0;
        this.friendlyName = null;

        this.cipher = null;
        this.digestAlgorithm = 0;
        this.otpUri = null;
        this.digest = null;
        this.expiry = null;

        this.secretId = null;
        this.utcTimestamp = null;
        this.secretType = null;
    }

    /* Rethrows any throwable, checked or not, without declaring it. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast has no effect at runtime. T is inferred at the call site, so the
        // compiler asks for no throws clause, and the original throwable is rethrown unchanged.
        throw (T) thrown;
    }
}
