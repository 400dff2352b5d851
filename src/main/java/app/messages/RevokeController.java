/*
 * Coordinates revocation of cached reputations across threads. checkRevoke is synchronized and
 * tells each caller to run a revoke (once ten minutes have passed since the last one), wait for
 * one already running, or do nothing. The caller told to revoke then calls performRevoke, or
 * releaseRevokeLock if it fails before that, while other callers block in waitForRevokeComplete
 * until signalled. The applied sequence and time are saved to preferences, so both survive
 * restarts.
 */
package app.messages;

import app.logging.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public final class RevokeController {
    public enum RevokeAction {
        PERFORM_REVOKE,
        WAIT_FOR_REVOKE_COMPLETE,
        NO_REVOKE_REQUIRED,
    }
    // Whether a revoke is in progress.
    private volatile boolean revoking = false;
    // Rule sequence of the last applied revoke.
    public volatile int latestRevokeSequence;
    // Time that we did last revoke.
    private volatile long latestRevokeTime;
    /**
     * Used only for waiting and signalling; the volatile revoking flag is set under the object
     * monitor in checkRevoke.
     */
    private ReentrantLock lock = new ReentrantLock();
    private Condition condition = lock.newCondition();
    /**
     * Total rows removed by the latest performRevoke, reset to 0 at its start.
     */
    public volatile  long revokedRowCount = 0;
    private final PrefsStore prefs;
    private final ReputationDbHelper database;

    public RevokeController(ReputationDbHelper database, PrefsStore prefs) {
        this.database = database;
        this.prefs = prefs;
        // Restoring the saved time and sequence lets the ten-minute interval and sequence
        // comparison continue across restarts.
        this.latestRevokeTime = prefs.prefs.getLong("latestRevokeTime", 0L);
        this.latestRevokeSequence = prefs.getInt("latestRevokeRuleSequence");
    }


    /**
     * revoking is cleared before signalling, so woken waiters see it false and leave their loop;
     * the new time restarts the ten-minute interval.
     */
    private void onRevokeDone(int latestSeq) {
        Logger2.debug("set revoke done with new sequence %d", latestSeq);
        revoking = false;
        latestRevokeSequence = latestSeq;
        latestRevokeTime = System.currentTimeMillis();
        prefs.putValue("latestRevokeRuleSequence", latestSeq);
        prefs.putValue("latestRevokeTime", latestRevokeTime);
        try {
            lock.lock();
            condition.signalAll();
        } finally {
            lock.unlock();
        }
    }

    public final synchronized RevokeAction checkRevoke() {
        if (revoking) {
            return RevokeAction.WAIT_FOR_REVOKE_COMPLETE;
        }
        // Example: after a revoke at time T, a call at T + 600001 ms returns PERFORM_REVOKE and
        // sets revoking, so concurrent callers get WAIT_FOR_REVOKE_COMPLETE until it finishes.
        if ((System.currentTimeMillis() > latestRevokeTime + 600000L)) {
            Logger2.debug("need revoke, duration is %d, last revoke time is %d, latest sequence is %d",
                    600000L, latestRevokeTime, latestRevokeSequence);
            revoking = true;
            return RevokeAction.PERFORM_REVOKE;
        }
        return RevokeAction.NO_REVOKE_REQUIRED;
    }

    public final void waitForRevokeComplete() throws InterruptedException {
        while (revoking) {
            // hold until revoke complete
            try {
                lock.lock();
                // revoking is rechecked under the lock before awaiting, so a signal sent between
                // the loop test and lock() is not missed; the outer loop also absorbs spurious
                // wakeups.
                if (revoking) condition.await();
            } finally {
                lock.unlock();
            }
        }
    }

    public final void performRevoke(List revokeList, int newSeq) {
        try {
            revokedRowCount = 0;
            // Rules apply only when the server sequence is newer than the one already applied;
            // otherwise the old sequence is kept.
            if (newSeq > latestRevokeSequence && revokeList != null && !revokeList.isEmpty()) {
                for (Object revokeItem : revokeList) {
                    long rowDelta = 0;
                    FileQuery rule = (FileQuery) revokeItem;
                    // An empty rule clears every cached reputation, while a rule with no flags
                    // removes nothing.
                    if (rule.empty) {
                        // Revoke all
                        rowDelta = FileReputationDao.deleteAllReputations(database.database);
                        Logger2.debug("Revoke all, %d rows affected", rowDelta);
                    } else if (rule.flags == 0) {
                        Logger2.debug("no valid info in this revoke rule");
                        rowDelta = 0;
                    } else {
                        List<String> affectedHandles = new ArrayList<>();
                        String keyType = null;
                        // Exact match by file SHA-2
                        if (rule.hasFlag(1)) {
                            keyType = "file sha2";
                            affectedHandles.add(rule.sha256);
                        }
                        // Fake file SHA-2s by package name and signer, or by signer only
                        if (keyType == null) {
                            if (rule.hasFlag(2) && rule.hasFlag(4)) {
                                affectedHandles.addAll(FileHashDao.findByPackageAndSigner(database.database, rule.packageName, rule.certSha256));
                                keyType = "fake file sha2";
                            } else if (rule.hasFlag(4)) {
                                affectedHandles.addAll(FileHashDao.findBySignerKey(database.database, rule.certSha256));
                                keyType = "fake file sha2";
                            }
                        }

                        rowDelta = database.removeReputations(affectedHandles);
                        Logger2.debug("Revoked by %s, %d file sha2s as key(s), %d rows affected", keyType, affectedHandles.size(), rowDelta);
                    }
                    revokedRowCount += rowDelta;
                }
            } else {
                newSeq = latestRevokeSequence;
            }

        }finally {
            // Runs even when an exception escapes, so revoking is cleared, waiters are woken and
            // the sequence and time are recorded.
            onRevokeDone(newSeq);
        }
    }

    /**
     * For a caller that got PERFORM_REVOKE but cannot reach performRevoke. It clears the flag and
     * wakes waiters without touching the sequence or time, so the next checkRevoke may start a
     * revoke again.
     */
    public final void releaseRevokeLock() {
        if (revoking) {
            Logger2.debug("Releasing the revoke locks because of some failure");
            try {
                lock.lock();
                revoking = false;
                condition.signalAll();
            } finally {
                lock.unlock();
            }
        }
    }

}
