package app.crypto2;

import b.g_2;
import b.i_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;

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
			i_2 keyGen = new e.a_2();

			keyGen.b(key, iv, 10/*idf.iterationCount*/);

			i.a_2 zeroivparams = (i.a_2)((i.b_2)keyGen.a( 128, 128 )).b();

			//id_encryptScheme
			h.c_2 th = new h.c_2(new g.a_2(new d.a_2()),new h.b_2());

			th.d( false/*forEncryption*/, zeroivparams );

			bytes = new byte[th.g(ciphertext.length)];

			int offset = th.c(ciphertext, 0, ciphertext.length, bytes, 0);
			th.b(bytes, offset);

		} catch(g_2 bx) {
			throw new VipException(VipException.ErrorCode.E_CRYPTO_BAD_CIPHER, bx);
		} catch(Exception x) {
			throw new VipException(VipException.ErrorCode.E_CRYPTO_DECRYPT_PDU_GENERAL, x);
		}

		return bytes;
	}

	// Base-64
	public String toText( byte[] bytes)
	{
		return new String(j.a_2.b(bytes));
	}

	// HMAC-SHA
	public byte[] hmacChunks( byte[] key, byte[][] chunk, int digestLength)
	{
		c.a_2 digest = null;
		if( digestLength == 20 )
			digest = new c.b_2();
		else if( digestLength == 32 )
			digest = new c.c_2();
		else
			return null;
		b.h_2 mac = new f.a_2( digest );
		mac.c( new i.a_2( key ) );
		for (int i = 0; i < chunk.length; ++i)
			mac.b( chunk[i] , 0, chunk[i].length );
		byte[] mv = new byte[mac.b()];
		mac.a( mv, 0 );
		return mv;
	}
	//AesCbc128
	public byte[] decryptPdu( byte[] pdu, SharedSecretParser ssParser) throws VipException {
		if( pdu != null) 
		{
			if( ssParser == null )
				throw new VipException( ErrorCode.E_GENERAL_PARAMETER_INVALID );

			if( ssParser.getSecret() == null )
				throw new VipException( ErrorCode.E_GENERAL_PARAMETER_INVALID );

			b.b_2 th = new b.b_2( new g.a_2( new d.a_2() ) );

			byte[] outputBlock = new byte[ssParser.getSecret().length];

			byte[] iv = new byte[16];
			if( pdu.length < iv.length )
				throw new VipException( ErrorCode.E_GENERAL_PARAMETER_INVALID );
			//setup input
			System.arraycopy( pdu, 0, iv, 0, 16 );

			try 
			{
				th.d( false, new i.b_2( new i.a_2( iv ), ssParser.getIv() ) );

				int offset = th.c( ssParser.getSecret(), 0, ssParser.getSecret().length, outputBlock, 0 );
				th.b( outputBlock, offset );
			}
			catch( g_2 bx ) 
			{
				throw new VipException( ErrorCode.E_CRYPTO_DECRYPT_PDU_BAD_CIPHER, bx );
			}

			//Remove padding 
			if( outputBlock.length == 0 )
				throw new VipException( ErrorCode.E_CRYPTO_DECRYPT_PDU_BAD_CIPHER );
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
			i_2 keyGen = new e.a_2();
			String  algo = otpTokenPDU.getAlgorithm();
			if(algo == null)
				throw new VipException( ErrorCode.E_CRYPTO_DECRYPT_PDU_GENERAL);
			else {
				keyGen.b( algo.getBytes()/*pass*/, otpTokenPDU.getKey()/*salt*/, otpTokenPDU.getDigits()/*itCount*/);
			}

			int length = otpTokenPDU.getLength();
			i.b_2 nobja = (i.b_2)keyGen.a( length, length);

			//id_encryptScheme
			h.c_2 th = new h.c_2(new g.a_2(new d.a_2()),new h.b_2());
			th.d( false, nobja );

			byte[] outputBlock = otpTokenPDU.getSecret();
			byte[] bytes = new byte[th.g(outputBlock.length)];
			int offset = th.c(outputBlock, 0, outputBlock.length, bytes, 0);
			th.b(bytes, offset);

			return bytes;
		} catch (g_2 bx) {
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
			i_2 keyGen = new e.a_2();
			keyGen.b(pbeMacKey, pbeKeyId, 10);

			i.b_2 noiv = (i.b_2)keyGen.a( 128, 128 );
			i.a_2 keyiv = (i.a_2)noiv.b();

			//id_encryptScheme
			h.c_2 th = new h.c_2(new g.a_2(new d.a_2()),new h.b_2());

			th.d( true/*forEncryption*/, keyiv );

			byte[] outputBlock = plainText;
			bytes2encrypt = new byte[th.g(outputBlock.length)];

			int offset = th.c(outputBlock, 0, outputBlock.length, bytes2encrypt, 0);
			th.b(bytes2encrypt, offset);

		} catch (g_2 bx) {
			throw new VipException( ErrorCode.E_CRYPTO_ENCRYPT_SECRET_BAD_CIPHER, bx );
		} catch (Exception x) {
			throw new VipException( ErrorCode.E_CRYPTO_ENCRYPT_SECRET_GENERAL, x );
		}
		return bytes2encrypt;
	}


	public byte[] hmac( byte[] key,  byte[] message, int digestMethod )
	{
		c.a_2 digest = null;
		if( digestMethod == 20 )
			digest = new c.b_2();
		else if( digestMethod == 32 )
			digest = new c.c_2();
		else
			return null;
		b.h_2 mac = new f.a_2( digest );
		mac.c( new i.a_2( key ) );
		mac.b( message, 0, message.length );
		byte[] mv = new byte[mac.b()];
		mac.a( mv, 0 );
		return mv;
	}
	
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
			cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);

			// Encrypt plainText
			byte[] encryptedText = cipher.doFinal(plainText.getBytes());

			// Encode IV and encrypted text to Base64
			String encodedIv = new String(j.a_2.b(iv));
			String encodedCipherText = new String(j.a_2.b(encryptedText));

			return encodedIv + ":" + encodedCipherText;
		} catch (Exception e) {
			throw new VipException(ErrorCode.E_CRYPTO_ENCRYPT_SECRET_BAD_CIPHER, e);
		}
	}

	public byte[] decodeBase64(String value) throws IOException {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		j.a_2.a(value, os);
		return os.toByteArray();
	}
}
