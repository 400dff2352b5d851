/*
 * Looks up one field of one named INI entry. Each call parses the whole file as ISO-8859-1 and
 * collects entries whose name equals the key, ignoring case.
 */
package app.guard;

import java.io.File;

class IniFile extends GuardedFile
{

   IniFile(String path)
   {
      this.path = path;
   }


   String getIniString(String key, String id)
   {
      // An empty path is rejected before any file access.
      if (path.length() == 0)
         throw new IllegalStateException("IniFile::getIniString(String,String): m_strName must be set");

      File iniFile = new File(path);

      ini.IniParser parser = new ini.IniParser(iniFile, "ISO-8859-1");
      parser.addVisitor(new KeyMatcher(key));
      parser.parse();

      // The result tells us how many records matched the key.
      // No record means no value; more than one is an error.

      ini.IniResult result = parser.getResult();
      if (result.size() == 0)
         return null;

      // A duplicated entry name is treated as an error rather than picking one of the matches.
      if (result.size() > 1)
      {
         String errStr = "IniFile::getIniString(String,String): more than one instance of " + key + "found";
         throw new IllegalStateException(errStr);
      }
      // With exactly one match, the field named by id is read from that entry.
      return result.get(0).getValue(id);

   }


   //
   // visitors
   //

   private class KeyMatcher
      implements ini.IniVisitor
   {
      KeyMatcher(String name)
      {
         m_ref = name;
      }


      @Override
      public boolean matches(ini.IniEntry e)
      {
         // Because names are compared ignoring case, "File-A" and "file-a" count as the same entry
         // and together trigger the duplicate error.
         if (m_ref.equalsIgnoreCase(e.name))
            return true;
         return false;
      }


      @Override
      public void collect(ini.IniResult r, ini.IniEntry e)
      {
         r.add(e);
      }


      //
      // member variables
      //

      private String m_ref;

   }

}
