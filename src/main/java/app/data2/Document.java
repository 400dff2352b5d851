/*
 * Holds a message of three byte or text fields (prefix, title, subtitle) and two repeated message
 * lists (AppInfo sections, Profile appendices), and turns it to and from a tagged binary form.
 * Input bytes go through PARSER into the private reading constructor, which fills the fields and
 * then freezes the lists. Builder collects values and hands them to a new Document in
 * buildPartial, and Builder.mergeFrom can also read straight from a stream. Output goes through
 * getSerializedSize and writeTo, which emit fields 1 to 5 in that order. Presence bits in
 * bitField0_ and lists shared by copy-on-write tie a message to its builder.
 */
package app.data2;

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

public final class Document
  extends GeneratedMessageLite
  implements MessageLiteOrBuilder
{
  /**
   * Each call makes a fresh Document through the reading constructor, so a half-read message can
   * be attached to a parse exception.
   */
  public static Parser PARSER = new AbstractParser() {
    @Override
    public final Object parsePartialFrom(CodedInputStream paramAnonymous2InputReader, ExtensionRegistryLite paramAnonymous2ExtensionRegistry)
    {
      return new Document(paramAnonymous2InputReader, paramAnonymous2ExtensionRegistry);
    }
  };
  private static final Document DEFAULT_INSTANCE;
  /**
   * Presence bits for the message: 0x1 prefix, 0x2 title, 0x4 subtitle; has* methods and writeTo
   * test them.
   */
  private int bitField0_;
  private List<Profile> appendices;
  /**
   * Holds either a String or a ByteString, like title, and converts lazily.
   */
  private Object subtitle;
  private Object title;
  private List<AppInfo> sections;
  /**
   * Cache for isInitialized: -1 means not yet computed, 0 means false and 1 means true.
   */
  private byte memoizedIsInitialized = -1;
  /**
   * Cached result of getSerializedSize; -1 means not yet computed.
   */
  private int memoizedSerializedSize = -1;
  private ByteString prefix;
  
  private Document() {}
  
  private Document(CodedInputStream paramInputReader, ExtensionRegistryLite paramExtensionRegistry)
  {
    try
    {
      // Starts from defaults, so a field missing from the input keeps its empty value with its
      // presence bit clear.
      initFields();
      boolean bool = false;
      // Local bits, not presence bits: 0x8 means sections got its own ArrayList, and 0x10 means
      // appendices did.
      int i = 0;
      while (!bool)
      {
        try
        {
          try
          {
            // makes the catch of InvalidProtocolBufferException below legal whatever c() declares
            if (false) {
              throw (InvalidProtocolBufferException) null;
            }
            // A tag of 0 marks the end of input and ends the loop.
            int j = paramInputReader.readTag();
            if (j != 0) {
              switch (j)
              {
              default: 
                // Unknown tags are skipped; when parseUnknownField returns false the loop stops
                // without reading more.
                if (!parseUnknownField(paramInputReader, paramExtensionRegistry, j)) {
                  bool = true;
                }
                break;
              // Tag 42 is field 5 as writeTo writes it, since 5*8+2 = 42 under the usual tag
              // layout, with 2 marking length-delimited data; the other cases follow the same
              // rule, for example 34 = 4*8+2 for sections.
              case 42: 
                // The first appendix replaces the shared empty list with a new ArrayList, and
                // later appendices are added to that list.
                if ((i & 0x10) != 16)
                {
                  this.appendices = new ArrayList();
                  i |= 0x10;
                }
                this.appendices.add((Profile)paramInputReader.readMessage(Profile.parser, paramExtensionRegistry));
                break;
              case 34: 
                if ((i & 0x8) != 8)
                {
                  this.sections = new ArrayList();
                  i |= 0x8;
                }
                this.sections.add((AppInfo)paramInputReader.readMessage(AppInfo.PARSER, paramExtensionRegistry));
                break;
              case 26: 
                this.bitField0_ |= 0x4;
                this.subtitle = paramInputReader.readBytes();
                break;
              case 18: 
                this.bitField0_ |= 0x2;
                this.title = paramInputReader.readBytes();
                break;
              case 10: 
                this.bitField0_ |= 1;
                this.prefix = paramInputReader.readBytes();
                break;
              }
            } else {
              bool = true;
            }
          }
          catch (InvalidProtocolBufferException localParseException)
          {
            // Attaches this half-built message so a caller such as Builder.mergeFrom can keep the
            // fields read so far.
            throw localParseException.setUnfinishedMessage(this);
          }
          catch (IOException localIOException)
          {
            throw new InvalidProtocolBufferException(localIOException.getMessage()).setUnfinishedMessage(this);
          }
        }
        catch (Throwable localThrowable)
        {
          // Lists are frozen even on failure, so the unfinished message attached to the exception
          // cannot be changed through them.
          if ((i & 0x8) == 8) {
            this.sections = Collections.unmodifiableList(this.sections);
          }
          if ((i & 0x10) == 16) {
            this.appendices = Collections.unmodifiableList(this.appendices);
          }
          makeExtensionsImmutable();
          throw localThrowable;
        }
      }
      if ((i & 0x8) == 8) {
        this.sections = Collections.unmodifiableList(this.sections);
      }
      if ((i & 0x10) == 16) {
        this.appendices = Collections.unmodifiableList(this.appendices);
      }
      makeExtensionsImmutable();
    }
    catch (Throwable localThrowable)
    {
      // The constructor declares no checked exceptions; rethrow passes the original exception
      // through unchanged instead of wrapping it.
      throw rethrow(localThrowable);
    }
  }
  
  private Document(GeneratedMessageLite.Builder paramBuilder)
  {
    super(paramBuilder);
  }
  
  public static Builder newBuilder()
  {
    return new Builder();
  }
  
  public static Builder newBuilderFrom(Document paramDocument)
  {
    // Merging into a fresh builder copies only the fields whose presence bits are set, plus any
    // non-empty lists.
    return newBuilder().mergeFrom(paramDocument);
  }
  
  private void initFields()
  {
    // The singleton's values come from the static block below, which calls this method on it.
    this.prefix = ByteString.EMPTY;
    this.title = "";
    this.subtitle = "";
    this.appendices = Collections.emptyList();
    this.sections = Collections.emptyList();
  }
  
  public static Document getDefaultInstance()
  {
    return DEFAULT_INSTANCE;
  }
  
  @Override
  public final Parser getParserForType()
  {
    return PARSER;
  }
  
  public final Builder toBuilder()
  {
    return newBuilderFrom(this);
  }
  
  public final ByteString getPrefixBytes()
  {
    return this.prefix;
  }
  
  public final ByteString getTitleBytes()
  {
    // title holds either a String or an ByteString; once encoded, the ByteString replaces the String so later
    // calls do not encode again.
    Object localObject = this.title;
    if ((localObject instanceof String))
    {
      // Same lazy conversion as getTitleBytes, cached in subtitle.
      localObject = ByteString.copyFromUtf8((String)localObject);
      this.title = localObject;
      return (ByteString)localObject;
    }
    return (ByteString)localObject;
  }
  
  public final ByteString getSubtitleBytes()
  {
    Object localObject = this.subtitle;
    if ((localObject instanceof String))
    {
      localObject = ByteString.copyFromUtf8((String)localObject);
      this.subtitle = localObject;
      return (ByteString)localObject;
    }
    return (ByteString)localObject;
  }
  
  public final int getSectionCount()
  {
    return this.sections.size();
  }
  
  public final AppInfo getSection(int paramInt)
  {
    // Lists are 0-based; an index outside 0 to getSectionCount()-1 throws from List.get.
    return (AppInfo)this.sections.get(paramInt);
  }
  
  public final int getAppendixCount()
  {
    return this.appendices.size();
  }
  
  public final Profile getAppendix(int paramInt)
  {
    return (Profile)this.appendices.get(paramInt);
  }
  
  public final boolean hasPrefix()
  {
    return (this.bitField0_ & 0x1) == 1;
  }
  
  public final boolean hasTitle()
  {
    return (this.bitField0_ & 0x2) == 2;
  }
  
  public final boolean hasSubtitle()
  {
    return (this.bitField0_ & 0x4) == 4;
  }
  
  @Override
  public final boolean isInitialized()
  {
    byte b = this.memoizedIsInitialized;
    if (b != -1) {
      return b == 1;
    }
    // The result depends only on the nested messages; this class has no required fields of its
    // own.
    for (int i = 0; i < getSectionCount(); i++) {
      if (!getSection(i).isInitialized())
      {
        this.memoizedIsInitialized = 0;
        return false;
      }
    }
    for (int i = 0; i < getAppendixCount(); i++) {
      if (!getAppendix(i).isInitialized())
      {
        this.memoizedIsInitialized = 0;
        return false;
      }
    }
    this.memoizedIsInitialized = 1;
    return true;
  }
  
  @Override
  public final void writeTo(CodedOutputStream paramOutputWriter)
    throws IOException
  {
    // Computes and memoizes the size before any bytes are written.
    getSerializedSize();
    if ((this.bitField0_ & 0x1) == 1) {
      paramOutputWriter.writeBytes(1, this.prefix);
    }
    if ((this.bitField0_ & 0x2) == 2) {
      paramOutputWriter.writeBytes(2, getTitleBytes());
    }
    if ((this.bitField0_ & 0x4) == 4) {
      paramOutputWriter.writeBytes(3, getSubtitleBytes());
    }
    // Repeated elements are written one by one under the same field number, keeping list order.
    for (int i = 0; i < this.sections.size(); i++) {
      paramOutputWriter.writeMessage(4, (MessageLite)this.sections.get(i));
    }
    for (int i = 0; i < this.appendices.size(); i++) {
      paramOutputWriter.writeMessage(5, (MessageLite)this.appendices.get(i));
    }
  }
  
  @Override
  public final int getSerializedSize()
  {
    int j = this.memoizedSerializedSize;
    if (j != -1) {
      return j;
    }
    // Adds each present field's size in the same order writeTo writes them. For example, with only
    // the prefix set and two sections, the total is computeBytesSize(1, prefix) plus two
    // computeMessageSize(4, ...) terms.
    j = 0;
    if ((this.bitField0_ & 0x1) == 1) {
      j = 0 + CodedOutputStream.computeBytesSize(1, this.prefix);
    }
    int i = j;
    if ((this.bitField0_ & 0x2) == 2) {
      i = j + CodedOutputStream.computeBytesSize(2, getTitleBytes());
    }
    j = i;
    if ((this.bitField0_ & 0x4) == 4) {
      j = i + CodedOutputStream.computeBytesSize(3, getSubtitleBytes());
    }
    for (i = 0; i < this.sections.size(); i++) {
      j += CodedOutputStream.computeMessageSize(4, (MessageLite)this.sections.get(i));
    }
    for (i = 0; i < this.appendices.size(); i++) {
      j += CodedOutputStream.computeMessageSize(5, (MessageLite)this.appendices.get(i));
    }
    // The memo is never cleared, so this relies on the message not changing after the first call.
    this.memoizedSerializedSize = j;
    return j;
  }
  
  /**
   * T is inferred as an unchecked type at each call, which lets a checked Throwable escape without
   * a throws clause. It never returns normally; the RuntimeException return type only lets callers
   * write throw rethrow(...).
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable paramThrowable)
    throws T
  {
    throw (T)paramThrowable;
  }
  
  static
  {
    // Made with the private no-arg constructor, so bitField0_ is zero and every has* method
    // returns false.
    Document localDocument = new Document();
    DEFAULT_INSTANCE = localDocument;
    localDocument.initFields();
  }
  
  public static final class Builder
    extends GeneratedMessageLite.Builder
    implements MessageLiteOrBuilder
  {
    /**
     * Lists start as shared immutable empties; bits 0x8 and 0x10 in bitField0_ mean the builder
     * owns a private ArrayList it may change.
     */
    private List<Profile> appendices = Collections.emptyList();
    private int bitField0_;
    private Object subtitle = "";
    private Object title = "";
    private List<AppInfo> sections = Collections.emptyList();
    private ByteString prefix = ByteString.EMPTY;
    
    private Builder() {}
    
    /**
     * Copies on the first write after a build or merge, so a list handed to a built Document is
     * never changed later.
     */
    private void ensureSectionsIsMutable()
    {
      if ((this.bitField0_ & 0x8) != 8)
      {
        this.sections = new ArrayList(this.sections);
        this.bitField0_ |= 0x8;
      }
    }
    
    private void ensureAppendicesIsMutable()
    {
      if ((this.bitField0_ & 0x10) != 16)
      {
        this.appendices = new ArrayList(this.appendices);
        this.bitField0_ |= 0x10;
      }
    }
    
    
    public final Builder addAllSections(Iterable paramIterable)
    {
      ensureSectionsIsMutable();
      AbstractMessageLite.Builder.addAll(paramIterable, this.sections);
      return this;
    }
    
    public final Builder mergeFrom(CodedInputStream paramInputReader, ExtensionRegistryLite paramExtensionRegistry)
    {
      try
      {
        Document localDocument2 = null;
        Document localDocument1;
        try
        {
          // makes the catch of InvalidProtocolBufferException below legal whatever d() declares
          if (false) {
            throw (InvalidProtocolBufferException) null;
          }
          // A successful parse leaves localDocument2 null, so the finally block merges nothing and
          // the merge below applies the full result.
          localDocument1 = (Document)Document.PARSER.parsePartialFrom(paramInputReader, paramExtensionRegistry);
        }
        catch (InvalidProtocolBufferException localParseException)
        {
          // The unfinished message was attached by the reading constructor; the finally block
          // merges it before the exception reaches the caller, so partial data stays in this
          // builder.
          localDocument2 = (Document)localParseException.getUnfinishedMessage();
          throw localParseException;
        }
        finally
        {
          if (localDocument2 != null) {
            mergeFrom(localDocument2);
          }
        }
        if (localDocument1 != null) {
          mergeFrom(localDocument1);
        }
        return this;
      }
      catch (Throwable localThrowable)
      {
        throw rethrow(localThrowable);
      }
    }
    
    @Override
    public final Document build()
    {
      Document localDocument = buildPartial();
      // Fails if any section or appendix reports itself not initialized.
      if (!localDocument.isInitialized()) {
        throw AbstractMessageLite.Builder.newUninitializedMessageException(localDocument);
      }
      return localDocument;
    }
    
    public final Document buildPartial()
    {
      // Only the presence bits 0x1, 0x2 and 0x4 carry over. For example, builder bits 0x2|0x8 = 10
      // give the message bits 2, and the builder keeps 2.
      Document localDocument = new Document(this);
      int i = this.bitField0_;
      int j = 0;
      if ((i & 0x1) == 1) {
        j = 1;
      }
      // Values are copied even when unset, so an unset field carries the builder's default.
      localDocument.prefix = this.prefix;
      i = j;
      if ((this.bitField0_ & 0x2) == 2) {
        i = j | 0x2;
      }
      localDocument.title = this.title;
      j = i;
      if ((this.bitField0_ & 0x4) == 4) {
        j = i | 0x4;
      }
      localDocument.subtitle = this.subtitle;
      // Freezes the list and clears the ownership bit, so the message and builder share it until
      // the builder's next write makes a copy.
      if ((this.bitField0_ & 0x8) == 8)
      {
        this.sections = Collections.unmodifiableList(this.sections);
        this.bitField0_ &= 0xFFFFFFF7;
      }
      localDocument.sections = this.sections;
      if ((this.bitField0_ & 0x10) == 16)
      {
        this.appendices = Collections.unmodifiableList(this.appendices);
        this.bitField0_ &= 0xFFFFFFEF;
      }
      localDocument.appendices = this.appendices;
      localDocument.bitField0_ = j;
      return localDocument;
    }
    
    @Override
    public final Builder clone()
    {
      // buildPartial first freezes this builder's lists, so both builders share them until either
      // one copies on its next write.
      return new Builder().mergeFrom(buildPartial());
    }
    
    public final Builder mergeFrom(Document paramDocument)
    {
      // Merging the default instance changes nothing, because it has no present fields or
      // elements.
      if (paramDocument == Document.getDefaultInstance()) {
        return this;
      }
      if (paramDocument.hasPrefix()) {
        setPrefixBytes(paramDocument.getPrefixBytes());
      }
      if (paramDocument.hasTitle())
      {
        this.bitField0_ |= 0x2;
        // The raw String or ByteString is copied as it is, with no conversion.
        this.title = paramDocument.title;
      }
      if (paramDocument.hasSubtitle())
      {
        this.bitField0_ |= 0x4;
        this.subtitle = paramDocument.subtitle;
      }
      if (!paramDocument.sections.isEmpty()) {
        // An empty builder list is replaced by the other message's frozen list, and the ownership
        // bit is cleared so the next add makes a copy.
        if (this.sections.isEmpty())
        {
          this.sections = paramDocument.sections;
          this.bitField0_ &= 0xFFFFFFF7;
        }
        else
        {
          ensureSectionsIsMutable();
          this.sections.addAll(paramDocument.sections);
        }
      }
      if (!paramDocument.appendices.isEmpty()) {
        if (this.appendices.isEmpty())
        {
          this.appendices = paramDocument.appendices;
          this.bitField0_ &= 0xFFFFFFEF;
        }
        else
        {
          ensureAppendicesIsMutable();
          this.appendices.addAll(paramDocument.appendices);
        }
      }
      return this;
    }
    
    public final Builder setPrefixBytes(ByteString paramBytes)
    {
      // Calling getClass on null throws NullPointerException before any state changes.
      paramBytes.getClass();
      this.bitField0_ |= 0x1;
      this.prefix = paramBytes;
      return this;
    }
    
    public final Builder setTitle(String paramString)
    {
      paramString.getClass();
      this.bitField0_ |= 0x2;
      this.title = paramString;
      return this;
    }
    
    public final Builder setSubtitle(String paramString)
    {
      paramString.getClass();
      this.bitField0_ |= 0x4;
      this.subtitle = paramString;
      return this;
    }
    
    private static <T extends Throwable> RuntimeException rethrow(Throwable paramThrowable)
      throws T
    {
      throw (T)paramThrowable;
    }
  }
}
