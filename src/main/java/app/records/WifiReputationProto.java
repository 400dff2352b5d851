package app.records;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class WifiReputationProto {
    private static eb.s_2.b_2
            apInfoDescriptor;
    private static eb.y_2.e_2
            apInfoFieldAccessTable;
    private static eb.s_2.b_2
            apReputationDescriptor;
    private static eb.y_2.e_2
            apReputationFieldAccessTable;
    private static eb.s_2.b_2
            bssidInfoDescriptor;
    private static eb.y_2.e_2
            bssidInfoFieldAccessTable;
    private static eb.s_2.b_2
            clientRequestDescriptor;
    private static eb.y_2.e_2
            clientRequestFieldAccessTable;
    private static eb.s_2.h_2 fileDescriptor;
    private static eb.s_2.b_2
            reputationResponseDescriptor;
    private static eb.y_2.e_2
            reputationResponseFieldAccessTable;
    private static eb.s_2.b_2
            revocationInfoDescriptor;
    private static eb.y_2.e_2
            revocationInfoFieldAccessTable;
    private static eb.s_2.b_2
            threatInfoDescriptor;
    private static eb.y_2.e_2
            threatInfoFieldAccessTable;

    static {
        String[] descriptorData = {"",
                "",
                ""};
        eb.s_2.h_2.a_2 assigner = new eb.s_2.h_2.a_2() {
            @Override
            public final eb.u_2 a(eb.s_2.h_2 root) {
                WifiReputationProto.fileDescriptor = root;
                WifiReputationProto.apInfoDescriptor = (eb.s_2.b_2) WifiReputationProto.getDescriptor().h().get(0);
                WifiReputationProto.apInfoFieldAccessTable = new eb.y_2.e_2(WifiReputationProto.apInfoDescriptor,
                        new String[]{"Bssid", "Ssid", "Latitude", "Longitude", "Cookie"});
                WifiReputationProto.clientRequestDescriptor = (eb.s_2.b_2) WifiReputationProto.getDescriptor().h().get(1);
                WifiReputationProto.clientRequestFieldAccessTable = new eb.y_2.e_2(WifiReputationProto.clientRequestDescriptor,
                        new String[]{"Version", "ClientGuid", "ClientProductPackage", "ClientProductVersion",
                        "ClientComponentVersion", "ApInfoList", "RevocationSequenceNumber", "PartnerKey"});
                WifiReputationProto.bssidInfoDescriptor = (eb.s_2.b_2) WifiReputationProto.getDescriptor().h().get(2);
                WifiReputationProto.bssidInfoFieldAccessTable = new eb.y_2.e_2(WifiReputationProto.bssidInfoDescriptor,
                        new String[]{"Bssid"});
                WifiReputationProto.revocationInfoDescriptor = (eb.s_2.b_2) WifiReputationProto.getDescriptor().h().get(3);
                WifiReputationProto.revocationInfoFieldAccessTable = new eb.y_2.e_2(WifiReputationProto.revocationInfoDescriptor,
                        new String[]{"SequenceNumber", "RevocationEntry"});
                WifiReputationProto.threatInfoDescriptor = (eb.s_2.b_2) WifiReputationProto.getDescriptor().h().get(4);
                WifiReputationProto.threatInfoFieldAccessTable = new eb.y_2.e_2(WifiReputationProto.threatInfoDescriptor,
                        new String[]{"ThreatName", "RecentHours", "DetectionDeviceCount", "LatestDetectionTime"});
                WifiReputationProto.apReputationDescriptor = (eb.s_2.b_2) WifiReputationProto.getDescriptor().h().get(5);
                WifiReputationProto.apReputationFieldAccessTable = new eb.y_2.e_2(WifiReputationProto.apReputationDescriptor,
                        new String[]{"Cookie", "Ttl", "Precedence", "Rating", "ThreatInfos"});
                WifiReputationProto.reputationResponseDescriptor = (eb.s_2.b_2) WifiReputationProto.getDescriptor().h().get(6);
                WifiReputationProto.reputationResponseFieldAccessTable = new eb.y_2.e_2(WifiReputationProto.reputationResponseDescriptor,
                        new String[]{"Version", "ResultCode", "ApReputationList", "RevocationList"});
                return null;
            }
        };
        eb.s_2.h_2.e(descriptorData, new eb.s_2.h_2[0], assigner);
    }

    public static eb.s_2.h_2 getDescriptor() {
        return fileDescriptor;
    }

    public enum ResultCode implements app.briravia.A_2 {
        UNKNOWN(0, 0),
        SUCCESS(1, 1),
        AUTHENTICATION_FAILURE(2, 2),
        INVALID_REQUEST(3, 3),
        SERVER_ERROR(4, 4),
        PRODUCT_NOT_REGISTERED(5, 5);

        private static app.briravia.B_2 internalValueMap =
                new app.briravia.B_2() {};
        private static final ResultCode[] VALUES = values();
        private final int index;
        private final int number;

        private ResultCode(int index, int number) {
            this.index = index;
            this.number = number;
        }

        @Override
        public final int getNumber() {
            return this.number;
        }

        public static ResultCode forNumber(int value) {
            switch (value) {
                case 0:
                    return UNKNOWN;
                case 1:
                    return SUCCESS;
                case 2:
                    return AUTHENTICATION_FAILURE;
                case 3:
                    return INVALID_REQUEST;
                case 4:
                    return SERVER_ERROR;
                case 5:
                    return PRODUCT_NOT_REGISTERED;
                default:
                    return null;
            }
        }
    }

    public static final class ApInfo extends eb.y_2 implements eb.b_2 {
        public static eb.c_2 PARSER = new eb.n_2() {
            @Override
            public final Object d(eb.p_2 input, eb.v_2 extensionRegistry) {
                return new ApInfo(input, extensionRegistry);
            }
        };
        private static final ApInfo DEFAULT_INSTANCE;
        private byte memoizedIsInitialized;
        private int memoizedSerializedSize;
        private final eb.i_2 unknownFields;
        int bitField0;
        private Object bssid;
        int cookie;
        private Object ssid;
        double latitude;
        double longitude;

        static {
            ApInfo apInfo = new ApInfo();
            DEFAULT_INSTANCE = apInfo;
            apInfo.initFields();
        }

        private ApInfo(eb.p_2 inputStream, eb.v_2 extensionRegistry) {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            try {
                initFields();
                eb.i_2.b_2 unknownFields = eb.i_2.j();
                boolean done = false;
                while (!done) {
                    try {
                        try {
                            // keeps the catch of the parse exception legal for the compiler
                            if (false) {
                                throw (app.briravia.C_2) null;
                            }
                            int tag = inputStream.c();
                            if (tag != 0) {
                                if (tag == 10) {
                                    this.bitField0 |= 1;
                                    this.bssid = inputStream.B();
                                } else if (tag == 18) {
                                    this.bitField0 |= 2;
                                    this.ssid = inputStream.B();
                                } else if (tag == 25) {
                                    this.bitField0 |= 4;
                                    this.latitude = inputStream.n();
                                } else if (tag == 33) {
                                    this.bitField0 |= 8;
                                    this.longitude = inputStream.n();
                                } else if (tag == 40) {
                                    this.bitField0 |= 16;
                                    this.cookie = inputStream.C();
                                } else if (!v(inputStream, unknownFields, extensionRegistry, tag)) {
                                    done = true;
                                }
                            } else {
                                done = true;
                            }
                        } catch (app.briravia.C_2 e) {
                            throw e.a(this);
                        } catch (IOException e) {
                            throw new app.briravia.C_2(e.getMessage()).a(this);
                        }
                    } catch (Throwable th) {
                        this.unknownFields = unknownFields.g();
                        t();
                        throw th;
                    }
                }
                this.unknownFields = unknownFields.g();
                t();
            } catch (Throwable th) {
                throw sneakyThrow(th);
            }
        }

        @Override
        public final app.briravia.H_2 getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        private void initFields() {
            this.bssid = "";
            this.ssid = "";
            this.latitude = 0.0d;
            this.longitude = 0.0d;
            this.cookie = 0;
        }

        @Override
        protected final app.briravia.H_2.a_2 u(eb.y_2.b_2 parent) {
            return new ApInfoBuilder(parent);
        }

        @Override
        protected final eb.y_2.e_2 l() {
            return apInfoFieldAccessTable.d(ApInfo.class, ApInfoBuilder.class);
        }

        @Override
        public final app.briravia.H_2.a_2 newBuilderForType() {
            return new ApInfoBuilder();
        }

        @Override
        public final app.briravia.H_2.a_2 toBuilder() {
            return toBuilderInternal();
        }

        @Override
        public final app.briravia.I_2.a_2 toBuilder_2() {
            return toBuilderInternal();
        }

        @Override
        public final eb.i_2 s() {
            return this.unknownFields;
        }

        private ApInfo(eb.y_2.a_2 builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = builder.s();
        }

        private ApInfo() {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = eb.i_2.c();
        }

        @Override
        public final void a(eb.q_2 output) throws IOException {
            getSerializedSize();
            if ((this.bitField0 & 1) == 1) {
                output.p(1, getBssidBytes());
            }
            if ((this.bitField0 & 2) == 2) {
                output.p(2, getSsidBytes());
            }
            if ((this.bitField0 & 4) == 4) {
                output.l(3, this.latitude);
            }
            if ((this.bitField0 & 8) == 8) {
                output.l(4, this.longitude);
            }
            if ((this.bitField0 & 16) == 16) {
                output.S(5, this.cookie);
            }
            s().a(output);
        }

        @Override
        public final eb.c_2 getParserForType() {
            return PARSER;
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public final int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            if ((this.bitField0 & 1) == 1) {
                size2 = 0 + eb.q_2.P(1, getBssidBytes());
            }
            if ((this.bitField0 & 2) == 2) {
                size2 += eb.q_2.P(2, getSsidBytes());
            }
            if ((this.bitField0 & 4) == 4) {
                size2 += eb.q_2.B(3, this.latitude);
            }
            if ((this.bitField0 & 8) == 8) {
                size2 += eb.q_2.B(4, this.longitude);
            }
            if ((this.bitField0 & 16) == 16) {
                size2 += eb.q_2.y0(5, this.cookie);
            }
            int size3 = size2 + s().getSerializedSize();
            size = size3;
            this.memoizedSerializedSize = size3;
            return size;
        }

        private eb.o_2 getBssidBytes() {
            Object ref = this.bssid;
            if (!(ref instanceof String)) {
                return (eb.o_2) ref;
            }
            eb.o_2 b = eb.o_2.e((String) ref);
            this.bssid = b;
            return b;
        }

        private eb.o_2 getSsidBytes() {
            Object ref = this.ssid;
            if (!(ref instanceof String)) {
                return (eb.o_2) ref;
            }
            eb.o_2 b = eb.o_2.e((String) ref);
            this.ssid = b;
            return b;
        }

        public static ApInfoBuilder newBuilder() {
            return new ApInfoBuilder();
        }

        private ApInfoBuilder toBuilderInternal() {
            return new ApInfoBuilder().mergeFrom(this);
        }

        public static ApInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        // rethrows any throwable without declaring it
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        public static final class ApInfoBuilder extends eb.y_2.a_2 implements eb.b_2 {
            private int bitField0;
            private Object bssid = "";
            private int cookie;
            private double latitude;
            private double longitude;
            private Object ssid = "";

            private ApInfoBuilder() {
                if (eb.y_2.b) {
                    // no nested message fields to prepare
                }
            }

            @Override
            public final eb.s_2.b_2 n() {
                return apInfoDescriptor;
            }

            @Override
            public final eb.a_2.b_2 x_3(app.briravia.H_2 message) {
                return mergeFromMessage(message);
            }

            private ApInfoBuilder(eb.y_2.b_2 builderParent) {
                super(builderParent);
                if (eb.y_2.b) {
                    // no nested message fields to prepare
                }
            }

            @Override
            public final eb.a_2.b_2 w_4(eb.p_2 input, eb.v_2 extensionRegistry) {
                return mergeFromInput(input, extensionRegistry);
            }

            @Override
            public final eb.a_2.b_2 h_5() {
                return cloneImpl();
            }

            @Override
            public final eb.y_2.a_2 I_4() {
                return cloneImpl();
            }

            @Override
            protected final eb.y_2.e_2 M() {
                return apInfoFieldAccessTable.d(ApInfo.class, ApInfoBuilder.class);
            }

            @Override
            public final eb.m_2.a_2 e(eb.p_2 input, eb.v_2 extensionRegistry) {
                return mergeFromInput(input, extensionRegistry);
            }

            private ApInfoBuilder mergeFromInput(eb.p_2 input, eb.v_2 extensionRegistry) {
                try {
                    ApInfo parsedMessage = null;
                    ApInfo parsedMessage2;
                    try {
                        try {
                            // keeps the catch of the parse exception legal for the compiler
                            if (false) {
                                throw (app.briravia.C_2) null;
                            }
                            parsedMessage2 = (ApInfo) ApInfo.PARSER.d(input, extensionRegistry);
                        } catch (app.briravia.C_2 e) {
                            parsedMessage = (ApInfo) e.b();
                            throw e;
                        }
                    } catch (Throwable th) {
                        if (parsedMessage != null) {
                            mergeFrom(parsedMessage);
                        }
                        throw th;
                    }
                    if (parsedMessage2 != null) {
                        mergeFrom(parsedMessage2);
                    }
                    return this;
                } catch (Throwable th) {
                    throw sneakyThrow(th);
                }
            }

            @Override
            public final app.briravia.I_2.a_2 A0(eb.p_2 input, eb.v_2 extensionRegistry) {
                return mergeFromInput(input, extensionRegistry);
            }

            @Override
            public final app.briravia.I_2 build_2() {
                return build();
            }

            @Override
            public final Object clone() {
                return cloneImpl();
            }

            @Override
            public final app.briravia.H_2.a_2 f0(app.briravia.H_2 message) {
                return mergeFromMessage(message);
            }

            private ApInfoBuilder mergeFromMessage(app.briravia.H_2 other) {
                if (other instanceof ApInfo) {
                    return mergeFrom((ApInfo) other);
                }
                super.x_3(other);
                return this;
            }

            @Override
            public final ApInfo build() {
                ApInfo result = buildPartialImpl();
                if (result.isInitialized()) {
                    return result;
                }
                throw eb.a_2.b_2.C(result);
            }

            @Override
            public final app.briravia.H_2 buildPartial() {
                return buildPartialImpl();
            }

            private ApInfo buildPartialImpl() {
                int from_bitField0_ = this.bitField0;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ = 0 | 1;
                }
                ApInfo result = new ApInfo(this);
                result.bssid = this.bssid;
                int from_bitField0_2 = this.bitField0;
                if ((from_bitField0_2 & 2) == 2) {
                    to_bitField0_ |= 2;
                }
                result.ssid = this.ssid;
                if ((from_bitField0_2 & 4) == 4) {
                    to_bitField0_ |= 4;
                }
                result.latitude = this.latitude;
                if ((from_bitField0_2 & 8) == 8) {
                    to_bitField0_ |= 8;
                }
                result.longitude = this.longitude;
                if ((from_bitField0_2 & 16) == 16) {
                    to_bitField0_ |= 16;
                }
                result.cookie = this.cookie;
                result.bitField0 = to_bitField0_;
                Q();
                return result;
            }

            private ApInfoBuilder cloneImpl() {
                return new ApInfoBuilder().mergeFrom(buildPartialImpl());
            }

            public final ApInfoBuilder mergeFrom(ApInfo other) {
                if (other == ApInfo.getDefaultInstance()) {
                    return this;
                }
                if ((other.bitField0 & 1) == 1) {
                    this.bitField0 |= 1;
                    this.bssid = other.bssid;
                    R();
                }
                if ((other.bitField0 & 2) == 2) {
                    this.bitField0 |= 2;
                    this.ssid = other.ssid;
                    R();
                }
                if ((other.bitField0 & 4) == 4) {
                    setLatitude(other.latitude);
                }
                if ((other.bitField0 & 8) == 8) {
                    setLongitude(other.longitude);
                }
                if ((other.bitField0 & 16) == 16) {
                    setCookie(other.cookie);
                }
                B(other.s());
                return this;
            }

            public final ApInfoBuilder setCookie(int value) {
                this.bitField0 |= 16;
                this.cookie = value;
                R();
                return this;
            }

            public final ApInfoBuilder setLatitude(double value) {
                this.bitField0 |= 4;
                this.latitude = value;
                R();
                return this;
            }

            public final ApInfoBuilder setLongitude(double value) {
                this.bitField0 |= 8;
                this.longitude = value;
                R();
                return this;
            }

            public final ApInfoBuilder setBssid(String value) {
                if (value != null) {
                    this.bitField0 |= 1;
                    this.bssid = value;
                    R();
                    return this;
                }
                throw new NullPointerException();
            }

            public final ApInfoBuilder setSsid(String value) {
                if (value != null) {
                    this.bitField0 |= 2;
                    this.ssid = value;
                    R();
                    return this;
                }
                throw new NullPointerException();
            }

            // rethrows any throwable without declaring it
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }

    public static final class ApReputation extends eb.y_2 implements eb.b_2 {
        public static eb.c_2 PARSER = new eb.n_2() {
            @Override
            public final Object d(eb.p_2 input, eb.v_2 extensionRegistry) {
                return new ApReputation(input, extensionRegistry);
            }
        };
        private static final ApReputation DEFAULT_INSTANCE;
        private byte memoizedIsInitialized;
        private int memoizedSerializedSize;
        private final eb.i_2 unknownFields;
        int bitField0;
        public int cookie;
        int precedence;
        public int rating;
        public List threatInfos;
        public int ttl;

        static {
            ApReputation apReputation = new ApReputation();
            DEFAULT_INSTANCE = apReputation;
            apReputation.initFields();
        }

        private ApReputation(eb.p_2 inputStream, eb.v_2 extensionRegistry) {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            try {
                initFields();
                eb.i_2.b_2 unknownFields = eb.i_2.j();
                int mutable_bitField0_ = 0;
                boolean done = false;
                while (!done) {
                    try {
                        try {
                            // keeps the catch of the parse exception legal for the compiler
                            if (false) {
                                throw (app.briravia.C_2) null;
                            }
                            int tag = inputStream.c();
                            if (tag != 0) {
                                if (tag == 8) {
                                    this.bitField0 |= 1;
                                    this.cookie = inputStream.C();
                                } else if (tag == 16) {
                                    this.bitField0 |= 2;
                                    this.ttl = inputStream.C();
                                } else if (tag == 24) {
                                    this.bitField0 |= 4;
                                    this.precedence = inputStream.C();
                                } else if (tag == 32) {
                                    this.bitField0 |= 8;
                                    this.rating = inputStream.G();
                                } else if (tag == 42) {
                                    int i = mutable_bitField0_;
                                    if ((i & 16) != 16) {
                                        this.threatInfos = new ArrayList();
                                        mutable_bitField0_ = i | 16;
                                    }
                                    this.threatInfos.add(inputStream.g(ThreatInfo.PARSER, extensionRegistry));
                                } else if (!v(inputStream, unknownFields, extensionRegistry, tag)) {
                                    done = true;
                                }
                            } else {
                                done = true;
                            }
                        } catch (app.briravia.C_2 e) {
                            throw e.a(this);
                        } catch (IOException e2) {
                            throw new app.briravia.C_2(e2.getMessage()).a(this);
                        }
                    } catch (Throwable th) {
                        if ((mutable_bitField0_ & 16) == 16) {
                            this.threatInfos = Collections.unmodifiableList(this.threatInfos);
                        }
                        this.unknownFields = unknownFields.g();
                        t();
                        throw th;
                    }
                }
                if ((mutable_bitField0_ & 16) == 16) {
                    this.threatInfos = Collections.unmodifiableList(this.threatInfos);
                }
                this.unknownFields = unknownFields.g();
                t();
            } catch (Throwable th) {
                throw sneakyThrow(th);
            }
        }

        @Override
        public final app.briravia.H_2 getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        private void initFields() {
            this.cookie = 0;
            this.ttl = 0;
            this.precedence = 0;
            this.rating = 0;
            this.threatInfos = Collections.emptyList();
        }

        @Override
        protected final app.briravia.H_2.a_2 u(eb.y_2.b_2 parent) {
            return new ApReputationBuilder(parent);
        }

        @Override
        protected final eb.y_2.e_2 l() {
            return apReputationFieldAccessTable.d(ApReputation.class, ApReputationBuilder.class);
        }

        @Override
        public final app.briravia.H_2.a_2 newBuilderForType() {
            return new ApReputationBuilder();
        }

        @Override
        public final app.briravia.H_2.a_2 toBuilder() {
            return toBuilderInternal();
        }

        @Override
        public final app.briravia.I_2.a_2 toBuilder_2() {
            return toBuilderInternal();
        }

        @Override
        public final eb.i_2 s() {
            return this.unknownFields;
        }

        private ApReputation(eb.y_2.a_2 builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = builder.s();
        }

        private ApReputation() {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = eb.i_2.c();
        }

        @Override
        public final void a(eb.q_2 output) throws IOException {
            getSerializedSize();
            if ((this.bitField0 & 1) == 1) {
                output.S(1, this.cookie);
            }
            if ((this.bitField0 & 2) == 2) {
                output.S(2, this.ttl);
            }
            if ((this.bitField0 & 4) == 4) {
                output.S(3, this.precedence);
            }
            if ((this.bitField0 & 8) == 8) {
                output.m0(4, this.rating);
            }
            for (int i = 0; i < this.threatInfos.size(); i++) {
                output.U(5, (app.briravia.I_2) this.threatInfos.get(i));
            }
            s().a(output);
        }

        @Override
        public final eb.c_2 getParserForType() {
            return PARSER;
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public final int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            if ((this.bitField0 & 1) == 1) {
                size2 = 0 + eb.q_2.y0(1, this.cookie);
            }
            if ((this.bitField0 & 2) == 2) {
                size2 += eb.q_2.y0(2, this.ttl);
            }
            if ((this.bitField0 & 4) == 4) {
                size2 += eb.q_2.y0(3, this.precedence);
            }
            if ((this.bitField0 & 8) == 8) {
                size2 += eb.q_2.G0(4, this.rating);
            }
            for (int i = 0; i < this.threatInfos.size(); i++) {
                size2 += eb.q_2.p0(5, (app.briravia.I_2) this.threatInfos.get(i));
            }
            int size3 = size2 + s().getSerializedSize();
            size = size3;
            this.memoizedSerializedSize = size3;
            return size;
        }

        private ApReputationBuilder toBuilderInternal() {
            return new ApReputationBuilder().mergeFrom(this);
        }

        public static ApReputation getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        // rethrows any throwable without declaring it
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        public static final class ApReputationBuilder extends eb.y_2.a_2 implements eb.b_2 {
            private int bitField0;
            private int cookie;
            private int precedence;
            private int rating;
            private List threatInfos = Collections.emptyList();
            private eb.d_2 threatInfosFieldBuilder;
            private int ttl;

            private ApReputationBuilder() {
                maybeForceBuilderInitialization();
            }

            @Override
            public final eb.s_2.b_2 n() {
                return apReputationDescriptor;
            }

            @Override
            public final eb.a_2.b_2 x_3(app.briravia.H_2 message) {
                return mergeFromMessage(message);
            }

            private ApReputationBuilder(eb.y_2.b_2 builderParent) {
                super(builderParent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (eb.y_2.b) {
                    ensureThreatInfosFieldBuilder();
                }
            }

            @Override
            public final eb.a_2.b_2 w_4(eb.p_2 input, eb.v_2 extensionRegistry) {
                return mergeFromInput(input, extensionRegistry);
            }

            @Override
            public final eb.a_2.b_2 h_5() {
                return cloneImpl();
            }

            @Override
            public final eb.y_2.a_2 I_4() {
                return cloneImpl();
            }

            @Override
            protected final eb.y_2.e_2 M() {
                return apReputationFieldAccessTable.d(ApReputation.class, ApReputationBuilder.class);
            }

            @Override
            public final eb.m_2.a_2 e(eb.p_2 input, eb.v_2 extensionRegistry) {
                return mergeFromInput(input, extensionRegistry);
            }

            private ApReputationBuilder mergeFromInput(eb.p_2 input, eb.v_2 extensionRegistry) {
                try {
                    ApReputation parsedMessage = null;
                    ApReputation parsedMessage2;
                    try {
                        try {
                            // keeps the catch of the parse exception legal for the compiler
                            if (false) {
                                throw (app.briravia.C_2) null;
                            }
                            parsedMessage2 = (ApReputation) ApReputation.PARSER.d(input, extensionRegistry);
                        } catch (app.briravia.C_2 e) {
                            parsedMessage = (ApReputation) e.b();
                            throw e;
                        }
                    } catch (Throwable th) {
                        if (parsedMessage != null) {
                            mergeFrom(parsedMessage);
                        }
                        throw th;
                    }
                    if (parsedMessage2 != null) {
                        mergeFrom(parsedMessage2);
                    }
                    return this;
                } catch (Throwable th) {
                    throw sneakyThrow(th);
                }
            }

            @Override
            public final app.briravia.I_2.a_2 A0(eb.p_2 input, eb.v_2 extensionRegistry) {
                return mergeFromInput(input, extensionRegistry);
            }

            @Override
            public final app.briravia.I_2 build_2() {
                return buildChecked();
            }

            @Override
            public final Object clone() {
                return cloneImpl();
            }

            @Override
            public final app.briravia.H_2.a_2 f0(app.briravia.H_2 message) {
                return mergeFromMessage(message);
            }

            private ApReputationBuilder mergeFromMessage(app.briravia.H_2 other) {
                if (other instanceof ApReputation) {
                    return mergeFrom((ApReputation) other);
                }
                super.x_3(other);
                return this;
            }

            @Override
            public final app.briravia.H_2 build() {
                return buildChecked();
            }

            private ApReputation buildChecked() {
                ApReputation result = buildPartialImpl();
                if (result.isInitialized()) {
                    return result;
                }
                throw eb.a_2.b_2.C(result);
            }

            @Override
            public final app.briravia.H_2 buildPartial() {
                return buildPartialImpl();
            }

            private ApReputation buildPartialImpl() {
                int from_bitField0_ = this.bitField0;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ = 0 | 1;
                }
                ApReputation result = new ApReputation(this);
                result.cookie = this.cookie;
                int from_bitField0_2 = this.bitField0;
                if ((from_bitField0_2 & 2) == 2) {
                    to_bitField0_ |= 2;
                }
                result.ttl = this.ttl;
                if ((from_bitField0_2 & 4) == 4) {
                    to_bitField0_ |= 4;
                }
                result.precedence = this.precedence;
                if ((from_bitField0_2 & 8) == 8) {
                    to_bitField0_ |= 8;
                }
                result.rating = this.rating;
                eb.d_2 fieldBuilder = this.threatInfosFieldBuilder;
                if (fieldBuilder == null) {
                    if ((this.bitField0 & 16) == 16) {
                        this.threatInfos = Collections.unmodifiableList(this.threatInfos);
                        this.bitField0 &= -17;
                    }
                    result.threatInfos = this.threatInfos;
                } else {
                    result.threatInfos = fieldBuilder.f();
                }
                result.bitField0 = to_bitField0_;
                Q();
                return result;
            }

            private ApReputationBuilder cloneImpl() {
                return new ApReputationBuilder().mergeFrom(buildPartialImpl());
            }

            public final ApReputationBuilder mergeFrom(ApReputation other) {
                if (other == ApReputation.getDefaultInstance()) {
                    return this;
                }
                if ((other.bitField0 & 1) == 1) {
                    this.bitField0 |= 1;
                    this.cookie = other.cookie;
                    R();
                }
                if ((other.bitField0 & 2) == 2) {
                    this.bitField0 |= 2;
                    this.ttl = other.ttl;
                    R();
                }
                if ((other.bitField0 & 4) == 4) {
                    this.bitField0 |= 4;
                    this.precedence = other.precedence;
                    R();
                }
                if ((other.bitField0 & 8) == 8) {
                    this.bitField0 |= 8;
                    this.rating = other.rating;
                    R();
                }
                if (this.threatInfosFieldBuilder == null) {
                    if (!other.threatInfos.isEmpty()) {
                        if (this.threatInfos.isEmpty()) {
                            this.threatInfos = other.threatInfos;
                            this.bitField0 &= -17;
                        } else {
                            if ((this.bitField0 & 16) != 16) {
                                this.threatInfos = new ArrayList(this.threatInfos);
                                this.bitField0 |= 16;
                            }
                            this.threatInfos.addAll(other.threatInfos);
                        }
                        R();
                    }
                } else if (!other.threatInfos.isEmpty()) {
                    if (this.threatInfosFieldBuilder.e()) {
                        this.threatInfosFieldBuilder.d();
                        this.threatInfosFieldBuilder = null;
                        this.threatInfos = other.threatInfos;
                        this.bitField0 &= -17;
                        this.threatInfosFieldBuilder = eb.y_2.b ? ensureThreatInfosFieldBuilder() : null;
                    } else {
                        this.threatInfosFieldBuilder.b(other.threatInfos);
                    }
                }
                B(other.s());
                return this;
            }

            private eb.d_2 ensureThreatInfosFieldBuilder() {
                if (this.threatInfosFieldBuilder == null) {
                    this.threatInfosFieldBuilder = new eb.d_2(this.threatInfos, (this.bitField0 & 16) == 16, L(), N());
                    this.threatInfos = null;
                }
                return this.threatInfosFieldBuilder;
            }

            // rethrows any throwable without declaring it
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }

    public static final class BssidInfo extends eb.y_2 implements eb.b_2 {
        public static eb.c_2 PARSER = new eb.n_2() {
            @Override
            public final Object d(eb.p_2 input, eb.v_2 extensionRegistry) {
                return new BssidInfo(input, extensionRegistry);
            }
        };
        private static final BssidInfo DEFAULT_INSTANCE;
        private byte memoizedIsInitialized;
        private int memoizedSerializedSize;
        private final eb.i_2 unknownFields;
        private Object bssid;
        int bitField0;

        static {
            BssidInfo bssidInfo = new BssidInfo();
            DEFAULT_INSTANCE = bssidInfo;
            bssidInfo.bssid = "";
        }

        private BssidInfo(eb.p_2 inputStream, eb.v_2 extensionRegistry) {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            try {
                this.bssid = "";
                eb.i_2.b_2 unknownFields = eb.i_2.j();
                boolean done = false;
                while (!done) {
                    try {
                        try {
                            // keeps the catch of the parse exception legal for the compiler
                            if (false) {
                                throw (app.briravia.C_2) null;
                            }
                            int tag = inputStream.c();
                            if (tag != 0) {
                                if (tag == 10) {
                                    this.bitField0 |= 1;
                                    this.bssid = inputStream.B();
                                } else if (!v(inputStream, unknownFields, extensionRegistry, tag)) {
                                    done = true;
                                }
                            } else {
                                done = true;
                            }
                        } catch (app.briravia.C_2 e) {
                            throw e.a(this);
                        } catch (IOException e) {
                            throw new app.briravia.C_2(e.getMessage()).a(this);
                        }
                    } catch (Throwable th) {
                        this.unknownFields = unknownFields.g();
                        t();
                        throw th;
                    }
                }
                this.unknownFields = unknownFields.g();
                t();
            } catch (Throwable th) {
                throw sneakyThrow(th);
            }
        }

        @Override
        public final app.briravia.H_2 getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        protected final app.briravia.H_2.a_2 u(eb.y_2.b_2 parent) {
            return new BssidInfoBuilder(parent);
        }

        @Override
        protected final eb.y_2.e_2 l() {
            return bssidInfoFieldAccessTable.d(BssidInfo.class, BssidInfoBuilder.class);
        }

        @Override
        public final app.briravia.H_2.a_2 newBuilderForType() {
            return new BssidInfoBuilder();
        }

        @Override
        public final app.briravia.I_2.a_2 toBuilder_2() {
            return toBuilder();
        }

        @Override
        public final eb.i_2 s() {
            return this.unknownFields;
        }

        private BssidInfo(eb.y_2.a_2 builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = builder.s();
        }

        private BssidInfo() {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = eb.i_2.c();
        }

        @Override
        public final void a(eb.q_2 output) throws IOException {
            getSerializedSize();
            if ((this.bitField0 & 1) == 1) {
                output.p(1, getBssidBytes());
            }
            s().a(output);
        }

        @Override
        public final eb.c_2 getParserForType() {
            return PARSER;
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public final int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            if ((this.bitField0 & 1) == 1) {
                size2 = 0 + eb.q_2.P(1, getBssidBytes());
            }
            int size3 = size2 + s().getSerializedSize();
            size = size3;
            this.memoizedSerializedSize = size3;
            return size;
        }

        private eb.o_2 getBssidBytes() {
            Object ref = this.bssid;
            if (!(ref instanceof String)) {
                return (eb.o_2) ref;
            }
            eb.o_2 b = eb.o_2.e((String) ref);
            this.bssid = b;
            return b;
        }

        public static BssidInfoBuilder newBuilder(BssidInfo prototype) {
            return new BssidInfoBuilder().mergeFrom(prototype);
        }

        @Override
        public final BssidInfoBuilder toBuilder() {
            return new BssidInfoBuilder().mergeFrom(this);
        }

        public static BssidInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        // rethrows any throwable without declaring it
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        public static final class BssidInfoBuilder extends eb.y_2.a_2 implements eb.b_2 {
            private int bitField0;
            private Object bssid = "";

            private BssidInfoBuilder() {
                if (eb.y_2.b) {
                    // no nested message fields to prepare
                }
            }

            @Override
            public final eb.s_2.b_2 n() {
                return bssidInfoDescriptor;
            }

            @Override
            public final eb.a_2.b_2 x_3(app.briravia.H_2 message) {
                return mergeFromMessage(message);
            }

            private BssidInfoBuilder(eb.y_2.b_2 builderParent) {
                super(builderParent);
                if (eb.y_2.b) {
                    // no nested message fields to prepare
                }
            }

            @Override
            public final eb.a_2.b_2 w_4(eb.p_2 input, eb.v_2 extensionRegistry) {
                return mergeFromInput(input, extensionRegistry);
            }

            @Override
            public final eb.a_2.b_2 h_5() {
                return cloneImpl();
            }

            @Override
            public final eb.y_2.a_2 I_4() {
                return cloneImpl();
            }

            @Override
            protected final eb.y_2.e_2 M() {
                return bssidInfoFieldAccessTable.d(BssidInfo.class, BssidInfoBuilder.class);
            }

            @Override
            public final eb.m_2.a_2 e(eb.p_2 input, eb.v_2 extensionRegistry) {
                return mergeFromInput(input, extensionRegistry);
            }

            private BssidInfoBuilder mergeFromInput(eb.p_2 input, eb.v_2 extensionRegistry) {
                try {
                    BssidInfo parsedMessage = null;
                    BssidInfo parsedMessage2;
                    try {
                        try {
                            // keeps the catch of the parse exception legal for the compiler
                            if (false) {
                                throw (app.briravia.C_2) null;
                            }
                            parsedMessage2 = (BssidInfo) BssidInfo.PARSER.d(input, extensionRegistry);
                        } catch (app.briravia.C_2 e) {
                            parsedMessage = (BssidInfo) e.b();
                            throw e;
                        }
                    } catch (Throwable th) {
                        if (parsedMessage != null) {
                            mergeFrom(parsedMessage);
                        }
                        throw th;
                    }
                    if (parsedMessage2 != null) {
                        mergeFrom(parsedMessage2);
                    }
                    return this;
                } catch (Throwable th) {
                    throw sneakyThrow(th);
                }
            }

            @Override
            public final app.briravia.I_2.a_2 A0(eb.p_2 input, eb.v_2 extensionRegistry) {
                return mergeFromInput(input, extensionRegistry);
            }

            @Override
            public final app.briravia.I_2 build_2() {
                return buildChecked();
            }

            @Override
            public final Object clone() {
                return cloneImpl();
            }

            @Override
            public final app.briravia.H_2.a_2 f0(app.briravia.H_2 message) {
                return mergeFromMessage(message);
            }

            private BssidInfoBuilder mergeFromMessage(app.briravia.H_2 other) {
                if (other instanceof BssidInfo) {
                    return mergeFrom((BssidInfo) other);
                }
                super.x_3(other);
                return this;
            }

            @Override
            public final app.briravia.H_2 build() {
                return buildChecked();
            }

            private BssidInfo buildChecked() {
                BssidInfo result = buildImpl();
                if (result.isInitialized()) {
                    return result;
                }
                throw eb.a_2.b_2.C(result);
            }

            @Override
            public final app.briravia.H_2 buildPartial() {
                return buildImpl();
            }

            public final BssidInfo buildImpl() {
                int from_bitField0_ = this.bitField0;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ = 0 | 1;
                }
                BssidInfo result = new BssidInfo(this);
                result.bssid = this.bssid;
                result.bitField0 = to_bitField0_;
                Q();
                return result;
            }

            private BssidInfoBuilder cloneImpl() {
                return new BssidInfoBuilder().mergeFrom(buildImpl());
            }

            public final BssidInfoBuilder mergeFrom(BssidInfo other) {
                if (other == BssidInfo.getDefaultInstance()) {
                    return this;
                }
                if ((other.bitField0 & 1) == 1) {
                    this.bitField0 |= 1;
                    this.bssid = other.bssid;
                    R();
                }
                B(other.s());
                return this;
            }

            // rethrows any throwable without declaring it
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }

    public static final class ClientRequest extends eb.y_2 implements eb.b_2 {
        public static eb.c_2 PARSER = new eb.n_2() {
            @Override
            public final Object d(eb.p_2 input, eb.v_2 extensionRegistry) {
                return new ClientRequest(input, extensionRegistry);
            }
        };
        private static final ClientRequest DEFAULT_INSTANCE;
        private byte memoizedIsInitialized;
        private int memoizedSerializedSize;
        private final eb.i_2 unknownFields;
        private List apInfoList;
        int bitField0;
        private Object clientComponentVersion;
        eb.o_2 clientGuid;
        int clientProductVersion;
        private Object clientProductPackage;
        private Object partnerKey;
        int revocationSequenceNumber;
        int version;

        static {
            ClientRequest clientRequest = new ClientRequest();
            DEFAULT_INSTANCE = clientRequest;
            clientRequest.initFields();
        }

        private ClientRequest(eb.p_2 inputStream, eb.v_2 extensionRegistry) {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            try {
                initFields();
                eb.i_2.b_2 unknownFields = eb.i_2.j();
                int mutable_bitField0_ = 0;
                boolean done = false;
                while (!done) {
                    try {
                        try {
                            // keeps the catch of the parse exception legal for the compiler
                            if (false) {
                                throw (app.briravia.C_2) null;
                            }
                            int tag = inputStream.c();
                            if (tag != 0) {
                                if (tag == 8) {
                                    this.bitField0 |= 1;
                                    this.version = inputStream.C();
                                } else if (tag == 18) {
                                    this.bitField0 |= 2;
                                    this.clientGuid = inputStream.B();
                                } else if (tag == 26) {
                                    this.bitField0 |= 4;
                                    this.clientProductPackage = inputStream.B();
                                } else if (tag == 32) {
                                    this.bitField0 |= 8;
                                    this.clientProductVersion = inputStream.C();
                                } else if (tag == 42) {
                                    this.bitField0 |= 16;
                                    this.clientComponentVersion = inputStream.B();
                                } else if (tag == 50) {
                                    int i = mutable_bitField0_;
                                    if ((i & 32) != 32) {
                                        this.apInfoList = new ArrayList();
                                        mutable_bitField0_ = i | 32;
                                    }
                                    this.apInfoList.add(inputStream.g(ApInfo.PARSER, extensionRegistry));
                                } else if (tag == 56) {
                                    this.bitField0 |= 32;
                                    this.revocationSequenceNumber = inputStream.C();
                                } else if (tag == 66) {
                                    this.bitField0 |= 64;
                                    this.partnerKey = inputStream.B();
                                } else if (!v(inputStream, unknownFields, extensionRegistry, tag)) {
                                    done = true;
                                }
                            } else {
                                done = true;
                            }
                        } catch (app.briravia.C_2 e) {
                            throw e.a(this);
                        } catch (IOException e2) {
                            throw new app.briravia.C_2(e2.getMessage()).a(this);
                        }
                    } catch (Throwable th) {
                        if ((mutable_bitField0_ & 32) == 32) {
                            this.apInfoList = Collections.unmodifiableList(this.apInfoList);
                        }
                        this.unknownFields = unknownFields.g();
                        t();
                        throw th;
                    }
                }
                if ((mutable_bitField0_ & 32) == 32) {
                    this.apInfoList = Collections.unmodifiableList(this.apInfoList);
                }
                this.unknownFields = unknownFields.g();
                t();
            } catch (Throwable th) {
                throw sneakyThrow(th);
            }
        }

        @Override
        public final app.briravia.H_2 getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        private void initFields() {
            this.version = 0;
            this.clientGuid = eb.o_2.a;
            this.clientProductPackage = "";
            this.clientProductVersion = 0;
            this.clientComponentVersion = "";
            this.apInfoList = Collections.emptyList();
            this.revocationSequenceNumber = 0;
            this.partnerKey = "";
        }

        @Override
        protected final app.briravia.H_2.a_2 u(eb.y_2.b_2 parent) {
            return new ClientRequestBuilder(parent);
        }

        @Override
        protected final eb.y_2.e_2 l() {
            return clientRequestFieldAccessTable.d(ClientRequest.class, ClientRequestBuilder.class);
        }

        @Override
        public final app.briravia.H_2.a_2 newBuilderForType() {
            return new ClientRequestBuilder();
        }

        @Override
        public final app.briravia.H_2.a_2 toBuilder() {
            return toBuilderInternal();
        }

        @Override
        public final app.briravia.I_2.a_2 toBuilder_2() {
            return toBuilderInternal();
        }

        @Override
        public final eb.i_2 s() {
            return this.unknownFields;
        }

        private ClientRequest(eb.y_2.a_2 builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = builder.s();
        }

        private ClientRequest() {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = eb.i_2.c();
        }

        @Override
        public final void a(eb.q_2 output) throws IOException {
            getSerializedSize();
            if ((this.bitField0 & 1) == 1) {
                output.S(1, this.version);
            }
            if ((this.bitField0 & 2) == 2) {
                output.p(2, this.clientGuid);
            }
            if ((this.bitField0 & 4) == 4) {
                output.p(3, getClientProductPackageBytes());
            }
            if ((this.bitField0 & 8) == 8) {
                output.S(4, this.clientProductVersion);
            }
            if ((this.bitField0 & 16) == 16) {
                output.p(5, getClientComponentVersionBytes());
            }
            for (int i = 0; i < this.apInfoList.size(); i++) {
                output.U(6, (app.briravia.I_2) this.apInfoList.get(i));
            }
            if ((this.bitField0 & 32) == 32) {
                output.S(7, this.revocationSequenceNumber);
            }
            if ((this.bitField0 & 64) == 64) {
                output.p(8, getPartnerKeyBytes());
            }
            s().a(output);
        }

        @Override
        public final eb.c_2 getParserForType() {
            return PARSER;
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public final int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            if ((this.bitField0 & 1) == 1) {
                size2 = 0 + eb.q_2.y0(1, this.version);
            }
            if ((this.bitField0 & 2) == 2) {
                size2 += eb.q_2.P(2, this.clientGuid);
            }
            if ((this.bitField0 & 4) == 4) {
                size2 += eb.q_2.P(3, getClientProductPackageBytes());
            }
            if ((this.bitField0 & 8) == 8) {
                size2 += eb.q_2.y0(4, this.clientProductVersion);
            }
            if ((this.bitField0 & 16) == 16) {
                size2 += eb.q_2.P(5, getClientComponentVersionBytes());
            }
            for (int i = 0; i < this.apInfoList.size(); i++) {
                size2 += eb.q_2.p0(6, (app.briravia.I_2) this.apInfoList.get(i));
            }
            if ((this.bitField0 & 32) == 32) {
                size2 += eb.q_2.y0(7, this.revocationSequenceNumber);
            }
            if ((this.bitField0 & 64) == 64) {
                size2 += eb.q_2.P(8, getPartnerKeyBytes());
            }
            int size3 = size2 + s().getSerializedSize();
            size = size3;
            this.memoizedSerializedSize = size3;
            return size;
        }

        private eb.o_2 getClientProductPackageBytes() {
            Object ref = this.clientProductPackage;
            if (!(ref instanceof String)) {
                return (eb.o_2) ref;
            }
            eb.o_2 b = eb.o_2.e((String) ref);
            this.clientProductPackage = b;
            return b;
        }

        private eb.o_2 getClientComponentVersionBytes() {
            Object ref = this.clientComponentVersion;
            if (!(ref instanceof String)) {
                return (eb.o_2) ref;
            }
            eb.o_2 b = eb.o_2.e((String) ref);
            this.clientComponentVersion = b;
            return b;
        }

        private eb.o_2 getPartnerKeyBytes() {
            Object ref = this.partnerKey;
            if (!(ref instanceof String)) {
                return (eb.o_2) ref;
            }
            eb.o_2 b = eb.o_2.e((String) ref);
            this.partnerKey = b;
            return b;
        }

        public static ClientRequestBuilder newBuilder() {
            return new ClientRequestBuilder();
        }

        private ClientRequestBuilder toBuilderInternal() {
            return new ClientRequestBuilder().mergeFrom(this);
        }

        public static ClientRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        // rethrows any throwable without declaring it
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        public static final class ClientRequestBuilder extends eb.y_2.a_2 implements eb.b_2 {
            private List apInfoList = Collections.emptyList();
            private eb.d_2 apInfoListFieldBuilder;
            private int bitField0;
            private int clientProductVersion;
            private int revocationSequenceNumber;
            private int version;
            private eb.o_2 clientGuid = eb.o_2.a;
            private Object clientProductPackage = "";
            private Object clientComponentVersion = "";
            private Object partnerKey = "";

            private ClientRequestBuilder() {
                maybeForceBuilderInitialization();
            }

            @Override
            public final eb.s_2.b_2 n() {
                return clientRequestDescriptor;
            }

            @Override
            public final eb.a_2.b_2 x_3(app.briravia.H_2 message) {
                return mergeFromMessage(message);
            }

            private ClientRequestBuilder(eb.y_2.b_2 builderParent) {
                super(builderParent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (eb.y_2.b) {
                    ensureApInfoListFieldBuilder();
                }
            }

            @Override
            public final eb.a_2.b_2 w_4(eb.p_2 input, eb.v_2 extensionRegistry) {
                return mergeFromInput(input, extensionRegistry);
            }

            @Override
            public final eb.a_2.b_2 h_5() {
                return cloneImpl();
            }

            @Override
            public final eb.y_2.a_2 I_4() {
                return cloneImpl();
            }

            @Override
            protected final eb.y_2.e_2 M() {
                return clientRequestFieldAccessTable.d(ClientRequest.class, ClientRequestBuilder.class);
            }

            @Override
            public final eb.m_2.a_2 e(eb.p_2 input, eb.v_2 extensionRegistry) {
                return mergeFromInput(input, extensionRegistry);
            }

            private ClientRequestBuilder mergeFromInput(eb.p_2 input, eb.v_2 extensionRegistry) {
                try {
                    ClientRequest parsedMessage = null;
                    ClientRequest parsedMessage2;
                    try {
                        try {
                            // keeps the catch of the parse exception legal for the compiler
                            if (false) {
                                throw (app.briravia.C_2) null;
                            }
                            parsedMessage2 = (ClientRequest) ClientRequest.PARSER.d(input, extensionRegistry);
                        } catch (app.briravia.C_2 e) {
                            parsedMessage = (ClientRequest) e.b();
                            throw e;
                        }
                    } catch (Throwable th) {
                        if (parsedMessage != null) {
                            mergeFrom(parsedMessage);
                        }
                        throw th;
                    }
                    if (parsedMessage2 != null) {
                        mergeFrom(parsedMessage2);
                    }
                    return this;
                } catch (Throwable th) {
                    throw sneakyThrow(th);
                }
            }

            @Override
            public final app.briravia.I_2.a_2 A0(eb.p_2 input, eb.v_2 extensionRegistry) {
                return mergeFromInput(input, extensionRegistry);
            }

            @Override
            public final app.briravia.I_2 build_2() {
                return build();
            }

            @Override
            public final Object clone() {
                return cloneImpl();
            }

            @Override
            public final app.briravia.H_2.a_2 f0(app.briravia.H_2 message) {
                return mergeFromMessage(message);
            }

            private ClientRequestBuilder mergeFromMessage(app.briravia.H_2 other) {
                if (other instanceof ClientRequest) {
                    return mergeFrom((ClientRequest) other);
                }
                super.x_3(other);
                return this;
            }

            @Override
            public final ClientRequest build() {
                ClientRequest result = buildPartialImpl();
                if (result.isInitialized()) {
                    return result;
                }
                throw eb.a_2.b_2.C(result);
            }

            @Override
            public final app.briravia.H_2 buildPartial() {
                return buildPartialImpl();
            }

            private ClientRequest buildPartialImpl() {
                int from_bitField0_ = this.bitField0;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ = 0 | 1;
                }
                ClientRequest result = new ClientRequest(this);
                result.version = this.version;
                int from_bitField0_2 = this.bitField0;
                if ((from_bitField0_2 & 2) == 2) {
                    to_bitField0_ |= 2;
                }
                result.clientGuid = this.clientGuid;
                if ((from_bitField0_2 & 4) == 4) {
                    to_bitField0_ |= 4;
                }
                result.clientProductPackage = this.clientProductPackage;
                if ((from_bitField0_2 & 8) == 8) {
                    to_bitField0_ |= 8;
                }
                result.clientProductVersion = this.clientProductVersion;
                if ((from_bitField0_2 & 16) == 16) {
                    to_bitField0_ |= 16;
                }
                result.clientComponentVersion = this.clientComponentVersion;
                eb.d_2 fieldBuilder = this.apInfoListFieldBuilder;
                if (fieldBuilder == null) {
                    if ((this.bitField0 & 32) == 32) {
                        this.apInfoList = Collections.unmodifiableList(this.apInfoList);
                        this.bitField0 &= -33;
                    }
                    result.apInfoList = this.apInfoList;
                } else {
                    result.apInfoList = fieldBuilder.f();
                }
                int from_bitField0_3 = this.bitField0;
                if ((from_bitField0_3 & 64) == 64) {
                    to_bitField0_ |= 32;
                }
                result.revocationSequenceNumber = this.revocationSequenceNumber;
                if ((from_bitField0_3 & 128) == 128) {
                    to_bitField0_ |= 64;
                }
                result.partnerKey = this.partnerKey;
                result.bitField0 = to_bitField0_;
                Q();
                return result;
            }

            private ClientRequestBuilder cloneImpl() {
                return new ClientRequestBuilder().mergeFrom(buildPartialImpl());
            }

            public final ClientRequestBuilder mergeFrom(ClientRequest other) {
                if (other == ClientRequest.getDefaultInstance()) {
                    return this;
                }
                if ((other.bitField0 & 1) == 1) {
                    setVersion(other.version);
                }
                if ((other.bitField0 & 2) == 2) {
                    setClientGuid(other.clientGuid);
                }
                if ((other.bitField0 & 4) == 4) {
                    this.bitField0 |= 4;
                    this.clientProductPackage = other.clientProductPackage;
                    R();
                }
                if ((other.bitField0 & 8) == 8) {
                    setClientProductVersion(other.clientProductVersion);
                }
                if ((other.bitField0 & 16) == 16) {
                    this.bitField0 |= 16;
                    this.clientComponentVersion = other.clientComponentVersion;
                    R();
                }
                if (this.apInfoListFieldBuilder == null) {
                    if (!other.apInfoList.isEmpty()) {
                        if (this.apInfoList.isEmpty()) {
                            this.apInfoList = other.apInfoList;
                            this.bitField0 &= -33;
                        } else {
                            ensureApInfoListIsMutable();
                            this.apInfoList.addAll(other.apInfoList);
                        }
                        R();
                    }
                } else if (!other.apInfoList.isEmpty()) {
                    if (this.apInfoListFieldBuilder.e()) {
                        this.apInfoListFieldBuilder.d();
                        this.apInfoListFieldBuilder = null;
                        this.apInfoList = other.apInfoList;
                        this.bitField0 &= -33;
                        this.apInfoListFieldBuilder = eb.y_2.b ? ensureApInfoListFieldBuilder() : null;
                    } else {
                        this.apInfoListFieldBuilder.b(other.apInfoList);
                    }
                }
                if ((other.bitField0 & 32) == 32) {
                    this.bitField0 |= 64;
                    this.revocationSequenceNumber = other.revocationSequenceNumber;
                    R();
                }
                if ((other.bitField0 & 64) == 64) {
                    this.bitField0 |= 128;
                    this.partnerKey = other.partnerKey;
                    R();
                }
                B(other.s());
                return this;
            }

            public final ClientRequestBuilder setVersion(int value) {
                this.bitField0 |= 1;
                this.version = value;
                R();
                return this;
            }

            public final ClientRequestBuilder addApInfo(ApInfo value) {
                eb.d_2 fieldBuilder = this.apInfoListFieldBuilder;
                if (fieldBuilder == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureApInfoListIsMutable();
                    this.apInfoList.add(value);
                    R();
                    return this;
                }
                fieldBuilder.a(value);
                return this;
            }

            public final ClientRequestBuilder setClientGuid(eb.o_2 value) {
                if (value != null) {
                    this.bitField0 |= 2;
                    this.clientGuid = value;
                    R();
                    return this;
                }
                throw new NullPointerException();
            }

            public final ClientRequestBuilder setClientProductPackage(String value) {
                if (value != null) {
                    this.bitField0 |= 4;
                    this.clientProductPackage = value;
                    R();
                    return this;
                }
                throw new NullPointerException();
            }

            public final ClientRequestBuilder setClientProductVersion(int value) {
                this.bitField0 |= 8;
                this.clientProductVersion = value;
                R();
                return this;
            }

            public final ClientRequestBuilder setClientComponentVersion(String value) {
                this.bitField0 |= 16;
                this.clientComponentVersion = value;
                R();
                return this;
            }

            private void ensureApInfoListIsMutable() {
                if ((this.bitField0 & 32) != 32) {
                    this.apInfoList = new ArrayList(this.apInfoList);
                    this.bitField0 |= 32;
                }
            }

            private eb.d_2 ensureApInfoListFieldBuilder() {
                if (this.apInfoListFieldBuilder == null) {
                    this.apInfoListFieldBuilder = new eb.d_2(this.apInfoList, (this.bitField0 & 32) == 32, L(), N());
                    this.apInfoList = null;
                }
                return this.apInfoListFieldBuilder;
            }

            public final ClientRequestBuilder setPartnerKey(String value) {
                if (value != null) {
                    this.bitField0 |= 128;
                    this.partnerKey = value;
                    R();
                    return this;
                }
                throw new NullPointerException();
            }

            // rethrows any throwable without declaring it
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }

    public static final class RevocationInfo extends eb.y_2 implements eb.b_2 {
        public static eb.c_2 PARSER = new eb.n_2() {
            @Override
            public final Object d(eb.p_2 input, eb.v_2 extensionRegistry) {
                return new RevocationInfo(input, extensionRegistry);
            }
        };
        private static final RevocationInfo DEFAULT_INSTANCE;
        private byte memoizedIsInitialized;
        private int memoizedSerializedSize;
        private final eb.i_2 unknownFields;
        BssidInfo revocationEntry;
        int bitField0;
        int sequenceNumber;

        static {
            RevocationInfo revocationInfo = new RevocationInfo();
            DEFAULT_INSTANCE = revocationInfo;
            revocationInfo.initFields();
        }

        private RevocationInfo(eb.p_2 inputStream, eb.v_2 extensionRegistry) {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            try {
                initFields();
                eb.i_2.b_2 unknownFields = eb.i_2.j();
                boolean done = false;
                while (!done) {
                    try {
                        try {
                            // keeps the catch of the parse exception legal for the compiler
                            if (false) {
                                throw (app.briravia.C_2) null;
                            }
                            int tag = inputStream.c();
                            if (tag != 0) {
                                if (tag == 8) {
                                    this.bitField0 |= 1;
                                    this.sequenceNumber = inputStream.C();
                                } else if (tag == 18) {
                                    BssidInfo.BssidInfoBuilder entryBuilder = null;
                                    if ((this.bitField0 & 2) == 2) {
                                        entryBuilder = this.revocationEntry.toBuilder();
                                    }
                                    this.revocationEntry = (BssidInfo) inputStream.g(BssidInfo.PARSER, extensionRegistry);
                                    if (entryBuilder != null) {
                                        entryBuilder.mergeFrom(this.revocationEntry);
                                        this.revocationEntry = entryBuilder.buildImpl();
                                    }
                                    this.bitField0 |= 2;
                                } else if (!v(inputStream, unknownFields, extensionRegistry, tag)) {
                                    done = true;
                                }
                            } else {
                                done = true;
                            }
                        } catch (app.briravia.C_2 e) {
                            throw e.a(this);
                        } catch (IOException e) {
                            throw new app.briravia.C_2(e.getMessage()).a(this);
                        }
                    } catch (Throwable th) {
                        this.unknownFields = unknownFields.g();
                        t();
                        throw th;
                    }
                }
                this.unknownFields = unknownFields.g();
                t();
            } catch (Throwable th) {
                throw sneakyThrow(th);
            }
        }

        @Override
        public final app.briravia.H_2 getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        private void initFields() {
            this.sequenceNumber = 0;
            this.revocationEntry = BssidInfo.getDefaultInstance();
        }

        @Override
        protected final app.briravia.H_2.a_2 u(eb.y_2.b_2 parent) {
            return new RevocationInfoBuilder(parent);
        }

        @Override
        protected final eb.y_2.e_2 l() {
            return revocationInfoFieldAccessTable.d(RevocationInfo.class, RevocationInfoBuilder.class);
        }

        @Override
        public final app.briravia.H_2.a_2 newBuilderForType() {
            return new RevocationInfoBuilder();
        }

        @Override
        public final app.briravia.H_2.a_2 toBuilder() {
            return toBuilderInternal();
        }

        @Override
        public final app.briravia.I_2.a_2 toBuilder_2() {
            return toBuilderInternal();
        }

        @Override
        public final eb.i_2 s() {
            return this.unknownFields;
        }

        private RevocationInfo(eb.y_2.a_2 builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = builder.s();
        }

        private RevocationInfo() {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = eb.i_2.c();
        }

        @Override
        public final void a(eb.q_2 output) throws IOException {
            getSerializedSize();
            if ((this.bitField0 & 1) == 1) {
                output.S(1, this.sequenceNumber);
            }
            if ((this.bitField0 & 2) == 2) {
                output.U(2, this.revocationEntry);
            }
            s().a(output);
        }

        @Override
        public final eb.c_2 getParserForType() {
            return PARSER;
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public final int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            if ((this.bitField0 & 1) == 1) {
                size2 = 0 + eb.q_2.y0(1, this.sequenceNumber);
            }
            if ((this.bitField0 & 2) == 2) {
                size2 += eb.q_2.p0(2, this.revocationEntry);
            }
            int size3 = size2 + s().getSerializedSize();
            size = size3;
            this.memoizedSerializedSize = size3;
            return size;
        }

        private RevocationInfoBuilder toBuilderInternal() {
            return new RevocationInfoBuilder().mergeFrom(this);
        }

        public static RevocationInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        // rethrows any throwable without declaring it
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        public static final class RevocationInfoBuilder extends eb.y_2.a_2 implements eb.b_2 {
            private int bitField0;
            private int sequenceNumber;
            private eb.e_2 revocationEntryFieldBuilder;
            private BssidInfo revocationEntry = BssidInfo.getDefaultInstance();

            private RevocationInfoBuilder() {
                ensureRevocationEntryFieldBuilder();
            }

            @Override
            public final eb.s_2.b_2 n() {
                return revocationInfoDescriptor;
            }

            @Override
            public final eb.a_2.b_2 x_3(app.briravia.H_2 message) {
                return mergeFromMessage(message);
            }

            private RevocationInfoBuilder(eb.y_2.b_2 builderParent) {
                super(builderParent);
                ensureRevocationEntryFieldBuilder();
            }

            @Override
            public final eb.a_2.b_2 w_4(eb.p_2 input, eb.v_2 extensionRegistry) {
                return mergeFromInput(input, extensionRegistry);
            }

            @Override
            public final eb.a_2.b_2 h_5() {
                return cloneImpl();
            }

            @Override
            public final eb.y_2.a_2 I_4() {
                return cloneImpl();
            }

            @Override
            protected final eb.y_2.e_2 M() {
                return revocationInfoFieldAccessTable.d(RevocationInfo.class, RevocationInfoBuilder.class);
            }

            @Override
            public final eb.m_2.a_2 e(eb.p_2 input, eb.v_2 extensionRegistry) {
                return mergeFromInput(input, extensionRegistry);
            }

            private RevocationInfoBuilder mergeFromInput(eb.p_2 input, eb.v_2 extensionRegistry) {
                try {
                    RevocationInfo parsedMessage = null;
                    RevocationInfo parsedMessage2;
                    try {
                        try {
                            // keeps the catch of the parse exception legal for the compiler
                            if (false) {
                                throw (app.briravia.C_2) null;
                            }
                            parsedMessage2 = (RevocationInfo) RevocationInfo.PARSER.d(input, extensionRegistry);
                        } catch (app.briravia.C_2 e) {
                            parsedMessage = (RevocationInfo) e.b();
                            throw e;
                        }
                    } catch (Throwable th) {
                        if (parsedMessage != null) {
                            mergeFrom(parsedMessage);
                        }
                        throw th;
                    }
                    if (parsedMessage2 != null) {
                        mergeFrom(parsedMessage2);
                    }
                    return this;
                } catch (Throwable th) {
                    throw sneakyThrow(th);
                }
            }

            @Override
            public final app.briravia.I_2.a_2 A0(eb.p_2 input, eb.v_2 extensionRegistry) {
                return mergeFromInput(input, extensionRegistry);
            }

            @Override
            public final app.briravia.I_2 build_2() {
                return buildChecked();
            }

            @Override
            public final Object clone() {
                return cloneImpl();
            }

            @Override
            public final app.briravia.H_2.a_2 f0(app.briravia.H_2 message) {
                return mergeFromMessage(message);
            }

            private RevocationInfoBuilder mergeFromMessage(app.briravia.H_2 other) {
                if (other instanceof RevocationInfo) {
                    return mergeFrom((RevocationInfo) other);
                }
                super.x_3(other);
                return this;
            }

            @Override
            public final app.briravia.H_2 build() {
                return buildChecked();
            }

            private RevocationInfo buildChecked() {
                RevocationInfo result = buildImpl();
                if (result.isInitialized()) {
                    return result;
                }
                throw eb.a_2.b_2.C(result);
            }

            @Override
            public final app.briravia.H_2 buildPartial() {
                return buildImpl();
            }

            private RevocationInfo buildImpl() {
                int from_bitField0_ = this.bitField0;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ = 0 | 1;
                }
                RevocationInfo result = new RevocationInfo(this);
                result.sequenceNumber = this.sequenceNumber;
                int from_bitField0_2 = this.bitField0;
                if ((from_bitField0_2 & 2) == 2) {
                    to_bitField0_ |= 2;
                }
                eb.e_2 fieldBuilder = this.revocationEntryFieldBuilder;
                result.revocationEntry = fieldBuilder == null ? this.revocationEntry : (BssidInfo) fieldBuilder.d();
                result.bitField0 = to_bitField0_;
                Q();
                return result;
            }

            private RevocationInfoBuilder cloneImpl() {
                return new RevocationInfoBuilder().mergeFrom(buildImpl());
            }

            public final RevocationInfoBuilder mergeFrom(RevocationInfo other) {
                if (other == RevocationInfo.getDefaultInstance()) {
                    return this;
                }
                if ((other.bitField0 & 1) == 1) {
                    this.bitField0 |= 1;
                    this.sequenceNumber = other.sequenceNumber;
                    R();
                }
                if ((other.bitField0 & 2) == 2) {
                    BssidInfo otherRevocationEntry = other.revocationEntry;
                    eb.e_2 fieldBuilder = this.revocationEntryFieldBuilder;
                    if (fieldBuilder == null) {
                        if ((this.bitField0 & 2) == 2) {
                            BssidInfo bssidInfo = this.revocationEntry;
                            if (!(bssidInfo == BssidInfo.getDefaultInstance())) {
                                otherRevocationEntry = BssidInfo.newBuilder(bssidInfo).mergeFrom(otherRevocationEntry).buildImpl();
                            }
                        }
                        this.revocationEntry = otherRevocationEntry;
                        R();
                    } else {
                        fieldBuilder.b(otherRevocationEntry);
                    }
                    this.bitField0 |= 2;
                }
                B(other.s());
                return this;
            }

            private void ensureRevocationEntryFieldBuilder() {
                if (eb.y_2.b && this.revocationEntryFieldBuilder == null) {
                    this.revocationEntryFieldBuilder = new eb.e_2(this.revocationEntry, L(), N());
                    this.revocationEntry = null;
                }
            }

            // rethrows any throwable without declaring it
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }

    public static final class ReputationResponse extends eb.y_2 implements eb.b_2 {
        public static eb.c_2 PARSER = new eb.n_2() {
            @Override
            public final Object d(eb.p_2 input, eb.v_2 extensionRegistry) {
                return new ReputationResponse(input, extensionRegistry);
            }
        };
        private static final ReputationResponse DEFAULT_INSTANCE;
        private byte memoizedIsInitialized;
        private int memoizedSerializedSize;
        private final eb.i_2 unknownFields;
        public List apReputationList;
        int bitField0;
        public ResultCode resultCode;
        private List revocationList;
        public int version;

        static {
            ReputationResponse reputationResponse = new ReputationResponse();
            DEFAULT_INSTANCE = reputationResponse;
            reputationResponse.initFields();
        }

        private ReputationResponse(eb.p_2 inputStream, eb.v_2 extensionRegistry) {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            try {
                initFields();
                eb.i_2.b_2 unknownFields = eb.i_2.j();
                int mutable_bitField0_ = 0;
                boolean done = false;
                while (!done) {
                    try {
                        try {
                            // keeps the catch of the parse exception legal for the compiler
                            if (false) {
                                throw (app.briravia.C_2) null;
                            }
                            int tag = inputStream.c();
                            if (tag != 0) {
                                if (tag == 8) {
                                    this.bitField0 |= 1;
                                    this.version = inputStream.C();
                                } else if (tag == 16) {
                                    int rawValue = inputStream.D();
                                    ResultCode value = ResultCode.forNumber(rawValue);
                                    if (value == null) {
                                        unknownFields.b(2, rawValue);
                                    } else {
                                        this.bitField0 |= 2;
                                        this.resultCode = value;
                                    }
                                } else if (tag == 26) {
                                    int i = mutable_bitField0_;
                                    if ((i & 4) != 4) {
                                        this.apReputationList = new ArrayList();
                                        mutable_bitField0_ = i | 4;
                                    }
                                    this.apReputationList.add(inputStream.g(ApReputation.PARSER, extensionRegistry));
                                } else if (tag == 34) {
                                    int i2 = mutable_bitField0_;
                                    if ((i2 & 8) != 8) {
                                        this.revocationList = new ArrayList();
                                        mutable_bitField0_ = i2 | 8;
                                    }
                                    this.revocationList.add(inputStream.g(RevocationInfo.PARSER, extensionRegistry));
                                } else if (!v(inputStream, unknownFields, extensionRegistry, tag)) {
                                    done = true;
                                }
                            } else {
                                done = true;
                            }
                        } catch (app.briravia.C_2 e) {
                            throw e.a(this);
                        } catch (IOException e2) {
                            throw new app.briravia.C_2(e2.getMessage()).a(this);
                        }
                    } catch (Throwable th) {
                        if ((mutable_bitField0_ & 4) == 4) {
                            this.apReputationList = Collections.unmodifiableList(this.apReputationList);
                        }
                        if ((mutable_bitField0_ & 8) == 8) {
                            this.revocationList = Collections.unmodifiableList(this.revocationList);
                        }
                        this.unknownFields = unknownFields.g();
                        t();
                        throw th;
                    }
                }
                if ((mutable_bitField0_ & 4) == 4) {
                    this.apReputationList = Collections.unmodifiableList(this.apReputationList);
                }
                if ((mutable_bitField0_ & 8) == 8) {
                    this.revocationList = Collections.unmodifiableList(this.revocationList);
                }
                this.unknownFields = unknownFields.g();
                t();
            } catch (Throwable th) {
                throw sneakyThrow(th);
            }
        }

        @Override
        public final app.briravia.H_2 getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public final boolean hasResultCode() {
            return (this.bitField0 & 2) == 2;
        }

        private void initFields() {
            this.version = 0;
            this.resultCode = ResultCode.UNKNOWN;
            this.apReputationList = Collections.emptyList();
            this.revocationList = Collections.emptyList();
        }

        @Override
        protected final app.briravia.H_2.a_2 u(eb.y_2.b_2 parent) {
            return new ReputationResponseBuilder(parent);
        }

        @Override
        protected final eb.y_2.e_2 l() {
            return reputationResponseFieldAccessTable.d(ReputationResponse.class, ReputationResponseBuilder.class);
        }

        @Override
        public final app.briravia.H_2.a_2 newBuilderForType() {
            return new ReputationResponseBuilder();
        }

        @Override
        public final app.briravia.H_2.a_2 toBuilder() {
            return toBuilderInternal();
        }

        @Override
        public final app.briravia.I_2.a_2 toBuilder_2() {
            return toBuilderInternal();
        }

        @Override
        public final eb.i_2 s() {
            return this.unknownFields;
        }

        private ReputationResponse(eb.y_2.a_2 builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = builder.s();
        }

        private ReputationResponse() {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = eb.i_2.c();
        }

        @Override
        public final void a(eb.q_2 output) throws IOException {
            getSerializedSize();
            if ((this.bitField0 & 1) == 1) {
                output.S(1, this.version);
            }
            if ((this.bitField0 & 2) == 2) {
                output.c0(2, this.resultCode.getNumber());
            }
            for (int i = 0; i < this.apReputationList.size(); i++) {
                output.U(3, (app.briravia.I_2) this.apReputationList.get(i));
            }
            for (int i2 = 0; i2 < this.revocationList.size(); i2++) {
                output.U(4, (app.briravia.I_2) this.revocationList.get(i2));
            }
            s().a(output);
        }

        @Override
        public final eb.c_2 getParserForType() {
            return PARSER;
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public final int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            if ((this.bitField0 & 1) == 1) {
                size2 = 0 + eb.q_2.y0(1, this.version);
            }
            if ((this.bitField0 & 2) == 2) {
                size2 += eb.q_2.B0(2, this.resultCode.getNumber());
            }
            for (int i = 0; i < this.apReputationList.size(); i++) {
                size2 += eb.q_2.p0(3, (app.briravia.I_2) this.apReputationList.get(i));
            }
            for (int i2 = 0; i2 < this.revocationList.size(); i2++) {
                size2 += eb.q_2.p0(4, (app.briravia.I_2) this.revocationList.get(i2));
            }
            int size3 = size2 + s().getSerializedSize();
            size = size3;
            this.memoizedSerializedSize = size3;
            return size;
        }

        private ReputationResponseBuilder toBuilderInternal() {
            return new ReputationResponseBuilder().mergeFrom(this);
        }

        public static ReputationResponse getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static ReputationResponse parseFrom(byte[] data) {
            return (ReputationResponse) PARSER.a(data);
        }

        // rethrows any throwable without declaring it
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        public static final class ReputationResponseBuilder extends eb.y_2.a_2 implements eb.b_2 {
            private List apReputationList;
            private eb.d_2 apReputationListFieldBuilder;
            private int bitField0;
            private List revocationList = apReputationList = Collections.emptyList();
            private eb.d_2 revocationListFieldBuilder;
            private int version;
            private ResultCode resultCode = ResultCode.UNKNOWN;

            private ReputationResponseBuilder() {
                maybeForceBuilderInitialization();
            }

            @Override
            public final eb.s_2.b_2 n() {
                return reputationResponseDescriptor;
            }

            @Override
            public final eb.a_2.b_2 x_3(app.briravia.H_2 message) {
                return mergeFromMessage(message);
            }

            private ReputationResponseBuilder(eb.y_2.b_2 builderParent) {
                super(builderParent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (eb.y_2.b) {
                    ensureApReputationListFieldBuilder();
                    getRevocationListFieldBuilder();
                }
            }

            @Override
            public final eb.a_2.b_2 w_4(eb.p_2 input, eb.v_2 extensionRegistry) {
                return mergeFromInput(input, extensionRegistry);
            }

            @Override
            public final eb.a_2.b_2 h_5() {
                return cloneImpl();
            }

            @Override
            public final eb.y_2.a_2 I_4() {
                return cloneImpl();
            }

            @Override
            protected final eb.y_2.e_2 M() {
                return reputationResponseFieldAccessTable.d(ReputationResponse.class, ReputationResponseBuilder.class);
            }

            @Override
            public final eb.m_2.a_2 e(eb.p_2 input, eb.v_2 extensionRegistry) {
                return mergeFromInput(input, extensionRegistry);
            }

            private ReputationResponseBuilder mergeFromInput(eb.p_2 input, eb.v_2 extensionRegistry) {
                try {
                    ReputationResponse parsedMessage = null;
                    ReputationResponse parsedMessage2;
                    try {
                        try {
                            // keeps the catch of the parse exception legal for the compiler
                            if (false) {
                                throw (app.briravia.C_2) null;
                            }
                            parsedMessage2 = (ReputationResponse) ReputationResponse.PARSER.d(input, extensionRegistry);
                        } catch (app.briravia.C_2 e) {
                            parsedMessage = (ReputationResponse) e.b();
                            throw e;
                        }
                    } catch (Throwable th) {
                        if (parsedMessage != null) {
                            mergeFrom(parsedMessage);
                        }
                        throw th;
                    }
                    if (parsedMessage2 != null) {
                        mergeFrom(parsedMessage2);
                    }
                    return this;
                } catch (Throwable th) {
                    throw sneakyThrow(th);
                }
            }

            @Override
            public final app.briravia.I_2.a_2 A0(eb.p_2 input, eb.v_2 extensionRegistry) {
                return mergeFromInput(input, extensionRegistry);
            }

            @Override
            public final app.briravia.I_2 build_2() {
                return buildChecked();
            }

            @Override
            public final Object clone() {
                return cloneImpl();
            }

            @Override
            public final app.briravia.H_2.a_2 f0(app.briravia.H_2 message) {
                return mergeFromMessage(message);
            }

            private ReputationResponseBuilder mergeFromMessage(app.briravia.H_2 other) {
                if (other instanceof ReputationResponse) {
                    return mergeFrom((ReputationResponse) other);
                }
                super.x_3(other);
                return this;
            }

            @Override
            public final app.briravia.H_2 build() {
                return buildChecked();
            }

            private ReputationResponse buildChecked() {
                ReputationResponse result = buildPartialImpl();
                if (result.isInitialized()) {
                    return result;
                }
                throw eb.a_2.b_2.C(result);
            }

            @Override
            public final app.briravia.H_2 buildPartial() {
                return buildPartialImpl();
            }

            private ReputationResponse buildPartialImpl() {
                int from_bitField0_ = this.bitField0;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ = 0 | 1;
                }
                ReputationResponse result = new ReputationResponse(this);
                result.version = this.version;
                int from_bitField0_2 = this.bitField0;
                if ((from_bitField0_2 & 2) == 2) {
                    to_bitField0_ |= 2;
                }
                result.resultCode = this.resultCode;
                eb.d_2 apReputationBuilder = this.apReputationListFieldBuilder;
                if (apReputationBuilder == null) {
                    if ((this.bitField0 & 4) == 4) {
                        this.apReputationList = Collections.unmodifiableList(this.apReputationList);
                        this.bitField0 &= -5;
                    }
                    result.apReputationList = this.apReputationList;
                } else {
                    result.apReputationList = apReputationBuilder.f();
                }
                eb.d_2 revocationBuilder = this.revocationListFieldBuilder;
                if (revocationBuilder == null) {
                    if ((this.bitField0 & 8) == 8) {
                        this.revocationList = Collections.unmodifiableList(this.revocationList);
                        this.bitField0 &= -9;
                    }
                    result.revocationList = this.revocationList;
                } else {
                    result.revocationList = revocationBuilder.f();
                }
                result.bitField0 = to_bitField0_;
                Q();
                return result;
            }

            private ReputationResponseBuilder cloneImpl() {
                return new ReputationResponseBuilder().mergeFrom(buildPartialImpl());
            }

            public final ReputationResponseBuilder mergeFrom(ReputationResponse other) {
                if (other == ReputationResponse.getDefaultInstance()) {
                    return this;
                }
                if ((other.bitField0 & 1) == 1) {
                    this.bitField0 |= 1;
                    this.version = other.version;
                    R();
                }
                if (other.hasResultCode()) {
                    ResultCode value = other.resultCode;
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    this.bitField0 |= 2;
                    this.resultCode = value;
                    R();
                }
                if (this.apReputationListFieldBuilder == null) {
                    if (!other.apReputationList.isEmpty()) {
                        if (this.apReputationList.isEmpty()) {
                            this.apReputationList = other.apReputationList;
                            this.bitField0 &= -5;
                        } else {
                            if ((this.bitField0 & 4) != 4) {
                                this.apReputationList = new ArrayList(this.apReputationList);
                                this.bitField0 |= 4;
                            }
                            this.apReputationList.addAll(other.apReputationList);
                        }
                        R();
                    }
                } else if (!other.apReputationList.isEmpty()) {
                    if (this.apReputationListFieldBuilder.e()) {
                        this.apReputationListFieldBuilder.d();
                        this.apReputationListFieldBuilder = null;
                        this.apReputationList = other.apReputationList;
                        this.bitField0 &= -5;
                        this.apReputationListFieldBuilder = eb.y_2.b ? ensureApReputationListFieldBuilder() : null;
                    } else {
                        this.apReputationListFieldBuilder.b(other.apReputationList);
                    }
                }
                if (this.revocationListFieldBuilder == null) {
                    if (!other.revocationList.isEmpty()) {
                        if (this.revocationList.isEmpty()) {
                            this.revocationList = other.revocationList;
                            this.bitField0 &= -9;
                        } else {
                            if ((this.bitField0 & 8) != 8) {
                                this.revocationList = new ArrayList(this.revocationList);
                                this.bitField0 |= 8;
                            }
                            this.revocationList.addAll(other.revocationList);
                        }
                        R();
                    }
                } else if (!other.revocationList.isEmpty()) {
                    if (this.revocationListFieldBuilder.e()) {
                        this.revocationListFieldBuilder.d();
                        this.revocationListFieldBuilder = null;
                        this.revocationList = other.revocationList;
                        this.bitField0 &= -9;
                        this.revocationListFieldBuilder = eb.y_2.b ? getRevocationListFieldBuilder() : null;
                    } else {
                        this.revocationListFieldBuilder.b(other.revocationList);
                    }
                }
                B(other.s());
                return this;
            }

            private eb.d_2 ensureApReputationListFieldBuilder() {
                if (this.apReputationListFieldBuilder == null) {
                    this.apReputationListFieldBuilder = new eb.d_2(this.apReputationList, (this.bitField0 & 4) == 4, L(), N());
                    this.apReputationList = null;
                }
                return this.apReputationListFieldBuilder;
            }

            private eb.d_2 getRevocationListFieldBuilder() {
                if (this.revocationListFieldBuilder == null) {
                    this.revocationListFieldBuilder = new eb.d_2(this.revocationList, (this.bitField0 & 8) == 8, L(), N());
                    this.revocationList = null;
                }
                return this.revocationListFieldBuilder;
            }

            // rethrows any throwable without declaring it
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }

    public static final class ThreatInfo extends eb.y_2 implements eb.b_2 {
        public static eb.c_2 PARSER = new eb.n_2() {
            @Override
            public final Object d(eb.p_2 input, eb.v_2 extensionRegistry) {
                return new ThreatInfo(input, extensionRegistry);
            }
        };
        private static final ThreatInfo DEFAULT_INSTANCE;
        private byte memoizedIsInitialized;
        private int memoizedSerializedSize;
        private final eb.i_2 unknownFields;
        private int bitField0;
        public int detectionDeviceCount;
        public long latestDetectionTime;
        public int recentHours;
        private Object threatName;

        static {
            ThreatInfo threatInfo = new ThreatInfo();
            DEFAULT_INSTANCE = threatInfo;
            threatInfo.initFields();
        }

        private ThreatInfo(eb.p_2 inputStream, eb.v_2 extensionRegistry) {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            try {
                initFields();
                eb.i_2.b_2 unknownFields = eb.i_2.j();
                boolean done = false;
                while (!done) {
                    try {
                        try {
                            // keeps the catch of the parse exception legal for the compiler
                            if (false) {
                                throw (app.briravia.C_2) null;
                            }
                            int tag = inputStream.c();
                            if (tag != 0) {
                                if (tag == 10) {
                                    this.bitField0 |= 1;
                                    this.threatName = inputStream.B();
                                } else if (tag == 16) {
                                    this.bitField0 |= 2;
                                    this.recentHours = inputStream.C();
                                } else if (tag == 24) {
                                    this.bitField0 |= 4;
                                    this.detectionDeviceCount = inputStream.C();
                                } else if (tag == 33) {
                                    this.bitField0 |= 8;
                                    this.latestDetectionTime = inputStream.v();
                                } else if (!v(inputStream, unknownFields, extensionRegistry, tag)) {
                                    done = true;
                                }
                            } else {
                                done = true;
                            }
                        } catch (app.briravia.C_2 e) {
                            throw e.a(this);
                        } catch (IOException e) {
                            throw new app.briravia.C_2(e.getMessage()).a(this);
                        }
                    } catch (Throwable th) {
                        this.unknownFields = unknownFields.g();
                        t();
                        throw th;
                    }
                }
                this.unknownFields = unknownFields.g();
                t();
            } catch (Throwable th) {
                throw sneakyThrow(th);
            }
        }

        @Override
        public final app.briravia.H_2 getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        private void initFields() {
            this.threatName = "";
            this.recentHours = 0;
            this.detectionDeviceCount = 0;
            this.latestDetectionTime = 0;
        }

        @Override
        protected final app.briravia.H_2.a_2 u(eb.y_2.b_2 parent) {
            return new ThreatInfoBuilder(parent);
        }

        @Override
        protected final eb.y_2.e_2 l() {
            return threatInfoFieldAccessTable.d(ThreatInfo.class, ThreatInfoBuilder.class);
        }

        @Override
        public final app.briravia.H_2.a_2 newBuilderForType() {
            return new ThreatInfoBuilder();
        }

        @Override
        public final app.briravia.H_2.a_2 toBuilder() {
            return toBuilderInternal();
        }

        @Override
        public final app.briravia.I_2.a_2 toBuilder_2() {
            return toBuilderInternal();
        }

        @Override
        public final eb.i_2 s() {
            return this.unknownFields;
        }

        private ThreatInfo(eb.y_2.a_2 builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = builder.s();
        }

        private ThreatInfo() {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = eb.i_2.c();
        }

        @Override
        public final void a(eb.q_2 output) throws IOException {
            getSerializedSize();
            if ((this.bitField0 & 1) == 1) {
                output.p(1, getThreatNameBytes());
            }
            if ((this.bitField0 & 2) == 2) {
                output.S(2, this.recentHours);
            }
            if ((this.bitField0 & 4) == 4) {
                output.S(3, this.detectionDeviceCount);
            }
            if ((this.bitField0 & 8) == 8) {
                output.T(4, this.latestDetectionTime);
            }
            s().a(output);
        }

        @Override
        public final eb.c_2 getParserForType() {
            return PARSER;
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public final int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            if ((this.bitField0 & 1) == 1) {
                size2 = 0 + eb.q_2.P(1, getThreatNameBytes());
            }
            if ((this.bitField0 & 2) == 2) {
                size2 += eb.q_2.y0(2, this.recentHours);
            }
            if ((this.bitField0 & 4) == 4) {
                size2 += eb.q_2.y0(3, this.detectionDeviceCount);
            }
            if ((this.bitField0 & 8) == 8) {
                size2 += eb.q_2.u0(4, this.latestDetectionTime);
            }
            int size3 = size2 + s().getSerializedSize();
            size = size3;
            this.memoizedSerializedSize = size3;
            return size;
        }

        public final String getThreatName() {
            Object ref = this.threatName;
            if (ref instanceof String) {
                return (String) ref;
            }
            eb.o_2 bs = (eb.o_2) ref;
            String s = bs.r();
            if (bs.s()) {
                this.threatName = s;
            }
            return s;
        }

        private eb.o_2 getThreatNameBytes() {
            Object ref = this.threatName;
            if (!(ref instanceof String)) {
                return (eb.o_2) ref;
            }
            eb.o_2 b = eb.o_2.e((String) ref);
            this.threatName = b;
            return b;
        }

        public final boolean hasThreatName() {
            return (this.bitField0 & 1) == 1;
        }

        public final boolean hasRecentHours() {
            return (this.bitField0 & 2) == 2;
        }

        public final boolean hasDetectionDeviceCount() {
            return (this.bitField0 & 4) == 4;
        }

        public final boolean hasLatestDetectionTime() {
            return (this.bitField0 & 8) == 8;
        }

        private ThreatInfoBuilder toBuilderInternal() {
            return new ThreatInfoBuilder().mergeFrom(this);
        }

        public static ThreatInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        // rethrows any throwable without declaring it
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        public static final class ThreatInfoBuilder extends eb.y_2.a_2 implements eb.b_2 {
            private int bitField0;
            private int detectionDeviceCount;
            private long latestDetectionTime;
            private int recentHours;
            private Object threatName = "";

            private ThreatInfoBuilder() {
                if (eb.y_2.b) {
                    // no nested message fields to prepare
                }
            }

            @Override
            public final eb.s_2.b_2 n() {
                return threatInfoDescriptor;
            }

            @Override
            public final eb.a_2.b_2 x_3(app.briravia.H_2 message) {
                return mergeFromMessage(message);
            }

            private ThreatInfoBuilder(eb.y_2.b_2 builderParent) {
                super(builderParent);
                if (eb.y_2.b) {
                    // no nested message fields to prepare
                }
            }

            @Override
            public final eb.a_2.b_2 w_4(eb.p_2 input, eb.v_2 extensionRegistry) {
                return mergeFromInput(input, extensionRegistry);
            }

            @Override
            public final eb.a_2.b_2 h_5() {
                return cloneImpl();
            }

            @Override
            public final eb.y_2.a_2 I_4() {
                return cloneImpl();
            }

            @Override
            protected final eb.y_2.e_2 M() {
                return threatInfoFieldAccessTable.d(ThreatInfo.class, ThreatInfoBuilder.class);
            }

            @Override
            public final eb.m_2.a_2 e(eb.p_2 input, eb.v_2 extensionRegistry) {
                return mergeFromInput(input, extensionRegistry);
            }

            private ThreatInfoBuilder mergeFromInput(eb.p_2 input, eb.v_2 extensionRegistry) {
                try {
                    ThreatInfo parsedMessage = null;
                    ThreatInfo parsedMessage2;
                    try {
                        try {
                            // keeps the catch of the parse exception legal for the compiler
                            if (false) {
                                throw (app.briravia.C_2) null;
                            }
                            parsedMessage2 = (ThreatInfo) ThreatInfo.PARSER.d(input, extensionRegistry);
                        } catch (app.briravia.C_2 e) {
                            parsedMessage = (ThreatInfo) e.b();
                            throw e;
                        }
                    } catch (Throwable th) {
                        if (parsedMessage != null) {
                            mergeFrom(parsedMessage);
                        }
                        throw th;
                    }
                    if (parsedMessage2 != null) {
                        mergeFrom(parsedMessage2);
                    }
                    return this;
                } catch (Throwable th) {
                    throw sneakyThrow(th);
                }
            }

            @Override
            public final app.briravia.I_2.a_2 A0(eb.p_2 input, eb.v_2 extensionRegistry) {
                return mergeFromInput(input, extensionRegistry);
            }

            @Override
            public final app.briravia.I_2 build_2() {
                return buildChecked();
            }

            @Override
            public final Object clone() {
                return cloneImpl();
            }

            @Override
            public final app.briravia.H_2.a_2 f0(app.briravia.H_2 message) {
                return mergeFromMessage(message);
            }

            private ThreatInfoBuilder mergeFromMessage(app.briravia.H_2 other) {
                if (other instanceof ThreatInfo) {
                    return mergeFrom((ThreatInfo) other);
                }
                super.x_3(other);
                return this;
            }

            @Override
            public final app.briravia.H_2 build() {
                return buildChecked();
            }

            private ThreatInfo buildChecked() {
                ThreatInfo result = buildPartialImpl();
                if (result.isInitialized()) {
                    return result;
                }
                throw eb.a_2.b_2.C(result);
            }

            @Override
            public final app.briravia.H_2 buildPartial() {
                return buildPartialImpl();
            }

            private ThreatInfo buildPartialImpl() {
                int from_bitField0_ = this.bitField0;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ = 0 | 1;
                }
                ThreatInfo result = new ThreatInfo(this);
                result.threatName = this.threatName;
                int from_bitField0_2 = this.bitField0;
                if ((from_bitField0_2 & 2) == 2) {
                    to_bitField0_ |= 2;
                }
                result.recentHours = this.recentHours;
                if ((from_bitField0_2 & 4) == 4) {
                    to_bitField0_ |= 4;
                }
                result.detectionDeviceCount = this.detectionDeviceCount;
                if ((from_bitField0_2 & 8) == 8) {
                    to_bitField0_ |= 8;
                }
                result.latestDetectionTime = this.latestDetectionTime;
                result.bitField0 = to_bitField0_;
                Q();
                return result;
            }

            private ThreatInfoBuilder cloneImpl() {
                return new ThreatInfoBuilder().mergeFrom(buildPartialImpl());
            }

            public final ThreatInfoBuilder mergeFrom(ThreatInfo other) {
                if (other == ThreatInfo.getDefaultInstance()) {
                    return this;
                }
                if (other.hasThreatName()) {
                    this.bitField0 |= 1;
                    this.threatName = other.threatName;
                    R();
                }
                if (other.hasRecentHours()) {
                    this.bitField0 |= 2;
                    this.recentHours = other.recentHours;
                    R();
                }
                if (other.hasDetectionDeviceCount()) {
                    this.bitField0 |= 4;
                    this.detectionDeviceCount = other.detectionDeviceCount;
                    R();
                }
                if (other.hasLatestDetectionTime()) {
                    this.bitField0 |= 8;
                    this.latestDetectionTime = other.latestDetectionTime;
                    R();
                }
                B(other.s());
                return this;
            }

            // rethrows any throwable without declaring it
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }
}
