/*
 * Compiles definition entries into integer ids held in lookup maps, regex lists and byte tries,
 * then tests an APK or an installed package against them by setting the bit of each matching id in
 * an IndexBitSet. createCheck passes each entry to parsePropertyPair, which validates it by
 * property kind and takes ids from the single counter nextIndex, so ids from different tables
 * never collide. finalizePropertyPairs must run once after all entries are added: it builds the
 * string matchers and moves pending file rules into indexedValues, and parsePropertyPair refuses
 * entries after that. The scan and match methods then check dex strings, the resources.arsc string
 * pool, signing hashes, manifest digests and the installed app label, each reporting whether any
 * bit was set.
 */
package apk.submit;

import app.logging.Logger2;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.SparseArray;

import apk.archive.ApkEntry;
import apk.archive.ApkFile;
import apk.info.ByteKey;
import apk.info.FileUtils;
import apk.info.ResourceTypes;
import app.classifier.ClassifierException;
import app.definitions.PackageProperty;
import app.definitions.PatternUtil;
import app.definitions.PropertyOperator;
import app.records2.Envelope2;
import app.records2.Node;
import app.records2.Record2;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;
import java.util.zip.ZipException;

public final class PackageMatcher implements CheckFactory {
    /**
     * Pairs a compiled pattern with the id whose bit is set when that pattern matches the whole
     * text.
     */
    static final class RegexEntry {
        final Pattern pattern;
        final int id;
        public RegexEntry(Pattern compiledPattern, int matchId) {
            this.pattern = compiledPattern;
            this.id = matchId;
        }
    }
    /**
     * Shared by every intern method and by the HAS_FILE branch, so an id names one condition in
     * one table; for example, a first package name gets 0 and a permission added next gets 1.
     */
    int nextIndex = 0;
    /**
     * Exact-value tables map a key (label string, ByteKey, icon CRC value, OperatorKey or
     * VersionName) to its id; matchKey and collectIntMatches read them at scan time.
     */
    final Map packageNames = new HashMap();
    private final Map applicationNames = new HashMap();
    private final Map signatureSha256s = new HashMap();
    private final Map certPubKeySha256s = new HashMap();
    private final Map manifestSha1s = new HashMap();
    final Map permissions = new HashMap();
    final Map iconCrcs = new HashMap();
    final Map iconManifestSha1s = new HashMap();
    final Map iconManifestSha2s = new HashMap();
    /**
     * Set only by finalizePropertyPairs; once it is true, parsePropertyPair throws
     * IllegalStateException.
     */
    private boolean finalized = false;
    /**
     * Holds HAS_FILE rules keyed by FileRule until finalizePropertyPairs moves them into
     * indexedValues keyed by id and sets this map to null.
     */
    private Map pendingFiles = new HashMap();
    SparseArray indexedValues = null;
    /**
     * Collects both FULL_STRING and PREFIX_STRING values for dex scanning; finalizePropertyPairs
     * builds fullStringMatcher from it and then drops the trie.
     */
    private ByteTrie fullStringTrie = new ByteTrie();
    private ByteTrieMatcher fullStringMatcher = null;
    /**
     * Same pairing as above for RES_FULL_STRING and RES_PREFIX_STRING, used by scanResources.
     */
    private ByteTrie resFullStringTrie = new ByteTrie();
    private ByteTrieMatcher resFullStringMatcher = null;
    /**
     * Regex id maps are keyed by the generated regex source, so two labels producing the same
     * regex share one id; the matching lists hold the compiled entries.
     */
    private final Map packageRegexIds = new HashMap();
    final List packageRegexes = new ArrayList();
    private final Map applicationRegexIds = new HashMap();
    private final List applicationRegexes = new ArrayList();
    private final Map versionRegexIds = new HashMap();
    final List versionRegexes = new ArrayList();
    /**
     * Keyed by OperatorKey (operator plus integer); collectIntMatches evaluates every entry
     * against the actual value.
     */
    final Map versionCodes = new HashMap();
    /**
     * Keyed by VersionName objects built in the VERSION_NAME branch.
     */
    final Map versionRanges = new HashMap();
    final Map activityCounts = new HashMap();
    final Map receiverCounts = new HashMap();
    final Map serviceCounts = new HashMap();

    /**
     * Any operator that toOperator accepts is allowed here, unlike the string kinds. For example,
     * a count of 5 with the GREATER_THAN code becomes OperatorKey(GREATER_THAN, 5), and a later
     * pair with the same operator and count is looked up under that key by internId.
     */
    private int encodeIntPair(Envelope2 pair, PackageProperty property, Map destination) throws ClassifierException {
        if (!pair.hasCount()) {
            throw new ClassifierException("Package property pair " + property + " missing int32 value", 2);
        }
        PropertyOperator operator = toOperator(pair.getPriority());
        OperatorKey condition = new OperatorKey(operator, pair.getCount());
        return internId(destination, condition);
    }

