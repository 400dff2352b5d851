package app.statement;

import app.resources.ResourceIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import enums.EnumEntries;
import enums.EnumEntriesFactory;

public enum StatementPeriod {
    /**
     * All four periods share the trailing arguments false, 16 and null; only the view, text and
     * layout ids differ.
     */
    ONE_MONTH(new ExportPeriod(ViewIds.oneMonth, ResourceIds.oneMonth, LayoutIds.oneMonthSelected, LayoutIds.oneMonth, false, 16, null)),
    THREE_MONTH(new ExportPeriod(ViewIds.threeMonths, ResourceIds.threeMonths, LayoutIds.threeMonthsSelected, LayoutIds.threeMonths, false, 16, null)),
    SIX_MONTH(new ExportPeriod(ViewIds.sixMonths, ResourceIds.sixMonths, LayoutIds.sixMonthsSelected, LayoutIds.sixMonths, false, 16, null)),
    TWELVE_MONTH(new ExportPeriod(ViewIds.twelveMonths, ResourceIds.twelveMonths, LayoutIds.twelveMonthsSelected, LayoutIds.twelveMonths, false, 16, null));

    private static final EnumEntries ENTRIES = EnumEntriesFactory.of(values());
    private final ExportPeriod config;

    StatementPeriod(ExportPeriod exportPeriod) {
        this.config = exportPeriod;
    }

    /**
     * Every call returns the same ExportPeriod created with the constant.
     */
    public final ExportPeriod getConfig() {
        return this.config;
    }
}
