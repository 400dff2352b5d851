package app.guard;

/**
 * @brief Files that should have a DnName but don't...
 */

public class DnNameException extends BaseVerifyException {

     DnNameException(String errClassName, String errMessage)
    {
        super(errClassName, errMessage);
    }
}
