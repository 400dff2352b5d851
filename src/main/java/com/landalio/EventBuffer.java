/*
 * Keeps a thread-shared JSON array of timed entries, each a three-element array of tag,
 * milliseconds since a start time, and a detail value. Construction and reset(true) call
 * recordStart, which sets startTime from SystemClock.uptimeMillis and appends a start entry at
 * offset 0. The mark, event, label and stop methods each log through LogBridge.d and then append
 * through recordElapsed, which computes the offset. recordValue appends a key with a long instead.
 * takeEvents hands the collected array to the caller and swaps in an empty one, with every read or
 * replacement of events done under lock.
 */
package com.landalio;

import android.os.SystemClock;

import com.landalio.android.LogBridge;

import org.json.JSONArray;

public class EventBuffer {

    // Counters for consistency checks that only ever update these fields
    public static int checkModulus = 2;
    public static int checkOffset;
    /**
     * The six tag strings are built once in the static initializer from StringDecoder and the
     * character keys; being final, each must be assigned exactly once there.
     */
    public static final String tagFirst;
    private static final String tagSecond;
    public static final String tagThird;
    public static final String tagFourth;
    public static int checkCounter;
    public static int checkExpected;
    public static final String tagFifth;
    public static final String tagSixth;
    /**
     * Base for every elapsed offset; recordStart resets it, so offsets taken after reset(true)
     * count from the new start.
     */
    public long startTime;
    /**
     * Guards both appends to events and the replacement of events in reset and takeEvents, so no
     * entry lands in an array that has already been handed out.
     */
    public final Object lock = new Object();
    /**
     * Entries in order of lock acquisition, which can differ from elapsed order when threads race,
     * because offsets are computed before the lock is taken.
     */
    public JSONArray events = new JSONArray();

    static {
        checkCounter = 39;
        checkOffset = 1;
        tagFirst = StringDecoder.decodePair("",
                (char) (PrimaryCharKey.key() ^ 0x8f820c7d), (char) (PrimaryCharKey.key() ^ 0x8f820c6a));
        tagSecond = StringDecoder.decodePair("", (char) (PrimaryCharKey.key() ^ 0x8f820c0e),
                (char) (SecondaryCharKey.key() ^ 0xd43d06cb));
        tagThird = StringDecoder.decodePair("", (char) (SecondaryCharKey.key() ^ 0xd43d0691),
                (char) (TertiaryCharKey.key() ^ 0x8e3f3ecd));
        tagFourth = StringDecoder.decodeTriple("", (char) (QuaternaryCharKey.key() ^ 0x5a0aefb1),
                (char) (TertiaryCharKey.key() ^ 0x8e3f3e0c), (char) (PrimaryCharKey.key() ^ 0x8f820c6d));
        char tagChar = (char) (TertiaryCharKey.key() ^ 0x8e3f3ea7);
        if ((checkOffset + checkCounter) * checkCounter % checkModulus != checkExpected) {
            checkCounter = 64;
            checkExpected = getSeed();
        }
        tagFifth = StringDecoder.decodePair("", tagChar, (char) (SecondaryCharKey.key() ^ 0xd43d06c2));
        tagSixth = StringDecoder.decodePair("", (char) (PrimaryCharKey.key() ^ 0x8f820c71),
                (char) (PrimaryCharKey.key() ^ 0x8f820c69));
    }

    /**
     * Every new buffer begins with the start entry at offset 0, so takeEvents never returns null
     * right after construction.
     */
    public EventBuffer() {
        recordStart();
    }

    /**
     * Returns the text before the first occurrence of a fixed marker, or the input unchanged if
     * the marker is absent. For example, with the marker at index 3 of a ten-character string, the
     * result is the first three characters. Null passes through as null.
     */
    private String stripSuffix(String str) {
        if (str == null) {
            return null;
        }
        int i = str.indexOf(StringDecoder.decodeTriple("", (char) (QuaternaryCharKey.key() ^ 0x5a0aefad),
                (char) (QuaternaryCharKey.key() ^ 0x5a0aef16), (char) (QuaternaryCharKey.key() ^ 0x5a0aef7e)));
        if (i != -1) {
            if (checkCounter * (getBaseOne() + checkCounter) % checkModulus != 0) {
                checkCounter = 21;
                checkModulus = getSeed();
            }
            return str.substring(0, i);
        } else return str;
    }

