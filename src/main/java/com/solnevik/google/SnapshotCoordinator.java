/*
 * Tracks which saved games are closing and lets callers wait until a given name is closed.
 * commitAndClose and discardAndClose mark the name closing before their continuation runs, and
 * setClosed clears it and releases any waiter. waitForClosed completes at once for a name not
 * closing; otherwise it hands a per-name latch to SnapshotResolveTask, which completes the
 * returned task. The open, resolve and delete calls chain their continuation after setOpen, which
 * changes no state. The closing set and latch map are shared by all callers of the singleton and
 * are only touched under its lock.
 */
package com.solnevik.google;

import android.content.Intent;
import android.os.AsyncTask;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.solnevik.core.utils.LogUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

/**
 * Keeps track of which saved games are closing, by file name, so that an open can wait until an
 * earlier commit or discard of the same file has closed it. A file counts as closing from the
 * start of its commitAndClose or discardAndClose until setClosed.
 */
public class SnapshotCoordinator {
    private static final String TAG = "SnapshotCoordinator";
    /**
     * Created lazily by getInstance; the synchronized getter keeps it to one instance across
     * threads.
     */
    private static SnapshotCoordinator instance;

    /**
     * Names between setClosing and setClosed; a set, so marking a name twice still needs only one
     * setClosed.
     */
    private final Set<String> closing = new HashSet<>();
    /**
     * A latch exists only for a name someone is waiting on, and is removed by the setClosed that
     * releases it.
     */
    private final Map<String, CountDownLatch> closeLatches = new HashMap<>();

    private SnapshotCoordinator() {
    }

    public static synchronized SnapshotCoordinator getInstance() {
        if (instance == null) {
            instance = new SnapshotCoordinator();
        }
        return instance;
    }

    /**
     * Completes once the named file is closed; at once when no close of it is in progress.
     */
    public Task<Result> waitForClosed(String fileName) {
        CountDownLatch latch;
        // The check and the latch creation share one lock with setClosed, so a close cannot land
        // between them and leave a waiter on a latch nobody will count down.
        synchronized (this) {
            if (!closing.contains(fileName)) {
                SnapshotResult result = new SnapshotResult();
                result.status = Status.RESULT_SUCCESS;
                // Not closing: the task is already complete with a success status, so no thread is
                // used.
                return Tasks.forResult(new SnapshotResultStatus(result));
            }
            latch = closeLatches.get(fileName);
            // Waiters on the same name share one latch of count 1, so a single countDown releases
            // them all.
            if (latch == null) {
                latch = new CountDownLatch(1);
                closeLatches.put(fileName, latch);
            }
        }
        LogUtils.d(TAG, "Waiting for " + fileName + " to close");
        TaskCompletionSource<Result> source = new TaskCompletionSource<>();
        // The blocking wait runs on AsyncTask's shared pool, so the calling thread never blocks;
        // the completion source is how the returned task gets its result.
        new SnapshotResolveTask(this, latch, source).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return source.getTask();
    }

    public Task<SnapshotsClient.DataOrConflict<Snapshot>> open(SnapshotsClient snapshotsClient, String fileName, boolean createIfNotFound) {
        // The four open overloads differ only in the continuation; the metadata ones take the name
        // from getUniqueName, as every other method here does.
        return setOpen(fileName).continueWithTask(new OpenSnapshotContinuation(this, snapshotsClient, fileName, createIfNotFound));
    }

    public Task<SnapshotsClient.DataOrConflict<Snapshot>> open(SnapshotsClient snapshotsClient, String fileName, boolean createIfNotFound, int resolutionPolicy) {
        return setOpen(fileName).continueWithTask(new OpenSnapshotWithPolicyContinuation(this, snapshotsClient, fileName, createIfNotFound, resolutionPolicy));
    }

    public Task<SnapshotsClient.DataOrConflict<Snapshot>> open(SnapshotsClient snapshotsClient, SnapshotMetadata metadata) {
        String fileName = metadata.getUniqueName();
        return setOpen(fileName).continueWithTask(new OpenSnapshotMetadataContinuation(this, snapshotsClient, metadata, fileName));
    }

    public Task<SnapshotsClient.DataOrConflict<Snapshot>> open(SnapshotsClient snapshotsClient, SnapshotMetadata metadata, int resolutionPolicy) {
        String fileName = metadata.getUniqueName();
        return setOpen(fileName).continueWithTask(new OpenSnapshotMetadataWithPolicyContinuation(this, snapshotsClient, metadata, resolutionPolicy, fileName));
    }

