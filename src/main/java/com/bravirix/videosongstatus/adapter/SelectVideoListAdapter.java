/*
 * Lists video files as a grid of thumbnails with an optional hh:mm:ss duration label, and reports
 * taps by position. The constructor reads the screen width from the Activity's display, and each
 * MainViewHolder sizes its views to a third of that width. onBindViewHolder loads the thumbnail
 * from the pair's first value and formats the second value as milliseconds. The context must be an
 * Activity, or the constructor's cast fails.
 */
package com.bravirix.videosongstatus.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bravirix.videosongstatus.R;
import com.bravirix.videosongstatus.model.Pair;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * An adapter for a list of video
 */
public class SelectVideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each Pair holds the thumbnail source in first and the duration in milliseconds, as text, in
     * second; second may be null.
     */
    ArrayList<Pair> videos;

    //Listener
    private OnItemClickListener listener;

    /**
     * Screen width in pixels, set once in the constructor and read by every new MainViewHolder.
     */
    int screenWidth;
    Context context;

    /**
     * Constructor
     * @param context   :   Context
     * @param videos    :   Video List
     */
    public SelectVideoListAdapter(Context context, ArrayList<Pair> videos) {
        this.context = context;
        this.videos = videos;
        //Calculate Screen Width
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
    }

    /**
     * Interface to handle OnClick Event for item.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * setListener :   Set Listener For Handling OnClick Event for item.
     *
     * @param listener  : OnItemClickListener
     */
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        MainViewHolder holder = (MainViewHolder) viewHolder;

        //Load the video thumbnail into imageview
        Glide.with(this.context).load(videos.get(position).first).into(holder.imgVideoImage);

        //Check if Duration Available or Not, Then Set it.
        if(videos.get(position).second != null) {
            // The text must parse as an int, or parseInt throws NumberFormatException.
            long milliSec = Integer.parseInt(videos.get(position).second);
            // Each field is the remainder after the larger unit. For example, 3725000 ms gives 1
            // hour, 62 minus 60 = 2 minutes and 3725 minus 3720 = 5 seconds, so the label reads
            // 01:02:05.
            String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(milliSec),
                    TimeUnit.MILLISECONDS.toMinutes(milliSec) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(milliSec)),
                    TimeUnit.MILLISECONDS.toSeconds(milliSec) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliSec)));

            // Set back to visible because a recycled holder may still be invisible from a row
            // without a duration.
            holder.txtVideoTime.setVisibility(View.VISIBLE);
            holder.txtVideoTime.setText(hms);
        }
        else{
            //Set this Visibility to Invisible, so it occupies empty space.
            holder.txtVideoTime.setVisibility(View.INVISIBLE);
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Passes the position captured when this row was bound.
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        v = inflater.inflate(R.layout.cell_video_file, parent, false);
        return new MainViewHolder(v);
    }

    /**
     * The MainViewHolder class
     */
    class MainViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgVideoImage)
        ImageView imgVideoImage;

        @BindView(R.id.txtVideoTime)
        TextView txtVideoTime;

        public MainViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            //Calculate Width & Height for ImageView
            imgVideoImage.getLayoutParams().width = (screenWidth / 3) - 5;
            imgVideoImage.getLayoutParams().height = (screenWidth / 3);
            txtVideoTime.getLayoutParams().width = (screenWidth / 3) - 5;
        }

    }

}
