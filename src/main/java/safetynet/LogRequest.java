/*
 * Holds two optional strings and four repeated fields: raw byte strings, and lists of ItemRecord,
 * BytesValue and ClientInfo messages. It converts them to and from the wire format. The stream
 * constructor reads fields in any order, creates each list on its first entry and freezes those
 * lists at the end. The Builder keeps its own lists and uses bitField to track which of them it
 * may change in place. buildPartial gives its lists to the new message and freezes them, so a
 * later edit on the builder copies the list first. Sizes are cached after first use, so a built
 * message must not change.
 */
package safetynet;

import app.briravia.ByteString;
import app.briravia.CodedInputStream;
import app.briravia.CodedOutputStream;
import app.briravia.ExtensionRegistryLite;
import app.briravia.GeneratedMessageLite;
import app.briravia.AbstractMessageLite;
import app.briravia.MessageLite;
import app.briravia.Parser;
import app.briravia.AbstractParser;
import app.briravia.InvalidProtocolBufferException;
import app.briravia.Initializable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;


/**
 * Message with two string fields (1 and 2) and four repeated fields (3 to 6). Strings are held as
 * either String or ByteString.
 */
public final class LogRequest extends GeneratedMessageLite implements Initializable {
  public static Parser PARSER = new AbstractParser() {

    @Override
    public final Object parsePartialFrom(
        CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return new LogRequest(input, extensionRegistry);
    }
  };

  private static final LogRequest DEFAULT_INSTANCE;

  /**
   * Only bits 0x1 (name) and 0x2 (version) are used on the message. Repeated fields are written
   * whenever their lists are non-empty.
   */
  int bitField;

  private Object name;

  private Object version;

  /**
   * Elements are ByteString values read from field 3.
   */
  private List tags;

  /**
   * Holds field 4 messages parsed with ItemRecord.parser. details and sessions hold fields 5 and
   * 6, parsed with BytesValue.PARSER and ClientInfo.PARSER.
   */
  private List logEvents;

  private List details;

  private List sessions;

  private byte memoizedIsInitialized = -1;

  private int memoizedSerializedSize = -1;

  private LogRequest(GeneratedMessageLite.Builder builder) {
    super(builder);
  }

  private void initFields() {
    name = "";
    version = "";
    // All four lists start as the shared immutable empty list, and parsing or a builder replaces
    // it before anything is added.
    tags = Collections.EMPTY_LIST;
    logEvents = Collections.EMPTY_LIST;
    details = Collections.EMPTY_LIST;
    sessions = Collections.EMPTY_LIST;
  }

  @Override
  public final void writeTo(CodedOutputStream output) throws IOException {
    getSerializedSize();
    if ((bitField & 0x00000001) == 0x00000001) {
      output.writeBytes(1, getNameBytes());
    }
    if ((bitField & 0x00000002) == 0x00000002) {
      output.writeBytes(2, getVersionBytes());
    }
    // Each entry is written with its own tag, in list order.
    for (int i = 0; i < tags.size(); i++) {
      output.writeBytes(3, (ByteString) tags.get(i));
    }
    for (int i = 0; i < logEvents.size(); i++) {
      output.writeMessage(4, (MessageLite) logEvents.get(i));
    }
    for (int i = 0; i < details.size(); i++) {
      output.writeMessage(5, (MessageLite) details.get(i));
    }
    for (int i = 0; i < sessions.size(); i++) {
      output.writeMessage(6, (MessageLite) sessions.get(i));
    }
  }

  @Override
  public final Parser getParserForType() {
    return PARSER;
  }

