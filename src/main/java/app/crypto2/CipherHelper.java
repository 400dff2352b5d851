/*
 * Wraps Bouncy Castle primitives for the CryptoApi contract: AES-CBC decryption and encryption
 * with keys derived by PKCS5 scheme 2 (PBKDF2), HMAC with SHA-1 or SHA-256, Base64 conversion, and
 * one JCA-based encryption with a random IV. The class holds no fields, so each method builds
 * fresh cipher and MAC objects per call, and calls may come in any order. decryptPdu decrypts the
 * shared secret held by a SharedSecretParser and strips its padding by hand. It can then check the
 * result with hmacChunks and arrayEquals. Failures surface as VipException with an ErrorCode, and
 * padding failures are kept apart from general ones.
 */
package app.crypto2;

import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.Mac;
import org.bouncycastle.crypto.PBEParametersGenerator;
import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.generators.PKCS5S2ParametersGenerator;
import org.bouncycastle.crypto.macs.HMac;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.bouncycastle.util.encoders.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.http.OtpToken;
import app.http.SharedSecretParser;
import app.push2.VipException;
import app.push2.VipException.ErrorCode;

/**
 * Performs crypto activilty (use on Android platform) 
 *
 */
public class CipherHelper implements CryptoApi {

	/**
	 * Compares byte by byte and returns at the first difference. The same reference, including two
	 * nulls, counts as equal, while one null or differing lengths count as unequal.
	 */
	public static boolean arrayEquals(byte[] a, byte[] b) {
		if (a == b)
			return true;
		if (a == null || b == null) {
			return false;
		}

		int length = a.length;
		if (b.length != length)
			return false;

		for (int i = 0; i < length; i++) {
			if (a[i] != b[i])
				return false;
		}

		return true;
	}

	//Pbe AesCbc128
	public byte[] decryptCbc(byte[] ciphertext, byte[] key, byte[] iv) throws VipException {
		byte[] bytes = null;
		try {
			PBEParametersGenerator keyGen = new PKCS5S2ParametersGenerator();

			// PBKDF2 takes key as the password, iv as the salt and 10 iterations. It derives 128
			// key bits plus 128 IV bits, but only the key half reaches the cipher, so the derived
			// IV goes unused.
			keyGen.init(key, iv, 10/*idf.iterationCount*/);

			KeyParameter zeroivparams = (KeyParameter)((ParametersWithIV)keyGen.generateDerivedParameters( 128, 128 )).getParameters();

			//id_encryptScheme
			PaddedBufferedBlockCipher th = new PaddedBufferedBlockCipher(new CBCBlockCipher(new AESEngine()),new PKCS7Padding());

			th.init( false/*forEncryption*/, zeroivparams );

			// For decryption getOutputSize is only an upper bound, so the buffer is trimmed below
			// to the count actually written. For example, 32 bytes of ciphertext whose last block
			// carries 5 padding bytes leave 27 bytes.
			bytes = new byte[th.getOutputSize(ciphertext.length)];

			int offset = th.processBytes(ciphertext, 0, ciphertext.length, bytes, 0);
			offset += th.doFinal(bytes, offset);
			bytes = Arrays.copyOf(bytes, offset);

		} catch(InvalidCipherTextException bx) {
			// InvalidCipherTextException here means the PKCS7 padding did not check out, as with a
			// wrong key or damaged data. Every other failure, including a null argument, maps to
			// the general decrypt code.
			throw new VipException(VipException.ErrorCode.E_CRYPTO_BAD_CIPHER, bx);
		} catch(Exception x) {
			throw new VipException(VipException.ErrorCode.E_CRYPTO_DECRYPT_PDU_GENERAL, x);
		}

		return bytes;
	}

	// Base-64
	public String toText( byte[] bytes)
	{
		// The String is built with the platform default charset, but Base64 output is ASCII, so
		// the charset does not change the text.
		return new String(Base64.encode(bytes));
	}

