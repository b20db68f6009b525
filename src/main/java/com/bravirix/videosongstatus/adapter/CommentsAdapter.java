/*
 * Lists comments in a RecyclerView, with a null entry standing for a loading row. Main rows show
 * the user name in bold, the comment time, the comment text and a profile image. A long press on a
 * comment compares its userId with the user id saved in PrefsHelper: on a match the position goes
 * to the CommentDeleteListener, otherwise a message is shown on the cell. The adapter does no
 * deleting itself; removing the item is up to the listener.
 */
package com.bravirix.videosongstatus.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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
import com.bravirix.videosongstatus.utils.AppUtils;
import com.bravirix.videosongstatus.model.Comment;
import com.bravirix.videosongstatus.storage.PrefsHelper;

import java.util.ArrayList;

public class CommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = CommentsAdapter.class.getSimpleName();
    private final int VIEW_TYPE_MAIN = 0;
    private final int VIEW_TYPE_PROGRESS = 1;

    private Context context;
    private CommentDeleteListener listener;
    /**
     * Shared with whoever created the adapter. A null element marks the progress row, and a null
     * list counts as zero items.
     */
    private ArrayList<Comment> comments;


    public CommentsAdapter(Context context, ArrayList<Comment> comments) {
        this.context = context;
        this.comments = comments;
    }

    public void setListener(CommentDeleteListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return comments == null ? 0 : comments.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type depends only on whether the element is null, so setting a position to null
        // turns it into a spinner row.
        return comments.get(position) == null ? VIEW_TYPE_PROGRESS : VIEW_TYPE_MAIN;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (getItemViewType(position) == VIEW_TYPE_MAIN) {
            MainViewHolder vh = (MainViewHolder) holder;
            // Html.fromHtml renders the name in bold, and the trailing space keeps it apart from
            // whatever follows in the layout.
            vh.txtUserName.setText(Html.fromHtml("<strong>" + comments.get(position).username + " "));
            vh.txtUserCmtTime.setText(comments.get(position).commentTime);
            vh.txtUserComments.setText(comments.get(position).commentText);
            // Any exception from starting the image load is printed and ignored, so the row still
            // shows its text.
            try {
                ImageLoader.with(context).load(comments.get(position).profileImg).placeholder(R.drawable.smiling)
                        .error(R.drawable.smiling).into(vh.imgUserProfile);
            } catch (Exception e) {
                e.printStackTrace();
            }

            vh.llCommentsCell.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // only the comment's author may delete it
                    if (comments.get(position).userId.equals(PrefsHelper.getString(context,
                            "com.webvedant.video_status.database.user.id"))) {
                        // Only the position is passed on; the listener must look up the comment
                        // and update the list.
                        listener.onDeleteComment(position);
                    } else {
                        AppUtils.showMessage(vh.llCommentsCell, "You can can only delete your comment");
                    }
                    // Returning true consumes the long press, whichever branch ran.
                    return true;
                }
            });
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Logs each view type for which a new holder is created.
        Log.e(TAG, "viewType : " + viewType);
        switch (viewType) {
            case VIEW_TYPE_MAIN:
                View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_comments, parent, false);
                return new MainViewHolder(v1);

            case VIEW_TYPE_PROGRESS:
                View v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false);
                return new ProgressViewHolder(v2);
        }

        // Unknown view types get no holder.
        return null;
    }

    public static class MainViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtUserComments)
        TextView txtUserComments;
        @BindView(R.id.txtUserCmtTime)
        TextView txtUserCmtTime;
        @BindView(R.id.txtUserNameMain)
        TextView txtUserName;
        @BindView(R.id.imgUserProfile)
        ImageView imgUserProfile;
        @BindView(R.id.llCommentsCell)
        LinearLayout llCommentsCell;

        public MainViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Holder for the loading row; it has no bound fields.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Gets the position of a comment its author long-pressed.
     */
    public interface CommentDeleteListener {
        void onDeleteComment(int pos);
    }

}
