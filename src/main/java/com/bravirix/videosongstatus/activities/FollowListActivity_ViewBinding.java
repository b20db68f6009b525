/*
 * Resolves each view that FollowListActivity binds with @BindView from a root view and assigns it
 * to the matching field, and unbind clears those fields again. findRequiredViewAsType throws when
 * an id is missing or has the wrong view type, so the layout must contain all eight ids. unbind
 * works once, and a second call throws IllegalStateException because target is already null.
 */
package com.bravirix.videosongstatus.activities;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.bravirix.videosongstatus.R;

public class FollowListActivity_ViewBinding<T extends FollowListActivity> implements Unbinder {
    /**
     * Held only until unbind nulls it; a null value also marks the binding as already cleared.
     */
    protected T target;

    public FollowListActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted field name only feeds the error message raised when the lookup fails.
        target.imgBackMain = Utils.findRequiredViewAsType(source, R.id.imgBackMain, "field 'imgBackMain'", ImageView.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
        target.recyclerListFollow = Utils.findRequiredViewAsType(source, R.id.recyclerListFollow, "field 'recyclerListFollow'", ShimmerRecyclerView.class);
        target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'swipeContainer'", SwipeRefreshLayout.class);
        target.NoDataFound = Utils.findRequiredViewAsType(source, R.id.NoDataFound, "field 'NoDataFound'", RelativeLayout.class);
        target.txtMessages = Utils.findRequiredViewAsType(source, R.id.txtMessages, "field 'txtMessages'", TextView.class);
        target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btnRetry, "field 'btnRetry'", Button.class);
        target.rlvGlobalProgressbar = Utils.findRequiredViewAsType(source, R.id.rlvGlobalProgressbar, "field 'rlvGlobalProgressbar'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, which would otherwise run on a cleared binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imgBackMain = null;
        target.txtTitle = null;
        target.recyclerListFollow = null;
        target.swipeContainer = null;
        target.NoDataFound = null;
        target.txtMessages = null;
        target.btnRetry = null;
        target.rlvGlobalProgressbar = null;

        // Cleared last so that the null check above rejects any later unbind call.
        this.target = null;
    }
}
