/*
 * Runs the coordinator's CountDownTask over the given latch on an AsyncTask worker thread. It then
 * completes the TaskCompletionSource with the Result that await returns, so callers see it as a
 * Task.
 */
package com.solnevik.google;

import android.os.AsyncTask;

import java.util.concurrent.CountDownLatch;

class SnapshotResolveTask extends AsyncTask<Void, Void, Void> {

    final SnapshotCoordinator coordinator;
    final CountDownLatch latch;
    final com.google.android.gms.tasks.TaskCompletionSource resultSource;
    SnapshotResolveTask(SnapshotCoordinator snapshotCoordinator,
                        CountDownLatch countDownLatch,
                        com.google.android.gms.tasks.TaskCompletionSource resultSource
    )
    {
        coordinator=snapshotCoordinator;
        latch=countDownLatch;
        this.resultSource=resultSource;
    }
    @Override
    protected Void doInBackground(Void... voids) {
        com.google.android.gms.common.api.Result result = coordinator.new CountDownTask(latch).await();
        // A TaskCompletionSource accepts only one result, so this AsyncTask must not be run twice
        // against the same source.
        resultSource.setResult(result);
        return null;
    }
}
