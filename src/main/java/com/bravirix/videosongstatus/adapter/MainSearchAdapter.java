/*
 * Fills the search grid's cells from two parallel lists: items holds the Video shown in each cell,
 * and demoItems holds a DemoItem per position that callers fetch through getItem. Each bind sets
 * the view count, loads the thumbnail with a placeholder that also stands in on error, and
 * attaches click handlers. Both taps and long presses go to one listener, told apart by the
 * openPlayer flag. The lists are shared with the caller, not copied, so a change there shows after
 * the next notify.
 */
package com.bravirix.videosongstatus.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravirix.videosongstatus.ImageLoader;
import com.bravirix.videosongstatus.R;
import com.bravirix.videosongstatus.model.Video;
import com.bravirix.videosongstatus.viewcomponent.strageedview.DemoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The cells of the search grid: one Video in items per cell, sized by the DemoItem at the same
 * position. A tap plays the clip in the popup player; a long press opens it in the main player.
 */
public class MainSearchAdapter extends RecyclerView.Adapter<MainSearchAdapter.ViewHolder> {

    private final Context context;
    /**
     * Read by position through getItem, so it is meant to line up with items index for index.
     */
    private final List<DemoItem> demoItems;
    /**
     * Typed as Object, but every entry within the counted range must be a Video, or the cast in
     * onBindViewHolder throws.
     */
    private final ArrayList<Object> items;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, boolean openPlayer, int position);
    }

    public MainSearchAdapter(Context context, List<DemoItem> demoItems, ArrayList<Object> items) {
        this.context = context;
        this.demoItems = demoItems;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Throws IndexOutOfBoundsException past the end of demoItems, which can hold more entries than
     * getItemCount counts.
     */
    public DemoItem getItem(int position) {
        return demoItems.get(position);
    }

    @Override
    public int getItemCount() {
        // The shorter list sets the count, so neither is read past its end: 10 videos with 8
        // DemoItems show 8 cells, and the last 2 videos are not shown.
        return Math.min(items.size(), demoItems.size());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_search_video, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Video video = (Video) items.get(position);
        // randomViewVideo is printed as it stands, followed by " Views".
        holder.txtVideoViews.setText(video.randomViewVideo + " Views");
        // The same holder drawable serves as placeholder and error image, so a missing or failed
        // thumbnail looks the same as one still loading.
        ImageLoader.with(context)
                .load(video.videoThumbnail)
                .placeholder(R.drawable.holder)
                .error(R.drawable.holder)
                .into(holder.imgVideoImage);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap reports openPlayer true; a listener must be set before any cell can be
                // tapped, since it is called without a check. The position is the one captured
                // when this cell was bound.
                listener.onItemClick(view, true, position);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // A long press reports openPlayer false, and returning true consumes it so no tap
                // follows.
                listener.onItemClick(view, false, position);
                return true;
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imgVideoImage;
        final TextView txtVideoViews;

        ViewHolder(View view) {
            super(view);
            imgVideoImage = view.findViewById(R.id.imgVideoImage);
            txtVideoViews = view.findViewById(R.id.txtVideoViews);
        }
    }
}
