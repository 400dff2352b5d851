package stubs.device;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * STAND-IN for the device's CA certificate store (the host here, Robolectric, has none): a JCA
 * provider named "AndroidCAStore" whose key store lists the CA certificates the device trusts, as
 * Android lists them: the system's under "system:" aliases (the host's own trusted CAs, from the
 * JDK's trust store, stand for the device's /system/etc/security/cacerts) and those the user
 * installed in the device's settings under "user:" aliases. Read only: load, aliases and
 * getCertificate, as the app uses them. The host installs it before the app starts, as Android
 * does; a new device has no user certificates.
 */
public final class AndroidCaStoreProvider extends Provider {
    public static final String NAME = "AndroidCAStore";

    private static final Map<String, X509Certificate> USER = Collections.synchronizedMap(new LinkedHashMap<>());

    public AndroidCaStoreProvider() {
        super(NAME, "1.0", "Device CA certificate store stand-in");
        put("KeyStore." + NAME, CaStore.class.getName());
    }

    /** Installs the provider in place of any earlier one of its name, with no user certificates. */
    public static void install() {
        USER.clear();
        Security.removeProvider(NAME);
        Security.addProvider(new AndroidCaStoreProvider());
    }

    /** Adds a CA certificate as the user installs one in the device's settings. */
    public static void addUserCertificate(X509Certificate certificate) {
        USER.put("user:" + alias(certificate), certificate);
    }

    // Android names an entry by the hash of its subject and a sequence number.
    private static String alias(X509Certificate certificate) {
        return Integer.toHexString(certificate.getSubjectX500Principal().hashCode()) + ".0";
    }

    /** The store as it stands when loaded: the system's CAs, then the user's. */
    public static final class CaStore extends KeyStoreSpi {
        private final Map<String, X509Certificate> entries = new LinkedHashMap<>();

        @Override
        public void engineLoad(InputStream stream, char[] password) throws java.io.IOException {
            entries.clear();
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                for (javax.net.ssl.TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        for (X509Certificate ca : ((X509TrustManager) manager).getAcceptedIssuers()) {
                            entries.put("system:" + alias(ca), ca);
                        }
                    }
                }
            } catch (Exception e) {
                throw new java.io.IOException("The system's CA certificates can't be read", e);
            }
            synchronized (USER) {
                entries.putAll(USER);
            }
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return entries.get(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(entries.keySet());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return entries.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return entries.size();
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return entries.containsKey(alias);
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return false;
        }

        @Override
        public Key engineGetKey(String alias, char[] password) {
            return null;
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            return null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            return null;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) throws KeyStoreException {
            throw new KeyStoreException("The CA store is read only here");
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
            throw new KeyStoreException("The CA store is read only here");
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException {
            throw new KeyStoreException("The CA store is read only here");
        }

        @Override
        public void engineDeleteEntry(String alias) throws KeyStoreException {
            throw new KeyStoreException("The CA store is read only here");
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException("The CA store is not exported");
        }
    }
}
