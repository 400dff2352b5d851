/*
 * Telemetry envelope builder that adds every held item as sections of the document being built.
 */
package apk.submit;

import app.data2.Document;
import telemetry.store.TelemetryEnvelopeBuilder;

import java.util.ArrayList;
import java.util.List;

public final class ResultCollector extends TelemetryEnvelopeBuilder {
    /**
     * Package-private, so classes in `apk.submit` can add items before `populate` runs.
     */
    final List items = new ArrayList();

    @Override
    public final void populate(Document.Builder builder) {
        builder.addAllSections(this.items);
    }
}
