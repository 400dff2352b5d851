/*
 * Parses a GetSharedSecretResponse XML document that delivers one HOTP secret, and exposes the
 * parsed values through the OtpToken accessors. loadFrom resets every field, opens a new pull
 * parser and runs readResponse. readResponse reads the document in order: readStatus (header and
 * reason code), the optional delivery method, readSecretContainer with its encryption method and
 * its single device and secret, then the optional timestamp. Each reader expects the parser to sit
 * on its own start tag and leaves it on the tag after its end tag, so the calls must keep this
 * order. After parsing, the request id must equal the one passed to the constructor.
 */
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

public class SharedSecretParser2 implements OtpToken {

	private XmlPullParser parser;
	private String namespace = null;
	private String expectedRequestId;

	/**
	 * Characters of the root Version attribute, set by checkVersion. Only 2.0 is accepted.
	 */
	private char[] version;
	private String requestId;

	private int reasonCode;
	private String statusMessage;
	private String errorDetail;

	/**
	 * Characters of the SecretContainer Version attribute, stored without the parseVersion checks.
	 */
	private char[] containerVersion;

	private String deliveryMethod;

	// For PBE.
	private int iterationCount;
	/**
	 * Decoded PBESalt bytes. getKey returns them.
	 */
	private byte[] salt;
	/**
	 * Only ever set to 128, by the single accepted algorithm PBE-AES128-CBC.
	 */
	private int keyBits;
	private String algorithm;

	// From CR.
	private String type;
	/**
	 * A single digit taken from the CR type attribute by readCr. getFlags returns it.
	 */
	private int typeCode;

	private String issuer;
	private String friendlyName;
	private String expiry;
	private String secretId;
	/**
	 * Base64-decoded Cipher bytes from Data. setSecret can replace them.
	 */
	private byte[] cipher;
	private String timestamp;

	/**
	 * One of 160, 256 or 512, chosen from the Digest algorithm attribute.
	 */
	private int digestBits;
	private byte[] digest;
	private int spare;
	
	private String endpoint;

	public SharedSecretParser2(String expectedRequestId, String endpoint) {
		this.expectedRequestId = expectedRequestId;
		this.endpoint = endpoint;
	}

	@Override
	public String getSerial() {
		// Returns an empty string rather than null when the Secret had no Id or nothing has been
		// parsed.
		return secretId != null ? secretId : new String();
	}

	private void readUsage() throws IOException, XmlPullParserException, VipException {
		parser.require(XmlPullParser.START_TAG, null, "Usage");

		// The otp attribute is read, but its value is discarded.
		parser.getAttributeValue(namespace, "otp");
		parser.nextTag();

		// CR is optional, because readCr returns without moving when the next element is something
		// else. After it, the Usage end tag is required.
		readCr();

		parser.require(XmlPullParser.END_TAG, null, "Usage");
		parser.nextTag();
	}

	private void readCr() throws IOException, XmlPullParserException, VipException {

		if (parser.getEventType() != XmlPullParser.START_TAG) {
			return;
		}

		if (!parser.getName().equals("CR")) {
			return;
		}

		String crType = parser.getAttributeValue(namespace, "type");
		if (crType == null) {
			throw new VipException(ErrorCode.E_NET_XML_GENERAL);
		}
		type = crType;

		// The type code is the first digit of the third dash-separated field after the colon.
		String[] typeTokens = crType.split(":");
		String[] typeFields = typeTokens[1].split("-");
		// For a made-up type "x:a-b-7c", the part after the colon is "a-b-7c", its third dash
		// field is "7c", and the first character gives 7. Missing fields or a non-digit throw
		// runtime exceptions, which loadFrom reports as E_NET_XML_GENERAL.
		typeCode = Integer.parseInt(typeFields[2].substring(0, 1));

		parser.nextTag();

		// CR must be empty, because the tag after its start has to be its own end tag.
		parser.require(XmlPullParser.END_TAG, null, "CR");

		parser.nextTag();
	}

