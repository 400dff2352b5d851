package app.briravia;

/**
 * Read side shared by a message and its builder.
 */
public interface MessageLiteOrBuilder {
}
