package stubs.backend;

import static stubs.backend.Req.o;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.spongycastle.asn1.x500.X500Name;
import org.spongycastle.cert.jcajce.JcaCertStore;
import org.spongycastle.cert.jcajce.JcaX509CertificateConverter;
import org.spongycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.spongycastle.cms.CMSProcessableByteArray;
import org.spongycastle.cms.CMSSignedDataGenerator;
import org.spongycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.spongycastle.operator.ContentSigner;
import org.spongycastle.operator.jcajce.JcaContentSignerBuilder;
import org.spongycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;

/**
 * Part of the backend STAND-IN: servers of outside vendors that the app asks, each under its own
 * prefix (registered by {@code VendorRoutes.register(this)} in {@link BackendServer}).
 * <ul>
 * <li>/wallet/: the wallet vendor's device check (wallet/cmn/v2.0/device/available), answered from
 * the model name: Samsung's models, named SM-..., run the wallet.</li>
 * <li>/liveupdate/: the security SDK's live-update server. For each product it holds a definitions
 * package with a sequence number; {@code <product>_<version>_<language>_livetri.zip} is the
 * catalogue (liveupdt.tri naming the newest package, the guard liveupdt.grd with the catalogue's
 * SHA-1 and liveupdt.sig, a PKCS#7 signature of the guard made with this stand-in's own key, which
 * no device trusts), and the package file itself is served under its name.</li>
 * </ul>
 */
final class VendorRoutes {

    /** The live-update packages: product id, then its sequence number and package file name. */
    private static final Map<String, String[]> PACKAGES = new LinkedHashMap<>();

    static {
        PACKAGES.put("mse", new String[] {"20250601", "mse_defs_20250601.zip"});
        PACKAGES.put("beryllium", new String[] {"20250415", "beryllium_20250415.zip"});
    }

    private VendorRoutes() {
    }

    static void register(BackendServer s) {
        s.on("GET", "wallet/wallet/cmn/v2.0/device/available", r -> {
            String model = r.q("modelName") == null ? "" : r.q("modelName").toUpperCase(Locale.ROOT);
            if (!"WALLET".equalsIgnoreCase(r.q("serviceType"))) {
                return o("resultCode", "400", "resultMessage", "unknown service type", "available", false, "supportKR", false);
            }
            boolean samsung = model.startsWith("SM-");
            return o("resultCode", "0", "resultMessage", "success", "available", samsung, "supportKR", samsung);
        });
        s.on("GET", "liveupdate/{file}", r -> liveUpdateFile(r.param("file")));
    }

    private static byte[] liveUpdateFile(String file) {
        if (file.endsWith("_livetri.zip")) {
            String product = file.substring(0, file.indexOf('_')).replace("$5f", "_").replace("$20", " ");
            String[] pkg = PACKAGES.get(product);
            if (pkg == null) throw new BackendServer.ApiError(404, "LU404", "No catalogue for " + product);
            byte[] tri = ("[Item1]\nItemSeqName=CurDefs\nItemSeqData=" + pkg[0] + "\nFileName=" + pkg[1] + "\n")
                    .getBytes(StandardCharsets.ISO_8859_1);
            byte[] guard = ("[File-liveupdt.tri]\nSHA1=" + sha1Hex(tri) + "\n").getBytes(StandardCharsets.ISO_8859_1);
            return zip(new String[] {"liveupdt.tri", "liveupdt.grd", "liveupdt.sig"}, tri, guard, sign(guard));
        }
        for (String[] pkg : PACKAGES.values()) {
            if (pkg[1].equalsIgnoreCase(file)) {
                return zip(new String[] {"defs.txt"}, ("definitions " + pkg[0] + "\n").getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        throw new BackendServer.ApiError(404, "LU404", "No such file: " + file);
    }

    private static String sha1Hex(byte[] data) {
        try {
            return String.format("%040x", new BigInteger(1, MessageDigest.getInstance("SHA-1").digest(data)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] zip(String[] names, byte[]... contents) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (int i = 0; i < names.length; i++) {
                out.putNextEntry(new ZipEntry(names[i]));
                out.write(contents[i]);
                out.closeEntry();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    /** A detached PKCS#7 signature of the data, by a key and certificate made for this stand-in. */
    private static byte[] sign(byte[] data) {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            KeyPair keys = generator.generateKeyPair();
            X500Name name = new X500Name("O=Live Update Stand-in, CN=Stand-in Signer");
            ContentSigner signer = new JcaContentSignerBuilder("SHA256withRSA").build(keys.getPrivate());
            X509Certificate cert = new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(
                    name, BigInteger.ONE, new Date(System.currentTimeMillis() - 86_400_000L),
                    new Date(System.currentTimeMillis() + 86_400_000L), name, keys.getPublic()).build(signer));
            CMSSignedDataGenerator cms = new CMSSignedDataGenerator();
            cms.addSignerInfoGenerator(new JcaSignerInfoGeneratorBuilder(new JcaDigestCalculatorProviderBuilder().build())
                    .build(new JcaContentSignerBuilder("SHA256withRSA").build(keys.getPrivate()), cert));
            cms.addCertificates(new JcaCertStore(Collections.singletonList(cert)));
            return cms.generate(new CMSProcessableByteArray(data), false).getEncoded();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
