/*
 * Lists users in a RecyclerView with a follow toggle per row, where a null entry stands for a
 * loading row. Tapping a row stores the user's id in Constants.selectedUserId and opens
 * RanDumUserFeedActivity. Tapping the toggle disables it, asks for confirmation only when
 * unfollowing, then goes through updateFollowStatus, which checks the network, and
 * postFollowStatus, which sends the request. The response updates both the User object and the
 * button label, so later binds of that row show the new state.
 */
package com.bravirix.videosongstatus.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravirix.videosongstatus.ImageLoader;
import com.bravirix.videosongstatus.R;
import com.bravirix.videosongstatus.activities.RanDumUserFeedActivity;
import com.bravirix.videosongstatus.utils.AppUtils;
import com.bravirix.videosongstatus.utils.Constants;
import com.bravirix.videosongstatus.utils.ServerConfig;
import com.bravirix.videosongstatus.network.ApiClient;
import com.bravirix.videosongstatus.model.User;
import com.bravirix.videosongstatus.storage.PrefsHelper;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

public class FollowListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "FollowListAdapter";
    private final int VIEW_TYPE_MAIN = 0;
    private final int VIEW_TYPE_PROGRESS = 1;

    private Context context;
    private List<Object> users;


    public FollowListAdapter(Context context, List<Object> users) {
        this.context = context;
        this.users = users;
    }

    /**
     * Sends nothing while offline; instead it shows a dialog that cannot be dismissed without
     * choosing. Retry checks the network again and shows the same builder again if still offline,
     * or posts once the network is back. Cancel finishes the hosting screen, so context must be an
     * Activity.
     */
    private void updateFollowStatus(Context context, User user, String followStatus, TextView txtFollow) {

        if (!AppUtils.isNetworkAvailable(context, false)) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCancelable(false);
            builder.setMessage(R.string.error_internet_check);
            builder.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Log.d(TAG, "onClick");
                    if (!AppUtils.isNetworkAvailable(context, false)) {
                        builder.create().show();
                    } else {
                        postFollowStatus(context, user, followStatus, txtFollow);
                    }
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    ((Activity) context).finish();
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } else {
            postFollowStatus(context, user, followStatus, txtFollow);
        }
    }

    /**
     * Builds a JSON body holding the saved user id, the target user's id and the wanted status
     * ("1" to follow, "0" to unfollow), and posts it to FollowData.php under the server's base
     * URL.
     */
    private void postFollowStatus(Context context, final User user, final String followStatus, final TextView txtFollow) {

        try {
            JSONObject postObject = new JSONObject();
            postObject.put("user_id", PrefsHelper.getString(context, "com.webvedant.video_status.database.user.id"));
            postObject.put("follow_user_id", user.userId);
            postObject.put("follow_status", followStatus);

            new ApiClient(context).post(ServerConfig.getUrl(context, ServerConfig.BASE_URL) + "FollowData.php",
                    postObject.toString(), new ApiClient.ApiCallback() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onResponse(String response) {
                            Log.e(TAG, "response = " + response);
                            // The button is enabled again on any response, even one that carries
                            // an error, so the user can try again.
                            txtFollow.setEnabled(true);
                            try {
                                // Only a response that ApiClient.hasError does not flag is parsed;
                                // otherwise the label and user.followStatus stay as they were.
                                if (!ApiClient.hasError(context, response, false)) {
                                    new Gson();
                                    JSONObject resObj = ApiClient.parseResponse(response);
                                    String follow_status = resObj.getString("follow_status");
                                    // The row's state changes only as the server answers.
                                    user.followStatus = follow_status;
                                    // The status the server returns, not the one requested,
                                    // decides the label: "1" shows Following and any other value
                                    // shows Follow.
                                    if (resObj.getString("follow_status").equals("1")) {
                                        txtFollow.setText("Following");
                                    } else {
                                        txtFollow.setText("Follow");
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return users == null ? 0 : users.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Non-null elements must be User objects, since onBindViewHolder casts them to User.
        return users.get(position) == null ? VIEW_TYPE_PROGRESS : VIEW_TYPE_MAIN;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (getItemViewType(position) == VIEW_TYPE_MAIN) {
            MainViewHolder vh = (MainViewHolder) holder;
            final User user = (User) users.get(position);
            vh.txtUserName.setText("@" + user.username);
            vh.txtName.setText(user.name);

            ImageLoader.with(context).load(user.profileImg).placeholder(R.drawable.smiling)
                    .error(R.drawable.smiling).into(vh.imgProfilePhoto);

            // Only "1" counts as following; any other value shows Follow.
            if (user.followStatus.equals("1")) {
                vh.txtFollow.setText("Following");
            } else {
                vh.txtFollow.setText("Follow");
            }

            // users cannot follow themselves
            if (user.userId.equals(PrefsHelper.getString(context, "com.webvedant.video_status.database.user.id"))) {
                // INVISIBLE rather than GONE keeps the button's space, so the user's own row lines
                // up with the others.
                vh.txtFollow.setVisibility(View.INVISIBLE);
            } else {
                vh.txtFollow.setVisibility(View.VISIBLE);
            }

            vh.rlUSerCell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row is disabled while the activity starts and enabled again right after
                    // startActivity and the transition call return.
                    view.setEnabled(false);
                    // The chosen user id goes into a static field before the activity starts.
                    Constants.selectedUserId = user.userId;
                    Intent intent = new Intent(context, RanDumUserFeedActivity.class);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                    view.setEnabled(true);
                }
            });

            vh.txtFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stays disabled until a server response arrives or the unfollow dialog is
                    // cancelled. For example, with followStatus "0" a tap sends "1", and a reply
                    // of "1" sets followStatus to "1", shows Following and enables the button.
                    vh.txtFollow.setEnabled(false);
                    // "0" follows at once with no prompt; any other value is treated as following
                    // and asks before unfollowing.
                    if (user.followStatus.equals("0")) {
                        updateFollowStatus(context, user, "1", vh.txtFollow);
                    } else {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage("Are you sure you want to unfollow?")
                                .setCancelable(false)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Yes sends "0", and the button stays disabled until the
                                        // request's response arrives.
                                        updateFollowStatus(context, user, "0", vh.txtFollow);
                                        dialog.dismiss();
                                    }
                                })
                                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // No request is made on cancel, so the button is enabled
                                        // again here.
                                        vh.txtFollow.setEnabled(true);
                                        dialog.cancel();
                                    }
                                });
                        builder.create().show();
                    }

                }
            });

        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_MAIN:
                View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_follow_user, parent, false);
                return new MainViewHolder(v1);

            case VIEW_TYPE_PROGRESS:
                View v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false);
                return new ProgressViewHolder(v2);
        }

        // Unknown view types get no holder.
        return null;
    }

    public static class MainViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgProfilePhoto)
        ImageView imgProfilePhoto;
        @BindView(R.id.txtFollow)
        TextView txtFollow;
        @BindView(R.id.txtName)
        TextView txtName;
        @BindView(R.id.txtUserName)
        TextView txtUserName;
        @BindView(R.id.rlUSerCell)
        RelativeLayout rlUSerCell;

        public MainViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Holder for the loading row; it declares no bound fields.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
