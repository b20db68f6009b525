/*
 * Assigns each annotated view field of PopularFragment by looking up its id in the inflated root
 * view, and checks that view's type. unbind sets the same fields back to null and drops the
 * target, so calling unbind a second time throws an IllegalStateException.
 */
package com.bravirix.videosongstatus.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.bravirix.videosongstatus.R;

public class PopularFragment_ViewBinding<T extends PopularFragment> implements Unbinder {
    protected T target;

    public PopularFragment_ViewBinding(T target, View source) {
        this.target = target;
        // findRequiredViewAsType fails when the id is missing or the view has another type, and
        // names the field in that error message.
        target.recyclerListCategory = Utils.findRequiredViewAsType(source, R.id.recyclerListCategory, "field 'recyclerListCategory'", ShimmerRecyclerView.class);
        target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'swipeContainer'", SwipeRefreshLayout.class);
        target.rlvGlobalProgressbar = Utils.findRequiredViewAsType(source, R.id.rlvGlobalProgressbar, "field 'rlvGlobalProgressbar'", RelativeLayout.class);
        target.NoDataFound = Utils.findRequiredViewAsType(source, R.id.NoDataFound, "field 'NoDataFound'", RelativeLayout.class);
        target.txtMessages = Utils.findRequiredViewAsType(source, R.id.txtMessages, "field 'txtMessages'", TextView.class);
        target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btnRetry, "field 'btnRetry'", Button.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.recyclerListCategory = null;
        target.swipeContainer = null;
        target.rlvGlobalProgressbar = null;
        target.NoDataFound = null;
        target.txtMessages = null;
        target.btnRetry = null;
        // Clearing the target is what makes a repeated unbind throw.
        this.target = null;
    }
}