	// HMAC-SHA
	public byte[] hmacChunks( byte[] key, byte[][] chunk, int digestLength)
	{
		Digest digest = null;
		// Only 20 selects SHA-1 and only 32 selects SHA-256. Any other length returns null rather
		// than throwing, so callers must handle null.
		if( digestLength == 20 )
			digest = new SHA1Digest();
		else if( digestLength == 32 )
			digest = new SHA256Digest();
		else
			return null;
		Mac mac = new HMac( digest );
		mac.init( new KeyParameter( key ) );
		// Chunks are fed in array order, so the result equals one HMAC over their concatenation. A
		// null chunk throws NullPointerException.
		for (int i = 0; i < chunk.length; ++i)
			mac.update( chunk[i] , 0, chunk[i].length );
		byte[] mv = new byte[mac.getMacSize()];
		mac.doFinal( mv, 0 );
		return mv;
	}
	//AesCbc128
	public byte[] decryptPdu( byte[] pdu, SharedSecretParser ssParser) throws VipException {
		// A null pdu, a null parser or a parser without a secret all end in
		// E_GENERAL_PARAMETER_INVALID.
		if( pdu != null) 
		{
			if( ssParser == null )
				throw new VipException( ErrorCode.E_GENERAL_PARAMETER_INVALID );

			if( ssParser.getSecret() == null )
				throw new VipException( ErrorCode.E_GENERAL_PARAMETER_INVALID );

			// This cipher has no padding attached, so the secret must be a whole number of 16-byte
			// blocks. Otherwise doFinal throws a runtime DataLengthException, which the catch
			// below does not wrap.
			BufferedBlockCipher th = new BufferedBlockCipher( new CBCBlockCipher( new AESEngine() ) );

			byte[] outputBlock = new byte[ssParser.getSecret().length];

			byte[] iv = new byte[16];
			// pdu must hold at least 16 bytes, because its first 16 are copied out as AES key
			// material.
			if( pdu.length < iv.length )
				throw new VipException( ErrorCode.E_GENERAL_PARAMETER_INVALID );
			//setup input
			System.arraycopy( pdu, 0, iv, 0, 16 );

			try 
			{
				// The key is the 16 bytes copied from the head of pdu and the IV comes from the
				// parser. The data decrypted is the parser's secret, not the pdu.
				th.init( false, new ParametersWithIV( new KeyParameter( iv ), ssParser.getIv() ) );

				int offset = th.processBytes( ssParser.getSecret(), 0, ssParser.getSecret().length, outputBlock, 0 );
				th.doFinal( outputBlock, offset );
			}
			catch( InvalidCipherTextException bx ) 
			{
				throw new VipException( ErrorCode.E_CRYPTO_DECRYPT_PDU_BAD_CIPHER, bx );
			}

			//Remove padding 
			if( outputBlock.length == 0 )
				throw new VipException( ErrorCode.E_CRYPTO_DECRYPT_PDU_BAD_CIPHER );
			// Padding is removed using the last byte's value alone, without checking the other pad
			// bytes. A 32-byte block ending in 0x04 yields 28 bytes, a final 0x00 keeps all 32,
			// and a value above 32 is rejected.
			int padLength = outputBlock[outputBlock.length - 1] & 0xFF;
			if( padLength > outputBlock.length )
				throw new VipException( ErrorCode.E_CRYPTO_DECRYPT_PDU_BAD_CIPHER );
			byte[] decodedPdu = new byte[outputBlock.length - padLength];
			System.arraycopy( outputBlock, 0, decodedPdu, 0, decodedPdu.length );

			/*
			 * Check PDU consistency against the hmac sha-1
			 */
			if( ssParser.isHmacSha1() )
			{
				// The HMAC-SHA1 is keyed with the whole pdu and computed over the unpadded
				// plaintext. It must match the parser's digest exactly, or the PDU is reported as
				// a bad cipher.
				if( arrayEquals( hmacChunks( pdu
						, new byte[][] { decodedPdu }, 20 )
						, ssParser.getDigest() ) == false )
					throw new VipException( ErrorCode.E_CRYPTO_DECRYPT_PDU_BAD_CIPHER );
			}

			return decodedPdu;
		}
		else
			throw new VipException( ErrorCode.E_GENERAL_PARAMETER_INVALID );
	}

	//Pbes2 AesCbc128
	public byte[] decryptSecret( OtpToken otpTokenPDU )throws VipException
	{
		try {
			PBEParametersGenerator keyGen = new PKCS5S2ParametersGenerator();
			String  algo = otpTokenPDU.getAlgorithm();
			if(algo == null)
				throw new VipException( ErrorCode.E_CRYPTO_DECRYPT_PDU_GENERAL);
			else {
				// The password is the algorithm name's bytes in the platform default charset, the
				// salt is the token key, and the digit count serves as the iteration count.
				keyGen.init( algo.getBytes()/*pass*/, otpTokenPDU.getKey()/*salt*/, otpTokenPDU.getDigits()/*itCount*/);
			}

			int length = otpTokenPDU.getLength();
			// getLength() gives the size in bits of both the key and the IV, so 128 yields a
			// 16-byte AES key and a 16-byte IV. A length AES rejects raises
			// IllegalArgumentException, which maps to E_CYPTO_DECRYPT_PDU_BAD_ARG.
			ParametersWithIV nobja = (ParametersWithIV)keyGen.generateDerivedParameters( length, length);

			//id_encryptScheme
			PaddedBufferedBlockCipher th = new PaddedBufferedBlockCipher(new CBCBlockCipher(new AESEngine()),new PKCS7Padding());
			th.init( false, nobja );

			byte[] outputBlock = otpTokenPDU.getSecret();
			byte[] bytes = new byte[th.getOutputSize(outputBlock.length)];
			int offset = th.processBytes(outputBlock, 0, outputBlock.length, bytes, 0);
			offset += th.doFinal(bytes, offset);

			return Arrays.copyOf(bytes, offset);
		} catch (InvalidCipherTextException bx) {
			throw new VipException( ErrorCode.E_CRYPTO_DECRYPT_PDU_BAD_CIPHER, bx );
		} catch( IllegalArgumentException ix ){
			throw new VipException( ErrorCode.E_CYPTO_DECRYPT_PDU_BAD_ARG, ix );
		} catch (Exception x) {
			throw new VipException( ErrorCode.E_CRYPTO_DECRYPT_PDU_GENERAL, x );
		}
	}

