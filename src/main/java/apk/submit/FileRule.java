/*
 * Holds one file-matching rule read from a Record2 definition: numeric bounds, an exact name or a
 * prefix/suffix name pattern, two string attributes and an optional content expression. When the
 * definition has detail, the constructor passes itself as the CheckFactory to ExpressionBuilder,
 * which calls createCheck for each option. Each distinct byte-sequence Record gets an id in
 * sequenceIds, and the smallest start offset among them is kept in minValue. matchesContent later
 * gives sequenceIds, the entry's stream and minValue to a new ByteSequenceMatcher and evaluates
 * the rule against it.
 */
package apk.submit;

import app.logging.Logger2;
import app.classifier.ClassifierException;
import app.definitions.ByteSequenceType;
import app.records2.Envelope;
import app.records2.Node;
import app.records2.Record;
import app.records2.Record2;

import apk.info.FileUtils;
import apk.archive.ApkEntry;
import apk.archive.ApkFile;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * A rule matching archive entries by name, size, time, properties and content.
 */
public final class FileRule implements CheckFactory {
    /**
     * Matches a '*' that has no backslash before it, so "\*" in a label stands for a literal star.
     */
    private static final Pattern WILDCARD = Pattern.compile("(?<!\\\\)\\*");
    /**
     * Maps each distinct sequence Record to its integer id; it is created only when the definition
     * has detail.
     */
    private Map sequenceIds;
    /**
     * Numeric fields use -1 for "not set" and string fields use null; RuleMatcher skips any test
     * whose field is unset.
     */
    long endTime;
    String author;
    String note;
    long count;
    long size;
    String label;
    String prefix;
    String suffix;
    long startTime;
    private Rule rule;
    /**
     * Smallest start offset among all built sequences, and Long.MAX_VALUE while there are none.
     */
    private long minValue;
    /**
     * Stays true unless the label contained an unescaped '*', in which case prefix and suffix are
     * used instead of label.
     */
    boolean literal;
    /**
     * Filled on the first hashCode call and returned as is afterwards.
     */
    private Integer hashCache;

    private static int hashOf(Object item) {
        if (item == null) {
            return 0;
        } else {
            return item.hashCode();
        }
    }

    /**
     * Turns each "\*" into "*" and passes null through; for example "a\*b" becomes "a*b".
     */
    private static String unescape(String source) {
        if (source != null) {
            return source.replace("\\*", "*");
        } else {
            return null;
        }
    }

    public FileRule(Record2 node) throws ClassifierException {

        rule = null;
        minValue = Long.MAX_VALUE;
        literal = true;
        hashCache = null;

        endTime = -1L;
        author = null;
        note = null;
        count = -1L;
        size = -1L;
        label = null;
        startTime = -1L;

        if (node.hasEndTime()) {
            endTime = node.getEndTime();
        }

        if (node.hasAuthor()) {
            author = node.getAuthor();
        }

        if (node.hasNote()) {
            note = node.getNote();
        }

        if (node.hasCount()) {
            count = node.getCount();
        }

        if (node.hasSize()) {
            size = node.getSize();
        }

        if (node.hasLabel()) {
            label = node.getLabel();
            String[] parts = WILDCARD.split(label, 2);
            if (parts.length == 2) {
                literal = false;
                prefix = unescape(parts[0]);
                suffix = unescape(parts[1]);
                label = null;
            } else {
                label = unescape(label);
            }
        }

        if (node.hasStartTime()) {
            startTime = node.getStartTime();
        }

        if (node.hasDetail()) {
            // sequenceIds must exist before build runs, because build calls back into createCheck,
            // which reads and fills this map.
            sequenceIds = new HashMap();
            rule = ExpressionBuilder.build(node.getDetail(), this);
        }
    }

    /**
     * Null-safe string equality: two nulls are equal, and one null is never equal to a non-null.
     */
    private static boolean sameString(String first, String second) {
        if (first == null && second == null) {
            return true;
        }

        if (first == null || second == null) {
            return false;
        }

        return first.equals(second);
    }


    @Override
    public Property createCheck(Object object) throws ClassifierException {
        return createSequenceProperty((Envelope)object);
    }

    @Override
    public List listChecks(Node node) {
        return node.getOptionsList();
    }

