/*
 * Holds a message as serialized bytes and parses it on first read. getValue, equals, hashCode and
 * toString parse through parseIfNeeded. replaceValue installs a message directly, and toByteString
 * serializes that message once and caches the bytes. LazyIterator and LazyEntry wrap map entries
 * so callers see parsed messages and can replace them in place.
 */
package app.briravia;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

class LazyField {
    /**
     * Null until a parse or replaceValue sets it; volatile so the unlocked null check in
     * parseIfNeeded sees a value written under the lock.
     */
    private volatile MessageLite value;
    /**
     * Set true only by replaceValue, meaning value is newer than delayedBytes; a lazy parse leaves
     * it false because the bytes still match the message.
     */
    private volatile boolean parsed = false;
    private final MessageLite parser;
    private final ExtensionRegistryLite extensionRegistry;
    private ByteString delayedBytes;

    public LazyField(MessageLite messageLite, ExtensionRegistryLite extensionRegistryLite, ByteString delayedBytes) {
        this.parser = messageLite;
        this.extensionRegistry = extensionRegistryLite;
        this.delayedBytes = delayedBytes;
    }

    /**
     * Double-checked: the second null test inside the lock stops two threads from both parsing. If
     * delayedBytes is null the value stays null.
     */
    private void parseIfNeeded() {
        if (this.value != null) {
            return;
        }

        synchronized (this) {
            if (this.value != null) {
                return;
            }

            try {
                // keeps the IOException catch below legal
                if (false) {
                    throw (IOException) null;
                }
                if (this.delayedBytes != null) {
                    this.value = (MessageLite) this.parser.getParserForType().parseFrom(this.delayedBytes, this.extensionRegistry);
                }
            } catch (IOException e) {
                // when parsing fails the value falls back to the prototype message
                this.value = this.parser;
            }
        }
    }

    public MessageLite getValue() {
        parseIfNeeded();
        return this.value;
    }

    /**
     * Returns the old value without parsing first, so the result is null if the field was never
     * read, and drops the bytes so they are not reused.
     */
    public MessageLite replaceValue(MessageLite messageLite) {
        MessageLite previous = this.value;
        this.value = messageLite;
        this.delayedBytes = null;
        this.parsed = true;
        return previous;
    }

    /**
     * Until a replacement arrives, the byte length gives the size, even after a lazy parse.
     */
    public int getSerializedSize() {
        if (this.parsed) {
            return this.value.getSerializedSize();
        }
        return this.delayedBytes.size();
    }

    public ByteString toByteString() {
        if (!this.parsed) {
            return this.delayedBytes;
        }

        synchronized (this) {
            if (!this.parsed) {
                return this.delayedBytes;
            }

            // Serializes once and clears parsed, so later calls return the cached bytes until the
            // next replaceValue.
            this.delayedBytes = this.value.toByteString();
            this.parsed = false;
            return this.delayedBytes;
        }
    }

    @Override
    public boolean equals(Object other) {
        // Passes other straight to the parsed message's equals; a LazyField argument is not
        // unwrapped.
        parseIfNeeded();
        return this.value.equals(other);
    }

    @Override
    public int hashCode() {
        parseIfNeeded();
        return this.value.hashCode();
    }

    @Override
    public String toString() {
        parseIfNeeded();
        return this.value.toString();
    }

    /**
     * Entries holding a LazyField come back as LazyEntry and all others unchanged; remove goes to
     * the wrapped iterator.
     */
    static class LazyIterator implements Iterator {
        private Iterator iterator;

        public LazyIterator(Iterator iterator) {
            this.iterator = iterator;
        }

        public Map.Entry nextEntry() {
            Map.Entry entry = (Map.Entry) this.iterator.next();
            if (entry.getValue() instanceof LazyField) {
                return new LazyEntry(entry);
            }
            return entry;
        }

        @Override
        public boolean hasNext() {
            return this.iterator.hasNext();
        }

        @Override
        public Object next() {
            return nextEntry();
        }

        @Override
        public void remove() {
            this.iterator.remove();
        }
    }

    static class LazyEntry implements Map.Entry {
        private Map.Entry entry;

        private LazyEntry(Map.Entry entry) {
            this.entry = entry;
        }

        public LazyField getLazyField() {
            return (LazyField) this.entry.getValue();
        }

        @Override
        public Object getKey() {
            return this.entry.getKey();
        }

        @Override
        public Object getValue() {
            LazyField lazyField = (LazyField) this.entry.getValue();
            // Parses on demand; a null field gives null.
            return lazyField == null ? null : lazyField.getValue();
        }

        @Override
        public Object setValue(Object value) {
            // Anything but a message fails here, before the field is changed.
            if (!(value instanceof MessageLite)) {
                throw new IllegalArgumentException(
                        "LazyField now only used for MessageSet, and the value of MessageSet must be an instance of MessageLite");
            }
            return ((LazyField) this.entry.getValue()).replaceValue((MessageLite) value);
        }
    }
}
