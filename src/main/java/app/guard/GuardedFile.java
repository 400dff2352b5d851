/*
 * Pairs a file path with a SHA-1 digest that computeDigest fills only once; getFileName strips the
 * directory part of the path.
 */
package app.guard;

class GuardedFile
{
   protected Sha1Digest digest = new Sha1Digest();

   protected String path;


   GuardedFile(String path)
   {
      this.path = path;
   }

   GuardedFile()
   {
   }


   String getFileName()
   {
      // A backslash separator is preferred and a slash is used only when none exists, so "a\b/c"
      // yields "b/c".
      int i = path.lastIndexOf('\\');
      if (-1 == i)
         i = path.lastIndexOf('/');
      if (-1 == i)
         return path;
      return path.substring(i + 1);
   }


   void computeDigest()
      throws CertWarningException, SignerException

   {
      if (!digest.isHashSet())
      {
         //
         // calculate the hash of this file

         digest.computeFromFile(path);

      }

   }


   Sha1Digest getDigest()
   {
      return digest;
   }
}
