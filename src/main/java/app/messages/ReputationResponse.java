/*
 * Turns a server Catalog into per-file results keyed like the dispatched files, plus an optional
 * list of revoke rules. buildResults first maps the server code to a file result code. Only on
 * SUCCESS with exactly one item per dispatched file are each item's fields copied; otherwise every
 * dispatched file gets the same translated code. parseRevokeList converts each revoke group into a
 * FileQuery and tracks the highest sequence seen.
 */
package app.messages;

import app.briravia.ByteString;
import app.logging.Logger2;
import app.records3.Record;
import apk.submit.FileRecord;
import apk.submit.IndexedRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ReputationResponse {
    /**
     * Null when the response has no groups; RevokeController's performRevoke skips both null and
     * empty lists.
     */
    public List revokeRules;
    public Map results;
    /**
     * Largest sequence among revoke groups that carried a rule; stays 0 when there are none.
     */
    public int maxRevokeSequence;

    public ReputationResponse(Catalog msg, Map dispatchedFiles) {
        this.results = new HashMap();
        buildResults(msg, dispatchedFiles);
        parseRevokeList(msg);
    }

    private void parseRevokeList(Catalog serverRes) {
        if(serverRes.getGroupsCount() > 0 ) {
            revokeRules = new ArrayList();
            for (Envelope2 entry : (List<Envelope2>) serverRes.groups) {
                // Groups without a nested rule are skipped and do not count toward
                // maxRevokeSequence.
                if (!entry.hasNested()) {
                    Logger2.info("ignored a revoke list entry without revoke rule");
                    continue;
                }

                Note rule = entry.nested;
                byte[] sha2 = null;
                byte[] cert = null;
                String pkg = null;

                if (rule.hasTitle()) {
                    sha2 = rule.title.toByteArray();
                }

                if (rule.hasLabel()) {
                    // label may hold a String or a ByteString. A decoded string that is valid
                    // UTF-8 is stored back so later reads get the String; an invalid one is still
                    // used as pkg but is not stored back.
                    Object o = rule.label;
                    if (o instanceof String) {
                        pkg = (String) o;
                    } else {
                        ByteString bs = (ByteString) o;
                        String s = bs.toStringUtf8();
                        if (bs.isValidUtf8()) {
                            rule.label = s;
                        }
                        pkg = s;
                    }
                }

                if (rule.hasFooter()) {
                    cert = rule.footer.toByteArray();
                }

                // Any part the rule lacks is passed as null.
                FileQuery fileQuery = new FileQuery(sha2, pkg, cert);
                revokeRules.add(fileQuery);
                if (maxRevokeSequence < entry.value) {
                    maxRevokeSequence = entry.value;
                }
            }
        }
    }

    // Build the reputation result. Favor server-side result if it has valid response.
    private void buildResults(Catalog msg, Map dispatchedFiles) {
        // With no kind, the code stays UNKNOWN and falls to the default branch, which gives 2.
        ServerResultCode code = ServerResultCode.UNKNOWN;
        if (msg.hasKind()) {
            code = ServerResultCode.fromCode(msg.kind.getNumber());
        }
        int repuResult;
        // SUCCESS gives 0, AUTHENTICATION_FAILURE gives 11, INVALID_REQUEST and
        // PRODUCT_NOT_REGISTERED give 6, and every other code gives 2.
        switch (code) {
            case SUCCESS:
                repuResult = 0;
                break;
            case AUTHENTICATION_FAILURE:
                repuResult = 11;
                break;
            case INVALID_REQUEST:
            case PRODUCT_NOT_REGISTERED:
                repuResult = 6;
                break;
            case SERVER_ERROR:
            default:
                repuResult = 2;
        }

        List<Catalog.Item> respItems = msg.items;
        // Per-item data is used only on SUCCESS with matching counts; the else branch gives every
        // dispatched file the translated code and no reputation fields.
        if (respItems.size() == dispatchedFiles.size() && code == ServerResultCode.SUCCESS) {
            for (Catalog.Item item : respItems) {
                ReputationEntry entry = new ReputationEntry();
                entry.set(1, repuResult); // Reputation result comes from the translated server code.
                entry.set(101, item.id);
                entry.set(103, item.amount);
                entry.set(104, item.name.toByteArray());
                // Results are keyed by item.flags, and the loop below expects each such key to
                // exist in dispatchedFiles.
                results.put(item.flags, entry);
            }
            for (Map.Entry<Integer, Record> entry : (Set<Map.Entry<Integer, Record>>) results.entrySet()) {
                IndexedRecord clientRecord = (FileRecord) dispatchedFiles.get(entry.getKey());
                // Index 105 is carried over from the dispatched record into each result.
                entry.getValue().set(105, clientRecord.get(105));
            }
        } else {
            Logger2.debug("repu count in protobuf is %d, server code is %s, converted file repu code is %d", respItems.size(), code, repuResult);
            for (Map.Entry entry : (Set<Map.Entry>) dispatchedFiles.entrySet()) {
                ReputationEntry reputationEntry = new ReputationEntry();
                reputationEntry.set(1, repuResult);
                reputationEntry.set(105, ((FileRecord) entry.getValue()).get(105));
                results.put(entry.getKey(), reputationEntry);
            }
        }
    }
}