  @Override
  public final int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) {
      return size;
    }
    size = 0;
    if ((bitField & 0x00000001) == 0x00000001) {
      size += CodedOutputStream.computeBytesSize(1, getNameBytes());
    }
    if ((bitField & 0x00000002) == 0x00000002) {
      size += CodedOutputStream.computeBytesSize(2, getVersionBytes());
    }
    {
      // Field 3 is sized as each entry's length prefix plus data, then one tag byte per entry,
      // since tag 26 fits in one byte. Example: two 3-byte tags take 1 + 3 bytes each, so dataSize
      // is 8, and the 2 tag bytes make 10.
      int dataSize = 0;
      for (int i = 0; i < tags.size(); i++) {
        dataSize += CodedOutputStream.computeBytesSizeNoTag((ByteString) tags.get(i));
      }
      size += dataSize;
      size += tags.size() * 1;
    }
    for (int i = 0; i < logEvents.size(); i++) {
      size += CodedOutputStream.computeMessageSize(4, (MessageLite) logEvents.get(i));
    }
    for (int i = 0; i < details.size(); i++) {
      size += CodedOutputStream.computeMessageSize(5, (MessageLite) details.get(i));
    }
    for (int i = 0; i < sessions.size(); i++) {
      size += CodedOutputStream.computeMessageSize(6, (MessageLite) sessions.get(i));
    }
    memoizedSerializedSize = size;
    return size;
  }

  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized != -1) {
      return isInitialized == 1;
    }
    // No field is required, so this always returns true.
    memoizedIsInitialized = 1;
    return true;
  }

  public final MessageLite.Builder toBuilder() {
    return newBuilder().mergeFrom(this);
  }

  static {
    DEFAULT_INSTANCE = new LogRequest();
    DEFAULT_INSTANCE.initFields();
  }

  private LogRequest() {
  }

  private LogRequest(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    initFields();
    // Local bits 0x4 to 0x20 record which of the four lists this parse replaced with its own
    // ArrayList. The finally block freezes only those, and lists left untouched stay the shared
    // empty list.
    int mutable_bitField0 = 0;
    boolean done = false;
    // Lists are frozen once, after the whole input is read or parsing fails.
    try {
      while (!done) {
        int tag = input.readTag();
        {
          switch (tag) {
            case 0:
              done = true;
              break;
            default:
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                done = true;
              }
              break;
            case 10:
              bitField |= 0x00000001;
              name = input.readBytes();
              break;
            case 18:
              bitField |= 0x00000002;
              version = input.readBytes();
              break;
            case 26:
              // The first field-3 entry swaps the shared empty list for a new ArrayList, and later
              // entries append to it. Tag 26 is field 3 with wire type 2.
              if ((mutable_bitField0 & 0x00000004) != 0x00000004) {
                tags = new ArrayList();
                mutable_bitField0 |= 0x00000004;
              }
              tags.add(input.readBytes());
              break;
            case 34:
              if ((mutable_bitField0 & 0x00000008) != 0x00000008) {
                logEvents = new ArrayList();
                mutable_bitField0 |= 0x00000008;
              }
              // Tag 34 is field 4. The nested message is read with its length prefix by its own
              // parser, using the same extension registry.
              logEvents.add(input.readMessage(ItemRecord.parser, extensionRegistry));
              break;
            case 42:
              if ((mutable_bitField0 & 0x00000010) != 0x00000010) {
                details = new ArrayList();
                mutable_bitField0 |= 0x00000010;
              }
              details.add(input.readMessage(BytesValue.PARSER, extensionRegistry));
              break;
            case 50:
              if ((mutable_bitField0 & 0x00000020) != 0x00000020) {
                sessions = new ArrayList();
                mutable_bitField0 |= 0x00000020;
              }
              sessions.add(input.readMessage(ClientInfo.PARSER, extensionRegistry));
              break;
          }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // Attaches this partly filled message. The finally block still freezes its lists before the
      // exception leaves the constructor.
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(e.getMessage())
          .setUnfinishedMessage(this);
    } finally {
      if ((mutable_bitField0 & 0x00000004) == 0x00000004) {
        tags = Collections.unmodifiableList(tags);
      }
      if ((mutable_bitField0 & 0x00000008) == 0x00000008) {
        logEvents = Collections.unmodifiableList(logEvents);
      }
      if ((mutable_bitField0 & 0x00000010) == 0x00000010) {
        details = Collections.unmodifiableList(details);
      }
      if ((mutable_bitField0 & 0x00000020) == 0x00000020) {
        sessions = Collections.unmodifiableList(sessions);
      }
      makeExtensionsImmutable();
    }
  }

  public static LogRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  // Converts a String value to bytes once and caches the result in the field.
  private ByteString getNameBytes() {
    Object ref = name;
    if (ref instanceof String) {
      ByteString b = ByteString.copyFromUtf8((String) ref);
      name = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  /**
   * Parsed messages already store a ByteString here, so only values set through a builder take the
   * String branch.
   */
  private ByteString getVersionBytes() {
    Object ref = version;
    if (ref instanceof String) {
      ByteString b = ByteString.copyFromUtf8((String) ref);
      version = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public static final class Builder extends GeneratedMessageLite.Builder
      implements Initializable {
    /**
     * Bits 0x1 and 0x2 mark name and version as set. Bits 0x4 to 0x20 mean the matching list is a
     * private ArrayList this builder may change in place. A clear bit means the list may be shared
     * or frozen and must be copied before any change.
     */
    public int bitField;
    public Object name = "";
    public Object version = "";
    public List tags = Collections.EMPTY_LIST;
    private List logEvents = Collections.EMPTY_LIST;
    public List details = Collections.EMPTY_LIST;
    public List sessions = Collections.EMPTY_LIST;
    private Builder() {
    }

    public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      LogRequest parsedMessage = null;
      try {
        // On a parse error the partial message is still merged in the finally block before the
        // exception propagates.
        parsedMessage = (LogRequest) PARSER.parsePartialFrom(input, extensionRegistry);
        return this;
      } catch (InvalidProtocolBufferException e) {
        parsedMessage = (LogRequest) e.getUnfinishedMessage();
        throw e;
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
    }

    public LogRequest buildPartial() {
      int from_bitField = bitField;
      int to_bitField = 0;
      if ((from_bitField & 0x00000001) == 0x00000001) {
        to_bitField |= 0x00000001;
      }
      // name and version are copied regardless of their bits, and only the two presence bits carry
      // into the message.
      LogRequest result = new LogRequest(this);
      result.name = name;
      if ((from_bitField & 0x00000002) == 0x00000002) {
        to_bitField |= 0x00000002;
      }
      result.version = version;
      // Freezes the list and clears its bit, so the message and builder share a read-only list,
      // and a later change on the builder copies it first through ensureTagsIsMutable. The next
      // three lists follow the same rule.
      if ((bitField & 0x00000004) == 0x00000004) {
        tags = Collections.unmodifiableList(tags);
        bitField = (bitField & ~0x00000004);
      }
      result.tags = tags;
      if ((bitField & 0x00000008) == 0x00000008) {
        logEvents = Collections.unmodifiableList(logEvents);
        bitField = (bitField & ~0x00000008);
      }
      result.logEvents = logEvents;
      if ((bitField & 0x00000010) == 0x00000010) {
        details = Collections.unmodifiableList(details);
        bitField = (bitField & ~0x00000010);
      }
      result.details = details;
      if ((bitField & 0x00000020) == 0x00000020) {
        sessions = Collections.unmodifiableList(sessions);
        bitField = (bitField & ~0x00000020);
      }
      result.sessions = sessions;
      // Only bits 0x1 and 0x2 reach the message, and the list bits stay with the builder.
      result.bitField = to_bitField;
      return result;
    }

    private Builder cloneBuilder() {
      // The clone receives the lists that buildPartial just froze, so neither builder can change
      // the other's lists in place.
      return new Builder().mergeFrom(buildPartial());
    }


    public final MessageLite buildMessage() {
      return build();
    }

    @Override
    public final Object clone() {
      return cloneBuilder();
    }


    public final Builder mergeFrom(LogRequest other) {
      if (other == LogRequest.getDefaultInstance()) {
        return this;
      }
      if ((other.bitField & 0x00000001) == 0x00000001) {
        bitField |= 0x00000001;
        name = other.name;
      }
      if ((other.bitField & 0x00000002) == 0x00000002) {
        bitField |= 0x00000002;
        version = other.version;
      }
      // If this builder's list is empty, it takes the other message's list and clears its bit, so
      // that list is copied before any later change. Otherwise the list is made private and the
      // other's entries are appended after its own. Example: builder tags [a] merged with message
      // tags [b, c] gives [a, b, c].
      if (!other.tags.isEmpty()) {
        if (tags.isEmpty()) {
          tags = other.tags;
          bitField = (bitField & ~0x00000004);
        } else {
          ensureTagsIsMutable();
          tags.addAll(other.tags);
        }
      }
      if (!other.logEvents.isEmpty()) {
        if (logEvents.isEmpty()) {
          logEvents = other.logEvents;
          bitField = (bitField & ~0x00000008);
        } else {
          ensureLogEventsIsMutable();
          logEvents.addAll(other.logEvents);
        }
      }
      if (!other.details.isEmpty()) {
        if (details.isEmpty()) {
          details = other.details;
          bitField = (bitField & ~0x00000010);
        } else {
          ensureDetailsIsMutable();
          details.addAll(other.details);
        }
      }
      if (!other.sessions.isEmpty()) {
        if (sessions.isEmpty()) {
          sessions = other.sessions;
          bitField = (bitField & ~0x00000020);
        } else {
          ensureSessionsIsMutable();
          sessions.addAll(other.sessions);
        }
      }
      return this;
    }

    public final Builder addAllLogEvents(Iterable values) {
      ensureLogEventsIsMutable();
      // The list is made private first, so values are never appended to a list shared with a built
      // or parsed message.
      AbstractMessageLite.Builder.addAll(values, logEvents);
      return this;
    }

    public final LogRequest build() {
      LogRequest result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(
            result);
      }
      return result;
    }

    /**
     * Copies the current list into a new ArrayList only while the bit is clear. Once the bit is
     * set, repeated calls reuse the same copy.
     */
    public final void ensureTagsIsMutable() {
      if ((bitField & 0x00000004) != 0x00000004) {
        tags = new ArrayList(tags);
        bitField |= 0x00000004;
       }
    }

    private void ensureLogEventsIsMutable() {
      if ((bitField & 0x00000008) != 0x00000008) {
        logEvents = new ArrayList(logEvents);
        bitField |= 0x00000008;
       }
    }

    public final void ensureDetailsIsMutable() {
      if ((bitField & 0x00000010) != 0x00000010) {
        details = new ArrayList(details);
        bitField |= 0x00000010;
       }
    }

    public final void ensureSessionsIsMutable() {
      if ((bitField & 0x00000020) != 0x00000020) {
        sessions = new ArrayList(sessions);
        bitField |= 0x00000020;
       }
    }
  }
}
