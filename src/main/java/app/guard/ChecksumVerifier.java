package app.guard;

/**
 * Checks a file's SHA-1 against the entry "File-<name>" in the ini file at path.
 */
class ChecksumVerifier extends GuardedFile
{

   ChecksumVerifier(String path)
   {
      super(path);
   }


   public void setLabel(String label)
   {
      this.label = new String(label);
   }


   /**
    * Returns normally only when the file matches the SHA1 value. A match with SHA1_EXPIRED throws
    * CertFieldException. A mismatch or a missing entry throws CertStateException.
    */
   void verifyChecksum(GuardedFile file)
      throws CertFieldException, CertWarningException, CertStateException, SignerException
   {
      Sha1Digest checksum;

      checksum = new Sha1Digest();
      // This is the same object that computeDigest fills below, so it may be fetched before the
      // hash exists.
      Sha1Digest filedigest = file.getDigest();

      String fileName = file.getFileName();


      String fileId = new String();

      file.computeDigest();

      //
      // now check if we have this entry.

      IniFile iniFile = new IniFile(path);

      if (lookupChecksum(iniFile, fileName, "SHA1", checksum))
      {
         if (!filedigest.sameAs(checksum))
         {

            // it doesn't match the active Sha1 checksum, so check the expired sources.

            String activeChecksum = checksum.toString();

            // If there is no expired entry, checksum still holds the active value, so the message
            // below names only the active value.
            boolean hasExpired = lookupChecksum(iniFile, fileName, "SHA1_EXPIRED", checksum);
            if (hasExpired
               && (filedigest.sameAs(checksum)))
            {
               // found a match.

               String s = new String(path);
               s += ":  File's Sha1 value ";
               s += filedigest.toString();
               s += " matches an expired listing.";

               throw new CertFieldException(s);

            }

            String s = new String(path);
            s += ":  File's Sha1 value ";
            s += filedigest.toString();
            s += hasExpired ? " did not match both the active and expired Sha1 checksums of "
                            : " did not match the active Sha1 checksum of ";
            s += activeChecksum;
            if (hasExpired)
            {
               s += " and ";
               s += checksum.toString();
            }

            throw new CertStateException(s);

         }

      }
      else
      {
         String s = new String(path);
         s += ":  File was not listed in this guard file";

         throw new CertStateException(s);
      }

   }


   /**
    * Returns false when the entry or field is absent or its hex does not parse.
    */
   protected boolean lookupChecksum(IniFile ini, String key, String sum, Sha1Digest checksum)
   {

      String result = ini.getIniString(new String("File-" + key), sum);

      if (result == null)
         return false;

      // now convert the string into a digest value

      try
      {
         checksum.setFromHex(result);
      }
      catch (CertLoadException cle)
      {
         /*
         *  Something was wrong with the hex string.
         */

         return false;
      }

      return true;
   }


   public String getLabel()
   {
      return label;
   }


   //
   //  private members
   //

   private String label = null;

}
