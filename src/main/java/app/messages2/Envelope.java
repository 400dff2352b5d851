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
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lombok.SneakyThrows;

/**
 * Message with a required version, an optional kind, and repeated records and entries. It is
 * complete only when version is set and every record and entry is complete.
 */
public final class Envelope extends z_2 implements J_2 {

  /**
   * Each parse builds a new Envelope straight from the stream through the parsing constructor.
   */
  public static c_2 PARSER = new n_2() {
    @Override
    public final Object d(p_2 input, v_2 extensionRegistry) {
       return new Envelope(input, extensionRegistry);
     }
   };
  /**
   * Shared empty message. The builder's mergeFrom compares against this exact instance and treats
   * it as a no-op.
   */
  private static final Envelope DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new Envelope();
    DEFAULT_INSTANCE.initFields();
  }
  // Cached isInitialized() result: -1 not yet computed, 0 false, 1 true.
  private byte memoizedIsInitialized = -1;
  /**
   * Cached result of getSerializedSize(); -1 means not computed yet.
   */
  private int memoizedSerializedSize = -1;
   /**
    * Presence bits: 1 is version, 2 is kind. List fields have no presence bit on the message.
    */
   int bitField0;
   int version;
   TinCountrySelectionView kind;
  public List records;
  private List entries;

  private Envelope() {
  }

  @SneakyThrows
  private Envelope(p_2 input, v_2 extensionRegistry) {
    initFields();
    // Local bits 4 (records) and 8 (entries) mark a list that was replaced by a fresh ArrayList
    // during this parse. Until then the field still holds the shared empty list from initFields,
    // which cannot take adds.
    int mutable_bitField0_ = 0;
    try {
      boolean done = false;
      while (!done) {
        // Tag is field number shifted left 3, OR wire type. 8 is field 1 varint, 16 is field 2
        // varint, 26 is field 3 length-delimited (3<<3|2), 34 is field 4 length-delimited. Tag 0
        // ends the input.
        int tag = input.c();
        switch (tag) {
          case 0:
            done = true;
            break;
          case 8:
            bitField0 |= 1;
            version = input.C();
            break;
          case 16:
            // A number for which forNumber yields null is dropped. Kind then keeps its previous
            // value and bit 2 is not set.
            TinCountrySelectionView value = TinCountrySelectionView.forNumber(input.D());
            if (value != null) {
              bitField0 |= 2;
              kind = value;
              break;
            }
            break;
          case 26:
            if ((mutable_bitField0_ & 4) != 4) {
              records = new ArrayList();
              mutable_bitField0_ |= 4;
            }
            records.add(input.g(Record.PARSER, extensionRegistry));
            break;
          case 34:
            if ((mutable_bitField0_ & 8) != 8) {
              entries = new ArrayList();
              mutable_bitField0_ |= 8;
            }
            entries.add(input.g(Envelope2.PARSER, extensionRegistry));
            break;
          // Any other tag goes to e(...). When it returns false, parsing stops and keeps the
          // fields read so far.
          default:
            if (e(input, extensionRegistry, tag))
              break;
            done = true;
            break;
        }
      }
    } catch (C_2 e) {
      // The exception carries this partly built message. mergeFromStream reads it back through
      // e.b().
      throw e.a(this);
    } catch (IOException e) {
      // I/O failures are rethrown as C_2 with the same message, so callers handle one exception
      // type.
      throw new C_2(e.getMessage()).a(this);
    } finally {
      // Lists filled while parsing are frozen, whether parsing ended normally or not.
      if ((mutable_bitField0_ & 4) == 4) {
        records = Collections.unmodifiableList(records);
      }
      if ((mutable_bitField0_ & 8) == 8) {
        entries = Collections.unmodifiableList(entries);
      }
      d();
    }
  }
  public static Envelope getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private void initFields() {
    version = 0;
    kind = TinCountrySelectionView.UNKNOWN;
    // Both lists start as the same empty immutable list. Parsing and merging replace it before
    // adding anything.
    entries = records = Collections.emptyList();
  }
  /**
   * Builder bits 1 and 2 mirror the message's presence bits. Bits 4 and 8 mean the builder owns a
   * private mutable copy of records or entries.
   */
  public static final class EnvelopeBuilder extends z_2.a_2 implements J_2 {
    private int bitField0;
    private int version;
    private TinCountrySelectionView kind = TinCountrySelectionView.UNKNOWN;

    private List records;

    private List entries;

    // Construct using Envelope.newBuilder()
    private EnvelopeBuilder() {
      records = Collections.emptyList();
      entries = Collections.emptyList();
    }

    @SneakyThrows
    private EnvelopeBuilder mergeFromStream(p_2 input, v_2 extensionRegistry) {
      // If parsing fails, the partial message is still merged in the finally block, and then the
      // failure is rethrown.
      Envelope parsedMessage = null;

      try {
        parsedMessage = (Envelope) Envelope.PARSER.d(input, extensionRegistry);
      } catch (C_2 e) {
        // Keep whatever was read before the failure.
        parsedMessage = (Envelope) e.b();
        throw e;
      } finally {
        if (parsedMessage != null) {
          mergeFrom((Envelope) parsedMessage);
        }
      }
      return this;
    }

    private EnvelopeBuilder cloneBuilder() {
      return new EnvelopeBuilder().mergeFrom(buildPartial());
    }

    @Override
    public final m_2.a_2 e(p_2 input, v_2 extensionRegistry) {
      return mergeFromStream(input, extensionRegistry);
    }

    @Override
    public final I_2 build_2() {
      Envelope message = buildPartial();
      // Fails when version is missing or any nested record or entry is incomplete.
      if (!message.isInitialized()) {
        throw m_2.a_2.f(message);
      }
      return message;
    }

    @Override
    public final I_2.a_2 A0(p_2 input, v_2 extensionRegistry) {
      return mergeFromStream(input, extensionRegistry);
    }

    private Envelope buildPartial() {
      Envelope result = new Envelope(this);
      // Only bits 1 and 2 are copied to the message. The list-ownership bits stay with the
      // builder.
      int from_bitField0_ = bitField0;
      int to_bitField0_ = 0;
      if ((from_bitField0_ & 0x00000001) == 0x00000001) {
        to_bitField0_ |= 0x00000001;
      }
      result.version = version;
      if ((from_bitField0_ & 0x00000002) == 0x00000002) {
        to_bitField0_ |= 0x00000002;
      }
      result.kind = kind;
      // The built message now holds this list, so it is frozen and the ownership bit is cleared. A
      // later merge then copies the list instead of mutating the message's list.
      if ((bitField0 & 0x00000004) == 0x00000004) {
        records = Collections.unmodifiableList(records);
        bitField0 = (bitField0 & ~0x00000004);
      }
      result.records = records;
      if ((bitField0 & 0x00000008) == 0x00000008) {
        entries = Collections.unmodifiableList(entries);
        bitField0 = (bitField0 & ~0x00000008);
      }
      result.entries = entries;
      result.bitField0 = to_bitField0_;
      return result;
    }

    @Override
    public final Object clone() {
      return cloneBuilder();
    }

    public EnvelopeBuilder mergeFrom(Envelope other) {
      if (other == Envelope.getDefaultInstance()) {
        return this;
      }
      if (other.hasVersion()) {
        bitField0 |= 0x00000001;
        version = other.version;
      }
      // Kind is merged only when set on the other message. An unset kind never overwrites the
      // builder's value.
      if ((other.bitField0 & 0x00000002) == 0x00000002) {
        TinCountrySelectionView otherKind = other.kind;
        if (otherKind == null) {
          throw new NullPointerException();
        }
        bitField0 |= 0x00000002;
        kind = otherKind;
      }
      // When the builder has nothing yet, it adopts the other message's list without copying and
      // drops ownership. It copies only when it must append to a list it does not own.
      if (!other.records.isEmpty()) {
        if (records.isEmpty()) {
          records = other.records;
          bitField0 = (bitField0 & ~0x00000004);
        } else {
          if ((bitField0 & 0x00000004) != 0x00000004) {
            records = new ArrayList(records);
            bitField0 |= 0x00000004;
          }
          records.addAll(other.records);
        }
      }
      if (!other.entries.isEmpty()) {
        if (entries.isEmpty()) {
          entries = other.entries;
          bitField0 = (bitField0 & ~0x00000008);
        } else {
          if ((bitField0 & 0x00000008) != 0x00000008) {
            entries = new ArrayList(entries);
            bitField0 |= 0x00000008;
          }
          entries.addAll(other.entries);
        }
      }
      return this;
    }
  }

  /**
   * Record has four required fields; isInitialized is false unless all of them are present.
   */
  public static final class Record extends z_2 implements J_2 {

    public static c_2 PARSER = new n_2() {
      @Override
      public final Object d(p_2 input, v_2 extensionRegistry) {
         return new Record(input, extensionRegistry);
       }
     };
    private static final Record DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new Record();
      DEFAULT_INSTANCE.initFields();
    }
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;
    private int bitField0;
    public int offset;
    public int length;
    public o_2 data;
    public int checksum;

    @SneakyThrows
    private Record(p_2 input, v_2 extensionRegistry) {
      initFields();
      try {
        boolean done = false;
        while (!done) {
          // Tags 8, 16 and 32 are fields 1, 2 and 4 as varints. 26 is field 3 as length-delimited
          // bytes.
          int tag = input.c();
          switch (tag) {
            case 0:
              done = true;
              break;
            case 8:
              bitField0 |= 1;
              offset = input.C();
              break;
            case 16:
              bitField0 |= 2;
              length = input.C();
              break;
            case 26:
              bitField0 |= 4;
              data = input.B();
              break;
            case 32:
              bitField0 |= 8;
              checksum = input.C();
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

    private Record(z_2.a_2 builder) {
      super(builder);
    }

    public static final class RecordBuilder extends z_2.a_2  implements J_2 {
      private int bitField0;
      private int offset;
      private int length;
      /**
       * Data starts as o_2.a rather than null, so buildPartial never hands a null data to the
       * message.
       */
      private o_2 data = o_2.a;
      private int checksum;

      // Construct using Record.newBuilder()
      private RecordBuilder() {
      }

      private Record buildPartial() {
        Record result = new Record(this);
        int from_bitField0_ = bitField0;
        int to_bitField0_ = 0;
        if ((from_bitField0_ & 0x00000001) == 0x00000001) {
          to_bitField0_ |= 0x00000001;
        }
        result.offset = offset;
        if ((from_bitField0_ & 0x00000002) == 0x00000002) {
          to_bitField0_ |= 0x00000002;
        }
        result.length = length;
        if ((from_bitField0_ & 0x00000004) == 0x00000004) {
          to_bitField0_ |= 0x00000004;
        }
        result.data = data;
        if ((from_bitField0_ & 0x00000008) == 0x00000008) {
          to_bitField0_ |= 0x00000008;
        }
        result.checksum = checksum;
        result.bitField0 = to_bitField0_;
        return result;
      }

      private RecordBuilder cloneBuilder() {
        return new RecordBuilder().mergeFrom(buildPartial());
      }

      @SneakyThrows
      private RecordBuilder mergeFromStream(p_2 input, v_2 extensionRegistry) {
        Record parsedMessage = null;

        try {
          parsedMessage = (Record) Record.PARSER.d(input, extensionRegistry);
        } catch (C_2 e) {
          parsedMessage = (Record) e.b();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }

      @Override
      public final Object clone() {
        return cloneBuilder();
      }

      @Override
      public final m_2.a_2 e(p_2 input, v_2 extensionRegistry) {
        return mergeFromStream(input, extensionRegistry);
      }

      public RecordBuilder mergeFrom(Record other) {
        if (other == Record.getDefaultInstance()) {
          return this;
        }
        if (other.hasOffset()) {
          bitField0 |= 0x00000001;
          offset = other.offset;
        }
        if (other.hasLength()) {
          bitField0 |= 0x00000002;
          length = other.length;
        }
        if (other.hasData()) {
          o_2 otherData = other.data;
          if (otherData == null) {
            throw new NullPointerException();
          }
          bitField0 |= 0x00000004;
          data = otherData;
        }
        if (other.hasChecksum()) {
          bitField0 |= 0x00000008;
          checksum = other.checksum;
        }
        return this;
      }

      @Override
      public final I_2 build_2() {
        Record result = buildPartial();
        if (!result.isInitialized()) {
          throw m_2.a_2.f(result);
        }
        return result;
      }

      @Override
      public final I_2.a_2 A0(p_2 input, v_2 extensionRegistry) {
        return mergeFromStream(input, extensionRegistry);
      }
    }

    private Record() {
    }

    private void initFields() {
      offset = 0;
      length = 0;
      data = o_2.a;
      checksum = 0;
    }

    public static Record getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static RecordBuilder newBuilder() {
      return new RecordBuilder();
    }

    @Override
    public final c_2 getParserForType() {
      return PARSER;
    }

    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1)
        return true;
      if (isInitialized == 0)
        return false;

      // All four fields are required.
      if (!hasOffset()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasLength()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasData()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasChecksum()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public final I_2.a_2 toBuilder_2() {
      return newBuilder().mergeFrom(this);
    }

    @Override
    public final void a(q_2 output) throws IOException {
      // Computes and caches the size first, so the cached value is ready before writing.
      int unused = getSerializedSize();
      if ((bitField0 & 0x00000001) == 0x00000001) {
        output.S(1, offset);
      }
      if ((bitField0 & 0x00000002) == 0x00000002) {
        output.S(2, length);
      }
      if ((bitField0 & 0x00000004) == 0x00000004) {
        output.p(3, data);
      }
      if ((bitField0 & 0x00000008) == 0x00000008) {
        output.S(4, checksum);
      }
    }

    @Override
    public final int getSerializedSize() {
      // The size is cached on first call. The message's fields are not reassigned after
      // construction in this class.
      int size = memoizedSerializedSize;
      if (size != -1) {
        return size;
      }

      size = 0;
      if ((bitField0 & 0x00000001) == 0x00000001) {
        size += q_2.y0(1, offset);
      }
      if ((bitField0 & 0x00000002) == 0x00000002) {
        size += q_2.y0(2, length);
      }
      if ((bitField0 & 0x00000004) == 0x00000004) {
        size += q_2.P(3, data);
      }
      if ((bitField0 & 0x00000008) == 0x00000008) {
        size += q_2.y0(4, checksum);
      }
      memoizedSerializedSize = size;
      return size;
    }
    public final boolean hasOffset() {
      return ((bitField0 & 0x00000001) == 0x00000001);
    }
    public final boolean hasLength() {
      return ((bitField0 & 0x00000002) == 0x00000002);
    }
    public final boolean hasData() {
      return ((bitField0 & 0x00000004) == 0x00000004);
    }
    public final boolean hasChecksum() {
      return ((bitField0 & 0x00000008) == 0x00000008);
    }
  }

  @Override
  public final void a(q_2 output) throws IOException {
    // Sizes, including each nested record and entry, are computed and cached before anything is
    // written.
    int unused = getSerializedSize();
    if ((bitField0 & 0x00000001) == 0x00000001) {
      output.S(1, version);
    }
    if ((bitField0 & 0x00000002) == 0x00000002) {
      // Kind is written by its number, and only when bit 2 is set.
      output.c0(2, kind.getNumber());
    }
    // Each element is written as its own field 3 occurrence, in list order.
    for (int i = 0; i < records.size(); i++) {
      output.U(3, (I_2) records.get(i));
    }
    for (int i = 0; i < entries.size(); i++) {
      output.U(4, (I_2) entries.get(i));
    }
  }

  @Override
  public final int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) {
      return size;
    }

    size = 0;
    if ((bitField0 & 0x00000001) == 0x00000001) {
      size += q_2.y0(1, version);
    }
    if ((bitField0 & 0x00000002) == 0x00000002) {
      size += q_2.B0(2, kind.getNumber());
    }
    for (int i = 0; i < records.size(); i++) {
      size += q_2.p0(3, (I_2) records.get(i));
    }
    for (int i = 0; i < entries.size(); i++) {
      size += q_2.p0(4, (I_2) entries.get(i));
    }
    memoizedSerializedSize = size;
    return size;
  }

  private Envelope(z_2.a_2 builder) {
    super(builder);
  }

  public final boolean hasVersion() {
    return ((bitField0 & 0x00000001) == 0x00000001);
  }

  @Override
  public final I_2.a_2 toBuilder_2() {
    return newBuilder().mergeFrom(this);
  }

  @Override
  public final c_2 getParserForType() {
    return PARSER;
  }

  public static EnvelopeBuilder newBuilder() {
    return new EnvelopeBuilder();
  }

  /**
   * Parses a whole stream through PARSER.
   */
  public static Envelope parseFrom(InputStream input) {
    return (Envelope) PARSER.e(input);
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

    // Kind is optional. Version is the only required top-level field.
    if (!hasVersion()) {
      memoizedIsInitialized = 0;
      return false;
    }
    for (int i = 0; i < records.size(); i++) {
      if (!((Record) records.get(i)).isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
    }
    for (int i = 0; i < entries.size(); i++) {
      if (!((Envelope2) entries.get(i)).isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
    }
    memoizedIsInitialized = 1;
    return true;
  }
}
