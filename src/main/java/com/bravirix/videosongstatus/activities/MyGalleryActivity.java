/*
 * Builds a three-column grid from the files that FileUtils.getFolderFiles returns for this
 * context. Each file's absolute path goes into the first slot of a Pair, which is the shape
 * SelectVideoListAdapter reads. A tap turns that path back into a File and hands it to whatever
 * app handles video, through a content URI from the app's FileProvider. The list is filled once in
 * onCreate and is not reloaded while the screen stays open.
 */
package com.bravirix.videosongstatus.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bravirix.videosongstatus.R;
import com.bravirix.videosongstatus.adapter.SelectVideoListAdapter;
import com.bravirix.videosongstatus.model.Pair;
import com.bravirix.videosongstatus.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * "My videos": the clips in the download folder; a tap opens one in a video viewer.
 */
public class MyGalleryActivity extends BaseActivity {

    /**
     * Backs the adapter and is read again by position in the click handler, so both always see the
     * same order; only first is set on each Pair.
     */
    private final ArrayList<Pair> videos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_gallery);
        ((TextView) findViewById(R.id.txtTitle)).setText(R.string.my_videos);
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // An empty folder gives an empty grid and nothing to tap.
        for (File file : FileUtils.getFolderFiles(this)) {
            Pair pair = new Pair();
            pair.first = file.getAbsolutePath();
            videos.add(pair);
        }
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        SelectVideoListAdapter adapter = new SelectVideoListAdapter(this, videos);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new SelectVideoListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The authority is the package name plus ".provider" and must match a provider the
                // app declares, or getUriForFile throws; the file must also lie under a path that
                // provider exposes.
                intent.setDataAndType(FileProvider.getUriForFile(MyGalleryActivity.this,
                        getPackageName() + ".provider", new File(videos.get(position).first)), "video/*");
                // Without this grant the receiving viewer cannot read the content URI it was
                // handed.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
            }
        });
    }
}
