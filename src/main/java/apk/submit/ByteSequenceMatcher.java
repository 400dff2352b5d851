package apk.submit;

import app.logging.Logger2;
import app.definitions.ByteSequenceType;
import app.records2.Record;

import android.util.SparseBooleanArray;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This class provides functionality for searching for byte sequences with-in a file.
 */
public final class ByteSequenceMatcher implements ItemType {
    /**
     * Per-pattern search state. start moves forward as buffers are consumed, until the pattern is
     * resolved.
     */
    static final class SequenceEntry {
        // Boyer-Moore bad-symbol table
        public final short[] shift;
        // The pattern to search for
        public final byte[] pattern;
        // the position to resume searching for pattern
        public long start;
        // the position a match may not extend beyond
        public long limit;
        // id number assigned to this pattern
        public final int id;

        public SequenceEntry(Record value, int seq) {
            pattern = value.getPayload().toByteArray();
            short[] sft = new short[256];
            // use -1 to indicate missing byte value
            Arrays.fill(sft, (short) -1);

            // Records the last index of each byte value in the pattern. A mismatch can then align
            // that occurrence. FileRule caps patterns at 4096 bytes, well within short.
            for (short i = 0; i < pattern.length; i++) {
                sft[pattern[i] & 0xff] = i;
            }

            shift = sft;
            start = value.getFirstValue();
            limit = value.getSecondValue();
            id = seq;

            // A limit of zero or less means the match may end anywhere in the stream.
            if (limit <= 0L) {
                limit = Long.MAX_VALUE;
            }
        }
    }

    private final Map sequences;
    private final BufferedInputStream stream;
    // keep matching state across method invocation
    private final byte[] buffer;
    private long streamStart = 0L;
    private long streamEnd = 0L;
    private long markPos = 0L;
    private boolean eof = false;
    // match result
    private SparseBooleanArray results = null;

    /**
     * minStartPos is the lowest start offset of all patterns, so the first fill skips the bytes
     * before it.
     */
    public ByteSequenceMatcher(Map sequenceIds, BufferedInputStream input, long minStartPos) {
        sequences = Collections.unmodifiableMap(sequenceIds);
        stream = input;
        markPos = minStartPos;
        buffer = new byte[4096];
    }

    // pattern matching algorithm is essentially Boyer-Moore, but simplified
    private int search(SequenceEntry entry) {
        byte[] pattern = entry.pattern;
        short[] shift = entry.shift;
        // the search start position relative to the stream being read
        int pos = (int) (entry.start - streamStart);
        // the limit where we can do search relative to the stream being read
        long limit = entry.limit - streamStart;
        // we are searching for linear sequences, the maximum position we can match within the buffer
        long maxPos = streamEnd - streamStart - pattern.length;


        while (pos <= maxPos) {
            int shiftBase = pos;
            // fail if a match would extend beyond the limit
            if (pos + pattern.length > limit) {
                Logger2.debug("no match");
                return 0;
            }

            int shiftDown = 0;
            // Compares right to left. On a mismatch the bad byte's last occurrence is aligned
            // under it. A byte absent from the pattern (-1) moves the pattern past it. The shift
            // is always at least 1.
            for (int i = pattern.length - 1; i >= 0; i--) {
                if (pattern[i] != buffer[pos + i]) {
                    shiftDown = Math.max(1,
                            i - shift[buffer[pos + i] & 0xff]);
                    break;
                }
            }

            if (shiftDown == 0) {
                Logger2.debug("find a match at: %d, byte seq id is %d", streamStart + pos, entry.id);
                return 1;
            }

            pos = shiftBase + shiftDown;
        }

        // advance search position
        entry.start = streamStart + pos;
        return -1;
    }

