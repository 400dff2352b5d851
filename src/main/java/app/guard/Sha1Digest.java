package app.guard;

import java.io.File;
import java.io.FileInputStream;
import java.security.GeneralSecurityException;

/**
 * @brief Class Sha1Digest represents a Sha1 checksum (hash)
 */
class Sha1Digest {

    Sha1Digest()
    {
      digest = new byte[20];
    }

    Sha1Digest(byte bytes[] /* byte[20] */)
    {
        digest = new byte[20];
        System.arraycopy(bytes,0, digest, 0, 20);
        hashSet = true;
    }
    /**
     * @brief Set the Sha1 from a string hex value
     * @param s String should be of the form "0edcF0...AdaB"
     */
    void setFromHex(String s /* hex, 40 characters */) throws CertLoadException
    {

        if (s.length() != 40) throw new CertLoadException("GfsSha1::setEqualTo(String): strSha1.length() must be 40 bytes long.");
        SignatureUtils.hexToBytes(s, digest);
        hashSet = true;
   }
    /**
     * @brief Compute the Sha1 of the given bytes
     * @param byteData is the data to hash
     * @throws SignerException if the digest cannot be created
     */
    void computeFromBytes(byte[] byteData) throws SignerException
    {
        if (byteData == null)
            throw new IllegalArgumentException("GfsSha1::calc(byte[]): byteData[] must be non-NULL");

        try
        {
            // Compute set the digest
            java.security.MessageDigest digester = java.security.MessageDigest.getInstance("SHA-1");
            byte[] digestLocalResult = digester.digest(byteData);

            System.arraycopy(digestLocalResult,0,digest,0,20);

            // Clear the array
            for (int i=0; i<digestLocalResult.length; i++)
                digestLocalResult[i] = 0;

            hashSet = true;
            // Reset
            digester.reset();
        }
        catch(GeneralSecurityException gse) {
             throw new SignerException("GfsSha1::calc(byte[])","",SignatureUtils.stackTraceOf(gse));
        }
    }

    boolean isHashSet() { return hashSet; }

    boolean    sameAs(Sha1Digest other)
    {
        if (this == other)
            return true;
        if (hashSet != other.hashSet)
            return false;
        if (hashSet==false)
            return true;
        int c= SignatureUtils.compareBytes(digest,other.digest,20);
        if(c == 0){
            return true;
        }
        else{
            return false;
        }
    }

    /**
     * @brief Get the Sha1 from a full path to a source file
     * @param strFilePath is the full path to the source file
     * @throws CertWarningException if the given file cannot be read
     */
    void computeFromFile(String strFilePath) throws CertWarningException, SignerException
    {
        byte buffer[] = new byte[4096];
        int iByteCount;
        try {

            java.security.MessageDigest digester = java.security.MessageDigest.getInstance("SHA-1");
            File file = new File(strFilePath);
            FileInputStream fileInputStream = new FileInputStream(file);
            try {
                // Read the file contents and calculate the digest
                while ((iByteCount = fileInputStream.read(buffer)) != -1)
                    digester.update(buffer, 0, iByteCount);
            } finally {
                fileInputStream.close();
            }

            // Compute set the digest
            byte[] digestLocalResult = digester.digest();
            System.arraycopy(digestLocalResult,0,digest,0,20);

            // Clear the array
            for (int i=0; i<digestLocalResult.length; i++)
                digestLocalResult[i] = 0;

            hashSet= true;
            // Reset
            digester.reset();
            fileInputStream.close();
        }
        catch(java.io.IOException ioe) {
             throw new CertWarningException("GfsSha1::calc(String)","",SignatureUtils.stackTraceOf(ioe));
        }
        catch(GeneralSecurityException gse) {
             throw new SignerException("GfsSha1::calc(String)","",SignatureUtils.stackTraceOf(gse));
        }

    }

    public String toString()
    {

        return SignatureUtils.bytesToHex(digest);
    }

    protected byte digest [];
    protected boolean    hashSet = false;
}
