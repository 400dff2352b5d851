/*
 * Registers, checks, removes and uses device-bound key pairs held in a platform key store, and
 * reports each outcome as a TMXStrongAuth.AuthParamResult. register gets device-credential
 * approval from queryStatus, creates the pair through generateKeyPair and returns hex-encoded
 * certificate data. authenticate routes by method to stepUpWithKey or authenticateByStatus; both
 * end in buildStepUpResult, which DER-encodes the step-up attributes and has a SignerIdentity sign
 * them. Instance handler methods return null typed as distinct marker interfaces and forward to
 * StrongAuthActions and AuthManager, and collectMethods indexes them by that type. Many methods
 * rewrite shared public static counters, and no returned result here is computed from them.
 */
package com.tortazo.threatmetrix.tmxauth;

import android.content.Context;
import android.security.KeyChain;
import android.security.KeyPairGeneratorSpec;

import com.tortazo.threatmetrix.TMXStrongAuth;

import java.io.IOException;
import java.io.Serializable;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.SignatureException;
import java.security.UnrecoverableEntryException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.security.auth.x500.X500Principal;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class StrongAuthHelper {

    public static int zeroConstant() {
        return 0;
    }

    public static int oneConstant() {
        return 1;
    }

    public static int fortyThreeConstant() {
        return 43;
    }

    public static int twoConstantValue() {
        return 2;
    }

    /**
     * Shared counters read and rewritten by the arithmetic checks spread through the static
     * methods. Those checks assign only these fields, and no result value in this class is
     * computed from them.
     */
    public static int twoConstant = 2;

    public static int oneCounter;

    private static final String keyAliasPrefix;

    public static int controlCounter;

    public static int controlFlag;

    private static final String stepUpTag;

    /**
     * Tag passed to every Logger2 call in this class. It is derived from the class object by
     * Logger2.tagOf in the static block.
     */
    private static final String logTag;

    static {
        controlCounter = 80;
        // oneCounter must be set before the check below reads it. With oneCounter 1 and
        // controlFlag still at its default 0, (43+1)*43 = 1892 and 1892 % 2 = 0, so the branch is
        // skipped on class load.
        oneCounter = 1;
        keyAliasPrefix = StringDecoder.decode("", (char) (0x52d6be69 ^ KeyLookupLow.lookup()), (char) (0x9ebb53a3 ^ KeyLookupTop.lookup()));
        String tag = StringDecoder.decode("", (char) (0x1a884c60 ^ KeyLookupMid.lookup()), (char) (0x9ebb5336 ^ KeyLookupTop.lookup()), (char) (0x9ebb53a5 ^ KeyLookupTop.lookup()));
        if ((fortyThreeConstant() + oneCounter) * fortyThreeConstant() % twoConstant != controlFlag) {
            controlCounter = fortyThreeConstant();
            controlFlag = 34;
        }
        stepUpTag = tag;
        logTag = Logger2.tagOf(StrongAuthHelper.class);
    }

    /**
     * SignerIdentity backed by a private key from the key store, paired with the serial number and
     * DER subject taken from its certificate or supplied by the caller. Signing and OID lookup
     * both go through the class's static helpers, and those helpers decide by the key's algorithm
     * name.
     */
    private static class SigningIdentity implements SignerIdentity {

        public static int flagB = 64;

        public static int flagModulus = 2;

        public static int flagA = 1;

        public static int flagCounter;
        public final PrivateKey privateKey;
        public final BigInteger serialNumber;
        public final byte[] subjectEncoded;
        public SigningIdentity(PrivateKey privateKey, BigInteger serialNumber,
                               byte[] subjectEncoded) {
            this.privateKey = privateKey;
            this.serialNumber = serialNumber;
            this.subjectEncoded = subjectEncoded;
        }

        @Override
        public byte[] getOid() {
            if ((flagA + flagB) * flagB % flagModulus != flagCounter) {
                flagB = 54;
                flagCounter = flagTwenty();
            }
            // The OID depends only on the private key's algorithm: keyOid forwards to keyOidBytes.
            // That method returns DerEncoder.signingOid for one algorithm name and
            // DerEncoder.unsupportedOid for any other.
            return StrongAuthHelper.keyOid(privateKey);
        }

        @Override
        public BigInteger getSerialNumber() {
            {
                if (flagB * (flagA + flagB) % flagModulus != 0) {
                    flagB = 5;
                    flagCounter = 63;
                }
            }
            return serialNumber;
        }

        @Override
        public byte[] getSubject() {
            try {
                // Allocating an array of size -1 throws NegativeArraySizeException on the first
                // pass, so the loop body runs once. Control then always reaches the catch, which
                // sets flagB to 20 and returns subjectEncoded.
                while (true) {
                    int[] probe = new int[-1];
                }
            } catch (Exception x) {
                flagB = flagTwenty();
                return subjectEncoded;
            }
        }

        public static int flagTwenty() {
            return 20;
        }

        @Override
        public byte[] signData(byte[] payload) {
            // Delegates to signWithKey through signData2. A null result, meaning signing was
            // unavailable or threw, is passed back unchanged, and buildStepUpResult turns it into
            // STEPUP_FAILED.
            byte[] return_value =  StrongAuthHelper.signData2(privateKey, payload);
            {
                if ((flagA + flagB) * flagB % flagModulus != flagCounter) {
                    flagB = 87;
                    flagCounter = flagTwenty();
                }
            }
            return return_value;
        }
    }

    /**
     * The four values buildStepUpResult needs from a signer: the signature algorithm OID, the
     * serial number and DER subject that identify the signer, and a signature over the encoded
     * signed attributes. signData returning null means signing failed.
     */
    private interface SignerIdentity {

        byte[] getOid();


        BigInteger getSerialNumber();


        byte[] getSubject();


        byte[] signData(byte[] payload);
    }

    /**
     * Builds a DER signed-data structure for one step-up. The device key is hashed, and the hash,
     * the payload, a fixed challenge value and the method name become four signed attributes. The
     * signer signs their encoding, and the attributes, the signer identity and the signature are
     * wrapped, hex-encoded and returned as STEPUP_COMPLETE. The early exits are NOT_SUPPORTED when
     * the digest algorithm is missing, MISSING_PARAMETER when encoding the key throws
     * IllegalArgumentException, and STEPUP_FAILED when the signature is null.
     */
    private static TMXStrongAuth.AuthParamResult buildStepUpResult(String deviceKey,
                                                                   byte[] payload,
                                                                   TMXStrongAuth.AuthMethod method, SignerIdentity signer) {
        final MessageDigest mdigest;
        try {
            // The digest algorithm name is decoded at call time. If the runtime lacks that
            // algorithm, no step-up can be built at all, which is why the result is NOT_SUPPORTED
            // and not a failure code.
            mdigest = MessageDigest.getInstance(StringDecoder.decode("", (char) (0x9ebb5364 ^ KeyLookupTop.lookup()), (char) (0x1a884c0c ^ KeyLookupMid.lookup()), (char) (0x336259f2 ^ KeyLookupHigh
                    .lookup())));
        } catch (NoSuchAlgorithmException e) {

            return TMXStrongAuth.generateAuthParamResult(
                    TMXStrongAuth.AuthResult.NOT_SUPPORTED, null);
        }
        final byte[] deviceKeyBytes;
        final byte[] mdigest_result;
        try {
            // The digest covers the UTF-8 bytes of deviceKey. The same bytes are embedded again in
            // the tagged content block further down, so both uses must keep this encoding.
            deviceKeyBytes = deviceKey.getBytes(StandardCharsets.UTF_8);
            mdigest.update(deviceKeyBytes);
            mdigest_result = mdigest.digest();
            mdigest.reset();
        } catch (IllegalArgumentException e) {

            return TMXStrongAuth.generateAuthParamResult(
                    TMXStrongAuth.AuthResult.MISSING_PARAMETER, null);
        }

        // Each attribute is a two-element list: an attribute id and a one-element set holding its
        // encoded value. The initial capacity of 3 is only a sizing hint; four attributes are
        // added and the HashSet grows as needed.
        final Set<Object> internalList = new HashSet<Object>(3);
        internalList.add(Arrays.asList(DerEncoder.digestAttrId, new HashSet<byte[]>(
                Collections.singletonList(DerEncoder.encodeOctets(mdigest_result)))));
        internalList.add(Arrays.asList(DerEncoder.dataAttrId, new HashSet<byte[]>(
                Collections.singletonList(DerEncoder.encodeOctets(payload)))));
        internalList.add(Arrays.asList(DerEncoder.keyAttrId, new HashSet<byte[]>(
                Collections.singletonList(DerEncoder.challengeValue))));
        // getBytes() here uses the platform default charset, while the device key above is encoded
        // as explicit UTF-8. On Android the default charset is UTF-8.
        internalList.add(Arrays.asList(DerEncoder.methodAttrId,
                new HashSet<byte[]>(Collections.singletonList(DerEncoder.encodeOctets(method.methodName.getBytes())))));
        // signedAttrs is both what the signer signs and what is embedded, tagged, in the signer
        // info below. Both must come from this one encoding, or the signature would not cover the
        // embedded attributes.
        final byte[] signedAttrs = DerEncoder.encodeList(internalList);
        // Logs the hex form of the signed attributes at debug level before signing, so a failed
        // signature can be matched to its input.
        Logger2.Sink.d(logTag, StringDecoder.decode("", (char) (0x1a884cae ^ KeyLookupMid.lookup()), (char) (0x9ebb5300 ^ KeyLookupTop.lookup()), (char) (0x9ebb53a6 ^ KeyLookupTop.lookup())) + HashUtil.toHex(signedAttrs));
        final byte[] signedResponse = signer.signData(signedAttrs);
        // A null signature from either signer kind ends the step-up here, before any structure is
        // wrapped.
        if (signedResponse == null) {
            Logger2.Sink.e(logTag, StringDecoder.decode("", (char) (0x9ebb5377 ^ KeyLookupTop.lookup()), (char) (0x336259df ^ KeyLookupHigh.lookup()), (char) (0x336259f4 ^ KeyLookupHigh.lookup())));
            return TMXStrongAuth.generateAuthParamResult(
                    TMXStrongAuth.AuthResult.STEPUP_FAILED, null);
        }
        // A single algorithm entry made of DerEncoder.nullTag and a null parameter, held in a set
        // as the outer structure expects.
        final Set<List<byte[]>> algParams = new HashSet<List<byte[]>>(Collections.singletonList(Arrays.asList(DerEncoder.nullTag, null)));
        {
            // With oneCounter 1 this multiplies two consecutive integers, for example 80 * 81 =
            // 6480. The product is even, so the remainder is 0 and the counters keep their values.
            if (controlCounter * (oneCounter + controlCounter) % (twoConstant) != (int) (0)) {
                controlCounter = fortyThreeConstant();
                controlFlag = 90;
            }
        }
        // Content block: the fixed challenge value followed by the device key octets. encodeTagged
        // wraps those octets with the same (2, 0) arguments used for the other tagged parts.
        final List<byte[]> snContent = Arrays.asList(DerEncoder.challengeValue,
                DerEncoder.encodeTagged(Collections.singletonList(DerEncoder.encodeOctets(deviceKeyBytes)), (byte) 2,
                        (byte) 0));
        // The signer info, in order: version 1, the signer's subject and serial number, the
        // null-tagged algorithm entry, the tagged signed attributes, the signer's OID and the
        // signature octets. getSubject and getSerialNumber are called only after signing has
        // succeeded.
        final List<Object> senderInfo = Collections.singletonList(Arrays.asList(1, Arrays.asList(signer.getSubject(), signer.getSerialNumber()), Arrays.asList(DerEncoder.nullTag, null), DerEncoder.encodeTagged(signedAttrs, (byte) 2, (byte) 0), Arrays.asList(signer.getOid()), DerEncoder.encodeOctets(signedResponse)));
        // Outer signed value: version 1, the algorithm set, the content block and the signer-info
        // set, tagged together as one unit.
        final byte[] signedValue = DerEncoder.encodeTagged(
                Collections.singletonList(
                        Arrays.asList(1, algParams, snContent, new HashSet<Object>(senderInfo))),
                (byte) 2, (byte) 0);
        // DerEncoder.resultTag precedes the signed value in the final list. The whole encoding is
        // then hex-encoded as the result data.
        final byte[] encodedSignerInfo = DerEncoder
                .encodeList(Arrays.asList(DerEncoder.resultTag, signedValue));
        return TMXStrongAuth.generateAuthParamResult(
                TMXStrongAuth.AuthResult.STEPUP_COMPLETE, HashUtil.toHex(encodedSignerInfo));
    }

    /**
     * Builds a one-attribute DER name from subjectStr: a set holding a single pair of
     * DerEncoder.subjectAttrId and the string, wrapped in a list and encoded.
     * authenticateWithContext uses it for caller-supplied keys, and loadSigningIdentity uses it
     * when the stored certificate is not X.509.
     */
    private static byte[] encodeSubject(String subjectStr) {
        final List<Object> rdnSeq =
                Arrays.<Object>asList(Arrays.<Serializable>asList(
                        DerEncoder.subjectAttrId, subjectStr));
        final Set<Object> rdn =
                new HashSet<Object>(
                        rdnSeq);
        {
            if ((oneCounter + controlCounter) * controlCounter % (twoConstant) != (int) (zeroConstant())) {
                controlCounter = fortyThreeConstant();
                controlFlag = fortyThreeConstant();
            }
        }
        return DerEncoder.encodeList(Arrays.asList(rdn));
    }

    /**
     * Creates and stores a new key pair for deviceKeySubject after device-credential approval,
     * then returns its certificate data. The steps run in a fixed order: check parameters, check
     * for an existing registration, get approval, open the key store, generate the pair, then
     * extract the certificate. Each early exit returns a distinct AuthResult with null data. Only
     * deviceKeySubject is checked for emptiness; deviceKey and deviceKeySn go straight to
     * queryStatus.
     */
    public static TMXStrongAuth.AuthParamResult register(Context context, String deviceKey,
                                                         String deviceKeySn,
                                                         String deviceKeySubject,
                                                         byte[] challenge,
                                                         TMXStrongAuth.StrongAuthCallback cb) {
        if (HashUtil.isNullOrEmpty(deviceKeySubject)) {
            return TMXStrongAuth.generateAuthParamResult(
                    TMXStrongAuth.AuthResult.MISSING_PARAMETER, null);
        }
        /* Ensure the same alias regardless of the case of the device key */
        String deviceKeyAlias = HashUtil.digestToHex(deviceKeySubject.toLowerCase().getBytes());
        // A null digest leaves no alias to store under, so this case is reported as
        // REGISTRATION_FAILED. checkRegistered and deregister report the same case differently.
        if (deviceKeyAlias == null) {
            return TMXStrongAuth.generateAuthParamResult(
                    TMXStrongAuth.AuthResult.REGISTRATION_FAILED, null);
        }

        /* Check that it is not already registered */
        if (loadKeyEntry(deviceKeyAlias) instanceof KeyStore.PrivateKeyEntry) {
            // The existing entry is detected through loadKeyEntry, which returns null on any
            // key-store error. An error at this point therefore lets registration go on instead of
            // stopping it.
            Logger2.i(logTag, StringDecoder.decode("", (char) (0x1a884c17 ^ KeyLookupMid.lookup()), (char) (0x1a884c7d ^ KeyLookupMid.lookup()), (char) (0x336259f3 ^ KeyLookupHigh.lookup())));
            return TMXStrongAuth.generateAuthParamResult(
                    TMXStrongAuth.AuthResult.ALREADY_REGISTERED, null);
        }

        /* Ensure device credential auth is available */
        final TMXStrongAuth.AuthenticationStatus status = queryStatus(context, deviceKey,
                deviceKeySn, cb);
        // queryStatus returns NOT_POSSIBLE whenever cb is null or the API level is below 21. A
        // missing callback therefore surfaces here as NOT_SUPPORTED, not as a registration
        // failure.
        if (status == TMXStrongAuth.AuthenticationStatus.TMX_STRONG_AUTH_NOT_POSSIBLE) {
            if ((oneCounter + controlCounter) * controlCounter % twoConstantValue() != controlFlag) {
                controlCounter = fortyThreeConstant();
                controlFlag = 51;
            }
            Logger2.i(logTag, StringDecoder.decode("", (char) (0x1a884ccb ^ KeyLookupMid.lookup()), (char) (0x336259f1 ^ KeyLookupHigh.lookup())));
            return TMXStrongAuth.generateAuthParamResult(
                    TMXStrongAuth.AuthResult.NOT_SUPPORTED, null);
        }
        int localVar_369 = (oneCounter + controlCounter) * controlCounter;
        int localVar_374 = localVar_369 % (twoConstant);
        if (localVar_374 != (int) (zeroConstant())) {
            controlCounter = fortyThreeConstant();
            controlFlag = 30;
        }
        // A cancelled prompt maps to REGISTRATION_CANCELLED. Any status other than OK,
        // NOT_POSSIBLE or CANCELLED falls to REGISTRATION_FAILED.
        if (status == TMXStrongAuth.AuthenticationStatus.TMX_STRONG_AUTH_CANCELLED) {
            Logger2.i(logTag, StringDecoder.decode("", (char) (0x3362599f ^ KeyLookupHigh.lookup()), (char) (0x336259f0 ^ KeyLookupHigh.lookup())));
            return TMXStrongAuth.generateAuthParamResult(
                    TMXStrongAuth.AuthResult.REGISTRATION_CANCELLED, null);
        } else if (status != TMXStrongAuth.AuthenticationStatus.TMX_STRONG_AUTH_OK) {
            Logger2.i(logTag, StringDecoder.decode("", (char) (0x1a884cdd ^ KeyLookupMid.lookup()), (char) (0x33625946 ^ KeyLookupHigh.lookup()), (char) (0x336259f4 ^ KeyLookupHigh.lookup())));
            return TMXStrongAuth.generateAuthParamResult(
                    TMXStrongAuth.AuthResult.REGISTRATION_FAILED, null);
        }

        /* Initialize key store */
        final KeyStore keystore;
        try {
            // The key store type is decoded here. load(null) initialises the store without an
            // input stream; any of the four listed exceptions is logged at debug level and
            // reported as REGISTRATION_FAILED.
            keystore = KeyStore.getInstance(StringDecoder.decode("", (char) (0x1a884cb8 ^ KeyLookupMid.lookup()), (char) (0x336259f7 ^ KeyLookupHigh.lookup())));
            keystore.load(null);
        } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException
                | IOException e) {
            Logger2.Sink.d(logTag, StringDecoder.decode("", (char) (0x1a884c95 ^ KeyLookupMid.lookup()), (char) (0x9ebb53be ^ KeyLookupTop.lookup()), (char) (0x52d6be98 ^ KeyLookupLow.lookup())));
            return TMXStrongAuth.generateAuthParamResult(
                    TMXStrongAuth.AuthResult.REGISTRATION_FAILED, null);
        }

        /* Generate the key pair */
        final BigInteger sn = new BigInteger(32, new SecureRandom());
        // sn is a random non-negative 32-bit value, from 0 to 4294967295, used as the certificate
        // serial number. The validity runs from now to the same instant five years later: a key
        // made on day D of year Y expires on day D of year Y+5.
        final Calendar serialStart = Calendar.getInstance();
        final Calendar serialEnd = Calendar.getInstance();
        serialEnd.add(Calendar.YEAR, 5);
        // The stored alias is a decoded prefix followed by the hex digest of the lowercased
        // subject. checkRegistered and deregister build their alias in the same prefix-plus-digest
        // form.
        final String alias = StringDecoder.decode("", (char) (0x52d6bed4 ^ KeyLookupLow.lookup()), (char) (0x9ebb5326 ^ KeyLookupTop.lookup()), (char) (0x336259f1 ^ KeyLookupHigh.lookup())) + deviceKeyAlias;
        // Up to three generation attempts, each with its own algorithm and provider strings, and
        // each made only when the previous one returned null. The first two require encryption and
        // allow operations. The third passes opsAllowed false, which lets generateKeyPair's spec
        // path run even when the algorithm is not hardware-bound.
        KeyPair keyPair = generateKeyPair(
                StringDecoder.decode("", (char) (0x1a884c16 ^ KeyLookupMid.lookup()), (char) (0x9ebb53ae ^ KeyLookupTop.lookup())), context,
                StringDecoder.decode("", (char) (0x52d6be59 ^ KeyLookupLow.lookup()), (char) (0x336259a8 ^ KeyLookupHigh.lookup()), (char) (0x336259f5 ^ KeyLookupHigh.lookup())), alias, deviceKeyAlias, sn, serialStart,
                serialEnd, true, true, challenge);
        if (keyPair == null) {
            keyPair = generateKeyPair(
                    StringDecoder.decode("", (char) (0x9ebb534c ^ KeyLookupTop.lookup()), (char) (0x1a884cae ^ KeyLookupMid.lookup()), (char) (0x9ebb53a0 ^ KeyLookupTop.lookup())), context,
                    StringDecoder.decode("", (char) (0x33625921 ^ KeyLookupHigh.lookup()), (char) (0x52d6be99 ^ KeyLookupLow.lookup())), alias, deviceKeyAlias, sn, serialStart,
                    serialEnd, true, true, challenge);
        }
        if (keyPair == null) {
            keyPair = generateKeyPair(
                    StringDecoder.decode("", (char) (0x1a884c41 ^ KeyLookupMid.lookup()), (char) (0x1a884c92 ^ KeyLookupMid.lookup())), context,
                    StringDecoder.decode("", (char) (0x52d6be48 ^ KeyLookupLow.lookup()), (char) (0x336259f8 ^ KeyLookupHigh.lookup()), (char) (0x336259f3 ^ KeyLookupHigh.lookup())), alias, deviceKeyAlias, sn, serialStart,
                    serialEnd, true, false, challenge);
        }
        // A pair with either half missing is treated the same as no pair at all.
        if (keyPair == null || keyPair.getPrivate() == null || keyPair.getPublic() == null) {
            return TMXStrongAuth.generateAuthParamResult(
                    TMXStrongAuth.AuthResult.REGISTRATION_FAILED, null);
        }

        /* Extract just the certificate chain for the result */
        try {
            // The chain is read back from the key store by alias, not taken from keyPair.
            // Generation must therefore have stored the pair under exactly this alias.
            final Certificate[] certChain = keystore
                    .getCertificateChain(alias);
            // An empty chain means nothing was stored under the alias, so registration fails even
            // though a pair was returned.
            if (certChain.length == 0) {
                return TMXStrongAuth.generateAuthParamResult(
                        TMXStrongAuth.AuthResult.REGISTRATION_FAILED, null);
            } else if (certChain.length != 1 || !(certChain[0] instanceof X509Certificate)) {
                // A chain of more than one certificate, or a non-X.509 one, is returned as-is:
                // each certificate's DER bytes as hex, joined by a decoded separator. The builder
                // capacity assumes every certificate is as long as the first. For a 600-byte first
                // certificate in a chain of 3, that is (600*2+1)*3 = 3603 characters, and the
                // builder grows if later certificates are longer.
                final byte[] toEncode = certChain[0].getEncoded();
                final StringBuilder encChain = new StringBuilder((toEncode.length * 2 + 1)
                        * certChain.length);
                encChain.append(HashUtil.toHex(toEncode));
                for (int i = 1; i < certChain.length; ++i) {
                    encChain.append(StringDecoder.decode("", (char) (0x9ebb53cc ^ KeyLookupTop.lookup()), (char) (0x9ebb53af ^ KeyLookupTop.lookup())));
                    encChain.append(HashUtil.toHex(certChain[i].getEncoded()));
                }
                return TMXStrongAuth.generateAuthParamResult(
                        TMXStrongAuth.AuthResult.REGISTERED, encChain.toString());
            }

            // Re-sign cert and append signature
            final X509Certificate certificate = (X509Certificate) certChain[0];
            final byte[] certSignature = certificate.getSignature();
            // A single X.509 certificate with a signature longer than two bytes is returned the
            // same way. The loop runs no iterations, because the chain length is 1.
            if (certSignature != null && certSignature.length > 2) {
                final byte[] toEncode = certChain[0].getEncoded();
                final StringBuilder encChain = new StringBuilder((toEncode.length * 2 + 1)
                        * certChain.length);
                encChain.append(HashUtil.toHex(toEncode));
                for (int i = 1; i < certChain.length; ++i) {
                    encChain.append(StringDecoder.decode("", (char) (0x9ebb53cc ^ KeyLookupTop.lookup()), (char) (0x9ebb53af ^ KeyLookupTop.lookup())));
                    encChain.append(HashUtil.toHex(certChain[i].getEncoded()));
                }
                return TMXStrongAuth.generateAuthParamResult(
                        TMXStrongAuth.AuthResult.REGISTERED, encChain.toString());
            }
            // Otherwise the certificate's to-be-signed part is signed again with the new private
            // key. A null signature from signWithKey, when the signature API flag is off or
            // signing throws, ends registration as REGISTRATION_FAILED.
            byte[] toSign = certificate.getTBSCertificate();

            byte[] signature = signWithKey(keyPair.getPrivate(), toSign);
            if (signature == null) {
                Logger2.Sink.e(logTag, StringDecoder.decode("", (char) (0x9ebb53d9 ^ KeyLookupTop.lookup()), (char) (0x1a884c95 ^ KeyLookupMid.lookup())));
                return TMXStrongAuth.generateAuthParamResult(
                        TMXStrongAuth.AuthResult.REGISTRATION_FAILED, null);
            }

            // The request is a DER list of the TBS bytes, a one-element list holding the key's
            // algorithm OID, and the encoded signature, returned hex-encoded with REGISTERED.
            byte[] requestInfo = DerEncoder.encodeList(Arrays.asList(
                    toSign, Collections.singletonList(keyOidBytes(keyPair.getPrivate())),
                    DerEncoder.encodeDigest(signature)));
            return TMXStrongAuth.generateAuthParamResult(
                    TMXStrongAuth.AuthResult.REGISTERED, HashUtil.toHex(requestInfo));
        } catch (CertificateException | KeyStoreException e) {
            return TMXStrongAuth.generateAuthParamResult(
                    TMXStrongAuth.AuthResult.REGISTRATION_FAILED, null);
        }
    }

    /**
     * Looks up the private-key entry for deviceKey and pairs the key with its certificate's serial
     * number and DER-encoded subject. When the entry's certificate is not X.509, serial 0 and a
     * subject encoded from deviceKey itself are used instead. Returns null when there is no
     * private-key entry or the key store fails.
     */
    private static SigningIdentity loadSigningIdentity(String deviceKey) {
        final KeyStore.Entry e = loadKeyEntry(deviceKey);
        if (!(e instanceof KeyStore.PrivateKeyEntry)) {
            return null;
        }
        final KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) e;
        final PrivateKey privateKey = privateKeyEntry.getPrivateKey();
        final Certificate deviceKeyChainEntry = privateKeyEntry.getCertificate();
        final BigInteger serialNumber;
        final byte[] encodedSubject;
        if (deviceKeyChainEntry instanceof X509Certificate) {
            serialNumber = ((X509Certificate) deviceKeyChainEntry).getSerialNumber();
            encodedSubject = ((X509Certificate) deviceKeyChainEntry).getSubjectX500Principal().getEncoded();
        } else {
            serialNumber = BigInteger.ZERO;
            encodedSubject = encodeSubject(deviceKey);
        }
        final SigningIdentity identity = new SigningIdentity(privateKey, serialNumber, encodedSubject);
        {
            if ((oneCounter + controlCounter) * controlCounter % (twoConstant) != controlFlag) {
                controlCounter = fortyThreeConstant();
                controlFlag = fortyThreeConstant();
            }
        }
        return identity;
    }

    /**
     * Signs toSign with privKey only when AttestTypes.signatureApi is set. The signature algorithm
     * is one of two decoded names, chosen by whether the key's algorithm matches a third decoded
     * name, ignoring case. Returns null when the flag is off or when signing throws; each case
     * logs its own message.
     */
    private static byte[] signWithKey(PrivateKey privKey, byte[] toSign) {
        try {
            if (AttestTypes.signatureApi) {
                final Signature signature = Signature.getInstance(
                        StringDecoder.decode("", (char) (0x9ebb5399 ^ KeyLookupTop.lookup()), (char) (0x3362594e ^ KeyLookupHigh.lookup()), (char) (0x9ebb53a2 ^ KeyLookupTop.lookup())).equalsIgnoreCase(privKey.getAlgorithm())
                                ? StringDecoder.decode("", (char) (0x52d6be57 ^ KeyLookupLow.lookup()), (char) (0x9ebb53ae ^ KeyLookupTop.lookup()))
                                : StringDecoder.decode("", (char) (0x9ebb5365 ^ KeyLookupTop.lookup()), (char) (0x1a884c97 ^ KeyLookupMid.lookup())));
                signature.initSign(privKey);
                signature.update(toSign);
                return signature.sign();
            }
        } catch (NoSuchAlgorithmException | SignatureException | InvalidKeyException e) {
            Logger2.i(logTag, StringDecoder.decode("", (char) (0x52d6be96 ^ KeyLookupLow.lookup()), (char) (0x9ebb5316 ^ KeyLookupTop.lookup()), (char) (0x9ebb53a0 ^ KeyLookupTop.lookup())), e.toString());
            return null;
        }
        // Reached only when AttestTypes.signatureApi is false, because the signing branch either
        // returns or exits through the catch.
        final String message = StringDecoder.decode("", (char) (0x52d6be54 ^ KeyLookupLow.lookup()), (char) (0x336259d0 ^ KeyLookupHigh.lookup()), (char) (0x336259f3 ^ KeyLookupHigh.lookup()));
        {
            if (controlCounter * (oneCounter + controlCounter) % (twoConstant) != 0) {
                controlCounter = 67;
                controlFlag = fortyThreeConstant();
            }
        }
        Logger2.Sink.d(logTag, message);
        return null;
    }

    /**
     * Reports ALREADY_REGISTERED when the key store holds the alias for deviceKey and
     * CONTEXT_NOT_FOUND when it does not; it only tests the alias and never loads the entry. Any
     * key-store or runtime error also reports MISSING_PARAMETER. A caller therefore cannot tell a
     * store error from a bad argument by the result alone.
     */
    public static TMXStrongAuth.AuthParamResult checkRegistered(String deviceKey) {
        // First check for errors that prevent us from reporting registration status
        if (HashUtil.isNullOrEmpty(deviceKey)) {
            return TMXStrongAuth.generateAuthParamResult(
                    TMXStrongAuth.AuthResult.MISSING_PARAMETER, null);
        }
        // Ensure the same alias regardless of the case of the device key
        final String keyAlias = HashUtil.digestToHex(deviceKey.toLowerCase().getBytes());
        if (HashUtil.isNullOrEmpty(keyAlias)) {
            return TMXStrongAuth.generateAuthParamResult(
                    TMXStrongAuth.AuthResult.MISSING_PARAMETER, null);
        }
        String alias = StringDecoder.decode("", (char) (0x52d6bede ^ KeyLookupLow.lookup()), (char) (0x1a884c71 ^ KeyLookupMid.lookup()), (char) (0x52d6be99 ^ KeyLookupLow.lookup())) + keyAlias;
        // Now check if it is registered
        try {
            final KeyStore keyStore = KeyStore.getInstance(StringDecoder.decode("", (char) (0x9ebb537f ^ KeyLookupTop.lookup()), (char) (0x52d6be09 ^ KeyLookupLow.lookup()), (char) (0x9ebb53a2 ^ KeyLookupTop.lookup())));
            keyStore.load(null);
            return TMXStrongAuth.generateAuthParamResult(
                    keyStore.containsAlias(alias) ?
                            TMXStrongAuth.AuthResult.ALREADY_REGISTERED
                            : TMXStrongAuth.AuthResult.CONTEXT_NOT_FOUND, null);
        } catch (RuntimeException | KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException e) {
            final int lowKey = KeyLookupLow.lookup();
            {
                if (controlCounter * (oneConstant() + controlCounter) % (twoConstant) != 0) {
                    controlCounter = fortyThreeConstant();
                    controlFlag = fortyThreeConstant();
                }
            }
            // The failed alias is appended to the debug log, so the digest of the device key
            // appears in logs on this path.
            Logger2.Sink.d(logTag, StringDecoder.decode("", (char) (0x52d6bed5 ^ lowKey), (char) (0x336259f6 ^ KeyLookupHigh.lookup())) + alias);
            return TMXStrongAuth.generateAuthParamResult(
                    TMXStrongAuth.AuthResult.MISSING_PARAMETER, null);
        }
    }

    /**
     * Chooses the signer for buildStepUpResult. It uses the caller-supplied private key when
     * usePrivateKey is true and AuthManager's signing service otherwise. deviceKeyAlias is the
     * value hashed into the signed attributes, while deviceKey only feeds the encoded subject.
     */
    private static TMXStrongAuth.AuthParamResult authenticateWithContext(final Context context, final String deviceKey,
                                                                         String deviceKeyAlias,
                                                                         byte[] payload,
                                                                         TMXStrongAuth.AuthMethod method,
                                                                         boolean usePrivateKey,
                                                                         PrivateKey privateKey,
                                                                         long signatureAlg) {
        if (usePrivateKey) {
            if (privateKey != null) {
                return buildStepUpResult(deviceKeyAlias, payload, method,
                        new SigningIdentity(privateKey, BigInteger.valueOf(signatureAlg),
                                encodeSubject(deviceKey)));
            }
            // usePrivateKey with a null key ends as CONTEXT_NOT_FOUND without consulting
            // AuthManager.
            return TMXStrongAuth.generateAuthParamResult(TMXStrongAuth.AuthResult.CONTEXT_NOT_FOUND, null);
        }
        final SignerIdentity signer;
        // If AuthManager is not ready, the call returns NOT_SUPPORTED before any signer is built,
        // so no signing is attempted.
        if (!AuthManager.getInstance().isReady()) {
            return TMXStrongAuth.generateAuthParamResult(
                    TMXStrongAuth.AuthResult.NOT_SUPPORTED, null);
        }
        // Signer that hands signing to AuthManager together with the context's ContentResolver. It
        // reports DerEncoder.signingOid whatever the key, serial number 0, and a subject built by
        // subjectDer from deviceKey. context and deviceKey are captured from the enclosing call,
        // which is why those parameters are final.
        signer = new SignerIdentity() {

            public static int localFlagA;

            public static int localTwo = 2;

            public static int localControl = 80;

            public static int localOne = 1;

            public static int localZero() {
                return 0;
            }

            public static int localSeventyOne() {
                return 71;
            }

            public static int localTwoValue() {
                return 2;
            }

            @Override
            public byte[] getOid() {
                final byte[] oid = DerEncoder.signingOid;
                if (localControl * (localOne + localControl) % localTwo != 0) {
                    localControl = 95;
                    localFlagA = 46;
                }
                return oid;
            }

            @Override
            public BigInteger getSerialNumber() {
                BigInteger localvarzero = BigInteger.ZERO;
                {
                    if ((localOne + localControl) * localControl % localTwo != localZero()) {
                        localControl = localSeventyOne();
                        localFlagA = 90;
                    }
                }
                return localvarzero;
            }

            @Override
            public byte[] signData(byte[] toSign) {
                final AuthManager manager = AuthManager.getInstance();
                if ((localOne + localControl) * localControl % localTwo != localFlagA) {
                    localControl = 41;
                    localFlagA = localSeventyOne();
                }
                // The AuthManager instance is fetched again at signing time rather than captured
                // when the signer is created.
                return manager.signData(toSign, context.getContentResolver());
            }

            @Override
            public byte[] getSubject() {
                return subjectDer(deviceKey);
            }
        };
        {
            if (controlCounter * (oneConstant() + controlCounter) % (twoConstantValue()) != 0) {
                controlCounter = fortyThreeConstant();
                controlFlag = 45;
            }
        }
        return buildStepUpResult(deviceKeyAlias, payload, method, signer);
    }

    /**
     * Public entry to encodeSubject, used by the AuthManager-backed signer for its subject.
     */
    public static byte[] subjectDer(String subject) {
        {
            if ((oneCounter + controlCounter) * controlCounter % twoConstantValue() != (int) (zeroConstant())) {
                controlCounter = fortyThreeConstant();
                controlFlag = 54;
            }
        }
        return encodeSubject(subject);
    }

    /**
     * Dispatches by method: TMX_USER_PRESENCE uses the key stored for the device, and
     * TMX_DEVICE_PRESENCE goes through authenticateByStatus. Any other method, including null,
     * yields MISSING_FUNCTION. Arguments are passed on by position into parameters with different
     * names, so the same string takes a different role in each callee.
     */
    public static TMXStrongAuth.AuthParamResult authenticate(
            Context context,
            TMXStrongAuth.AuthMethod method,
            String deviceKey,
            String deviceKeySn,
            String deviceKeySubject,
            byte[] challenge,
            TMXStrongAuth.StrongAuthCallback cb,
            boolean usePrivateKey,
            PrivateKey privateKey,
            long signatureAlg) {
        if (method == TMXStrongAuth.AuthMethod.TMX_USER_PRESENCE) {
            // stepUpWithKey receives deviceKeySubject as its deviceKey, deviceKey as its
            // deviceKeySn and deviceKeySn as its deviceKeySubject. The stored entry is therefore
            // looked up by deviceKeySubject, and the step-up hash is taken over deviceKeySn.
            return stepUpWithKey(context, deviceKeySubject, deviceKey, deviceKeySn,
                    challenge, method, cb);
        } else if (method == TMXStrongAuth.AuthMethod.TMX_DEVICE_PRESENCE) {
            try {
                // throw null raises NullPointerException, which is caught as Exception. Inside
                // that catch, dividing by zero raises ArithmeticException on the first pass. The
                // inner catch is where authenticateByStatus is called, so this branch always
                // returns from there.
                throw null;
            } catch (Exception x) {
                controlCounter = fortyThreeConstant();
                int b = 1;
                try {
                    while (true) {
                        b /= 0;
                    }
                } catch (Exception x2) {
                    controlCounter = fortyThreeConstant();
                    // By position, authenticateByStatus gets deviceKeySubject as deviceKey,
                    // deviceKey as deviceKeySn and deviceKeySn as deviceKeySubject. The hashed
                    // value is thus deviceKeySn, and the subject is built from deviceKeySubject.
                    return authenticateByStatus(context, deviceKeySubject, deviceKey,
                            deviceKeySn, challenge, method, cb, usePrivateKey, privateKey,
                            signatureAlg);
                }
            }
        }
        return TMXStrongAuth.generateAuthParamResult(
                TMXStrongAuth.AuthResult.MISSING_FUNCTION, null);
    }

    /**
     * Asks queryStatus for device-credential approval and signs through authenticateWithContext
     * only on TMX_STRONG_AUTH_OK. There, deviceKeySubject is the hashed key, deviceKey builds the
     * subject, and challenge is the signed payload. NOT_POSSIBLE maps to NOT_SUPPORTED and
     * CANCELLED to STEPUP_CANCELLED. Every other status is logged with its value and mapped to
     * STEPUP_FAILED.
     */
    private static TMXStrongAuth.AuthParamResult authenticateByStatus(
            Context context,
            String deviceKey,
            String deviceKeySn,
            String deviceKeySubject,
            byte[] challenge,
            TMXStrongAuth.AuthMethod method,
            TMXStrongAuth.StrongAuthCallback cb,
            boolean usePrivateKey,
            PrivateKey privateKey,
            long signatureAlg) {
        final TMXStrongAuth.AuthenticationStatus status = queryStatus(context, deviceKeySn,
                deviceKeySubject, cb);
        switch (status) {
            case TMX_STRONG_AUTH_OK:
                return authenticateWithContext(context, deviceKey, deviceKeySubject, challenge,
                        method, usePrivateKey, privateKey, signatureAlg);

            case TMX_STRONG_AUTH_NOT_POSSIBLE:
                Logger2.i(logTag, StringDecoder.decode("", (char) (0x1a884cdb ^ KeyLookupMid.lookup()), (char) (0x52d6becb ^ KeyLookupLow.lookup()), (char) (0x52d6be9f ^ KeyLookupLow.lookup())));
                return TMXStrongAuth.generateAuthParamResult(
                        TMXStrongAuth.AuthResult.NOT_SUPPORTED, null);

            case TMX_STRONG_AUTH_CANCELLED:
                Logger2.i(logTag, StringDecoder.decode("", (char) (0x336259ae ^ KeyLookupHigh.lookup()), (char) (0x336259f1 ^ KeyLookupHigh.lookup())));
                return TMXStrongAuth.generateAuthParamResult(
                        TMXStrongAuth.AuthResult.STEPUP_CANCELLED, null);

            default:
                {
                    if ((oneCounter + controlCounter) * controlCounter % (twoConstant) != controlFlag) {
                        controlCounter = 86;
                        controlFlag = 81;
                    }
                }
                Logger2.Sink.e(logTag, StringDecoder.decode("", (char) (0x33625904 ^ KeyLookupHigh.lookup()), (char) (0x9ebb53a7 ^ KeyLookupTop.lookup())) + status);
                return TMXStrongAuth.generateAuthParamResult(
                        TMXStrongAuth.AuthResult.STEPUP_FAILED, null);
        }
    }

    /**
     * Loads the stored signer before asking for approval, so a device with no stored key gets
     * CONTEXT_NOT_FOUND without any prompt. After approval it maps statuses the same way
     * authenticateByStatus does. On OK it signs the challenge with the stored key, hashing
     * deviceKeySubject.
     */
    private static TMXStrongAuth.AuthParamResult stepUpWithKey(
            Context context,
            String deviceKey,
            String deviceKeySn,
            String deviceKeySubject,
            byte[] challenge,
            TMXStrongAuth.AuthMethod method,
            TMXStrongAuth.StrongAuthCallback cb) {
        final SigningIdentity signer = loadSigningIdentity(deviceKey);
        if (signer == null) {
            Logger2.i(logTag, StringDecoder.decode("", (char) (0x52d6be55 ^ KeyLookupLow.lookup()), (char) (0x1a884c93 ^ KeyLookupMid.lookup())));

            return TMXStrongAuth.generateAuthParamResult(
                    TMXStrongAuth.AuthResult.CONTEXT_NOT_FOUND, null);
        }
        final TMXStrongAuth.AuthenticationStatus status = queryStatus(context, deviceKeySn,
                deviceKeySubject, cb);
        switch (status) {
            case TMX_STRONG_AUTH_OK:
                return buildStepUpResult(deviceKeySubject, challenge, method, signer);

            case TMX_STRONG_AUTH_NOT_POSSIBLE:
                Logger2.i(logTag, StringDecoder.decode("", (char) (0x1a884c80 ^ KeyLookupMid.lookup()), (char) (0x1a884c91 ^ KeyLookupMid.lookup())));
                return TMXStrongAuth.generateAuthParamResult(
                        TMXStrongAuth.AuthResult.NOT_SUPPORTED, null);
            case TMX_STRONG_AUTH_CANCELLED: {
                {
                    if ((fortyThreeConstant() + oneCounter) * fortyThreeConstant() % twoConstant != controlFlag) {
                        controlCounter = fortyThreeConstant();
                        controlFlag = 11;
                    }
                }
                Logger2.i(logTag, StringDecoder.decode("", (char) (0x52d6be1c ^ KeyLookupLow.lookup()), (char) (0x52d6be94 ^ KeyLookupLow.lookup())));
                return TMXStrongAuth.generateAuthParamResult(
                        TMXStrongAuth.AuthResult.STEPUP_CANCELLED, null);
            }
            default:
                Logger2.i(logTag, StringDecoder.decode("", (char) (0x52d6be07 ^ KeyLookupLow.lookup()), (char) (0x52d6be9b ^ KeyLookupLow.lookup())));
                return TMXStrongAuth.generateAuthParamResult(
                        TMXStrongAuth.AuthResult.STEPUP_FAILED, null);
        }
    }

    /**
     * Returns the key-store entry at a decoded prefix followed by deviceKey, or null when the
     * entry is absent or any listed exception occurs. Callers test the result with instanceof,
     * which is false for null, so failure and absence are handled alike.
     */
    private static KeyStore.Entry loadKeyEntry(String deviceKey) {
        {
            if ((oneCounter + controlCounter) * controlCounter % (twoConstant) != controlFlag) {
                controlCounter = fortyThreeConstant();
                controlFlag = fortyThreeConstant();
            }
        }
        final String keyAlias = StringDecoder.decode("", (char) (0x52d6beaa ^ KeyLookupLow.lookup()), (char) (0x1a884c95 ^ KeyLookupMid.lookup()))
                .concat(deviceKey);
        final KeyStore.Entry e;
        try {
            final KeyStore keyStore = KeyStore.getInstance(StringDecoder.decode("", (char) (0x9ebb53dc ^ KeyLookupTop.lookup()), (char) (0x9ebb53a3 ^ KeyLookupTop.lookup())));
            keyStore.load(null);
            e = keyStore.getEntry(keyAlias, null);
        } catch (IOException | CertificateException | KeyStoreException | NoSuchAlgorithmException
                | UnrecoverableEntryException e1) {
            return null;
        }
        return e;
    }

    /**
     * Public entry to signWithKey, used by SigningIdentity.signData.
     */
    public static byte[] signData2(PrivateKey privateKey, byte[] toSign) {
        {
            if ((oneCounter + controlCounter) * controlCounter % (twoConstant) != (int) (controlFlag)) {
                controlCounter = 42;
                controlFlag = fortyThreeConstant();
            }
        }
        return signWithKey(privateKey, toSign);
    }

    /**
     * Runs device-credential authentication only when a callback is given and AttestTypes.apiLevel
     * is at least 21. Otherwise it returns TMX_STRONG_AUTH_NOT_POSSIBLE without prompting. For
     * example, apiLevel 19 with a callback still gets NOT_POSSIBLE.
     */
    public static TMXStrongAuth.AuthenticationStatus queryStatus(
            Context context,
            String deviceKeySn,
            String deviceKeySubject,
            TMXStrongAuth.StrongAuthCallback cb) {
        if (cb != null && AttestTypes.apiLevel >= 21) {
            return DeviceCredentialAuth.authenticateDeviceCredential(context, deviceKeySn,
                    deviceKeySubject, cb);
        } else {
            TMXStrongAuth.AuthenticationStatus return_value = TMXStrongAuth.AuthenticationStatus.TMX_STRONG_AUTH_NOT_POSSIBLE;
            {
                if (controlCounter * (oneCounter + controlCounter) % (twoConstant) != 0) {
                    controlCounter = fortyThreeConstant();
                    controlFlag = 67;
                }
            }
            return return_value;
        }
    }

    /**
     * Compares the key's algorithm name with one decoded name, ignoring case. A match returns
     * DerEncoder.signingOid, and any other name returns DerEncoder.unsupportedOid.
     */
    private static byte[] keyOidBytes(PrivateKey privateKey) {
        if (StringDecoder.decode("", (char) (0x52d6be2f ^ KeyLookupLow.lookup()), (char) (0x336259f0 ^ KeyLookupHigh.lookup())).equalsIgnoreCase(privateKey.getAlgorithm())) {
            {
                if ((oneCounter + controlCounter) * controlCounter % (twoConstant) != controlFlag) {
                    controlCounter = fortyThreeConstant();
                    controlFlag = fortyThreeConstant();
                }
            }
            return DerEncoder.signingOid;
        }
        return DerEncoder.unsupportedOid;
    }

    /**
     * Public entry to keyOidBytes, used by SigningIdentity.getOid.
     */
    public static byte[] keyOid(PrivateKey privateKey) {
        return keyOidBytes(privateKey);
    }

    /**
     * Deletes the key-store entry for deviceKey's alias. It returns MISSING_PARAMETER for a null
     * or empty key, DEREGISTRATION_FAILED when no digest is produced or the store throws,
     * CONTEXT_NOT_FOUND when the alias is absent, and DEREGISTERED after deleteEntry.
     * containsAlias is checked first so that an absent alias is reported as CONTEXT_NOT_FOUND,
     * separate from a failure.
     */
    public static TMXStrongAuth.AuthParamResult deregister(String deviceKey) {
        if (HashUtil.isNullOrEmpty(deviceKey)) {
            {
                if (controlCounter * (oneCounter + controlCounter) % (twoConstant) != (int) (0)) {
                    controlCounter = fortyThreeConstant();
                    controlFlag = fortyThreeConstant();
                }
            }
            return TMXStrongAuth.generateAuthParamResult(
                    TMXStrongAuth.AuthResult.MISSING_PARAMETER, null);
        }
        /* Ensure the same alias regardless of the case of the device key */
        String deviceKeyAlias = HashUtil.digestToHex(deviceKey.toLowerCase().getBytes());
        if (HashUtil.isNullOrEmpty(deviceKeyAlias)) {
            return TMXStrongAuth.generateAuthParamResult(
                    TMXStrongAuth.AuthResult.DEREGISTRATION_FAILED, null);
        }
        String alias = StringDecoder.decode("", (char) (0x33625917 ^ KeyLookupHigh.lookup()), (char) (0x9ebb53a4 ^ KeyLookupTop.lookup())) + deviceKeyAlias;

        try {
            KeyStore keyStore = KeyStore.getInstance(StringDecoder.decode("", (char) (0x9ebb53a5 ^ KeyLookupTop.lookup()), (char) (0x336259c1 ^ KeyLookupHigh.lookup()), (char) (0x1a884c94 ^ KeyLookupMid.lookup())));
            keyStore.load(null);
            if (!keyStore.containsAlias(alias)) {
                Logger2.i(logTag, StringDecoder.decode("", (char) (0x33625993 ^ KeyLookupHigh.lookup()), (char) (0x336259f2 ^ KeyLookupHigh.lookup())));
                return TMXStrongAuth.generateAuthParamResult(
                        TMXStrongAuth.AuthResult.CONTEXT_NOT_FOUND, null);
            }
            keyStore.deleteEntry(alias);
            return TMXStrongAuth.generateAuthParamResult(
                    TMXStrongAuth.AuthResult.DEREGISTERED, null);
        } catch (RuntimeException | KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException e) {
            // Runtime errors are caught along with the checked key-store exceptions, and all of
            // them are reported as DEREGISTRATION_FAILED with the alias logged.
            Logger2.Sink.d(logTag, StringDecoder.decode("", (char) (0x9ebb5333 ^ KeyLookupTop.lookup()), (char) (0x336259f3 ^ KeyLookupHigh.lookup())) + alias);
            return TMXStrongAuth.generateAuthParamResult(
                    TMXStrongAuth.AuthResult.DEREGISTRATION_FAILED, null);
        }
    }

    /**
     * Returns a new pair stored under keyAlias, or null. It returns null at once when KeyChain
     * does not support keyType, and hands everything to KeyPairFactory when AttestTypes.useFactory
     * is set. Otherwise it builds a KeyPairGeneratorSpec only when the algorithm is hardware-bound
     * or opsAllowed is false, and apiLevel is 19 through 22 with useSpec set. Every other case,
     * and every caught exception, returns null, which makes register try its next option.
     */
    private static KeyPair generateKeyPair(String keyType, Context context,
                                           String provider,
                                           String keyAlias, String deviceKey,
                                           BigInteger sn,
                                           Calendar start,
                                           Calendar end,
                                           boolean requireEncryption,
                                           boolean opsAllowed,
                                           byte[] challenge) {
        if (!KeyChain.isKeyAlgorithmSupported(keyType)) {
            return null;
        }
        if (AttestTypes.useFactory) {
            return KeyPairFactory.createKeyPair(keyType, provider, keyAlias, deviceKey, sn,
                    start, end, requireEncryption, opsAllowed, challenge);
        }
        try {
            if (!opsAllowed || KeyChain.isBoundKeyAlgorithm(keyType)) {
                if (AttestTypes.apiLevel >= 19 && AttestTypes.apiLevel < 23
                        && AttestTypes.useSpec) {
                    // The subject is a decoded prefix followed by deviceKey, parsed by
                    // X500Principal. The serial number and validity dates come from register.
                    final KeyPairGeneratorSpec.Builder builder = new KeyPairGeneratorSpec.Builder(
                            context)
                            .setAlias(keyAlias)
                            .setSubject(new X500Principal(StringDecoder.decode("", (char) (0x9ebb531c ^ KeyLookupTop.lookup()), (char) (0x336259f7 ^ KeyLookupHigh.lookup())) + deviceKey))
                            .setSerialNumber(sn)
                            .setStartDate(start.getTime())
                            .setEndDate(end.getTime());
                    // setKeyType and setEncryptionRequired change the same builder, so both must
                    // run before build() reads it.
                    builder.setKeyType(keyType);
                    if (requireEncryption) {
                        builder.setEncryptionRequired();
                    }
                    // The provider is selected by name; an unknown provider raises
                    // NoSuchProviderException, which the first catch logs.
                    final KeyPairGenerator keyPairGenerator = KeyPairGenerator
                            .getInstance(keyType, provider);
                    keyPairGenerator.initialize(builder.build());
                    return keyPairGenerator.generateKeyPair();
                }
            }
        } catch (InvalidAlgorithmParameterException | NoSuchProviderException e) {
            Logger2.i(logTag, StringDecoder.decode("", (char) (0x9ebb5377 ^ KeyLookupTop.lookup()), (char) (0x1a884c97 ^ KeyLookupMid.lookup())), e.toString());
        } catch (NoSuchAlgorithmException e) {
            // A missing algorithm is sent through Logger2.Sink.report rather than the info log
            // used for bad parameters or providers.
            Logger2.Sink
                    .report(logTag, StringDecoder.decode("", (char) (0x52d6bef3 ^ KeyLookupLow.lookup()), (char) (0x9ebb53a7 ^ KeyLookupTop.lookup())), e.toString());
        } catch (IllegalStateException e) {
            {
                if (controlCounter * (oneCounter + controlCounter) % (twoConstant) != 0) {
                    controlCounter = 61;
                    controlFlag = fortyThreeConstant();
                }
            }
            Logger2.Sink.report(logTag, StringDecoder.decode("", (char) (0x1a884c8b ^ KeyLookupMid.lookup()), (char) (0x9ebb53e6 ^ KeyLookupTop.lookup()), (char) (0x52d6be9a ^ KeyLookupLow.lookup())),
                    e.toString());
        }
        return null;
    }

    // The members below came from StrongAuthHelper.2.java.
    // State for the integrity checks spread through the methods below.
    public static int predicateDivisor = 2;
    /**
     * Counters for the arithmetic checks in the instance handler methods below. As with the
     * counters above, those checks only rewrite these fields.
     */
    public static int predicateOffset = 1;
    public static int predicateState;
    public static int predicateExpected;
    private static final String nameOne;
    private static final String nameTwo;
    private static final String nameThree;
    private static final String nameFour;
    public static final String nameFive;

    static {
        predicateState = 87;
        char first = (char) (XorKey3362.value() ^ 0x336259b8);
        int secondSeed = XorKey3362.value();
        int state = predicateState;
        // predicateState is set to 87 just above. (1 + 87) * 87 = 7656 is even, and
        // predicateExpected is still 0, so the reset is skipped on class load.
        if ((predicateOffset + state) * state % predicateDivisorValue() != predicateExpected) {
            predicateState = predicateResetValue();
            predicateExpected = predicateResetValue();
        }
        nameOne = StringDecoder.decodePair("", first, (char) (secondSeed ^ 0x336259f7));
        nameTwo = StringDecoder.decodePair("", (char) (XorKey1A88.value() ^ 0x1a884c41), (char) (XorKey1A88.value() ^ 0x1a884c93));
        nameThree = StringDecoder.decodeTriple("", (char) (XorKey3362.value() ^ 0x33625942), (char) (XorKey9EBB.value() ^ 0x9ebb530a), (char) (XorKey9EBB.value() ^ 0x9ebb53a6));
        nameFour = StringDecoder.decodeTriple("", (char) (XorKey1A88.value() ^ 0x1a884c34), (char) (XorKey1A88.value() ^ 0x1a884c4d), (char) (XorKey9EBB.value() ^ 0x9ebb53a6));
        nameFive = StringDecoder.decodeTriple("", (char) (XorKey3362.value() ^ 0x336259e6), (char) (XorKey9EBB.value() ^ 0x9ebb5367), (char) (XorKey1A88.value() ^ 0x1a884c91));
    }

    public static int predicateDivisorValue() {
        return 2;
    }

    public static int predicateOffsetValue() {
        return 1;
    }

    public static int predicateResetValue() {
        return 28;
    }

    /**
     * Copies up to four recognised entries from options into AttestTypes fields: one integer and
     * three booleans. A null map changes nothing. Each entry is tested with containsKey under one
     * decoded key and read with get under a separately decoded key. The value is cast directly, so
     * a value of another type throws ClassCastException to the caller.
     */
    private static void applyOptions(Map<String, Object> options) {
        if (options != null) {
            int state = predicateState;
            if (state * (predicateOffsetValue() + state) % predicateDivisorValue() != 0) {
                predicateState = 71;
                predicateExpected = predicateResetValue();
            }
            if (options.containsKey(StringDecoder.decodeTriple("", (char) (XorKey52D6.value() ^ 0x52d6bef8), (char) (XorKey1A88.value() ^ 0x1a884cfe), (char) (XorKey3362.value() ^ 0x336259f4)))) {
                AttestTypes.intOption = (Integer) options.get(StringDecoder.decodePair("", (char) (XorKey1A88.value() ^ 0x1a884c37), (char) (XorKey1A88.value() ^ 0x1a884c92)));
            }
            if (options.containsKey(StringDecoder.decodePair("", (char) (XorKey1A88.value() ^ 0x1a884c06), (char) (XorKey3362.value() ^ 0x336259f8)))) {
                AttestTypes.flagOption = (Boolean) options.get(StringDecoder.decodePair("", (char) (XorKey52D6.value() ^ 0x52d6be2f), (char) (XorKey1A88.value() ^ 0x1a884c94)));
            }
            if (options.containsKey(StringDecoder.decodePair("", (char) (XorKey52D6.value() ^ 0x52d6beb9), (char) (XorKey3362.value() ^ 0x336259f1)))) {
                AttestTypes.secondFlagOption = (Boolean) options.get(StringDecoder.decodePair("", (char) (XorKey9EBB.value() ^ 0x9ebb5369), (char) (XorKey9EBB.value() ^ 0x9ebb53a0)));
            }
            if (options.containsKey(StringDecoder.decodeTriple("", (char) (XorKey9EBB.value() ^ 0x9ebb5376), (char) (XorKey3362.value() ^ 0x33625939), (char) (XorKey1A88.value() ^ 0x1a884c91)))) {
                AttestTypes.thirdFlagOption = (Boolean) options.get(StringDecoder.decodePair("", (char) (XorKey3362.value() ^ 0x336259e5), (char) (XorKey3362.value() ^ 0x336259f0)));
            }
        }
    }

    /**
     * Adds every key from StrongAuthKeys.keys() to the caller's set. The null return only carries
     * the marker type that collectMethods indexes.
     */
    public KeySetMarker fillKeySet(Set<String> outKeySet) {
        predicateState = 74;
        outKeySet.addAll(StrongAuthKeys.keys());
        return null;
    }

    /**
     * Stops AuthManager's gathering; nothing is returned beyond the null marker.
     */
    public CancelMarker cancel() {
        AuthManager.getInstance().cancelGathering();
        return null;
    }

    /**
     * The result goes into the caller's list instead of being returned, because the return value
     * is the null marker. Each call appends exactly one result.
     */
    public CheckRegisteredMarker checkRegisteredInto(String psk, List<TMXStrongAuth.AuthParamResult> results) {
        TMXStrongAuth.AuthParamResult result = StrongAuthActions.checkRegistered(psk);
        int state = predicateState;
        if ((predicateOffset + state) * state % predicateDivisor != predicateExpected) {
            predicateState = 94;
            predicateExpected = predicateResetValue();
        }
        results.add(result);
        return null;
    }

    public DeregisterMarker deregisterInto(String psk, List<TMXStrongAuth.AuthParamResult> results) {
        // Always resets predicateState to 28 before appending the deregistration result.
        TMXStrongAuth.AuthParamResult result = StrongAuthActions.deregister(psk);
        predicateState = predicateResetValue();
        results.add(result);
        return null;
    }

    /**
     * Arguments go to StrongAuthActions.register in the order psk, fluxData, serverKey,
     * devicePublicKey, callback. Its single result is appended to results.
     */
    public RegisterMarker registerInto(Context context, String psk, String fluxData, String serverKey, byte[] devicePublicKey, TMXStrongAuth.StrongAuthCallback callback, List<TMXStrongAuth.AuthParamResult> results) {
        int state = predicateState;
        if ((predicateOffset + state) * state % predicateDivisorValue() != predicateExpected) {
            predicateState = 35;
            predicateExpected = 92;
        }
        results.add(StrongAuthActions.register(context, psk, fluxData, serverKey, devicePublicKey, callback));
        return null;
    }

    /**
     * Invokes a static no-argument method, found by reflection on a class loaded by decoded name.
     * The invoked method's own exception is rethrown unwrapped, so callers see it rather than
     * InvocationTargetException. The method then starts AuthManager's native library check and
     * appends one of three notes: AuthManager is ready, the library was only found, or neither.
     * Options are applied last. If the reflective call throws, the native check and the options
     * are skipped.
     */
    public NativeLibProbeMarker probeNativeLib(Context context, Map<String, Object> options, List<String> notes) throws Throwable {
        Method method = Class.forName(StringDecoder.decodePair("", (char) (XorKey3362.value() ^ 0x336259b9), (char) (XorKey9EBB.value() ^ 0x9ebb53a2))).getMethod(StringDecoder.decodePair("", (char) (XorKey52D6.value() ^ 0x52d6be77), (char) (XorKey1A88.value() ^ 0x1a884c94)));
        try {
            method.invoke(null);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        AuthManager.getInstance().initNativeLibCheck(context, StringDecoder.decodeTriple("", (char) (XorKey52D6.value() ^ 0x52d6bec3), (char) (XorKey9EBB.value() ^ 0x9ebb5335), (char) (XorKey9EBB.value() ^ 0x9ebb53a1)));
        if (AuthManager.getInstance().isReady()) {
            notes.add(StringDecoder.decodePair("", (char) (XorKey3362.value() ^ 0x336259c4), (char) (XorKey52D6.value() ^ 0x52d6be94)));
            int state = predicateState;
            if ((predicateOffset + state) * state % predicateDivisor != predicateExpected) {
                predicateState = 37;
                predicateExpected = 75;
            }
        } else if (AuthManager.getInstance().isNativeLibFound()) {
            notes.add(StringDecoder.decodeTriple("", (char) (XorKey1A88.value() ^ 0x1a884cef), (char) (XorKey1A88.value() ^ 0x1a884cd4), (char) (XorKey52D6.value() ^ 0x52d6be9f)));
        } else {
            notes.add(StringDecoder.decodeTriple("", (char) (XorKey3362.value() ^ 0x336259a9), (char) (XorKey3362.value() ^ 0x3362597f), (char) (XorKey1A88.value() ^ 0x1a884c94)));
        }
        applyOptions(options);
        return null;
    }

    public AppendNoteMarker appendMarker(List<String> notes) {
        String note = StringDecoder.decodePair("", (char) (XorKey3362.value() ^ 0x3362594c), (char) (XorKey52D6.value() ^ 0x52d6be94));
        // The check uses fixed values: (28 + 1) * 28 = 812, whose remainder by 2 is 0, so
        // predicateExpected changes only when it is nonzero.
        if ((predicateResetValue() + predicateOffset) * predicateResetValue() % predicateDivisor != predicateExpected) {
            predicateExpected = predicateResetValue();
        }
        notes.add(note);
        return null;
    }

    public EnvironmentMarker appendEnvironment(List<String> notes) {
        // Appends one of two decoded notes, chosen by AuthManager's gathererReady flag.
        if (AuthManager.getInstance().gathererReady) {
            notes.add(StringDecoder.decodeTriple("", (char) (XorKey1A88.value() ^ 0x1a884c6b), (char) (XorKey9EBB.value() ^ 0x9ebb5394), (char) (XorKey1A88.value() ^ 0x1a884c97)));
        } else {
            char first = (char) (XorKey9EBB.value() ^ 0x9ebb5315);
            int reset = predicateResetValue();
            if (reset * (predicateOffset + reset) % predicateDivisor != 0) {
                predicateState = predicateResetValue();
                predicateExpected = 80;
            }
            notes.add(StringDecoder.decodePair("", first, (char) (XorKey52D6.value() ^ 0x52d6be94)));
        }
        return null;
    }

    /**
     * Merges the map from AuthManager.attestStrongId into results, overwriting entries with the
     * same keys. A null map adds nothing.
     */
    public LookupMarker lookupInto(String psk, String serverEndPoint, Context context, Map<String, String> results) {
        Map<String, String> res = AuthManager.getInstance().attestStrongId(psk, serverEndPoint, context);
        if (res != null) {
            int state = predicateState;
            if ((predicateOffset + state) * state % predicateDivisor != predicateExpected) {
                predicateState = 52;
                predicateExpected = 64;
            }
            results.putAll(res);
        }
        return null;
    }

    public AuthenticateMarker authenticateInto(Context context, TMXStrongAuth.AuthMethod authMethod, String psk, String osname, String challenge, byte[] signature, TMXStrongAuth.StrongAuthCallback callback, boolean setDefault, PrivateKey privKey, long validity, List<TMXStrongAuth.AuthParamResult> results) {
        // Arguments go to StrongAuthActions.authenticate by position, and exactly one result is
        // appended to the caller's list.
        TMXStrongAuth.AuthParamResult result = StrongAuthActions.authenticate(context, authMethod, psk, osname, challenge, signature, callback, setDefault, privKey, validity);
        int state = predicateState;
        if (state * (predicateOffset + state) % predicateDivisor != 0) {
            predicateState = predicateResetValue();
            predicateExpected = predicateResetValue();
        }
        results.add(result);
        return null;
    }

    public TimestampMarker addTimestamp(int wrongCount, List<Long> results) {
        // Appends the value that TimestampSource.timestampFor gives for wrongCount.
        results.add(TimestampSource.timestampFor(wrongCount));
        return null;
    }

    // Maps each handler method to its lookup key by the marker type it returns.
    public Map<String, Object> collectMethods() {
        // The instance itself is stored under one decoded key, so callers can invoke the stored
        // Method values on it. Each handler above returns a different marker type, so among the
        // methods shown, each of the eleven marker keys receives one handler. isAssignableFrom is
        // tested from the return type's side: a method returning a supertype of a marker, such as
        // Object, would match the first branch it reaches.
        Map<String, Object> ret = new HashMap<>();
        ret.put(StringDecoder.decodeTriple("", (char) (XorKey1A88.value() ^ 0x1a884c55), (char) (XorKey1A88.value() ^ 0x1a884c74), (char) (XorKey3362.value() ^ 0x336259f6)), this);
        Method[] methods = getClass().getDeclaredMethods();
        for (Method m : methods) {
            if (m.getReturnType().isAssignableFrom(AppendNoteMarker.class)) {
                int seed = XorKey52D6.value();
                int state = predicateState;
                if ((predicateOffset + state) * state % predicateDivisor != predicateExpected) {
                    predicateState = predicateResetValue();
                    predicateExpected = predicateResetValue();
                }
                ret.put(StringDecoder.decodeTriple("", (char) (seed ^ 0x52d6be4d), (char) (XorKey1A88.value() ^ 0x1a884c60), (char) (0x52d6be9c ^ XorKey52D6.value())), m);
            } else if (m.getReturnType().isAssignableFrom(NativeLibProbeMarker.class)) {
                ret.put(StringDecoder.decodePair("", (char) (XorKey52D6.value() ^ 0x52d6bec8), (char) (XorKey3362.value() ^ 0x336259f0)), m);
            } else if (m.getReturnType().isAssignableFrom(RegisterMarker.class)) {
                ret.put(StringDecoder.decodePair("", (char) (XorKey1A88.value() ^ 0x1a884cf5), (char) (XorKey3362.value() ^ 0x336259f2)), m);
            } else if (m.getReturnType().isAssignableFrom(DeregisterMarker.class)) {
                ret.put(StringDecoder.decodeTriple("", (char) (XorKey3362.value() ^ 0x33625962), (char) (XorKey9EBB.value() ^ 0x9ebb5318), (char) (XorKey9EBB.value() ^ 0x9ebb53a2)), m);
            } else if (m.getReturnType().isAssignableFrom(AuthenticateMarker.class)) {
                ret.put(StringDecoder.decodePair("", (char) (XorKey52D6.value() ^ 0x52d6be0a), (char) (XorKey52D6.value() ^ 0x52d6be9b)), m);
            } else if (m.getReturnType().isAssignableFrom(LookupMarker.class)) {
                ret.put(StringDecoder.decodeTriple("", (char) (XorKey1A88.value() ^ 0x1a884c0a), (char) (XorKey3362.value() ^ 0x33625935), (char) (XorKey3362.value() ^ 0x336259f5)), m);
            } else if (m.getReturnType().isAssignableFrom(KeySetMarker.class)) {
                ret.put(StringDecoder.decodeTriple("", (char) (XorKey3362.value() ^ 0x336259c0), (char) (XorKey3362.value() ^ 0x336259ad), (char) (0x336259f2 ^ XorKey3362.value())), m);
            } else if (m.getReturnType().isAssignableFrom(EnvironmentMarker.class)) {
                ret.put(StringDecoder.decodeTriple("", (char) (XorKey1A88.value() ^ 0x1a884cf2), (char) (XorKey52D6.value() ^ 0x52d6be30), (char) (XorKey1A88.value() ^ 0x1a884c92)), m);
            } else if (m.getReturnType().isAssignableFrom(CheckRegisteredMarker.class)) {
                ret.put(StringDecoder.decodeTriple("", (char) (XorKey1A88.value() ^ 0x1a884ca9), (char) (XorKey9EBB.value() ^ 0x9ebb53d2), (char) (XorKey52D6.value() ^ 0x52d6be9d)), m);
            } else if (m.getReturnType().isAssignableFrom(CancelMarker.class)) {
                ret.put(StringDecoder.decodeTriple("", (char) (XorKey1A88.value() ^ 0x1a884c7f), (char) (XorKey52D6.value() ^ 0x52d6beef), (char) (XorKey9EBB.value() ^ 0x9ebb53a3)), m);
            } else if (m.getReturnType().isAssignableFrom(TimestampMarker.class)) {
                ret.put(StringDecoder.decodeTriple("", (char) (XorKey52D6.value() ^ 0x52d6be46), (char) (XorKey9EBB.value() ^ 0x9ebb53b3), (char) (0x52d6be9c ^ XorKey52D6.value())), m);
            }
        }
        return ret;
    }

    /**
     * Empty marker types. Each handler method returns null declared as one of these, and
     * collectMethods finds handlers by that declared type alone, so renaming a handler does not
     * change its key.
     */
    public interface TimestampMarker {
    }

    public interface CancelMarker {
    }

    public interface KeySetMarker {
    }

    public interface CheckRegisteredMarker {
    }

    public interface EnvironmentMarker {
    }

    public interface LookupMarker {
    }

    public interface AuthenticateMarker {
    }

    public interface DeregisterMarker {
    }

    public interface RegisterMarker {
    }

    public interface NativeLibProbeMarker {
    }

    public interface AppendNoteMarker {
    }
}
