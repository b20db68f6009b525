package com.bravirix.videosongstatus.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravirix.videosongstatus.ImageLoader;
import com.bravirix.videosongstatus.R;
import com.bravirix.videosongstatus.model.Video;
import com.bravirix.videosongstatus.utils.AppUtils;

import java.util.List;

/**
 * An adapter for a list of video feed
 * To Implement Pagination.
 * In Some Place Setting Custom width and height for recyclerview item
 * In Place Loader item use.
 */
public class RanDumUserVideoFeedListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_PROGRESS = 1;
    private static final String TAG = "RanDumUserVideoFeedListAdapter";
    //Context
    private Context context;
    //Listener
    private OnItemClickListener listener;


    /**
     * Entries are Video objects or null; a null entry is the loading row. Any other type fails the
     * cast in onBindViewHolder.
     */
    private List<Object> items;

    /**
     * Placeholder only; the constructor always replaces it with one third of the screen width.
     */
    private int itemWidth = 100;

    /**
     * Interface to handle OnClick Event for item.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, boolean isLiked);
    }

    /**
     * Constructor
     * @param context   :   Context
     * @param items     :   Video List
     */
    public RanDumUserVideoFeedListAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
        // Three cells per row: a 1080 px wide screen gives 360 px cells.
        itemWidth = AppUtils.getScreenWidth(context) / 3;
    }


    /**
     * setListener :   Set Listener For Handling OnClick Event for item.
     *
     * @param listener
     */
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so getItemViewType is never called on it.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {

        // A null item stands for the loader at the end of the list
        return items.get(position) == null ? VIEW_TYPE_PROGRESS : VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        // Loader rows are not bound; their holder is a ProgressViewHolder, so the MainViewHolder
        // cast would fail.
        if (getItemViewType(position) == VIEW_TYPE_ITEM) {
            MainViewHolder holder = (MainViewHolder) viewHolder;
            final Video video = (Video) items.get(position);

            holder.cell_category.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the adapter index from the last bind of this row; isLiked is always
                    // true here.
                    listener.onItemClick(position, true);
                }
            });

            ImageLoader.with(context)
                    .load(video.videoThumbnail)
                    .placeholder(R.drawable.holder)
                    .error(R.drawable.holder)
                    .into(holder.imgVideoImage);

            holder.txtVideoView.setText(video.randomViewVideo);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;

        switch (viewType) {
            case VIEW_TYPE_ITEM:
                // Cells are itemWidth wide and one and a half times as tall: 360 px wide gives 360
                // + 180 = 540 px.
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_randum_user_feed_video, parent, false);
                //Setting width and height for recyclerview items
                v.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth + itemWidth / 2));
                return new RanDumUserVideoFeedListAdapter.MainViewHolder(v);
            case VIEW_TYPE_PROGRESS:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false);
                return new RanDumUserVideoFeedListAdapter.ProgressViewHolder(v);
            default:
                // getItemViewType only returns the two types above, so this branch is not reached.
                return null;
        }


    }

    /**
     * The MainViewHolder class
     */
    public static class MainViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgVideoImage)
        ImageView imgVideoImage;

        @BindView(R.id.cell_category)
        LinearLayout cell_category;

        @BindView(R.id.txtVideoView)
        TextView txtVideoView;


        public MainViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

    }

    /**
     * The will contain Progress bar loading MoreData.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {

        public ProgressViewHolder(View v) {
            super(v);
            // This holder declares no bound fields.
            ButterKnife.bind(this, v);
        }
    }


}
