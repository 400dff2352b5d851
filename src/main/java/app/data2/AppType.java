package app.data2;

import app.briravia.A_2;
import app.briravia.B_2;

public enum AppType implements A_2 {
    USER(0),
    SYSTEM(1),
    NON_INSTALLED(2);

    private static B_2 internalValueMap = new B_2() {
    };
    private final int value;

    AppType(int value) {
        this.value = value;
    }

    /**
     * Numbers outside 0 to 2 return null, and the AppInfo parser then ignores the value.
     */
    public static AppType forNumber(int number) {
        if (number == 0) {
            return USER;
        } else if (number == 1) {
            return SYSTEM;
        } else if (number != 2) {
            return null;
        } else {
            return NON_INSTALLED;
        }
    }

    @Override
    public final int getNumber() {
        return value;
    }
}
