/*
 * Wraps a single required 64-bit seconds value as a lite message, with its presence in bit 1 of
 * bitField0. Values come in through the stream constructor behind PARSER or through
 * TimestampBuilder, whose buildPartial copies the value and the set bit into a new instance.
 * getSerializedSize caches the encoded length, and writeTo fills that cache and then writes
 * seconds only when set. isInitialized, checked by build, holds only when seconds is set.
 */
package app.messages2;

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

public final class Timestamp extends GeneratedMessageLite implements Initializable {
	private int bitField0;
	long seconds;
	// -1 until computed, then 0 or 1
	private byte memoizedIsInitialized;
	// -1 until computed
	private int memoizedSerializedSize;

	private Timestamp(GeneratedMessageLite.Builder builder) {
		super(builder);
		this.memoizedIsInitialized = -1;
		this.memoizedSerializedSize = -1;
	}

	private Timestamp() {
		this.memoizedIsInitialized = -1;
		this.memoizedSerializedSize = -1;
	}

	public final void writeTo(CodedOutputStream output) throws IOException {
		// Computes and caches the size before writing. The write itself does not use it.
		getSerializedSize();
		if ((this.bitField0 & 0x00000001) == 1) {
			output.writeInt64(1, this.seconds);
		}
	}

	public static Parser PARSER = new AbstractParser() {
		@Override
		public final Object parsePartialFrom(CodedInputStream input,
				ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			return new Timestamp(input, extensionRegistry);
		}
	};

	public final Parser getParserForType() {
		return PARSER;
	}

	public final int getSerializedSize() {
		int serializedSize = this.memoizedSerializedSize;
		if (serializedSize != -1) {
			return serializedSize;
		}
		serializedSize = 0;
		if ((this.bitField0 & 0x00000001) == 1) {
			// Field 1 costs one tag byte plus the varint: seconds 100 needs 1 value byte for a
			// total of 2, and seconds 1000 needs 2 for a total of 3.
			serializedSize += CodedOutputStream.computeInt64Size(1, this.seconds);
		}
		this.memoizedSerializedSize = serializedSize;
		return serializedSize;
	}

	@Override
	public final boolean isInitialized() {
		byte isInitialized = this.memoizedIsInitialized;
		if (isInitialized != -1) {
			return isInitialized == 1;
		}
		// A missing seconds is the only way to fail, and the answer is cached as 0 or 1.
		if (!hasSeconds()) {
			this.memoizedIsInitialized = (byte) 0;
			return false;
		}
		this.memoizedIsInitialized = (byte) 1;
		return true;
	}

	public final boolean hasSeconds() {
		return (this.bitField0 & 0x00000001) == 1;
	}

	public static final class TimestampBuilder extends GeneratedMessageLite.Builder implements Initializable {
		private int bitField0;
		private long seconds;

		private TimestampBuilder() {}

		public TimestampBuilder mergeFrom(CodedInputStream input,
				ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			// Null on success, so the finally block merges only a partly parsed timestamp
			// recovered from an exception.
			Timestamp timestamp = null;
			try {
				Timestamp timestamp2 = (Timestamp) PARSER.parsePartialFrom(input, extensionRegistry);
				if (timestamp2 != null) {
					mergeFrom(timestamp2);
				}
				return this;
			} catch (InvalidProtocolBufferException e) {
				timestamp = (Timestamp) e.getUnfinishedMessage();
				throw e;
			} finally {
				// keep whatever was read before the failure
				if (timestamp != null) {
					mergeFrom(timestamp);
				}
			}
		}

		private TimestampBuilder copy() {
			return new TimestampBuilder().mergeFrom(buildPartial());
		}


		public final MessageLite build() {
			Timestamp result = buildPartial();
			// Throws when seconds was never set on the builder.
			if (result.isInitialized()) {
				return result;
			}
			throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
		}

		public final Timestamp buildPartial() {
			Timestamp timestamp = new Timestamp(this);
			int from_bitField0 = this.bitField0;
			int to_bitField0 = 0;
			if ((from_bitField0 & 0x00000001) == 1) {
				to_bitField0 = 0 | 0x00000001;
			}
			// Seconds is copied even when unset, and is then the builder's initial 0.
			timestamp.seconds = this.seconds;
			timestamp.bitField0 = to_bitField0;
			return timestamp;
		}

		@Override
		public final Object clone() {
			return copy();
		}


		public final TimestampBuilder mergeFrom(Timestamp timestamp) {
			// A timestamp without seconds, including the default instance, leaves the builder
			// unchanged.
			if (timestamp != Timestamp.getDefaultInstance() && timestamp.hasSeconds()) {
				this.seconds = timestamp.seconds;
				this.bitField0 |= 0x00000001;
			}
			return this;
		}
	}

	private static final Timestamp DEFAULT_INSTANCE;

	static {
		DEFAULT_INSTANCE = new Timestamp();
		// The default instance keeps bit 1 clear, so hasSeconds is false and isInitialized is
		// false for it.
		DEFAULT_INSTANCE.seconds = 0;
	}

	public static TimestampBuilder newBuilder() {
		return new TimestampBuilder();
	}

	private Timestamp(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		this.memoizedIsInitialized = (byte) -1;
		this.memoizedSerializedSize = -1;
		this.seconds = 0;
		boolean done = false;
		try {
			while (!done) {
				int tag = input.readTag();
				if (tag != 0) {
					// Tag 8 is field 1 as a varint. A repeated field 1 overwrites the earlier
					// value.
					if (tag == 8) {
						this.bitField0 |= 0x00000001;
						this.seconds = input.readInt64();
					} else if (!parseUnknownField(input, extensionRegistry, tag)) {
						done = true;
					}
				} else {
					done = true;
				}
			}
		} catch (InvalidProtocolBufferException e) {
			// Attaches this partly read instance so a builder can keep the seconds already read.
			throw e.setUnfinishedMessage(this);
		} catch (IOException e2) {
			// Wraps any other I/O error in the same exception type, with the unfinished message
			// attached.
			throw new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this);
		} finally {
			makeExtensionsImmutable();
		}
	}

	public static TimestampBuilder newBuilderFrom(Timestamp prototype) {
		// Starts from a fresh builder, so the result has seconds set only when prototype does.
		return newBuilder().mergeFrom(prototype);
	}

	public final TimestampBuilder toBuilder() {
		return newBuilder().mergeFrom(this);
	}


	public static Timestamp getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}
}
