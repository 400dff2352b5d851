package proto;

import app.briravia.AbstractParser;
import app.briravia.ByteString;
import app.briravia.CodedInputStream;
import app.briravia.CodedOutputStream;
import app.briravia.ExtensionRegistryLite;
import app.briravia.GeneratedMessageLite;
import app.briravia.Internal;
import app.briravia.InvalidProtocolBufferException;
import app.briravia.MessageLite;
import app.briravia.Parser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Supplier;

/**
 * Lite messages of the MobConfig cloud service: the query that the client sends ({@link Config2}
 * with one {@link Feedback} per module), the answer ({@link Settings3} with one
 * {@link Settings3.Detail} per module), and the per-module extra data ({@link Envelope}) that
 * each SDK module reads from its cached answer. The fields are read and written through one
 * table per message ({@code FIELDS}: field number, wire kind, repeated or not), so each message
 * class only names its accessors. Unknown fields are skipped.
 */
public final class ConfigProto {
    private ConfigProto() {
    }

    /** Value kinds of the fields, each with its wire encoding. */
    enum Kind { INT32, BOOL, STRING, BYTES, FLOAT, DOUBLE, ENUM, MESSAGE }

    /** One field of a message: its number, kind, whether repeated, and its enum or message type. */
    static final class Field {
        final int number;
        final Kind kind;
        final boolean repeated;
        final Internal.EnumLiteMap enums;
        final Supplier<? extends Message> type;

        Field(int number, Kind kind, boolean repeated, Internal.EnumLiteMap enums, Supplier<? extends Message> type) {
            this.number = number;
            this.kind = kind;
            this.repeated = repeated;
            this.enums = enums;
            this.type = type;
        }
    }

    static Field field(int number, Kind kind) {
        return new Field(number, kind, false, null, null);
    }

    static Field repeated(int number, Kind kind) {
        return new Field(number, kind, true, null, null);
    }

    static Field enumField(int number, Internal.EnumLiteMap enums) {
        return new Field(number, Kind.ENUM, false, enums, null);
    }

    static Field message(int number, Supplier<? extends Message> type) {
        return new Field(number, Kind.MESSAGE, false, null, type);
    }

    static Field repeatedMessage(int number, Supplier<? extends Message> type) {
        return new Field(number, Kind.MESSAGE, true, null, type);
    }