    /**
     * Validates one option and returns a property that carries the sequence's id. A missing
     * payload or a pattern over 4096 bytes is rejected with code 2; 4096 is the size of
     * ByteSequenceMatcher's buffer, so a longer pattern could never fit in one window.
     */
    private Property createSequenceProperty(Envelope property) throws ClassifierException {
        ByteSequenceType type;
        try {
            type = ByteSequenceType.fromCode(property.getCode());
        } catch (IllegalArgumentException exception) {
            throw new ClassifierException("Invalid property pair value in definitions", exception, 2);
        }

        if (!property.hasPayload()) {
            throw new ClassifierException("Missing byte sequence.", 2);
        }

        Record seq = property.getPayload();

        if (seq.getPayload().toByteArray().length > 4096) {
            throw new ClassifierException("Byte sequence too long.", 2);
        }

        // minValue becomes the lowest first value of any sequence, and ByteSequenceMatcher uses it
        // as the earliest stream position it needs to keep.
        minValue = Math.min(seq.getFirstValue(), minValue);

        // Ids are assigned 0, 1, 2 to distinct sequences in the order they are built, and
        // ByteSequenceProperty carries that id.
        Integer existing = (Integer) sequenceIds.get(seq);
        if (existing != null) {
            return new ByteSequenceProperty(type, existing);
        }
        int key = sequenceIds.size();
        sequenceIds.put(seq, key);

        return new ByteSequenceProperty(type, key);
    }

    @Override
    public boolean equals(Object o) {
        FileRule rule;
        if (!(o instanceof FileRule)) {
            return false;
        }

        if (o == this) {
            return true;
        }

        rule = (FileRule) o;

        // The last condition means that a rule with a content expression compares equal only to
        // itself.
        if (rule.literal == literal && rule.endTime == endTime && rule.startTime == startTime && rule.size == size &&
                rule.count == count && sameString(rule.label, label) && sameString(rule.prefix, prefix) &&
                sameString(rule.suffix, suffix) && sameString(rule.author, author) && sameString(rule.note, note) &&
                (rule.rule == null && this.rule == null)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean hasRule() {
        return rule != null;
    }

    /**
     * Opens the entry, runs the content rule and always closes the streams. An open failure closes
     * any stream already obtained and throws ClassifierException code 4.
     */
    public boolean matchesContent(ApkFile zipFile, ApkEntry entry) throws ClassifierException {
        if (!hasRule()) {
            return false;
        }

        BufferedInputStream stream;
        InputStream inputStream = null;
        try {
            inputStream = zipFile.getInputStream(entry);
            stream = new BufferedInputStream(inputStream);
        } catch (IOException exception) {
            FileUtils.closeQuietly(inputStream);
            throw new ClassifierException(exception, 4);
        }


        try {
            // A new matcher is created for each entry, so search positions and results are never
            // shared between entries.
            boolean matched = rule.matches(new ByteSequenceMatcher(sequenceIds, stream, minValue));
            Logger2.debug("%s, matched? %b", entry.getName(), matched);
            return matched;
        } finally {
            FileUtils.closeQuietly(stream);
            FileUtils.closeQuietly(inputStream);
        }


    }

    @Override
    public int hashCode() {
        if (hashCache != null) {
            return hashCache;
        }

        // Each field is folded in with the usual 31-multiplier scheme, and null fields add 0.
        hashCache = 31 + hashOf(literal);
        hashCache = 31 * hashCache + hashOf(endTime);
        hashCache = 31 * hashCache + hashOf(startTime);
        hashCache = 31 * hashCache + hashOf(size);
        hashCache = 31 * hashCache + hashOf(count);
        hashCache = 31 * hashCache + hashOf(label);
        hashCache = 31 * hashCache + hashOf(prefix);
        hashCache = 31 * hashCache + hashOf(suffix);
        hashCache = 31 * hashCache + hashOf(author);
        hashCache = 31 * hashCache + hashOf(note);
        hashCache = 31 * hashCache + hashOf(rule);

        return hashCache;
    }

    /**
     * True for an exact label, or for a split wildcard label, since splitting always sets both
     * prefix and suffix.
     */
    public boolean hasNameMatch() {
        return (label != null || (prefix != null && suffix != null));
    }
}
