/*
 * Shows related videos as rows of title, category, view count and thumbnail in a RecyclerView, and
 * reports row taps to a listener. Every position has the same view type, so onCreateViewHolder
 * always inflates the related-video cell and onBindViewHolder fills it from the Video at that
 * position. The listener set through setListener is read only when a row is tapped, so it needs to
 * be set before the first tap.
 */
package com.bravirix.videosongstatus.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravirix.videosongstatus.ImageLoader;
import com.bravirix.videosongstatus.R;
import com.bravirix.videosongstatus.model.Video;

import java.util.List;

/**
 * An adapter for a list of related videos
 */
public class RelatedVideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "RelatedVideoListAdapter";
    //Context
    private Context context;
    //Listener
    private OnItemClickListener listener;
    //Items
    private List<Object> items;

    /**
     * The only view type; getItemViewType returns it for every position.
     */
    private final int VIEW_TYPE_ITEM = 0;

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
    public RelatedVideoListAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * setListener :   Listener For OnClick Event.
     * @param listener
     */
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        if (getItemViewType(position) == VIEW_TYPE_ITEM) {
            MainViewHolder holder = (MainViewHolder) viewHolder;
            // Items is typed as Object, so each element must be a Video or this cast throws.
            final Video video = (Video) items.get(position);
            holder.txtVideoName.setText(video.title);
            holder.txtCategoryName.setText(video.categoryName);
            // The view count goes into the field bound to txtVideoLanguage with the word Views
            // appended, so a count of 120 shows as 120 Views.
            holder.txtVideoLanguage.setText(video.randomViewVideo + " Views");

            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the position this row had when it was bound, always with true as the
                    // second argument.
                    listener.onItemClick(position, true);
                }
            });

            ImageLoader.with(context)
                    .load(video.videoThumbnail)
                    .placeholder(R.drawable.smiling)
                    .error(R.drawable.smiling)
                    .into(holder.imgVideoImage);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_related_video, parent, false);
                return new RelatedVideoListAdapter.MainViewHolder(v);
            // Not reached, since getItemViewType only returns VIEW_TYPE_ITEM.
            default:
                return null;
        }


    }

    /**
     * The MainViewHolder class
     */
    public static class MainViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgVideoImage)
        ImageView imgVideoImage;

        @BindView(R.id.txtVideoName)
        TextView txtVideoName;

        @BindView(R.id.txtCategoryName)
        TextView txtCategoryName;

        @BindView(R.id.txtVideoLanguage)
        TextView txtVideoLanguage;

        /**
         * Bound to the layout id card_view; this is the view whose tap is reported.
         */
        @BindView(R.id.card_view)
        LinearLayout cardView;

        public MainViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

    }
}
