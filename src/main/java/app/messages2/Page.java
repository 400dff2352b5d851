/*
 * Defines a Page message and a nested Section message, each with its own builder. A Page holds
 * three int fields, a bytes field, three text fields and a repeated list of Sections. PARSER turns
 * bytes into a message through the private stream constructor, which reads tags until 0, stores
 * each known field, sets its presence bit and passes other tags to parseUnknownField. writeTo and
 * getSerializedSize walk the same fields in field-number order and skip any whose bit is clear. A
 * builder gathers values under its own bit layout; buildPartial copies them into a new message,
 * and buildChecked also enforces the required fields.
 */
package app.messages2;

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

public final class Page extends GeneratedMessageLite
    implements MessageLiteOrBuilder {

  public static Parser PARSER =
      new AbstractParser() {
    public final Object parsePartialFrom(CodedInputStream input_,
        ExtensionRegistryLite extensionRegistry_) {
      return new Page(input_, extensionRegistry_);
    }
  };

  private static final Page defaultInstance = new Page();
  /**
   * -1 means not yet checked, 0 means missing required data, 1 means complete; isInitialized fills
   * it on its first call.
   */
  private byte memoizedIsInitialized = -1;

  /**
   * Stays -1 until getSerializedSize first runs; after that, later calls return the cached total
   * without looking at the fields again.
   */
  private int memoizedSerializedSize = -1;

  /**
   * Presence bits: 0x01 kind, 0x02 payload, 0x04 title, 0x08 count, 0x10 summary, 0x20 level, 0x40
   * label. Sections have no bit; their presence is the list size.
   */
  int bitField0_;
  /**
   * label_, summary_ and title_ each hold either a String or a ByteString; the get*Bytes helpers
   * turn a String into a ByteString on first use.
   */
  private Object label_;
  int level_;
  private Object summary_;
  /**
   * Either the shared empty list from initFields or a list wrapped by unmodifiableList once
   * parsing or buildPartial ends.
   */
  private List<Section> sections_;
  int count_;
  private Object title_;
  ByteString payload_;
  int kind_;

  static {
    // The no-argument constructor leaves every reference field null, so this fills in the empty
    // defaults; without it, sizing or writing the default instance would hit a null sections_
    // list.
    defaultInstance.initFields();
  }

  private Page() {}

  /**
   * Used only by buildPartial, which then assigns every field and bitField0_ directly.
   */
  private Page(GeneratedMessageLite.Builder builder) {
    super(builder);
  }

  /**
   * initFields runs first, so any field absent from the input keeps its default instead of staying
   * null. Each tag is the field number times eight plus the wire type: 8 is field 1 as a varint,
   * 18 is field 2 length-delimited, and 42 is field 5, the repeated sections. A later occurrence
   * of a single-valued field overwrites the earlier one, while each field 5 entry is appended.
   */
  private Page(
      CodedInputStream input_,
      ExtensionRegistryLite extensionRegistry_) {
    try {
      initFields();
      boolean done = false;
      // Marks which list this parse has replaced with a fresh ArrayList; bit 0x20 means sections_.
      // It is independent of bitField0_.
      int mutable_bitField0_ = 0;
      while (!done) {
        try {
          try {
            // keeps the checked catch clauses below valid
            if (false) {
              throw (InvalidProtocolBufferException) null;
            }
            int tag = input_.readTag();
            if (tag != 0) {
              if (tag == 8) {
                bitField0_ |= 0x00000001;
                kind_ = input_.readInt32();
                continue;
              }
              if (tag == 18) {
                bitField0_ |= 0x00000002;
                payload_ = input_.readBytes();
                continue;
              }
              if (tag == 26) {
                bitField0_ |= 0x00000004;
                title_ = input_.readBytes();
                continue;
              }
              if (tag == 32) {
                bitField0_ |= 0x00000008;
                count_ = input_.readInt32();
                continue;
              }
              if (tag == 42) {
                // The first section swaps the shared empty list for a new ArrayList, and every
                // later one appends to it.
                if ((mutable_bitField0_ & 0x00000020) != 0x00000020) {
                  sections_ = new ArrayList<Section>();
                  mutable_bitField0_ = 0x00000020;
                }
                sections_.add((Section) input_.readMessage(Section.PARSER, extensionRegistry_));
                continue;
              }
              if (tag == 50) {
                bitField0_ |= 0x00000010;
                summary_ = input_.readBytes();
                continue;
              }
              // 56 is 7*8 + 0, so level arrives as a varint in field 7.
              if (tag == 56) {
                bitField0_ |= 0x00000020;
                level_ = input_.readInt32();
                continue;
              }
              if (tag == 66) {
                bitField0_ |= 0x00000040;
                label_ = input_.readBytes();
                continue;
              }
              // When parseUnknownField returns false, the loop ends just as it does on tag 0.
              if (parseUnknownField(input_, extensionRegistry_, tag)) {
                continue;
              }
            }
            done = true;
          } catch (InvalidProtocolBufferException e) {
            // Attaches this partly filled message, so PageBuilder.mergeFrom can still merge the
            // fields read before the failure.
            throw e.setUnfinishedMessage(this);
          } catch (IOException e) {
            // Other I/O failures are wrapped the same way, so callers only ever see
            // InvalidProtocolBufferException.
            throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
          }
        } catch (Throwable e) {
          // Runs on every failure before the rethrow, so the unfinished message attached above
          // also ends up with an unmodifiable sections list.
          if ((mutable_bitField0_ & 0x00000020) == 0x00000020) {
            sections_ = Collections.unmodifiableList(sections_);
          }
          makeExtensionsImmutable();
          throw e;
        }
      }
      // On normal completion the parsed list is frozen; if no section arrived, sections_ is still
      // the shared empty list from initFields.
      if ((mutable_bitField0_ & 0x00000020) == 0x00000020) {
        sections_ = Collections.unmodifiableList(sections_);
      }
      makeExtensionsImmutable();
    } catch (Throwable t) {
      // The constructor declares no checked exception, so InvalidProtocolBufferException leaves through sneakyThrow. That
      // call never returns, and the throw form tells the compiler this branch ends.
      throw sneakyThrow(t);
    }
  }

  /**
   * Returns the same object on every call; both mergeFrom overloads compare against it by identity
   * and skip merging.
   */
  public static Page getDefaultInstance() {
    return defaultInstance;
  }

  public static PageBuilder newBuilder() {
    return new PageBuilder();
  }

  /**
   * Touches only the field values, never bitField0_, so has-methods keep their current answers.
   */
  private void initFields() {
    kind_ = 0;
    payload_ = ByteString.EMPTY;
    title_ = "";
    count_ = 0;
    summary_ = "";
    sections_ = Collections.<Section>emptyList();
    level_ = 0;
    label_ = "";
  }

  /**
   * title_ holds either a String or an ByteString. The first call converts a String with ByteString.e and stores
   * the result back, so later calls and getSerializedSize reuse it.
   */
  private ByteString getTitleBytes() {
    // A parsed message already holds a ByteString here, so only a String from initFields or from a
    // builder takes the conversion branch.
    Object ref = title_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8((String) ref);
      title_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  /**
   * Same String-or-ByteString caching as getTitleBytes.
   */
  private ByteString getSummaryBytes() {
    Object ref = summary_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8((String) ref);
      summary_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  /**
   * Same String-or-ByteString caching as getTitleBytes.
   */
  private ByteString getLabelBytes() {
    Object ref = label_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8((String) ref);
      label_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  /**
   * Each has-method tests one presence bit. A field that was set to its default value, such as
   * kind 0, still counts as present.
   */
  public final boolean hasKind() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }

  public final boolean hasPayload() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }

  public final boolean hasTitle() {
    return ((bitField0_ & 0x00000004) == 0x00000004);
  }

  public final boolean hasCount() {
    return ((bitField0_ & 0x00000008) == 0x00000008);
  }

  @Override
  public final void writeTo(CodedOutputStream output)
                      throws IOException {
    // Called first so the size is cached and the String fields are already converted to ByteString
    // before any bytes are written.
    getSerializedSize();
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.writeInt32(1, kind_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      output.writeBytes(2, payload_);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      output.writeBytes(3, getTitleBytes());
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      output.writeInt32(4, count_);
    }
    // Sections carry no bit: each element is written as its own field 5 entry in list order, and
    // an empty list writes nothing.
    for (int i = 0; i < sections_.size(); i++) {
      output.writeMessage(5, sections_.get(i));
    }
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      output.writeBytes(6, getSummaryBytes());
    }
    if (((bitField0_ & 0x00000020) == 0x00000020)) {
      output.writeInt32(7, level_);
    }
    if (((bitField0_ & 0x00000040) == 0x00000040)) {
      output.writeBytes(8, getLabelBytes());
    }
  }

  @Override
  public final Parser getParserForType() {
    return PARSER;
  }

  @Override
  public final int getSerializedSize() {
    int size = memoizedSerializedSize;
    // The cache is never reset, so this value describes the fields as they were at the first call.
    if (size != -1) return size;

    size = 0;
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      size += CodedOutputStream.computeInt32Size(1, kind_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      size += CodedOutputStream.computeBytesSize(2, payload_);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      size += CodedOutputStream.computeBytesSize(3, getTitleBytes());
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      size += CodedOutputStream.computeInt32Size(4, count_);
    }
    // computeMessageSize accounts for each section's tag and length prefix as well as its body.
    for (int i = 0; i < sections_.size(); i++) {
      size += CodedOutputStream.computeMessageSize(5, sections_.get(i));
    }
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      size += CodedOutputStream.computeBytesSize(6, getSummaryBytes());
    }
    if (((bitField0_ & 0x00000020) == 0x00000020)) {
      size += CodedOutputStream.computeInt32Size(7, level_);
    }
    if (((bitField0_ & 0x00000040) == 0x00000040)) {
      size += CodedOutputStream.computeBytesSize(8, getLabelBytes());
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

    // Only kind, payload, title and count are required; summary, level and label may be missing.
    // For example, a page with all four set but one section lacking rank caches 0 and returns
    // false.
    if (!hasKind()) {
      memoizedIsInitialized = 0;
      return false;
    }
    if (!hasPayload()) {
      memoizedIsInitialized = 0;
      return false;
    }
    if (!hasTitle()) {
      memoizedIsInitialized = 0;
      return false;
    }
    if (!hasCount()) {
      memoizedIsInitialized = 0;
      return false;
    }
    // Every section is checked through its own memoized isInitialized, and the first failure stops
    // the scan.
    for (int i = 0; i < sections_.size(); i++) {
      if (!sections_.get(i).isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
    }
    memoizedIsInitialized = 1;
    return true;
  }

  public final MessageLite.Builder toBuilder() {
    // The default instance produces an empty builder, because mergeFrom returns at once for it.
    return newBuilder().mergeFrom(this);
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /**
   * Builds Page values with setters and mergeFrom, which change this builder in place. Each
   * buildPartial call returns a new Page that shares the builder's current values and sections
   * list.
   */
  public static final class PageBuilder extends
      GeneratedMessageLite.Builder
      implements MessageLiteOrBuilder {

    private int level_;
    /**
     * Builder bits: 0x01 kind, 0x02 payload, 0x04 title, 0x08 count, 0x10 summary, 0x20 a private
     * mutable sections list, 0x40 level, 0x80 label.
     */
    public int bitField0_;
    private int kind_;
    private int count_;
    private ByteString payload_ = ByteString.EMPTY;
    public Object title_ = "";
    public Object summary_ = "";
    /**
     * Starts as the shared immutable empty list; ensureSectionsIsMutable must run before anything
     * is added.
     */
    public List<Section> sections_ =
      Collections.<Section>emptyList();
    public Object label_ = "";

    private PageBuilder() {}

    /**
     * Merging happens in finally. On InvalidProtocolBufferException the message from e.getUnfinishedMessage() is merged before the exception
     * propagates, so fields read before the failure still reach this builder.
     */
    public PageBuilder mergeFrom(
        CodedInputStream input_,
        ExtensionRegistryLite extensionRegistry_)
        {
      Page parsedMessage = null;
      try {
        try {
          // keeps the checked catch clause below valid
          if (false) {
            throw (InvalidProtocolBufferException) null;
          }
          // On success the finally block merges the whole parsed page, so both outcomes go through
          // mergeFrom(Page).
          parsedMessage = (Page) PARSER.parsePartialFrom(input_, extensionRegistry_);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (Page) e.getUnfinishedMessage();
          throw e;
        } finally {
          // parsedMessage stays null when parsing threw something other than
          // InvalidProtocolBufferException, or when the exception carried no unfinished message;
          // nothing is merged then.
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
      } catch (Throwable t) {
        // The original exception is rethrown unchanged; only a successful parse reaches the
        // return.
        throw sneakyThrow(t);
      }
      return this;
    }

    public Page buildPartial() {
      // Every value is copied whether or not its bit is set; only set bits are translated into
      // Page's layout. For example, builder bits 0x01|0x40|0x80 (kind, level, label) become Page
      // bits 0x01|0x20|0x40 = 0x61.
      Page result = new Page(this);
      int from_bitField0_ = bitField0_;
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
        to_bitField0_ |= 0x00000001;
      }
      result.kind_ = kind_;
      if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
        to_bitField0_ |= 0x00000002;
      }
      result.payload_ = payload_;
      if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
        to_bitField0_ |= 0x00000004;
      }
      result.title_ = title_;
      if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
        to_bitField0_ |= 0x00000008;
      }
      result.count_ = count_;
      if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
        to_bitField0_ |= 0x00000010;
      }
      result.summary_ = summary_;
      // Freezes the list and clears the mutable bit, so the new Page and this builder share one
      // list. Because the bit is clear, the builder's next ensureSectionsIsMutable copies the list
      // before adding, and this Page's list does not change.
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        sections_ = Collections.unmodifiableList(sections_);
        bitField0_ = (bitField0_ & ~0x00000020);
      }
      result.sections_ = sections_;
      // builder bit 0x20 marks a mutable list, so later fields shift down by one bit
      if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
        to_bitField0_ |= 0x00000020;
      }
      result.level_ = level_;
      if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
        to_bitField0_ |= 0x00000040;
      }
      result.label_ = label_;
      result.bitField0_ = to_bitField0_;
      return result;
    }

    private PageBuilder cloneBuilder() {
      // Goes through buildPartial, which also freezes this builder's list, so the clone and the
      // original start with the same list and each copies it before its next add.
      return new PageBuilder().mergeFrom(buildPartial());
    }


    @Override
    public final MessageLite build() {
      // Throws when a required field of the page or of a section is missing; buildPartial returns
      // the Page regardless.
      return buildChecked();
    }

    @Override
    public final Object clone() {
      return cloneBuilder();
    }


    /**
     * Together the three masks clear the low eight bits. Afterwards every presence bit and the
     * mutable-list bit are zero, and sections_ is back to the shared empty list.
     */
    public final PageBuilder resetFields() {
      super.clear();
      kind_ = 0;
      bitField0_ = (bitField0_ & ~0x00000001);
      payload_ = ByteString.EMPTY;
      title_ = "";
      count_ = 0;
      summary_ = "";
      bitField0_ = (bitField0_ & ~0x0000001f);
      sections_ = Collections.<Section>emptyList();
      level_ = 0;
      label_ = "";
      bitField0_ = (bitField0_ & ~0x000000ff);
      return this;
    }

    public final PageBuilder setKind(int value) {
      bitField0_ |= 0x00000001;
      kind_ = value;
      
      return this;
    }

    public final PageBuilder setPayload(ByteString value) {
      // A null value is rejected before any state changes, so a failed call leaves both the bit
      // and the old value in place.
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000002;
      payload_ = value;
      
      return this;
    }

    /**
     * Fields present in other overwrite this builder's values, and absent ones leave them alone.
     * Sections are appended, not replaced.
     */
    public final PageBuilder mergeFrom(Page other) {
      if (other == Page.getDefaultInstance()) return this;
      if (other.hasKind()) {
        setKind(other.kind_);
      }
      if (other.hasPayload()) {
        setPayload(other.payload_);
      }
      // Copies the raw String or ByteString form without converting it.
      if (other.hasTitle()) {
        bitField0_ |= 0x00000004;
        title_ = other.title_;
      }
      if (other.hasCount()) {
        setCount(other.count_);
      }
      // Page has no hasSummary, so the bit is tested directly; summary uses 0x10 in both layouts.
      if (((other.bitField0_ & 0x00000010) == 0x00000010)) {
        bitField0_ |= 0x00000010;
        summary_ = other.summary_;
      }
      // An empty builder list takes other's unmodifiable list and clears the mutable bit, so a
      // later add copies it first. Otherwise the list is made private and other's sections are
      // appended after the existing ones; a builder with 2 sections merged with a page of 3 ends
      // with 5.
      if (!other.sections_.isEmpty()) {
        if (sections_.isEmpty()) {
          sections_ = other.sections_;
          bitField0_ = (bitField0_ & ~0x00000020);
        } else {
          ensureSectionsIsMutable();
          sections_.addAll(other.sections_);
        }
      }
      // Page bit 0x20 (level) maps to builder bit 0x40, and Page bit 0x40 (label) maps to 0x80.
      if (((other.bitField0_ & 0x00000020) == 0x00000020)) {
        bitField0_ |= 0x00000040;
        level_ = other.level_;
      }
      if (((other.bitField0_ & 0x00000040) == 0x00000040)) {
        bitField0_ |= 0x00000080;
        label_ = other.label_;
      }
      return this;
    }

    /**
     * Throws what newUninitializedMessageException returns when any required field of the page or of one of its sections
     * is missing.
     */
    public final Page buildChecked() {
      // buildPartial runs before the check, so even a failed check has already frozen the sections
      // list and cleared the mutable bit.
      Page result = buildPartial();
      if (!result.isInitialized()) {
        throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
      }
      return result;
    }

    /**
     * Copies the current list into a new ArrayList only when bit 0x20 is clear; while it stays
     * set, later calls do nothing and this builder alone owns the list being extended.
     */
    public final void ensureSectionsIsMutable() {
      if (!((bitField0_ & 0x00000020) == 0x00000020)) {
        sections_ = new ArrayList<Section>(sections_);
        bitField0_ |= 0x00000020;
       }
    }

    public final PageBuilder setCount(int value) {
      // No range check is made; any int, negatives included, is stored and marked present.
      bitField0_ |= 0x00000008;
      count_ = value;
      
      return this;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
    }
  }

  /**
   * Nested message holding key, start, end and anchor as raw bytes, notes and caption as
   * String-or-ByteString, rank as an int, and two repeated byte lists, tags and refs. Parsing,
   * sizing and writing follow the same pattern as Page; only notes and rank are required.
   */
  public static final class Section extends
      GeneratedMessageLite
      implements MessageLiteOrBuilder {

    public static Parser PARSER =
        new AbstractParser() {
      public final Object parsePartialFrom(CodedInputStream input_,
          ExtensionRegistryLite extensionRegistry_) {
        return new Section(input_, extensionRegistry_);
      }
    };

    private static final Section defaultInstance = new Section();
    private byte memoizedIsInitialized = -1;

    private int memoizedSerializedSize = -1;

    /**
     * Presence bits: 0x01 key, 0x02 notes, 0x04 rank, 0x08 caption, 0x10 start, 0x20 end, 0x40
     * anchor. tags and refs have no bit.
     */
    int bitField0_;
    ByteString anchor_;
    ByteString end_;
    ByteString start_;
    private List<ByteString> refs_;
    private Object caption_;
    int rank_;
    private List<ByteString> tags_;
    private Object notes_;
    ByteString key_;

    static {
      defaultInstance.initFields();
    }

    private Section() {}

    private Section(GeneratedMessageLite.Builder builder) {
      super(builder);
    }

    private Section(
        CodedInputStream input_,
        ExtensionRegistryLite extensionRegistry_) {
      try {
        initFields();
        boolean done = false;
        // Bit 0x04 marks that tags_ was replaced with a fresh list, and 0x20 the same for refs_;
        // these are unrelated to the bits in bitField0_.
        int mutable_bitField0_ = 0;
        while (!done) {
          try {
            try {
              // keeps the checked catch clauses below valid
              if (false) {
                throw (InvalidProtocolBufferException) null;
              }
              int tag = input_.readTag();
              if (tag != 0) {
                // Tags: 10 key, 18 notes, 26 tags, 32 rank as a varint, 42 caption, 50 refs, 58
                // start, 66 end, 74 anchor. Each is the field number times eight plus the wire
                // type; for example 74 = 9*8 + 2.
                if (tag == 10) {
                  bitField0_ |= 0x00000001;
                  key_ = input_.readBytes();
                  continue;
                }
                if (tag == 18) {
                  bitField0_ |= 0x00000002;
                  notes_ = input_.readBytes();
                  continue;
                }
                // Each tags entry is appended, and repeated entries with equal bytes stay as
                // separate elements; refs works the same way under tag 50.
                if (tag == 26) {
                  if ((mutable_bitField0_ & 0x00000004) != 0x00000004) {
                    tags_ = new ArrayList<ByteString>();
                    mutable_bitField0_ |= 0x00000004;
                  }
                  tags_.add(input_.readBytes());
                  continue;
                }
                if (tag == 32) {
                  bitField0_ |= 0x00000004;
                  rank_ = input_.readInt32();
                  continue;
                }
                if (tag == 42) {
                  bitField0_ |= 0x00000008;
                  caption_ = input_.readBytes();
                  continue;
                }
                if (tag == 50) {
                  if ((mutable_bitField0_ & 0x00000020) != 0x00000020) {
                    refs_ = new ArrayList<ByteString>();
                    mutable_bitField0_ |= 0x00000020;
                  }
                  refs_.add(input_.readBytes());
                  continue;
                }
                if (tag == 58) {
                  bitField0_ |= 0x00000010;
                  start_ = input_.readBytes();
                  continue;
                }
                if (tag == 66) {
                  bitField0_ |= 0x00000020;
                  end_ = input_.readBytes();
                  continue;
                }
                if (tag == 74) {
                  bitField0_ |= 0x00000040;
                  anchor_ = input_.readBytes();
                  continue;
                }
                if (parseUnknownField(input_, extensionRegistry_, tag)) {
                  continue;
                }
              }
              done = true;
            } catch (InvalidProtocolBufferException e) {
              throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
              throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            }
          } catch (Throwable e) {
            // Both lists are frozen before the rethrow, so the unfinished section attached to the
            // exception holds unmodifiable lists.
            if ((mutable_bitField0_ & 0x00000004) == 0x00000004) {
              tags_ = Collections.unmodifiableList(tags_);
            }
            if ((mutable_bitField0_ & 0x00000020) == 0x00000020) {
              refs_ = Collections.unmodifiableList(refs_);
            }
            makeExtensionsImmutable();
            throw e;
          }
        }
        if ((mutable_bitField0_ & 0x00000004) == 0x00000004) {
          tags_ = Collections.unmodifiableList(tags_);
        }
        if ((mutable_bitField0_ & 0x00000020) == 0x00000020) {
          refs_ = Collections.unmodifiableList(refs_);
        }
        makeExtensionsImmutable();
      } catch (Throwable t) {
        throw sneakyThrow(t);
      }
    }

    public static SectionBuilder newBuilder() {
      return new SectionBuilder();
    }

    /**
     * Caches a ByteString in notes_ the same way Page.getTitleBytes does; getCaptionBytes does the
     * same for caption_.
     */
    private ByteString getNotesBytes() {
      Object ref = notes_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8((String) ref);
        notes_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static Section getDefaultInstance() {
      return defaultInstance;
    }

    /**
     * Leaves bitField0_ untouched, as Page.initFields does.
     */
    private void initFields() {
      key_ = ByteString.EMPTY;
      notes_ = "";
      tags_ = Collections.<ByteString>emptyList();
      rank_ = 0;
      caption_ = "";
      refs_ = Collections.<ByteString>emptyList();
      start_ = ByteString.EMPTY;
      end_ = ByteString.EMPTY;
      anchor_ = ByteString.EMPTY;
    }

    private ByteString getCaptionBytes() {
      Object ref = caption_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8((String) ref);
        caption_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public final boolean hasRank() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }

    @Override
    public final void writeTo(CodedOutputStream output)
                        throws IOException {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeBytes(1, key_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBytes(2, getNotesBytes());
      }
      // Each tag is written as its own field 3 entry in list order, and an empty list writes
      // nothing; refs works the same way under field 6.
      for (int i = 0; i < tags_.size(); i++) {
        output.writeBytes(3, tags_.get(i));
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeInt32(4, rank_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeBytes(5, getCaptionBytes());
      }
      for (int i = 0; i < refs_.size(); i++) {
        output.writeBytes(6, refs_.get(i));
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeBytes(7, start_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        output.writeBytes(8, end_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        output.writeBytes(9, anchor_);
      }
    }

    @Override
    public final Parser getParserForType() {
      return PARSER;
    }

    @Override
    public final int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream.computeBytesSize(1, key_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream.computeBytesSize(2, getNotesBytes());
      }
      {
        // Each element adds its length prefix and its bytes, plus one tag byte, since tag 26 fits
        // in one byte. For example, two 3-byte tags cost 2*(1+3) + 2 = 10 bytes.
        int dataSize = 0;
        for (int i = 0; i < tags_.size(); i++) {
          dataSize += CodedOutputStream.computeBytesSizeNoTag(tags_.get(i));
        }
        size += dataSize;
        size += 1 * tags_.size();
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream.computeInt32Size(4, rank_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += CodedOutputStream.computeBytesSize(5, getCaptionBytes());
      }
      {
        // Same sizing for refs; its tag, 50, also fits in one byte.
        int dataSize = 0;
        for (int i = 0; i < refs_.size(); i++) {
          dataSize += CodedOutputStream.computeBytesSizeNoTag(refs_.get(i));
        }
        size += dataSize;
        size += 1 * refs_.size();
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += CodedOutputStream.computeBytesSize(7, start_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        size += CodedOutputStream.computeBytesSize(8, end_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        size += CodedOutputStream.computeBytesSize(9, anchor_);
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

      // Only notes and rank are required; key, caption, start, end, anchor and both lists may be
      // absent or empty.
      if (!hasNotes()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasRank()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }

    public final MessageLite.Builder toBuilder() {
      // Same as Page.toBuilder: the default instance yields an empty builder.
      return newBuilder().mergeFrom(this);
    }

    public final boolean hasNotes() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
    }

    /**
     * Builds Section values the same way PageBuilder builds pages, with adopt-or-append list
     * merging and lists frozen and shared by buildPartial.
     */
    public static final class SectionBuilder extends
        GeneratedMessageLite.Builder
        implements MessageLiteOrBuilder {

      /**
       * Builder bits: 0x01 key, 0x02 notes, 0x04 a mutable tags list, 0x08 rank, 0x10 caption,
       * 0x20 a mutable refs list, 0x40 start, 0x80 end, 0x100 anchor. The two list bits push the
       * later presence bits above Section's.
       */
      public int bitField0_;
      private int rank_;
      private ByteString key_ = ByteString.EMPTY;
      public Object notes_ = "";
      private List<ByteString> tags_ =
        Collections.<ByteString>emptyList();
      private Object caption_ = "";
      private List<ByteString> refs_ =
        Collections.<ByteString>emptyList();
      private ByteString start_ = ByteString.EMPTY;
      private ByteString end_ = ByteString.EMPTY;
      private ByteString anchor_ = ByteString.EMPTY;

      private SectionBuilder() {}

      /**
       * Same merge-in-finally handling as PageBuilder, so a partial section read before a InvalidProtocolBufferException is
       * still merged.
       */
      public SectionBuilder mergeFrom(
          CodedInputStream input_,
          ExtensionRegistryLite extensionRegistry_)
          {
        Section parsedMessage = null;
        try {
          try {
            // keeps the checked catch clause below valid
            if (false) {
              throw (InvalidProtocolBufferException) null;
            }
            parsedMessage = (Section) PARSER.parsePartialFrom(input_, extensionRegistry_);
          } catch (InvalidProtocolBufferException e) {
            parsedMessage = (Section) e.getUnfinishedMessage();
            throw e;
          } finally {
            if (parsedMessage != null) {
              mergeFrom(parsedMessage);
            }
          }
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
        return this;
      }

      public Section buildPartial() {
        // For example, builder bits 0x08|0x100 (rank, anchor) become Section bits 0x04|0x40 =
        // 0x44. The list bits 0x04 and 0x20 are cleared in the builder instead of being copied.
        Section result = new Section(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.key_ = key_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.notes_ = notes_;
        // Freezing tags_ and clearing its bit keeps the built Section's list unchanged, because
        // mergeFrom copies the list into a new ArrayList before appending to it; refs_ below
        // follows the same rule.
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
          tags_ = Collections.unmodifiableList(tags_);
          bitField0_ = (bitField0_ & ~0x00000004);
        }
        result.tags_ = tags_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000004;
        }
        result.rank_ = rank_;
        if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
          to_bitField0_ |= 0x00000008;
        }
        result.caption_ = caption_;
        if (((bitField0_ & 0x00000020) == 0x00000020)) {
          refs_ = Collections.unmodifiableList(refs_);
          bitField0_ = (bitField0_ & ~0x00000020);
        }
        result.refs_ = refs_;
        if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
          to_bitField0_ |= 0x00000010;
        }
        result.start_ = start_;
        if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
          to_bitField0_ |= 0x00000020;
        }
        result.end_ = end_;
        if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
          to_bitField0_ |= 0x00000040;
        }
        result.anchor_ = anchor_;
        result.bitField0_ = to_bitField0_;
        return result;
      }

      private SectionBuilder cloneBuilder() {
        return new SectionBuilder().mergeFrom(buildPartial());
      }


      @Override
      public final MessageLite build() {
        return buildChecked();
      }

      @Override
      public final Object clone() {
        return cloneBuilder();
      }


      /**
       * Each bit is cleared right after its field is reset; afterwards all nine builder bits are
       * zero and both lists are the shared empty list.
       */
      public final SectionBuilder resetFields() {
        super.clear();
        key_ = ByteString.EMPTY;
        bitField0_ = (bitField0_ & ~0x00000001);
        notes_ = "";
        bitField0_ = (bitField0_ & ~0x00000002);
        tags_ = Collections.<ByteString>emptyList();
        bitField0_ = (bitField0_ & ~0x00000004);
        rank_ = 0;
        bitField0_ = (bitField0_ & ~0x00000008);
        caption_ = "";
        bitField0_ = (bitField0_ & ~0x00000010);
        refs_ = Collections.<ByteString>emptyList();
        bitField0_ = (bitField0_ & ~0x00000020);
        start_ = ByteString.EMPTY;
        bitField0_ = (bitField0_ & ~0x00000040);
        end_ = ByteString.EMPTY;
        bitField0_ = (bitField0_ & ~0x00000080);
        anchor_ = ByteString.EMPTY;
        bitField0_ = (bitField0_ & ~0x00000100);
        return this;
      }

      public final SectionBuilder setRank(int value) {
        // Builder bit 0x08 for rank becomes Section bit 0x04 in buildPartial.
        bitField0_ |= 0x00000008;
        rank_ = value;
        
        return this;
      }

      public final SectionBuilder setKey(ByteString value) {
        // A null value is rejected before the bit is set, so a failed call changes nothing;
        // setStart, setEnd and setAnchor behave the same way.
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000001;
        key_ = value;
        
        return this;
      }

      public final SectionBuilder mergeFrom(Section other) {
        // Fields present in other overwrite this builder's values, while tags and refs are
        // appended. Where Section has no has-method, its bits are tested directly.
        if (other == Section.getDefaultInstance()) return this;
        if (((other.bitField0_ & 0x00000001) == 0x00000001)) {
          setKey(other.key_);
        }
        if (other.hasNotes()) {
          bitField0_ |= 0x00000002;
          notes_ = other.notes_;
        }
        // An empty builder list takes other's frozen list and clears the mutable bit. A non-empty
        // one is first copied into an ArrayList unless the bit says it is already private, then
        // extended.
        if (!other.tags_.isEmpty()) {
          if (tags_.isEmpty()) {
            tags_ = other.tags_;
            bitField0_ = (bitField0_ & ~0x00000004);
          } else {
            if (!((bitField0_ & 0x00000004) == 0x00000004)) {
              tags_ = new ArrayList<ByteString>(tags_);
              bitField0_ |= 0x00000004;
            }
            tags_.addAll(other.tags_);
          }
        }
        if (other.hasRank()) {
          setRank(other.rank_);
        }
        // Section bit 0x08 (caption) maps to builder bit 0x10, and the value keeps its String or
        // ByteString form.
        if (((other.bitField0_ & 0x00000008) == 0x00000008)) {
          bitField0_ |= 0x00000010;
          caption_ = other.caption_;
        }
        if (!other.refs_.isEmpty()) {
          if (refs_.isEmpty()) {
            refs_ = other.refs_;
            bitField0_ = (bitField0_ & ~0x00000020);
          } else {
            if (!((bitField0_ & 0x00000020) == 0x00000020)) {
              refs_ = new ArrayList<ByteString>(refs_);
              bitField0_ |= 0x00000020;
            }
            refs_.addAll(other.refs_);
          }
        }
        // start, end and anchor go through their setters, which place them at builder bits 0x40,
        // 0x80 and 0x100.
        if (((other.bitField0_ & 0x00000010) == 0x00000010)) {
          setStart(other.start_);
        }
        if (((other.bitField0_ & 0x00000020) == 0x00000020)) {
          setEnd(other.end_);
        }
        if (((other.bitField0_ & 0x00000040) == 0x00000040)) {
          setAnchor(other.anchor_);
        }
        return this;
      }

      public final Section buildChecked() {
        // Throws when notes or rank is unset. As in PageBuilder, buildPartial has already frozen
        // both lists before the check.
        Section result = buildPartial();
        if (!result.isInitialized()) {
          throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
        }
        return result;
      }

      public final SectionBuilder setStart(ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000040;
        start_ = value;
        
        return this;
      }

      public final SectionBuilder setEnd(ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000080;
        end_ = value;
        
        return this;
      }

      public final SectionBuilder setAnchor(ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000100;
        anchor_ = value;
        
        return this;
      }

      // Rethrows a checked exception without declaring it.
      @SuppressWarnings("unchecked")
      private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
      }
    }
  }
}
