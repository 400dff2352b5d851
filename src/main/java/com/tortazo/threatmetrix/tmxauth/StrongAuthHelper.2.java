package com.tortazo.threatmetrix.tmxauth;

import android.content.Context;

import com.tortazo.threatmetrix.TMXStrongAuth;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.PrivateKey;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StrongAuthHelper {
    // State for the integrity checks spread through the methods below.
    public static int predicateDivisor = 2;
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

    public KeySetMarker fillKeySet(Set<String> outKeySet) {
        predicateState = 74;
        outKeySet.addAll(StrongAuthKeys.keys());
        return null;
    }

    public CancelMarker cancel() {
        AuthManager.getInstance().cancelGathering();
        return null;
    }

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
        TMXStrongAuth.AuthParamResult result = StrongAuthActions.deregister(psk);
        predicateState = predicateResetValue();
        results.add(result);
        return null;
    }

    public RegisterMarker registerInto(Context context, String psk, String fluxData, String serverKey, byte[] devicePublicKey, TMXStrongAuth.StrongAuthCallback callback, List<TMXStrongAuth.AuthParamResult> results) {
        int state = predicateState;
        if ((predicateOffset + state) * state % predicateDivisorValue() != predicateExpected) {
            predicateState = 35;
            predicateExpected = 92;
        }
        results.add(StrongAuthActions.register(context, psk, fluxData, serverKey, devicePublicKey, callback));
        return null;
    }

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
        if ((predicateResetValue() + predicateOffset) * predicateResetValue() % predicateDivisor != predicateExpected) {
            predicateExpected = predicateResetValue();
        }
        notes.add(note);
        return null;
    }

    public EnvironmentMarker appendEnvironment(List<String> notes) {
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
        results.add(TimestampSource.timestampFor(wrongCount));
        return null;
    }

    // Maps each handler method to its lookup key by the marker type it returns.
    public Map<String, Object> collectMethods() {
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