    /**
     * When PatternUtil.toRegex gives null, the label is kept as an exact key; otherwise the
     * generated regex is compiled and interned by its source text, and the unit name only feeds
     * the error message.
     */
    private int encodeStringPair(Envelope2 pair, Map directIds, Map regexIds, List regexes, String unitName) throws ClassifierException {
        String labelValue = pair.getLabel();
        String compiledValue = PatternUtil.toRegex(labelValue);
        if (compiledValue == null) {
            return internId(directIds, labelValue);
        }
        return internRegexId(regexIds, regexes, compiledValue, unitName, labelValue);
    }

    /**
     * Returns the id already stored for the key, or takes the current counter value and advances
     * it. Example: nextIndex 7 and a new key give 7 and leave the counter at 8; the same key again
     * gives 7 with the counter unchanged.
     */
    private int internId(Map ids, Object key) {
        Integer existing = (Integer) ids.get(key);
        if (existing != null) {
            return existing.intValue();
        }
        int next = nextIndex;
        nextIndex = next + 1;
        ids.put(key, next);
        return next;
    }

    /**
     * The id is taken and recorded under the source text before the pattern is compiled; a
     * PatternSyntaxException is rethrown as ClassifierException code 2 naming the unit and the
     * original label.
     */
    private int internRegexId(Map ids, List entries, String source, String unitName, String originalValue) throws ClassifierException {
        Integer existing = (Integer) ids.get(source);
        if (existing != null) {
            return existing.intValue();
        }
        int next = nextIndex;
        nextIndex = next + 1;
        ids.put(source, next);
        try {
            Pattern compiled = Pattern.compile(source);
            entries.add(new RegexEntry(compiled, next));
            return next;
        } catch (PatternSyntaxException e) {
            throw new ClassifierException("Created invalid regex \"" + source + "\" from " + unitName + " name pattern \"" + originalValue + "\"", e, 2);
        }
    }

    /**
     * A node can already exist because a PREFIX_STRING with the same bytes created it; the
     * full-string id is then assigned lazily on that node, so the two kinds get separate ids.
     * Example: prefix bytes added first get id 3, and identical full bytes added later find the
     * node with a null fullStringId and get 4.
     */
    private int internFullString(byte[] value, ByteTrie trie) throws ClassifierException {
        if (value.length <= 0) {
            throw new ClassifierException("Empty full string value.", 2);
        }

        Integer fullId;
        TrieNode existing = (TrieNode) trie.get(value);
        if (existing != null) {
            fullId = existing.fullStringId;
            if (fullId == null) {
                existing.fullStringId = nextIndex++;

                fullId = existing.fullStringId;
            }
        } else {
            fullId = nextIndex++;
            TrieNode node = new TrieNode();
            node.fullStringId = fullId;
            trie.put(value, node);
        }
        return fullId;
    }

    /**
     * Turns an unknown operator code into ClassifierException code 2, the code every definition
     * error in this class uses.
     */
    private static PropertyOperator toOperator(int value) throws ClassifierException {
        try {
            return PropertyOperator.fromCode(value);
        } catch (IllegalArgumentException e) {
            throw new ClassifierException("Invalid property operator value in definitions", e, 2);
        }
    }

    /**
     * Character.isSpaceChar covers Unicode space separators but not tabs or newlines. Examples: "
     * Foo " gives "Foo". "   " leaves start at 3 and end at 2, giving "". An empty input gives ""
     * through subSequence(0, 0).
     */
    private static String trimWhitespace(CharSequence text) {
        if (text == null) {
            return null;
        }
        int start = 0;
        int end = text.length() - 1;
        while (start < text.length() && Character.isSpaceChar(text.charAt(start))) {
            start++;
        }
        while (end > start && Character.isSpaceChar(text.charAt(end))) {
            end--;
        }
        return text.subSequence(start, end + 1).toString();
    }

