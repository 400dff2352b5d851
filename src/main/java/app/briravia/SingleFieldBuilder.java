package app.briravia;

/**
 * The message of a singular field while a builder edits it in place.
 */
public class SingleFieldBuilder {
    private MessageLite message;

    public SingleFieldBuilder(MessageLite message) {
        this.message = message;
    }

    /** The field's message is replaced by the one given: lite messages merge through their own builders. */
    public SingleFieldBuilder mergeFrom(MessageLite value) {
        message = value;
        return this;
    }

    public MessageLite build() {
        return message;
    }
}
