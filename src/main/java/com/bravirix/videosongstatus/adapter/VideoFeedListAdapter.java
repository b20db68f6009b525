/*
 * Feeds a RecyclerView from a list whose entries are either Video objects or null placeholders,
 * where null means a loading row. onCreateViewHolder inflates the layout that matches each view
 * type. onBindViewHolder fills only the video cells. A tap on a cell goes to the listener, and a
 * tap on a user name opens that user's feed. The list is stored as passed in, so the caller's
 * later edits show up once the adapter is notified.
 */
package com.bravirix.videosongstatus.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.bravirix.videosongstatus.activities.RanDumUserFeedActivity;
import com.bravirix.videosongstatus.utils.AppUtils;
import com.bravirix.videosongstatus.utils.Constants;
import com.bravirix.videosongstatus.model.Video;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class VideoFeedListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "VideoFeedListAdapter";
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_PROGRESS = 1;
    /**
     * Set through setListener; cell taps call it directly, so it must be set before a cell can be
     * tapped.
     */
    private OnCellClickListener listener;
    private Context context;
    private List<Object> items;
    private int maxItems = 100;

    public VideoFeedListAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
        maxItems = AppUtils.getMaxItems(context);
    }

    public void setListener(OnCellClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry stands for the loading row.
        return items.get(position) == null ? VIEW_TYPE_PROGRESS : VIEW_TYPE_ITEM;
    }

    /**
     * Loading rows are left as inflated. Both click handlers capture the position given here and
     * read that index when tapped.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder1, final int position) {
        if (getItemViewType(position) == VIEW_TYPE_ITEM) {
            final MainViewHolder holder = (MainViewHolder) holder1;
            Video s = (Video) items.get(position);
            Log.e("Error", s.videoId);
            // A tap anywhere on the cell reports the bound position to the listener, with isButton
            // set to true.
            holder.cell_category.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    listener.onCellClick(position, true);
                }
            });

            // The thumbnail shows the holder drawable both while loading and on failure; the
            // profile image falls back to the user drawable only on failure.
            ImageLoader.with(context)
                    .load(s.videoThumbnail)
                    .placeholder(R.drawable.holder)
                    .error(R.drawable.holder)
                    .into(holder.imgVideoImage);

            ImageLoader.with(context)
                    .load(s.profileImg)
                    .error(R.drawable.user)
                    .into(holder.imgProfilePhoto);
            holder.txtVideoName.setText(((Video) items.get(position)).title);

            // With randomViewVideo "120" and postedTime "5 min" this reads "120 Views - 5 min";
            // the category line also shows postedTime.
            holder.txtVideoViews.setText(((Video) items.get(position)).randomViewVideo + " Views - " + ((Video) items.get(position)).postedTime);
            holder.txtVideoCategory.setText(((Video) items.get(position)).postedTime);

            // Uses the username, falling back to the display name when AppUtils.isEmpty reports
            // the username as empty.
            if (!AppUtils.isEmpty(((Video) items.get(position)).username)) {
                holder.txtUserName.setText(((Video) items.get(position)).username);
            } else {
                holder.txtUserName.setText(((Video) items.get(position)).name);
            }

            holder.txtUserName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    view.setEnabled(false);

                    // The target user is passed through Constants.selectedUserId rather than an intent
                    // extra, so it must be set before the activity starts. The context is cast to
                    // Activity for the transition, so it must be an Activity.
                    Constants.selectedUserId = ((Video) items.get(position)).userId;
                    Intent ia = new Intent(context, RanDumUserFeedActivity.class);
                    context.startActivity(ia);
                    ((Activity) context).overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

                    view.setEnabled(true);

                }
            });

        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Video rows get a MainViewHolder and loading rows a ProgressViewHolder. Each layout is
        // inflated without attaching it to the parent, so the RecyclerView can place it.
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_video_t, parent, false);
                return new MainViewHolder(v);

            case VIEW_TYPE_PROGRESS:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false);
                return new ProgressViewHolder(v);
        }
        return null;
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Its fields are filled by the ButterKnife bind call in the constructor from the cell_video_t
     * view, and the user name field uses the txtUserNameMain id.
     */
    public static class MainViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cell_category)
        LinearLayout cell_category;
        @BindView(R.id.imgVideoImage)
        ImageView imgVideoImage;
        @BindView(R.id.txtVideoName)
        TextView txtVideoName;
        @BindView(R.id.txtVideoViews)
        TextView txtVideoViews;
        @BindView(R.id.txtVideoCategory)
        TextView txtVideoCategory;
        @BindView(R.id.imgProfilePhoto)
        CircleImageView imgProfilePhoto;
        @BindView(R.id.txtUserNameMain)
        TextView txtUserName;


        public MainViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * onBindViewHolder calls it with the cell position and isButton set to true.
     */
    public interface OnCellClickListener {
        void onCellClick(int position, boolean isButton);
    }

}
