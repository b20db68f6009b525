/*
 * Binds the notification list: each row shows an item's message, time and profile image, and for
 * most categories a clip thumbnail too. Category "3" is treated as a follow: its thumbnail is
 * hidden and not loaded. A tap passes the row's position and the follow flag to one listener,
 * which must be set first. The list is the caller's own, and its size is the row count.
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
import com.bravirix.videosongstatus.model.NotificationItem;

import java.util.ArrayList;

/**
 * Notification rows: who, what and when, with the clip's thumbnail. A "started following you"
 * notification (category "3") has no clip, and its tap says so with isFollow.
 */
public class NotificationListAdapter extends RecyclerView.Adapter<NotificationListAdapter.ViewHolder> {

    /**
     * Compared as a string, so a category of "03" or 3 stored in another form does not count as a
     * follow.
     */
    private static final String CATEGORY_FOLLOW = "3";

    private final Context context;
    private final ArrayList<NotificationItem> items;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position, boolean isFollow);
    }

    public NotificationListAdapter(Context context, ArrayList<NotificationItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        NotificationItem item = items.get(position);
        // Calling equals on the constant means a null notifyCategory counts as not a follow rather
        // than throwing.
        final boolean isFollow = CATEGORY_FOLLOW.equals(item.notifyCategory);
        holder.txtMessages.setText(item.notifyString);
        holder.txtUserCmtTime.setText(item.notifyTime);
        // The smiling drawable is both placeholder and error image, so a missing profile picture
        // looks the same as one still loading.
        ImageLoader.with(context).load(item.profileImg).placeholder(R.drawable.smiling).error(R.drawable.smiling).into(holder.imgProfilePhoto);
        // Visibility is set both ways because holders are reused: a row that showed a follow and
        // is rebound to a clip must show its thumbnail again.
        holder.imgVideoImage.setVisibility(isFollow ? View.GONE : View.VISIBLE);
        // Follow rows skip the thumbnail load, so an earlier image can remain on the hidden view
        // until the holder is next bound to a clip.
        if (!isFollow) {
            ImageLoader.with(context).load(item.videoThumbnail).placeholder(R.drawable.holder).error(R.drawable.holder).into(holder.imgVideoImage);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag computed at bind time goes with the position, so the listener need not
                // look the category up again.
                listener.onItemClick(position, isFollow);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imgProfilePhoto;
        final ImageView imgVideoImage;
        final TextView txtMessages;
        final TextView txtUserCmtTime;

        ViewHolder(View view) {
            super(view);
            imgProfilePhoto = view.findViewById(R.id.imgProfilePhoto);
            imgVideoImage = view.findViewById(R.id.imgVideoImage);
            txtMessages = view.findViewById(R.id.txtMessages);
            txtUserCmtTime = view.findViewById(R.id.txtUserCmtTime);
        }
    }
}