    /**
     * Each branch validates the envelope fields its kind needs, interns the value into that kind's
     * table and leaves the id in packageId. The id and the optional weight are then wrapped in a
     * PropertyWeight.
     */
    private Property parsePropertyPair(Envelope2 messageWrapper) throws ClassifierException {
        if (this.finalized) {
            throw new IllegalStateException("addPackagePropertyPair called after finalizePropertyPairs");
        }
        PackageProperty checkSummand;
        int packageId;
        try {
            checkSummand = PackageProperty.fromCode(messageWrapper.getCode());
        } catch (IllegalArgumentException e) {
            throw new ClassifierException("Invalid property pair value in definitions", e, 2);
        }
        switch (checkSummand) {
            case PACKAGE_NAME:
                // String kinds with checkOperator true accept only the EQUAL and NOT_EQUAL codes.
                checkStringPair(checkSummand, messageWrapper, true);
                packageId = encodeStringPair(messageWrapper, this.packageNames, this.packageRegexIds, this.packageRegexes, "package");
                break;
            case VERSION_CODE:
                // Integer kinds store their operator inside the key, so every comparison operator
                // is accepted.
                packageId = encodeIntPair(messageWrapper, checkSummand, versionCodes);
                break;
            case ACTIVITY_COUNT:
                packageId = encodeIntPair(messageWrapper, checkSummand, this.activityCounts);
                break;
            case RECEIVER_COUNT:
                packageId = encodeIntPair(messageWrapper, checkSummand, this.receiverCounts);
                break;
            case SERVICE_COUNT:
                packageId = encodeIntPair(messageWrapper, checkSummand, this.serviceCounts);
                break;
            case PERMISSION:
                checkStringPair(checkSummand, messageWrapper, true);
                packageId = internId(this.permissions, messageWrapper.getLabel());
                break;
            case VERSION_NAME:
                // The operator is not limited here because the branch below needs it for ordering
                // numeric versions.
                checkStringPair(checkSummand, messageWrapper, false);
                String rawLabel = messageWrapper.getLabel();
                String compiledLabel = PatternUtil.toRegex(rawLabel);
                if (compiledLabel != null) {
                    packageId = internRegexId(this.versionRegexIds, this.versionRegexes, compiledLabel, "version", rawLabel);
                    break;
                } else {
                    PropertyOperator operator = toOperator(messageWrapper.getPriority());
                    // When parseVersion yields a list, any operator is kept with it. When it
                    // yields null, the raw label is kept only for EQUAL or NOT_EQUAL, and any
                    // other operator reaches the exception.
                    List versionValue = VersionName.parseVersion(rawLabel);
                    VersionName version = null;
                    if (versionValue != null) {
                        version = new VersionName(operator, null, versionValue);
                    } else if (operator.equals(PropertyOperator.EQUAL) || operator.equals(PropertyOperator.NOT_EQUAL)) {
                        version = new VersionName(operator, rawLabel, null);
                    }
                    if (version != null) {
                        packageId = internId(this.versionRanges, version);
                        break;
                    } else {
                        throw new ClassifierException("Invalid inequality operator used with non-numerical package version: " + operator + " " + messageWrapper.getLabel(), 2);
                    }
                }
            case SF_SHA2:
                // Both SHA-256 kinds must carry exactly 32 payload bytes; ByteKey wraps the array
                // so it can serve as a map key.
                checkSha256Pair(checkSummand, messageWrapper);
                packageId = internId(this.signatureSha256s, new ByteKey(messageWrapper.getPayload().toByteArray()));
                break;
            case CERT_PUB_KEY_SHA2:
                checkSha256Pair(checkSummand, messageWrapper);
                packageId = internId(this.certPubKeySha256s, new ByteKey(messageWrapper.getPayload().toByteArray()));
                break;
            case MANIFEST_SHA1:
                checkStringPair(checkSummand, messageWrapper, true);
                packageId = internId(this.manifestSha1s, messageWrapper.getLabel());
                break;
            case FULL_STRING:
                checkBytesPair(checkSummand, messageWrapper);
                // Full and prefix values go into the same trie, so one node can carry both kinds
                // of id.
                packageId = internFullString(messageWrapper.getPayload().toByteArray(), this.fullStringTrie);
                break;
            case PREFIX_STRING:
                checkBytesPair(checkSummand, messageWrapper);
                packageId = internPrefixString(messageWrapper.getPayload().toByteArray(), this.fullStringTrie);
                break;
            case APPLICATION_NAME:
                checkStringPair(checkSummand, messageWrapper, true);
                packageId = encodeStringPair(messageWrapper, this.applicationNames, this.applicationRegexIds, this.applicationRegexes, "application");
                break;
            case HAS_FILE:
                // HAS_FILE reads its rule from the detail record. Identical FileRule values share
                // an id through pendingFiles, and new ids are allocated from nextIndex the same
                // way internId does it.
                if (!messageWrapper.hasDetail()) {
                    throw new ClassifierException("Package property pair " + checkSummand + " missing string value", 2);
                }

                checkEqualityOperator(checkSummand, messageWrapper);
                Record2 combinedMetadata = messageWrapper.getDetail();
                FileRule entry = new FileRule(combinedMetadata);
                Integer recordId = (Integer) this.pendingFiles.get(entry);
                if (recordId != null) {
                    packageId = recordId.intValue();
                    break;
                } else {
                    int nextId = this.nextIndex;
                    packageId = nextId;
                    this.nextIndex = nextId + 1;
                    this.pendingFiles.put(entry, Integer.valueOf(packageId));
                    break;
                }
            case ICON_CRC:
                // The icon CRC is carried in the int64 timestamp field and is stored under that
                // value.
                if (!messageWrapper.hasTimestamp()) {
                    throw new ClassifierException("Package property pair " + checkSummand + " missing int64 value", 2);
                }
                checkEqualityOperator(checkSummand, messageWrapper);
                packageId = internId(this.iconCrcs, messageWrapper.getTimestamp());
                break;
            case ICON_MANIFEST_SHA1:
                checkStringPair(checkSummand, messageWrapper, true);
                packageId = internId(this.iconManifestSha1s, messageWrapper.getLabel());
                break;
            case ICON_MANIFEST_SHA2:
                checkStringPair(checkSummand, messageWrapper, true);
                packageId = internId(this.iconManifestSha2s, messageWrapper.getLabel());
                break;
            case RES_FULL_STRING:
                checkBytesPair(checkSummand, messageWrapper);
                packageId = internFullString(messageWrapper.getPayload().toByteArray(), this.resFullStringTrie);
                break;
            case RES_PREFIX_STRING:
                checkBytesPair(checkSummand, messageWrapper);
                packageId = internPrefixString(messageWrapper.getPayload().toByteArray(), this.resFullStringTrie);
                break;
            default:
                throw new ClassifierException("Unexpected PackageProperty value: " + checkSummand, 2);
        }
        // The weight is optional; without it the two-argument PropertyWeight is used.
        if (messageWrapper.hasWeight()) {
            return new PropertyWeight(checkSummand, packageId, Integer.valueOf(messageWrapper.getWeight()));
        }
        return new PropertyWeight(checkSummand, packageId);
    }