    // initialize and resolve all pattern matching at once
    private void resolveAll() {
        // stores all the patterns to evaluate
        List progress = new ArrayList();
        for (Object i : sequences.entrySet()) {
            Map.Entry entry = (Map.Entry) i;
            progress.add(new SequenceEntry((Record) entry.getKey(),
                    (Integer) entry.getValue()));
        }

        while (!progress.isEmpty()) {
            // fill the buffer with bytes to search
            fill();

            Iterator iterator = progress.iterator();
            while (iterator.hasNext()) {
                boolean progressed = true;
                SequenceEntry entry = (SequenceEntry) iterator.next();
                // only do the search with-in streamStart and streamEnd
                if (entry.start >= streamStart && (entry.start + entry.pattern.length) <= streamEnd) {
                    int result = search(entry);
                    if (result == 1) {
                        results.put(entry.id, true);
                        iterator.remove();
                        progressed = false;
                    } else if (result == 0) {
                        results.put(entry.id, false);
                        iterator.remove();
                        progressed = false;
                    }
                }

                // update the minimum position
                if (progressed) {
                    // markPos ends at the lowest resume position of all unresolved entries, which
                    // is where the next fill starts reading.
                    markPos = Math.min(markPos, entry.start);
                }

                // the stream has ended without resolving the pattern
                if (progressed && eof) {
                    results.put(entry.id, false);
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Loads the buffer starting at markPos. Example: the previous buffer covered 0 to 4096 and
     * markPos is 4000. reset returns to 0, 4000 bytes are skipped, and reading restarts at 4000. A
     * negative remaining[0] means markPos lies past the buffer, so the gap is skipped.
     */
    private void fill() {
        if (eof) {
            streamStart = 0L;
            streamEnd = 0L;
            return;
        }

        try {
            long[] remaining = {streamEnd - markPos, 0L};
            if (remaining[0] == 0L) {
                remaining[1] = 0L;
            } else if (remaining[0] > 0L) {
                remaining[1] = streamEnd - streamStart - remaining[0];
                // need to purge and rewind
                stream.reset();
            } else {
                remaining[1] = -remaining[0];
            }

            if (remaining[1] > 0L) {
                long cursor;

                do {
                    cursor = stream.skip(remaining[1]);
                    remaining[1] -= cursor;
                } while (cursor > 0L && remaining[1] > 0L);

                // account for bytes that could not be skipped
                markPos -= remaining[1];
            }

            // The mark covers exactly one buffer, so the next fill can still reset to this
            // buffer's start.
            stream.mark(buffer.length);

            int pos;
            int inc = 0;
            // read may return fewer bytes than requested, so reading continues until the buffer is
            // full or the stream ends.
            for (pos = 0; pos < buffer.length; pos += inc) {
                inc = stream.read(buffer, pos, buffer.length - pos);
                if (inc < 0) {
                    break;
                }
            }

            eof = (inc < 0);
            streamStart = markPos;
            streamEnd = streamStart + pos;
            markPos = streamEnd;
            return;
        } catch (IOException exception) {
            eof = true;
        }
        streamStart = 0L;
        streamEnd = 0L;
    }


    @Override
    public Integer getValue() {
        return null;
    }


    @Override
    public void setValue(Integer value) {
    }

    /**
     * Accesses the boolean result for whether the byte sequence property has been matched
     *
     * @param pair The byte sequence property
     * @return true if matched, false otherwise
     */
    @Override
    public boolean matches(Property pair) {
        final boolean flag;
        ByteSequenceType type = (ByteSequenceType) pair.getRaw();


        switch (type) {
            case BYTE_SEQUENCE:
                // All patterns are resolved on the first query. Later queries only read the stored
                // results.
                if (results == null) {
                    results = new SparseBooleanArray();
                    resolveAll();
                }
                // getSize holds the sequence id here. An id that was never resolved reads as
                // false.
                flag = results.get(pair.getSize());
                break;
            default:
                flag = false;
        }


        Logger2.debug("match result for property with id %d is %b", pair.getSize(), flag);

        return flag;
    }
}
