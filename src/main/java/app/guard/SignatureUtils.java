package app.guard;

import app.logging.Logger2;
import java.io.PrintWriter;


/**
 * @brief Utility functions which are common to all of the AndroidGfs package.
 */
public class SignatureUtils {
    
    /**
     * @brief Convert a string containing strHex.length()/2 bytes, each encoded as a two-character hex number, and returns the number of bytes written
     * @param strHex The string to convert to a binary array
     * @param p Output array is filled.
     * @return The number of bytes written to array p
     * @throws CertLoadException If p.length < strHex.length()/2 or strHex.Length() is odd
     */
    public static int hexToBytes(String strHex, byte p[]) throws CertLoadException {
        if (p.length < (strHex.length()/2))
            throw new CertLoadException("GfsUtil::ConvertHexStringToBin(String,byte[]): iBinSize must be <= strHex.length() / 2");
        if ((strHex.length() % 2) != 0)
            throw new CertLoadException("GfsUtil::ConvertHexStringToBin(String,byte[]): strHex.length() must be even.");
        int k=0;
        for (int i=0; i < strHex.length(); i+=2) {
            p[k++]=Integer.valueOf(strHex.substring(i,i+2),16).byteValue();
        }
        return k;
    }

    /**
     * @brief Compares iNumBytes of memory from left to right.
     * @param left left pointer of memory to compare to right
     * @param right right pointer of memory to compare to left
     * @param iNumBytes The number of bytes of memory to compare.
     * @return 0: The first iNumBytes bytes of left and right are identical
     *         -1: The first bytes on which left and right differ have the value of left less than that of right.
     *         1: The first bytes on which left and right have different values have the value of right less than left.
     */
    public static int compareBytes(byte[] left,byte[] right, int iNumBytes) {
        for (int i=0; i< iNumBytes; i++) {
            if(left[i] == right[i]) continue;
            return ((left[i]<right[i])?-1:1);
        }

        return 0;
    }

    /**
     * @brief Return the nearly full text of a stack trace during an exception
     * @param e The exception in which we want to know the stack trace
     * @return String of the dump of the stack trace of that exception
     */
    public static String stackTraceOf(Throwable e) {
        BufferWriter out = new BufferWriter();
        e.printStackTrace(new PrintWriter(out));

        return out.toString();
    }

    /**
     * @brief Convert bytes to their hex string equivalent
     * @param p is a pointer to bytes to encode
     * @return The string representation of hex bytes
     */
    public static String bytesToHex(byte p[]) {
        StringBuffer sb = new StringBuffer(p.length*2);
        for(int i=0; i<p.length; i++) {
            Byte     n = new Byte(p[i]);
            int      i1 = (n.intValue() & 0xF0) >> 4;
            int      i2 = n.intValue() & 0xF;
    
            sb.append(Integer.toString(i1,16)).append(Integer.toString(i2,16));
        }

        return sb.toString();
    }

    public static String logTag = "AndroidGfs";
    public static void log(String origin,String msg){
        Logger2.error(logTag,origin + "-" +msg);
    }

}
