/*
 * Base checked exception for verification errors; constructors build the message from a class name
 * and text, optionally appending a cached stack trace between banner lines.
 */
package app.guard;

/**
 * @brief Base class verification exceptions
 */

public class BaseVerifyException extends Exception {
    
    BaseVerifyException(String m)
    {
        super(m);
    }
    BaseVerifyException(String className, String m)
    {
        super(className + ":  " + m );
    }
    
    BaseVerifyException(String className, String m, String stacktrace)
    {
        // Subclass callers pass SignatureUtils.stackTraceOf output here, keeping the original
        // cause's trace inside the message text.
        super(className + ":  " + m + "\n*********************Cached Original Stack Trace**********************\n" + stacktrace + "\n******************Cached Original Stack Trace (End)*******************\n" );
    }
    
}
