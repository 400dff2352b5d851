package app.dispatch;

import s3.f_2;

public final class RequestValidator {
    /**
     * Checks run in order, so only the first failing field is reported.
     */
    public static final void validateRequest(f_2 request) {
        if (request.y() != null) throw new IllegalArgumentException("request.target must be null.");
        if (s3.h_2.i(request) != null) throw new IllegalArgumentException("request.lifecycle must be null.");
    }
}
