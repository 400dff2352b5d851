package apk.submit;

import app.records3.BaseRecord;
import app.records3.ListingRecord;
import app.records3.RankCalculator;
import app.records3.SimpleRecord;
import app.records3.SnapshotRecord;
import app.records3.SummaryRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The local scan's answer for one package (LocalScanner's payload, read by BehaviorReconciler):
 * the result code and the matched definitions as GreywareEngine.scan returns them (1 id, 2 name,
 * 3 description, 5 behaviors, 6 severity, 8 flags: 8 malware, 4 greyware with behaviors).
 */
public final class MseResult {
    /** Security rating of a package with a malware detection. */
    static final int MALWARE_RATING = -111;

    final int resultCode;
    final int detectionCount;
    private final List<Map<Integer, Object>> signatures;

    public MseResult(int resultCode, List signatures) {
        this.resultCode = resultCode;
        this.signatures = signatures == null ? new ArrayList<Map<Integer, Object>>() : signatures;
        int detections = 0;
        for (Map<Integer, Object> signature : this.signatures) {
            if ((flags(signature) & 8) != 0) {
                detections++;
            }
        }
        this.detectionCount = detections;
    }

    private static int flags(Map<Integer, Object> signature) {
        Integer flags = (Integer) signature.get(8);
        return flags == null ? 0 : flags;
    }

    /** 1 rating (-111 with a detection, else 0), 2 its rank, 4 the malware found. */
    IndexedRecord createAssessment() {
        int rating = this.detectionCount > 0 ? MALWARE_RATING : 0;
        IndexedRecord assessment = new SummaryRecord();
        assessment.set(1, rating);
        assessment.set(2, RankCalculator.rankByMargin(rating));
        List<IndexedRecord> threats = new ArrayList<>();
        for (Map<Integer, Object> signature : this.signatures) {
            if ((flags(signature) & 8) != 0) {
                IndexedRecord threat = new ListingRecord();
                threat.set(1, signature.get(1));
                threat.set(2, signature.get(2));
                threat.set(3, signature.get(3));
                threats.add(threat);
            }
        }
        assessment.set(4, threats.isEmpty() ? null : threats);
        return assessment;
    }

    IndexedRecord getRecord() {
        return createAssessment();
    }

    IndexedRecord createReport() {
        IndexedRecord report = new BaseRecord();
        report.set(1, this.resultCode);
        report.set(2, createAssessment());
        return report;
    }

    /** One record (1 name, 2 id, 3 description, 4 severity, 5 behaviors) per greyware matched. */
    List getGreywares() {
        List<ScanRecord> greywares = new ArrayList<>();
        for (Map<Integer, Object> signature : this.signatures) {
            if ((flags(signature) & 4) != 0) {
                ScanRecord greyware = new SimpleRecord();
                greyware.set(1, signature.get(2));
                greyware.set(2, signature.get(1));
                greyware.set(3, signature.get(3));
                greyware.set(4, signature.get(6));
                greyware.set(5, behaviorsOf(signature));
                greywares.add(greyware);
            }
        }
        return greywares;
    }

    private static List<GreywareBehavior> behaviorsOf(Map<Integer, Object> signature) {
        Map behaviors = (Map) signature.get(5);
        if (behaviors == null || behaviors.isEmpty()) {
            return null;
        }
        List<GreywareBehavior> out = new ArrayList<>();
        for (Object name : behaviors.keySet()) {
            GreywareBehavior behavior = new SnapshotRecord();
            behavior.set(1, ((String) name).toLowerCase(java.util.Locale.ROOT));
            out.add(behavior);
        }
        return out;
    }

    /** The behaviors of every greyware matched; null when there are none. */
    List getBehaviors() {
        List all = new ArrayList();
        for (Object greyware : getGreywares()) {
            List behaviors = (List) ((ScanRecord) greyware).get(5);
            if (behaviors != null) {
                all.addAll(behaviors);
            }
        }
        return all.isEmpty() ? null : all;
    }

    boolean hasBehaviors() {
        return getBehaviors() != null;
    }
}
