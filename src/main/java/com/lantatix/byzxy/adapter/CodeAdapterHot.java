/*
 * Shows one row per target currency with its flag, its code, and an amount converted from a fixed
 * source currency and amount. Each bind loads the flag from the app assets, asks for the rate over
 * HTTP through Util, and passes the parsed reply to a Handler made for that bind. That handler
 * fills in the currency name and the converted amount. If the reply carries an error code, or the
 * request fails, it fills in a fallback name and notice instead. getFloatByString rounds the
 * product to three decimals before it is shown.
 */
package com.lantatix.byzxy.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.listener.OnItemClickListener;
import com.lantatix.byzxy.R;
import com.lantatix.byzxy.entity.Currency;
import com.lantatix.byzxy.entity.Result;
import com.lantatix.byzxy.httpUtil.Util;

import java.io.IOException;
import java.io.InputStream;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The row list, source code and source amount are set once in the constructor and then read on
 * every bind.
 */
public class CodeAdapterHot extends RecyclerView.Adapter<CodeAdapterHot.ViewHolder> {

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener li) {
        this.listener = li;
    }

    /**
     * Each item's getCode() is the target currency code; it names the flag asset, fills the
     * request's "to" parameter and is the row label.
     */
    private List<com.lantatix.byzxy.entity.List> lists;

    String fromCode;
    /**
     * The rate is multiplied by this amount, so an amount of 100 and a rate of 0.5 show 50.0.
     */
    Float fromNumber;
    Context context;

    public CodeAdapterHot(Context context, List<com.lantatix.byzxy.entity.List> lists, String fromCode, Float fromNumber) {
        this.lists = lists;
        this.fromCode = fromCode;
        this.fromNumber = fromNumber;
        this.context = context;
    }


    @Override
    public CodeAdapterHot.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated without attaching it, because RecyclerView adds the view to the
        // parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_code_hot, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read when the click happens, not when the holder is created,
                    // so a recycled holder reports the row it shows now; it can be
                    // RecyclerView.NO_POSITION while an update is pending.
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tvText_name.setText(lists.get(position).getCode());

        try {
            // The flag is looked up by currency code plus ".png". A missing or unreadable asset
            // lands in the catch, and the image view keeps whatever bitmap it showed before.
            InputStream is = context.getAssets().open(lists.get(position).getCode() + ".png");

            Bitmap bitmap = BitmapFactory.decodeStream(is);// 获取到bitmap对象
            holder.image_flag.setImageBitmap(bitmap);
            is.close();
        } catch (Exception e) {
            Log.e("hot", e.getMessage());

        }

        // Each bind replaces the holder's handler. A reply goes to the handler of the bind that
        // asked for it, which drops it once a later bind has replaced that handler.
        holder.handler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (holder.handler != this) {
                    return;
                }
                // A what of 1 means a Result arrived; any other value, here 100, takes the
                // fallback branch.
                if(msg.what==1){
                    Bundle bundle = msg.getData();
                    Result resultSingle = (Result) bundle.getSerializable("result");
                    holder.tv_text_code.setText(resultSingle.getCurrencyT_Name());

                    // For example, a fromNumber of 100 and a result of "0.1234" give about 12.34
                    // before rounding.
                    float re = fromNumber * Float.parseFloat(resultSingle.getResult());
                    // The product goes through its string form to be cut to three decimals, so
                    // 1.23456 is shown as 1.235.
                    float result = getFloatByString(re+"");
                    holder.tv_text_name_result.setText(result + "");
                }
                else{
                    holder.tv_text_code.setText(lists.get(position).getName());
                    holder.tv_text_name_result.setText("不支持的货币各类");
                }

            }
        };

        // Only the "to" code changes from row to row; fromCode is the same for every request this
        // adapter makes.
        String url = "https://op.juhe.cn/onebox/exchange/currency?key=YOUR_API_KEY&from=" + fromCode + "&to=" + lists.get(position).getCode();
        // the request URL carries the API key, so only the currency pair is logged
        Log.e("------>", "from=" + fromCode + "&to=" + lists.get(position).getCode());
        // The handler is taken now so the reply reaches this bind's handler. Reading
        // holder.handler inside the callback would send an old reply to a newer bind and get past
        // the check in handleMessage.
        final Handler handler = holder.handler;
        Util.sendOkHttpRequest(url, new Callback() {

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // Views are changed only through this bind's handler. Message 1 carries the first
                // Result, and message 100 covers a non-zero error code or a failed call.
                Currency c = Util.convertCurrencyJsonStr(response.body().string());
                // Any non-zero error_code takes the fallback path.
                if (c.getError_code() == 0) {//success
                    List<Result> res = c.getResult();

                    // When the list is null, no message is sent, so the row keeps the text it had
                    // before.
                    if (res != null) {
                        // Only the first Result in the reply is used.
                        Result resultSingle = res.get(0);
                        Message message = new Message();
                        message.what = 1;
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("result", resultSingle);
                        message.setData(bundle);

                        handler.sendMessage(message);
                    }


                } else {//fault
                    handler.sendEmptyMessage(100);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                System.out.println("测试：" + e.getMessage());
                // A failed call shows the same fallback as an error code.
                handler.sendEmptyMessage(100);
            }
        });

    }

    /**
     * Rounds to at most three fraction digits by formatting the number and parsing the text back.
     * If the string is not a number, it logs the error and returns 0.
     */
    public Float getFloatByString(String str) {
        Log.e("-->", str);
        float f = 0;
        try {
            // Locale.CHINA uses '.' for decimals and ',' for grouping. So 12345.6789 formats as
            // "12,345.679", and parse reads the grouping back as about 12345.679.
            NumberFormat nf = NumberFormat.getNumberInstance(Locale.CHINA);
            nf.setMaximumFractionDigits(3);
            float ff = Float.parseFloat(str);
            f = nf.parse(nf.format(ff)).floatValue();
        } catch (Exception e) {
            Log.e("-->", e.getMessage());
        }
        return f;
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvText_name;
        public ImageView image_flag;
        public TextView tv_text_name_result;
        public TextView tv_text_code;
        /**
         * Holds the handler from the latest bind; handleMessage compares itself with this field to
         * drop stale replies.
         */
        Handler handler;

        public ViewHolder(View itemView) {
            super(itemView);
            tvText_name = itemView.findViewById(R.id.tv_text_name);
            image_flag = itemView.findViewById(R.id.image_flag);
            tv_text_name_result = itemView.findViewById(R.id.tv_text_name_result);
            tv_text_code = itemView.findViewById(R.id.tv_text_code);
        }

    }

}
