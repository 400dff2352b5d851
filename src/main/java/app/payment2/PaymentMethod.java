/*
 * Four payment options, each carrying an icon id, a label id and an explicit order. The order is
 * independent of declaration position: TRANSFER is declared third but has order 0. Sorting by
 * getOrder therefore gives TRANSFER, PAY_SOMEONE, BPAY, IMT, while ordinal keeps declaration
 * order.
 */
package app.payment2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import app.resources.DrawableIds;
import app.resources.ResourceIds;

public enum PaymentMethod {
    PAY_SOMEONE(DrawableIds.paySomeone, ResourceIds.paySomeone, 1),
    BPAY(DrawableIds.bpay, ResourceIds.bpay, 2),
    TRANSFER(DrawableIds.transfer, ResourceIds.transfer, 0),
    IMT(DrawableIds.imt, ResourceIds.imt, 3);

    private static final EnumEntries LOOKUP = EnumEntriesKt.enumEntries(values());
    private final int labelRes;
    private final int order;
    private final int iconRes;

    /**
     * Arguments come as icon, label, order, which matches the constant declarations even though
     * the fields are assigned in a different order.
     */
    PaymentMethod(int iconRes, int labelRes, int order) {
        this.labelRes = labelRes;
        this.iconRes = iconRes;
        this.order = order;
    }

    public final int getLabelRes() {
        return this.labelRes;
    }

    public final int getIconRes() {
        return this.iconRes;
    }

    public final int getOrder() {
        return this.order;
    }
}
