/*
 * Shows category cards in a RecyclerView, where a null list entry stands for a loading row.
 * getItemViewType turns null into the progress type and anything else into the main type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills main cells from
 * CategoryWithImage. A card tap reports the position to the listener, writes the chosen category
 * into static fields of AppUtils and Constants, and then opens VideoListByCLActivity.
 */
package com.bravirix.videosongstatus.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravirix.videosongstatus.ImageLoader;
import com.bravirix.videosongstatus.R;
import com.bravirix.videosongstatus.activities.VideoListByCLActivity;
import com.bravirix.videosongstatus.utils.AppUtils;
import com.bravirix.videosongstatus.utils.Constants;
import com.bravirix.videosongstatus.model.CategoryWithImage;

import java.util.List;

public class CategoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "CategoryListAdapter";
    public interface CategoryClickListener {
        void onCategorySelected(int pos, boolean isLangList);
    }

    private final int VIEW_TYPE_MAIN = 0;
    private final int VIEW_TYPE_PROGRESS = 1;
    /**
     * Side length in pixels of each square cell. The constructor replaces the default of 100 with
     * half the screen width, so a 1080-pixel-wide screen gives 540 by 540 cells.
     */
    private int imageSize = 100;

    private Context context;
    private List<Object> items;
    /**
     * Called directly by the card click handler, so setListener must run before any card can be
     * tapped.
     */
    private CategoryClickListener listener;

    public CategoryListAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
        imageSize = (AppUtils.getScreenWidth(context) / 2);
    }

    public void setListener(CategoryClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before data arrives.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any non-null element must be a CategoryWithImage, because onBindViewHolder casts main
        // rows to that type.
        return items.get(position) == null ? VIEW_TYPE_PROGRESS : VIEW_TYPE_MAIN;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Progress rows show only their layout and need no binding.
        if (getItemViewType(position) == VIEW_TYPE_MAIN) {
            MainViewHolder vh = (MainViewHolder) holder;
            final CategoryWithImage data = (CategoryWithImage) items.get(position);
            vh.txtCategoryName.setText(data.categoryName);
            vh.cardView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The listener hears first, with isLangList set to true. Then the category id,
                    // an emptied language id and the category name are stored before
                    // startActivity, so the chosen category is already in place when the new
                    // screen starts.
                    listener.onCategorySelected(position, true);
                    AppUtils.selectedCategoryId = data.categoryId;
                    AppUtils.selectedLanguageId = "";
                    Constants.selectedCategoryName = data.categoryName;
                    Intent intent = new Intent(context, VideoListByCLActivity.class);
                    context.startActivity(intent);
                }
            });

            // The image loads into the cell's ImageView, with the same drawable shown while
            // loading and when loading fails.
            ImageLoader.with(context).load(data.categoryImage).placeholder(R.drawable.smiling)
                    .error(R.drawable.smiling).into(vh.imgCategoryImage);

        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_MAIN:
                View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_categories, parent, false);
                // Each category cell is forced to an imageSize square, whatever size the inflated
                // layout asks for.
                v1.setLayoutParams(new AbsListView.LayoutParams(imageSize, imageSize));
                return new MainViewHolder(v1);

            case VIEW_TYPE_PROGRESS:
                View v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false);
                return new ProgressViewHolder(v2);
        }

        // Any view type other than the two above gets no holder.
        return null;
    }

    public static class MainViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.card_view)
        CardView cardView;
        @BindView(R.id.txtCategoryName)
        TextView txtCategoryName;
        @BindView(R.id.imgCategoryImage)
        ImageView imgCategoryImage;

        public MainViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Holder for the loading row; it declares no bound fields and only keeps its inflated view.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
