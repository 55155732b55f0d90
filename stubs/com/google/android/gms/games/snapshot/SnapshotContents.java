// Stand-in for Play Games' saved-game contents (com.google.android.gms.games.snapshot.SnapshotContents):
// the bytes of one opened saved game, read and replaced in memory until the snapshot is committed.
package com.google.android.gms.games.snapshot;

import java.io.IOException;

public class SnapshotContents {
    private byte[] bytes;

    public SnapshotContents(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] readFully() throws IOException {
        return bytes.clone();
    }

    public boolean writeBytes(byte[] content) {
        System.out.println("SnapshotContents.writeBytes(" + content.length + " bytes)");
        bytes = content.clone();
        return true;
    }
}
