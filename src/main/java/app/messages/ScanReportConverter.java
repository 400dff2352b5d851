/*
 * Copies decoded report messages into IndexedRecord trees whose fields are addressed by small
 * integer slots. mapGreywareReport turns each Page of a Header's body into a SimpleRecord with a
 * nested list of SnapshotRecord behaviors, each of which can hold a DetailRecord of leak details,
 * and stores the list in slot 3 of listEntry. mapFileInfo turns the Header's footer into a
 * FileInfoNode stored in slot 6. Both set a slot only when the source field is present. Both lock
 * the KeyedRecord header after writing and leave it untouched when they return early.
 */
package app.messages;

import app.briravia.ByteString;
import app.logging.Logger2;
import java.util.ArrayList;
import java.util.List;

import apk.submit.IndexedRecord;
import app.records3.DetailRecord;
import app.records3.KeyedRecord;
import app.records3.SimpleRecord;
import app.records3.SnapshotRecord;

public final class ScanReportConverter {

    /**
     * reputationId is used only in the closing debug log. Nothing is written when the Header has
     * no body or the body is null.
     */
    public static void mapGreywareReport(String reputationId, IndexedRecord listEntry, Header regPattern, KeyedRecord header) {
        if (!regPattern.hasBody()) {
            return;
        }
        ItemList regItemList = regPattern.body;
        if (regItemList == null) {
            return;
        }
        List collection = new ArrayList();
        for (Page pageRegistry : (List<Page>) regItemList.items) {
            IndexedRecord entry = new SimpleRecord();
            // Page slots are 1 for name, 2 for count, 3 for label, 4 for limit and 5 for
            // behaviors.
            if (pageRegistry.hasName()) {
                Logger2.verbose("Decode greyware %s", pageRegistry.getName());
                entry.set(1, pageRegistry.getName());
            }
            if (pageRegistry.hasCount()) {
                entry.set(2, pageRegistry.count);
            }
            if (pageRegistry.hasLimit()) {
                entry.set(4, pageRegistry.limit);
            }
            // label holds either a String or a ByteString. Once resolved, the String is stored
            // back so later reads skip decoding; an unresolved value is decoded again next time.
            if (pageRegistry.hasLabel()) {
                String name;
                if (pageRegistry.label instanceof String) {
                    name = (String) pageRegistry.label;
                } else {
                    ByteString metaInfo = (ByteString) pageRegistry.label;
                    name = metaInfo.toStringUtf8();
                    if (metaInfo.isValidUtf8()) {
                        pageRegistry.label = name;
                    }
                }
                entry.set(3, name);
            }
            final List list = pageRegistry.items;
            // The list is presized to the behavior count. Slot 5 is set even when this list is
            // empty, unlike the extras slot in mapFileInfo.
            List behaviorRecords = new ArrayList(list.size());
            for (Behavior behavior : (List<Behavior>) list) {
                // Behavior slots are 1 for name, 5 for version and 8 for the leak detail record.
                IndexedRecord pair = new SnapshotRecord();
                if (behavior.hasName()) {
                    Logger2.verbose("Decode behavior %s", behavior.getName());
                    pair.set(1, behavior.getName());
                }
                if (behavior.hasVersion()) {
                    pair.set(5, behavior.version);
                }
                if (behavior.hasDetails()) {
                    LeakInfo detailRecord = behavior.details;
                    // The leak slots do not follow the order of these checks. Longitude goes to 4,
                    // latitude to 5, org to 6, country to 7, address to 8 and city to 9, so keep
                    // each number paired with its field.
                    IndexedRecord leakRecord = new DetailRecord();
                    if (detailRecord.hasObject()) {
                        Logger2.verbose("Decode leak object: %s", detailRecord.object);
                        leakRecord.set(1, detailRecord.object);
                    }
                    if (detailRecord.hasType()) {
                        Logger2.verbose("Decode leak type: %s", detailRecord.type);
                        leakRecord.set(2, detailRecord.type);
                    }
                    if (detailRecord.hasDest()) {
                        Logger2.verbose("Decode leak dest: %s", detailRecord.getDest());
                        leakRecord.set(3, detailRecord.getDest());
                    }
                    if (detailRecord.hasDestAddress()) {
                        Logger2.verbose("Decode leak dest address: %s", detailRecord.getDestAddress());
                        leakRecord.set(8, detailRecord.getDestAddress());
                    }

                    if (detailRecord.hasDestOrg()) {
                        Logger2.verbose("Decode leak dest org: %s", detailRecord.getDestOrg());
                        leakRecord.set(6, detailRecord.getDestOrg());
                    }
                    if (detailRecord.hasDestLatitude()) {
                        Logger2.verbose("Decode leak dest Latitude: %s", detailRecord.latitude);
                        leakRecord.set(5, detailRecord.latitude);
                    }

                    if (detailRecord.hasDestLongitude()) {
                        Logger2.verbose("Decode leak dest Longnitude: %s", detailRecord.longitude);
                        leakRecord.set(4, detailRecord.longitude);
                    }

                    if (detailRecord.hasDestCountry()) {
                        Logger2.verbose("Decode leak dest country: " + detailRecord.getDestCountry());
                        leakRecord.set(7, detailRecord.getDestCountry());
                    }
                    if (detailRecord.hasDestCity()) {
                        Logger2.verbose("Decode leak dest city: " + detailRecord.getDestCity());
                        leakRecord.set(9, detailRecord.getDestCity());
                    }

                    pair.set(8, leakRecord);
                }
                behaviorRecords.add(pair);
            }
            entry.set(5, behaviorRecords);
            collection.add(entry);
        }

        // The greyware list replaces whatever slot 3 held. With an empty item list, slot 3 is
        // still set, to an empty list.
        listEntry.set(3, collection);
        Logger2.debug("BG : " + reputationId + " : H. C" + collection.size());
        // The header is locked only after the whole list is built, so the early returns leave it
        // unlocked.
        header.setLocked(true);
    }

    /**
     * Returns without change when the Header has no footer. Otherwise it fills FileInfoNode slots
     * 1 to 4, 6 and 7 from the footer fields that are present, and slot 5 from the extras.
     */
    public static void mapFileInfo(IndexedRecord listEntry, Header regPattern, KeyedRecord header) {
        if (!regPattern.hasFooter()) {
            return;
        }
        FileInfo footer = regPattern.footer;
        IndexedRecord pair = new FileInfoNode();
        if (footer.hasName()) {
            pair.set(1, footer.name);
        }
        if (footer.hasType()) {
            pair.set(2, footer.type);
        }
        if (footer.hasId()) {
            pair.set(3, footer.id);
        }
        if (footer.hasDescription()) {
            pair.set(4, footer.description);
        }
        if (footer.hasOwner()) {
            pair.set(6, footer.owner);
        }
        if (footer.hasLocation()) {
            pair.set(7, footer.location);
        }
        // Slot 5 is set only when there is at least one extra, so an empty extras list leaves it
        // unset. Each extra becomes its own record, carrying its value in slot 1.
        if (footer.getExtraCount() > 0) {
            List collection = new ArrayList();
            for (ExtraEntry extra : (List<ExtraEntry>) footer.extras) {
                IndexedRecord extraRecord = new ExpressionBuilder();
                extraRecord.set(1, extra.value);
                collection.add(extraRecord);
            }
            pair.set(5, collection);
        }

        listEntry.set(6, pair);
        header.setLocked(true);
    }
}