	private void readStatusMessage() throws IOException, XmlPullParserException {

		if (parser.getEventType() != XmlPullParser.START_TAG) {
			return;
		}

		if (!parser.getName().equals("StatusMessage")) {
			return;
		}

		parser.next();

		parser.require(XmlPullParser.TEXT, null, null);
		statusMessage = parser.getText();

		parser.nextTag();

		parser.require(XmlPullParser.END_TAG, null, "StatusMessage");

		parser.nextTag();
	}

	private void readErrorDetail() throws IOException, XmlPullParserException {

		if (parser.getEventType() != XmlPullParser.START_TAG) {
			return;
		}

		if (!parser.getName().equals("ErrorDetail")) {
			return;
		}

		parser.next();

		parser.require(XmlPullParser.TEXT, null, null);
		errorDetail = parser.getText();

		parser.nextTag();

		parser.require(XmlPullParser.END_TAG, null, "ErrorDetail");

		parser.nextTag();
	}

	private void checkVersion() throws VipException {

		String versionText = parser.getAttributeValue(namespace, "Version");
		char[] chars = parseVersion(versionText);
		this.version = chars;

		if (this.version[0] != '2' || this.version[1] != '.' || this.version[2] != '0') {

			/*
			 * Currently we only support version 2.0.
			 */

			throw new VipException(ErrorCode.E_NET_XML_GENERAL);
		}
	}

	private void readHeader() throws IOException, XmlPullParserException, VipException {

		checkVersion();

		String requestId = parser.getAttributeValue(namespace, "RequestId");
		// If RequestId is missing, length() throws, and loadFrom reports that as a malformed
		// response. A present id must be 1 to 40 characters long.
		int length = requestId.length();

		/*
		 * RequestId could be up to 40 chars.
		 */

		if (length == 0 || length > 40) {
			throw new VipException(ErrorCode.E_NET_XML_GENERAL);
		}

		this.requestId = requestId;

		// Moves off the root start tag to its first child, which readStatus requires to be Status.
		parser.nextTag();
	}

	private char[] parseVersion(String versionText) throws VipException {

		if (null == versionText) {
			throw new VipException(ErrorCode.E_NET_XML_GENERAL);
		}

		if (versionText.length() != 3) {
			throw new VipException(ErrorCode.E_NET_XML_GENERAL);
		}

		char[] chars = versionText.toCharArray();
		if (chars[0] < '1' || chars[0] > '9' || chars[1] != '.' || chars[2] < '0' || chars[2] > '9') {
			throw new VipException(ErrorCode.E_NET_XML_GENERAL);
		}

		return chars;
	}

	/**
	 * Decodes Base64 element text into a new byte array through an in-memory stream.
	 */
	private byte[] decodeBase64(String encoded) throws IOException {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		Base64.decode(encoded, baos);

		return baos.toByteArray();
	}

	private void readResponse() throws IOException, XmlPullParserException, VipException {

		// A failure before the root element is reached is reported as
		// E_NET_RECEIVE_RESPONSE_ERROR, not as a malformed response.
		try {

			parser.require(XmlPullParser.START_DOCUMENT, namespace, null);

			parser.next();

		} catch (final XmlPullParserException e) {
			throw new VipException(ErrorCode.E_NET_RECEIVE_RESPONSE_ERROR, e);
		}

		// A root with the wrong name is reported as E_NET_CONNECT_FAILED, which is separate from
		// the general XML error code.
		try {
			parser.require(XmlPullParser.START_TAG, namespace, "GetSharedSecretResponse");
		} catch (final XmlPullParserException e) {
			throw new VipException(ErrorCode.E_NET_CONNECT_FAILED, e);
		}

		readStatus();

		readDeliveryMethod();

		readSecretContainer();

		readTimestamp();

		// The root must close right after the optional timestamp and be followed by the end of the
		// document, so any trailing element fails here.
		parser.require(XmlPullParser.END_TAG, namespace, "GetSharedSecretResponse");

		parser.next();

		parser.require(XmlPullParser.END_DOCUMENT, namespace, null);
	}

