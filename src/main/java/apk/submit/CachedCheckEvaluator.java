/*
 * Answers, for one scanned package, whether each indexed definition property holds, and also
 * serves as the ItemType whose value the rules fill in. Each matches call maps the property to a
 * kind of check. The first request for a kind runs that check once against the ScanContext and
 * sets, in matchedIds, the bit of every definition index the check satisfies. The kind's code is
 * then remembered in evaluatedKeys, so later requests of that kind only read a bit. File-existence
 * checks are instead answered per index and cached in fileExistence.
 */
package apk.submit;

import android.content.Context;
import android.util.SparseBooleanArray;

import app.classifier.ClassifierException;
import app.definitions.PackageProperty;
import app.definitions.PropertyOperator;
import apk.info.BaseException;
import apk.info.ResourceTypes;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CachedCheckEvaluator implements ItemType {
    /**
     * Codes of PackageProperty kinds whose check has already run; a code is added only after its
     * check finished without error.
     */
    final HashSet evaluatedKeys;
    /**
     * Result value written by rules through setValue; null means no rule has stored one yet, which
     * is what the combinator rules test before writing.
     */
    Integer cachedResult;
    private final Context context;
    ScanContext apkContext;
    /**
     * Per definition index, whether its FileRule matched; a missing key means that index has not
     * been checked yet.
     */
    SparseBooleanArray fileExistence;
    private PackageMatcher resultCollector;
    /**
     * One bit per definition index, set when a completed check matched that index; bits are only
     * ever set here, never cleared.
     */
    final IndexBitSet matchedIds;
    volatile boolean initialized;
    /** Set once an exclusion definition matched; later definitions are then skipped. */
    boolean excluded;
    final RuleMatcher fileChecker;

    public CachedCheckEvaluator(ScanContext appContext, PackageMatcher matcher, Context ctx) {
        // A capacity of n*4/3+1 at load factor 0.75 holds one code per PackageProperty value
        // without rehashing; for 20 values it is 27, whose threshold of 20.25 covers all 20.
        this.evaluatedKeys = new HashSet(((PackageProperty.values().length << 2) / 3) + 1, 0.75f);
        this.cachedResult = null;
        this.resultCollector = matcher;
        // Every index passed to matches must fit within this set, which is sized from the
        // matcher's nextIndex, or the bit lookup fails with an array index error.
        this.matchedIds = new IndexBitSet(this.resultCollector.nextIndex);
        this.fileExistence = new SparseBooleanArray();
        this.context = ctx;
        this.apkContext = appContext;
        this.fileChecker = new RuleMatcher(this.apkContext);
    }

    @Override
    public final void setValue(Integer result) {
        this.cachedResult = result;
    }

    @Override
    public final Integer getValue() {
        return this.cachedResult;
    }

    @Override
    public final boolean matches(Property property) {
        try {
            PackageProperty currentProperty = (PackageProperty) property.getRaw();
            // The property's size is the definition index whose bit answers this call, not a
            // length.
            int boundary = property.getSize();
            // Prefix string checks are answered from the full string scan, so both kinds share one
            // evaluatedKeys entry and run a single scan.
            if (currentProperty.equals(PackageProperty.PREFIX_STRING)) {
                currentProperty = PackageProperty.FULL_STRING;
            }
            if (currentProperty.equals(PackageProperty.RES_PREFIX_STRING)) {
                currentProperty = PackageProperty.RES_FULL_STRING;
            }
            // File checks bypass matchedIds: each index is resolved once by looking up its
            // FileRule and running fileChecker on it, and an index with no registered FileRule
            // counts as not matching.
            if (currentProperty.equals(PackageProperty.HAS_FILE)) {
                // indexOfKey is negative only when this index has not been cached yet.
                if (this.fileExistence.indexOfKey(boundary) < 0) {
                    FileRule spec = (FileRule) this.resultCollector.indexedValues.get(boundary);
                    boolean exists;
                    if (spec == null) {
                        exists = false;
                    } else {
                        exists = this.fileChecker.matches(spec);
                    }
                    this.fileExistence.put(boundary, exists);
                    return exists;
                }
                return this.fileExistence.get(boundary);
            }
            // Only the first request of each kind runs a check; its results land as bits for all
            // indices of that kind at once, not just for the requested one.
            if (!this.evaluatedKeys.contains(currentProperty.getCode())) {
                try {
                    // lets the compiler accept the catch of BaseException below
                    if (false) {
                        throw (BaseException) null;
                    }
                    switch (currentProperty) {
                        case PACKAGE_NAME: {
                            PackageMatcher matcher = this.resultCollector;
                            // Exact keys are matched first and the regular expressions second;
                            // both can set bits for the same string.
                            String packageName = (String) this.apkContext.getPropertySynchronized(ResourceTypes.ATTR_THEME);
                            IndexBitSet matched = this.matchedIds;
                            PackageMatcher.matchKey(matcher.packageNames, packageName, matched);
                            PackageMatcher.matchRegexes(packageName, matcher.packageRegexes, matched);
                            break;
                        }
                        case VERSION_CODE: {
                            PackageMatcher matched5 = this.resultCollector;
                            // The number is compared against every numeric condition in
                            // versionCodes by collectIntMatches, which sets the bits of those that
                            // hold.
                            int versionCode = (Integer) this.apkContext.getPropertySynchronized(ResourceTypes.ATTR_ICON);
                            IndexBitSet result = this.matchedIds;
                            PackageMatcher.collectIntMatches(versionCode, result, matched5.versionCodes);
                            break;
                        }
                        case ACTIVITY_COUNT: {
                            PackageMatcher matched2 = this.resultCollector;
                            // These three cases compare only the size of the set read for the
                            // kind, so a set of 4 elements matches conditions on the number 4.
                            Set activities = (Set) this.apkContext.getPropertySynchronized(ResourceTypes.ID_GROUP_B_6);
                            IndexBitSet bitSet = this.matchedIds;
                            PackageMatcher.collectIntMatches(activities.size(), bitSet, matched2.activityCounts);
                            break;
                        }
                        case RECEIVER_COUNT: {
                            PackageMatcher matched3 = this.resultCollector;
                            Set protectedItems = (Set) this.apkContext.getPropertySynchronized(ResourceTypes.ID_GROUP_B_8);
                            IndexBitSet flags = this.matchedIds;
                            PackageMatcher.collectIntMatches(protectedItems.size(), flags, matched3.receiverCounts);
                            break;
                        }
                        case SERVICE_COUNT: {
                            PackageMatcher matched4 = this.resultCollector;
                            Set serviceList = (Set) this.apkContext.getPropertySynchronized(ResourceTypes.ID_GROUP_B_10);
                            IndexBitSet mask = this.matchedIds;
                            PackageMatcher.collectIntMatches(serviceList.size(), mask, matched4.serviceCounts);
                            break;
                        }
                        case PERMISSION: {
                            PackageMatcher matcher = this.resultCollector;
                            Set permissions = (Set) this.apkContext.getPropertySynchronized(ResourceTypes.ID_GROUP_B_4);
                            IndexBitSet matched = this.matchedIds;
                            // Each permission is looked up on its own, so an index is set if any
                            // single permission is a key for it.
                            for (String permission : (Set<String>) permissions) {
                                PackageMatcher.matchKey(matcher.permissions, permission, matched);
                            }
                            break;
                        }
                        case VERSION_NAME: {
                            PackageMatcher target = this.resultCollector;
                            String versionName = (String) this.apkContext.getPropertySynchronized(ResourceTypes.ATTR_LABEL);
                            IndexBitSet bits = this.matchedIds;
                            // A null version name leaves every version bit clear, regex conditions
                            // included.
                            if (versionName != null) {
                                // tokens caches the parsed segments, so the version is parsed at
                                // most once per call however many conditions need it.
                                VersionName.ParsedVersion tokens = new VersionName.ParsedVersion(versionName);

                                // Each key is one version condition, and its value is the
                                // definition index to set when that condition holds.
                                for (Map.Entry rangeEntry : (Set<Map.Entry>) target.versionRanges.entrySet()) {
                                    VersionName version = (VersionName) rangeEntry.getKey();
                                    boolean matches = true;

                                    String tokenText = version.text;
                                    // A condition with text compares whole strings: an EQUAL
                                    // condition holds on equality, and any other operator holds on
                                    // inequality.
                                    if (tokenText != null) {
                                        matches = tokenText.equals(tokens.text);
                                        if (!version.operator.equals(PropertyOperator.EQUAL)) {
                                            matches = !matches;
                                        }
                                    } else {
                                        // parsed separates not-yet-parsed from parsed-to-null, so
                                        // an unparseable version is not parsed again for each
                                        // condition.
                                        if (!tokens.parsed) {
                                            tokens.segments = VersionName.parseVersion(tokens.text);
                                            tokens.parsed = true;
                                        }

                                        List tokenSegments = tokens.segments;
                                        // An unparseable version satisfies only NOT_EQUAL
                                        // conditions; every other operator fails.
                                        if (tokenSegments == null) {
                                            matches = version.operator.equals(PropertyOperator.NOT_EQUAL);
                                        } else {
                                            // whether the base comparison holds; negate inverts it
                                            boolean holds = false;
                                            boolean negate = false;
                                            List upperParts;
                                            int width;
                                            // Each operator pair shares one loop: NOT_EQUAL,
                                            // GREATER_OR_EQUAL and LESS_OR_EQUAL compute EQUAL,
                                            // LESS_THAN and GREATER_THAN and then invert the
                                            // result.
                                            switch (version.operator) {
                                                case NOT_EQUAL:
                                                    negate = true;
                                                    // falls through
                                                case EQUAL:
                                                    upperParts = version.segments;
                                                    // Both segment lists are padded with zeros to the
                                                    // longer length, so 1.2 equals 1.2.0 but not 1.2.1.
                                                    width = Math.max(upperParts.size(), tokenSegments.size());
                                                    holds = true;

                                                    for (int i = 0; i < width; i++) {
                                                        Integer rangeValue = VersionName.segmentAt(upperParts, i);
                                                        Integer tokenValue = VersionName.segmentAt(tokenSegments, i);
                                                        if (!rangeValue.equals(tokenValue)) {
                                                            holds = false;
                                                            break;
                                                        }
                                                    }
                                                    break;
                                                case GREATER_OR_EQUAL:
                                                    negate = true;
                                                    // falls through
                                                case LESS_THAN:
                                                    upperParts = version.segments;
                                                    width = Math.max(tokenSegments.size(), upperParts.size());

                                                    // The first differing segment decides, and fully
                                                    // equal lists leave holds false. For version 1.9
                                                    // against condition 1.10, the second segments
                                                    // compare 9 < 10, so LESS_THAN holds and
                                                    // GREATER_OR_EQUAL does not.
                                                    for (int i = 0; i < width; i++) {
                                                        Integer tokenValue = VersionName.segmentAt(tokenSegments, i);
                                                        Integer rangeValue = VersionName.segmentAt(upperParts, i);
                                                        int comparison = tokenValue.compareTo(rangeValue);
                                                        if (comparison < 0) {
                                                            holds = true;
                                                            break;
                                                        }
                                                        if (comparison > 0) {
                                                            break;
                                                        }
                                                    }
                                                    break;
                                                case LESS_OR_EQUAL:
                                                    negate = true;
                                                    // falls through
                                                case GREATER_THAN:
                                                    upperParts = version.segments;
                                                    width = Math.max(tokenSegments.size(), upperParts.size());

                                                    // This mirrors the LESS_THAN loop: 2.0.1 against 2.0
                                                    // pads the condition to 2.0.0, the third segment
                                                    // compares 1 > 0, and GREATER_THAN holds.
                                                    for (int i = 0; i < width; i++) {
                                                        Integer tokenValue = VersionName.segmentAt(tokenSegments, i);
                                                        Integer rangeValue = VersionName.segmentAt(upperParts, i);
                                                        int comparison = tokenValue.compareTo(rangeValue);
                                                        if (comparison > 0) {
                                                            holds = true;
                                                            break;
                                                        }
                                                        if (comparison < 0) {
                                                            break;
                                                        }
                                                    }
                                                    break;
                                                default:
                                                    throw new IllegalArgumentException("Unknown version name operator: " + version.operator);
                                            }

                                            matches = holds;
                                            if (negate) {
                                                matches = !holds;
                                            }
                                        }
                                    }

                                    if (matches) {
                                        bits.set((Integer) rangeEntry.getValue());
                                    }
                                }

                                // Regex conditions are matched against the raw version string,
                                // independent of the parsed segments.
                                PackageMatcher.matchRegexes(versionName, target.versionRegexes, bits);
                            }
                            break;
                        }
                        // Signature, certificate and manifest digest lists are handed to the
                        // matcher, which sets the matching bits itself.
                        case SF_SHA2: {
                            List hashes = (List) this.apkContext.getPropertySynchronized(ResourceTypes.ID_GROUP_A_8);
                            this.resultCollector.matchSignatureHashes(hashes, this.matchedIds);
                            break;
                        }
                        case CERT_PUB_KEY_SHA2: {
                            List pubKeyHashes = (List) this.apkContext.getPropertySynchronized(ResourceTypes.ID_GROUP_A_11);
                            this.resultCollector.matchCertPubKeys(pubKeyHashes, this.matchedIds);
                            break;
                        }
                        case MANIFEST_SHA1: {
                            List digestHashes = (List) this.apkContext.getPropertySynchronized(ResourceTypes.ID_GROUP_A_7);
                            this.resultCollector.matchManifestDigests(digestHashes, this.matchedIds);
                            break;
                        }
                        // String scans run over the archive handle; PREFIX_STRING requests also
                        // land here through the mapping above.
                        case FULL_STRING: {
                            this.resultCollector.scanDex(this.apkContext.getHandle(), this.matchedIds);
                            break;
                        }
                        case APPLICATION_NAME: {
                            // The only kind that also needs the Android Context.
                            this.resultCollector.matchInstalledPackage(this.apkContext, this.context, this.matchedIds);
                            break;
                        }
                        case ICON_CRC: {
                            PackageMatcher scanData = this.resultCollector;
                            Long iconChecksum = (Long) this.apkContext.getPropertySynchronized(ResourceTypes.ID_GROUP_A_12);
                            IndexBitSet outputBits = this.matchedIds;
                            // A missing icon checksum sets no bits, so every icon CRC condition
                            // stays false.
                            if (iconChecksum != null) {
                                PackageMatcher.matchKey(scanData.iconCrcs, iconChecksum, outputBits);
                            }
                            break;
                        }
                        case ICON_MANIFEST_SHA1: {
                            PackageMatcher scanData = this.resultCollector;
                            String iconSha1 = (String) this.apkContext.getPropertySynchronized(ResourceTypes.ID_GROUP_A_13);
                            IndexBitSet digestBits = this.matchedIds;
                            PackageMatcher.matchKey(scanData.iconManifestSha1s, iconSha1, digestBits);
                            break;
                        }
                        case ICON_MANIFEST_SHA2: {
                            PackageMatcher scanData = this.resultCollector;
                            String iconSha2 = (String) this.apkContext.getPropertySynchronized(ResourceTypes.ID_GROUP_A_14);
                            IndexBitSet digestBits2 = this.matchedIds;
                            PackageMatcher.matchKey(scanData.iconManifestSha2s, iconSha2, digestBits2);
                            break;
                        }
                        case RES_FULL_STRING: {
                            this.resultCollector.scanResources(this.apkContext.getHandle(), this.matchedIds);
                            break;
                        }
                        // Kinds without a case set no bits but are still recorded, so their
                        // indices read as false from then on.
                        default:
                            break;
                    }
                    // Recorded only after the check completed; if it threw, the next request of
                    // this kind runs the check again.
                    this.evaluatedKeys.add(currentProperty.getCode());
                } catch (BaseException baseErr) {
                    throw new ClassifierException(baseErr.getMessage(), baseErr, 2);
                }
            }
            // The bit reflects whatever the first completed check of this kind found.
            return this.matchedIds.isSet(boundary);
        } catch (Throwable thrown) {
            // Rethrows the ClassifierException unchanged, although matches declares no checked
            // exception.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