    static <T extends Message> Parser<T> parser(final Supplier<T> type) {
        return new AbstractParser<T>() {
            @Override
            public T parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry)
                    throws InvalidProtocolBufferException {
                T message = type.get();
                message.readFrom(input, registry);
                return message;
            }
        };
    }

    /**
     * A message whose set fields are held by number; a field never set reads as its default
     * (0, false, "", empty bytes, the first enum value, an empty message or list).
     */
    abstract static class Message extends GeneratedMessageLite {
        final TreeMap<Integer, Object> values = new TreeMap<>();
        private int memoizedSerializedSize = -1;

        abstract Field[] fields();

        Field fieldOf(int number) {
            for (Field f : fields()) {
                if (f.number == number) {
                    return f;
                }
            }
            return null;
        }

        final boolean has(int number) {
            return values.containsKey(number);
        }

        final Object get(int number) {
            Object v = values.get(number);
            if (v != null) {
                return v;
            }
            Field f = fieldOf(number);
            if (f.repeated) {
                return Collections.emptyList();
            }
            switch (f.kind) {
                case INT32: return 0;
                case BOOL: return false;
                case STRING: return "";
                case BYTES: return ByteString.EMPTY;
                case FLOAT: return 0f;
                case DOUBLE: return 0d;
                case ENUM: return f.enums.findValueByNumber(0);
                default: return f.type.get();
            }
        }

        @SuppressWarnings("unchecked")
        final <T> List<T> list(int number) {
            return Collections.unmodifiableList((List<T>) get(number));
        }

        final void set(int number, Object value) {
            if (value == null) {
                throw new NullPointerException();
            }
            values.put(number, value);
            memoizedSerializedSize = -1;
        }

        @SuppressWarnings("unchecked")
        final void add(int number, Object value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ((List<Object>) values.computeIfAbsent(number, n -> new ArrayList<>())).add(value);
            memoizedSerializedSize = -1;
        }

        final void readFrom(CodedInputStream input, ExtensionRegistryLite registry)
                throws InvalidProtocolBufferException {
            try {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return;
                    }
                    Field f = fieldOf(tag >>> 3);
                    if (f == null) {
                        if (!parseUnknownField(input, registry, tag)) {
                            return;
                        }
                        continue;
                    }
                    Object value;
                    switch (f.kind) {
                        case INT32: value = input.readInt32(); break;
                        case BOOL: value = input.readBool(); break;
                        case STRING: value = input.readString(); break;
                        case BYTES: value = input.readBytes(); break;
                        case FLOAT: value = input.readFloat(); break;
                        case DOUBLE: value = input.readDouble(); break;
                        case ENUM:
                            value = f.enums.findValueByNumber(input.readEnum());
                            if (value == null) {
                                continue;
                            }
                            break;
                        default:
                            final Message m = f.type.get();
                            value = input.readMessage(parser(() -> m), registry);
                            break;
                    }
                    if (f.repeated) {
                        add(f.number, value);
                    } else {
                        set(f.number, value);
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            }
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public final int getSerializedSize() {
            if (memoizedSerializedSize != -1) {
                return memoizedSerializedSize;
            }
            int size = 0;
            for (Map.Entry<Integer, Object> e : values.entrySet()) {
                Field f = fieldOf(e.getKey());
                for (Object v : f.repeated ? (List<?>) e.getValue() : Collections.singletonList(e.getValue())) {
                    size += sizeOf(f, v);
                }
            }
            memoizedSerializedSize = size;
            return size;
        }

        private static int sizeOf(Field f, Object v) {
            switch (f.kind) {
                case INT32: return CodedOutputStream.computeInt32Size(f.number, (Integer) v);
                case BOOL: return CodedOutputStream.computeBoolSize(f.number, (Boolean) v);
                case STRING: return CodedOutputStream.computeStringSize(f.number, (String) v);
                case BYTES: return CodedOutputStream.computeBytesSize(f.number, (ByteString) v);
                case FLOAT: return CodedOutputStream.computeFloatSize(f.number, (Float) v);
                case DOUBLE: return CodedOutputStream.computeDoubleSize(f.number, (Double) v);
                case ENUM: return CodedOutputStream.computeEnumSize(f.number, ((Internal.EnumLite) v).getNumber());
                default: return CodedOutputStream.computeMessageSize(f.number, (MessageLite) v);
            }
        }

        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
            for (Map.Entry<Integer, Object> e : values.entrySet()) {
                Field f = fieldOf(e.getKey());
                for (Object v : f.repeated ? (List<?>) e.getValue() : Collections.singletonList(e.getValue())) {
                    switch (f.kind) {
                        case INT32: output.writeInt32(f.number, (Integer) v); break;
                        case BOOL: output.writeBool(f.number, (Boolean) v); break;
                        case STRING: output.writeString(f.number, (String) v); break;
                        case BYTES: output.writeBytes(f.number, (ByteString) v); break;
                        case FLOAT: output.writeFloat(f.number, (Float) v); break;
                        case DOUBLE: output.writeDouble(f.number, (Double) v); break;
                        case ENUM: output.writeEnum(f.number, ((Internal.EnumLite) v).getNumber()); break;
                        default: output.writeMessage(f.number, (MessageLite) v); break;
                    }
                }
            }
        }
    }

    /** Builds a message by setting its fields on a fresh instance; build hands that instance on. */
    abstract static class MessageBuilder<M extends Message> extends GeneratedMessageLite.Builder {
        M message;

        MessageBuilder(M message) {
            this.message = message;
        }

        @Override
        public final M build() {
            M result = message;
            message = null;
            return result;
        }

        @Override
        public final MessageBuilder<M> mergeFrom(CodedInputStream input, ExtensionRegistryLite registry)
                throws IOException {
            message.readFrom(input, registry);
            return this;
        }
    }

    // ---- enums ----

    /** How a module's query is sent: mode 0 alone, at once; 2 the default batched query. */
    public enum Sentiment implements Internal.EnumLite {
        IMMEDIATE(0), SCHEDULED(1), BATCHED(2);

        private final int number;

        Sentiment(int number) {
            this.number = number;
        }

        @Override
        public int getNumber() {
            return number;
        }

        public static Sentiment forNumber(int number) {
            for (Sentiment s : values()) {
                if (s.number == number) {
                    return s;
                }
            }
            return null;
        }

        static final Internal.EnumLiteMap<Sentiment> MAP = Sentiment::forNumber;
    }

    /** Which list a module's ops key stands on. */
    public enum ListType implements Internal.EnumLite {
        NONE(0), WHITELIST(1), BLACKLIST(2);

        private final int number;

        ListType(int number) {
            this.number = number;
        }

        @Override
        public int getNumber() {
            return number;
        }

        public static ListType forNumber(int number) {
            for (ListType t : values()) {
                if (t.number == number) {
                    return t;
                }
            }
            return null;
        }

        static final Internal.EnumLiteMap<ListType> MAP = ListType::forNumber;
    }

    /** Status of the whole answer; its numbers are those of reputation.query.ServerResponseCode. */
    public enum ResponseMode implements Internal.EnumLite {
        UNKNOWN(0), SUCCESS(1), AUTHENTICATION_FAILURE(2), INVALID_REQUEST(3), SERVER_ERROR(4), PRODUCT_NOT_REGISTERED(5);

        private final int number;

        ResponseMode(int number) {
            this.number = number;
        }

        @Override
        public int getNumber() {
            return number;
        }

        public static ResponseMode forNumber(int number) {
            for (ResponseMode m : values()) {
                if (m.number == number) {
                    return m;
                }
            }
            return null;
        }

        static final Internal.EnumLiteMap<ResponseMode> MAP = ResponseMode::forNumber;
    }

    /** A module's status: 0 off, 2 on (MobConfigQuery.isOff / isOn). */
    public enum ModuleStatus implements Internal.EnumLite {
        OFF(0), UNKNOWN(1), ON(2);

        private final int number;

        ModuleStatus(int number) {
            this.number = number;
        }

        @Override
        public int getNumber() {
            return number;
        }

        public static ModuleStatus forNumber(int number) {
            for (ModuleStatus s : values()) {
                if (s.number == number) {
                    return s;
                }
            }
            return null;
        }

        static final Internal.EnumLiteMap<ModuleStatus> MAP = ModuleStatus::forNumber;
    }

    // ---- the query ----

    /** Where and what the client is: 1 value, 2 label, 3 ratio (latitude), 4 score (longitude), 5 weight (accuracy). */
    public static final class Settings2 extends Message {
        static final Field[] FIELDS = {field(1, Kind.STRING), field(2, Kind.STRING), field(3, Kind.DOUBLE),
                field(4, Kind.DOUBLE), field(5, Kind.FLOAT)};
        public static final Parser<Settings2> PARSER = parser(Settings2::new);

        @Override
        Field[] fields() {
            return FIELDS;
        }

        @Override
        public Parser getParserForType() {
            return PARSER;
        }

        public static SettingsBuilder newBuilder() {
            return new SettingsBuilder();
        }

        public String getValue() {
            return (String) get(1);
        }

        public String getLabel() {
            return (String) get(2);
        }

        public static final class SettingsBuilder extends MessageBuilder<Settings2> {
            SettingsBuilder() {
                super(new Settings2());
            }

            public String getValue() {
                return message.getValue();
            }

            public String getLabel() {
                return message.getLabel();
            }

            public SettingsBuilder setValue(String value) {
                message.set(1, value);
                return this;
            }

            public SettingsBuilder setLabel(String value) {
                message.set(2, value);
                return this;
            }

            public SettingsBuilder setRatio(double value) {
                message.set(3, value);
                return this;
            }

            public SettingsBuilder setScore(double value) {
                message.set(4, value);
                return this;
            }

            public SettingsBuilder setWeight(float value) {
                message.set(5, value);
                return this;
            }
        }
    }

    /** One module asked for: 1 label (module name), 2 score (module version), 3 count (extra-data version), 4 polarity (mode), 5 rank (key). */
    public static final class Feedback extends Message {
        static final Field[] FIELDS = {field(1, Kind.STRING), field(2, Kind.INT32), field(3, Kind.INT32),
                enumField(4, Sentiment.MAP), field(5, Kind.INT32)};
        public static final Parser<Feedback> PARSER = parser(Feedback::new);

        @Override
        Field[] fields() {
            return FIELDS;
        }

        @Override
        public Parser getParserForType() {
            return PARSER;
        }

        public static FeedbackBuilder newBuilder() {
            return new FeedbackBuilder();
        }

        public String getLabel() {
            return (String) get(1);
        }

        public int getScore() {
            return (Integer) get(2);
        }

        public int getCount() {
            return (Integer) get(3);
        }

        public Sentiment getPolarity() {
            return (Sentiment) get(4);
        }

        public int getRank() {
            return (Integer) get(5);
        }

        public static final class FeedbackBuilder extends MessageBuilder<Feedback> {
            FeedbackBuilder() {
                super(new Feedback());
            }

            public FeedbackBuilder setLabel(String value) {
                message.set(1, value);
                return this;
            }

            public FeedbackBuilder setScore(int value) {
                message.set(2, value);
                return this;
            }

            public FeedbackBuilder setCount(int value) {
                message.set(3, value);
                return this;
            }

            public FeedbackBuilder setPolarity(Sentiment value) {
                message.set(4, value);
                return this;
            }

            public FeedbackBuilder setRank(int value) {
                message.set(5, value);
                return this;
            }
        }
    }

    /**
     * The query: 1 version, 2 author (host package), 3 retries (host version), 4 label (MobConfig
     * version), 5 owner (client id), 6 owner name (partner key), 7 port (throttle hash), 8 meta,
     * 9-13 OS name, API level, model, release, arch, 14 limit, 15 the modules asked for.
     */
    public static final class Config2 extends Message {
        static final Field[] FIELDS = {field(1, Kind.INT32), field(2, Kind.STRING), field(3, Kind.INT32),
                field(4, Kind.STRING), field(5, Kind.BYTES), field(6, Kind.STRING), field(7, Kind.INT32),
                message(8, Settings2::new), field(9, Kind.STRING), field(10, Kind.STRING), field(11, Kind.STRING),
                field(12, Kind.STRING), field(13, Kind.STRING), field(14, Kind.FLOAT),
                repeatedMessage(15, Feedback::new)};
        public static final Parser<Config2> PARSER = parser(Config2::new);

        @Override
        Field[] fields() {
            return FIELDS;
        }

        @Override
        public Parser getParserForType() {
            return PARSER;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static Config2 parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public String getAuthor() {
            return (String) get(2);
        }

        public ByteString getOwner() {
            return (ByteString) get(5);
        }

        public String getOwnerName() {
            return (String) get(6);
        }

        public List<Feedback> getItemsList() {
            return list(15);
        }

        public static final class Builder extends MessageBuilder<Config2> {
            Builder() {
                super(new Config2());
            }

            public Builder setVersion(int value) {
                message.set(1, value);
                return this;
            }

            public Builder setAuthor(String value) {
                message.set(2, value);
                return this;
            }

            public Builder setRetries(int value) {
                message.set(3, value);
                return this;
            }

            public Builder setLabel(String value) {
                message.set(4, value);
                return this;
            }

            public Builder setOwner(ByteString value) {
                message.set(5, value);
                return this;
            }

            public Builder setOwnerName(String value) {
                message.set(6, value);
                return this;
            }

            public Builder setPort(int value) {
                message.set(7, value);
                return this;
            }

            public Builder setMeta(Settings2.SettingsBuilder value) {
                message.set(8, value.message);
                return this;
            }

            public Builder setVersionName(String value) {
                message.set(9, value);
                return this;
            }

            public Builder setAuthorName(String value) {
                message.set(10, value);
                return this;
            }

            public Builder setRegion(String value) {
                message.set(11, value);
                return this;
            }

            public Builder setHost(String value) {
                message.set(12, value);
                return this;
            }

            public Builder setRegionName(String value) {
                message.set(13, value);
                return this;
            }

            public Builder setLimit(float value) {
                message.set(14, value);
                return this;
            }

            public Builder addItems(Feedback value) {
                message.add(15, value);
                return this;
            }
        }
    }

    // ---- the answer ----

    /** Throttle flags of a module: 1 enabled, 2 suspended, 3 limited. */
    public static final class BoolSettings extends Message {
        static final Field[] FIELDS = {field(1, Kind.BOOL), field(2, Kind.BOOL), field(3, Kind.BOOL)};
        public static final Parser<BoolSettings> PARSER = parser(BoolSettings::new);

        @Override
        Field[] fields() {
            return FIELDS;
        }

        @Override
        public Parser getParserForType() {
            return PARSER;
        }

        public boolean hasFlagOne() {
            return has(1);
        }

        public boolean getFlagOne() {
            return (Boolean) get(1);
        }

        public boolean hasFlagTwo() {
            return has(2);
        }

        public boolean getFlagTwo() {
            return (Boolean) get(2);
        }

        public boolean hasFlagThree() {
            return has(3);
        }

        public boolean getFlagThree() {
            return (Boolean) get(3);
        }
    }

    /** A module's configuration: 1 mode (status), 2 timeout (extra-data version), 3 payload (extra data, an {@link Envelope}), 4 list type. */
    public static final class PolicyConfig extends Message {
        static final Field[] FIELDS = {enumField(1, ModuleStatus.MAP), field(2, Kind.INT32), field(3, Kind.BYTES),
                enumField(4, ListType.MAP)};
        public static final Parser<PolicyConfig> PARSER = parser(PolicyConfig::new);

        @Override
        Field[] fields() {
            return FIELDS;
        }

        @Override
        public Parser getParserForType() {
            return PARSER;
        }

        public ModuleStatus getMode() {
            return (ModuleStatus) get(1);
        }

        public boolean hasTimeout() {
            return has(2);
        }

        public int getTimeout() {
            return (Integer) get(2);
        }

        public boolean hasPayload() {
            return has(3);
        }

        public ByteString getPayload() {
            return (ByteString) get(3);
        }

        public boolean hasListType() {
            return has(4);
        }

        public ListType getListType() {
            return (ListType) get(4);
        }
    }

    /** The answer: 1 mode (response status), 2 one detail per module asked for, 3 extra (throttle value). */
    public static final class Settings3 extends Message {
        static final Field[] FIELDS = {enumField(1, ResponseMode.MAP), repeatedMessage(2, Detail::new),
                field(3, Kind.INT32)};
        public static final Parser<Settings3> PARSER = parser(Settings3::new);

        @Override
        Field[] fields() {
            return FIELDS;
        }

        @Override
        public Parser getParserForType() {
            return PARSER;
        }

        public static Settings3 parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public boolean hasMode() {
            return has(1);
        }

        public ResponseMode getMode() {
            return (ResponseMode) get(1);
        }

        public List<Detail> getItemsList() {
            return list(2);
        }

        public boolean hasExtra() {
            return has(3);
        }

        public int getExtra() {
            return (Integer) get(3);
        }

        /** One module's answer: 1 code (the query's rank), 2 level (expiry in hours), 3 options, 4 nested (its configuration). */
        public static final class Detail extends Message {
            static final Field[] FIELDS = {field(1, Kind.INT32), field(2, Kind.INT32), message(3, BoolSettings::new),
                    message(4, PolicyConfig::new)};
            public static final Parser<Detail> PARSER = parser(Detail::new);

            @Override
            Field[] fields() {
                return FIELDS;
            }

            @Override
            public Parser getParserForType() {
                return PARSER;
            }

            public int getCode() {
                return (Integer) get(1);
            }

            public int getLevel() {
                return (Integer) get(2);
            }

            public boolean hasOptions() {
                return has(3);
            }

            public BoolSettings getOptions() {
                return (BoolSettings) get(3);
            }

            public PolicyConfig getNested() {
                return (PolicyConfig) get(4);
            }
        }
    }

    // ---- the per-module extra data ----

    /** A named entry: 1 name (URL or host), 2 tag (expected content), 3 level (expected response code), 4 payload (certificate). */
    public static final class Settings4 extends Message {
        static final Field[] FIELDS = {field(1, Kind.STRING), field(2, Kind.STRING), field(3, Kind.INT32),
                field(4, Kind.BYTES)};
        public static final Parser<Settings4> PARSER = parser(Settings4::new);

        @Override
        Field[] fields() {
            return FIELDS;
        }

        @Override
        public Parser getParserForType() {
            return PARSER;
        }

        public String getName() {
            return (String) get(1);
        }

        public String getTag() {
            return (String) get(2);
        }

        public int getLevel() {
            return (Integer) get(3);
        }

        public ByteString getPayload() {
            return (ByteString) get(4);
        }
    }

    /** A domain to check: 1 name, 2 url (accepted name servers), 3 description (accepted addresses). */
    public static final class Record extends Message {
        static final Field[] FIELDS = {field(1, Kind.STRING), field(2, Kind.STRING), field(3, Kind.STRING)};
        public static final Parser<Record> PARSER = parser(Record::new);

        @Override
        Field[] fields() {
            return FIELDS;
        }

        @Override
        public Parser getParserForType() {
            return PARSER;
        }

        public String getName() {
            return (String) get(1);
        }

        public String getUrl() {
            return (String) get(2);
        }

        public String getDescription() {
            return (String) get(3);
        }
    }

    /** DNS spoof settings: 1 name (DNS-over-HTTPS URL), 2 the domains. */
    public static final class Counters extends Message {
        static final Field[] FIELDS = {field(1, Kind.STRING), repeatedMessage(2, Record::new)};
        public static final Parser<Counters> PARSER = parser(Counters::new);

        @Override
        Field[] fields() {
            return FIELDS;
        }

        @Override
        public Parser getParserForType() {
            return PARSER;
        }

        public String getName() {
            return (String) get(1);
        }

        public List<Record> getNamesList() {
            return list(2);
        }

        public int getNamesCount() {
            return getNamesList().size();
        }
    }

    /** Content tamper targets (1: URL and expected content). */
    public static final class RuleList extends Message {
        static final Field[] FIELDS = {repeatedMessage(1, Settings4::new)};
        public static final Parser<RuleList> PARSER = parser(RuleList::new);

        @Override
        Field[] fields() {
            return FIELDS;
        }

        @Override
        public Parser getParserForType() {
            return PARSER;
        }

        public List<Settings4> getItemList() {
            return list(1);
        }

        public int getItemCount() {
            return getItemList().size();
        }

        public Settings4 getItem(int index) {
            return getItemList().get(index);
        }
    }

    /** Pinned certificates of MITM targets (1: URL and certificate); count is the number of items. */
    public static final class EntryList extends Message {
        static final Field[] FIELDS = {repeatedMessage(1, Settings4::new)};
        public static final Parser<EntryList> PARSER = parser(EntryList::new);

        @Override
        Field[] fields() {
            return FIELDS;
        }

        @Override
        public Parser getParserForType() {
            return PARSER;
        }

        public List<Settings4> getItemList() {
            return list(1);
        }

        public int getCount() {
            return getItemList().size();
        }
    }

    /** SSL strip targets (1: plain URL and expected location). */
    public static final class Rules extends Message {
        static final Field[] FIELDS = {repeatedMessage(1, Settings4::new)};
        public static final Parser<Rules> PARSER = parser(Rules::new);

        @Override
        Field[] fields() {
            return FIELDS;
        }

        @Override
        public Parser getParserForType() {
            return PARSER;
        }

        public List<Settings4> getRulesList() {
            return list(1);
        }

        public int getRulesCount() {
            return getRulesList().size();
        }
    }

    /** Directories that the /system integrity scan watches (1). */
    public static final class Extras extends Message {
        static final Field[] FIELDS = {repeated(1, Kind.STRING)};
        public static final Parser<Extras> PARSER = parser(Extras::new);

        @Override
        Field[] fields() {
            return FIELDS;
        }

        @Override
        public Parser getParserForType() {
            return PARSER;
        }

        public List<String> getDirsList() {
            return list(1);
        }

        public int getDirsCount() {
            return getDirsList().size();
        }
    }

    /** One number (1), such as the evil-twin legitimate AP count. */
    public static final class NumberMessage extends Message {
        static final Field[] FIELDS = {field(1, Kind.INT32)};
        public static final Parser<NumberMessage> PARSER = parser(NumberMessage::new);

        @Override
        Field[] fields() {
            return FIELDS;
        }

        @Override
        public Parser getParserForType() {
            return PARSER;
        }

        public boolean hasValue() {
            return has(1);
        }

        public int getValue() {
            return (Integer) get(1);
        }
    }

    /** AP telemetry settings: 1 traceroute destinations, 2 value (captive portal check URL). */
    public static final class Digest extends Message {
        static final Field[] FIELDS = {repeated(1, Kind.STRING), field(2, Kind.STRING)};
        public static final Parser<Digest> PARSER = parser(Digest::new);

        @Override
        Field[] fields() {
            return FIELDS;
        }

        @Override
        public Parser getParserForType() {
            return PARSER;
        }

        public List<String> getValuesList() {
            return list(1);
        }

        public int getValuesCount() {
            return getValuesList().size();
        }

        public boolean hasValue() {
            return has(2);
        }

        public String getValue() {
            return (String) get(2);
        }
    }

    /** Entries of a list (1), such as the OUI prefixes of rogue access points. */
    public static final class Checksum extends Message {
        static final Field[] FIELDS = {repeated(1, Kind.STRING)};
        public static final Parser<Checksum> PARSER = parser(Checksum::new);

        @Override
        Field[] fields() {
            return FIELDS;
        }

        @Override
        public Parser getParserForType() {
            return PARSER;
        }

        public List<String> getEntriesList() {
            return list(1);
        }
    }

    /** Captive-portal probes of ReachableInternet (1: URL, expected body and response code). */
    public static final class Limits extends Message {
        static final Field[] FIELDS = {repeatedMessage(1, Settings4::new)};
        public static final Parser<Limits> PARSER = parser(Limits::new);

        @Override
        Field[] fields() {
            return FIELDS;
        }

        @Override
        public Parser getParserForType() {
            return PARSER;
        }

        public List<Settings4> getUrlList() {
            return list(1);
        }
    }

    /**
     * A module's extra data; each module reads its own part: 1 limits (ReachableInternet),
     * 2 token (ContentTamper), 3 tags (DNSSpoof), 4 identity (SSLMITM), 5 stats (SSLStrip),
     * 6 extras (OS tamper), 7 timer (EvilTwin), 8 digest (ApTelemetry), 9 checksum (AP OUIs).
     */
    public static final class Envelope extends Message {
        static final Field[] FIELDS = {message(1, Limits::new), message(2, RuleList::new), message(3, Counters::new),
                message(4, EntryList::new), message(5, Rules::new), message(6, Extras::new),
                message(7, NumberMessage::new), message(8, Digest::new), message(9, Checksum::new)};
        public static final Parser<Envelope> PARSER = parser(Envelope::new);

        @Override
        Field[] fields() {
            return FIELDS;
        }

        @Override
        public Parser getParserForType() {
            return PARSER;
        }

        public static Envelope parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public boolean hasLimits() {
            return has(1);
        }

        public Limits getLimits() {
            return (Limits) get(1);
        }

        public RuleList getToken() {
            return (RuleList) get(2);
        }

        public Counters getTags() {
            return (Counters) get(3);
        }

        public EntryList getIdentity() {
            return (EntryList) get(4);
        }

        public Rules getStats() {
            return (Rules) get(5);
        }

        public Extras getExtras() {
            return (Extras) get(6);
        }

        public NumberMessage getTimer() {
            return (NumberMessage) get(7);
        }

        public Digest getDigest() {
            return (Digest) get(8);
        }

        public Checksum getChecksum() {
            return (Checksum) get(9);
        }
    }
}
