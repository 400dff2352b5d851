/*
 * Lists the three app kinds with fixed wire numbers 0, 1 and 2. getNumber returns the number, and
 * forNumber maps it back.
 */
package app.data2;

import app.briravia.Internal;

public enum AppType implements Internal.EnumLite {
    USER(0),
    SYSTEM(1),
    NON_INSTALLED(2);

    private static Internal.EnumLiteMap internalValueMap = new Internal.EnumLiteMap() {
        public Internal.EnumLite findValueByNumber(int number) {
            return forNumber(number);
        }
    };
    private final int value;

    AppType(int value) {
        this.value = value;
    }

    /**
     * Any other number gives null. The AppInfo parser then leaves type unset.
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
