package stubs.backend;

import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.TBSCertificate;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.x509.V1TBSCertificateGenerator;

import static stubs.backend.Req.o;
import static stubs.backend.Req.str;

/**
 * PLAIN STAND-IN for the one-time-password credential service (a sign-in service, not rebuilt)
 * that app/push2 and app/http post to; the app's ServiceUrls point here under /vip/:
 * vip/prov (GetSharedSecret: issues a new HOTP/TOTP credential secret, PBE-AES128-CBC encrypted
 * with the request's ActivationCode as password, as SharedSecretParser reads it), vip/mgmt
 * (SetTokenAttributes: accepted), and the push messaging pair vip/.../MobilePush/Retrieve (hands
 * the pending push that Factor2/RequestPushOnDeviceRegistration raised to the device, asking for
 * the device's health report as a sign-in request does) and .../MobilePush/UpdateResponse (the
 * device's approve or deny, signed with the key of the PKCS#12 keystore the credential's second
 * GetSharedSecret handed it, which Device/PollForPushStatus then reports; the health report it
 * carries is kept as Settings.PushDeviceInfo). It checks the time-based codes that Session/Create
 * receives ({@link #accepts}) and the answers' signatures; it checks no proof of possession.
 */
final class VipRoutes {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String PUSH = "vip/vipuserservices/messaging/resources/v1/MobilePush/";

    private VipRoutes() {
    }

    static void register(BackendServer s) {
        s.on("POST", "vip/prov", VipRoutes::provision);
        s.on("POST", "vip/mgmt", r -> xml("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<SetTokenAttributesResponse Version=\"3.0\" RequestId=\""
                + attribute(r, "Id") + "\"><Status><ReasonCode>0000</ReasonCode><StatusMessage>Success</StatusMessage></Status></SetTokenAttributesResponse>"));
        s.on("POST", PUSH + "Retrieve", r -> {
            JsonObject settings = r.store.object("Settings");
            String tx = str(settings, "PushTransactionId");
            if (tx == null || str(settings, "PushResponse") != null) {
                return o("type", "no-request", "reason", "There is no pending request.");
            }
            return o("type", "show-request", "pushParams", o("requestId", tx, "rpUrl", "https://127.0.0.1/", "account", str(r.store.member(), "MemberNumber"),
                    "timestamp", String.valueOf(System.currentTimeMillis()), "nonce", Base64.getEncoder().encodeToString(bytes(16)),
                    "displayMessage", "Approve the sign-in to mobile banking on a new device?", "imageId", "", "operation", "login",
                    "title", "Sign-in request", "showBioFingerprint", "false", "showPin", "false", "keypadType", "numeric", "includeDeviceInfo", "true"));
        });
        s.on("POST", PUSH + "UpdateResponse", r -> {
            JsonObject settings = r.store.object("Settings");
            if (!Req.same(r.s("requestId"), str(settings, "PushTransactionId"))) return o("status", "0001", "statusMessage", "Unknown request");
            if (!signedByCredential(r.store, r.body())) return o("type", "signature-failed", "reason", "The answer's signature does not verify.");
            settings.addProperty("PushResponse", "approve".equalsIgnoreCase(r.s("type")) ? "APPROVED" : "DENIED");
            settings.addProperty("PushCredentialId", r.s("credId"));
            String deviceInfo = str(r.body().has("pushParams") ? r.body().getAsJsonObject("pushParams") : new JsonObject(), "deviceInfo");
            if (deviceInfo != null) settings.addProperty("PushDeviceInfo", new String(Base64.getMimeDecoder().decode(deviceInfo), StandardCharsets.UTF_8));
            return o("type", "acknowledge", "status", "0000", "statusMessage", "Success");
        });
    }