    /**
     * Every condition is checked, so one value can set several bits. Example: an actual value of
     * 12 against (GREATER_THAN, 10) with id 4 and (EQUAL, 10) with id 5 sets only bit 4.
     */
    static void collectIntMatches(int actualValue, IndexBitSet target, Map conditions) {
        for (Map.Entry matchEntry : (Set<Map.Entry>) conditions.entrySet()) {
            OperatorKey condition = (OperatorKey) matchEntry.getKey();
            boolean relationHolds = false;
            switch (condition.operator) {
                case EQUAL:
                    if (actualValue == condition.value) {
                        relationHolds = true;
                        break;
                    }
                    break;
                case NOT_EQUAL:
                    if (actualValue != condition.value) {
                        relationHolds = true;
                        break;
                    }
                    break;
                case GREATER_THAN:
                    if (actualValue > condition.value) {
                        relationHolds = true;
                        break;
                    }
                    break;
                case GREATER_OR_EQUAL:
                    if (actualValue >= condition.value) {
                        relationHolds = true;
                        break;
                    }
                    break;
                case LESS_THAN:
                    if (actualValue < condition.value) {
                        relationHolds = true;
                        break;
                    }
                    break;
                case LESS_OR_EQUAL:
                    if (actualValue <= condition.value) {
                        relationHolds = true;
                        break;
                    }
                    break;
                default:
                    throw new IllegalArgumentException("Unknown integral expression operator: " + condition.operator);
            }
            if (relationHolds) {
                target.set(((Integer) matchEntry.getValue()).intValue());
            }
        }
    }

    /**
     * Requires a present payload, then applies the equality-only operator rule.
     */
    private static void checkBytesPair(PackageProperty property, Envelope2 envelope) throws ClassifierException {
        if (!envelope.hasPayload() || envelope.getPayload() == null || envelope.getPayload().toByteArray() == null) {
            throw new ClassifierException("Package property pair" + property + " missing bytes values", 2);
        }

        checkEqualityOperator(property, envelope);
    }

    /**
     * Label presence is always required; the operator check is skipped only for VERSION_NAME.
     */
    private static void checkStringPair(PackageProperty property, Envelope2 envelope, boolean checkOperator) throws ClassifierException {
        if (!envelope.hasLabel()) {
            throw new ClassifierException("Package property pair " + property + " missing string value", 2);
        }
        if (checkOperator) {
            checkEqualityOperator(property, envelope);
        }
    }

