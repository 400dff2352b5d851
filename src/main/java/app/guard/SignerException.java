package app.guard;

/**
 * @brief Errors while trying to read or verify signer information
 */

public class SignerException extends BaseVerifyException {

    SignerException(String className, String m)
    {
        super(className, m);
    }

    SignerException(String className, String m, String stackTrace)
    {
        super(className, m, stackTrace);
    }

}
