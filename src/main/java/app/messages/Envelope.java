/*
 * Defines a message with eight fields plus a repeated nested Item message, each of which can be
 * read from a CodedInputStream and written to a CodedOutputStream. Parsing goes through the static
 * PARSER, which calls a private constructor that reads tags until the input ends and records each
 * present field in a bit mask. Writing and size computation check the same mask, so only present
 * fields are emitted. Builders collect values under their own bit layout, and buildPartial
 * translates those bits into the message layout before build checks the required fields. Repeated
 * lists are shared between builders and messages and are copied only before a builder adds to
 * them.
 */
package app.messages;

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

/**
 * Presence bits in bitField0 are 1 kind, 2 payload, 4 label, 8 count, 16 note, 32 priority and 64
 * tag. The items list has no bit and counts as present whenever it is non-empty.
 */
public final class Envelope extends GeneratedMessageLite implements MessageLiteOrBuilder {
   /**
    * Shared empty instance with no presence bits set. Both builders' mergeFrom compare against it
    * by identity and skip merging it, and the static block below fills its fields with defaults.
    */
   private static final Envelope DEFAULT_INSTANCE = new Envelope();
   /**
    * Caches the result of isInitialized: -1 means not yet computed, 0 means a required field or
    * item is missing, and 1 means complete.
    */
   private byte memoizedIsInitialized = -1;
   /**
    * Caches getSerializedSize, with -1 meaning not yet computed. Once it is set it is reused, so
    * it reflects the field values at the first call.
    */
   private int memoizedSerializedSize = -1;
   /**
    * Parsing entry point. parsePartialFrom builds the message through the reading constructor, and
    * on a read error it exposes the partly filled message through the thrown exception instead of
    * returning it.
    */
   public static Parser PARSER = new AbstractParser() {
      @Override
      public final Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
         return new Envelope(input, extensionRegistry);
      }
   };
   /**
    * Presence mask using the bit layout listed on the class; it is filled by the reading
    * constructor and by EnvelopeBuilder.buildPartial.
    */
   int bitField0;
   int kind;
   ByteString payload;
   /**
    * label, note and tag hold either a String or an ByteString. The get...Bytes helpers turn a String
    * into bytes once and store the bytes back in the field.
    */
   private Object label;
   int count;
   /**
    * Holds Item messages. It is a shared immutable empty list by default and an unmodifiable list
    * after parsing.
    */
   private List items;
   private Object note;
   int priority;
   private Object tag;

   static {
      // Runs once DEFAULT_INSTANCE exists, so the default instance holds empty values instead of
      // nulls. Instances from the parser or a builder set their fields themselves.
      DEFAULT_INSTANCE.initFields();
   }

   /**
    * Used by buildPartial, which assigns every field and the presence mask directly after this
    * call.
    */
   private Envelope(GeneratedMessageLite.Builder builder) {
      super(builder);
   }

   private Envelope() {
   }

   public static EnvelopeBuilder newBuilder() {
      return new Envelope.EnvelopeBuilder();
   }

   public static Envelope getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   /**
    * Called from both getSerializedSize and writeTo. After the first of these calls, label holds a
    * ByteString, so the second call reuses the same encoded bytes.
    */
   private ByteString getLabelBytes() {
      Object ref = this.label;
      if (ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String)ref);
         this.label = b;
         return b;
      } else {
         return (ByteString)ref;
      }
   }

   /**
    * Resets every field to its default. The reading constructor calls this before reading, so
    * fields absent from the input keep these values while their presence bits stay clear.
    */
   private void initFields() {
      kind = 0;
      payload = ByteString.EMPTY;
      label = "";
      count = 0;
      items = Collections.emptyList();
      note = "";
      priority = 0;
      tag = "";
   }

   private ByteString getNoteBytes() {
      Object ref = this.note;
      if (ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String)ref);
         this.note = b;
         return b;
      } else {
         return (ByteString)ref;
      }
   }

   /**
    * Each has method tests a single bit. A field holding its default value still counts as present
    * when its bit is set, for example kind set to 0 through a builder.
    */
   public final boolean hasKind() {
      return (bitField0 & 1) == 1;
   }

   public final boolean hasPayload() {
      return (bitField0 & 2) == 2;
   }

   public final boolean hasLabel() {
      return (bitField0 & 4) == 4;
   }

   public final boolean hasCount() {
      return (bitField0 & 8) == 8;
   }

   @Override
   public final void writeTo(CodedOutputStream output) throws IOException {
      // Computes and caches the size first, which also converts label, note and tag to bytes
      // before they are written below.
      this.getSerializedSize();
      // Fields are written in field-number order. items (field 5) comes between count and note and
      // is written as one entry per element, with no presence check.
      if ((bitField0 & 1) == 1) {
         output.writeInt32(1, this.kind);
      }

      if ((bitField0 & 2) == 2) {
         output.writeBytes(2, this.payload);
      }

      if ((bitField0 & 4) == 4) {
         output.writeBytes(3, this.getLabelBytes());
      }

      if ((bitField0 & 8) == 8) {
         output.writeInt32(4, this.count);
      }

      for(int i = 0; i < this.items.size(); ++i) {
         output.writeMessage(5, (MessageLite)this.items.get(i));
      }

      if ((bitField0 & 16) == 16) {
         output.writeBytes(6, this.getNoteBytes());
      }

      if ((bitField0 & 32) == 32) {
         output.writeInt32(7, this.priority);
      }

      if ((bitField0 & 64) == 64) {
         output.writeBytes(8, this.getTagBytes());
      }

   }

   @Override
   public final Parser getParserForType() {
      return PARSER;
   }

   @Override
   public final int getSerializedSize() {
      int size = this.memoizedSerializedSize;
      if (size != -1) {
         return size;
      } else {
         size = 0;
         // Only terms whose bits are set are added; a mask of 5 (kind and label) adds just the
         // field 1 and field 3 terms.
         if ((bitField0 & 1) == 1) {
            size += CodedOutputStream.computeInt32Size(1, this.kind);
         }

         if ((bitField0 & 2) == 2) {
            size += CodedOutputStream.computeBytesSize(2, this.payload);
         }

         if ((bitField0 & 4) == 4) {
            size += CodedOutputStream.computeBytesSize(3, this.getLabelBytes());
         }

         if ((bitField0 & 8) == 8) {
            size += CodedOutputStream.computeInt32Size(4, this.count);
         }

         for(int i = 0; i < this.items.size(); ++i) {
            size += CodedOutputStream.computeMessageSize(5, (MessageLite)this.items.get(i));
         }

         if ((bitField0 & 16) == 16) {
            size += CodedOutputStream.computeBytesSize(6, this.getNoteBytes());
         }

         if ((bitField0 & 32) == 32) {
            size += CodedOutputStream.computeInt32Size(7, this.priority);
         }

         if ((bitField0 & 64) == 64) {
            size += CodedOutputStream.computeBytesSize(8, this.getTagBytes());
         }

         // Stored without further checks, so later writeTo calls reuse this value.
         this.memoizedSerializedSize = size;
         return size;
      }
   }

   @Override
   public final boolean isInitialized() {
      byte isInitialized = this.memoizedIsInitialized;
      if (isInitialized != -1) {
         return isInitialized == 1;
      } else if (!this.hasKind()) {
         this.memoizedIsInitialized = 0;
         return false;
      } else if (!this.hasPayload()) {
         this.memoizedIsInitialized = 0;
         return false;
      } else if (!this.hasLabel()) {
         this.memoizedIsInitialized = 0;
         return false;
      } else if (!this.hasCount()) {
         this.memoizedIsInitialized = 0;
         return false;
      } else {
         // Reached only when all four required bits are set. Every nested Item must also report
         // itself initialized, and a single failing item caches false for the whole envelope.
         for(int i = 0; i < this.items.size(); ++i) {
            if (!((Envelope.Item)this.items.get(i)).isInitialized()) {
               this.memoizedIsInitialized = 0;
               return false;
            }
         }

         this.memoizedIsInitialized = 1;
         return true;
      }
   }

   public final MessageLite.Builder toBuilder() {
      // Copies this message into a fresh builder. Because the new builder's list is empty, it
      // adopts this message's items list as is rather than copying it.
      return newBuilder().mergeFrom(this);
   }

   /**
    * Reads fields until readTag returns 0, which the loop treats as the end of input. Each case
    * value equals the field number times 8 plus a low code, so 42 is field 5 and 56 is field 7. A
    * repeated key for a single-valued field overwrites the earlier value and sets the same bit
    * again.
    */
   private Envelope(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
      try {
         this.initFields();
         boolean done = false;
         // Tracks whether items has been replaced by a private ArrayList, since the default
         // emptyList is shared and cannot be added to.
         boolean mutable_items = false;

         try {
            while(!done) {
               try {
                  int tag = input.readTag();
                  switch(tag) {
                  case 0:
                     done = true;
                     continue;
                  case 8:
                     this.bitField0 |= 1;
                     this.kind = input.readInt32();
                     continue;
                  case 18:
                     this.bitField0 |= 2;
                     this.payload = input.readBytes();
                     continue;
                  case 26:
                     this.bitField0 |= 4;
                     // String-like fields are stored as raw ByteString here; no UTF-8 decoding
                     // happens while parsing.
                     this.label = input.readBytes();
                     continue;
                  case 32:
                     this.bitField0 |= 8;
                     this.count = input.readInt32();
                     continue;
                  case 42:
                     if (!mutable_items) {
                        this.items = new ArrayList();
                        mutable_items = true;
                     }

                     // Each field 5 entry is parsed as a nested Item using the same registry and
                     // is appended in input order.
                     this.items.add(input.readMessage(Item.PARSER, extensionRegistry));
                     continue;
                  case 50:
                     this.bitField0 |= 16;
                     this.note = input.readBytes();
                     continue;
                  case 56:
                     this.bitField0 |= 32;
                     this.priority = input.readInt32();
                     continue;
                  case 66:
                     this.bitField0 |= 64;
                     this.tag = input.readBytes();
                     continue;
                  default:
                     // Unknown keys go to parseUnknownField, and a false result ends the loop just
                     // as the end of input would.
                     if (!this.parseUnknownField(input, extensionRegistry, tag)) {
                        done = true;
                     }
                  }
               } catch (InvalidProtocolBufferException e) {
                  // Attaches this partly read message to the exception, so the builders' mergeFrom
                  // can still merge the fields read so far.
                  throw e.setUnfinishedMessage(this);
               } catch (IOException e) {
                  // Other I/O failures are wrapped into the same exception type, with the partial
                  // message attached.
                  throw (new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this);
               }
            }
         } finally {
            // Runs on both success and failure, so even a partial message carried by an exception
            // holds an unmodifiable items list.
            if (mutable_items) {
               this.items = Collections.unmodifiableList(this.items);
            }

            this.makeExtensionsImmutable();
         }
      } catch (Throwable t) {
         // The constructor declares no checked exceptions, so rethrow passes the
         // InvalidProtocolBufferException unchanged to the caller of parsePartialFrom.
         throw rethrow(t);
      }

   }

   /**
    * Reached only when bit 64 is set, from either the size path or the write path.
    */
   private ByteString getTagBytes() {
      Object ref = this.tag;
      if (ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String)ref);
         this.tag = b;
         return b;
      } else {
         return (ByteString)ref;
      }
   }

   // Rethrows any throwable unchanged without declaring its checked type.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   /**
    * Presence bits in bitField0 are 1 name, 2 value, 4 rank, 8 description, 16 alias, 32 blob and
    * 64 digest. tags and refs are repeated and have no bit, and only value and rank are required.
    */
   public static final class Item extends GeneratedMessageLite implements MessageLiteOrBuilder {
      private static final Envelope.Item DEFAULT_INSTANCE = new Envelope.Item();
      private byte memoizedIsInitialized = -1;
      private int memoizedSerializedSize = -1;
      public static Parser PARSER = new AbstractParser() {
         @Override
         public final Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
            return new Envelope.Item(input, extensionRegistry);
         }
      };
      int bitField0;
      ByteString name;
      /**
       * value and description each hold a String or a ByteString. getValueBytes and
       * getDescriptionBytes convert a String once and store the bytes back in the field.
       */
      private Object value;
      private List tags;
      int rank;
      private Object description;
      private List refs;
      ByteString alias;
      ByteString blob;
      ByteString digest;

      static {
         DEFAULT_INSTANCE.initFields();
      }

      private Item(GeneratedMessageLite.Builder builder) {
         super(builder);
      }

      private Item() {
      }

      public static Envelope.Item.ItemBuilder newBuilder() {
         return new Envelope.Item.ItemBuilder();
      }

      public static Envelope.Item getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      private ByteString getValueBytes() {
         Object ref = this.value;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.value = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      /**
       * All bytes fields share one empty ByteString. The string-like fields start as empty
       * Strings, and both lists start as shared immutable empty lists.
       */
      private void initFields() {
         ByteString empty = ByteString.EMPTY;
         this.name = empty;
         this.value = "";
         this.tags = Collections.emptyList();
         this.rank = 0;
         this.description = "";
         this.refs = Collections.emptyList();
         this.alias = empty;
         this.blob = empty;
         this.digest = empty;
      }

      private ByteString getDescriptionBytes() {
         Object ref = this.description;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.description = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      /**
       * Only value and rank have has methods, matching the two fields isInitialized requires.
       */
      public final boolean hasValue() {
         return (bitField0 & 2) == 2;
      }

      public final boolean hasRank() {
         return (bitField0 & 4) == 4;
      }

      @Override
      public final void writeTo(CodedOutputStream output) throws IOException {
         this.getSerializedSize();
         if ((bitField0 & 1) == 1) {
            output.writeBytes(1, this.name);
         }

         if ((bitField0 & 2) == 2) {
            output.writeBytes(2, this.getValueBytes());
         }

         // Each tags element is written as its own field 3 entry, and each refs element as a field
         // 6 entry, so an empty list writes nothing.
         for(int i = 0; i < this.tags.size(); ++i) {
            output.writeBytes(3, (ByteString)this.tags.get(i));
         }

         if ((bitField0 & 4) == 4) {
            output.writeInt32(4, this.rank);
         }

         if ((bitField0 & 8) == 8) {
            output.writeBytes(5, this.getDescriptionBytes());
         }

         for(int i = 0; i < this.refs.size(); ++i) {
            output.writeBytes(6, (ByteString)this.refs.get(i));
         }

         if ((bitField0 & 16) == 16) {
            output.writeBytes(7, this.alias);
         }

         if ((bitField0 & 32) == 32) {
            output.writeBytes(8, this.blob);
         }

         if ((bitField0 & 64) == 64) {
            output.writeBytes(9, this.digest);
         }

      }

      @Override
      public final Parser getParserForType() {
         return PARSER;
      }

      @Override
      public final int getSerializedSize() {
         int size = this.memoizedSerializedSize;
         if (size != -1) {
            return size;
         } else {
            size = 0;
            if ((bitField0 & 1) == 1) {
               size += CodedOutputStream.computeBytesSize(1, this.name);
            }

            if ((bitField0 & 2) == 2) {
               size += CodedOutputStream.computeBytesSize(2, this.getValueBytes());
            }

            // Repeated bytes are sized as the sum of each element's untagged size plus one byte
            // per element for its key, since keys 26 and 50 fit in a single byte. Two tags with
            // untagged sizes 4 and 202 add 4 + 202 + 2 = 208.
            int dataSize = 0;

            int i;
            for(i = 0; i < this.tags.size(); ++i) {
               dataSize += CodedOutputStream.computeBytesSizeNoTag((ByteString)this.tags.get(i));
            }

            size += dataSize;
            size += 1 * this.tags.size();
            if ((bitField0 & 4) == 4) {
               size += CodedOutputStream.computeInt32Size(4, this.rank);
            }

            if ((bitField0 & 8) == 8) {
               size += CodedOutputStream.computeBytesSize(5, this.getDescriptionBytes());
            }

            dataSize = 0;

            for(i = 0; i < this.refs.size(); ++i) {
               dataSize += CodedOutputStream.computeBytesSizeNoTag((ByteString)this.refs.get(i));
            }

            size += dataSize;
            size += 1 * this.refs.size();
            if ((bitField0 & 16) == 16) {
               size += CodedOutputStream.computeBytesSize(7, this.alias);
            }

            if ((bitField0 & 32) == 32) {
               size += CodedOutputStream.computeBytesSize(8, this.blob);
            }

            if ((bitField0 & 64) == 64) {
               size += CodedOutputStream.computeBytesSize(9, this.digest);
            }

            this.memoizedSerializedSize = size;
            return size;
         }
      }

      @Override
      public final boolean isInitialized() {
         // Uses the same -1/0/1 cache as the envelope. value is checked before rank, and there are
         // no nested messages to check.
         byte isInitialized = this.memoizedIsInitialized;
         if (isInitialized != -1) {
            return isInitialized == 1;
         } else if (!this.hasValue()) {
            this.memoizedIsInitialized = 0;
            return false;
         } else if (!this.hasRank()) {
            this.memoizedIsInitialized = 0;
            return false;
         } else {
            this.memoizedIsInitialized = 1;
            return true;
         }
      }

      public final MessageLite.Builder toBuilder() {
         return newBuilder().mergeFrom(this);
      }

      /**
       * Follows the same loop as the envelope constructor. Cases 26 and 50 append to tags and
       * refs, each using a private ArrayList created at its first element, and case 74 is field 9.
       */
      private Item(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
         try {
            this.initFields();
            boolean done = false;
            boolean mutable_tags = false;
            boolean mutable_refs = false;

            try {
               while(!done) {
                  try {
                     int tag = input.readTag();
                     switch(tag) {
                     case 0:
                        done = true;
                        continue;
                     case 10:
                        this.bitField0 |= 1;
                        this.name = input.readBytes();
                        continue;
                     case 18:
                        this.bitField0 |= 2;
                        this.value = input.readBytes();
                        continue;
                     case 26:
                        if (!mutable_tags) {
                           this.tags = new ArrayList();
                           mutable_tags = true;
                        }

                        this.tags.add(input.readBytes());
                        continue;
                     case 32:
                        this.bitField0 |= 4;
                        this.rank = input.readInt32();
                        continue;
                     case 42:
                        this.bitField0 |= 8;
                        this.description = input.readBytes();
                        continue;
                     case 50:
                        if (!mutable_refs) {
                           this.refs = new ArrayList();
                           mutable_refs = true;
                        }

                        this.refs.add(input.readBytes());
                        continue;
                     case 58:
                        this.bitField0 |= 16;
                        this.alias = input.readBytes();
                        continue;
                     case 66:
                        this.bitField0 |= 32;
                        this.blob = input.readBytes();
                        continue;
                     case 74:
                        this.bitField0 |= 64;
                        this.digest = input.readBytes();
                        continue;
                     default:
                        if (!this.parseUnknownField(input, extensionRegistry, tag)) {
                           done = true;
                        }
                     }
                  } catch (InvalidProtocolBufferException e) {
                     throw e.setUnfinishedMessage(this);
                  } catch (IOException e) {
                     throw (new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this);
                  }
               }
            } finally {
               // Both lists are frozen in finally even when parsing fails, so a partial Item
               // carried by an exception cannot be changed through them.
               if (mutable_tags) {
                  this.tags = Collections.unmodifiableList(this.tags);
               }

               if (mutable_refs) {
                  this.refs = Collections.unmodifiableList(this.refs);
               }

               this.makeExtensionsImmutable();
            }
         } catch (Throwable t) {
            throw rethrow(t);
         }

      }

      /**
       * Builder presence bits differ from the message: 1 name, 2 value, 4 tags owned, 8 rank, 16
       * description, 32 refs owned, 64 alias, 128 blob and 256 digest. A set owned bit means the
       * list is this builder's own ArrayList. When it is clear, the list may be shared with a
       * message and must be copied before adding.
       */
      public static final class ItemBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
         public int bitField0;
         private ByteString name;
         public Object value;
         private List tags;
         private int rank;
         public Object description;
         public List refs;
         private ByteString alias;
         private ByteString blob;
         private ByteString digest;

         /**
          * rank keeps Java's default of 0, and the other fields start at the same values as
          * Item.initFields.
          */
         private ItemBuilder() {
            this.name = ByteString.EMPTY;
            this.value = "";
            this.tags = Collections.emptyList();
            this.description = "";
            this.refs = Collections.emptyList();
            this.alias = ByteString.EMPTY;
            this.blob = ByteString.EMPTY;
            this.digest = ByteString.EMPTY;
         }

         /**
          * Parses a whole Item from the input and merges it into this builder. If parsing fails,
          * the partial message attached to the exception is still merged in finally before the
          * exception is rethrown, so fields read before the error remain in this builder.
          */
         public Envelope.Item.ItemBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
            try {
               Envelope.Item parsedMessage = null;

               try {
                  parsedMessage = (Envelope.Item)Envelope.Item.PARSER.parsePartialFrom(input, extensionRegistry);
               } catch (InvalidProtocolBufferException e) {
                  parsedMessage = (Envelope.Item)e.getUnfinishedMessage();
                  throw e;
               } finally {
                  if (parsedMessage != null) {
                     this.mergeFrom(parsedMessage);
                  }

               }

               return this;
            } catch (Throwable t) {
               throw rethrow(t);
            }
         }

         /**
          * Skips the required-field check and translates builder bits into message bits; for
          * example, a builder mask of 8 | 256 (rank and digest) becomes 4 | 64 = 68 on the result.
          * tags and refs go to the result as unmodifiable views, and their owned bits are cleared
          * so that a later add in this builder copies first instead of changing the built message.
          */
         private Envelope.Item buildPartial() {
            Envelope.Item result = new Envelope.Item(this);
            int bit_field0_ = this.bitField0;
            int to_bit_field0_ = 0;
            if ((bit_field0_ & 1) == 1) {
               to_bit_field0_ |= 1;
            }

            result.name = this.name;
            if ((bit_field0_ & 2) == 2) {
               to_bit_field0_ |= 2;
            }

            result.value = this.value;
            if ((this.bitField0 & 4) == 4) {
               this.tags = Collections.unmodifiableList(this.tags);
               this.bitField0 &= -5;
            }

            result.tags = this.tags;
            if ((bit_field0_ & 8) == 8) {
               to_bit_field0_ |= 4;
            }

            result.rank = this.rank;
            if ((bit_field0_ & 16) == 16) {
               to_bit_field0_ |= 8;
            }

            result.description = this.description;
            if ((this.bitField0 & 32) == 32) {
               this.refs = Collections.unmodifiableList(this.refs);
               this.bitField0 &= -33;
            }

            result.refs = this.refs;
            if ((bit_field0_ & 64) == 64) {
               to_bit_field0_ |= 16;
            }

            result.alias = this.alias;
            if ((bit_field0_ & 128) == 128) {
               to_bit_field0_ |= 32;
            }

            result.blob = this.blob;
            if ((bit_field0_ & 256) == 256) {
               to_bit_field0_ |= 64;
            }

            result.digest = this.digest;
            result.bitField0 = to_bit_field0_;
            return result;
         }

         /**
          * Duplicates the builder through buildPartial, so required fields need not be set. As a
          * side effect, this builder's lists become shared and will be copied on its next
          * addition.
          */
         private Envelope.Item.ItemBuilder copyBuilder() {
            return (new Envelope.Item.ItemBuilder()).mergeFrom(this.buildPartial());
         }



         @Override
         public final Object clone() {
            return this.copyBuilder();
         }


         public final Envelope.Item.ItemBuilder mergeFrom(Envelope.Item other) {
            // Merging the shared default instance returns immediately by identity. A distinct
            // empty Item goes through the checks below and changes nothing, since it has no bits
            // set and its lists are empty.
            if (other == Envelope.Item.getDefaultInstance()) {
               return this;
            } else {
               if ((other.bitField0 & 1) == 1) {
                  this.setName(other.name);
               }

               // value is copied as the raw Object, keeping whichever String or ByteString the
               // other message holds.
               if (other.hasValue()) {
                  this.bitField0 |= 2;
                  this.value = other.value;
               }

               // If this builder's list is empty, it adopts the other list without copying and
               // clears bit 4. Otherwise the list is copied into an owned ArrayList at most once
               // and then extended, so merging tags [a] into [b] gives [b, a].
               if (!other.tags.isEmpty()) {
                  if (this.tags.isEmpty()) {
                     this.tags = other.tags;
                     this.bitField0 &= -5;
                  } else {
                     if ((this.bitField0 & 4) != 4) {
                        this.tags = new ArrayList(this.tags);
                        this.bitField0 |= 4;
                     }

                     this.tags.addAll(other.tags);
                  }
               }

               if (other.hasRank()) {
                  this.setRank(other.rank);
               }

               // Message bit 8 for description maps to builder bit 16.
               if ((other.bitField0 & 8) == 8) {
                  this.bitField0 |= 16;
                  this.description = other.description;
               }

               // Uses the same adopt-or-append rule as tags, with ensureRefsIsMutable doing the
               // one-time copy.
               if (!other.refs.isEmpty()) {
                  if (this.refs.isEmpty()) {
                     this.refs = other.refs;
                     this.bitField0 &= -33;
                  } else {
                     this.ensureRefsIsMutable();
                     this.refs.addAll(other.refs);
                  }
               }

               if ((other.bitField0 & 16) == 16) {
                  ByteString value = other.alias;
                  // getClass throws NullPointerException on a null value before any builder state
                  // changes.
                  value.getClass();
                  this.bitField0 |= 64;
                  this.alias = value;
               }

               if ((other.bitField0 & 32) == 32) {
                  ByteString value = other.blob;
                  value.getClass();
                  this.bitField0 |= 128;
                  this.blob = value;
               }

               if ((other.bitField0 & 64) == 64) {
                  ByteString value = other.digest;
                  value.getClass();
                  this.bitField0 |= 256;
                  this.digest = value;
               }

               return this;
            }
         }

         /**
          * Rejects null through getClass before marking name present.
          */
         public final Envelope.Item.ItemBuilder setName(ByteString value) {
            value.getClass();
            this.bitField0 |= 1;
            this.name = value;
            return this;
         }

         /**
          * Throws the exception produced by newUninitializedMessageException when value or rank is unset.
          */
         public final Envelope.Item build() {
            // Builds through buildPartial first, so the lists are already frozen and shared even
            // when the check below then fails.
            Envelope.Item result = this.buildPartial();
            if (!result.isInitialized()) {
               throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
            } else {
               return result;
            }
         }

         /**
          * Sets builder bit 8, which buildPartial maps to message bit 4, the bit hasRank reads.
          */
         public final Envelope.Item.ItemBuilder setRank(int value) {
            this.bitField0 |= 8;
            this.rank = value;
            return this;
         }

         /**
          * Copies refs into an owned ArrayList the first time this builder needs to add to it.
          * Later calls do nothing until buildPartial clears bit 32 again.
          */
         public final void ensureRefsIsMutable() {
            if ((this.bitField0 & 32) != 32) {
               this.refs = new ArrayList(this.refs);
               this.bitField0 |= 32;
            }

         }
      }
   }

   /**
    * Builder bits are 1 kind, 2 payload, 4 label, 8 count, 16 note, 32 items owned, 64 priority
    * and 128 tag. kind, count and priority start at 0 from Java defaults.
    */
   public static final class EnvelopeBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
      private int kind;
      private ByteString payload;
      public int bitField0;
      public Object label;
      private int count;
      public List items;
      public Object note;
      private int priority;
      public Object tag;

      private EnvelopeBuilder() {
         this.payload = ByteString.EMPTY;
         this.label = "";
         this.items = Collections.emptyList();
         this.note = "";
         this.tag = "";
      }

      /**
       * Merges a parsed Envelope the same way the Item builder does, keeping fields read before a
       * parse error. Nested Items arrive as already parsed messages inside the items list.
       */
      public Envelope.EnvelopeBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
         try {
            Envelope parsedMessage = null;

            try {
               parsedMessage = (Envelope)Envelope.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               parsedMessage = (Envelope)e.getUnfinishedMessage();
               throw e;
            } finally {
               if (parsedMessage != null) {
                  this.mergeFrom(parsedMessage);
               }

            }

            return this;
         } catch (Throwable t) {
            throw rethrow(t);
         }
      }

      /**
       * This method is public, unlike the Item builder's, so callers can get an Envelope without
       * the required-field check. Bits 1 to 16 carry over unchanged, 64 becomes 32 and 128 becomes
       * 64, so a builder mask of 1 | 64 | 128 = 193 yields 1 | 32 | 64 = 97.
       */
      public Envelope buildPartial() {
         Envelope result = new Envelope(this);
         int bit_field0_ = this.bitField0;
         int to_bit_field0_ = 0;
         if ((bit_field0_ & 1) == 1) {
            to_bit_field0_ |= 1;
         }

         result.kind = this.kind;
         if ((bit_field0_ & 2) == 2) {
            to_bit_field0_ |= 2;
         }

         result.payload = this.payload;
         if ((bit_field0_ & 4) == 4) {
            to_bit_field0_ |= 4;
         }

         result.label = this.label;
         if ((bit_field0_ & 8) == 8) {
            to_bit_field0_ |= 8;
         }

         result.count = this.count;
         if ((bit_field0_ & 16) == 16) {
            to_bit_field0_ |= 16;
         }

         result.note = this.note;
         // items goes to the result as an unmodifiable view and bit 32 is cleared, so this builder
         // copies the list before its next addition and the built message's list stays fixed.
         if ((this.bitField0 & 32) == 32) {
            this.items = Collections.unmodifiableList(this.items);
            this.bitField0 &= -33;
         }

         result.items = this.items;
         if ((bit_field0_ & 64) == 64) {
            to_bit_field0_ |= 32;
         }

         result.priority = this.priority;
         if ((bit_field0_ & 128) == 128) {
            to_bit_field0_ |= 64;
         }

         result.tag = this.tag;
         result.bitField0 = to_bit_field0_;
         return result;
      }

      /**
       * Follows the same clone path as the Item builder: a partial build merged into a fresh
       * builder, which then shares the now unmodifiable items list.
       */
      private Envelope.EnvelopeBuilder copyBuilder() {
         return (new Envelope.EnvelopeBuilder()).mergeFrom(this.buildPartial());
      }



      @Override
      public final Object clone() {
         return this.copyBuilder();
      }


      public final Envelope.EnvelopeBuilder setKind(int value) {
         this.bitField0 |= 1;
         this.kind = value;
         return this;
      }

      /**
       * Copies only fields whose message bits are set. label, note and tag travel as raw Objects,
       * and each message bit is translated to the builder layout; priority's 32 becomes 64 through
       * setPriority, and tag's 64 becomes 128.
       */
      public final Envelope.EnvelopeBuilder mergeFrom(Envelope other) {
         if (other == Envelope.getDefaultInstance()) {
            return this;
         } else {
            if (other.hasKind()) {
               this.setKind(other.kind);
            }

            if (other.hasPayload()) {
               this.setPayload(other.payload);
            }

            if (other.hasLabel()) {
               this.bitField0 |= 4;
               this.label = other.label;
            }

            if (other.hasCount()) {
               this.setCount(other.count);
            }

            if ((other.bitField0 & 16) == 16) {
               this.bitField0 |= 16;
               this.note = other.note;
            }

            // A message with no items changes nothing here. Otherwise its list is adopted when
            // this builder's list is empty, or appended after a one-time copy.
            if (!other.items.isEmpty()) {
               if (this.items.isEmpty()) {
                  this.items = other.items;
                  this.bitField0 &= -33;
               } else {
                  this.ensureItemsIsMutable();
                  this.items.addAll(other.items);
               }
            }

            if ((other.bitField0 & 32) == 32) {
               this.setPriority(other.priority);
            }

            if ((other.bitField0 & 64) == 64) {
               this.bitField0 |= 128;
               this.tag = other.tag;
            }

            return this;
         }
      }

      public final Envelope.EnvelopeBuilder setPayload(ByteString value) {
         // A null value throws NullPointerException from getClass before the bit is set.
         value.getClass();
         this.bitField0 |= 2;
         this.payload = value;
         return this;
      }

      /**
       * Fails through newUninitializedMessageException when kind, payload, label or count is
       * unset, or when any item lacks value or rank.
       */
      public final Envelope build() {
         Envelope result = this.buildPartial();
         if (!result.isInitialized()) {
            throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
         } else {
            return result;
         }
      }

      /**
       * Bit 32 marks items as this builder's own ArrayList. Without it, the list may belong to a
       * built or merged message.
       */
      public final void ensureItemsIsMutable() {
         if ((this.bitField0 & 32) != 32) {
            this.items = new ArrayList(this.items);
            this.bitField0 |= 32;
         }

      }

      /**
       * Builder bit 8 maps to message bit 8, the bit hasCount reads.
       */
      public final Envelope.EnvelopeBuilder setCount(int value) {
         this.bitField0 |= 8;
         this.count = value;
         return this;
      }

      /**
       * Builder bit 64 becomes message bit 32 in buildPartial. The two layouts diverge from this
       * bit on because items occupies bit 32 in the builder.
       */
      public final Envelope.EnvelopeBuilder setPriority(int value) {
         this.bitField0 |= 64;
         this.priority = value;
         return this;
      }
   }
}