    /** A GetSharedSecretResponse carrying a fresh secret, encrypted so that SharedSecretParser and CipherHelper read it. */
    private static Object provision(Req r) {
        String body = new String(r.raw, StandardCharsets.UTF_8);
        String requestId = attribute(r, "Id");
        if (body.contains("<ProofOfPossession")) return deviceCertificate(r, body, requestId);
        String password = element(body, "ActivationCode");
        String model = element(body, "TokenModel");
        String credentialId = (model == null || model.length() < 4 ? "VSMT" : model.substring(0, 4).toUpperCase()) + (10000000 + RANDOM.nextInt(90000000));
        byte[] secret = bytes(20);
        byte[] salt = bytes(16);
        byte[] iv = bytes(16);
        int iterations = 1000;
        try {
            // PBES2: PBKDF2-HMAC-SHA1 gives the AES-128 key and the CBC IV (256 bits in all).
            byte[] derived = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    .generateSecret(new PBEKeySpec((password == null ? "" : password).toCharArray(), salt, iterations, 256)).getEncoded();
            Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
            aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(derived, 0, 16, "AES"), new IvParameterSpec(derived, 16, 16));
            byte[] cipher = aes.doFinal(secret);
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(derived, 0, 16, "HmacSHA1"));
            byte[] digest = mac.doFinal(secret);
            r.store.list("VipSecrets").add(o("CredentialId", credentialId, "Secret", Base64.getEncoder().encodeToString(secret)));
            Base64.Encoder b64 = Base64.getEncoder();
            return xml("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                    + "<GetSharedSecretResponse Version=\"2.0\" RequestId=\"" + requestId + "\">"
                    + "<Status><ReasonCode>0000</ReasonCode><StatusMessage>Success</StatusMessage></Status>"
                    + "<SharedSecretDeliveryMethod>HTTPS</SharedSecretDeliveryMethod>"
                    + "<SecretContainer Version=\"1.0\"><EncryptionMethod><EncryptionAlgorithm>PBE-AES128-CBC</EncryptionAlgorithm>"
                    + "<PBESalt>" + b64.encodeToString(salt) + "</PBESalt><PBEIterationCount>" + iterations + "</PBEIterationCount>"
                    + "<IV>" + b64.encodeToString(iv) + "</IV></EncryptionMethod>"
                    + "<Device><Secret type=\"HOTP\" Id=\"" + credentialId + "\"><Issuer>Community Mutual Bank</Issuer>"
                    + "<Usage otp=\"true\"><AI type=\"HMAC-SHA1-TRUNC-6DIGITS\"/><TimeStep>30</TimeStep><Time>0</Time><ClockDrift>0</ClockDrift></Usage>"
                    + "<FriendlyName>" + credentialId + "</FriendlyName>"
                    + "<Data><Cipher>" + b64.encodeToString(cipher) + "</Cipher><Digest algorithm=\"HMAC-SHA1\">" + b64.encodeToString(digest) + "</Digest></Data>"
                    + "<Expiry>2030-12-31T00:00:00Z</Expiry></Secret></Device></SecretContainer>"
                    + "<UTCTimestamp>" + (System.currentTimeMillis() / 1000) + "</UTCTimestamp>"
                    + "</GetSharedSecretResponse>");
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The answer to a credential's second GetSharedSecret (encryption mode "cert"): a device
     * certificate, AES-CBC encrypted under the first 16 bytes of HMAC-SHA256(credential secret,
     * ProofOfPossession), as CipherHelper.decryptPdu reads it.
     */
    private static Object deviceCertificate(Req r, String body, String requestId) {
        String credentialId = element(body, "TokenId");
        byte[] secret = credentialId == null ? null : secret(r.store, credentialId);
        Matcher pop = Pattern.compile("<ProofOfPossession[^>]*>\\s*([^<]*?)\\s*</ProofOfPossession>").matcher(body);
        if (secret == null || !pop.find()) {
            return xml("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<GetSharedSecretResponse Version=\"2.0\" RequestId=\"" + requestId
                    + "\"><Status><ReasonCode>0001</ReasonCode><StatusMessage>Unknown credential</StatusMessage></Status></GetSharedSecretResponse>");
        }
        try {
            Mac hmac = Mac.getInstance("HmacSHA256");
            hmac.init(new SecretKeySpec(secret, "HmacSHA256"));
            byte[] key = hmac.doFinal(Base64.getMimeDecoder().decode(pop.group(1)));
            byte[] certificate = signingKeystore(r.store, credentialId);
            byte[] iv = bytes(16);
            Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
            aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, 0, 16, "AES"), new IvParameterSpec(iv));
            byte[] cipher = aes.doFinal(certificate);
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key, "HmacSHA1"));
            Base64.Encoder b64 = Base64.getEncoder();
            return xml("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                    + "<GetSharedSecretResponse Version=\"2.0\" RequestId=\"" + requestId + "\">"
                    + "<Status><ReasonCode>0000</ReasonCode><StatusMessage>Success</StatusMessage></Status>"
                    + "<SharedSecretDeliveryMethod>HTTPS</SharedSecretDeliveryMethod>"
                    + "<SecretContainer Version=\"1.0\"><EncryptionMethod><PBESalt>" + b64.encodeToString(bytes(16)) + "</PBESalt>"
                    + "<PBEIterationCount>1000</PBEIterationCount><IV>" + b64.encodeToString(iv) + "</IV></EncryptionMethod>"
                    + "<Device><Secret type=\"HOTP\" Id=\"" + credentialId + "\"><Issuer>Community Mutual Bank</Issuer>"
                    + "<Usage otp=\"true\"><AI type=\"HMAC-SHA1-TRUNC-6DIGITS\"/><TimeStep>30</TimeStep><Time>0</Time><ClockDrift>0</ClockDrift></Usage>"
                    + "<FriendlyName>" + credentialId + "</FriendlyName>"
                    + "<Data><Cipher>" + b64.encodeToString(cipher) + "</Cipher><Digest algorithm=\"HMAC-SHA1\">" + b64.encodeToString(mac.doFinal(certificate)) + "</Digest></Data>"
                    + "<Expiry>2030-12-31T00:00:00Z</Expiry></Secret></Device></SecretContainer>"
                    + "<UTCTimestamp>" + (System.currentTimeMillis() / 1000) + "</UTCTimestamp>"
                    + "</GetSharedSecretResponse>");
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The device's signing material: a 32-character keystore password followed by a PKCS#12
     * keystore holding a fresh RSA key and its self-signed certificate, as PushCredential's
     * signWithCertificate reads it. The public key is kept with the credential's secret.
     */
    private static byte[] signingKeystore(Store st, String credentialId) throws java.security.GeneralSecurityException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        X500Name name = new X500Name("CN=" + credentialId);
        AlgorithmIdentifier algorithm = new AlgorithmIdentifier(PKCSObjectIdentifiers.sha256WithRSAEncryption, DERNull.INSTANCE);
        V1TBSCertificateGenerator tbs = new V1TBSCertificateGenerator();
        tbs.setSerialNumber(new ASN1Integer(System.currentTimeMillis()));
        tbs.setIssuer(name);
        tbs.setSubject(name);
        tbs.setStartDate(new Time(new Date(System.currentTimeMillis() - 60_000)));
        tbs.setEndDate(new Time(new Date(System.currentTimeMillis() + 365L * 24 * 3600_000)));
        tbs.setSignature(algorithm);
        tbs.setSubjectPublicKeyInfo(SubjectPublicKeyInfo.getInstance(pair.getPublic().getEncoded()));
        TBSCertificate unsigned = tbs.generateTBSCertificate();
        try {
            Signature signer = Signature.getInstance("SHA256withRSA");
            signer.initSign(pair.getPrivate());
            signer.update(unsigned.getEncoded(ASN1Encoding.DER));
            byte[] der = new DERSequence(new ASN1Encodable[] {unsigned, algorithm, new DERBitString(signer.sign())}).getEncoded(ASN1Encoding.DER);
            Certificate certificate = CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
            String password = String.format("%032x", new java.math.BigInteger(1, bytes(16)));
            KeyStore keystore = KeyStore.getInstance("PKCS12");
            keystore.load(null, null);
            keystore.setKeyEntry("device", pair.getPrivate(), password.toCharArray(), new Certificate[] {certificate});
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(password.getBytes(StandardCharsets.US_ASCII));
            keystore.store(out, password.toCharArray());
            for (com.google.gson.JsonElement e : st.list("VipSecrets")) {
                if (credentialId.equals(str(e.getAsJsonObject(), "CredentialId"))) {
                    e.getAsJsonObject().addProperty("PublicKey", Base64.getEncoder().encodeToString(pair.getPublic().getEncoded()));
                }
            }
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Whether a push answer's signature (SHA256withRSA, Base64) verifies with the public key
     * handed to its credential: the signed text is the values of the request's fields, by name in
     * order, with the top-level requestId and "" for a field the answer lacks.
     */
    private static boolean signedByCredential(Store st, JsonObject answer) {
        String credentialId = str(answer, "credId");
        JsonObject params = answer.has("pushParams") ? answer.getAsJsonObject("pushParams") : new JsonObject();
        String key = null;
        for (com.google.gson.JsonElement e : st.list("VipSecrets")) {
            if (credentialId != null && credentialId.equals(str(e.getAsJsonObject(), "CredentialId"))) key = str(e.getAsJsonObject(), "PublicKey");
        }
        if (key == null || str(params, "signature") == null) return false;
        StringBuilder signed = new StringBuilder();
        for (String field : new TreeSet<>(Arrays.asList("account", "bioFingerprintValid", "displayMessage", "imageId", "keypadType", "nonce", "operation",
                "pin", "requestId", "rpUrl", "showBioFingerprint", "showPin", "timestamp", "title", "user", "localAuth", "deviceInfo"))) {
            String value = str("requestId".equals(field) ? answer : params, field);
            signed.append(value == null ? "" : value);
        }
        try {
            Signature verifier = Signature.getInstance("SHA256withRSA");
            verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(key))));
            verifier.update(signed.toString().getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.getMimeDecoder().decode(str(params, "signature")));
        } catch (java.security.GeneralSecurityException | IllegalArgumentException e) {
            return false;
        }
    }

    /** The secret issued for [credentialId], or null when this service issued none. */
    static byte[] secret(Store st, String credentialId) {
        for (com.google.gson.JsonElement e : st.list("VipSecrets")) {
            if (credentialId.equals(str(e.getAsJsonObject(), "CredentialId"))) return Base64.getDecoder().decode(str(e.getAsJsonObject(), "Secret"));
        }
        return null;
    }

    /** Whether [code] is the credential's time-based code (HMAC-SHA1, 30 s steps, 6 digits), one step of clock drift either way. */
    static boolean accepts(Store st, String credentialId, String code) {
        byte[] key = secret(st, credentialId);
        if (key == null || code == null) return false;
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key, "HmacSHA1"));
            long now = System.currentTimeMillis() / 30_000;
            for (long step = now - 1; step <= now + 1; step++) {
                byte[] h = mac.doFinal(java.nio.ByteBuffer.allocate(8).putLong(step).array());
                int at = h[h.length - 1] & 0x0F;
                int bin = (h[at] & 0x7F) << 24 | (h[at + 1] & 0xFF) << 16 | (h[at + 2] & 0xFF) << 8 | (h[at + 3] & 0xFF);
                if (String.format("%06d", bin % 1_000_000).equals(code)) return true;
            }
            return false;
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String attribute(Req r, String name) {
        Matcher m = Pattern.compile("\\s" + name + "=\"([^\"]*)\"").matcher(new String(r.raw, StandardCharsets.UTF_8));
        return m.find() ? m.group(1) : "";
    }

    private static String element(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + ">\\s*([^<]*?)\\s*</" + name + ">").matcher(xml);
        return m.find() ? m.group(1) : null;
    }

    private static byte[] bytes(int n) {
        byte[] b = new byte[n];
        RANDOM.nextBytes(b);
        return b;
    }

    /** XML text, sent as UTF-8 bytes. */
    private static byte[] xml(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
