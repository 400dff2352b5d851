/*
 * Reads, builds and writes a three-field message: an int64 in field 1, a byte string in field 2
 * and a repeated list of Tag messages in field 3. PARSER sends stream input to the private
 * constructor, and RecordBuilder builds instances by merging and then handing its fields over in
 * buildPartial. bitField0 bits 1 and 2 record whether number and text are present, while the list
 * needs no bit and is written whenever it is non-empty. A builder copies its list only when it
 * must add to one it shares with a message.
 */
package safetynet;

import app.briravia.ByteString;
import app.briravia.CodedInputStream;
import app.briravia.CodedOutputStream;
import app.briravia.ExtensionRegistryLite;
import app.briravia.GeneratedMessageLite;
import app.briravia.AbstractMessageLite;
import app.briravia.MessageLite;
import app.briravia.MessageLiteOrBuilder;
import app.briravia.Parser;
import app.briravia.AbstractParser;
import app.briravia.InvalidProtocolBufferException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Record extends GeneratedMessageLite implements MessageLiteOrBuilder {
  public static Parser PARSER = new AbstractParser() {

    @Override
    public final Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
      return new Record(input, extensionRegistry);
    }
  };

  private Record(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
    try {
      initFields();
      // Local bit 4 records whether this parse has swapped in a fresh ArrayList; it is kept apart
      // from bitField0.
      int mutable_bitField0_ = 0;
      boolean done = false;
      try {
        while (!done) {
          try {
            int tag = input.readTag();
            // 8 is field 1 as a varint, 18 is field 2 and 26 is field 3, both length-delimited; a
            // repeated 8 or 18 overwrites the earlier value.
            switch (tag) {
              case 0:
                done = true;
                break;
              default:
                {
                   if (!parseUnknownField(input, extensionRegistry, tag)) {
                    done = true;
                   }
                   break;
                }
              case 8:
                {
                   bitField0
|=
1;
                   number
=
input.readInt64();
                   break;
                }
              case 18:
                {
                   bitField0
|=
2;
                   // Text is stored as the bytes read, so getTextBytes later returns it without
                   // converting.
                   text
=
input.readBytes();
                   break;
                }
              case 26:
                {
                   // The default empty list cannot be added to, so the first field-3 entry swaps
                   // in an ArrayList; later entries are appended in stream order.
                   if ((mutable_bitField0_ & 4)
!=
4) {
                     items = new ArrayList();
                     mutable_bitField0_ |= 4;
                   }
                   items.add(input.readMessage(Tag.PARSER, extensionRegistry));
                   break;
                }
            }
          } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
          } catch (IOException e) {
            throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
          }
        }
      } finally {
        // Freezes the list even when parsing fails, so an unfinished message passed to a builder
        // still holds a read-only list.
        if ((mutable_bitField0_ & 4)
==
4) {
          items = Collections.unmodifiableList(items);
        }
        makeExtensionsImmutable();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private Record(GeneratedMessageLite.Builder builder) {
    super(builder);
  }

  private Record() {
  }

  public static Record getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final Record DEFAULT_INSTANCE;

  static {
    DEFAULT_INSTANCE = new Record();
    DEFAULT_INSTANCE.initFields();
  }

  int bitField0;
  long number;
  private Object text;
  private List items;

  private void initFields() {
    number = 0L;
    // This String default is turned into bytes by getTextBytes only if field 2 is marked present.
    text = "";
    items = Collections.emptyList();
  }

  private byte memoizedIsInitialized = -1;

  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized != -1) return isInitialized == 1;

    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public final void writeTo(CodedOutputStream output) throws IOException {
    getSerializedSize();
    if ((bitField0 & 1) == 1) {
      output.writeInt64(1, number);
    }
    if ((bitField0 & 2) == 2) {
      // Text is written only when bit 2 is set, so an empty string that was read from a stream is
      // written back, while the untouched default is not.
      output.writeBytes(2, getTextBytes());
    }
    // Each entry becomes its own field-3 record; an empty list adds nothing.
    for (int i = 0; i < items.size(); i++) {
      output.writeMessage(3, (MessageLite) items.get(i));
    }
  }

  private int memoizedSerializedSize = -1;

  @Override
  public final int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    // Example: number 300 set alone gives 1 tag byte + 2 varint bytes = 3.
    if ((bitField0 & 1) == 1) {
      size += CodedOutputStream.computeInt64Size(1, number);
    }
    if ((bitField0 & 2) == 2) {
      size += CodedOutputStream.computeBytesSize(2, getTextBytes());
    }
    for (int i = 0; i < items.size(); i++) {
      size += CodedOutputStream.computeMessageSize(3, (MessageLite) items.get(i));
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static RecordBuilder newBuilder() {
    return new RecordBuilder();
  }

  /**
   * Starts from an empty builder and merges the prototype, so its set bits and list reference
   * carry over.
   */
  public static RecordBuilder newBuilderFrom(Record prototype) {
    return newBuilder().mergeFrom(prototype);
  }

  @Override
  public final Parser getParserForType() {
    return PARSER;
  }

  public final MessageLite.Builder toBuilder() {
    return new RecordBuilder().mergeFrom(this);
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  public static final class RecordBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    private RecordBuilder() {
    }

    public int bitField0;

    private long number;
    public Object text = "";
    public List items = Collections.emptyList();

    private RecordBuilder parseAndMerge(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
      try {
        Record parsedMessage = null;
        try {
          parsedMessage = (Record) Record.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (Record) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      } catch (Throwable t) {
        throw sneakyThrow(t);
      }
    }

    public final RecordBuilder mergeFrom(Record other) {
      if (other == Record.getDefaultInstance()) return this;
      // The number setter marks bit 1 itself; text below is shared by reference.
      if ((other.bitField0 & 1) == 1) {
        number(other.number);
      }
      if ((other.bitField0 & 2) == 2) {
        bitField0 |= 2;
        text = other.text;
      }
      // An empty list in other changes nothing. If this builder's list is empty, other's read-only
      // list is adopted and bit 4 cleared so the next append copies it; otherwise the lists are
      // joined, e.g. 2 existing and 3 incoming items give 5.
      if (!other.items.isEmpty()) {
        if (items.isEmpty()) {
          items = other.items;
          bitField0 &=
~4;
        } else {
          ensureItemsIsMutable();
          items.addAll(other.items);
        }
      }
      return this;
    }

    /**
     * Stores the value and marks field 1 present in one step.
     */
    public final RecordBuilder number(long value) { bitField0 |= 1; number = value; return this; }

    public final Record build() {
      Record result = buildPartial();
      if (!result.isInitialized()) throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
      return result;
    }

    /**
     * Bit 4 means the builder owns a private ArrayList; without it the list may be shared with a
     * built message or be the immutable empty list, so it is copied before any change.
     */
    public final void ensureItemsIsMutable() {
      if ((bitField0 & 4)
!=
4) {
        items = new ArrayList(items);
        bitField0 |= 4;
      }
    }

    public final Record buildPartial() {
      Record result = new Record(this);
      int from_bitField0 = bitField0;
      int to_bitField0 = 0;
      // Only bits 1 and 2 pass to the result; values are assigned whatever the bits say.
      if ((from_bitField0 & 1) == 1) {
        to_bitField0 |= 1;
      }
      result.number = number;
      if ((from_bitField0 & 2) == 2) {
        to_bitField0 |= 2;
      }
      result.text = text;
      // Freezing the list and clearing bit 4 lets the message and builder share it; a later change
      // through ensureItemsIsMutable copies it first, so the built message never sees the change.
      if ((bitField0 & 4)
==
4) {
        items = Collections.unmodifiableList(items);
        bitField0 &=
~4;
      }
      result.items = items;
      result.bitField0 = to_bitField0;
      return result;
    }



    @Override
    public final Object clone() {
      return copy();
    }

    @Override
    public final AbstractMessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
      return parseAndMerge(input, extensionRegistry);
    }

    private RecordBuilder copy() {
      // Goes through buildPartial, which freezes the list, so both builders share it until one
      // changes it.
      return new RecordBuilder().mergeFrom(buildPartial());
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
    }
  }

  // Converts the stored string to bytes once and caches the result.
  private ByteString getTextBytes() {
    // writeTo and getSerializedSize both call this, so a String is converted at most once per
    // message.
    Object ref = text;
    if (ref instanceof String) {
      ByteString b =
          ByteString.copyFromUtf8((String) ref);
      text = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }
}