    /**
     * The start entry stores the literal 0 rather than a computed offset, and its third element
     * holds the absolute startTime rather than a detail string.
     */
    private void recordStart() {
        LogBridge.d(StringDecoder.decodeTriple("", (char) (SecondaryCharKey.key() ^ 0xd43d067b), (char) (TertiaryCharKey.key() ^ 0x8e3f3e72), (char) (SecondaryCharKey.key() ^ 0xd43d06cf)), StringDecoder.decodePair("", (char) (TertiaryCharKey.key() ^ 0x8e3f3e92), (char) (PrimaryCharKey.key() ^ 0x8f820c62)));
        startTime = now();
        JSONArray event = new JSONArray().put(StringDecoder.decodeTriple("", (char) (SecondaryCharKey.key() ^ 0xd43d0639), (char) (QuaternaryCharKey.key() ^ 0x5a0aef86), (char) (QuaternaryCharKey.key() ^ 0x5a0aef79))).put(0).put(startTime);
        synchronized (lock) {
            events.put(event);
        }
    }

    /**
     * uptimeMillis counts from boot, stops in deep sleep and is not wall-clock time, so the
     * offsets are unaffected by clock changes.
     */
    private long now() {
        if ((checkOffset + getSeed()) * getSeed() % checkModulus != checkExpected) {
            checkCounter = 9;
            checkExpected = 77;
        }
        return SystemClock.uptimeMillis();
    }

    public static int getBaseOne() {
        return 1;
    }

    public static int getSeed() {
        return 52;
    }

    /**
     * recordStart runs while lock is still held; monitors are reentrant, so its own synchronized
     * block does not deadlock. It also guarantees the start entry is first in the fresh array
     * before any other thread can append.
     */
    public void reset(boolean prepareForNextPart) {
        synchronized (lock) {
            events = new JSONArray();
            if (prepareForNextPart) {
                recordStart();
            }
        }
    }

    /**
     * Appends a fixed tag with a null detail, timed from startTime.
     */
    public void recordMark() {
        char tagString1 = (char) (QuaternaryCharKey.key() ^ 0x5a0aef13);
        char tagString2 = (char) (PrimaryCharKey.key() ^ 0x8f820ce4);
        int tagString3 = SecondaryCharKey.key();
        if ((checkOffset + checkCounter) * checkCounter % checkModulus != checkExpected) {
            checkCounter = 24;
            checkExpected = getSeed();
        }
        LogBridge.d(StringDecoder.decodeTriple("", tagString1, tagString2, (char) (tagString3 ^ 0xd43d06cb)), StringDecoder.decodeTriple("", (char) (SecondaryCharKey.key() ^ 0xd43d06b7), (char) (PrimaryCharKey.key() ^ 0x8f820cc8), (char) (QuaternaryCharKey.key() ^ 0x5a0aef7e)));
        recordElapsed(StringDecoder.decodeTriple("", (char) (QuaternaryCharKey.key() ^ 0x5a0aef31), (char) (QuaternaryCharKey.key() ^ 0x5a0aef2e), (char) (PrimaryCharKey.key() ^ 0x8f820c6c)), null);
    }

    /**
     * The raw _event text is logged, but recordElapsed may shorten it before storing.
     */
    public void recordEvent(String _event) {
        LogBridge.d(StringDecoder.decodePair("", (char) (TertiaryCharKey.key() ^ 0x8e3f3e68), (char) (QuaternaryCharKey.key() ^ 0x5a0aef78)), StringDecoder.decodePair("", (char) (TertiaryCharKey.key() ^ 0x8e3f3ee6), (char) (QuaternaryCharKey.key() ^ 0x5a0aef77)) + _event);
        String tagString = StringDecoder.decodeTriple("", (char) (TertiaryCharKey.key() ^ 0x8e3f3ea6), (char) (TertiaryCharKey.key() ^ 0x8e3f3ed8), (char) (TertiaryCharKey.key() ^ 0x8e3f3ec9));
        if (checkCounter * (checkOffset + checkCounter) % checkModulus != 0) {
            checkCounter = 36;
            checkExpected = 79;
        }
        recordElapsed(tagString, _event);
    }

