/*
 * Throws IllegalArgumentException for a Coil ImageRequest that has a target or an explicitly
 * defined lifecycle, and otherwise returns silently.
 */
package app.dispatch;

import coil.request.ImageRequest;

public final class RequestValidator {
    public static final void validateRequest(ImageRequest request) {
        if (request.getTarget() != null) throw new IllegalArgumentException("request.target must be null.");
        if (request.getDefined().getLifecycle() != null) throw new IllegalArgumentException("request.lifecycle must be null.");
    }
}
