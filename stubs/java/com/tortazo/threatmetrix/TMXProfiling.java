package com.tortazo.threatmetrix;

import java.util.UUID;

/**
 * STAND-IN for the device-profiling SDK's entry point (the real SDK and its profiling server
 * can't be had here). A profile run on an initialised instance completes at once with a new
 * session id; before init it fails with NOT_CONFIGURED and no session id.
 */
public class TMXProfiling {
    private static final TMXProfiling INSTANCE = new TMXProfiling();

    private TMXConfig config;

    /** How a profile run ended. */
    public enum Status {
        OK("Profiling completed"),
        NOT_CONFIGURED("The profiling SDK was not initialised");

        private final String desc;

        Status(String desc) {
            this.desc = desc;
        }

        public String getDesc() {
            return desc;
        }
    }

    /** The outcome handed to a profile callback. */
    public static class Result {
        private final Status status;
        private final String sessionID;

        Result(Status status, String sessionID) {
            this.status = status;
            this.sessionID = sessionID;
        }

        public Status getStatus() {
            return status;
        }

        public String getSessionID() {
            return sessionID;
        }
    }

    /** Receives the outcome of [profile]. */
    public interface EndNotifier {
        void complete(Result result);
    }

    public static TMXProfiling getInstance() {
        return INSTANCE;
    }

    public void init(TMXConfig config) {
        this.config = config;
    }

    public void profile(EndNotifier notifier) {
        if (config == null) {
            notifier.complete(new Result(Status.NOT_CONFIGURED, null));
        } else {
            notifier.complete(new Result(Status.OK, UUID.randomUUID().toString()));
        }
    }

    /** The real SDK scans installed packages for its server; the stand-in has none to send to. */
    public void scanPackages() {
    }
}
