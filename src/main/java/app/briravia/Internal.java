package app.briravia;

/**
 * Types that the generated enums implement.
 */
public final class Internal {
    private Internal() {
    }

    public interface EnumLite {
        int getNumber();
    }

    public interface EnumLiteMap<T extends EnumLite> {
        T findValueByNumber(int number);
    }
}
