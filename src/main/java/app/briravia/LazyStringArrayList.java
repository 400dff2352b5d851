/*
 * Stores strings in a list whose elements may be String or ByteString, converting each on access
 * and writing the converted form back so repeated reads skip the work. The List methods route to
 * the String-typed ones, while getByteString and the raw unmodifiable view expose the byte form.
 * Structural changes bump modCount; the in-place caching writes do not.
 */
package app.briravia;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

/**
 * Each element is stored either as a String or as a ByteString and converted on access, so the
 * backing list may hold both forms at once.
 */
public class LazyStringArrayList extends AbstractList implements LazyStringList, RandomAccess {
    /**
     * Shared empty instance, wrapped in UnmodifiableLazyStringList around a fresh list.
     */
    public static final LazyStringList EMPTY = new UnmodifiableLazyStringList(new LazyStringArrayList());
    private final List list;

    public LazyStringArrayList() {
        this.list = new ArrayList();
    }

    private String asString(Object object) {
        if (object instanceof String) {
            return (String) object;
        }
        return ((ByteString) object).toStringUtf8();
    }

    @Override
    public void addByteString(ByteString lazyString) {
        this.list.add(lazyString);
        this.modCount++;
    }

    @Override
    public ByteString getByteString(int index) {
        // A String element is encoded once and stored back as ByteString, so the next call returns
        // it directly.
        Object object = this.list.get(index);
        if (object instanceof String) {
            ByteString byteString = ByteString.copyFromUtf8((String) object);
            this.list.set(index, byteString);
            return byteString;
        }
        return (ByteString) object;
    }

    @Override
    public List getUnmodifiableView() {
        return Collections.unmodifiableList(this.list);
    }

    @Override
    public void add(int index, Object object) {
        // The cast makes a non-String argument throw ClassCastException; ByteStrings go in through
        // addByteString.
        addString(index, (String) object);
    }

    @Override
    public boolean addAll(int index, Collection collection) {
        // Copies from the raw view so ByteString elements are added as they are, instead of being
        // decoded one by one through get.
        if (collection instanceof LazyStringList) {
            collection = ((LazyStringList) collection).getUnmodifiableView();
        }
        boolean addAll = this.list.addAll(index, collection);
        this.modCount++;
        return addAll;
    }

    public String getString(int index) {
        Object object = this.list.get(index);
        if (object instanceof String) {
            return (String) object;
        }
        ByteString lazyString = (ByteString) object;
        String string = lazyString.toStringUtf8();
        // Caches the decoded String only for valid UTF-8; otherwise the ByteString stays, so its
        // exact bytes survive and each read decodes again.
        if (lazyString.isValidUtf8()) {
            this.list.set(index, string);
        }
        return string;
    }

    public String setString(int index, String value) {
        // Returns the old element as a String, decoding it if it was stored as ByteString.
        return asString(this.list.set(index, value));
    }

    @Override
    public void clear() {
        this.list.clear();
        this.modCount++;
    }

    @Override
    public Object get(int index) {
        return getString(index);
    }

    public String removeString(int index) {
        Object remove = this.list.remove(index);
        this.modCount++;
        return asString(remove);
    }

    public void addString(int index, String value) {
        this.list.add(index, value);
        this.modCount++;
    }

    @Override
    public Object remove(int index) {
        return removeString(index);
    }

    @Override
    public Object set(int index, Object object) {
        return setString(index, (String) object);
    }

    @Override
    public int size() {
        return this.list.size();
    }

    /**
     * Presized to the source; addAll appends through the raw-view path, so each element keeps its
     * stored form.
     */
    public LazyStringArrayList(LazyStringList lazyStringList) {
        this.list = new ArrayList(lazyStringList.size());
        addAll(lazyStringList);
    }

    @Override
    public boolean addAll(Collection collection) {
        return addAll(size(), collection);
    }
}
