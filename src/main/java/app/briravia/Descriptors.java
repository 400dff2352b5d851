package app.briravia;

/**
 * The descriptor types that MessageSubtype's builder names: a message type's descriptor and a
 * field's.
 */
public final class Descriptors {
    private Descriptors() {
    }

    public static final class Descriptor {
    }

    public static final class FieldDescriptor {
    }
}
