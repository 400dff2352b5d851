/*
 * Builds an X.500 distinguished name one RDN at a time from common name, organization and
 * organizational unit strings, all interpreted with BCStyle. The only state is m_dn, where null
 * means an empty name. Each add call rebuilds m_dn with the new RDN appended at the end. getDn
 * renders the result, copyFrom duplicates another builder's name, and includes tests whether this
 * name carries every attribute of another, regardless of RDN order.
 */
package app.guard;

public class DistinguishedNameBuilder
{

   public DistinguishedNameBuilder()
   {
   }

   public void clear()
   {
      m_dn = null;
   }


   /**
    * Flattens every RDN, multi-valued ones included, into "type=value" strings with the type as
    * its OID text, so repeated attributes collapse into one entry and a null name yields an empty
    * set.
    */
   private java.util.Set attributeSet(org.spongycastle.asn1.x500.X500Name dn)
   {
      java.util.Set dnAttrs = new java.util.HashSet();

      if (null != dn)
      {
         org.spongycastle.asn1.x500.RDN[] rdns = dn.getRDNs();
         for (org.spongycastle.asn1.x500.RDN rdn : rdns)
         {
            for (org.spongycastle.asn1.x500.AttributeTypeAndValue av : rdn.getTypesAndValues())
               dnAttrs.add("" + av.getType() + "=" + av.getValue());

         }

      }
      return dnAttrs;

   }


   private void addRdn(org.spongycastle.asn1.x500.RDN newRdn)
   {
      org.spongycastle.asn1.x500.RDN rdns[];

      // append one more rdn to the ones we already have

      if (null != m_dn)
      {
         // The RDNs are copied into an array one slot longer, because the name is rebuilt from
         // that array rather than extended in place; for example, a name holding CN and O gets a
         // new OU at index 2 of a three-element array.
         org.spongycastle.asn1.x500.RDN[] dnRdns = m_dn.getRDNs();

         rdns = new org.spongycastle.asn1.x500.RDN[dnRdns.length + 1];

         for (int i = 0; i != dnRdns.length; i++)
            rdns[i] = dnRdns[i];

      }
      else
         rdns = new org.spongycastle.asn1.x500.RDN[1];

      rdns[rdns.length - 1] = newRdn;

      clear();

      m_dn = new org.spongycastle.asn1.x500.X500Name(org.spongycastle.asn1.x500.style.BCStyle.INSTANCE, rdns);

   }


   private void setName(org.spongycastle.asn1.x500.X500Name x500)
   {
      clear();

      // A null argument leaves the builder empty, so getDn then returns "".
      if (x500 != null)
         m_dn = new org.spongycastle.asn1.x500.X500Name(org.spongycastle.asn1.x500.style.BCStyle.INSTANCE, x500);

   }


   public String getDn()
   {
      // An empty builder renders as "" rather than null.
      if (m_dn != null)
         return m_dn.toString();
      else
         return "";
   }


   public void copyFrom(DistinguishedNameBuilder dnBuilder)
   {
      // Without this guard, copying a builder onto itself would clear m_dn first and then copy the
      // now-null name, losing it.
      if (this != dnBuilder)
      {
         clear();

         setName(dnBuilder.m_dn);

      }

   }


   public void addOrganization(String s)
   {
      org.spongycastle.asn1.x500.RDN rdn;

      // stringToValue converts the text into the ASN.1 value type that BCStyle uses for this
      // attribute.
      rdn = new org.spongycastle.asn1.x500.RDN(
         org.spongycastle.asn1.x500.style.BCStyle.O
         , org.spongycastle.asn1.x500.style.BCStyle.INSTANCE.stringToValue(org.spongycastle.asn1.x500.style.BCStyle.O, s));

      addRdn(rdn);
   }


   public void addOrganizationalUnit(String s)
   {
      org.spongycastle.asn1.x500.RDN rdn;

      rdn = new org.spongycastle.asn1.x500.RDN(
         org.spongycastle.asn1.x500.style.BCStyle.OU
         , org.spongycastle.asn1.x500.style.BCStyle.INSTANCE.stringToValue(org.spongycastle.asn1.x500.style.BCStyle.OU, s));

      addRdn(rdn);
   }


   /**
    * Returns true when every attribute of the other name also appears here; an empty other name is
    * always included. For example, {CN=a, O=b} includes {O=b} but not {OU=c}.
    */
   public boolean includes(DistinguishedNameBuilder dnBuilder)
   {

      // compare the attributes as type=value sets, so the order of the rdns does not matter.

      java.util.Set myAttrs = attributeSet(m_dn);
      java.util.Set theirAttrs = attributeSet(((DistinguishedNameBuilder) dnBuilder).m_dn);

      return myAttrs.containsAll(theirAttrs);
   }


   public void addCommonName(String s)
   {
      org.spongycastle.asn1.x500.RDN rdn;
      rdn = new org.spongycastle.asn1.x500.RDN(
         org.spongycastle.asn1.x500.style.BCStyle.CN
         , org.spongycastle.asn1.x500.style.BCStyle.INSTANCE.stringToValue(org.spongycastle.asn1.x500.style.BCStyle.CN, s));

      addRdn(rdn);
   }


   public DistinguishedNameBuilder(org.spongycastle.asn1.x500.X500Name x500Name)
   {
      setName(x500Name);
   }

   //
   // Private Members
   //

   private org.spongycastle.asn1.x500.X500Name m_dn = null;


}
