// Stand-in for Play Games' saved games (com.google.android.gms.games.SnapshotsClient): each signed-in
// account's saved games are kept in this process, so an open reads back what the last commit wrote.
// Conflicts do not arise here; every open answers its data. The select-snapshot UI is not served:
// getSelectSnapshotIntent gives a plain Intent that also carries the account's saved games as
// "snapshotMetadataList", so whoever stands for that UI can return one under
// "com.google.android.gms.games.SNAPSHOT_METADATA" (or "...SNAPSHOT_NEW" for a new one).
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SnapshotsClient {
    /** Status code of an open of a saved game that does not exist. */
    private static final int SNAPSHOT_NOT_FOUND = 26570;
    /** Saved games by account, then by unique name; each holds the committed metadata and bytes. */
    private static final Map<String, Map<String, Snapshot>> STORE = new HashMap<>();

    private final Map<String, Snapshot> saves;

    SnapshotsClient(String account) {
        synchronized (STORE) {
            Map<String, Snapshot> map = STORE.get(account);
            if (map == null) {
                map = new HashMap<>();
                STORE.put(account, map);
            }
            saves = map;
        }
    }

    public Task<DataOrConflict<Snapshot>> open(String fileName, boolean createIfNotFound) {
        return open(fileName, createIfNotFound, -1);
    }

    public Task<DataOrConflict<Snapshot>> open(String fileName, boolean createIfNotFound, int conflictPolicy) {
        System.out.println("SnapshotsClient.open(" + fileName + ", " + createIfNotFound + ", " + conflictPolicy + ")");
        synchronized (STORE) {
            Snapshot saved = saves.get(fileName);
            if (saved == null && !createIfNotFound) {
                return Tasks.forException(new ApiException(new Status(SNAPSHOT_NOT_FOUND, "Snapshot not found: " + fileName)));
            }
            if (saved == null) {
                saved = new Snapshot(new SnapshotMetadata(fileName, "", System.currentTimeMillis()),
                        new SnapshotContents(new byte[0]));
                saves.put(fileName, saved);
            }
            Snapshot opened = new Snapshot(saved.getMetadata(), new SnapshotContents(readBytes(saved)));
            return Tasks.forResult(new DataOrConflict<>(opened, null));
        }
    }

    public Task<DataOrConflict<Snapshot>> open(SnapshotMetadata metadata) {
        return open(metadata.getUniqueName(), false, -1);
    }

    public Task<DataOrConflict<Snapshot>> open(SnapshotMetadata metadata, int conflictPolicy) {
        return open(metadata.getUniqueName(), false, conflictPolicy);
    }

    public Task<SnapshotMetadata> commitAndClose(Snapshot snapshot, SnapshotMetadataChange change) {
        String name = snapshot.getMetadata().getUniqueName();
        String description = change.getDescription() != null ? change.getDescription() : snapshot.getMetadata().getDescription();
        SnapshotMetadata metadata = new SnapshotMetadata(name, description, System.currentTimeMillis());
        System.out.println("SnapshotsClient.commitAndClose(" + metadata + ")");
        synchronized (STORE) {
            saves.put(name, new Snapshot(metadata, new SnapshotContents(readBytes(snapshot))));
        }
        return Tasks.forResult(metadata);
    }

    public Task<Void> discardAndClose(Snapshot snapshot) {
        System.out.println("SnapshotsClient.discardAndClose(" + snapshot.getMetadata().getUniqueName() + ")");
        return Tasks.forResult(null);
    }

    /** Commits the chosen snapshot as the resolved version and answers it opened again. */
    public Task<DataOrConflict<Snapshot>> resolveConflict(String conflictId, Snapshot snapshot) {
        System.out.println("SnapshotsClient.resolveConflict(" + conflictId + ", " + snapshot.getMetadata().getUniqueName() + ")");
        commitAndClose(snapshot, new SnapshotMetadataChange.Builder().build());
        return open(snapshot.getMetadata().getUniqueName(), false, -1);
    }

    public Task<String> delete(SnapshotMetadata metadata) {
        System.out.println("SnapshotsClient.delete(" + metadata.getUniqueName() + ")");
        synchronized (STORE) {
            saves.remove(metadata.getUniqueName());
        }
        return Tasks.forResult(metadata.getUniqueName());
    }

    public Task<Intent> getSelectSnapshotIntent(String title, boolean allowAddButton, boolean allowDelete, int maxSnapshots) {
        System.out.println("SnapshotsClient.getSelectSnapshotIntent(" + title + ", " + allowAddButton + ", " + allowDelete + ", " + maxSnapshots + ")");
        ArrayList<SnapshotMetadata> list = new ArrayList<>();
        synchronized (STORE) {
            for (Snapshot saved : saves.values()) {
                if (list.size() < maxSnapshots) {
                    list.add(saved.getMetadata());
                }
            }
        }
        Intent intent = new Intent("com.google.android.gms.games.SHOW_SELECT_SNAPSHOT");
        intent.putExtra("title", title);
        intent.putExtra("allowCreate", allowAddButton);
        intent.putExtra("allowDelete", allowDelete);
        intent.putParcelableArrayListExtra("snapshotMetadataList", list);
        return Tasks.forResult(intent);
    }

    private static byte[] readBytes(Snapshot snapshot) {
        try {
            return snapshot.getSnapshotContents().readFully();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The outcome of an open: the snapshot, or the conflict to resolve. */
    public static class DataOrConflict<T> {
        private final T data;
        private final SnapshotConflict conflict;

        public DataOrConflict(T data, SnapshotConflict conflict) {
            this.data = data;
            this.conflict = conflict;
        }

        public T getData() {
            return data;
        }

        public SnapshotConflict getConflict() {
            return conflict;
        }

        public boolean isConflict() {
            return conflict != null;
        }
    }

    /** Two versions of one saved game, to be resolved under the conflict id. */
    public static class SnapshotConflict {
        private final String conflictId;
        private final Snapshot snapshot;
        private final Snapshot conflictingSnapshot;

        public SnapshotConflict(String conflictId, Snapshot snapshot, Snapshot conflictingSnapshot) {
            this.conflictId = conflictId;
            this.snapshot = snapshot;
            this.conflictingSnapshot = conflictingSnapshot;
        }

        public String getConflictId() {
            return conflictId;
        }

        public Snapshot getSnapshot() {
            return snapshot;
        }

        public Snapshot getConflictingSnapshot() {
            return conflictingSnapshot;
        }
    }
}
