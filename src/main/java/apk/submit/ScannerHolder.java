/*
 * Payload format whose scanner is the `ResultCollector` it was given, or a new one when that was
 * null.
 */
package apk.submit;

import payload.Scanner;
import telemetry.store.PayloadFormatV2;

public final class ScannerHolder extends PayloadFormatV2 {
    private ResultCollector scanner;

    public ScannerHolder(ResultCollector resultCollector) {
        this.scanner = resultCollector;
    }

    @Override
    public final Scanner getScanner() {
        // The collector is created at most once. Later calls return the same instance.
        if (this.scanner == null) {
            this.scanner = new ResultCollector();
        }
        return this.scanner;
    }
}
