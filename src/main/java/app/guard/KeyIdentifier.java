package app.guard;

import java.io.IOException;
import java.security.cert.X509Certificate;

/**
 * Key identifier taken from a certificate, plus the unset, critical and flagged states that
 * matches() relies on.
 */
public class KeyIdentifier
{
   public KeyIdentifier()
   {
   }


   public void copyFrom(KeyIdentifier other)
   {
      // The id bytes are deep-copied, so later changes to other's array do not show here. A
      // self-copy is skipped because clear() would wipe the source.
      if (other != this)
      {
         clear();

         unset = other.unset;
         critical = other.critical;
         flagged = other.flagged;

         if (other.keyId != null)
         {
            keyId = new byte[other.keyId.length];
            System.arraycopy(other.keyId, 0, keyId, 0, keyId.length);

         }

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
      flagged = false;

      keyId = null;
   }


   /**
    * Flagging also marks the identifier as set. matches() then compares against a public key hash
    * instead of raw ids.
    */
   public void setFlagged(boolean lock)
   {
      flagged = lock;
      unset = false;
   }


   /**
    * The hash covers only the subjectPublicKey bit string contents, not the whole encoded
    * SubjectPublicKeyInfo.
    */
   private Sha1Digest calcSha1OfKey(java.security.PublicKey publicKey)
   {
      // checked exceptions are passed on without being declared
      try
      {
         byte[] data;

         try
         {
            /*
            *  Decode the public key data, and calculate the SHA-1 value over it...
            */

            publicKey.getEncoded();
            org.spongycastle.asn1.x509.SubjectPublicKeyInfo spki
               = org.spongycastle.asn1.x509.SubjectPublicKeyInfo.getInstance
               (org.spongycastle.asn1.ASN1Primitive.fromByteArray(publicKey.getEncoded()));

            if (spki == null)
               throw new SignerException("GfsKeyIdentifier::calGfsSha1OfKey(PublicKey)", "", "Cannot decode public key data.");

            data = spki.getPublicKeyData().getBytes();

         }
         catch (IOException ioe)
         {
            throw new SignerException("GfsKeyIdentifier::calGfsSha1OfKey(PublicKey)", "", SignatureUtils.stackTraceOf(ioe));
         }

         Sha1Digest digest = new Sha1Digest();

         digest.computeFromBytes(data);

         return digest;
      }
      catch (Throwable t)
      {
         // Rethrows SignerException and any other checked exception without declaring them.
         throw sneakyThrow(t);
      }
   }


   /**
    * Load the key identifier of a certificate.
    *
    * @param authorityUsage true for the Authority Key Identifier (2.5.29.35), false for the
    *                       Subject Key Identifier (2.5.29.14)
    */

   private void loadKeyId(X509Certificate cert, boolean authorityUsage)
   {
      // checked exceptions are passed on without being declared
      try
      {
         //
         // Find the appropriate extension, if available, and load
         // it up.  Mark it as being critical or not, also.

         String OID;
         if (authorityUsage)
            OID = "2.5.29.35";
         else
            OID = "2.5.29.14";

         // Null when the certificate lacks this extension.
         byte[] extension = cert.getExtensionValue(OID);

         if (extension != null)
         {
            clear();

            try
            {
               // we get the extension from the X509Extension object then pull
               // it out of the DEROctet string.  The string contains the
               // DER encoded form.

               org.spongycastle.asn1.ASN1Primitive derObject
                  = org.spongycastle.asn1.ASN1Primitive.fromByteArray(
                  ((org.spongycastle.asn1.ASN1OctetString)
                     org.spongycastle.asn1.ASN1Primitive.fromByteArray(extension)).getOctets());

               if (authorityUsage)
               {
                  org.spongycastle.asn1.x509.AuthorityKeyIdentifier akId
                     = org.spongycastle.asn1.x509.AuthorityKeyIdentifier.getInstance(derObject);

                  extension = akId.getKeyIdentifier();
               }
               else
               {
                  org.spongycastle.asn1.x509.SubjectKeyIdentifier skId
                     = org.spongycastle.asn1.x509.SubjectKeyIdentifier.getInstance(derObject);

                  extension = skId.getKeyIdentifier();
               }

            }
            catch (IOException ioe)
            {
               throw new SignerException("GfsKeyIdentifier::load(X509Certificate, boolean)", "", SignatureUtils.stackTraceOf(ioe));
            }

         }

         if (extension != null)
         {
            keyId = new byte[extension.length];

            System.arraycopy(extension, 0, keyId, 0, keyId.length);

            // Only set to true here; clear() above already reset it.
            if (cert.getCriticalExtensionOIDs().contains(OID))
               critical = true;

            unset = false;
         }
      }
      catch (Throwable t)
      {
         throw sneakyThrow(t);
      }
   }


   /**
    * If the reference is unset, this always matches; otherwise, if this side is unset, it fails.
    * With neither side flagged, the ids must be equal, non-null and of the same length. With both
    * flagged, they match. With one flagged, the other side's id must be a 20-byte SHA-1 of
    * keyRef's key bits.
    */
   public boolean matches(KeyIdentifier keyIdRef, java.security.PublicKey keyRef)
   {
      if (keyIdRef.isUnset())
         return true;

      if (isUnset())
         return false;

      // Not flagged indicates we have a legitimate id.  Otherwise we check publickey hash.

      boolean requireBytes = true;

      if (!flagged && !keyIdRef.flagged)
      {
         // if both sides are unflagged then we should have both sides of keyids.

         if ((keyId == null) || (keyIdRef.keyId == null))
            requireBytes = false;

         if (requireBytes)
         {
            if (keyId.length != keyIdRef.keyId.length)
               requireBytes = false;

         }

         if (requireBytes)
            return (0 == SignatureUtils.compareBytes(keyId, keyIdRef.keyId, keyId.length));

         else
            return requireBytes;

      }

      // this indicates that we have to compare the bytestream which we got from the caller.
      // because one of the key identifiers is flagged.  So therefore either both are flagged
      // or only one is flagged.  If both are flagged then we should match anyways.

      if (flagged && keyIdRef.flagged)
         return true;

      // only one is flagged: take the key id of the side that is not flagged.

      byte[] flaggedKey;
      if (!flagged)
         flaggedKey = keyId;
      else
         flaggedKey = keyIdRef.keyId;

      Sha1Digest digest;
      // keyRef is read only here, so callers may pass null when both or neither side is flagged.
      digest = calcSha1OfKey(keyRef);

      Sha1Digest flaggedDigest = new Sha1Digest(flaggedKey);

      // a SHA-1 value is 20 bytes long
      boolean flaggedKeySizeGood = (flaggedKey.length == 20);

      if (flaggedKeySizeGood)
         return digest.sameAs(flaggedDigest);

      return flaggedKeySizeGood;
   }


   /**
    * flag true loads the Authority Key Identifier, false the Subject Key Identifier.
    */
   public KeyIdentifier(X509Certificate cert, boolean flag)
   {
      loadKeyId(cert, flag);
   }


   // rethrows a checked exception without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
   {
      // With erasure the cast is unchecked, so the original throwable propagates unchanged.
      throw (T) thrown;
   }

   //
   //  private members
   //

   private boolean unset = true;

   private boolean critical = false;

   private boolean flagged = false;

   private byte[] keyId = null;

}
