/*
 * Shows categories as a list of name labels, highlights one selected row and reports taps by
 * position. A tap first notifies the listener, then records the position in selectedPosition and
 * rebinds every row. That full rebind lets onBindViewHolder repaint the old and the new selection
 * together.
 */
package com.bravirix.videosongstatus.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravirix.videosongstatus.R;
import com.bravirix.videosongstatus.model.Category;

import java.util.List;

public class SerachCategoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "SerachCategoryListAdapter";
    private Context context;
    private OnItemClickListener listener;
    private List<Category> categories;
    /**
     * Starts at 0, so the first category is highlighted before any tap; it is public, so callers
     * can also set it directly.
     */
    public int selectedPosition;


    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public SerachCategoryListAdapter(Context context, List<Category> categories) {
        this.context = context;
        this.categories = categories;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        MainViewHolder holder = (MainViewHolder) viewHolder;
        Category category = categories.get(position);
        holder.txtCategoryName.setText(category.categoryName);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before selectedPosition changes, so during the callback it
                // still holds the previous selection.
                listener.onItemClick(position);
                selectedPosition = position;
                // A full rebind is used because both the previously and the newly selected rows
                // need their colors changed.
                notifyDataSetChanged();
            }
        });

        // Highlight the selected category
        if (selectedPosition == position) {
            // Selected row: the highlight text color and the clicked border drawable.
            holder.txtCategoryName.setTextColor(Color.parseColor("#f0513c"));
            holder.txtCategoryName.setBackgroundResource(R.drawable.clicked_textview_border);
        } else {
            // The else branch resets recycled rows that were highlighted when bound at another
            // position.
            holder.txtCategoryName.setTextColor(Color.parseColor("#000000"));
            holder.txtCategoryName.setBackgroundResource(R.drawable.textview_border);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;


        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_serch_catagory, parent, false);
        return new MainViewHolder(v);


    }

    /**
     * The MainViewHolder class
     */
    public static class MainViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtCategoryName)
        TextView txtCategoryName;


        public MainViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

    }
}
