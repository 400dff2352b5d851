package app.status2;

import cc.c_2;

import oe.a_2;
import oe.b_2;

public enum ContactType {
    @c_2("0") NONE(0, "None"),
    @c_2("1") PHONE(1, "Phone Number"),
    @c_2("2") EMAIL(2, "Email"),
    @c_2("3") ORGANISATION(3, "Org"),
    @c_2("4") ABN(4, "ABN");
    private static final a_2 LOOKUP = b_2.a(values());
    private final int code;
    private final String label;
    ContactType(int code, String label) {
        this.code = code;
        this.label = label;
    }
    public final String getLabel() {
        return this.label;
    }
    /**
     * Returns the label rather than the constant name, so string concatenation shows "Phone
     * Number" where name() would give PHONE.
     */
    @Override
    public String toString() {
        return this.label;
    }
}
