package layout;

import measure.ValueSource;

import java.util.List;

/**
 * A handler that first says whether it takes a list, then processes it.
 */
public interface ItemBatch {

    boolean accepts(List<? extends ValueSource> list);

    void process(ScanResult2 scanResult2, List<? extends ValueSource> list);
}
