package app.guard;

import java.io.Writer;

/**
 * @brief Writer that collects everything written into a string buffer
 */
public class BufferWriter extends Writer {

    protected StringBuffer  buffer;

    BufferWriter()
    {
        super();
        buffer = new StringBuffer();
    }

    public void close()         { }
    public void flush()         { }
    public String toString()    { return buffer.toString(); }

    public void write(char[] cbuf, int off, int len) {
    buffer.append(cbuf, off, len);
    }
}
