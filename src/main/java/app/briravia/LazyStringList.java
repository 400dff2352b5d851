package app.briravia;

import java.util.List;

public interface LazyStringList extends List {
    void addByteString(ByteString lazyString);

    ByteString getByteString(int index);

    /**
     * Returns elements in their stored form, String or ByteString, without converting them.
     */
    List getUnmodifiableView();
}
