package app.crypto2;

import app.http.OtpToken;
import app.http.SharedSecretParser;
import app.push2.VipException;

/**
 * Declares the crypto operations the app relies on: password-based AES-CBC encryption and
 * decryption, PDU and OTP-secret decryption, HMAC over one or several buffers, and Base64 text.
 * CipherHelper implements it.
 */
public interface CryptoApi {
	// encryption operations
	public byte[] encryptCbc(byte[] plaintext, byte[] seed, byte[] iv) throws VipException;
	public byte[] decryptPdu( byte[] pdu, SharedSecretParser ssParser) throws VipException ;
	public byte[] decryptSecret(OtpToken otpToken) throws VipException;
	public byte[] decryptCbc(byte[] ciphertext, byte[] seed, byte[] iv) throws VipException;	
	public byte[] hmac( byte[] key, byte[] message, int digestLength );
	public byte[] hmacChunks( byte[] chunk, byte[][] messageChunks, int digestLength );

	// convenience operations
	public String toText( byte[] raw);
}
