/*
 * Holds one version condition: an operator with either literal text, compared as a whole string,
 * or integer segments, compared position by position. ParsedVersion carries a scanned version
 * string and caches its segments lazily. segmentAt pads shorter lists with zeros, and parseVersion
 * turns dotted text into segments. equals and hashCode cover operator, segments and text, so
 * conditions can serve as map keys.
 */
package apk.submit;

import app.definitions.PropertyOperator;

import java.util.ArrayList;
import java.util.List;

public final class VersionName {
    PropertyOperator operator;
    String text;
    /**
     * Used when text is null; the ordered comparisons read these through segmentAt.
     */
    List segments;

    public static final class ParsedVersion {
        List segments;
        String text;
        /**
         * True once segments has been computed, since a null segments value may be a finished
         * parse result.
         */
        boolean parsed;

        public ParsedVersion(String text) {
            this.segments = null;
            this.parsed = false;
            this.text = text;
        }
    }

    VersionName(PropertyOperator operator, String text, List parsedSegments) {
        this.operator = operator;
        this.text = text;
        this.segments = parsedSegments;
    }

    /**
     * Missing positions read as 0: for [1, 2], index 2 gives 0, so 1.2 compares like 1.2.0.
     */
    static Integer segmentAt(List segments, int index) {
        Integer value;
        if (index < segments.size()) {
            value = (Integer)segments.get(index);
        }
        else {
            value = 0;
        }
        return value;
    }

    // Splits a dotted version into integers; null if empty or not numeric
    static List parseVersion(String versionText) {
        int length = versionText.length();
        List segments;
        if (length == 0) {
            segments = null;
        }
        else {
            List parsedSegments = new ArrayList();
            int start = 0;
            while (start < length) {
                int end = versionText.indexOf('.', start);
                if (end < 0) {
                    end = length;
                }
                // An empty segment is allowed only in first place and reads as 0: ".5" gives [0,
                // 5], while "1..2" gives null.
                if (start == end) {
                    if (!parsedSegments.isEmpty()) {
                        return null;
                    }
                    parsedSegments.add(0);
                } else {
                    String segmentText = versionText.substring(start, end);
                    try {
                        // parseInt also accepts a sign, so "-1" gives [-1].
                        parsedSegments.add(Integer.parseInt(segmentText));
                    }
                    catch (NumberFormatException e) {
                        segments = null;
                        return segments;
                    }
                }
                // Skipping past the dot means a trailing dot adds nothing: "1." gives [1].
                start = end + 1;
            }
            segments = parsedSegments;
        }
        return segments;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null) {
            return false;
        }
        Class otherClass = other.getClass();
        if (getClass() != otherClass) {
            return false;
        }
        VersionName version = (VersionName)other;
        if (this.operator != version.operator) {
            return false;
        }
        if (this.segments == null) {
            if (version.segments != null) {
                return false;
            }
        } else if (!this.segments.equals(version.segments)) {
            return false;
        }
        if (this.text == null) {
            if (version.text != null) {
                return false;
            }
        } else if (!this.text.equals(version.text)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int prime = 31;
        int result = (this.operator == null ? 0 : this.operator.hashCode()) + 31;
        int hash;
        if (this.segments == null) {
            hash = 0;
        }
        else {
            hash = this.segments.hashCode();
        }
        int hash2 = this.text == null ? 0 : this.text.hashCode();
        // The hash is ((operatorHash + 31) * 31 + segmentsHash) * 31 + textHash, built from the
        // same fields that equals checks.
        return ((result * prime) + hash) * prime + hash2;
    }
}
