/*
 * Stand-in for the ad-wrapping RecyclerView adapter library the app was built with, under the
 * names its callers use: an adapter that would mix banner rows into the wrapped adapter's rows.
 * No ad is ever loaded here (see com.google.android.gms.ads), so it shows exactly the wrapped
 * adapter's rows and passes on its changes.
 */
package com.b.a.a;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;

public class a_2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> wrapped;

    private a_2(RecyclerView.Adapter<RecyclerView.ViewHolder> wrapped) {
        this.wrapped = wrapped;
        wrapped.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                notifyItemRangeChanged(start, count);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyItemRangeInserted(start, count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start, count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                notifyDataSetChanged();
            }
        });
    }

    public static Builder a(Context context) {
        return new Builder();
    }

    @Override
    public int getItemCount() {
        return wrapped.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return wrapped.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        wrapped.onBindViewHolder(holder, position);
    }

    public static class Builder {
        private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

        /** The number of rows before the first banner. */
        public Builder a(int firstAdIndex) {
            // The value is not stored, as with every setter here but the adapter one, so no banner
            // row is ever placed. The library's adapter uses these settings to place banner rows
            // among the wrapped rows.
            return this;
        }

        /** The most banners in the list. */
        public Builder b(int limitOfAds) {
            return this;
        }

        /** The number of rows between banners. */
        public Builder c(int rowsBetweenAds) {
            return this;
        }

        public Builder a(AdSize adSize) {
            return this;
        }

        @SuppressWarnings("unchecked")
        public Builder a(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
            this.adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) adapter;
            return this;
        }

        public Builder a(String adUnitId) {
            return this;
        }

        public Builder a(f wrappingStrategy) {
            return this;
        }

        public a_2 a() {
            return new a_2(adapter);
        }
    }
}
