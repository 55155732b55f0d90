/*
 * Shows the saved games it is started with as a plain list and returns the tapped one to the
 * caller; backing out sets no result, so the caller gets Activity.RESULT_CANCELED with no data.
 */
package com.solnevik.google;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.android.gms.games.snapshot.SnapshotMetadata;

import java.util.ArrayList;

/**
 * Lists the saved games of extra "snapshotmetaList"; the one picked is returned as
 * "snapshotmeta", with the "conflictId" and "retrycount" it was started with.
 */
public class SelectSnapshotActivity extends Activity implements AdapterView.OnItemClickListener {
    private ArrayList<SnapshotMetadata> snapshots;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list must be present; each entry's position in it is the row position used on a
        // click.
        snapshots = getIntent().getParcelableArrayListExtra("snapshotmetaList");
        ArrayList<String> names = new ArrayList<>(snapshots.size());
        for (SnapshotMetadata metadata : snapshots) {
            // Each row label is the unique name, a line break, then the description.
            names.add(metadata.getUniqueName() + "\n" + metadata.getDescription());
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(this);
        setContentView(listView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // freeze() gives an immutable copy of the tapped entry to carry in the result.
        intent.putExtra("snapshotmeta", snapshots.get(position).freeze());
        intent.putExtra("conflictId", getIntent().getStringExtra("conflictId"));
        // When the starter passed no retry count, the result carries MAX_SNAPSHOT_RESOLVE_RETRIES.
        intent.putExtra("retrycount", getIntent().getIntExtra("retrycount",
                GoogleGameManager.MAX_SNAPSHOT_RESOLVE_RETRIES));
        setResult(RESULT_OK, intent);
        finish();
    }
}
