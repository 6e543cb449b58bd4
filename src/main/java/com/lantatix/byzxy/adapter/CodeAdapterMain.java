/*
 * Shows a list where items without a code are section headers and all other items are currency
 * rows. getItemViewType picks the type by whether getCode() is null. onCreateViewHolder inflates
 * the header or row layout for that type, and onBindViewHolder fills the matching fields. Only
 * currency rows pass clicks to the listener.
 */
package com.lantatix.byzxy.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.listener.OnItemClickListener;
import com.lantatix.byzxy.R;

import java.io.InputStream;
import java.util.List;

public class CodeAdapterMain extends RecyclerView.Adapter<CodeAdapterMain.ViewHolder> {

    /**
     * These are view-type ids returned by getItemViewType and checked in onCreateViewHolder.
     */
    private static final int VALUE = 2;
    private static final int TITLE = 1;

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener li) {
        this.listener = li;
    }

    private List<com.lantatix.byzxy.entity.List> lists;

    Context context;

    public CodeAdapterMain(Context context, List<com.lantatix.byzxy.entity.List> lists) {
        this.lists = lists;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {

        // A null code marks a header. onBindViewHolder repeats the same test, so the two checks
        // must stay in step.
        if (lists.get(position).getCode() == null)
            return TITLE;
        else {
            return VALUE;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TITLE) {
            // Header rows get no click listener, so tapping one does nothing.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_code_index, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.code_item_main, parent, false);
            final ViewHolder holder = new ViewHolder(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The position is read at click time, so a recycled holder reports the row
                        // it currently shows.
                        listener.onItemClick(v, holder.getAdapterPosition());
                    }
                }
            });
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (lists.get(position).getCode() == null) {
            // A header shows the item's pingyinsub in upper case, so "a" is shown as "A".
            holder.tvText_py.setText(lists.get(position).getPingyinsub().toUpperCase());
        } else {

            holder.tvText_name.setText(lists.get(position).getCode() + "-" + lists.get(position).getName());

            try {
                // A missing flag asset is silently ignored, and the recycled holder keeps its
                // previous image.
                InputStream is = context.getAssets().open(lists.get(position).getCode() + ".png");

                Bitmap bitmap = BitmapFactory.decodeStream(is);// 获取到bitmap对象
                holder.image_flag.setImageBitmap(bitmap);
                is.close();
            } catch (Exception e) {
            }

            Log.e("-->", lists.get(position).getCode() + "-" + lists.get(position).getName() + "--" + lists.get(position).getCode() + ".png");
        }
    }

    public void setImage(String imagePath) {
    }



    @Override
    public int getItemCount() {
        return lists.size();
    }

    /**
     * One holder class serves both layouts. Fields that a layout lacks stay null, and each bind
     * touches only the fields of its own type.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvText_name;
        public TextView tvText_py;
        public ImageView image_flag;

        public ViewHolder(View itemView) {
            super(itemView);
            tvText_name = itemView.findViewById(R.id.tv_text_name);
            tvText_py = itemView.findViewById(R.id.text_py);
            image_flag = itemView.findViewById(R.id.image_flag);
        }
    }

}
