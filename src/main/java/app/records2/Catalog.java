/*
 * Immutable message with four fields: repeated Record3 items (field 1), an unsigned count (field
 * 2, default 1), repeated Bundle2 entries (field 3) and an optional RecordList header (field 4).
 * PARSER reads tags from a CodedInputStream into a new instance through the private stream
 * constructor. Builder collects values, merges other Catalogs or a stream into itself, and
 * buildPartial hands its fields to a new Catalog. Both sides track presence of count and header in
 * bitField0, but with different bits, which buildPartial translates. isInitialized and
 * getSerializedSize compute their results once and reuse them, which relies on an instance not
 * changing after it is built.
 */
package app.records2;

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

public final class Catalog extends GeneratedMessageLite implements MessageLiteOrBuilder {
	/**
	 * Each parse creates a new Catalog through the stream constructor; the byte argument only
	 * selects the package-private overload.
	 */
	public static Parser PARSER = new AbstractParser() {
		@Override
		public final Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
			return new Catalog(input, extensionRegistry, (byte) 0);
		}
	};
	/**
	 * Shared empty instance filled in the static block; mergeFromMessage compares against it by
	 * identity to skip merging.
	 */
	private static final Catalog defaultInstance;
	private RecordList header;
	/**
	 * -1 means not yet computed, 0 false, 1 true; set by the first isInitialized call.
	 */
	private byte memoizedIsInitialized;
	/**
	 * -1 until getSerializedSize first runs, then the cached byte count.
	 */
	private int memoizedSerializedSize;
	private int count;
	private List items;
	/**
	 * Bit 0x1 records that count was read or set, bit 0x2 that header was; the lists need no bit
	 * because an empty list stands for absence.
	 */
	private int bitField0;
	private List entries;

	private Catalog(GeneratedMessageLite.Builder builder) {
		super(builder);
		this.memoizedIsInitialized = -1;
		this.memoizedSerializedSize = -1;
	}

	private Catalog() {
		this.memoizedIsInitialized = -1;
		this.memoizedSerializedSize = -1;
	}

	private Catalog(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
		this.memoizedIsInitialized = -1;
		this.memoizedSerializedSize = -1;
		try {
			initFields();
			// These flags record whether a list was replaced by a fresh ArrayList during this
			// parse, so the shared empty list from initFields is never added to and the finally
			// block knows which lists to wrap.
			boolean itemsMutable = false;
			boolean entriesMutable = false;

			boolean done = false;
			try {
				int tag;
				// readTag returns 0 at end of input. Each tag is the field number shifted left
				// three bits plus the wire type, e.g. 34 = 4 << 3 | 2 for the length-delimited
				// header.
				while (!done && (tag = input.readTag()) != 0) {
					RecordList.RecordListBuilder subBuilder;
					switch (tag) {
					case 10: {
						if (!itemsMutable) {
							this.items = new ArrayList();
							itemsMutable = true;
						}
						this.items.add(input.readMessage(Record3.PARSER, extensionRegistry));
					}
						continue;
					// Tag 16 is field 2 as a varint; a repeated count overwrites the earlier
					// value.
					case 16: {
						this.bitField0 |= 0x1;
						this.count = input.readUInt32();
					}
						continue;
					case 26: {
						if (!entriesMutable) {
							this.entries = new ArrayList();
							entriesMutable = true;
						}
						this.entries.add(input.readMessage(Bundle2.PARSER, extensionRegistry));
					}
						continue;
					case 34: {
						// If a header was already read, the new one is merged into a builder of
						// the old one, so repeated occurrences of field 4 combine rather than
						// replace.
						subBuilder = ((this.bitField0 & 0x2) == 2) ? this.header.toBuilder() : null;
						this.header = (RecordList) input.readMessage(RecordList.PARSER, extensionRegistry);
						if (subBuilder != null) {
							subBuilder.mergeFrom(this.header);
							this.header = subBuilder.buildPartial();
						}

						this.bitField0 |= 2;
					}
						continue;
					}
					// unknown field: handed to the base class, false ends the message
					if (!parseUnknownField(input, extensionRegistry, tag)) {
						done = true;
					}
				}
			} catch (InvalidProtocolBufferException e) {
				// Attaches the partly filled message so Builder.mergeFrom can still merge what was
				// read before the failure.
				throw e.setUnfinishedMessage(this);
			} catch (IOException e) {
				throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
			} finally {
				// Runs even on failure, so the unfinished message attached to the exception also
				// exposes read-only lists.
				if (itemsMutable) {
					this.items = Collections.unmodifiableList(this.items);
				}
				if (entriesMutable) {
					this.entries = Collections.unmodifiableList(this.entries);
				}

				makeExtensionsImmutable();
			}
		} catch (Throwable cause) {
			// Rethrows whatever escaped, checked or not, unchanged, through the unchecked
			// signature of rethrow.
			throw rethrow(cause);
		}
	}

	private void initFields() {
		this.items = Collections.emptyList();
		// count defaults to 1, so getCount returns 1 while hasCount is false.
		this.count = 1;
		this.entries = Collections.emptyList();
		this.header = RecordList.getDefaultInstance();
	}

	public static Builder newBuilder() {
		return Builder.create();
	}

	public static Builder newBuilder(Catalog prototype) {
		return newBuilder().mergeFromMessage(prototype);
	}

	public Builder toBuilder() {
		return newBuilder(this);
	}

	public static Catalog getDefaultInstance() {
		return defaultInstance;
	}

	public boolean hasCount() {
		return (this.bitField0 & 0x1) == 1;
	}

	public int getCount() {
		return this.count;
	}

	@Override
	public Parser getParserForType() {
		return PARSER;
	}

	@Override
	public boolean isInitialized() {
		byte isInitialized = this.memoizedIsInitialized;
		if (isInitialized != -1) {
			return isInitialized == 1;
		}
		// Every item and entry, and the header when present, must itself be initialized; the first
		// failure caches 0.
		for (int i = 0; i < getItemCount(); i++) {
			if (!getItem(i).isInitialized()) {
				this.memoizedIsInitialized = 0;
				return false;
			}
		}
		for (int i = 0; i < getEntryCount(); i++) {
			if (!getEntry(i).isInitialized()) {
				this.memoizedIsInitialized = 0;
				return false;
			}
		}
		if ((hasHeader()) && (!getHeader().isInitialized())) {
			this.memoizedIsInitialized = 0;
			return false;
		}

		this.memoizedIsInitialized = 1;
		return true;
	}

	@Override
	public void writeTo(CodedOutputStream output) throws IOException {
		// Fields are written in number order 1 to 4, matching the tags the parser reads; count and
		// header only when their bits are set.
		getSerializedSize();
		for (int i = 0; i < this.items.size(); i++) {
			output.writeMessage(1, (MessageLite) this.items.get(i));
		}
		if ((this.bitField0 & 0x1) == 1) {
			output.writeUInt32(2, this.count);
		}
		for (int i = 0; i < this.entries.size(); i++) {
			output.writeMessage(3, (MessageLite) this.entries.get(i));
		}
		if ((this.bitField0 & 0x2) == 2)
			output.writeMessage(4, this.header);
	}

	@Override
	public int getSerializedSize() {
		int size = this.memoizedSerializedSize;
		if (size != -1) {
			return size;
		}
		size = 0;
		for (int i = 0; i < this.items.size(); i++) {
			size += CodedOutputStream.computeMessageSize(1, (MessageLite) this.items.get(i));
		}
		if ((this.bitField0 & 0x1) == 1) {
			size += CodedOutputStream.computeUInt32Size(2, this.count);
		}

		for (int i = 0; i < this.entries.size(); i++) {
			size += CodedOutputStream.computeMessageSize(3, (MessageLite) this.entries.get(i));
		}
		if ((this.bitField0 & 0x2) == 2) {
			size += CodedOutputStream.computeMessageSize(4, this.header);
		}

		// Cached for later calls and for writeTo.
		this.memoizedSerializedSize = size;
		return size;
	}

	// rethrows a checked exception without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable cause) throws T {
		throw (T) cause;
	}

	static {
		// The no-arg constructor leaves the fields null until initFields fills in the defaults.
		defaultInstance = new Catalog();

		defaultInstance.initFields();
	}

	public static final class Builder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
		/**
		 * Builder bits differ from the message's: 0x1 means items is a private mutable copy, 0x2
		 * count set, 0x4 entries is a private mutable copy, 0x8 header set.
		 */
		private int bitField0;
		private List<Record3> items;
		private int count;
		private List<Bundle2> entries;
		private RecordList header;

		private Builder() {
			this.items = Collections.emptyList();
			this.count = 1;

			this.entries = Collections.emptyList();
			this.header = RecordList.getDefaultInstance();
		}

		private static Builder create() {
			return new Builder();
		}

		@Override
		public Builder clone() {
			// buildPartial freezes this builder's lists as a side effect, so the clone and this
			// builder share them until either adds, which copies first.
			return create().mergeFromMessage(buildPartial());
		}

		@Override
		public Catalog build() {
			Catalog result = buildPartial();
			if (!result.isInitialized()) {
				throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
			}

			return result;
		}

		public Catalog buildPartial() {
			Catalog result = new Catalog(this, (byte) 0);
			// Presence bits are translated: builder 0x2 (count) becomes message 0x1 and builder
			// 0x8 (header) becomes message 0x2. For example a builder bitField0 of 0xB yields a
			// message bitField0 of 0x3.
			int from_bitField0_ = this.bitField0;
			// A mutable items list is wrapped read-only and its bit cleared (-2 masks out 0x1), so
			// the built message and builder share it and the next add in the builder makes a fresh
			// copy.
			if ((this.bitField0 & 0x1) == 1) {
				this.items = Collections.unmodifiableList(this.items);
				this.bitField0 &= -2;
			}
			result.items = this.items;
			int to_bitField0_ = 0;
			if ((from_bitField0_ & 0x2) == 2) {
				to_bitField0_ |= 1;
			}
			result.count = this.count;
			if ((this.bitField0 & 0x4) == 4) {
				this.entries = Collections.unmodifiableList(this.entries);
				this.bitField0 &= -5;
			}
			result.entries = this.entries;
			if ((from_bitField0_ & 0x8) == 8) {
				to_bitField0_ |= 2;
			}
			result.header = this.header;
			result.bitField0 = to_bitField0_;
			return result;
		}

		private void ensureItemsIsMutable() {
			// Copies on the first change only, so a list shared with a built message or another
			// Catalog is never altered.
			if ((this.bitField0 & 0x1) != 1) {
				this.items = new ArrayList(this.items);

				this.bitField0 |= 1;
			}
		}

		public Builder addAllItems(Iterable values) {
			ensureItemsIsMutable();
			AbstractMessageLite.Builder.addAll(values, this.items);
			return this;
		}

		public Builder setCount(int value) {
			this.bitField0 |= 2;
			this.count = value;

			return this;
		}

		private void ensureEntriesIsMutable() {
			if ((this.bitField0 & 0x4) != 4) {
				this.entries = new ArrayList(this.entries);

				this.bitField0 |= 4;
			}
		}

		public Builder addAllEntries(Iterable values) {
			ensureEntriesIsMutable();
			AbstractMessageLite.Builder.addAll(values, this.entries);
			return this;
		}

		public Builder setHeader(RecordList.RecordListBuilder builderForValue) {
			this.header = builderForValue.build();

			this.bitField0 |= 8;

			return this;
		}

		public Builder mergeHeader(RecordList value) {
			// An existing non-default header is merged field by field with the new value;
			// otherwise the value replaces it outright.
			if (((this.bitField0 & 0x8) == 8) && (this.header != RecordList.getDefaultInstance())) {
				this.header = RecordList.newBuilder(this.header).mergeFrom(value).buildPartial();
			} else {
				this.header = value;
			}

			this.bitField0 |= 8;

			return this;
		}


		public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
			try {
				Catalog parsedMessage = null;
				try {
					parsedMessage = (Catalog) Catalog.PARSER.parsePartialFrom(input, extensionRegistry);
				} catch (InvalidProtocolBufferException e) {
					// The partial message is still merged in the finally block before the
					// exception propagates, so fields read before the error are kept.
					parsedMessage = (Catalog) e.getUnfinishedMessage();
					throw e;
				} finally {
					if (parsedMessage != null) {
						mergeFromMessage(parsedMessage);
					}
				}
			} catch (Throwable cause) {
				throw rethrow(cause);
			}

			return this;
		}

		public Builder mergeFromMessage(Catalog other) {
			if (other != Catalog.getDefaultInstance()) {
				if (!other.items.isEmpty()) {
					// An empty builder list adopts the other message's read-only list and clears
					// its mutable bit, so a later add copies it; otherwise the builder appends,
					// e.g. 2 own items plus 3 others give 5 in that order.
					if (this.items.isEmpty()) {
						this.items = other.items;

						this.bitField0 &= -2;
					} else {
						ensureItemsIsMutable();
						this.items.addAll(other.items);
					}
				}

				if (other.hasCount()) {
					setCount(other.getCount());
				}

				if (!other.entries.isEmpty()) {
					if (this.entries.isEmpty()) {
						this.entries = other.entries;

						this.bitField0 &= -5;
					} else {
						ensureEntriesIsMutable();
						this.entries.addAll(other.entries);
					}
				}

				// Header is merged into the current one, not replaced.
				if (other.hasHeader()) {
					mergeHeader(other.getHeader());
				}
			}

			return this;
		}
	}

	public Record3 getItem(int index) {
		return (Record3) items.get(index);
	}

	public int getItemCount() {
		return items.size();
	}

	public Bundle2 getEntry(int index) {
		return (Bundle2) entries.get(index);
	}

	public int getEntryCount() {
		return this.entries.size();
	}

	public boolean hasHeader() {
		return (this.bitField0 & 0x2) == 2;
	}

	public RecordList getHeader() {
		return this.header;
	}

	/**
	 * The byte argument only distinguishes this package-private constructor, used by PARSER, from
	 * the private one.
	 */
	Catalog(CodedInputStream input, ExtensionRegistryLite extensionRegistry, byte byte0) {
		this(input, extensionRegistry);
	}

	Catalog(GeneratedMessageLite.Builder builder, byte byte0) {
		this(builder);
	}
}
