/*
 * Shows the downloaded videos. onCreate reads the storage folder once and hands each entry's
 * absolute path and bare name to the list adapter as two parallel arrays. Files added while the
 * screen is open therefore appear only when it is created again.
 */
package fullscreen.status.fullscreenvideostatus;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import fullscreen.status.fullscreenvideostatus.adapter.VideoDownloadListAdapter;

import java.io.File;

/**
 * Downloads screen: one row a file of the storage folder.
 */
public class DownloadActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);

        // listFiles gives null when the folder can't be read, e.g. without the storage permission.
        File[] files = new File(VideoConstant.getStorageDirectory()).listFiles();
        if (files == null) files = new File[0];
        // Index i of paths and names is the same file, in the order listFiles returns, which File
        // leaves unspecified.
        String[] paths = new String[files.length];
        String[] names = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            paths[i] = files[i].getAbsolutePath();
            names[i] = files[i].getName();
        }
        ((ListView) findViewById(R.id.list)).setAdapter(new VideoDownloadListAdapter(this, paths, names));
    }
}
