/*
 * Shows the video feed. onCreate fetches the "videos" collection, maps each document to a
 * VideoModel and only then gives the list its adapter. The downloads button starts
 * DownloadActivity.
 */
package fullscreen.status.fullscreenvideostatus;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import fullscreen.status.fullscreenvideostatus.adapter.ItemRecyclerAdapter;
import fullscreen.status.fullscreenvideostatus.model.VideoModel;

/**
 * Video feed: one row a document of the Firestore collection "videos", and a button that opens
 * the downloads screen.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // final so the success listener below can reach the list; the layout manager is set at
        // once, but rows appear only after the query has succeeded.
        final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The query answers asynchronously and only success is handled: on failure the list keeps
        // no adapter and stays empty, with no message.
        FirebaseFirestore.getInstance().collection("videos").get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                recyclerView.setAdapter(new ItemRecyclerAdapter(queryDocumentSnapshots.toObjects(VideoModel.class)));
            }
        });

        findViewById(R.id.downloads).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, DownloadActivity.class));
            }
        });
    }
}