	private void readSecretContainer() throws IOException, XmlPullParserException, VipException {

		if (parser.getEventType() != XmlPullParser.START_TAG) {
			throw new VipException(ErrorCode.E_NET_XML_GENERAL);
		}

		if (!parser.getName().equals("SecretContainer")) {
			throw new VipException(ErrorCode.E_NET_XML_GENERAL);
		}

		String versionText = parser.getAttributeValue(namespace, "Version");
		// If Version is missing, toCharArray throws, and loadFrom wraps that as E_NET_XML_GENERAL.
		char[] chars = versionText.toCharArray();
		this.containerVersion = chars;

		parser.nextTag();

		readEncryptionMethod();

		readDevice();

		parser.require(XmlPullParser.END_TAG, namespace, "SecretContainer");

		parser.nextTag();
	}

	private void readEncryptionMethod() throws IOException, XmlPullParserException, VipException {

		parser.require(XmlPullParser.START_TAG, namespace, "EncryptionMethod");

		parser.nextTag();

		readEncryptionAlgorithm();

		// A key-source element must follow the algorithm. Only PBESalt is supported; EncKeyLabel
		// and any other element are rejected.
		parser.require(XmlPullParser.START_TAG, namespace, null);

		String elementName = parser.getName();

		if (elementName == null) {
			throw new VipException(ErrorCode.E_NET_XML_GENERAL);
		}

		if (elementName.equals("PBESalt")) {

			parser.next();

			parser.require(XmlPullParser.TEXT, namespace, null);

			byte[] content = decodeBase64(parser.getText());
			this.salt = content;

			parser.nextTag();

			parser.require(XmlPullParser.END_TAG, namespace, "PBESalt");

			parser.nextTag();

			// PBEIterationCount and IV are both optional. Without an iteration count the field
			// stays 0, and a non-numeric count throws NumberFormatException, which is reported as
			// malformed.
			if (parser.getEventType() == XmlPullParser.START_TAG) {

				if (parser.getName().equals("PBEIterationCount")) {

					parser.next();

					parser.require(XmlPullParser.TEXT, namespace, null);

					iterationCount = Integer.parseInt(parser.getText());

					parser.nextTag();

					parser.require(XmlPullParser.END_TAG, namespace, "PBEIterationCount");
					parser.nextTag();

				} else {
					iterationCount = 0;
				}

				if (parser.getName().equals("IV")) {

					// The IV text is skipped and not stored.
					parser.next();

					parser.require(XmlPullParser.TEXT, namespace, null);

					parser.nextTag();

					parser.require(XmlPullParser.END_TAG, namespace, "IV");
					parser.nextTag();
				}
			}

			parser.require(XmlPullParser.END_TAG, namespace, "EncryptionMethod");
			parser.nextTag();

		} else if (elementName.equals("EncKeyLabel")) {
			throw new VipException(ErrorCode.E_NET_XML_GENERAL);

		} else {
			throw new VipException(ErrorCode.E_NET_XML_GENERAL);
		}
	}

