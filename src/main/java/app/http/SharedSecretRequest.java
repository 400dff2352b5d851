/*
 * Builds the GetSharedSecret XML request that carries an activation code and a token model and
 * names the OTP algorithm to use. The algorithm element comes from the optional OCRA suite set
 * through setOcraSuite before toXml; without one the request asks for HMAC-SHA1 with 6 digits.
 * Each toXml call generates a fresh random request id, which getRequestId returns afterwards for
 * matching the reply.
 */
package app.http;

import java.util.Random;

import app.push2.VipException;
import app.push2.VipException.ErrorCode;

public class SharedSecretRequest {

    protected static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();
    String activationCode;
    String tokenModel;
    String requestId;
   
    private String ocraSuite = null;  
    public SharedSecretRequest( String activationCode, String tokenModel ){
    	this.activationCode = activationCode;
    	this.tokenModel = tokenModel;
    }

    private String buildRequestXml() throws VipException{
        StringBuffer request = new StringBuffer();
        String otpAlgorithm = null;
        
        if(ocraSuite != null)
        {
        	// The suite is split on colons: the first part picks the form, the third gives the
        	// hash name and the first character of the fourth gives the digit count, e.g.
        	// "AUTH:X:SHA1:6" yields HMAC-SHA1-TRUNC-6DIGITS.
        	String[] ocraParts = ocraSuite.split(":");
            if(ocraParts[0].substring(0, 4).equalsIgnoreCase("auth"))
            {
            	String HashFunction=ocraParts[2];
            	String PinLength = ocraParts[3].substring(0, 1);
            	// Only 6-digit codes are accepted; any other first digit raises
            	// E_GENERAL_INVALID_OTPLENGTH.
            	if(!PinLength.equals("6"))
            	{
            		throw new VipException( ErrorCode.E_GENERAL_INVALID_OTPLENGTH );
            	}
            	otpAlgorithm="<OtpAlgorithm type=\"HMAC-"+HashFunction+"-TRUNC-"+PinLength+"DIGITS\"/>\n";
            }
            else if(ocraParts[0].regionMatches(true, 0, "event", 0, 5))
            {
            	String HashFunction=ocraParts[2];
            	String PinLength = ocraParts[3].substring(0, 1);
            	if(!PinLength.equals("6"))
            	{
            		throw new VipException( ErrorCode.E_GENERAL_INVALID_OTPLENGTH );
            	}
            	otpAlgorithm="<OtpAlgorithm type=\"HMAC-"+HashFunction+"-TRUNC-"+PinLength+"DIGITS\"/>\n";            	
            }
            // A suite starting with ocra, in any case, is sent whole in an OCRASuite element.
            if(ocraParts[0].substring(0, 4).equalsIgnoreCase("ocra"))
            {
            	otpAlgorithm="<OCRASuite type=\""+ocraSuite+"\"/>\n";
            }
        }
        else
        {
        	otpAlgorithm="   <OtpAlgorithm type=\"HMAC-SHA1-TRUNC-6DIGITS\"/>\n";
        }
        
        request.append( "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" );
        request.append( "<GetSharedSecret " );
        request.append( "   xmlns=\"https://schemas.vip.lanretro.com/2006/08/vipservice\" " + '\n' );
        request.append( "   xmlns:ds=\"http://www.w3.org/2000/09/xmldsig#\"" + '\n' );
        request.append( "   xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"" + '\n' );
        request.append( "   xsi:schemaLocation=\"https://schemas.vip.lanretro.com/2006/08/vipservice\"" + '\n' );
        // generateRequestId also stores the new id in requestId as a side effect.
        request.append( "   " + "Id=\"" + generateRequestId() + "\"" + " Version=\"2.0\"" + " >" );
        request.append( "   <TokenModel>" + tokenModel + "</TokenModel>\n" );       
        request.append( "   <ActivationCode>" + activationCode + "</ActivationCode>\n" );
        request.append( otpAlgorithm );
        request.append( "   <SharedSecretDeliveryMethod>HTTPS</SharedSecretDeliveryMethod>\n" );        
        request.append( "<SupportedEncryptionAlgorithm>PBE-AES128-CBC</SupportedEncryptionAlgorithm>\n" );
        request.append( "</GetSharedSecret>" );
        return request.toString();
    }
    
    /**
     * Negates a negative draw and keeps the decimal string in requestId.
     */
    private String generateRequestId(){
    	Random rand = new Random();
    	long id = rand.nextLong();
    	if( id < 0 ) id = -id;
    	requestId = new String( Long.toString( id ) );
    	return requestId;
    }
    
    public String toXml() throws VipException{
    	return buildRequestXml();
    }
    
    public void setOcraSuite(String ocraSuite)
    {
    	this.ocraSuite=ocraSuite;
    }

	/**
	 * Returns null until toXml has run, then the id of the latest request.
	 */
	public String getRequestId() {
		return requestId;
	}

}
