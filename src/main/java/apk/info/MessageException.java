package apk.info;

/**
 * Carries only a description, passed unchanged to BaseException.
 */
public class MessageException extends BaseException {

    /**
     * Construct an exception with the given description.
     *
     * @param description Description of the exception
     */
    public MessageException(String description) {
        super(description);
    }
}
