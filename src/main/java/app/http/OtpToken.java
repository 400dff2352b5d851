package app.http;

import java.io.Reader;

/**
 * OTP token interface
 */
public interface OtpToken {
	
	/**
	 * Get the token's shared secret.
	 */
	public byte[] getSecret();
	
	/**
	 * Set the token's shared secret.
	 */
	public void setSecret( byte[] secret );

	/**
	 * Get the token's serial number.
	 */
	public String getSerial();
	
	/**
	 * Get the token's cryptographic algorithm.
	 */
	public String getAlgorithm();
	
	/**
	 * Get the token owner's id.
	 */
	public String getUserId();
	
	/**
	 * Get the token key.
	 */
	public byte[] getKey();
	
	/**
	 * Get the OTP value of this token.
	 */
	public String getOtpValue();
	
	/**
	 * Read the token data from stream.
	 */
	public void loadFrom( Reader reader, String serial );
	
	/**
	 * Get OTP length
	 */
	public int getDigits();
	
	/**
	 * Get the token's expiry time.
	 */
	public long getExpiry();
	
	/**
	 * Get the time step for time based tokens.
	 */
	public int getPeriod();
	
	/**
	 * Get the counter value for event based tokens.
	 */
	public long getCounter();
	
	/**
	 * Set the counter for event based tokens.
	 */
	public void setCounter( long counter );
	/**
	 * Get the OTP length.
	 */
	public int getLength();
	
	/**
	 * Reset the token.
	 */
	public void reset();
	
	/**
	 * Get the token flags.
	 */
	public int getFlags();
	
}
