/*
 * Carries a repeated list of byte strings (field 1) and two optional booleans, enabled (field 2)
 * and hidden (field 3), through the same parse, build and write cycle. The message and its Builder
 * number their presence bits differently. The builder uses 0x1 to mean its list is a private
 * mutable copy and 0x2 and 0x4 for the booleans. The message uses 0x1 and 0x2 for the booleans,
 * and buildPartial maps one layout onto the other. Lists handed to a message are wrapped
 * read-only, so the builder copies before adding (ensureItemsMutable) rather than writing into a
 * list a built message can see.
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

public final class ItemList extends GeneratedMessageLite implements Initializable {
  /**
   * Bit 0x1 marks enabled as present and 0x2 marks hidden; the list has no presence bit and is
   * written whenever it is non-empty.
   */
  int bitField0;
  /**
   * Elements are ByteString values; starts as the shared immutable empty list.
   */
  private java.util.List items;

  private ItemList(GeneratedMessageLite.Builder builder) {
    super(builder);
  }

  private ItemList() {}

  private static final ItemList DEFAULT_INSTANCE;

  static {
    DEFAULT_INSTANCE = new ItemList();
    DEFAULT_INSTANCE.initFields();
  }

  public static ItemList getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Defaults used by the default instance and as the starting state of parsing.
   */
  private void initFields() {
    items = java.util.Collections.EMPTY_LIST;
    enabled = false;
    hidden = false;
  }

  private ItemList(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    initFields();
    // Local flag: 0x1 once items has been replaced by a private ArrayList, so the shared empty
    // list is never written into.
    int mutable_bitField0 = 0;
    try {
      boolean done = false;
      while (!done) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          // Tag 10 is field 1, length-delimited; each occurrence appends one element in stream
          // order, duplicates included.
          case 10:
            {
              if (!((mutable_bitField0 & 0x00000001) == 0x00000001)) {
                items = new java.util.ArrayList();
                mutable_bitField0 |= 0x00000001;
              }
              items.add(input.readBytes());
              break;
            }
          // Tag 16 is field 2 with wire type 0, (2 << 3) | 0; tag 24 below is field 3 the same
          // way, (3 << 3) | 0.
          case 16:
            {
              bitField0 |= 0x00000001;
              enabled = input.readBool();
              break;
            }
          case 24:
            {
              bitField0 |= 0x00000002;
              hidden = input.readBool();
              break;
            }
          default:
            {
              if (parseUnknownField(input, extensionRegistry, tag)) {
                break;
              }
              done = true;
              break;
            }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
    } finally {
      // Runs on failure too, so the unfinished message attached to the exception also holds a
      // read-only list.
      if ((mutable_bitField0 & 0x00000001) == 0x00000001) {
        items = java.util.Collections.unmodifiableList(items);
      }

      makeExtensionsImmutable();
    }
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public final void writeTo(CodedOutputStream output) throws IOException {

    getSerializedSize();
    // Each element is written as its own field-1 entry, so an empty list writes nothing.
    for (int i = 0; i < items.size(); i++) output.writeBytes(1, (ByteString) items.get(i));

    if ((bitField0 & 0x00000001) == 0x00000001) {
      output.writeBool(2, enabled);
    }

    if ((bitField0 & 0x00000002) == 0x00000002) {
      output.writeBool(3, hidden);
    }
  }

  public static Parser PARSER =
      new AbstractParser() {
        public final Object parsePartialFrom(
            CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
          return new ItemList(input, extensionRegistry);
        }
      };

  public final Parser getParserForType() {
    return PARSER;
  }

  /** <code>optional bool enabled = 2;</code> */
  boolean enabled;

  /** <code>optional bool hidden = 3;</code> */
  boolean hidden;

  private byte memoizedIsInitialized = -1;

  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized != -1) {
      return isInitialized == 1;
    }

    memoizedIsInitialized = 1;
    return true;
  }

  private int memoizedSerializedSize = -1;

  public final int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) {
      return size;
    }

    size = 0;
    // Example: two items add their two untagged sizes plus 2 tag bytes, one per item, since tag 10
    // fits in a single byte.
    for (int i = 0; i < items.size(); i++)
      size += CodedOutputStream.computeBytesSizeNoTag((ByteString) items.get(i));
    // one tag byte per item
    size += items.size();

    if ((bitField0 & 0x00000001) == 0x00000001) {
      size += CodedOutputStream.computeBoolSize(2, enabled);
    }

    if ((bitField0 & 0x00000002) == 0x00000002) {
      size += CodedOutputStream.computeBoolSize(3, hidden);
    }

    memoizedSerializedSize = size;
    return size;
  }

  public final MessageLite.Builder toBuilder() {
    return newBuilder().mergeFrom(this);
  }

  public static final class Builder extends GeneratedMessageLite.Builder implements Initializable {
    private int bitField0;

    /**
     * <code>repeated bytes items = 1;</code>
     *
     */
    public java.util.List items = java.util.Collections.EMPTY_LIST;
    /**
     * Makes items a private ArrayList before the first write, since it may be the shared empty
     * list or a list shared with a built message or with the ItemList passed to mergeFrom; once
     * bit 0x1 is set no further copy is made.
     */
    public final void ensureItemsMutable() {
      if (!((bitField0 & 0x00000001) == 0x00000001)) {
        items = new java.util.ArrayList(items);
        bitField0 |= 0x00000001;
      }
    }

    /** <code>optional bool enabled = 2;</code> */
    private boolean enabled;

    /**
     * <code>optional bool enabled = 2;</code>
     *
     */
    public final Builder setEnabled(boolean value) {
      // Builder bit 0x2 becomes message bit 0x1 in buildPartial.
      bitField0 |= 0x00000002;
      enabled = value;
      return this;
    }

    /** <code>optional bool hidden = 3;</code> */
    private boolean hidden;

    /**
     * <code>optional bool hidden = 3;</code>
     *
     */
    public final Builder setHidden(boolean value) {
      // Builder bit 0x4 becomes message bit 0x2 in buildPartial.
      bitField0 |= 0x00000004;
      hidden = value;
      return this;
    }
    private Builder() {}


    public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      ItemList parsedMessage = null;
      try {
        parsedMessage = (ItemList) PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        parsedMessage = (ItemList) e.getUnfinishedMessage();
        throw e;
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }

    public ItemList buildPartial() {
      ItemList result = new ItemList(this);
      int from_bitField0 = bitField0;
      // Freezes the list and clears the mutable bit, so the message and this builder share a
      // read-only list and a later add on the builder copies it first.
      if ((bitField0 & 0x00000001) == 0x00000001) {
        items = java.util.Collections.unmodifiableList(items);
        bitField0 = (bitField0 & ~0x00000001);
      }
      result.items = items;

      // Remaps builder bits to message bits: builder bits 0x2 | 0x4 = 0x6 (both booleans set)
      // become 0x1 | 0x2 = 0x3.
      int to_bitField0 = 0;
      if ((from_bitField0 & 0x00000002) == 0x00000002) {
        to_bitField0 |= 0x00000001;
      }
      result.enabled = enabled;
      if ((from_bitField0 & 0x00000004) == 0x00000004) {
        to_bitField0 |= 0x00000002;
      }
      result.hidden = hidden;
      result.bitField0 = to_bitField0;
      return result;
    }


    private Builder copy() {
      return new Builder().mergeFrom(buildPartial());
    }

    @Override
    public final Object clone() {
      return copy();
    }

    public final MessageLite buildMessage() {
      return build();
    }

    public final Builder mergeFrom(ItemList other) {
      if (other == ItemList.getDefaultInstance()) return this;
      // An empty list in other changes nothing; otherwise its elements are added after any already
      // held here.
      if (!other.items.isEmpty()) {
        if (items.isEmpty()) {
          // Shares other's read-only list instead of copying it; clearing the mutable bit makes
          // the next add copy it first.
          items = other.items;
          bitField0 = (bitField0 & ~0x00000001);
        } else {
          ensureItemsMutable();
          items.addAll(other.items);
        }
      }
      // Only booleans present in other overwrite; setEnabled and setHidden also set this builder's
      // own bits 0x2 and 0x4.
      if ((other.bitField0 & 0x00000001) == 0x00000001) {
        setEnabled(other.enabled);
      }
      if ((other.bitField0 & 0x00000002) == 0x00000002) {
        setHidden(other.hidden);
      }
      return this;
    }

    public final ItemList build() {
      ItemList result = buildPartial();
      if (!result.isInitialized()) {
        throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
      }
      return result;
    }
  }
}
