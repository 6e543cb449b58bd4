/*
 * Shows the same header and currency rows as CodeAdapterMain, and adds a checkbox to each currency
 * row. A row starts checked when its pingyinsub is "#". Toggling the checkbox writes 1 or 0 for
 * that item through MoneyCodeService and sets Contant.ISHOTCHANGE. Row clicks go to the listener
 * the same way as in the other adapters.
 */
package com.lantatix.byzxy.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Contant;
import com.db.MoneyCodeService;
import com.listener.OnItemClickListener;
import com.lantatix.byzxy.R;

import java.io.InputStream;
import java.util.List;

public class CodeAdapterSelect extends RecyclerView.Adapter<CodeAdapterSelect.ViewHolder> {

    private static final int VALUE = 2;
    private static final int TITLE = 1;

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener li) {
        this.listener = li;
    }

    private List<com.lantatix.byzxy.entity.List> lists;

    Context context;

    public CodeAdapterSelect(Context context, List<com.lantatix.byzxy.entity.List> lists) {
        this.lists = lists;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {

        // A null code marks a header row. The same test in onBindViewHolder must agree with this
        // one, or a bind would use fields the inflated layout lacks.
        if (lists.get(position).getCode() == null)
            return TITLE;
        else {
            return VALUE;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TITLE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_code_index, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.code_item_select, parent, false);
            final ViewHolder holder = new ViewHolder(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(v, holder.getAdapterPosition());
                    }
                }
            });
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The item is kept in a final local so the checkbox listener writes back the item this
        // bind was made for.
        final com.lantatix.byzxy.entity.List code = lists.get(position);
        if (code.getCode() == null) {
            holder.tvText_py.setText(code.getPingyinsub().toUpperCase());
        } else {

            holder.tvText_name.setText(code.getCode() + "-" + lists.get(position).getName());

            try {
                InputStream is = context.getAssets().open(code.getCode() + ".png");

                Bitmap bitmap = BitmapFactory.decodeStream(is);// 获取到bitmap对象
                holder.image_flag.setImageBitmap(bitmap);
                is.close();
            } catch (Exception e) {
            }

            // The old listener is removed before the initial state is set. Otherwise setChecked on
            // a recycled holder would fire the previous row's listener and update that row's item.
            holder.checkBox.setOnCheckedChangeListener(null);
            // The starting state comes from the item's pingyinsub being "#", not from a read
            // through the service.
            if(code.getPingyinsub().equals("#"))
                holder.checkBox.setChecked(true);
            else
                holder.checkBox.setChecked(false);

            // A new service is made on each bind and kept by the listener below.
            final MoneyCodeService service = new MoneyCodeService(context);
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b)
                {
                    // The flag is set on every change, whether the box was checked or unchecked.
                    Contant.ISHOTCHANGE = true;
                      Log.e("checkBox", code.getName()+"---"+b);
                    // A checked box stores 1 and an unchecked box stores 0 for this item.
                    if (b)
                        service.updateChecked(code, 1);
                    else {
                        service.updateChecked(code, 0);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvText_name;
        public TextView tvText_py;
        public ImageView image_flag;
        /**
         * This stays null for header rows, whose layout has no checkbox; bind only touches it for
         * currency rows.
         */
        public CheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);
            tvText_name = itemView.findViewById(R.id.tv_text_name);
            tvText_py = itemView.findViewById(R.id.text_py);
            image_flag = itemView.findViewById(R.id.image_flag);
            checkBox = itemView.findViewById(R.id.checkbox);
        }
    }

}
