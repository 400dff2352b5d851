/*
 * Builds a GetServerTime XML request and parses the server's XML reply into a status and a server
 * time. buildRequest generates a random request id and stores it, and parse must come after it:
 * parse clears the response fields, walks the reply with a pull parser through readResponse,
 * readStatus and readTimestamps in document order, and rejects a reply whose RequestId differs
 * from the stored id. A non-zero reason code, bad structure or a wrong version surfaces as a
 * VipException. getServerTime then turns the optional UTCTimestamp text into a long and caches it
 * until the next reset.
 */
package app.http;

import java.io.IOException;
import java.io.Reader;
import java.util.Random;

import app.push2.VipException;
import app.push2.VipException.ErrorCode;
import android.util.Xml;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ServerTimeExchange {

    /**
     * Holds the three characters of the reply's Version attribute, set by checkVersion.
     */
    private char[] version;
    private String requestId;
    private String responseRequestId;
    private int reasonCode;
    private String statusMessage;
    private String errorDetail;
    private String timestamp;
    private String utcTimestamp = null;
    private XmlPullParser parser;
    private String namespace = null;
    /**
     * Cached result of getServerTime; reset puts it back to zero, which getServerTime reads as not
     * yet computed.
     */
    private long serverTime = 0;
    
    
    /**
     * Accepts only three characters shaped digit, dot, digit with a non-zero first digit, e.g.
     * "2.0" or "1.5"; "10.0", "0.9" or a missing attribute raise E_NET_XML_GENERAL.
     */
    private char[] parseVersion( String value ) throws VipException{
    	if( value == null ){
    		throw new VipException( ErrorCode.E_NET_XML_GENERAL );
    	}
    	char[] rc = null;
    	if( value.length() == 3 ){
    		rc = value.toCharArray();
    		if( rc[0] < '1' || rc[0] > '9' ||
    			rc[1] != '.' ||
    			( rc[2] < '0' || rc[2] > '9' ) ){
    			
    			throw new VipException( ErrorCode.E_NET_XML_GENERAL );
    		}
    	} else {
    		throw new VipException( ErrorCode.E_NET_XML_GENERAL );
    	}
    	return rc;
    }
    
    
    /**
     * Negates a negative draw before formatting it as decimal; the string is kept in requestId so
     * that parse can match it against the reply's RequestId.
     */
    private String generateRequestId(){
    	Random rand = new Random();
    	long id = rand.nextLong();
    	if( id < 0 ) id = -id;
    	requestId = new String( Long.toString( id ) );
    	return requestId;
    }
    
    /**
     * Expects exactly one GetServerTimeResponse root holding Status and optional timestamps,
     * followed by the end of the document. A parser failure at the document start maps to
     * E_NET_RECEIVE_RESPONSE_ERROR, and a differently named root maps to E_NET_CONNECT_FAILED.
     */
    private void readResponse() throws IOException, XmlPullParserException, VipException{
        try{
        	parser.require( XmlPullParser.START_DOCUMENT, namespace, null );
    		parser.next();
        } catch( XmlPullParserException e ){
        	 throw new VipException( ErrorCode.E_NET_RECEIVE_RESPONSE_ERROR, e );
        }
        try{
        	parser.require( XmlPullParser.START_TAG, namespace, "GetServerTimeResponse" );
        } catch( XmlPullParserException e ){
        	throw new VipException( ErrorCode.E_NET_CONNECT_FAILED, e );
        }
        readStatus();
        readTimestamps();
        parser.require( XmlPullParser.END_TAG, namespace, "GetServerTimeResponse" );
        parser.next();
        parser.require( XmlPullParser.END_DOCUMENT, namespace, null );
    }


    /**
     * Both elements are optional but must come in this order, Timestamp before UTCTimestamp; any
     * other element left here fails the closing end-tag check in readResponse.
     */
    private void readTimestamps() throws IOException, XmlPullParserException{
        // Optional Timestamp field
        if( parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals( "Timestamp" ) ){
            parser.require( XmlPullParser.START_TAG, namespace, "Timestamp" );
            parser.next();
            parser.require( XmlPullParser.TEXT, namespace, null );
            timestamp = parser.getText();
            parser.nextTag();
            parser.require( XmlPullParser.END_TAG, namespace, "Timestamp" );
            parser.nextTag();
        }
        // Optional UTCTimestamp field
        if( parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals( "UTCTimestamp" ) ){
            parser.require( XmlPullParser.START_TAG, namespace, "UTCTimestamp" );
            parser.next();
            parser.require( XmlPullParser.TEXT, namespace, null );
            utcTimestamp = parser.getText();
            parser.nextTag();
            parser.require( XmlPullParser.END_TAG, namespace, "UTCTimestamp" );
            parser.nextTag();
        }
    }
    
    
    /**
     * Reads the root's attributes first, while the parser still sits on the root start tag, then
     * consumes the whole Status element.
     */
    private void readStatus() throws IOException, XmlPullParserException, VipException{
        readRequestId();
    	parser.require( XmlPullParser.START_TAG, namespace, "Status" );
        parser.nextTag();
    	readReasonCode();
        parser.require( XmlPullParser.END_TAG, namespace, "Status" );
        parser.nextTag();
    }

    /**
     * Version and RequestId are attributes of the response root, so this has to run before nextTag
     * leaves it. The id must be 1 to 40 characters long.
     */
    private void readRequestId() throws IOException, XmlPullParserException, VipException{
        checkVersion();
        String value = parser.getAttributeValue( namespace, "RequestId" );
        int len = value.length();
        if( len == 0 || len > 40 ){
            throw new VipException( ErrorCode.E_NET_XML_GENERAL );
        }
        responseRequestId = value;
        parser.nextTag();
    }    

    /**
     * The reason code is hexadecimal: "0" means success, while "1A" parses to 26 and raises a
     * VipException carrying 26 and the status message.
     */
    private void readReasonCode() throws IOException, XmlPullParserException, VipException{
        parser.require( XmlPullParser.START_TAG, namespace, "ReasonCode" );
        parser.next();
        parser.require( XmlPullParser.TEXT, namespace, null );
        String value = parser.getText();
        try{
            reasonCode = Integer.parseInt( value, 16 );
        } catch( NumberFormatException e ){
            throw new VipException( ErrorCode.E_NET_XML_GENERAL, e );    			
        }
        parser.nextTag();
        parser.require( XmlPullParser.END_TAG, null, "ReasonCode" );
        parser.nextTag();
        // StatusMessage and ErrorDetail are read before the code is checked so that the thrown
        // exception can carry the message.
        readStatusMessage();
        readErrorDetail();
        if( reasonCode != 0 ){
            throw new VipException( reasonCode, statusMessage );
        }
    }
    
    /**
     * Only version 2.0 is accepted; parseVersion has already checked the general shape.
     */
    private void checkVersion() throws VipException{
    	char[] value = parseVersion( parser.getAttributeValue( namespace, "Version") );
    	version = value;
    	if( value[0] != '2' ||
    		value[1] != '.' ||
    		value[2] != '0' ){
    		
    		throw new VipException( ErrorCode.E_NET_XML_GENERAL );
    	}    	
    }
    
    /**
     * Optional element; if the current tag is not StatusMessage the parser position is left
     * untouched. readErrorDetail works the same way.
     */
    private void readStatusMessage() throws IOException, XmlPullParserException{
        if( parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals( "StatusMessage" ) ){
            parser.next();
            parser.require( XmlPullParser.TEXT, null, null );
            statusMessage = parser.getText();
            parser.nextTag();
            parser.require( XmlPullParser.END_TAG, null, "StatusMessage" );
            parser.nextTag();
        }
    }

    private void readErrorDetail() throws IOException, XmlPullParserException {
        if( parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals( "ErrorDetail" ) ){
            parser.next();
            parser.require( XmlPullParser.TEXT, null, null );
            errorDetail = parser.getText();
            parser.nextTag();
            parser.require( XmlPullParser.END_TAG, null, "ErrorDetail" );
            parser.nextTag();
        }
    }

    
    public long getServerTime() throws VipException{
    	// Zero means the value has not been computed yet. After the first successful call the
    	// cached value is returned until reset clears it.
    	if( this.serverTime == 0 ){
            // A reply without UTCTimestamp gives no server time, even if it carried a Timestamp.
            if( utcTimestamp == null ){
                throw new VipException( ErrorCode.E_NET_XML_WRONG_SERVER_TIME );    		
            }
            // Appending three zeros multiplies the value by 1000, e.g. "12" becomes "12000";
            // non-numeric text raises E_NET_XML_WRONG_SERVER_TIME.
            utcTimestamp += "000";
            try {
        		this.serverTime = Long.parseLong( utcTimestamp );
            } catch( NumberFormatException e ){
            	throw new VipException( ErrorCode.E_NET_XML_WRONG_SERVER_TIME, e );
            }
    	}    	
    	return serverTime;
    }
    
    /**
     * Only VipException and IOException reach the caller unchanged; XML and other exceptions
     * become E_NET_XML_GENERAL, and sneakyThrow lets them escape without a throws clause. The
     * finally block drops the parser after every call.
     */
    public void parse( Reader input ){
    	try {
	    	try {
	    		// reset leaves requestId alone, so the id from the earlier buildRequest survives
	    		// for the comparison below.
	    		reset();
		        parser = Xml.newPullParser();
		        parser.setInput( input );
		        readResponse();
		        // If buildRequest was never called, requestId is null and the resulting
		        // NullPointerException is reported as E_NET_XML_GENERAL.
		        if( ! requestId.equals( responseRequestId ) ){
		        	throw new VipException( ErrorCode.E_NET_XML_GENERAL );
		        }
	        } catch ( VipException e ){
	        	throw e;
	        } catch( XmlPullParserException e ) {
	            throw new VipException( ErrorCode.E_NET_XML_GENERAL, e );
	        } catch ( IOException e ){
	        	throw e;
	        } catch ( Exception e ){
	        	throw new VipException( ErrorCode.E_NET_XML_GENERAL, e );
	        } finally {
	        	parser = null;
	        }
    	} catch ( Throwable t ){
    		throw sneakyThrow( t );
    	}
    }

    /**
     * Each call generates and stores a new request id, so only a reply to the most recent request
     * can pass parse.
     */
    public String buildRequest(){
        StringBuffer request = new StringBuffer();
        request.append( "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" + '\n' );
        request.append( "<GetServerTime " );
        request.append( "   xmlns=\"https://schemas.vip.lanretro.com/2006/08/vipservice\" " + '\n' );
        request.append( "   xmlns:ds=\"http://www.w3.org/2000/09/xmldsig#\"" + '\n' );
        request.append( "   xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"" + '\n' );
        request.append( "   xsi:schemaLocation=\"https://schemas.vip.lanretro.com/2006/08/vipservice\"" + '\n' );
        request.append( "   " + "Id=\"" + generateRequestId() + "\"" + " Version=\"2.0\"" + " >" );
        request.append( "</GetServerTime>" );
        return request.toString();
    }
    
    /**
     * Clears every parsed field except requestId, so the object can be reused for another reply.
     */
    public void reset(){
        version = null;
        responseRequestId = null;
        reasonCode = 0;
        statusMessage = null;
        errorDetail = null;
        timestamp = null;
        utcTimestamp = null;
        serverTime = 0;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings( "unchecked" )
    private static <T extends Throwable> RuntimeException sneakyThrow( Throwable thrown ) throws T {
        // The cast to T is erased, so the original Throwable is thrown as is; the RuntimeException
        // return type only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
    
}