	private void readEncryptionAlgorithm() throws IOException, XmlPullParserException, VipException {

		parser.require(XmlPullParser.START_TAG, namespace, "EncryptionAlgorithm");

		parser.next();

		parser.require(XmlPullParser.TEXT, namespace, null);

		String algorithmName = parser.getText();
		// PBE-AES128-CBC is the only accepted value and sets keyBits to 128. The listed 3DES, NONE
		// and RSA names are rejected in the same way as unknown names.
		if (algorithmName.equals("PBE-AES128-CBC")) {
			keyBits = 128;
			algorithm = algorithmName;

		} else if (algorithmName.equals("PBE-3DES-128-CBC") || algorithmName.equals("PBE-3DES-168-CBC") || algorithmName.equals("PBE-3DES-112-CBC")
				|| algorithmName.equals("NONE") || algorithmName.equals("RSA")) {
			throw new VipException(ErrorCode.E_NET_XML_GENERAL);

		} else {
			throw new VipException(ErrorCode.E_NET_XML_GENERAL);
		}

		parser.nextTag();

		parser.require(XmlPullParser.END_TAG, namespace, "EncryptionAlgorithm");

		parser.nextTag();
	}

	private void readDevice() throws IOException, XmlPullParserException, VipException {

		parser.require(XmlPullParser.START_TAG, namespace, "Device");

		parser.nextTag();

		readSecret();

		parser.require(XmlPullParser.END_TAG, namespace, "Device");
		parser.nextTag();

		// Exactly one Device is allowed: a second sibling Device fails the parse.
		if (parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals("Device")) {
			throw new VipException(ErrorCode.E_NET_XML_GENERAL);
		}
	}

	private void readSecret() throws IOException, XmlPullParserException, VipException {

		parser.require(XmlPullParser.START_TAG, namespace, "Secret");

		secretId = parser.getAttributeValue(namespace, "Id");

		String secretType = parser.getAttributeValue(namespace, "type");
		if (secretType == null) {
			throw new VipException(ErrorCode.E_NET_XML_GENERAL);
		}

		// Only HOTP secrets are accepted. A missing type attribute fails before this comparison.
		if (!secretType.equals("HOTP")) {
			throw new VipException(ErrorCode.E_NET_XML_GENERAL);
		}

		parser.nextTag();

		// The children must come in the fixed order Issuer, Usage, FriendlyName, Data, Expiry.
		parser.require(XmlPullParser.START_TAG, namespace, "Issuer");
		parser.next();
		parser.require(XmlPullParser.TEXT, namespace, null);
		issuer = parser.getText();
		parser.nextTag();
		parser.require(XmlPullParser.END_TAG, namespace, "Issuer");
		parser.nextTag();

		readUsage();

		parser.require(XmlPullParser.START_TAG, namespace, "FriendlyName");
		parser.next();
		friendlyName = parser.getText();
		parser.nextTag();
		parser.require(XmlPullParser.END_TAG, namespace, "FriendlyName");
		parser.nextTag();

		readData();

		parser.require(XmlPullParser.START_TAG, namespace, "Expiry");
		parser.next();
		parser.require(XmlPullParser.TEXT, namespace, null);
		expiry = parser.getText();
		parser.nextTag();
		parser.require(XmlPullParser.END_TAG, namespace, "Expiry");

		parser.nextTag();

		parser.require(XmlPullParser.END_TAG, namespace, "Secret");

		parser.nextTag();

		// As with Device, only one Secret is allowed.
		if (parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals("Secret")) {
			throw new VipException(ErrorCode.E_NET_XML_GENERAL);
		}
	}

	private void readDeliveryMethod() throws IOException, XmlPullParserException, VipException {

		if (parser.getEventType() != XmlPullParser.START_TAG) {
			return;
		}

		// The delivery method element is optional, but when present its text must be exactly
		// HTTPS.
		if (!parser.getName().equals("SharedSecretDeliveryMethod")) {
			return;
		}

		parser.require(XmlPullParser.START_TAG, namespace, "SharedSecretDeliveryMethod");

		parser.next();

		parser.require(XmlPullParser.TEXT, namespace, null);

		deliveryMethod = parser.getText();
		if (!deliveryMethod.equals("HTTPS")) {
			throw new VipException(ErrorCode.E_NET_XML_GENERAL);
		}

		parser.nextTag();

		parser.require(XmlPullParser.END_TAG, namespace, "SharedSecretDeliveryMethod");
		parser.nextTag();
	}

