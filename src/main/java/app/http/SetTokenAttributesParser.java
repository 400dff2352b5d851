/*
 * Parses an XML reply to a set-token-attributes request and turns every problem into an exception:
 * malformed XML, a failure code from the server, or a reply to a different request. parse first
 * resets the stored fields, then builds a new pull parser over the reader. It walks the document
 * from the top: readResponse picks either the success root or the error root, readHeaderRequestId
 * checks Version and RequestId, and readReasonCode reads the status and throws on any nonzero
 * code. The parser field is only set while parse runs.
 */
package app.http;

import java.io.IOException;
import java.io.Reader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.push2.VipException;
import app.push2.VipException.ErrorCode;
import android.util.Xml;

public class SetTokenAttributesParser {

	private XmlPullParser parser;
	private String namespace = null;
	private String expectedRequestId;

	private char[] parsedVersion;
	private String requestId;

	private int reasonCode;
	private String statusMessage;

	public SetTokenAttributesParser(String expectedRequestId) {
		this.expectedRequestId = expectedRequestId;
	}

	/**
	 * Accepts exactly three characters in the shape digit 1-9, dot, digit 0-9. For example, "3.0"
	 * and "9.9" pass, while "0.5", "3.10" and "3,0" fail. A null attribute is also rejected here.
	 */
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

	private void readResponse() throws IOException, XmlPullParserException, VipException {

		// The first next() moves from START_DOCUMENT to the root element. A document with no root
		// leaves getName null and is rejected below.
		parser.require(XmlPullParser.START_DOCUMENT, namespace, null);
		parser.next();

		String tagName = parser.getName();
		if (tagName == null) {
			throw new VipException(ErrorCode.E_NET_XML_GENERAL);
		}

		if (tagName.equals("SetTokenAttributesResponse")) {

			parser.require(XmlPullParser.START_TAG, namespace, "SetTokenAttributesResponse");

			readHeader();

		} else {

			// Any root other than the success root must be ErrorResponse. This branch never sets
			// requestId, so an ErrorResponse with reason code 0 still fails the request-id
			// comparison in parse.
			parser.require(XmlPullParser.START_TAG, namespace, "ErrorResponse");

			parser.nextTag();

			parser.require(XmlPullParser.START_TAG, namespace, "Status");

			parser.nextTag();

			readReasonCode();

			parser.require(XmlPullParser.END_TAG, namespace, "Status");

			parser.nextTag();

			parser.require(XmlPullParser.END_TAG, namespace, "ErrorResponse");
		}
	}

	private void readHeader() throws IOException, XmlPullParserException, VipException {

		// Reads attributes from the root start tag and then steps to its first child, which must
		// be Status.
		readHeaderRequestId();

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
		String p = parser.getText();

		int code = 0;
		try {
			// Reason codes are hexadecimal: "0" means success, "1A" becomes 26, and non-hex text
			// such as "OK" is reported as a malformed response.
			code = Integer.parseInt(p, 16);
		} catch (NumberFormatException e) {
			throw new VipException(ErrorCode.E_NET_XML_GENERAL, e);
		}
		reasonCode = code;

		parser.nextTag();
		parser.require(XmlPullParser.END_TAG, null, "ReasonCode");
		parser.nextTag();

		// StatusMessage and ErrorDetail are optional and must appear in this order. Each helper
		// returns without moving the parser if the current tag is not its own.
		readStatusMessage();

		readErrorDetail();

		// The throw comes after the message is read, so the exception carries the StatusMessage
		// text, or null when there was none.
		if (code != 0) {
			throw new VipException(code, statusMessage);
		}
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
		// The detail text is only consumed to move past it and is not stored.
		parser.getText();
		parser.nextTag();
		parser.require(XmlPullParser.END_TAG, null, "ErrorDetail");
		parser.nextTag();
	}

	private void checkVersion() throws VipException {

		String versionText = parser.getAttributeValue(namespace, "Version");
		char[] chars = parseVersion(versionText);
		this.parsedVersion = chars;

		// This accepts only "3.0", on top of the shape check done in parseVersion.
		if (this.parsedVersion[0] != '3' || this.parsedVersion[1] != '.' || this.parsedVersion[2] != '0') {

			/*
			 * Currently we only support version 3.0.
			 */

			throw new VipException(ErrorCode.E_NET_XML_GENERAL);
		}
	}

	private void readHeaderRequestId() throws IOException, XmlPullParserException, VipException {

		checkVersion();

		String requestId = parser.getAttributeValue(namespace, "RequestId");
		// If RequestId is missing, length() throws, and parse reports that as a malformed
		// response. Accepted lengths are 1 through 40.
		int length = requestId.length();

		/*
		 * RequestId could be up to 40 chars.
		 */

		if (length == 0 || length > 40) {
			throw new VipException(ErrorCode.E_NET_XML_GENERAL);
		}

		this.requestId = requestId;

		parser.nextTag();
	}

	/**
	 * Clears the parsed fields so values from an earlier reply cannot carry into a new one. parse
	 * calls this first.
	 */
	public void reset() {
		this.parsedVersion = null;
		this.requestId = null;
		this.reasonCode = 0;
		this.statusMessage = null;
	}

	public void parse(Reader reader) {
		try {
			reset();
			parser = Xml.newPullParser();
			parser.setInput(reader);
			readResponse();
			// This check runs after the whole document is read, so a well-formed reply to another
			// request is still rejected.
			if (!expectedRequestId.equals(requestId)) {
				throw new VipException(ErrorCode.E_NET_XML_GENERAL);
			}
		} catch (VipException e) {
			// VipException and IOException pass through unchanged. XML errors and any other
			// exception, such as a NullPointerException from a missing attribute, become
			// E_NET_XML_GENERAL.
			throw sneakyThrow(e);
		} catch (XmlPullParserException e) {
			throw sneakyThrow(new VipException(ErrorCode.E_NET_XML_GENERAL, e));
		} catch (IOException e) {
			throw sneakyThrow(e);
		} catch (Exception e) {
			// Other parse failures are reported as malformed responses.
			throw sneakyThrow(new VipException(ErrorCode.E_NET_XML_GENERAL, e));
		} finally {
			// Runs on success and on failure, so no parser is kept between calls.
			parser = null;
		}
	}

	/*
	 * Rethrows a checked exception from a method that does not declare it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at each call and the cast is erased, so a checked
		// exception escapes without being declared. The RuntimeException return type lets callers
		// write "throw sneakyThrow(e)" to satisfy the compiler's flow check.
		throw (T) thrown;
	}
}
