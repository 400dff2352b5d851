/*
 * Four statement periods, each holding an ExportPeriod. It is built from a view id, a resource id,
 * a Selected layout id and a plain layout id named after the period, with false as the last
 * argument. getConfig returns that object, and ENTRIES lists the periods in declaration order.
 */
package app.statement;

import app.resources.ResourceIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum StatementPeriod {
    ONE_MONTH(new ExportPeriod(ViewIds.oneMonth, ResourceIds.oneMonth, LayoutIds.oneMonthSelected, LayoutIds.oneMonth, false)),
    THREE_MONTH(new ExportPeriod(ViewIds.threeMonths, ResourceIds.threeMonths, LayoutIds.threeMonthsSelected, LayoutIds.threeMonths, false)),
    SIX_MONTH(new ExportPeriod(ViewIds.sixMonths, ResourceIds.sixMonths, LayoutIds.sixMonthsSelected, LayoutIds.sixMonths, false)),
    TWELVE_MONTH(new ExportPeriod(ViewIds.twelveMonths, ResourceIds.twelveMonths, LayoutIds.twelveMonthsSelected, LayoutIds.twelveMonths, false));

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    private final ExportPeriod config;

    StatementPeriod(ExportPeriod exportPeriod) {
        this.config = exportPeriod;
    }

    public final ExportPeriod getConfig() {
        return this.config;
    }
}