    /**
     * Resolves a conflict of a file that is already open; a failed resolve is marked closed.
     */
    public Task<SnapshotsClient.DataOrConflict<Snapshot>> resolveConflict(SnapshotsClient snapshotsClient, String conflictId, Snapshot snapshot) {
        String fileName = snapshot.getMetadata().getUniqueName();
        // Continuing after setOpen runs the resolve right away; the coordinator's state changes
        // only if a failure is reported to setClosed.
        return setOpen(fileName).continueWithTask(new SnapshotOpenContinuation(this, snapshotsClient, conflictId, snapshot, fileName));
    }

    public Task<SnapshotMetadata> commitAndClose(SnapshotsClient snapshotsClient, Snapshot snapshot, SnapshotMetadataChange change) {
        String fileName = snapshot.getMetadata().getUniqueName();
        // The name is marked closing before the commit starts, so a waitForClosed called from then
        // on waits for it.
        return setClosing(fileName).continueWithTask(new CommitAndCloseContinuation(this, snapshotsClient, snapshot, change, fileName));
    }

    public Task<Void> discardAndClose(SnapshotsClient snapshotsClient, Snapshot snapshot) {
        return setClosing(snapshot.getMetadata().getUniqueName()).continueWithTask(new DiscardAndCloseContinuation(this, snapshotsClient, snapshot));
    }

    public Task<String> delete(SnapshotsClient snapshotsClient, SnapshotMetadata metadata) {
        String fileName = metadata.getUniqueName();
        return setOpen(fileName).continueWithTask(new DeleteSnapshotContinuation(this, snapshotsClient, metadata, fileName));
    }

    public Task<Intent> getSelectSnapshotIntent(SnapshotsClient snapshotsClient, String title, boolean allowAddButton, boolean allowDelete, int maxSnapshots) {
        // Passes straight to the client; no coordinator state is involved.
        return snapshotsClient.getSelectSnapshotIntent(title, allowAddButton, allowDelete, maxSnapshots);
    }

    /**
     * Marks the file closed and releases whoever waits for it.
     */
    public void setClosed(String fileName) {
        CountDownLatch latch;
        synchronized (this) {
            // Both the set and the latch map are cleared under the lock, so a later waitForClosed
            // sees the name as closed.
            closing.remove(fileName);
            latch = closeLatches.remove(fileName);
        }
        LogUtils.d(TAG, "Closed " + fileName);
        // With no waiter the latch is null and the call only clears the set; calling it for a name
        // that is not closing does nothing more.
        if (latch != null) {
            // Counted down outside the lock so the released waiters never contend with this thread
            // for it.
            latch.countDown();
        }
    }

    /**
     * Marks the file closed again when its open fails.
     */
    public OnCompleteListener<SnapshotsClient.DataOrConflict<Snapshot>> createOpenListener(final String fileName) {
        return task -> {
            // Only a failed open clears the name; a successful one leaves the state as it was.
            if (!task.isSuccessful()) {
                setClosed(fileName);
            }
        };
    }

    private Task<Void> setOpen(String fileName) {
        LogUtils.d(TAG, "Opening " + fileName);
        // An already completed task, so the continuation chained on it runs without waiting.
        return Tasks.forResult(null);
    }

    /**
     * Unlike setOpen, this records state, which is what makes waitForClosed block for this name.
     */
    private Task<Void> setClosing(String fileName) {
        synchronized (this) {
            closing.add(fileName);
        }
        LogUtils.d(TAG, "Closing " + fileName);
        return Tasks.forResult(null);
    }

    /**
     * Blocks until the latch is released; the result carries success, or an interrupted status.
     */
    class CountDownTask {
        final CountDownLatch latch;

        CountDownTask(CountDownLatch latch) {
            this.latch = latch;
        }

        /**
         * Both statuses are set up front; flag records which way the wait ended.
         */
        Result await() {
            SnapshotResult result = new SnapshotResult();
            result.status = Status.RESULT_SUCCESS;
            result.fallbackStatus = Status.RESULT_INTERRUPTED;
            try {
                latch.await();
                result.flag = true;
            } catch (InterruptedException e) {
                // The interrupt is caught, so the waiter gets a result with flag false instead of
                // an exception.
                result.flag = false;
            }
            return new SnapshotConditionalResultStatus(result);
        }
    }

    /**
     * Status of a wait for a file to close.
     */
    static class SnapshotResult {
        /**
         * True when the latch was released normally, false when the wait was interrupted.
         */
        boolean flag;
        Status status;
        Status fallbackStatus;
    }
}
