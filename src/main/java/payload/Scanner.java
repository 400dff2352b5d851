package payload;

import app.briravia.GeneratedMessageLite;

/**
 * Builds the telemetry message that a payload file carries.
 */
public interface Scanner {
    GeneratedMessageLite build();
}
