/*
 * Reads, builds and writes a three-field message: two byte strings in fields 1 and 2 and a
 * repeated list of ItemList messages in field 3. PARSER sends stream input to the private
 * constructor, and TagBuilder builds instances by merging and then handing its fields over in
 * buildPartial. bitField0 bits 1 and 2 mark name and value as present, so an unset string is
 * skipped on output even though it holds "" rather than null. The list is written whenever it is
 * non-empty. Each string field holds either a String or bytes and is turned into bytes when first
 * needed.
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

public final class Tag extends GeneratedMessageLite implements MessageLiteOrBuilder {
  public static Parser PARSER = new AbstractParser() {

    @Override
    public final Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
      return new Tag(input, extensionRegistry);
    }
  };

  /**
   * Reads tags until the input ends; each failure carries this partly filled object as the
   * unfinished message, and the finally block freezes the list either way.
   */
  private Tag(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
    try {
      initFields();
      int mutable_bitField0_ = 0;
      boolean done = false;
      try {
        while (!done) {
          try {
            int tag = input.readTag();
            // 10 and 18 are fields 1 and 2, 26 is field 3, all length-delimited; a repeated 10 or
            // 18 replaces the earlier value.
            switch (tag) {
              case 0:
                done = true;
                break;
              default:
                {
                   // A false return ends the loop just as tag 0 does.
                   if (!parseUnknownField(input, extensionRegistry, tag)) {
                    done = true;
                   }
                   break;
                }
              case 10:
                {
                   bitField0
|=
1;
                   name
=
input.readBytes();
                   break;
                }
              case 18:
                {
                   bitField0
|=
2;
                   value
=
input.readBytes();
                   break;
                }
              case 26:
                {
                   // The first field-3 entry replaces the immutable default with an ArrayList
                   // tracked by local bit 4; later entries append in stream order.
                   if ((mutable_bitField0_ & 4)
!=
4) {
                     items = new ArrayList();
                     mutable_bitField0_ |= 4;
                   }
                   items.add(input.readMessage(ItemList.PARSER, extensionRegistry));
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
        // Runs on failure too, so an unfinished message never exposes a writable list.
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

  private Tag(GeneratedMessageLite.Builder builder) {
    super(builder);
  }

  private Tag() {
  }

  public static Tag getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final Tag DEFAULT_INSTANCE;

  static {
    DEFAULT_INSTANCE = new Tag();
    DEFAULT_INSTANCE.initFields();
  }

  int bitField0;
  private Object name;
  private Object value;
  private List items;

  private void initFields() {
    // The defaults are Strings, while parsed values arrive as bytes and need no conversion.
    name = "";
    value = "";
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
    // Computes and caches the sizes first, so the nested length values are ready before writing.
    getSerializedSize();
    if ((bitField0 & 1) == 1) {
      output.writeBytes(1, getNameBytes());
    }
    if ((bitField0 & 2) == 2) {
      output.writeBytes(2, getValueBytes());
    }
    for (int i = 0; i < items.size(); i++) {
      output.writeMessage(3, (MessageLite) items.get(i));
    }
  }

  private int memoizedSerializedSize = -1;

  @Override
  public final int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    // Example: name "ab" set alone with an empty list gives 1 tag byte + 1 length byte + 2 = 4.
    size = 0;
    if ((bitField0 & 1) == 1) {
      size += CodedOutputStream.computeBytesSize(1, getNameBytes());
    }
    if ((bitField0 & 2) == 2) {
      size += CodedOutputStream.computeBytesSize(2, getValueBytes());
    }
    for (int i = 0; i < items.size(); i++) {
      size += CodedOutputStream.computeMessageSize(3, (MessageLite) items.get(i));
    }
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * The new builder's fields equal the defaults and its bitField0 is zero.
   */
  public static TagBuilder newBuilder() {
    return new TagBuilder();
  }

  @Override
  public final Parser getParserForType() {
    return PARSER;
  }

  public final MessageLite.Builder toBuilder() {
    return new TagBuilder().mergeFrom(this);
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  public static final class TagBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    private TagBuilder() {
    }

    public int bitField0;

    public Object name = "";
    public Object value = "";
    public List items = Collections.emptyList();

    private TagBuilder parseAndMerge(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
      try {
        Tag parsedMessage = null;
        try {
          parsedMessage = (Tag) Tag.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          // If e.getUnfinishedMessage() returns a non-null object, the finally block still merges it before the
          // exception leaves, so entries parsed before the error are kept.
          parsedMessage = (Tag) e.getUnfinishedMessage();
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

    public final TagBuilder mergeFrom(Tag other) {
      // Set strings in other replace this builder's by reference. The list rule matches Record:
      // adopt other's list when this one is empty, else copy if shared and append.
      if (other == Tag.getDefaultInstance()) return this;
      if ((other.bitField0 & 1) == 1) {
        bitField0 |= 1;
        name = other.name;
      }
      if ((other.bitField0 & 2) == 2) {
        bitField0 |= 2;
        value = other.value;
      }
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

    public final Tag build() {
      Tag result = buildPartial();
      if (!result.isInitialized()) throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
      return result;
    }

    /**
     * Bit 4 marks a list this builder may change; without it the list may be shared with a built
     * Tag or be the immutable empty list, so it is copied first.
     */
    public final void ensureItemsIsMutable() {
      if ((bitField0 & 4)
!=
4) {
        items = new ArrayList(items);
        bitField0 |= 4;
      }
    }

    public Tag buildPartial() {
      Tag result = new Tag(this);
      int from_bitField0 = bitField0;
      int to_bitField0 = 0;
      // Only presence bits 1 and 2 carry over; name and value are assigned whatever the bits say.
      if ((from_bitField0 & 1) == 1) {
        to_bitField0 |= 1;
      }
      result.name = name;
      if ((from_bitField0 & 2) == 2) {
        to_bitField0 |= 2;
      }
      result.value = value;
      // Freezing the list and clearing bit 4 lets result and builder share one list; the builder's
      // next append copies it, leaving the built Tag unchanged.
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

    private TagBuilder copy() {
      // Goes through buildPartial, so the two builders share the frozen list until one appends.
      return new TagBuilder().mergeFrom(buildPartial());
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
    }
  }

  // Converts the stored string to bytes once and caches the result.
  private ByteString getNameBytes() {
    // Both writeTo and getSerializedSize call this, so the UTF-8 conversion runs at most once per
    // message.
    Object ref = name;
    if (ref instanceof String) {
      ByteString b =
          ByteString.copyFromUtf8((String) ref);
      name = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  // Converts the stored string to bytes once and caches the result.
  private ByteString getValueBytes() {
    // Caches field 2 the same way getNameBytes caches field 1.
    Object ref = value;
    if (ref instanceof String) {
      ByteString b =
          ByteString.copyFromUtf8((String) ref);
      value = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }
}
