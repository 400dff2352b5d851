/*
 * Builds device identifiers from Android's ANDROID_ID and a random 14-digit id kept in a didStore
 * file in the app's files directory. The constructor reads the Android id, then loads the stored
 * id, creating and saving it on first run, so file I/O happens during construction. The id is
 * stored XORed with a fixed byte string and Base64-encoded, and decoding reverses both steps.
 * buildIdentifiers joins whichever ids are present and tags them with letters. It then XOR-masks
 * four bytes at an offset chosen by the bit count of a caller's key. Static hex, SHA-256 and
 * OS-version helpers and an IMEI reader sit alongside.
 */
package app.crypto2;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bouncycastle.crypto.digests.SHA256Digest;

import app.push2.VipException;
import app.push2.VipException.ErrorCode;

/**
 * Builds the device fingerprint identifiers.
 *
 */
public class DeviceId {
	/**
	 * Stays empty until the constructor loads or creates the id. An empty value is left out of
	 * buildIdentifiers.
	 */
	private String storedId = "";
	/**
	 * May be null when the platform returns no ANDROID_ID, in which case buildIdentifiers omits
	 * it.
	 */
	private String androidId = null;
	/**
	 * The digits are upper-case, so toHex output is upper-case, while fromHex accepts either case.
	 */
	protected static final char[] HEX_DIGITS = {
		'0', '1', '2', '3', '4', '5', '6', '7',
		'8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
	};


	/**
	 * Converts a hexadecimal digit to its binary value.
	 * 
	 * @param c the hexadecimal digit
	 * @return the binary value
	 */
	private static int hexValue(char c) {
		// Any non-hex character yields -1, which fromHex rejects.
		if ('0' <= c && c <= '9') {
			return (c - '0');
		} else if ('A' <= c && c <= 'F') {
			return (c - 'A' + 10);     // hex shift
		} else if ('a' <= c && c <= 'f') {
			return (c - 'a' + 10);
		} else {
			return -1; // error indication code
		}
	}

	/**
	 * Mask the input string with the first 4 bytes of the
	 * private key.
	 * 
	 * @param hexPrivateKey the identifier string
	 * @return the masked hexPrivateKey
	 */
	private byte[] maskString(String hexPrivateKey,  byte hexPrivateKeyHash[]) {

		/*
		 * Get the number of bit set to one
		 */
		int counter = 0;
		// Counts the set bits over every key byte. Checking the low bit eight times sees all eight
		// bits even for negative bytes, because the sign-extending shift only fills bits above
		// them.
		for( int i=0, l = hexPrivateKeyHash.length ; i < l ; ++i )
		{
			byte byte_ = hexPrivateKeyHash[i];
			for( int b=0; b < 8; ++b)
			{
				if( (byte_&0x01) == 0x01 )
					++counter;
				byte_ >>= 1;
			}
		}

		byte[] buffer = hexPrivateKey.getBytes();
		// The offset is the bit count modulo the text length, clamped so four bytes fit. With 30
		// bytes, a count of 100 gives offset 10, while 58 gives 28, which is pulled back to 26.
		// The text and key each need at least 4 bytes, and empty text divides by zero.
		int offset = counter % buffer.length;
		if( (buffer.length - offset) < 4 )
			offset = (buffer.length - 4);

		//get 4 bytes pass

		ByteBuffer bbuffer = ByteBuffer.allocate(4);

		byte[] mask = new byte[4];
		// Only the first four key bytes form the mask, and the ByteBuffer round-trip hands back
		// those same four bytes.
		System.arraycopy(hexPrivateKeyHash, 0, mask, 0, 4);
		bbuffer.put(mask);
		byte[] tenbytes = bbuffer.array();

		// XOR four bytes starting at the computed offset
		for( int i = 0 ; i < 4 ; ++i, ++offset )
			buffer[ offset ] = (byte)(buffer[offset] ^ tenbytes[i]);

		return buffer;
	}

	/**
	 * Repeats xor cyclically: against a 6-byte xor, text bytes 6 and 7 reuse xor bytes 0 and 1.
	 * Applying it twice with the same xor restores the text.
	 */
	private byte[] xorBytes(byte[] text, byte[] xor)
	{
		byte[] output = new byte[text.length];
		for( int i = 0; i < text.length; ++i)
			output[i] = (byte) (text[i] ^ xor[i % xor.length]);
		return output;
	}

