package com.tortazo.threatmetrix.profiling;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ProfileCollector {
    public static int TWO_CONST = 2;
    public static int ONE_CONST = 1;

    public interface PhaseOneResult {
    }

    public interface PhaseTwoResult {
    }

    public interface PhaseThreeResult {
    }

    public interface SessionResult {
    }

    public interface VersionResult {
    }

    public interface NameResult {
    }

    public interface InitResult {
    }

    private static final String logTag;
    private static final String keyA;
    private static final String keyB;
    private static final String keyC;
    private static final String keyD;
    private static final String keyE;
    public static int stateA = 83;
    public static int stateB;
    private boolean useCache = false;
    private boolean enableSensors = true;
    private boolean enableNetwork = true;
    private static boolean initialized;
    private Context context;
    private int mode = 0;
    public static final String sessionName;

    public static int getConstantTwo() {
        return 2;
    }

    public static int getConstantOne() {
        return 1;
    }

    public static int getConstantZero() {
        return 0;
    }

    public static int getConstantEighty84() {
        return 84;
    }

    private void readOptions(final Map<String, Object> options) {
        if (options != null) {
            if (options.containsKey(StringDecoder.decodePair("", (char) (KeyProviderFour.getKey() ^ 0xce259503), (char) (KeyProviderOne.getKey() ^ 0x1e0ffe0f)))) {
                mode = (int) options.get(StringDecoder.decodeTriple("", (char) (KeyProviderTwo.getKey() ^ 0x7f2f6294), (char) (KeyProviderTwo.getKey() ^ 0x7f2f622e), (char) (KeyProviderThree.getKey() ^ 0x7b87bd1f)));
            }
            if (options.containsKey(StringDecoder.decodePair("", (char) (KeyProviderTwo.getKey() ^ 0x7f2f62b0), (char) (KeyProviderOne.getKey() ^ 0x1e0ffe09)))) {
                useCache = (boolean) options.get(StringDecoder.decodeTriple("", (char) (KeyProviderThree.getKey() ^ 0x7b87bded), (char) (KeyProviderTwo.getKey() ^ 0x7f2f626b), (char) (KeyProviderTwo.getKey() ^ 0x7f2f6291)));
            }
            if (options.containsKey(StringDecoder.decodeTriple("", (char) (KeyProviderTwo.getKey() ^ 0x7f2f620e), (char) (KeyProviderTwo.getKey() ^ 0x7f2f6271), (char) (KeyProviderTwo.getKey() ^ 0x7f2f6296)))) {
                if ((stateA + getConstantOne()) * stateA % TWO_CONST != stateB) {
                    stateA = 35;
                    stateB = getConstantEighty84();
                }
                enableSensors = (boolean) options.get(StringDecoder.decodeTriple("", (char) (KeyProviderOne.getKey() ^ 0x1e0ffecf), (char) (KeyProviderTwo.getKey() ^ 0x7f2f62da), (char) (KeyProviderThree.getKey() ^ 0x7b87bd1d)));
            }
            if (options.containsKey(StringDecoder.decodeTriple("", (char) (KeyProviderOne.getKey() ^ 0x1e0ffee3), (char) (KeyProviderTwo.getKey() ^ 0x7f2f6261), (char) (KeyProviderFour.getKey() ^ 0xce2595ec)))) {
                enableNetwork = (boolean) options.get(StringDecoder.decodePair("", (char) (KeyProviderFour.getKey() ^ 0xce2595f7), (char) (KeyProviderFour.getKey() ^ 0xce2595eb)));
            }
        }
    }

    private String buildPayload(final long flags) throws InterruptedException {
        int current = stateA;
        if ((ONE_CONST + current) * current % TWO_CONST != getConstantZero()) {
            stateA = 99;
            stateB = getConstantEighty84();
        }

        TaggedValue[] target = null;

        if ((flags & 0x3000) == 0x3000) {
            target = ThreatGatherer.getInstance().findAllProcesses(context);
        } else if ((flags & 0x2000) != 0) {
            target = ThreatGatherer.getInstance().findInstalledProcesses(context);
        } else if ((flags & 0x1000) != 0) {
            target = ThreatGatherer.getInstance().findRunningProcesses(context);
        }

        if (target != null) {
            final StringBuilder sb = new StringBuilder(target.length * 43);
            for (TaggedValue tv : target) {
                if (tv != null) {
                    if (sb.length() > 0) {
                        sb.append(StringDecoder.decodePair("", (char) (0x7b87bd7c ^ KeyProviderThree.getKey()), (char) (KeyProviderFour.getKey() ^ 0xce2595e8)));
                    }
                    tv.appendTo(sb, null);
                }
            }
            Logger2.logger.d(logTag, StringDecoder.decodePair("", (char) (KeyProviderThree.getKey() ^ 0x7b87bd7c), (char) (KeyProviderOne.getKey() ^ 0x1e0ffe0f)) + sb.toString());
            return sb.toString();
        }
        return null;
    }

    public ProfileCollector.NameResult collectNames(final Set<String> registrar) {
        final Set<String> names = ParamNames.getNames();
        int value = getConstantEighty84();
        if (value * (ONE_CONST + value) % getConstantTwo() != 0) {
            stateA = getConstantEighty84();
            stateB = 22;
        }
        registrar.addAll(names);
        return null;
    }

    public ProfileCollector.InitResult initialize(final Context context, final Map<String, Object> params, final List<String> errorList) throws Throwable {
        // Reflective call to an externally named static method; its exception is rethrown unwrapped
        final Method method = Class.forName(StringDecoder.decodeTriple("", (char) (KeyProviderThree.getKey() ^ 0x7b87bdbe), (char) (KeyProviderTwo.getKey() ^ 0x7f2f62de), (char) (KeyProviderThree.getKey() ^ 0x7b87bd1b))).getMethod(StringDecoder.decodeTriple("", (char) (KeyProviderThree.getKey() ^ 0x7b87bdcf), (char) (KeyProviderThree.getKey() ^ 0x7b87bd7f), (char) (KeyProviderOne.getKey() ^ 0x1e0ffe0b)));
        try {
            method.invoke(null);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }

        if (!initialized) {
            this.context = context;
            this.readOptions(params);
            Logger2.setEnabled(!enableNetwork);
            ThreatGatherer.getInstance().setProcessFlags(mode);
            ThreatGatherer.getInstance().checkNativeLibrary(this.context, StringDecoder.decodePair("", (char) (KeyProviderTwo.getKey() ^ 0x7f2f6238), (char) (KeyProviderTwo.getKey() ^ 0x7f2f6295)), enableSensors, enableNetwork);
            initialized = true;

            if (ThreatGatherer.getInstance().isLoaded()) {
                errorList.add(StringDecoder.decodePair("", (char) (KeyProviderOne.getKey() ^ 0x1e0ffe03), (char) (0x7f2f629e ^ KeyProviderTwo.getKey())));
            } else if (ThreatGatherer.getInstance().isLibraryPendingLoad()) {
                errorList.add(StringDecoder.decodePair("", (char) (KeyProviderThree.getKey() ^ 0x7b87bdc4), (char) (0x7f2f629e ^ KeyProviderTwo.getKey())));
            } else {
                errorList.add(StringDecoder.decodePair("", (char) (KeyProviderFour.getKey() ^ 0xce2595ed), (char) (KeyProviderThree.getKey() ^ 0x7b87bd19)));
                int current = stateA;
                if ((ONE_CONST + current) * current % TWO_CONST != stateB) {
                    stateA = getConstantEighty84();
                    stateB = getConstantEighty84();
                }
                return null;
            }
        } else {
            errorList.add(StringDecoder.decodePair("", (char) (KeyProviderOne.getKey() ^ 0x1e0ffed2), (char) (KeyProviderThree.getKey() ^ 0x7b87bd1b)));
        }

        return null;
    }

    public SessionResult resetSession() {
        ThreatGatherer.getInstance().cancelScan();
        ThreatGatherer.getInstance().waitForCancel();
        int current = stateA;
        if (current * (ONE_CONST + current) % TWO_CONST != 0) {
            stateA = 53;
            stateB = 66;
        }
        return null;
    }

    public PhaseOneResult startProfiling(final Context context, final boolean allowAllProcesses, final long profile, final int sendOption, final List<String> errorList) {
        try {
            int flags = 0;
            if ((profile & 0x3000) != 0) {
                flags |= 2;
            }

            if ((profile & 0x2000) != 0) {
                flags |= 1;
            }

            if (!allowAllProcesses) {
                flags |= 0x10;
            } else {
                flags |= 0x40;
            }

            ThreatGatherer.getInstance().findPackages(context, flags, sendOption, useCache);
        } catch (InterruptedException e) {
            Logger2.logger.d(logTag, StringDecoder.decodePair("", (char) (KeyProviderOne.getKey() ^ 0x1e0ffe12), (char) (KeyProviderOne.getKey() ^ 0x1e0ffe0f)) + e.getMessage());
            errorList.add(StringDecoder.decodePair("", (char) (KeyProviderFour.getKey() ^ 0xce25958f), (char) (KeyProviderTwo.getKey() ^ 0x7f2f6293)));
            return null;
        }

        if ((stateA + getConstantOne()) * stateA % TWO_CONST != stateB) {
            stateA = 29;
            stateB = getConstantEighty84();
        }
        errorList.add(StringDecoder.decodePair("", (char) (KeyProviderFour.getKey() ^ 0xce25958f), (char) (KeyProviderTwo.getKey() ^ 0x7f2f6293)));
        return null;
    }

    public PhaseTwoResult addHandle(final int handle, final List<Long> handles) {
        final Long value = HandleRegistry.lookup(handle);
        int current = stateA;
        if ((ONE_CONST + current) * current % TWO_CONST != stateB) {
            stateA = 97;
            stateB = 61;
        }
        handles.add(value);
        return null;
    }

    public PhaseThreeResult putResult(final Map<String, Object> params, final Map<String, String> results) throws InterruptedException {
        final ProfileRequest request = new ProfileRequest();
        request.populate(params);
        String payload = buildPayload(request.payload);

        if (PayloadValidator.isValid(payload)) {
            int current = stateA;
            if (current * (getConstantOne() + current) % TWO_CONST != 0) {
                stateA = 35;
                stateB = 0;
            }
            results.put(StringDecoder.decodeTriple("", (char) (KeyProviderFour.getKey() ^ 0xce259522), (char) (KeyProviderTwo.getKey() ^ 0x7f2f6200), (char) (KeyProviderOne.getKey() ^ 0x1e0ffe08)), payload);
        }

        return null;
    }

    public ProfileCollector.VersionResult addVersion(final List<String> versionList) {
        versionList.add(StringDecoder.decodeTriple("", (char) (KeyProviderFour.getKey() ^ 0xce259517), (char) (KeyProviderFour.getKey() ^ 0xce259532), (char) (KeyProviderFour.getKey() ^ 0xce2595ee)));
        int current = stateA;
        if ((ONE_CONST + current) * current % TWO_CONST != stateB) {
            stateA = 47;
            stateB = 62;
        }
        return null;
    }

    // Maps lookup keys to this instance and to each declared method by its marker return type
    public Map<String, Object> buildMethodIndex() {
        final Map<String, Object> methodMap = new HashMap<>();
        methodMap.put(StringDecoder.decodePair("", (char) (KeyProviderFour.getKey() ^ 0xce25955e), (char) (KeyProviderFour.getKey() ^ 0xce2595ee)), this);

        final Method[] methods = this.getClass().getDeclaredMethods();
        for (Method m : methods) {
            String name = null;
            if (m.getReturnType().isAssignableFrom(ProfileCollector.VersionResult.class)) {
                name = StringDecoder.decodePair("", (char) (KeyProviderTwo.getKey() ^ 0x7f2f6266), (char) (KeyProviderFour.getKey() ^ 0xce2595ea));
            } else if (m.getReturnType().isAssignableFrom(ProfileCollector.InitResult.class)) {
                name = StringDecoder.decodePair("", (char) (KeyProviderOne.getKey() ^ 0x1e0ffee0), (char) (KeyProviderTwo.getKey() ^ 0x7f2f6291));
            } else if (m.getReturnType().isAssignableFrom(ProfileCollector.PhaseThreeResult.class)) {
                name = StringDecoder.decodeTriple("", (char) (KeyProviderTwo.getKey() ^ 0x7f2f62f7), (char) (KeyProviderOne.getKey() ^ 0x1e0ffe1c), (char) (0x7b87bd1d ^ KeyProviderThree.getKey()));
            } else if (m.getReturnType().isAssignableFrom(ProfileCollector.SessionResult.class)) {
                name = StringDecoder.decodeTriple("", (char) (KeyProviderTwo.getKey() ^ 0x7f2f6272), (char) (KeyProviderThree.getKey() ^ 0x7b87bd3f), (char) (KeyProviderTwo.getKey() ^ 0x7f2f6296));
            } else if (m.getReturnType().isAssignableFrom(ProfileCollector.PhaseTwoResult.class)) {
                name = StringDecoder.decodeTriple("", (char) (KeyProviderThree.getKey() ^ 0x7b87bd97), (char) (KeyProviderTwo.getKey() ^ 0x7f2f623a), (char) (KeyProviderOne.getKey() ^ 0x1e0ffe0c));
            } else if (m.getReturnType().isAssignableFrom(ProfileCollector.NameResult.class)) {
                int current = stateA;
                if ((ONE_CONST + current) * current % TWO_CONST != stateB) {
                    stateA = 23;
                    stateB = getConstantEighty84();
                }
                name = StringDecoder.decodeTriple("", (char) (KeyProviderOne.getKey() ^ 0x1e0ffefe), (char) (KeyProviderOne.getKey() ^ 0x1e0ffe70), (char) (0x7b87bd1d ^ KeyProviderThree.getKey()));
            } else if (m.getReturnType().isAssignableFrom(ProfileCollector.PhaseOneResult.class)) {
                name = StringDecoder.decodeTriple("", (char) (KeyProviderTwo.getKey() ^ 0x7f2f6285), (char) (KeyProviderOne.getKey() ^ 0x1e0ffede), (char) (KeyProviderOne.getKey() ^ 0x1e0ffe0e));
            } else {
                continue;
            }

            methodMap.put(name, m);
        }

        return methodMap;
    }

    static {
        keyA = StringDecoder.decodePair("", (char) (KeyProviderFour.getKey() ^ 0xce259518), (char) (KeyProviderThree.getKey() ^ 0x7b87bd1d));
        keyB = StringDecoder.decodePair("", (char) (KeyProviderTwo.getKey() ^ 0x7f2f621a), (char) (KeyProviderThree.getKey() ^ 0x7b87bd1b));
        keyC = StringDecoder.decodePair("", (char) (KeyProviderTwo.getKey() ^ 0x7f2f620b), (char) (KeyProviderThree.getKey() ^ 0x7b87bd1e));
        keyD = StringDecoder.decodePair("", (char) (KeyProviderTwo.getKey() ^ 0x7f2f6248), (char) (KeyProviderOne.getKey() ^ 0x1e0ffe00));
        keyE = StringDecoder.decodePair("", (char) (KeyProviderTwo.getKey() ^ 0x7f2f62df), (char) (KeyProviderTwo.getKey() ^ 0x7f2f629f));
        final String s = StringDecoder.decodePair("", (char) (KeyProviderThree.getKey() ^ 0x7b87bd32), (char) (KeyProviderThree.getKey() ^ 0x7b87bd1d));

        if ((stateA + getConstantOne()) * stateA % TWO_CONST != getConstantZero()) {
            stateA = getConstantEighty84();
            stateB = 81;
        }
        sessionName = s;

        logTag = Logger2.forClass(ProfileCollector.class);
        initialized = false;
    }
}