    /**
     * Reads the label from the package's own Resources when a source path is known, and otherwise
     * from the caller's Resources. It then tries Locale.ROOT, the configured locale and every
     * available locale in that order. For each locale it switches the configuration, trims the
     * label text and tests it against both the exact and the regex tables, returning true at the
     * first locale that sets any bit.
     */
    private boolean matchAppLabels(PackageInfo installedPackage, Context context, IndexBitSet matchedEntries) {
        Resources packageResources;
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo appInfo = installedPackage.applicationInfo;
        try {
            // A NameNotFoundException, or no source path at all, leads to the fallback to
            // context.getResources() below.
            boolean shouldLoadExternalResources = appInfo.sourceDir != null || appInfo.publicSourceDir != null;
            packageResources = shouldLoadExternalResources ? packageManager.getResourcesForApplication(appInfo) : null;
        } catch (PackageManager.NameNotFoundException e) {
            packageResources = null;
        }
        if (packageResources == null) {
            packageResources = context.getResources();
        }
        DisplayMetrics displayMetrics = packageResources.getDisplayMetrics();
        // Changes are made on a copy, and the original locale is kept so the finally block can
        // restore it.
        Configuration snapshotConfiguration = new Configuration(packageResources.getConfiguration());
        Locale configuredLocale = packageResources.getConfiguration().locale;
        ArrayList<Locale> attemptLocales = new ArrayList<>();
        attemptLocales.add(Locale.ROOT);
        attemptLocales.add(configuredLocale);
        attemptLocales.addAll(Arrays.asList(Locale.getAvailableLocales()));
        boolean labelMatched = false;
        boolean regexMatched = false;

        for (Locale candidateLocale : attemptLocales) {
            snapshotConfiguration.locale = candidateLocale;
            try {
                try {
                    packageResources.updateConfiguration(snapshotConfiguration, displayMetrics);
                    // A null label skips to the next locale; a Resources.NotFoundException is
                    // swallowed below with the same effect.
                    String appLabel = trimWhitespace(packageResources.getText(appInfo.labelRes));
                    if (appLabel == null) {
                        continue;
                    } else {
                        labelMatched = matchKey(this.applicationNames, appLabel, matchedEntries);
                        regexMatched = matchRegexes(appLabel, this.applicationRegexes, matchedEntries);
                        if (labelMatched || regexMatched) {
                            return labelMatched || regexMatched;
                        }
                    }
                } catch (Resources.NotFoundException e2) {
                }
            } finally {
                // Runs after every attempt, including the early return and a missing resource, so
                // the Resources object is left on its original locale.
                snapshotConfiguration.locale = configuredLocale;
                packageResources.updateConfiguration(snapshotConfiguration, displayMetrics);
            }
        }
        // Any match returns inside the loop, so both flags are false here and the result is false.
        if (!labelMatched) {
            return regexMatched;
        }
        return true;
    }

    /**
     * Uses matches(), so a pattern must cover the whole text. Every pattern is tried, even after
     * one has matched, so every matching id is set.
     */
    static boolean matchRegexes(String rawText, List regexes, IndexBitSet matchedEntries) {
        boolean matched = false;
        for (RegexEntry entry : (List<RegexEntry>) regexes) {
            if (entry.pattern.matcher(rawText).matches()) {
                matchedEntries.set(entry.id);
                matched = true;
            }
        }
        return matched;
    }

    /**
     * Sets the bit of the id stored for the key; a null key or an absent key sets nothing and
     * returns false.
     */
    static boolean matchKey(Map map, Object key, IndexBitSet matchBits) {
        if (key == null) {
            return false;
        }
        Integer matchId = (Integer) map.get(key);
        if (matchId == null) {
            return false;
        }
        matchBits.set(matchId.intValue());
        return true;
    }

    /**
     * Mirrors internFullString, storing the id in prefixStringId so a node shared with a full
     * string keeps both ids.
     */
    private int internPrefixString(byte[] serialized, ByteTrie prefixTrie) throws ClassifierException {
        Integer prefixId;
        if (serialized.length <= 0) {
            throw new ClassifierException("Empty prefix string value.", 2);
        }
        TrieNode prefixNode = (TrieNode) prefixTrie.get(serialized);
        if (prefixNode != null) {
            prefixId = prefixNode.prefixStringId;
            if (prefixId == null) {
                prefixNode.prefixStringId = this.nextIndex++;
                prefixId = prefixNode.prefixStringId;
            }
        } else {
            prefixId = this.nextIndex++;
            TrieNode node = new TrieNode();
            node.prefixStringId = prefixId;
            prefixTrie.put(serialized, node);
        }
        return prefixId;
    }

    /**
     * The bytes check also enforces the equality-only operator; the 32-byte rule is applied after
     * it.
     */
    private static void checkSha256Pair(PackageProperty property, Envelope2 envelope) throws ClassifierException {
        checkBytesPair(property, envelope);
        int observedLength = envelope.getPayload().size();
        if (observedLength != 32) {
            throw new ClassifierException("Invalid bytes size in " + property + " property pair.  Expected 32, got " + observedLength, 2);
        }
    }

