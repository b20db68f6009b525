/*
 * ButterKnife binder for SearchFragment. The constructor finds each of the eight @BindView views
 * by id in source and assigns it to the matching field of target, and unbind clears them.
 * Utils.findRequiredViewAsType throws when a view is missing or of another type, naming the field
 * in its message. unbind may run once: a second call finds target null and throws
 * IllegalStateException.
 */
package com.bravirix.videosongstatus.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirix.videosongstatus.R;
import com.bravirix.videosongstatus.viewcomponent.strageedview.asymmetricgridview.AsymmetricRecyclerView;

public class SearchFragment_ViewBinding<T extends SearchFragment> implements Unbinder {
    /**
     * Held until unbind, which sets it to null.
     */
    protected T target;

    public SearchFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.recyclerListCategory = Utils.findRequiredViewAsType(source, R.id.recyclerListCategory, "field 'recyclerListCategory'", AsymmetricRecyclerView.class);
        target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'swipeContainer'", SwipeRefreshLayout.class);
        target.rlvGlobalProgressbar = Utils.findRequiredViewAsType(source, R.id.rlvGlobalProgressbar, "field 'rlvGlobalProgressbar'", RelativeLayout.class);
        target.txtSearch = Utils.findRequiredViewAsType(source, R.id.txtSearch, "field 'txtSearch'", TextView.class);
        target.NoDataFound = Utils.findRequiredViewAsType(source, R.id.NoDataFound, "field 'NoDataFound'", RelativeLayout.class);
        target.txtMessages = Utils.findRequiredViewAsType(source, R.id.txtMessages, "field 'txtMessages'", TextView.class);
        target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btnRetry, "field 'btnRetry'", Button.class);
        target.catagoryRecycler = Utils.findRequiredViewAsType(source, R.id.catagoryRecycler, "field 'catagoryRecycler'", RecyclerView.class);
    }


    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields drops the fragment's references to the bound views.
        target.recyclerListCategory = null;
        target.swipeContainer = null;
        target.rlvGlobalProgressbar = null;
        target.txtSearch = null;
        target.NoDataFound = null;
        target.txtMessages = null;
        target.btnRetry = null;
        target.catagoryRecycler = null;

        this.target = null;
    }
}