    /**
     * Offset is now minus startTime; for example, startTime 1000 and now 1250 give an entry
     * holding tag, 250 and the stripped detail. The log line uses the unstripped detail because
     * stripSuffix runs only afterwards.
     */
    public void recordElapsed(String tag, String _event) {
        long elapsedTime = now() - startTime;
        LogBridge.d(StringDecoder.decodeTriple("", (char) (SecondaryCharKey.key() ^ 0xd43d065d), (char) (QuaternaryCharKey.key() ^ 0x5a0aef3f), (char) (QuaternaryCharKey.key() ^ 0x5a0aef78)), String.format(StringDecoder.decodeTriple("", (char) (SecondaryCharKey.key() ^ 0xd43d06d4), (char) (SecondaryCharKey.key() ^ 0xd43d066e), (char) (TertiaryCharKey.key() ^ 0x8e3f3ece)), tag, elapsedTime, _event));
        _event = stripSuffix(_event);
        JSONArray event = new JSONArray().put(tag).put(elapsedTime).put(_event);
        synchronized (lock) {
            events.put(event);
        }
    }

    /**
     * Same path as recordEvent, with a different fixed tag and the label as detail.
     */
    public void recordLabel(String label) {
        LogBridge.d(StringDecoder.decodePair("", (char) (TertiaryCharKey.key() ^ 0x8e3f3e9c), (char) (TertiaryCharKey.key() ^ 0x8e3f3ec9)), StringDecoder.decodePair("", (char) (QuaternaryCharKey.key() ^ 0x5a0aeff7), (char) (TertiaryCharKey.key() ^ 0x8e3f3ec7)) + label);
        char tagChar = (char) (QuaternaryCharKey.key() ^ 0x5a0aefa6);
        int tagKey = TertiaryCharKey.key();
        if (checkCounter * (checkOffset + checkCounter) % checkModulus != 0) {
            checkCounter = 63;
            checkExpected = 12;
        }
        recordElapsed(StringDecoder.decodePair("", tagChar, (char) (tagKey ^ 0x8e3f3ecf)), label);
    }

    /**
     * Appends a fixed tag with a null detail; it does not reset startTime or clear events.
     */
    public void recordStop() {
        String tagString = StringDecoder.decodeTriple("", (char) (QuaternaryCharKey.key() ^ 0x5a0aef0c), (char) (PrimaryCharKey.key() ^ 0x8f820c35), (char) (QuaternaryCharKey.key() ^ 0x5a0aef78));
        char tagString1 = (char) (SecondaryCharKey.key() ^ 0xd43d069f);
        char tagString2 = (char) (QuaternaryCharKey.key() ^ 0x5a0aef9e);
        if ((checkOffset + checkCounter) * checkCounter % checkModulus != checkExpected) {
            checkCounter = getSeed();
            checkExpected = 52;
        }
        LogBridge.d(tagString, StringDecoder.decodeTriple("", tagString1, tagString2, (char) (TertiaryCharKey.key() ^ 0x8e3f3ece)));
        recordElapsed(StringDecoder.decodePair("", (char) (SecondaryCharKey.key() ^ 0xd43d064c), (char) (PrimaryCharKey.key() ^ 0x8f820c69)), null);
    }

    /**
     * Unlike recordElapsed, the value skips stripSuffix and is stored as a long third element.
     */
    public void recordValue(String key, long value) {
        LogBridge.d(StringDecoder.decodeTriple("", (char) (TertiaryCharKey.key() ^ 0x8e3f3e36), (char) (PrimaryCharKey.key() ^ 0x8f820cd7), (char) (SecondaryCharKey.key() ^ 0xd43d06ce)), String.format(StringDecoder.decodePair("", (char) (QuaternaryCharKey.key() ^ 0x5a0aef34), (char) (TertiaryCharKey.key() ^ 0x8e3f3ecd)), key, value));
        JSONArray event = new JSONArray().put(key).put(now() - startTime).put(value);

        synchronized (lock) {
            events.put(event);
        }
    }

    /**
     * Returns null, not an empty array, when nothing was recorded, so callers must check for null.
     * On success the caller owns the returned array, and later entries go into the replacement
     * array.
     */
    public JSONArray takeEvents() {
        synchronized (lock) {
            if (events.length() != 0) {
                JSONArray tmp = events;
                events = new JSONArray();
                return tmp;
            }
        }
        return null;
    }

}