    /**
     * Compares the raw priority code with the EQUAL and NOT_EQUAL codes, so an unknown code is
     * rejected here without calling toOperator.
     */
    private static void checkEqualityOperator(PackageProperty property, Envelope2 envelope) throws ClassifierException {
        int operatorCode = envelope.getPriority();
        if (operatorCode == PropertyOperator.EQUAL.getCode() || operatorCode == PropertyOperator.NOT_EQUAL.getCode()) {
            return;
        }
        throw new ClassifierException("Invalid operator in " + property + " property pair: " + operatorCode + ". Only equality and inequality are supported.", 2);
    }

    @Override
    public final Property createCheck(Object node) throws ClassifierException {
        return parsePropertyPair((Envelope2) node);
    }

    @Override
    public final List listChecks(Node root) {
        return root.getEntriesList();
    }

    /**
     * Streams the strings of classes.dex through a StringScanner built on fullStringMatcher, which
     * finalizePropertyPairs creates. A missing entry, a ZipException or a read failure gives a
     * false, false result. Any other IOException while opening the stream escapes as
     * ClassifierException code 4. An IllegalStateException is logged and also gives a false, false
     * result.
     */
    public final ScanResult2 scanDex(ApkFile app, IndexBitSet matchBits) throws ClassifierException {
        InputStream inputStream;
        boolean matched = false;
        boolean incomplete = false;
        StringScanner scanner = new StringScanner(this.fullStringMatcher, matchBits);
        try {
            ApkEntry dexEntry = app.getEntry("classes.dex");
            if (dexEntry == null) {
                throw new UnscannableEntryException("ZipFile missing classes.dex entry");
            }
            try {
                inputStream = app.getInputStream(dexEntry);
                if (inputStream == null) {
                    throw new UnscannableEntryException("Classes.dex zip entry is invalid or corrupt");
                }
            } catch (ZipException e) {
                throw new UnscannableEntryException("IOException while reading dex file, assuming zip is corrupt/encrypted", e);
            } catch (IOException e3) {
                throw new ClassifierException("IO Exception opening zip input stream", e3, 4);
            }
            try {
                DexStringReader.scan(inputStream, scanner);
                matched = scanner.matched;
                incomplete = scanner.incomplete;
            } catch (IOException e4) {
                throw new UnscannableEntryException("IOException while reading dex file, assuming zip is corrupt/encrypted", e4);
            } finally {
                FileUtils.closeQuietly(inputStream);
            }
        } catch (UnscannableEntryException e5) {
        } catch (IllegalStateException e6) {
            Logger2.error("Exception reading string from %s", e6, app.getName());
        }
        return new ScanResult2(matched, incomplete, (byte) 0);
    }

