/*
 * Generates HMAC-based one-time passwords. The moving factor becomes an 8-byte big-endian counter,
 * and CipherHelper.hmacChunks computes HMAC-SHA1 over it. Dynamic truncation picks four hash
 * bytes, which are reduced modulo a power of ten, optionally given a Luhn check digit, and
 * zero-padded. timeStep turns a clock reading into such a counter.
 */
package app.crypto2;

public class OtpGenerator {

	/**
	 * Luhn check digit
	 *
	 */
	public static int luhnCheckDigit(long number, int digits) {
		//double every second count from right to left, then substract 9 if over 10, then add up the sum
		int k = digits; int odd = 1; int sum = 0;
		// Walks the lowest digits from the right, doubling the first one and every second one
		// after it. For example, 7992739871 with 10 digits sums to 67, giving check digit 3.
		for (; k > 0; k--) {
			int inn = (int) (number % 10);
			number = number / 10;
			if (odd != 0) {
				inn = DOUBLED_DIGITS[inn];
			}
			odd ^= 1;
			sum += inn;
		}
		int cd = sum % 10;
		if (cd > 0) {
			cd = 10 - cd;
		}
		return cd;
	}

	private static long divideOrNegative(long dividend, int divisor, int log) {
		if ((dividend < 0) || (divisor <= 0) || (log <= 0)) {
			return (long) -1;
		} else {
			return dividend / (long) divisor;
		}
	}

	/**
	 * Generates an HMAC-SHA1 based one-time password.
	 *
	 */
	public static String generateOtp(byte[] key, long movingFactor, int codeDigits, boolean checksum, int truncationOffset) {

		CryptoApi cipher = new CipherHelper();

		int digits = checksum ? (codeDigits + 1) : codeDigits;

		byte[] counter = new byte[8];
		for (int i = (counter.length - 1); i >= 0; i--) {
			counter[i] = (byte) (movingFactor & 0xff); 
			movingFactor >>= 8; 
		}

		byte[] myHash = cipher.hmacChunks( key, new byte[][] { counter }, 20 );

		int offset = myHash[myHash.length - 1] & 0x0F;
		// The hash is 20 bytes, so an override must lie in 0..15 to leave four bytes. Otherwise
		// the last byte's low nibble picks the offset.
		if ((0 <= truncationOffset) && (truncationOffset < (myHash.length - 4))) {
			offset = truncationOffset;
		}

		int binCode = (myHash[offset] & 0x7F) << 24
				| (myHash[offset + 1] & 0xFF) << 16
				| (myHash[offset + 2] & 0xFF) << 8
				| (myHash[offset + 3] & 0xFF);

		// codeDigits indexes POWERS_OF_TEN and must be 0 to 8. For example, 1357872921 with 6
		// digits gives 872921.
		int otp = binCode % POWERS_OF_TEN[codeDigits];

		if(checksum) {
			otp = (otp * 10) + luhnCheckDigit(otp, codeDigits);
		}

		String result = Integer.toString(otp);
		while (result.length() < digits) {
			result = "0" + result;
		}
		return result;
	}

	/**
	 * Calculates the time step 
	 *
	 */
	public static long timeStep(long millis, int timeStepSize) {
		// 59000 ms with 30-second steps gives 1, while negative time or a non-positive step gives
		// -1.
		return divideOrNegative(millis, timeStepSize * 1000, 1);
	}

	// Multiply by 2 and sum the two digits
	private static final int[] DOUBLED_DIGITS = {0, 2, 4, 6, 8, 1, 3, 5, 7, 9};

	// Pre-compute powers of ten
	private static final int[] POWERS_OF_TEN = {
		1, // 0
		10,
		100,
		1000,
		10000,
		100000,
		1000000,
		10000000,
		100000000 // 8
	};

}
