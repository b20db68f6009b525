/*
 * Shows the clips held in the shared Constants.selectedVideos list in a three-column grid, each
 * Pair's first slot giving the file path. A tap stores that path in selectedPath and starts
 * playing it in the inline video view. Next copies the chosen path into Constants.uploadVideoPath,
 * then opens the share screen for a result. On return this screen closes only if
 * Constants.isUploadVideo is true. The loader overlay follows the player's callbacks: it shows
 * while a clip is opened or buffering and hides once playback starts or buffering ends.
 */
package com.bravirix.videosongstatus.activities;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravirix.videosongstatus.R;
import com.bravirix.videosongstatus.adapter.SelectVideoListAdapter;
import com.bravirix.videosongstatus.universalvideoview.UniversalVideoView;
import com.bravirix.videosongstatus.utils.AppUtils;
import com.bravirix.videosongstatus.utils.Constants;

/**
 * Lists the device's clips from Constants.selectedVideos, previews the tapped one, and goes on to
 * ShareVideoActivity with it. When that screen has made the post ready, this one closes too, so
 * the home feed can start the upload.
 */
public class SelectVideoActivity extends BaseActivity {

    /**
     * Request code for the share screen; onActivityResult acts only on this code.
     */
    private static final int REQUEST_POST = 1;

    @BindView(R.id.recyclerView)
    RecyclerView RViewList;
    @BindView(R.id.mAppBarContainer)
    AppBarLayout mAppBarContainer;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.txtNext)
    TextView txtNext;
    @BindView(R.id.videoView)
    UniversalVideoView mVideoView;
    @BindView(R.id.videoLoader)
    RelativeLayout videoLoader;
    @BindView(R.id.video_layout)
    View mVideoLayout;
    /**
     * Null until the first tap, which is how Next tells that no clip was picked; each later tap
     * replaces it.
     */
    private String selectedPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_video);
        ButterKnife.bind(this);

        // The adapter reads the shared list directly, so it must be filled before this screen
        // opens; an empty list gives an empty grid with nothing to pick.
        SelectVideoListAdapter adapter = new SelectVideoListAdapter(this, Constants.selectedVideos);
        RViewList.setLayoutManager(new GridLayoutManager(this, 3));
        RViewList.setAdapter(adapter);
        adapter.setListener(new SelectVideoListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                preview(Constants.selectedVideos.get(position).first);
            }
        });
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        txtNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no clip picked, Next shows a message and goes no further.
                if (selectedPath == null) {
                    AppUtils.showMessage(txtNext, "Please Pick Up Video");
                    return;
                }
                // The path is passed through the shared Constants field, not the intent, so it
                // must be set before the share screen starts.
                Constants.uploadVideoPath = selectedPath;
                startActivityForResult(new Intent(SelectVideoActivity.this, ShareVideoActivity.class), REQUEST_POST);
            }
        });
        // Only the buffering and start callbacks touch the loader; pause and fullscreen changes
        // leave the screen as it is.
        mVideoView.setVideoViewCallback(new UniversalVideoView.VideoViewCallback() {
            @Override
            public void onStart(MediaPlayer mediaPlayer) {
                videoLoader.setVisibility(View.GONE);
            }

            @Override
            public void onBufferingStart(MediaPlayer mediaPlayer) {
                videoLoader.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPause(MediaPlayer mediaPlayer) {
            }

            @Override
            public void onFullscreenChange(boolean fullscreen) {
            }

            @Override
            public void onBufferingEnd(MediaPlayer mediaPlayer) {
                videoLoader.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Called on each tap: shows the player and its loader, then starts the new path. The loader
     * stays up until onStart or onBufferingEnd hides it.
     */
    private void preview(String path) {
        selectedPath = path;
        mVideoLayout.setVisibility(View.VISIBLE);
        videoLoader.setVisibility(View.VISIBLE);
        mVideoView.setVideoPath(path);
        mVideoView.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is ignored; only the shared isUploadVideo flag decides. If the share screen
        // returns with it false, this screen stays open so another clip can be picked.
        if (requestCode == REQUEST_POST && Constants.isUploadVideo) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is paused when the screen leaves the foreground, and nothing resumes it here on
        // return.
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        }
    }
}
