/*
 * Checks whether any entry of the APK held by a ScanContext satisfies a FileRule. matches gets the
 * archive handle and picks candidate entries: one exact-name lookup, a prefix/suffix listing, or
 * every entry. It returns true at the first entry that matchEntry accepts. matchEntry runs the
 * numeric field tests first, then the two name-keyed string lookups from the context, and content
 * matching last, which reads the entry.
 */
package apk.submit;

import apk.info.BaseException;
import apk.info.ResourceTypes;
import app.classifier.ClassifierException;
import apk.archive.ApkEntry;
import apk.archive.ApkFile;

import java.util.Enumeration;
import java.util.Map;

public final class RuleMatcher {
    ScanContext context;

    public RuleMatcher(ScanContext context) {
        this.context = context;
    }

    /**
     * The map is keyed by entry name; an entry missing from it never matches.
     */
    private static boolean matchesProperty(String value, ApkEntry entry, Map mac) {
        String match = (String) mac.get(entry.getName());
        return (match != null && value.equals(match));
    }

    private boolean matchEntry(FileRule pattern, ApkFile apk, ApkEntry entry) throws ClassifierException {
        // An unset startTime (-1) skips this test; otherwise the entry size must equal it exactly.
        if (pattern.startTime != -1L && entry.getSize() != pattern.startTime) {
            return false;
        }

        // The test applies only when both size and count are set, and the entry size must then
        // fall within [size, count]. With size 100 and count 200, an entry of 150 passes and one
        // of 250 fails.
        if (pattern.size != -1L && pattern.count != -1L &&
                (pattern.size > entry.getSize() || entry.getSize() > pattern.count)) {
            return false;
        }

        if (pattern.endTime != -1L && pattern.endTime != entry.getTime()) {
            return false;
        }


        // errors are deferred so that a later mismatch still returns false
        Exception error;
        try {
            if (pattern.author != null &&
                    !matchesProperty(pattern.author, entry,
                            (Map) context.getResource(ResourceTypes.ID_GROUP_A_5))) {
                return false;
            }

            // Clears the error only when the first lookup succeeded, whether the attribute was
            // checked or unset.
            error = null;

        } catch (BaseException exception) {
            // A failed resource lookup does not stop evaluation, so a later mismatch can still
            // return false cleanly.
            error = new ClassifierException(exception.getMessage(), exception, 2);
        }


        try {
            if (pattern.note != null &&
                    !matchesProperty(pattern.note, entry,
                            (Map) context.getResource(ResourceTypes.ID_GROUP_A_6))) {
                return false;
            }

        } catch (BaseException exception) {
            error = new ClassifierException(exception.getMessage(), exception, 2);
        }


        try {
            // Content is read only after every cheaper test has passed.
            if (pattern.hasRule() && !pattern.matchesContent(apk, entry)) {
                return false;
            }
        } catch (ClassifierException classifierException) {
            error = classifierException;
        }

        // Reached only when no test returned false. Any deferred error is then thrown, with the
        // latest one replacing earlier ones.
        if (error != null) {
            throw (ClassifierException) error;
        }

        return true;
    }


    public boolean matches(FileRule pattern) throws ClassifierException {
        ApkFile apk;
        try {
            apk = context.getHandle();
        } catch (BaseException exception) {
            throw new ClassifierException(exception.getMessage(), exception, 2);
        }

        Enumeration entries;
        // A literal name needs just one lookup. A rule with no name at all falls through to the
        // full listing below.
        if (pattern.hasNameMatch() && pattern.literal) {
            ApkEntry entry = apk.getEntry(pattern.label);

            if (entry == null) {
                return false;
            } else {
                return matchEntry(pattern, apk, entry);
            }
        }
        if (pattern.hasNameMatch()) {
            entries = apk.getEntries(pattern.prefix, pattern.suffix);
        } else {
            entries = apk.entries();
        }

        while (entries.hasMoreElements()) {
            ApkEntry entry = (ApkEntry) entries.nextElement();
            // A null element ends the scan early with no match.
            if (entry == null) {
                break;
            }
            if (matchEntry(pattern, apk, entry)) {
                return true;
            }
        }

        return false;
    }
}