	/**
	 * Get the Android version. 
	 * 
	 * @return the Android version number, e.g.: "1.5"
	 */
	public static String getOsVersion() {
		String versionRelease = Build.VERSION.RELEASE;
		// The pattern needs at least one dot. "4.4.2_r1" becomes "4.4.2", while a release such as
		// "9" has no match and is returned unchanged.
		Pattern p = Pattern.compile("([0-9]+\\.)+[0-9]+");
		Matcher m = p.matcher(versionRelease);
		if (m.find()) 
			versionRelease = m.group();
		return versionRelease;
	}
	/**
	 * @param _context the application context
	 */
	public DeviceId(Context _context) throws VipException {
		String androidOSVersion = getOsVersion();

		androidId = Settings.Secure.getString(_context.getContentResolver(), Settings.Secure.ANDROID_ID);
		try {
			if (androidOSVersion != null) {			
				if (androidOSVersion.startsWith("1.5") || androidOSVersion.startsWith("0.") ) {
					// no version-specific handling
				} else if (androidOSVersion.startsWith("2.0") || androidOSVersion.startsWith("2.1")
						|| androidOSVersion.startsWith("1.")) {
					// no version-specific handling
				} else if (androidOSVersion.startsWith("2.2")) {
					// no version-specific handling
				}
			}
		}
		catch(Exception x)
		{
			throw new VipException(VipException.ErrorCode.E_GENERAL_FINGERPRINT_EXTRACT, x);
		}

		// Storage errors from loadOrCreateStoredId propagate as VipException, so construction
		// fails when the id cannot be read or written.
		storedId = this.loadOrCreateStoredId( _context );
	}

	private String loadOrCreateStoredId( Context context ) throws VipException {
		File dir = context.getFilesDir();
		if (!dir.exists()) {
			// mkdir creates only the last directory level. If that is refused, it fails with
			// E_FILE_IO_DIRCREATE.
			if (!dir.mkdir())
				throw new VipException(ErrorCode.E_FILE_IO_DIRCREATE);
		}

		File fDIDStore = new File(dir, "didStore");
		if (!fDIDStore.exists()) {
			PrintWriter w = null;
			String did = "";
			try {
				did = this.randomId();
				w = new PrintWriter(fDIDStore);
				// On first run the fresh id is returned as is, while its encoded form is written.
				// randomId never returns null or empty, so the file always gets content.
				if (did != null && !did.isEmpty()) {
					w.write(encodeStored(did));
				}
				w.flush();
			} catch (FileNotFoundException fnfx) {
				throw new VipException(ErrorCode.E_FILE_IO_FILENOTFOUND, fnfx);
			} catch (Exception x) {
				throw new VipException(ErrorCode.E_FILE_IO, x);
			} finally {
				if (w != null)
					w.close();
			}
			return did;
		}

		// Load existing did
		BufferedReader reader = null;
		String did = "";
		try {
			reader = new BufferedReader(new FileReader(fDIDStore));
			// Only the first line is read. The 14-byte id encodes to 20 Base64 characters, which
			// Base64.DEFAULT keeps on one line, so that line holds the whole value. An empty file
			// yields an empty id.
			String line = reader.readLine();
			if (line != null && !line.isEmpty())
				did = decodeStored(line);
		} catch (FileNotFoundException fnfx) {
			throw new VipException(ErrorCode.E_FILE_IO_FILENOTFOUND, fnfx);
		} catch (Exception x) {
			throw new VipException(ErrorCode.E_FILE_IO, x);
		} finally {
			if (reader != null)
				try {
					reader.close();
				} catch (IOException e) {}
		}

		return did;
	}

	public String readImei( Context ctx) throws VipException {
		String imeiValue = "";
		try {
			TelephonyManager telephonyManager = ((TelephonyManager) ctx
					.getSystemService(Context.TELEPHONY_SERVICE));
			// A missing READ_PHONE_STATE permission becomes E_NO_READ_PHONE_STATE_PERMISSION.
			// Other failures leave the empty string, and the manager itself may return null.
			if(telephonyManager!= null)
				imeiValue = telephonyManager.getDeviceId();
		} catch (SecurityException sx) {
			/*
			 * The user didn't give the application the
			 * android.permission.READ_PHONE_STATE permission.
			 */
			throw new VipException(ErrorCode.E_NO_READ_PHONE_STATE_PERMISSION, sx);
		} catch (Exception x) {
			/*
			 * Failed to load the IMEI, an unknown error.
			 */
		}
		return imeiValue;
	}

