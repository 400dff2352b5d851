/*
 * Holds a record with six repeated message lists, three of them of Node itself, plus an optional
 * int32 priority, and converts it to and from the tagged wire form. The stream constructor reached
 * through PARSER gives each list a fresh ArrayList on the first sight of its tag, reads nested
 * Nodes through the same PARSER, and wraps every touched list as unmodifiable in its finally
 * block. NodeBuilder keeps per-list ownership bits: it shares lists taken from a prototype and
 * copies them only before appending. buildPartial hands its lists to the message after wrapping
 * them, so later builder edits copy again. isInitialized recurses into every element of every
 * list.
 */
package app.records2;

import app.briravia.CodedInputStream;
import app.briravia.CodedOutputStream;
import app.briravia.ExtensionRegistryLite;
import app.briravia.GeneratedMessageLite;
import app.briravia.AbstractMessageLite;
import app.briravia.Parser;
import app.briravia.AbstractParser;
import app.briravia.InvalidProtocolBufferException;
import app.briravia.Initializable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Node extends GeneratedMessageLite implements Initializable {

  // Memoized values.
  private byte memoizedIsInitialized = -1;
  /**
   * Cached byte count from getSerializedSize, with -1 meaning not yet computed; nothing in this
   * class resets it.
   */
  private int memoizedSize = -1;

  // Static Elements
  private Node(GeneratedMessageLite.Builder builder) {
    // Used only by buildPartial, which assigns every list, the priority and bitField0 after this
    // returns.
    super(builder);
  }

  private Node() { }

  /**
   * The default instance has six empty lists, priority 0 and bitField0 0; builder mergeFrom uses
   * it as a no-op source.
   */
  private static final Node DEFAULT_INSTANCE = new Node();

  static {
    DEFAULT_INSTANCE.initFields();
  }

  public static Node getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
  
  public static NodeBuilder newBuilder() {
    return new NodeBuilder();
  }

  public static NodeBuilder newBuilderFrom(Node prototype) {
    return newBuilder().mergeFrom(prototype);
  }

  // Instance Fields
  private void initFields() {
    // Collections.emptyList cannot be added to, so the parse constructor must replace a list
    // before its first add; that is why each case checks mutable_bitField0.
    this.children = Collections.emptyList();
    this.references = Collections.emptyList();
    this.parents = Collections.emptyList();
    this.entries = Collections.emptyList();
    this.attributes = Collections.emptyList();
    this.options = Collections.emptyList();
    this.priority = 0;
  }
  
  /**
   * Raw List whose elements are Envelope; the getters below cast it.
   */
  private List options;

  public final Envelope getOptions(int index) {
    return ((List<Envelope>) options).get(index);
  }

  public final int getOptionsCount() {
    return ((List<Envelope>) options).size();
  }

  /**
   * Returns the stored list itself; after parsing or building it is either an unmodifiable wrapper
   * or emptyList, so adding to it throws.
   */
  public final List<Envelope> getOptionsList() {
    return (List<Envelope>) options;
  }

  private List entries;

  public final Envelope2 getEntries(int index) {
    return ((List<Envelope2>) entries).get(index);
  }

  public final int getEntriesCount() {
    return ((List<Envelope2>) entries).size();
  }

  public final List<Envelope2> getEntriesList() {
    return (List<Envelope2>) entries;
  }

  private List references;

  /**
   * Element order is the order the entries were parsed or merged.
   */
  public final Node getReferences(int index) {
    return ((List<Node>) references).get(index);
  }

  public final int getReferencesCount() {
    return ((List<Node>) references).size();
  }

  public final List<Node> getReferencesList() {
    return (List<Node>) references;
  }

  /**
   * Defaults to 0 through initFields when absent.
   */
  private int priority;
  
  public final int getPriority() {
    return priority;
  }

  public final boolean hasPriority() {
    // Message bit 0x1 here is filled from builder bit 0x40 by buildPartial.
    return ((bitField0 & 0x00000001) == 0x00000001);
  }

  private List attributes;

  public final Attribute2 getAttributes(int index) {
    return ((List<Attribute2>) attributes).get(index);
  }

  public final int getAttributesCount() {
    return ((List<Attribute2>) attributes).size();
  }

  public final List<Attribute2> getAttributesList() {
    return (List<Attribute2>) attributes;
  }

  private List children;

  public final Node getChildren(int index) {
    return ((List<Node>) children).get(index);
  }

  public final int getChildrenCount() {
    return ((List<Node>) children).size();
  }

  public final List<Node> getChildrenList() {
    return (List<Node>) children;
  }

  private List parents;

  public final Node getParents(int index) {
    return ((List<Node>) parents).get(index);
  }

  public final int getParentsCount() {
    return ((List<Node>) parents).size();
  }

  public final List<Node> getParentsList() {
    return (List<Node>) parents;
  }

  /**
   * Holds only the priority bit; the lists have no presence bits, and an empty list simply writes
   * nothing.
   */
  private int bitField0;

  // Instance Methods.
  public final NodeBuilder toBuilder() { return newBuilderFrom(this); }

  public final void writeTo(CodedOutputStream output) throws IOException {
    // Fills memoizedSize first, then writes each list in field order 1 to 6, elements in list
    // order, and priority last only when its bit is set.
    getSerializedSize();
    for (int i = 0; i < ((List<Node>) this.children).size(); i++) {
      output.writeMessage(1, ((List<Node>) this.children).get(i));
    }
    for (int i = 0; i < ((List<Node>) this.references).size(); i++) {
      output.writeMessage(2, ((List<Node>) this.references).get(i));
    }
    for (int i = 0; i < ((List<Node>) this.parents).size(); i++) {
      output.writeMessage(3, ((List<Node>) this.parents).get(i));
    }
    for (int i = 0; i < ((List<Envelope2>) this.entries).size(); i++) {
      output.writeMessage(4, ((List<Envelope2>) this.entries).get(i));
    }
    for (int i = 0; i < ((List<Attribute2>) this.attributes).size(); i++) {
      output.writeMessage(5, ((List<Attribute2>) this.attributes).get(i));
    }
    for (int i = 0; i < ((List<Envelope>) this.options).size(); i++) {
      output.writeMessage(6, ((List<Envelope>) this.options).get(i));
    }
    if ((bitField0 & 0x00000001) == 0x00000001) {
      // Field 20 gives tag 160 (20 << 3 | 0), matching case 160 in the parse constructor.
      output.writeInt32(20, this.priority);
    }
  }

  /**
   * Nested Node elements in children, references and parents are read through this same PARSER, so
   * parsing recurses as deep as the input nests.
   */
  public static Parser PARSER = new AbstractParser() {
    public final Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
      return new Node(input, extensionRegistry);
    }
  };

  public final Parser getParserForType() {
    return PARSER;
  }

  public final int getSerializedSize() {
    int size = this.memoizedSize;
    if (size != -1) return size;
    // Sums one entry per element of each list plus priority when set; an empty Node with no
    // priority sums to 0.
    size = 0;
    for (int i = 0; i < ((List<Node>) this.children).size(); i++) {
      size += CodedOutputStream.computeMessageSize(1, ((List<Node>) this.children).get(i));
    }
    for (int i = 0; i < ((List<Node>) this.references).size(); i++) {
      size += CodedOutputStream.computeMessageSize(2, ((List<Node>) this.references).get(i));
    }
    for (int i = 0; i < ((List<Node>) this.parents).size(); i++) {
      size += CodedOutputStream.computeMessageSize(3, ((List<Node>) this.parents).get(i));
    }
    for (int i = 0; i < ((List<Envelope2>) this.entries).size(); i++) {
      size += CodedOutputStream.computeMessageSize(4, ((List<Envelope2>) this.entries).get(i));
    }
    for (int i = 0; i < ((List<Attribute2>) this.attributes).size(); i++) {
      size += CodedOutputStream.computeMessageSize(5, ((List<Attribute2>) this.attributes).get(i));
    }
    for (int i = 0; i < ((List<Envelope>) this.options).size(); i++) {
      size += CodedOutputStream.computeMessageSize(6, ((List<Envelope>) this.options).get(i));
    }
    if ((bitField0 & 0x00000001) == 0x00000001) {
      size += CodedOutputStream.computeInt32Size(20, this.priority);
    }
    // Cached so the call at the start of writeTo and any later call return at once.
    this.memoizedSize = size;
    return size;
  }

  @Override
  public final boolean isInitialized() {
    byte isInitialized = this.memoizedIsInitialized;
    if (isInitialized != -1) return isInitialized == 1;

    // A Node has no required fields of its own, so it fails only when a nested element fails; the
    // lists are checked in order children, references, parents, entries, attributes, options,
    // stopping at the first failure. One Attribute2 lacking id or name makes every Node above it
    // fail as well.
    for (int i = 0; i < getChildrenCount(); i++) {
      if (!getChildren(i).isInitialized()) {
        this.memoizedIsInitialized = 0;
        return false;
      }
    }
    for (int i = 0; i < getReferencesCount(); i++) {
      if (!getReferences(i).isInitialized()) {
        this.memoizedIsInitialized = 0;
        return false;
      }
    }
    for (int i = 0; i < getParentsCount(); i++) {
      if (!getParents(i).isInitialized()) {
        this.memoizedIsInitialized = 0;
        return false;
      }
    }
    for (int i = 0; i < getEntriesCount(); i++) {
      if (!getEntries(i).isInitialized()) {
        this.memoizedIsInitialized = 0;
        return false;
      }
    }
    for (int i = 0; i < getAttributesCount(); i++) {
      if (!getAttributes(i).isInitialized()) {
        this.memoizedIsInitialized = 0;
        return false;
      }
    }
    for (int i = 0; i < getOptionsCount(); i++) {
      if (!getOptions(i).isInitialized()) {
        this.memoizedIsInitialized = 0;
        return false;
      }
    }
    this.memoizedIsInitialized = 1;
    return true;
  }

  private Node(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
    try {
      initFields();
      // Tracks which lists were replaced by an ArrayList in this parse; it is kept apart from
      // bitField0, which holds only the priority bit.
      int mutable_bitField0 = 0;
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0: {
              done = true;
              break;
            }
            // Tags 10, 18, 26, 34, 42 and 50 are fields 1 to 6 with wire type 2, for example 10 =
            // 1 << 3 | 2; each repeat of a tag appends one element in stream order.
            case 10: {
              if ((mutable_bitField0 & 0x00000001) != 0x00000001) {
                this.children = new ArrayList<Node>();
                mutable_bitField0 |= 0x00000001;
              }
              // Reads one length-delimited nested Node through this class's PARSER.
              this.children.add(input.readMessage(PARSER, extensionRegistry));
              break;
            }
            case 18: {
              if ((mutable_bitField0 & 0x00000002) != 0x00000002) {
                this.references = new ArrayList<Node>();
                mutable_bitField0 |= 0x00000002;
              }
              this.references.add(input.readMessage(PARSER, extensionRegistry));
              break;
            }
            case 26: {
              if ((mutable_bitField0 & 0x00000004) != 0x00000004) {
                this.parents = new ArrayList<Node>();
                mutable_bitField0 |= 0x00000004;
              }
              this.parents.add(input.readMessage(PARSER, extensionRegistry));
              break;
            }
            case 34: {
              if ((mutable_bitField0 & 0x00000008) != 0x00000008) {
                this.entries = new ArrayList<Envelope2>();
                mutable_bitField0 |= 0x00000008;
              }
              // Envelope2 elements are parsed by Envelope2's own PARSER, and the same pattern
              // holds for Attribute2 and Envelope below.
              this.entries.add(input.readMessage(Envelope2.PARSER, extensionRegistry));
              break;
            }
            case 42: {
              if ((mutable_bitField0 & 0x00000010) != 0x00000010) {
                this.attributes = new ArrayList<Attribute2>();
                mutable_bitField0 |= 0x00000010;
              }
              this.attributes.add(input.readMessage(Attribute2.PARSER, extensionRegistry));
              break;
            }
            case 50: {
              if ((mutable_bitField0 & 0x00000020) != 0x00000020) {
                this.options = new ArrayList<Envelope>();
                mutable_bitField0 |= 0x00000020;
              }
              this.options.add(input.readMessage(Envelope.PARSER, extensionRegistry));
              break;
            }
            case 160: {
              this.bitField0 |= 0x00000001;
              // If tag 160 appears more than once, the last value is kept.
              this.priority = input.readInt32();
              break;
            }
            default: {
              // Unknown tags are skipped through the base class; a false return ends the loop as
              // tag 0 does.
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Attaches this partly filled message so the builder's stream mergeFrom can keep what was
        // read before the error.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        // An I/O failure is reported as InvalidProtocolBufferException carrying the partial
        // message, so callers see one exception type.
        throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
      } finally {
        // Runs on success and on failure, so even a partial message attached to an exception
        // exposes only unmodifiable lists; untouched lists remain the shared emptyList.
        if ((mutable_bitField0 & 0x00000001) == 0x00000001) {
          this.children = Collections.unmodifiableList(((List<Node>) this.children));
        }
        if ((mutable_bitField0 & 0x00000002) == 0x00000002) {
          this.references = Collections.unmodifiableList(((List<Node>) this.references));
        }
        if ((mutable_bitField0 & 0x00000004) == 0x00000004) {
          this.parents = Collections.unmodifiableList(((List<Node>) this.parents));
        }
        if ((mutable_bitField0 & 0x00000008) == 0x00000008) {
          this.entries = Collections.unmodifiableList(((List<Envelope2>) this.entries));
        }
        if ((mutable_bitField0 & 0x00000010) == 0x00000010) {
          this.attributes = Collections.unmodifiableList(((List<Attribute2>) this.attributes));
        }
        if ((mutable_bitField0 & 0x00000020) == 0x00000020) {
          this.options = Collections.unmodifiableList(((List<Envelope>) this.options));
        }
        makeExtensionsImmutable();
      }
    } catch (Throwable t) {
      // sneakyThrow lets InvalidProtocolBufferException leave a constructor that declares no
      // checked exceptions.
      throw sneakyThrow(t);
    }
  }

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is unchecked, so the original throwable is thrown unchanged; the
    // RuntimeException return type only lets callers write throw.
    throw (T) thrown;
  }

  public final static class NodeBuilder extends GeneratedMessageLite.Builder implements Initializable {

    private int priority;
    /**
     * Bits 0x1 to 0x20 mark, in field order, that the builder owns a private ArrayList for that
     * list; 0x40 records that setPriority ran.
     */
    private int bitField0;
    private List children;
    private List references;
    private List parents;
    private List entries;
    private List attributes;

    /**
     * Every list starts as emptyList, including options, whose field is declared further down.
     */
    private NodeBuilder() {
      this.children = Collections.emptyList();
      this.references = Collections.emptyList();
      this.parents = Collections.emptyList();
      this.entries = Collections.emptyList();
      this.attributes = Collections.emptyList();
      this.options = Collections.emptyList();
    }

    // Instance Methods
    private void ensureChildrenIsMutable() {
      // Copies the current list, which may be emptyList or a list shared with a message or
      // prototype, into a new ArrayList before any append, so lists handed out elsewhere never
      // change.
      if ((bitField0 & 0x00000001) != 0x00000001) {
        this.children = new ArrayList<Node>(((List<Node>) this.children));
        bitField0 |= 0x00000001;
      }
    }

    private void ensureReferencesIsMutable() {
      if ((bitField0 & 0x00000002) != 0x00000002) {
        this.references = new ArrayList<Node>(((List<Node>) this.references));
        bitField0 |= 0x00000002;
      }
    }

    private void ensureParentsIsMutable() {
      if ((bitField0 & 0x00000004) != 0x00000004) {
        this.parents = new ArrayList<Node>(((List<Node>) this.parents));
        bitField0 |= 0x00000004;
      }
    }

    private void ensureEntriesIsMutable() {
      if ((bitField0 & 0x00000008) != 0x00000008) {
        this.entries = new ArrayList<Envelope2>(((List<Envelope2>) this.entries));
        bitField0 |= 0x00000008;
      }
    }

    private void ensureAttributesIsMutable() {
      if ((bitField0 & 0x00000010) != 0x00000010) {
        this.attributes = new ArrayList<Attribute2>(((List<Attribute2>) this.attributes));
        bitField0 |= 0x00000010;
      }
    }

    private void ensureOptionsIsMutable() {
      if ((bitField0 & 0x00000020) != 0x00000020) {
        this.options = new ArrayList<Envelope>(((List<Envelope>) this.options));
        bitField0 |= 0x00000020;
      }
    }

    public final NodeBuilder setPriority(int value) {
      // Builder bit 0x40 becomes message bit 0x1 in buildPartial.
      this.bitField0 |= 0x00000040;
      priority = value;
      return this;
    }


    @Override
    public final NodeBuilder clone() {
      // Copies by building a partial message and merging it into a new builder; the new builder
      // then shares the wrapped lists and copies them only on its own next append.
      return new NodeBuilder().mergeFrom(buildPartial());
    }

    public final Node build() {
      Node result = buildPartial();
      // Fails only when some nested element reports itself uninitialized.
      if (!result.isInitialized()) {
        throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
      }
      return result;
    }

    public final Node buildPartial() {
      Node result = new Node(this);
      int from_bitField0 = bitField0;
      int to_bitField0 = 0;
      // Wraps an owned list and clears its bit, so builder and result share one unmodifiable view
      // and the next ensure call copies instead of writing through it; buildPartial therefore
      // changes builder state.
      if ((bitField0 & 0x00000001) == 0x00000001) {
        this.children = Collections.unmodifiableList((List<Node>) this.children);
        bitField0 = (bitField0 & ~0x00000001);
      }
      result.children = this.children;
      if ((bitField0 & 0x00000002) == 0x00000002) {
        this.references = Collections.unmodifiableList((List<Node>) this.references);
        bitField0 = (bitField0 & ~0x00000002);
      }
      result.references = this.references;
      if ((bitField0 & 0x00000004) == 0x00000004) {
        this.parents = Collections.unmodifiableList((List<Node>) this.parents);
        bitField0 = (bitField0 & ~0x00000004);
      }
      result.parents = this.parents;
      if ((bitField0 & 0x00000008) == 0x00000008) {
        this.entries = Collections.unmodifiableList((List<Envelope2>) this.entries);
        bitField0 = (bitField0 & ~0x00000008);
      }
      result.entries = this.entries;
      if ((bitField0 & 0x00000010) == 0x00000010) {
        this.attributes = Collections.unmodifiableList((List<Attribute2>) this.attributes);
        bitField0 = (bitField0 & ~0x00000010);
      }
      result.attributes = this.attributes;
      if ((bitField0 & 0x00000020) == 0x00000020) {
        this.options = Collections.unmodifiableList((List<Envelope>) this.options);
        bitField0 = (bitField0 & ~0x00000020);
      }
      result.options = this.options;
      // Priority is copied even when unset, leaving 0 unless setPriority or mergeFrom set it.
      if ((from_bitField0 & 0x00000040) == 0x00000040) {
        to_bitField0 |= 0x00000001;
      }
      result.priority = this.priority;
      result.bitField0 = to_bitField0;
      return result;
    }

    /**
     * Holds Envelope elements, like the message's options field.
     */
    private List options;

    public final NodeBuilder mergeFrom(Node prototype) {
      // Identity check only; merging the default instance changes nothing because all its lists
      // are empty and its bitField0 is 0.
      if (prototype == Node.getDefaultInstance()) return this;
      if (!prototype.children.isEmpty()) {
        // An empty builder list adopts the prototype's list by reference with its owned bit
        // cleared, and a non-empty one is copied if needed and appended to. For example, merging
        // prototypes with children [a] then [b] first shares [a], then copies it into an owned
        // ArrayList and yields [a, b].
        if (this.children.isEmpty()) {
          this.children = prototype.children;
          bitField0 = (bitField0 & ~0x00000001);
        } else {
          ensureChildrenIsMutable();
          ((List<Node>) this.children).addAll(((List<Node>) prototype.children));
        }
      }
      if (!prototype.references.isEmpty()) {
        if (this.references.isEmpty()) {
          this.references = prototype.references;
          bitField0 = (bitField0 & ~0x00000002);
        } else {
          ensureReferencesIsMutable();
          ((List<Node>) this.references).addAll(((List<Node>) prototype.references));
        }
      }
      if (!prototype.parents.isEmpty()) {
        if (this.parents.isEmpty()) {
          this.parents = prototype.parents;
          bitField0 = (bitField0 & ~0x00000004);
        } else {
          ensureParentsIsMutable();
          ((List<Node>) this.parents).addAll(((List<Node>) prototype.parents));
        }
      }
      if (!prototype.entries.isEmpty()) {
        if (this.entries.isEmpty()) {
          this.entries = prototype.entries;
          bitField0 = (bitField0 & ~0x00000008);
        } else {
          ensureEntriesIsMutable();
          ((List<Envelope2>) this.entries).addAll(((List<Envelope2>) prototype.entries));
        }
      }
      if (!prototype.attributes.isEmpty()) {
        if (this.attributes.isEmpty()) {
          this.attributes = prototype.attributes;
          bitField0 = (bitField0 & ~0x00000010);
        } else {
          ensureAttributesIsMutable();
          ((List<Attribute2>) this.attributes).addAll(((List<Attribute2>) prototype.attributes));
        }
      }
      if (!prototype.options.isEmpty()) {
        if (this.options.isEmpty()) {
          this.options = prototype.options;
          bitField0 = (bitField0 & ~0x00000020);
        } else {
          ensureOptionsIsMutable();
          ((List<Envelope>) this.options).addAll(((List<Envelope>) prototype.options));
        }
      }
      if (prototype.hasPriority()) {
        // Priority is overwritten only when the prototype has it set, so an unset prototype keeps
        // the builder's value.
        setPriority(prototype.getPriority());
      }
      return this;
    }

    public final NodeBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
      try {
        Node parsedMessage = null;
        try {
          // As in parsing, a partial message taken from the exception is still merged in the
          // finally block before the error propagates, keeping list elements read before the
          // failure.
          parsedMessage = (Node) PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (Node) e.getUnfinishedMessage();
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

  }

}
