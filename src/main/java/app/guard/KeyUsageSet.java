package app.guard;

import java.security.cert.X509Certificate;

/**
 * Nine key usage flags from a certificate's Key Usage extension, plus unset and critical states.
 */
public class KeyUsageSet
{
   public KeyUsageSet()
   {
   }


   public void copyFrom(KeyUsageSet other)
   {
      if (other != this)
      {
         clear();

         unset = other.unset;
         critical = other.critical;

         // Copies into the existing array; both arrays are always nine long.
         System.arraycopy(other.usages, 0, usages, 0, usages.length);
      }
   }


   public boolean isUnset()
   {
      return unset;
   }


   public void clear()
   {
      unset = true;
      critical = false;

      // count and the length of usages must both stay 9.
      for (int i = 0; i < count; i++)
      {
         usages[i] = false;
      }
   }


   /**
    * An absent extension leaves the current state untouched, which is unset when called from the
    * constructor.
    */
   private void load(X509Certificate cert)
   {
      // checked exceptions are passed on without being declared
      try
      {
         // Find the key usage extension, if available, and load
         // it up.  Mark it as being critical or not, also.

         String OID = "2.5.29.15";

         byte[] extension = cert.getExtensionValue(OID);

         if (null != extension)
         {
            clear();

            try
            {
               // we get the extension from the X509Extension object then pull
               // it out of the DEROctet string.  The string contains the
               // DER encoded form.

               // the key usage is known to be a der bit string

               org.spongycastle.asn1.x509.KeyUsage keyUsage
                  = org.spongycastle.asn1.x509.KeyUsage.getInstance(
                  org.spongycastle.asn1.ASN1Primitive.fromByteArray(
                  ((org.spongycastle.asn1.ASN1OctetString)
                     org.spongycastle.asn1.ASN1Primitive.fromByteArray(extension)).getOctets()));

               if (keyUsage != null)
               {
                  org.spongycastle.asn1.DERBitString bitString = (org.spongycastle.asn1.DERBitString) keyUsage.toASN1Primitive();

                  if (cert.getCriticalExtensionOIDs().contains(OID))
                     critical = true;

                  // Masks follow the constants of the org.spongycastle KeyUsage class: 128 is
                  // digitalSignature, 1 is encipherOnly and 32768 is decipherOnly. Indexes 0 to 7
                  // therefore hold the named bits in reverse order, and index 8 holds
                  // decipherOnly.
                  usages[0] = (0 != (bitString.intValue() & 1));
                  usages[1] = (0 != (bitString.intValue() & 2));
                  usages[2] = (0 != (bitString.intValue() & 4));
                  usages[3] = (0 != (bitString.intValue() & 8));
                  usages[4] = (0 != (bitString.intValue() & 16));
                  usages[5] = (0 != (bitString.intValue() & 32));
                  usages[6] = (0 != (bitString.intValue() & 64));
                  usages[7] = (0 != (bitString.intValue() & 128));
                  usages[8] = (0 != (bitString.intValue() & 32768));

                  unset = false;

               }

            }
            catch (java.io.IOException ioe)
            {
               throw new SignerException("GfsKeyUsage::load()", "", SignatureUtils.stackTraceOf(ioe));
            }

         }
      }
      catch (Throwable t)
      {
         throw sneakyThrow(t);
      }
   }


   /**
    * If the reference is unset, this always matches; otherwise, if this side is unset, it fails.
    * Otherwise the critical flag and all nine usages must be equal. A superset of usages does not
    * match.
    */
   public boolean matches(KeyUsageSet keyUses)
   {
      if (true == keyUses.isUnset())
         return true;

      if (true == isUnset())
         return false;

      // the critical flags must be the same

      if (this.critical != keyUses.critical)
         return false;

      // every key usage bit must match

      for (int i = 0; i < usages.length; i++)
      {
         if (usages[i] != keyUses.usages[i])
            return false;
      }
      
      return true;
   }


   public void setUsage(int index, boolean flag)
   {
      // checked exceptions are passed on without being declared
      try
      {
         // An index of count or more throws CertLoadException undeclared. A negative index throws
         // ArrayIndexOutOfBoundsException.
         if (index >= count)
            throw new CertLoadException("GfsKeyUsage::set(int, boolean)"
               , "Unsupported key usage type");

         usages[index] = flag;
         unset = false;
      }
      catch (Throwable t)
      {
         throw sneakyThrow(t);
      }
   }


   public KeyUsageSet(X509Certificate cert)
   {
      load(cert);
   }


   // rethrows a checked exception without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
   {
      throw (T) thrown;
   }

   //
   //  private members
   //

   private boolean unset = true;

   private boolean critical = false;

   private boolean usages[] = new boolean[] {false, false, false, false, false, false, false, false, false};

   /**
    * Must equal the length of usages.
    */
   static private final int count = 9;

}