    /**
     * Must be called exactly once, after the last createCheck; a second call throws. The tries are
     * replaced by their built matchers. Each file rule is moved out of pendingFiles through the
     * iterator into indexedValues, keyed by its id, so a scan can look up the rule by bit index.
     */
    public final void finalizePropertyPairs() {
        if (this.finalized) {
            throw new IllegalStateException("finalizePropertyPairs called more than once");
        }
        this.fullStringMatcher = this.fullStringTrie.build();
        this.fullStringTrie = null;
        this.resFullStringMatcher = this.resFullStringTrie.build();
        this.resFullStringTrie = null;
        this.indexedValues = new SparseArray();
        Iterator<Map.Entry> it = this.pendingFiles.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = it.next();
            it.remove();
            this.indexedValues.put(((Integer) entry.getValue()).intValue(), entry.getKey());
        }
        this.pendingFiles = null;
        this.finalized = true;
    }

    /**
     * Each hash is wrapped in a ByteKey for lookup. Using |= calls matchKey for every hash, so all
     * matching ids are set, not just the first.
     */
    public final boolean matchSignatureHashes(List list, IndexBitSet bitSet) {
        boolean matched = false;
        for (byte[] hash : (List<byte[]>) list) {
            ByteKey byteKey = new ByteKey(hash);
            Map map = this.signatureSha256s;
            matched |= matchKey(map, byteKey, bitSet);
        }
        return matched;
    }

    /**
     * Proceeds only when the scan context's ATTR_MANAGE_SPACE property is true. The package name
     * comes from its ATTR_THEME property; an unknown package, or one without applicationInfo,
     * returns false before any label is read.
     */
    public final boolean matchInstalledPackage(ScanContext scanContext, Context context, IndexBitSet indexBitSet) {
        PackageInfo packageInfo;
        if (!((Boolean) scanContext.getPropertySynchronized(ResourceTypes.ATTR_MANAGE_SPACE)).booleanValue()) {
            return false;
        }
        try {
            String packageName = (String) scanContext.getPropertySynchronized(ResourceTypes.ATTR_THEME);
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
        }
        if (packageInfo == null || packageInfo.applicationInfo == null) {
            return false;
        }
        return matchAppLabels(packageInfo, context, indexBitSet);
    }

    /**
     * Reads the resources.arsc string pool in a single forward pass and feeds each string to a
     * StringScanner built on resFullStringMatcher. Missing entries, IOExceptions and
     * IllegalStateExceptions all give a false, false result.
     */
    public final ScanResult2 scanResources(ApkFile app, IndexBitSet matchBits) {

        StringScanner scanner = new StringScanner(this.resFullStringMatcher, matchBits);

        try {
            ApkEntry arscEntry = app.getEntry("resources.arsc");
            if (arscEntry == null) {
                throw new UnscannableEntryException("ZipFile missing resources.arsc entry");
            }
            InputStream inputStream = null;
            try {
                try {
                    inputStream = app.getInputStream(arscEntry);
                    ArscReader.ArscByteReader reader = new ArscReader.ArscByteReader(inputStream);
                    long arscSize = arscEntry.getSize();
                    // The table chunk must have type 2; the next 10 bytes finish its 12-byte
                    // header, after which the string pool chunk starts at poolStart.
                    ArscReader.checkType(reader.readShort(), 2);
                    reader.position += 10;
                    long poolStart = reader.bufferOffset + reader.position;
                    // The pool chunk must have type 1. The skip passes its header size and chunk
                    // size; the reads then take the string count, skip the style count, and take
                    // the flags and the strings start, which is relative to poolStart.
                    ArscReader.checkType(reader.readShort(), 1);
                    reader.position += 6;
                    int stringCount = reader.readInt();
                    reader.position += 4;
                    int flags = reader.readInt();
                    long stringsStart = reader.readInt();
                    reader.position += 4;
                    ArscReader.checkBounds(stringCount, arscSize);
                    ArscReader.checkBounds(stringsStart, arscSize);
                    // Flag 256 (0x100) is the string pool's UTF-8 flag; without it the strings are
                    // UTF-16.
                    boolean isUtf8 = (flags & 256) > 0;
                    int[] offsets = ArscReader.newOffsetArray(stringCount);
                    for (int i = 0; i < stringCount; i++) {
                        int offset = reader.readInt();
                        ArscReader.checkBounds(offset, arscSize);
                        offsets[i] = offset;
                    }
                    // Sorting lets the reader move only forward. A duplicate offset then points
                    // behind the current position and is skipped with a warning. Example: offsets
                    // 0, 8, 8 read the strings at 0 and 8 once each.
                    Arrays.sort(offsets);
                    for (int stringIndex = 0; stringIndex < stringCount; stringIndex++) {
                        int expectedOffset = offsets[stringIndex];
                        long expectedSeekTarget = stringsStart + poolStart + expectedOffset;
                        ArscReader.checkBounds(expectedSeekTarget, arscSize);
                        long currentPosition = reader.bufferOffset + reader.position;
                        if (expectedSeekTarget < currentPosition) {
                            Logger2.warn("String #%d: Skipping a resource string because it would require us to seek backwards...", stringIndex);
                        } else {
                            boolean isInvalid = false;
                            reader.position = (int) (expectedSeekTarget - reader.bufferOffset);
                            scanner.beginString();
                            if (isUtf8) {
                                // A UTF-8 entry starts with two lengths, the UTF-16 length and
                                // then the byte length. Both are skipped, and the string is read
                                // up to its NUL terminator.
                                reader.readLength();
                                reader.readLength();
                                int length = 0;
                                while (true) {
                                    if (reader.position >= reader.limit) {
                                        reader.fill();
                                        continue;
                                    }
                                    int pos = reader.position;
                                    reader.position = pos + 1;
                                    byte value = reader.buffer[pos];
                                    if (value == 0) {
                                        // An empty string is skipped
                                        isInvalid = length <= 0;
                                        break;
                                    }
                                    length++;
                                    // Strings with 4-byte UTF-8 sequences are skipped
                                    if ((value & 240) == 240 || !scanner.addByte(value)) {
                                        isInvalid = true;
                                        break;
                                    }
                                }
                            } else {
                                // A UTF-16 length whose high bit (0x8000) is set takes a second
                                // 16-bit unit, which is skipped as well.
                                if ((reader.readShort() & 32768) != 0) {
                                    reader.readShort();
                                }
                                int length2 = 0;
                                while (true) {
                                    if (reader.position >= reader.limit) {
                                        reader.fill();
                                        continue;
                                    }
                                    int lowPos = reader.position;
                                    reader.position = lowPos + 1;
                                    // Code units are little-endian, low byte first. Example: bytes
                                    // 0x41 0x00 give unit 0x0041.
                                    int lowByte = reader.buffer[lowPos] & 255;
                                    while (reader.position >= reader.limit) {
                                        reader.fill();
                                    }
                                    int highPos = reader.position;
                                    reader.position = highPos + 1;
                                    int unit = ((reader.buffer[highPos] & 255) << 8) | lowByte;
                                    // The mask keeps the value within 0 to 65535, so each
                                    // surrogate half falls into the three-byte branch and is
                                    // encoded on its own.
                                    int curByte = unit & 65535;
                                    if (curByte == 0) {
                                        // An empty string is skipped
                                        isInvalid = length2 <= 0;
                                        break;
                                    }
                                    length2++;
                                    // Re-encode the UTF-16 unit as UTF-8 bytes for the scanner
                                    byte leadByte;
                                    byte secondByte;
                                    byte thirdByte;
                                    if (curByte >= 0 && curByte <= 127) {
                                        leadByte = (byte) (unit & 127);
                                        thirdByte = 0;
                                        secondByte = 0;
                                    } else if (curByte >= 128 && curByte <= 2047) {
                                        secondByte = (byte) ((unit & 63) | 128);
                                        leadByte = (byte) (((curByte >> 6) & 31) | 192);
                                        thirdByte = 0;
                                    } else {
                                        if (curByte < 2048 || curByte > 65535) {
                                            isInvalid = true;
                                            break;
                                        }
                                        // Example: unit 0x20AC gives lead 0xE2, second ((0x20AC >>
                                        // 6) & 63) | 128 = 0x82 and third (0xAC & 63) | 128 =
                                        // 0xAC.
                                        secondByte = (byte) (((curByte >> 6) & 63) | 128);
                                        thirdByte = (byte) (128 | (unit & 63));
                                        leadByte = (byte) (((curByte >> 12) & 15) | 224);
                                    }
                                    // A zero unit has already ended the string, so the lead byte
                                    // is nonzero here, and the second and third bytes are nonzero
                                    // only in the forms that use them; the chain feeds one, two or
                                    // three bytes and stops at the first byte the scanner rejects.
                                    if (leadByte != 0 && (!scanner.addByte(leadByte)
                                            || secondByte != 0 && (!scanner.addByte(secondByte) || thirdByte != 0 && !scanner.addByte(thirdByte)))) {
                                        isInvalid = true;
                                        break;
                                    }
                                }
                            }
                            // endString runs only for strings that reached their terminator with
                            // at least one unit and every byte accepted.
                            if (!isInvalid) {
                                scanner.endString();
                            }
                        }
                    }
                    // Reports the scanner's flags after all strings have been processed.
                    return new ScanResult2(scanner.matched, scanner.incomplete, (byte) 0);
                } finally {
                    FileUtils.closeQuietly(inputStream);
                }
            } catch (IOException e) {
                throw new UnscannableEntryException("IOException while reading arsc file, assuming zip is corrupt/encrypted", e);
            }
        } catch (UnscannableEntryException e2) {
            // A missing resources.arsc or a stream failure is treated as no match rather than as
            // an error.
            return new ScanResult2(false, false, (byte) 0);
        } catch (IllegalStateException e3) {
            Logger2.error("Exception reading string from %s", e3, app.getName());
            return new ScanResult2(false, false, (byte) 0);
        }
    }

    /**
     * Mirrors matchSignatureHashes, but looks up each hash in the certificate public-key table.
     */
    public final boolean matchCertPubKeys(List list, IndexBitSet bitSet) {
        boolean matched = false;
        for (byte[] hash : (List<byte[]>) list) {
            ByteKey byteKey = new ByteKey(hash);
            Map map = this.certPubKeySha256s;
            matched |= matchKey(map, byteKey, bitSet);
        }
        return matched;
    }

    /**
     * Digest strings are matched exactly against the MANIFEST_SHA1 labels, and every matching
     * digest sets its bit.
     */
    public final boolean matchManifestDigests(List digests, IndexBitSet bitSet) {
        boolean matched = false;
        for (String digest : (List<String>) digests) {
            Map map = this.manifestSha1s;
            matched |= matchKey(map, digest, bitSet);
        }
        return matched;
    }

    /**
     * Carries whether any id was matched and the scanner's incomplete flag; the byte argument of
     * the package constructor is not stored.
     */
    public static final class ScanResult2 {
        private final boolean matched;
        private final boolean incomplete;
        private ScanResult2(boolean matched2, boolean incomplete2) {
            this.matched = matched2;
            this.incomplete = incomplete2;
        }

        ScanResult2(boolean matched, boolean incomplete, byte marker) {
            this(matched, incomplete);
        }
    }
}