	//PBE
	public byte[] encryptCbc( byte[] plainText, byte[] pbeMacKey, byte[] pbeKeyId ) throws VipException {
		byte[] bytes2encrypt = null;
		try {
			PBEParametersGenerator keyGen = new PKCS5S2ParametersGenerator();
			// The derivation matches decryptCbc (pbeMacKey as password, pbeKeyId as salt, 10
			// iterations, IV half unused), so decryptCbc with the same two arrays reverses this
			// method.
			keyGen.init(pbeMacKey, pbeKeyId, 10);

			ParametersWithIV noiv = (ParametersWithIV)keyGen.generateDerivedParameters( 128, 128 );
			KeyParameter keyiv = (KeyParameter)noiv.getParameters();

			//id_encryptScheme
			PaddedBufferedBlockCipher th = new PaddedBufferedBlockCipher(new CBCBlockCipher(new AESEngine()),new PKCS7Padding());

			th.init( true/*forEncryption*/, keyiv );

			byte[] outputBlock = plainText;
			// When encrypting, getOutputSize is exact, so no trimming is needed. PKCS7 always adds
			// 1 to 16 bytes: 20 plaintext bytes give 32, and 16 give 32.
			bytes2encrypt = new byte[th.getOutputSize(outputBlock.length)];

			int offset = th.processBytes(outputBlock, 0, outputBlock.length, bytes2encrypt, 0);
			th.doFinal(bytes2encrypt, offset);

		} catch (InvalidCipherTextException bx) {
			throw new VipException( ErrorCode.E_CRYPTO_ENCRYPT_SECRET_BAD_CIPHER, bx );
		} catch (Exception x) {
			throw new VipException( ErrorCode.E_CRYPTO_ENCRYPT_SECRET_GENERAL, x );
		}
		return bytes2encrypt;
	}


	public byte[] hmac( byte[] key,  byte[] message, int digestMethod )
	{
		Digest digest = null;
		// This is the single-buffer form of hmacChunks with the same digest choice: 20 for SHA-1,
		// 32 for SHA-256, null for anything else.
		if( digestMethod == 20 )
			digest = new SHA1Digest();
		else if( digestMethod == 32 )
			digest = new SHA256Digest();
		else
			return null;
		Mac mac = new HMac( digest );
		mac.init( new KeyParameter( key ) );
		mac.update( message, 0, message.length );
		byte[] mv = new byte[mac.getMacSize()];
		mac.doFinal( mv, 0 );
		return mv;
	}
	
	/**
	 * Returns "base64(iv):base64(ciphertext)" with a fresh 16-byte IV per call, so the same text
	 * encrypts differently each time. A reader splits on the colon to recover the IV.
	 */
	public String encryptWithRandomIv(String plainText, byte[] key) throws VipException {
		byte[] iv = new byte[16];

		try {
			// Generate random IV
			SecureRandom randomGenerator = new SecureRandom();
			randomGenerator.nextBytes(iv);

			// Create SecretKeySpec and IvParameterSpec
			SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
			IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);

			// Initialize Cipher
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
			// The transformation name must come from an installed JCA provider, and key must be
			// 16, 24 or 32 bytes. The plaintext is encoded with the platform default charset. Any
			// failure is reported as E_CRYPTO_ENCRYPT_SECRET_BAD_CIPHER.
			cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);

			// Encrypt plainText
			byte[] encryptedText = cipher.doFinal(plainText.getBytes());

			// Encode IV and encrypted text to Base64
			String encodedIv = new String(Base64.encode(iv));
			String encodedCipherText = new String(Base64.encode(encryptedText));

			return encodedIv + ":" + encodedCipherText;
		} catch (Exception e) {
			throw new VipException(ErrorCode.E_CRYPTO_ENCRYPT_SECRET_BAD_CIPHER, e);
		}
	}

	public byte[] decodeBase64(String value) throws IOException {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		// Bouncy Castle writes the decoded bytes into the stream, and its whole buffer is then
		// returned.
		Base64.decode(value, os);
		return os.toByteArray();
	}
}