	private void readTimestamp() throws IOException, XmlPullParserException {

		if (parser.getEventType() != XmlPullParser.START_TAG) {
			return;
		}

		// The timestamp is optional. When it is absent, the parser stays on the root end tag for
		// readResponse to check.
		if (!parser.getName().equals("UTCTimestamp")) {
			return;
		}

		parser.require(XmlPullParser.START_TAG, namespace, "UTCTimestamp");
		parser.next();
		parser.require(XmlPullParser.TEXT, namespace, null);
		timestamp = parser.getText();
		parser.nextTag();
		parser.require(XmlPullParser.END_TAG, namespace, "UTCTimestamp");
		parser.nextTag();
	}

	private void readData() throws IOException, XmlPullParserException, VipException {

		parser.require(XmlPullParser.START_TAG, namespace, "Data");

		parser.nextTag();

		parser.require(XmlPullParser.START_TAG, namespace, "Cipher");

		parser.next();

		parser.require(XmlPullParser.TEXT, namespace, null);

		// The Cipher text is Base64 and is stored in decoded form.
		byte[] content = decodeBase64(parser.getText());
		cipher = content;

		parser.nextTag();

		parser.require(XmlPullParser.END_TAG, namespace, "Cipher");
		parser.nextTag();

		// Data must hold Cipher followed by Digest. readDigest throws instead of returning when
		// Digest is missing.
		readDigest();

		parser.require(XmlPullParser.END_TAG, namespace, "Data");
		parser.nextTag();
	}

	private void readDigest() throws IOException, XmlPullParserException, VipException {

		if (parser.getEventType() != XmlPullParser.START_TAG) {
			throw new VipException(ErrorCode.E_NET_XML_GENERAL);
		}

		if (!parser.getName().equals("Digest")) {
			throw new VipException(ErrorCode.E_NET_XML_GENERAL);
		}

		String digestAlgorithm = parser.getAttributeValue(namespace, "algorithm");
		if (digestAlgorithm == null) {
			throw new VipException(ErrorCode.E_NET_XML_GENERAL);
		}

		int bits = 0;

		// The digest size follows the HMAC name: HMAC-SHA1 gives 160 bits, HMAC-SHA256 gives 256
		// and HMAC-SHA512 gives 512. Any other name, or a missing attribute, fails.
		if (digestAlgorithm.equals("HMAC-SHA1")) {
			bits = 160;

		} else if (digestAlgorithm.equals("HMAC-SHA256")) {
			bits = 256;

		} else if (digestAlgorithm.equals("HMAC-SHA512")) {
			bits = 512;

		} else {
			throw new VipException(ErrorCode.E_NET_XML_GENERAL);
		}

		digestBits = bits;

		parser.next();

		parser.require(XmlPullParser.TEXT, namespace, null);

		// The decoded digest bytes are stored as they are; this method does not compare their
		// length with digestBits.
		byte[] content = decodeBase64(parser.getText());
		digest = content;

		parser.nextTag();

		parser.require(XmlPullParser.END_TAG, namespace, "Digest");

		parser.nextTag();
	}

	private void readStatus() throws IOException, XmlPullParserException, VipException {

		// readHeader checks attributes on the root start tag before Status is read, so version and
		// request-id errors are raised before any reason-code error.
		readHeader();

		parser.require(XmlPullParser.START_TAG, namespace, "Status");

		parser.nextTag();

		readReasonCode();

		parser.require(XmlPullParser.END_TAG, namespace, "Status");

		parser.nextTag();
	}