	public static String toHex(byte[] data) {
		// Null or empty input yields null, not an empty string. For example, {0x0F, (byte)0xA0}
		// gives "0FA0".
		if ((data == null) || (data.length == 0)) {
			return null;
		}

		char[] out = new char[data.length * 2];
		for (int i = 0; i < data.length; i++) {
			int j = data[i] & 0xFF;
			out[i * 2] = HEX_DIGITS[j >>> 4];
			out[i * 2 + 1] = HEX_DIGITS[j & 0x0F];
		}

		return new String(out);
	}
	
	public static byte[] fromHex(String hexBinary) {
		// Mirrors toHex: null or empty yields null, and "0fA0" gives {0x0F, (byte)0xA0}. An odd
		// length or a non-hex character throws IllegalArgumentException.
		if ((hexBinary == null) || (hexBinary.length() == 0)) return null;

		int len = hexBinary.length();
		// hexBinary needs to be even-length: 68FD == length 4
		if (len % 2 != 0) {
			throw new IllegalArgumentException("hexBinary needs to be even-length: " + hexBinary);
		}

		byte[] out = new byte[len / 2];

		for (int i = 0; i < len; i += 2) {
			int h = hexValue(hexBinary.charAt(i));
			int l = hexValue(hexBinary.charAt(i + 1));
			if (h == -1 || l == -1) {
				throw new IllegalArgumentException("contains illegal character for hexBinary: " + hexBinary);	
			}
			out[i / 2] = (byte) (h * 16 + l);
		}
		return out;    
	}


	private String randomId() {
		SecureRandom r = new SecureRandom();
		long a = r.nextLong();
		// %014d zero-pads to at least 14 digits, and substring keeps the leading 14. So 12345
		// becomes "00000000012345", while a 19-digit value keeps its first 14 digits.
		if( a < 0 ) a = -a;
		return String.format(Locale.US, "%014d", a).substring(0, 14);
	}

	public static String sha256Hex(String a)
	{
		SHA256Digest digest = new SHA256Digest();
		// Hashes the string's bytes in the platform default charset and returns 64 upper-case hex
		// characters.
		digest.update(a.getBytes(), 0, a.getBytes().length);
		byte[] hash = new byte[32];
		digest.doFinal( hash, 0 );
		return DeviceId.toHex(hash);

	}


	private String encodeStored(String did) {
		// Base64.DEFAULT appends a line break, which readLine drops when the value is loaded.
		return Base64.encodeToString(xorBytes(did.getBytes(), "xorkey".getBytes()), Base64.DEFAULT);
	}

	private String decodeStored(String did) {
		byte[] encoded = Base64.decode(did, Base64.DEFAULT);
		byte[] didBytes = xorBytes(encoded, "xorkey".getBytes());
		return new String(didBytes);
	}


	public String getStoredId() {
		return storedId;
	}

	public void setStoredId(String storedId) {
		this.storedId = storedId;
	}

	public String[] buildIdentifiers( byte[] seedPbeKey ) {
		// id records which sources went into fi: "A" for the Android id and "B" for the stored id.
		// With neither present, fi is empty and maskString fails.
		StringBuilder id = new StringBuilder();
		StringBuilder fi = new StringBuilder();

		// android id
		if (this.androidId!=null && !this.androidId.equals("")) {
			fi.append(androidId);
			id.append("A");
		}

		// built-in id
		if (this.storedId!=null && !this.storedId.equals("")) {
			fi.append(storedId);
			id.append("B");
		}

		// maskString works on a fresh byte copy of fi. The masked bytes are copied once more and
		// turned into a String with the platform default charset.
		byte[] maskedBytes = maskString(fi.toString(), seedPbeKey);
		byte[] longMaskedBytes = new byte[maskedBytes.length];
		System.arraycopy(maskedBytes, 0, longMaskedBytes, 0, maskedBytes.length );

		return new String[] { id.toString(), new String( longMaskedBytes ) };
	}

}
