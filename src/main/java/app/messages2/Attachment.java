package app.messages2;

import app.briravia.C_2;
import app.briravia.I_2;
import app.briravia.J_2;
import app.briravia.c_2;
import app.briravia.m_2;
import app.briravia.n_2;
import app.briravia.o_2;
import app.briravia.p_2;
import app.briravia.q_2;
import app.briravia.v_2;
import app.briravia.z_2;

import java.io.IOException;

import lombok.SneakyThrows;

/**
 * Attachment has three optional fields, so isInitialized always ends up true.
 */
public final class Attachment extends z_2 implements J_2 {

  /**
   * Each parse creates a new Attachment from the stream.
   */
  public static c_2 PARSER = new n_2() {
    @Override
    public final Object d(p_2 input, v_2 extensionRegistry) {
       return new Attachment(input, extensionRegistry);
     }
   };
  private static final Attachment DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new Attachment();
    DEFAULT_INSTANCE.initFields();
  }
  private byte memoizedIsInitialized = -1;
  private int memoizedSerializedSize = -1;
  int bitField0;
  // Either a String or its encoded o_2 form.
   private Object label;
   o_2 value;

  @SneakyThrows
  private Attachment(p_2 input, v_2 extensionRegistry) {
    initFields();
    try
       {
         boolean done = false;
         while (!done) {
           int tag = input.c();
           switch (tag) {
             case 0:
               done = true;
               break;
             // Tags 10, 18 and 26 are fields 1, 2 and 3, all length-delimited bytes.
             case 10:
               bitField0 |= 1;
               key = input.B();
               break;
             case 18:
               bitField0 |= 2;
               // The label is stored as o_2 here; getLabelBytes returns it unchanged.
               label = input.B();
               break;
             case 26:
               bitField0 |= 4;
               value = input.B();
               break;
             default:
               if (e(input, extensionRegistry, tag))
                 break;
               done = true;
               break;
           }
         }
       } catch (C_2 e) {
         throw e.a(this);
       } catch (IOException e) {
         throw new C_2(e.getMessage()).a(this);
       } finally {
         d();
       }
  }
  /**
   * Declaration order does not matter: initFields sets key before the parsing loop runs.
   */
  o_2 key;
  public static final class AttachmentBuilder extends z_2.a_2 implements J_2 {

    private int bitField0;
    private o_2 key = o_2.a;;
    /**
     * A builder's label starts as a String, so a message built from it encodes the label on first
     * serialization.
     */
    private Object label = "";
    private o_2 value = o_2.a;

    // Construct using Attachment.newBuilder()
    private AttachmentBuilder() {
    }

    public Attachment buildPartial() {
      Attachment result = new Attachment(this);
      int from_bitField0_ = bitField0;
      int to_bitField0_ = 0;
      if ((from_bitField0_ & 0x00000001) == 0x00000001) {
        to_bitField0_ |= 0x00000001;
      }
      result.key = key;
      if ((from_bitField0_ & 0x00000002) == 0x00000002) {
        to_bitField0_ |= 0x00000002;
      }
      result.label = label;
      if ((from_bitField0_ & 0x00000004) == 0x00000004) {
        to_bitField0_ |= 0x00000004;
      }
      result.value = value;
      result.bitField0 = to_bitField0_;
      return result;
    }

    private AttachmentBuilder cloneBuilder() {
      return new AttachmentBuilder().mergeFrom(buildPartial());
    }

    @SneakyThrows
    private AttachmentBuilder mergeFromStream(p_2 input, v_2 extensionRegistry) {
      Attachment parsedMessage = null;

      try {
        parsedMessage = (Attachment) Attachment.PARSER.d(input, extensionRegistry);
      } catch (C_2 e) {
        // A failed parse still merges whatever was read, and then rethrows.
        parsedMessage = (Attachment) e.b();
        throw e;
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }

    @Override
    public final I_2.a_2 A0(p_2 input, v_2 extensionRegistry) {
      return mergeFromStream(input, extensionRegistry);
    }

    @Override
    public final m_2.a_2 e(p_2 input, v_2 extensionRegistry) {
      return mergeFromStream(input, extensionRegistry);
    }
    public AttachmentBuilder mergeFrom(Attachment other) {
      if (other == Attachment.getDefaultInstance()) {
        return this;
      }
      // Only fields whose bit is set on the other message overwrite the builder's fields.
      if ((other.bitField0 & 0x00000001) == 0x00000001) {
        o_2 otherKey = other.key;
        if (otherKey == null) {
          throw new NullPointerException();
        }
        bitField0 |= 0x00000001;
        key = otherKey;
      }
      if ((other.bitField0 & 0x00000002) == 0x00000002) {
        bitField0 |= 0x00000002;
        // The label is copied in whichever form it holds, String or o_2.
        label = other.label;
      }
      if ((other.bitField0 & 0x00000004) == 0x00000004) {
        o_2 otherValue = other.value;
        if (otherValue == null) {
          throw new NullPointerException();
        }
        bitField0 |= 0x00000004;
        value = otherValue;
      }
      return this;
    }
    @Override
    public final I_2 build_2() {
      Attachment result = buildPartial();
      if (!result.isInitialized()) {
        throw m_2.a_2.f(result);
      }
      return result;
    }
    @Override
    public final Object clone() {
      return cloneBuilder();
    }
  }

  private Attachment(z_2.a_2 builder) {
    super(builder);
  }
  public static AttachmentBuilder newBuilder(Attachment prototype) {
    return newBuilder().mergeFrom(prototype);
  }
  public static Attachment getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
  // Encodes the label once and caches the encoded form.
  private o_2 getLabelBytes() {
    // After the first call the field holds o_2. Both getSerializedSize and a(...) then reuse the
    // same encoded bytes.
    Object ref = label;
    if (ref instanceof String) {

      o_2 b = o_2.e((String) ref);
      label = b;
      return b;
    } else {
      return (o_2) ref;
    }
  }
  public static AttachmentBuilder newBuilder() {
    return new AttachmentBuilder();
  }
  @Override
  public final void a(q_2 output) throws IOException {
    int unused = getSerializedSize();
    if ((bitField0 & 0x00000001) == 0x00000001) {
      output.p(1, key);
    }
    if ((bitField0 & 0x00000002) == 0x00000002) {
      output.p(2, getLabelBytes());
    }
    if ((bitField0 & 0x00000004) == 0x00000004) {
      output.p(3, value);
    }
  }
  @Override
  public final c_2 getParserForType() {
    return PARSER;
  }
  @Override
  public final int getSerializedSize() {
    // The size is cached after the first call; -1 means not computed yet.
    int size = memoizedSerializedSize;
    if (size != -1) {
      return size;
    }

    size = 0;
    if ((bitField0 & 0x00000001) == 0x00000001) {
      size += q_2.P(1, key);
    }
    if ((bitField0 & 0x00000002) == 0x00000002) {
      size += q_2.P(2, getLabelBytes());
    }
    if ((bitField0 & 0x00000004) == 0x00000004) {
      size += q_2.P(3, value);
    }
    memoizedSerializedSize = size;
    return size;
  }
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) {
      return true;
    }
    if (isInitialized == 0) {
      return false;
    }

    // With no required fields, the first check always caches 1.
    memoizedIsInitialized = 1;
    return true;
  }
  /**
   * Returns a new builder that starts with a copy of this message's set fields.
   */
  public AttachmentBuilder createBuilder() {
    return newBuilder().mergeFrom(this);
  }
  @Override
  public final I_2.a_2 toBuilder_2() {
    return createBuilder();
  }

  private Attachment() {
  }
  private void initFields() {
    key = o_2.a;
    label = "";
    value = o_2.a;
  }
}
