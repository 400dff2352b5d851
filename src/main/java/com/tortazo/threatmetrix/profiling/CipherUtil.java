/*
 * Provides static byte-array encryption and decryption plus a decrypting stream wrapper. Each
 * builds a SecretKeySpec and IvParameterSpec from the caller's key and IV bytes and a javax.crypto
 * Cipher whose algorithm and transformation names come from StringDecoder. Interleaved with the
 * cipher work are arithmetic checks on the shared public static fields below. Some of these checks
 * fetch an int by reflection from a class and no-argument method whose names are also built at run
 * time; the null target means such a method must be static. The checks only rewrite those fields,
 * so returned bytes and streams come solely from the Cipher calls.
 */
package com.tortazo.threatmetrix.profiling;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtil
{
    // State for the arithmetic guard checks; the checks only ever rewrite these fields
    public static int checkValue = CipherUtil.getGuardOne();
    /**
     * Every check here takes its remainder modulo this field, and no shown method writes it, so
     * remainders stay within -1..1.
     */
    public static int checkModulus = 2;
    public static int checkGate = 83;
    /**
     * Starts at the int default 0 and is compared only in decrypt.
     */
    public static int checkTarget;

    /**
     * The key, IV and input are passed straight to the Cipher, which performs its own validation
     * of sizes and padding.
     */
    public static byte[] encrypt(byte[] input, byte[] cipherKey, byte[] iv) throws Throwable {
        IvParameterSpec ivParams = new IvParameterSpec(iv);
        SecretKeySpec keySpec = new SecretKeySpec(cipherKey, StringDecoder.decodeThree("", (char) (XorKeyOne.getValue() ^ 0x7b87bd47), (char) (XorKeyFour.getValue() ^ 0xce2595ff), (char) (XorKeyOne.getValue() ^ 0x7b87bd1a)));
        try {
            // With the starting values 83 and 1, 83*84 = 6972 is even, so this branch is skipped.
            // It runs only after checkValue has been rewritten: with 64, 83*147 = 12201 is odd.
            if (((checkGate * (checkValue+checkGate)) % checkModulus) != 0) {
                CipherUtil.checkGate = 10;
                Class<?> guardClass = Class.forName(StringDecoder.decodeThree("", (char) (XorKeyThree.getValue() ^ 0x1e0ffe3e), (char) (XorKeyTwo.getValue() ^ 0x7f2f629c), (char) (XorKeyThree.getValue() ^ 0x1e0ffe08)));
                Method guardMethod = guardClass.getMethod((StringDecoder.decodeTwo("", (char) (XorKeyThree.getValue() ^ 0x1e0ffe8c), (char) (XorKeyFour.getValue() ^ 0xce2595ef))), new Class[0]);
                Object targetObject = null;
                checkValue = ((Integer)guardMethod.invoke(targetObject, new Object[0])).intValue();
            }
        }
        catch (InvocationTargetException e) {
            // Rethrows the exception raised inside the invoked method instead of the reflective
            // wrapper. A missing class or method propagates unchanged through throws Throwable.
            throw e.getCause();
        }
        Cipher chip = Cipher.getInstance((StringDecoder.decodeTwo("", (char) (XorKeyThree.getValue() ^ 0x1e0ffe02), (char) (XorKeyThree.getValue() ^ 0x1e0ffe0b))));
        chip.init(Cipher.ENCRYPT_MODE, keySpec, ivParams);
        // The ciphertext is produced before the second check, so nothing that check does can alter
        // the returned bytes.
        byte[] encrypted = chip.doFinal(input);
        int guardValue;
        try {
            Class<?> guardClass = Class.forName(StringDecoder.decodeTwo("", (char) (XorKeyOne.getValue() ^ 0x7b87bd11), (char) (XorKeyTwo.getValue() ^ 0x7f2f629e)));
            Method guardMethod = guardClass.getMethod((StringDecoder.decodeThree("", (char) (XorKeyThree.getValue() ^ 0x1e0ffe82), (char) (XorKeyThree.getValue() ^ 0x1e0ffefd), (char) (XorKeyTwo.getValue() ^ 0x7f2f6297))), new Class[0]);
            Object targetObject = null;
            guardValue = ((Integer) guardMethod.invoke(targetObject, new Object[0])).intValue();
        }
        catch (InvocationTargetException e) {
            throw e.getCause();
        }
        // Writing 64 makes the first check in a later encrypt call take its branch, as traced
        // above.
        if (((guardValue * (checkValue+guardValue)) % checkModulus) != 0) {
            checkValue = 64;
        }
        return encrypted;
    }

    /**
     * Supplies the initial checkValue of 1 during class initialisation.
     */
    public static int getGuardOne() {
        return 1;
    }

    /**
     * Returns a CipherInputStream2 built over input with a cipher set to DECRYPT_MODE. Setup
     * errors surface as IOException, while errors from reflective calls surface as their own
     * cause.
     */
    public static InputStream openDecryptingStream(InputStream input, byte[] cipherKey, byte[] iv) throws Throwable {
        SecretKeySpec keySpec;
        Cipher chip;
        IvParameterSpec ivParams;
        try {
            ivParams = new IvParameterSpec(iv);
            keySpec = new SecretKeySpec(cipherKey, StringDecoder.decodeTwo("", (char) (XorKeyFour.getValue() ^ 0xce25950d), (char) (XorKeyThree.getValue() ^ 0x1e0ffe09)));
            chip = Cipher.getInstance((StringDecoder.decodeThree("", (char) (XorKeyFour.getValue() ^ 0xce259540), (char) (XorKeyThree.getValue() ^ 0x1e0ffe16), (char) (XorKeyFour.getValue() ^ 0xce2595ea))));
        }
        catch (Exception e) {
            // Only the message is kept, so the original exception type and stack are lost to the
            // caller.
            throw new IOException(e.getMessage());
        }
        // Unlike the blocks before and after it, failures here are not converted to IOException.
        try {
            Class<?> guardClass = Class.forName(StringDecoder.decodeTwo("", (char) (XorKeyThree.getValue() ^ 0x1e0ffeee), (char) (XorKeyOne.getValue() ^ 0x7b87bd1b)));
            Method guardMethod = guardClass.getMethod((StringDecoder.decodeThree("", (char) (0xce259540 ^ XorKeyFour.getValue()), (char) (XorKeyThree.getValue() ^ 0x1e0ffe16), (char) (XorKeyFour.getValue() ^ 0xce2595ea))), new Class[0]);
            Object targetObject = null;
            int val = ((Integer)guardMethod.invoke(targetObject, new Object[0])).intValue();
            if (((val * (checkValue + val)) % checkModulus) != 0) {
                Class<?> resetClass = Class.forName(StringDecoder.decodeTwo("", (char) (XorKeyFour.getValue() ^ 0xce2595e0), (char) (XorKeyThree.getValue() ^ 0x1e0ffe0c)));
                Method resetMethod = resetClass.getMethod((StringDecoder.decodeThree("", (char) (XorKeyOne.getValue() ^ 0x7b87bde5), (char) (XorKeyOne.getValue() ^ 0x7b87bdce), (char) (XorKeyThree.getValue() ^ 0x1e0ffe08))), new Class[0]);
                Object targetObject2 = null;
                checkValue = ((Integer)resetMethod.invoke(targetObject2, new Object[0])).intValue();
            }

            Class<?> firstClass = Class.forName(StringDecoder.decodeThree("", (char) (XorKeyFour.getValue() ^ 0xce2595b6), (char) (XorKeyFour.getValue() ^ 0xce2595ff), (char) (XorKeyFour.getValue() ^ 0xce2595eb)));
            Method firstMethod = firstClass.getMethod((StringDecoder.decodeTwo("", (char) (XorKeyTwo.getValue() ^ 0x7f2f629d), (char) (XorKeyFour.getValue() ^ 0xce2595e8))), new Class[0]);
            Object targetObject3 = null;
            int val2 = ((Integer)firstMethod.invoke(targetObject3, new Object[0])).intValue();
            Class<?> secondClass = Class.forName(StringDecoder.decodeTwo("", (char) (XorKeyFour.getValue() ^ 0xce25951f), (char) (XorKeyFour.getValue() ^ 0xce2595e2)));
            Method secondMethod = secondClass.getMethod((StringDecoder.decodeThree("", (char) (XorKeyFour.getValue() ^ 0xce2595ae), (char) (XorKeyTwo.getValue() ^ 0x7f2f6226), (char) (XorKeyTwo.getValue() ^ 0x7f2f6295))), new Class[0]);
            Object targetObject4 = null;
            // The second reflected value is fetched inside the condition. It is therefore read
            // only after val2, and the third class is loaded only when the product is odd.
            if (((val2 * (((Integer)secondMethod.invoke(targetObject4, new Object[0])).intValue() + val2)) % checkModulus) != 0) {
                Class<?> thirdClass = Class.forName(StringDecoder.decodeTwo("", (char) (XorKeyFour.getValue() ^ 0xce2595ba), (char) (XorKeyFour.getValue() ^ 0xce2595ee)));
                Method thirdMethod = thirdClass.getMethod((StringDecoder.decodeThree("", (char) (XorKeyTwo.getValue() ^ 0x7f2f62a9), (char) (XorKeyThree.getValue() ^ 0x1e0ffebe), (char) (XorKeyTwo.getValue() ^ 0x7f2f6297))), new Class[0]);
                Object targetObject5 = null;
                checkValue = ((Integer)thirdMethod.invoke(targetObject5, new Object[0])).intValue();
            }
        }
        catch (InvocationTargetException e) {
            throw e.getCause();
        }
        try {
            // Initialisation is deferred until after the checks. A key or IV the cipher rejects
            // here is also reported as IOException.
            chip.init(Cipher.DECRYPT_MODE, keySpec, ivParams);
            return new CipherInputStream2(input, chip);
        }
        catch (Exception e) {
            throw new IOException(e.getMessage());
        }
    }

    /**
     * Unlike openDecryptingStream, cipher errors are thrown as their own exception types rather
     * than wrapped.
     */
    public static byte[] decrypt(byte[] input, byte[] cipherKey, byte[] iv) throws Throwable {
        IvParameterSpec ivParams = new IvParameterSpec(iv);
        SecretKeySpec keySpec = new SecretKeySpec(cipherKey, StringDecoder.decodeTwo("", (char) (XorKeyTwo.getValue() ^ 0x7f2f6263), (char) (XorKeyFour.getValue() ^ 0xce2595e2)));
        int firstCharCode = XorKeyOne.getValue() ^ 0x7b87bd5f;
        // Starting from gate 83 and value 1, the product 83*84 is even and the rewrite to 17 and
        // 99 is skipped. After encrypt has set checkValue to 64, it runs.
        if (((checkGate * (checkGate+checkValue)) % checkModulus) != 0) {
            CipherUtil.checkGate = 17;
            checkValue = 99;
        }
        char transformationCharOne = (char) firstCharCode;
        char transformationCharTwo = (char) (XorKeyTwo.getValue() ^ 0x7f2f6226);
        char transformationCharThree = (char) (XorKeyTwo.getValue() ^ 0x7f2f6295);
        // Snapshots checkGate before the reflective call; the test below multiplies by the field
        // as read after that call.
        int gateBefore = checkGate;
        try {
            Class<?> classRef = Class.forName(StringDecoder.decodeThree("", (char) (XorKeyThree.getValue() ^ 0x1e0ffe27), (char) (XorKeyFour.getValue() ^ 0xce259595), (char) (XorKeyTwo.getValue() ^ 0x7f2f6296)));
            Method method = classRef.getMethod((StringDecoder.decodeThree("", (char) (XorKeyFour.getValue() ^ 0xce2595b2), (char) (XorKeyFour.getValue() ^ 0xce25951e), (char) (XorKeyOne.getValue() ^ 0x7b87bd1e))), new Class[0]);
            Object targetObject = null;
            // Once checkTarget is 77, a remainder modulo 2 can never equal it, so this branch runs
            // on every later call and keeps writing 77.
            if (((gateBefore + ((Integer)method.invoke(targetObject, new Object[0])).intValue()) * checkGate % checkModulus) != checkTarget) {
                CipherUtil.checkGate = 77;
                checkTarget = 77;
            }
        }
        catch (InvocationTargetException e) {
            throw e.getCause();
        }
        // The transformation uses the three chars computed before the checks, none of which the
        // checks touch.
        Cipher chip = Cipher.getInstance((StringDecoder.decodeThree("", transformationCharOne, transformationCharTwo, transformationCharThree)));
        chip.init(Cipher.DECRYPT_MODE, keySpec, ivParams);
        return chip.doFinal(input);
    }

    public static int getGuardLimit() {
        return 29;
    }
}
