package app.briravia;

import java.util.List;

public interface LazyStringList extends List {
    void addByteString(LazyString lazyString);

    LazyString getByteString(int index);

    /**
     * Returns elements in their stored form, String or LazyString, without converting them.
     */
    List getUnmodifiableView();
}