	private void readReasonCode() throws IOException, XmlPullParserException, VipException {

		parser.require(XmlPullParser.START_TAG, namespace, "ReasonCode");

		parser.next();

		parser.require(XmlPullParser.TEXT, namespace, null);

		int code = 0;

		String p = parser.getText();

		try {
			// Parsed as hex: "0" means success and "1F" becomes 31. Non-hex text is reported as
			// malformed.
			code = Integer.parseInt(p, 16);

		} catch (NumberFormatException e) {
			throw new VipException(ErrorCode.E_NET_XML_GENERAL, e);
		}

		this.reasonCode = code;

		parser.nextTag();

		parser.require(XmlPullParser.END_TAG, null, "ReasonCode");

		parser.nextTag();

		readStatusMessage();

		readErrorDetail();

		// Thrown after StatusMessage and ErrorDetail are consumed, so the exception carries the
		// message. The container fields stay at their reset values.
		if (code != 0) {
			throw new VipException(code, statusMessage);
		}
	}

	/**
	 * Replaces the parsed cipher bytes, which getSecret returns.
	 */
	@Override
	public void setSecret(byte[] secret) {
		this.cipher = secret;
	}

	@Override
	public String getAlgorithm() {
		return endpoint;
	}

	@Override
	public String getUserId() {
		return null;
	}

	@Override
	public void reset() {
		this.version = null;
		this.requestId = null;
		this.reasonCode = 0;
		this.statusMessage = null;
		this.errorDetail = null;
		this.containerVersion = null;
		this.deliveryMethod = null;
		this.salt = null;
		this.iterationCount = 0;
		this.typeCode = 0;
		this.type = null;
		this.algorithm = null;
		this.keyBits = 0;
		this.issuer = null;
		this.spare = 0;
		this.friendlyName = null;
		this.cipher = null;
		this.digestBits = 0;
		this.digest = null;
		this.expiry = null;
		this.secretId = null;
		this.timestamp = null;
	}

	@Override
	public void loadFrom(Reader reader, String secretKey) {
		try {
			this.reset();
			parser = Xml.newPullParser();
			parser.setInput(reader);
			this.readResponse();
			// This check runs after the whole document is read, so a complete, valid reply to
			// another request still fails.
			if (!expectedRequestId.equals(this.requestId)) {
				throw new VipException(ErrorCode.E_NET_XML_GENERAL);
			}
		} catch (VipException e) {
			// VipException and IOException propagate unchanged. XML errors and any runtime
			// failure, such as one caused by a missing attribute, become E_NET_XML_GENERAL.
			throw sneakyThrow(e);
		} catch (XmlPullParserException e) {
			throw sneakyThrow(new VipException(ErrorCode.E_NET_XML_GENERAL, e));
		} catch (IOException e) {
			throw sneakyThrow(e);
		} catch (Exception e) {
			throw sneakyThrow(new VipException(ErrorCode.E_NET_XML_GENERAL, e));
		} finally {
			// The parser is discarded on every exit, and a later call builds a new one.
			parser = null;
		}
	}

	@Override
	public int getDigits() {
		return iterationCount;
	}

	@Override
	public long getExpiry() {
		return 0;
	}

	@Override
	public int getPeriod() {
		return 0;
	}

	@Override
	public int getFlags() {
		return typeCode;
	}

	@Override
	public byte[] getKey() {
		// Returns an empty array rather than null when no salt was parsed.
		return salt != null ? salt : new byte[0];
	}

	@Override
	public long getCounter() {
		return 0;
	}

	@Override
	public void setCounter(long newCounter) {
	}

	@Override
	public byte[] getSecret() {
		// Returns the value last stored by setSecret, otherwise the parsed cipher, otherwise an
		// empty array.
		return cipher != null ? cipher : new byte[0];
	}

	@Override
	public String getOtpValue() {
		// Returns the full CR type text, or an empty string when CR was absent.
		return type != null ? type : new String();
	}

	@Override
	public int getLength() {
		return keyBits;
	}

	/*
	 * Rethrows a checked exception from a method that does not declare it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at each call and the cast is erased, so a checked
		// exception leaves loadFrom without being declared.
		throw (T) thrown;
	}

}
