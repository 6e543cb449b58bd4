/*
 * Runs a currency conversion screen. It restores the saved currency pair and amount from the
 * "setting" preferences and requests the exchange rate over HTTP. Results come back on a
 * background callback and are posted to Handlers that update the views on the fragment's looper
 * thread. The current pair is saved back only after a successful rate. It also fills a marquee
 * with a daily sentence and shows one of two lists: a "hot" list of checked currencies that
 * converts the amount, or a full alphabetical picker with a sidebar index. codeFrom, codeTo,
 * numberFrom and changeCodeType are shared by every callback, and show() swaps which of the two
 * lists is visible.
 */
package com.lantatix.byzxy;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.Contant;
import com.db.DBDao;
import com.db.MoneyCodeService;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.listener.OnItemClickListener;
import com.lzj.sidebar.SideBarLayout;
import com.lzj.sidebar.SideBarSortView;
import com.lantatix.byzxy.adapter.CodeAdapterHot;
import com.lantatix.byzxy.adapter.CodeAdapterMain;
import com.lantatix.byzxy.entity.Currency;
import com.lantatix.byzxy.entity.List;
import com.lantatix.byzxy.entity.Result;
import com.lantatix.byzxy.entity.Soup;
import com.lantatix.byzxy.httpUtil.Util;
import com.numberkeyboard.KeyboardNumberUtil;
import com.privacyview.PrivacyAgainUtil;
import com.tad.FankuiActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

public class MainFragment extends Fragment {

    /**
     * Snaps the target item to the top of the list instead of the nearest edge, so a sidebar jump
     * puts the letter header at the top.
     */
    public class TopLinearSmoothScroller extends LinearSmoothScroller {

        public TopLinearSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int getVerticalSnapPreference() {
            return SNAP_TO_START;
        }
    }

    Currency currency;
    Result result;
    Soup soup;
    /**
     * codeFrom and codeTo hold the current pair; search() builds its URL from their codes, and the
     * swap button just exchanges the two references.
     */
    List codeFrom = new List();
    List codeTo = new List();
    TextView mMarqueeView;
    View view;

    ImageView image_to, image_from, image_icon_change;
    TextView text_change_title, text_exchange, text_updateTime, text_result_title, text_result_value, text_from_number, text_to_number, text_from_code, text_to_code;
    RecyclerView recyclerView, recyclerView_hot;
    RelativeLayout relativeLayout_codelist, relativeLayout_hotlist;
    int changeCodeType;//1表示修改codeFrom的值,2表示修改codeTo的值
    /**
     * Re-parsed from text_from_number before almost every use, so the text view is the real source
     * of the amount and this field is a cached copy.
     */
    float numberFrom;
    /**
     * Written on the HTTP callback thread and read later in handler, after the posted message
     * arrives.
     */
    java.util.List<Result> results;
    /**
     * Last RecyclerView scroll state, or -1 once a scroll has settled, which tells onScrolled to
     * stop updating the sidebar.
     */
    int mScrollState;
    SideBarLayout sideBarLayout;

    SharedPreferences userSettings;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        view = inflater.inflate(R.layout.activity_home, null);
        userSettings=this.getContext().getSharedPreferences("setting",Context.MODE_PRIVATE);

        initView();

        initListener();


        search();
        return view;
    }


    @Override
    public void onResume() {
        // The hot list is rebuilt only when the shared Contant.ISHOTCHANGE flag is set, and only
        // once the view exists, since initHotCodes touches recyclerView_hot.
        super.onResume();
        if (view != null) {
            if (Contant.ISHOTCHANGE) {
                initHotCodes();
            }

        }
    }

    /**
     * Looks up the views, wires the add and close buttons, and restores the saved state.
     */
    public void initView() {

        mMarqueeView = view.findViewById(R.id.mMarqueeView);
        text_change_title = view.findViewById(R.id.text_change_title);
        recyclerView = view.findViewById(R.id.recyclerView);
        sideBarLayout = view.findViewById(R.id.sidebar);


        recyclerView_hot = view.findViewById(R.id.recyclerView_hot);

        relativeLayout_hotlist = view.findViewById(R.id.relativeLayout_hotlist);

        text_from_number = view.findViewById(R.id.text_from_number);
        text_to_number = view.findViewById(R.id.text_to_number);


        // setCompoundDrawables uses the drawable's bounds as given, so they are set to 40x40
        // first. The same drawable object is attached to both code labels.
        Drawable drawable = getResources().getDrawable(R.drawable.icon_right);
        drawable.setBounds(0, 0, 40, 40);//设置边界

        text_from_code = view.findViewById(R.id.text_from_code);
        text_from_code.setCompoundDrawables(null, null, drawable, null);//设置添加到text的右边
        text_to_code = view.findViewById(R.id.text_to_code);
        text_to_code.setCompoundDrawables(null, null, drawable, null);//设置添加到text的右边

        image_from = view.findViewById(R.id.image_from);
        image_to = view.findViewById(R.id.image_to);

        image_icon_change = view.findViewById(R.id.image_change);


        text_exchange = view.findViewById(R.id.text_exchange);
        text_updateTime = view.findViewById(R.id.text_updateTime);
        text_result_title = view.findViewById(R.id.text_result_title);
        text_result_value = view.findViewById(R.id.text_result_value);
        relativeLayout_codelist = view.findViewById(R.id.framelayout_codelist);


        view.findViewById(R.id.tv_text_hot_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),SelectActivity.class));
            }
        });


        // With no saved values the pair defaults to USD→CNY and the amount to 100. The float shows
        // as "100.0", which initListener parses back.
        codeFrom.setName(userSettings.getString("codeFromName","美元"));
        codeFrom.setCode(userSettings.getString("codeFromValue","USD"));
        codeTo.setName(userSettings.getString("codeToName","人民币"));
        codeTo.setCode(userSettings.getString("codeToValue","CNY"));
        numberFrom=userSettings.getFloat("numberFrom",100);
        text_from_number.setText(""+numberFrom);
        fillHeart();




        // The close button calls the same toggle as opening the picker, so it hides the picker and
        // brings back the hot list.
        view.findViewById(R.id.text_change_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                show();

            }
        });


    }

    /**
     * OkHttp calls back on a background thread, so the outcome is sent to soupHandler as a code: 0
     * for a network failure, 1 for success and 2 for an error reported by the service. The parsed
     * reply is left in the soup field for the handler to read.
     */
    public void fillHeart() {

        //获取每日一句
        Util.sendOkHttpRequest("https://apis.juhe.cn/fapig/soup/query?key=YOUR_SOUP_API_KEY", new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                soupHandler.sendEmptyMessage(0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseText = response.body().string();
                soup = Util.convertSoupJsonStr(responseText);
                // An error code of 0 means the sentence is present. Any other code means
                // soup.getReason() holds the message to show.
                if (soup.getError_code() == 0) {
                    soupHandler.sendEmptyMessage(1);
                } else {
                    soupHandler.sendEmptyMessage(2);

                }

            }
        });


    }

    /**
     * Created without an explicit Looper, so it runs on the thread that builds the fragment. That
     * lets it update mMarqueeView safely.
     */
    Handler soupHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {

                // The run of leading spaces puts a blank stretch before the sentence in the
                // scrolling marquee.
                mMarqueeView.setText("                                                             每日一句：" + soup.getResult().getText());

            } else if (msg.what == 2) {
                mMarqueeView.setText(soup.getReason());

            } else {
                mMarqueeView.setText("无数据，请检查网络...");

            }

        }
    };


    public void initListener() {
        // Reads the amount that initView wrote, so the keyboard opens with the restored value.
        numberFrom = Float.parseFloat(text_from_number.getText()+"");
        text_from_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard opens pre-filled with the current amount. Its result comes back
                // through the static listener set next.
                KeyboardNumberUtil.getInstance().init(getActivity(), Gravity.CENTER, "请输入数值", 6, numberFrom + "");

                KeyboardNumberUtil.setOnlistener(new KeyboardNumberUtil.OnListener() {

                    @Override
                    public void onInputListener(String key) {

                        // Rounds the typed value to at most three decimals, e.g. "12.34567"
                        // becomes 12.346. Text that cannot be parsed becomes 0.0, and a new search
                        // then converts that amount.
                        String result = getFloatByString(key) + "";

                        text_from_number.setText(result);
                        search();

                    }
                });

            }
        });

        // Only the references are swapped. The swapped pair reaches preferences only if the new
        // request succeeds (message 1).
        image_icon_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List temp;
                temp = codeFrom;
                codeFrom = codeTo;
                codeTo = temp;
                search();
            }
        });

        text_from_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // changeCodeType is set before the picker is built, because the picker's click
                // listener reads it to decide which side to replace.
                changeCodeType = 1;
                text_change_title.setText("请选择源货币:");
                initCodes();
                show();
            }
        });

        text_to_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeCodeType = 2;
                text_change_title.setText("请选择目标货币:");
                initCodes();
                show();
            }
        });


    }


    /**
     * Toggles between the picker and the hot list. After each call exactly one of the two is
     * visible.
     */
    public void show() {
        if (relativeLayout_codelist.getVisibility() == View.VISIBLE) {
            relativeLayout_codelist.setVisibility(View.GONE);
            relativeLayout_hotlist.setVisibility(View.VISIBLE);
        } else {
            relativeLayout_codelist.setVisibility(View.VISIBLE);
            relativeLayout_hotlist.setVisibility(View.GONE);
        }

    }


    /**
     * Each outcome is posted to handler after 500 ms: 1 for a usable result, 100 for an error code
     * or missing result list, and 0 for a network failure. Every response that arrives also posts
     * 102 to rebuild the hot list without the new pair. A network failure does not post 102.
     */
    public void search() {
        String urlStr = "http://op.juhe.cn/onebox/exchange/currency?key=YOUR_EXCHANGE_API_KEY&from=" + codeFrom.getCode() + "&to=" + codeTo.getCode();
        Util.sendOkHttpRequest(urlStr, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                System.out.println("测试：" + e.getMessage());
                handler.sendEmptyMessageDelayed(0, 500);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseText = response.body().string();
                currency = Util.convertCurrencyJsonStr(responseText);
                if (currency.getError_code() == 0) {
                    results = currency.getResult();
                    if (results != null) {
                        handler.sendEmptyMessageDelayed(1, 500);
                    } else {
                        handler.sendEmptyMessageDelayed(100, 500);
                    }
                } else {
                    handler.sendEmptyMessageDelayed(100, 500);

                }
                handler.sendEmptyMessageDelayed(102, 500);

            }
        });
    }


    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The checks on msg.what are separate ifs, but each message carries one code, so only
            // one branch runs per message.
            if (msg.what == 102) {//重新初始化热门货币
                initHotCodes();
            }

            // Only the first entry of results is used. Example: an amount of 100 and a rate of
            // "6.5" give temp 650.0, which is rounded to three decimals and shown in both the
            // result text and text_to_number.
            if (msg.what == 1) {
                try {
                    result = results.get(0);
                    numberFrom = Float.parseFloat(text_from_number.getText()+"");
                    text_result_title.setText(numberFrom + "" + " " + result.getCurrencyF_Name() + " 约等于");
                    float temp = numberFrom * Float.parseFloat(result.getResult());
                    float current = getFloatByString("" + temp);

                    text_result_value.setText(current + " " + result.getCurrencyT_Name());
                    text_exchange.setText("当前汇率:" + result.getResult());
                    text_updateTime.setText("更新时间:" + result.getUpdateTime());
                    text_to_number.setText(current + "");
                    // Flag images are asset files named after the currency code plus ".png". If an
                    // asset is missing, open throws, and the catch skips every update after that
                    // point, including saving preferences.
                    image_from.setImageBitmap(BitmapFactory.decodeStream(getActivity().getAssets().open(result.getCurrencyF() + ".png")));
                    image_to.setImageBitmap(BitmapFactory.decodeStream(getActivity().getAssets().open(result.getCurrencyT() + ".png")));
                    text_from_code.setText(result.getCurrencyF_Name());
                    text_to_code.setText(result.getCurrencyT_Name());
                    numberFrom = Float.parseFloat(text_from_number.getText()+"");


                    // The pair and amount are saved only here, on success, so the next launch
                    // restores the last pair that actually converted.
                    SharedPreferences.Editor editor= userSettings.edit();//获取编辑器
                    editor.putString("codeFromName",codeFrom.getName()).commit();
                    editor.putString("codeFromValue",codeFrom.getCode()).commit();
                    editor.putString("codeToName",codeTo.getName()).commit();
                    editor.putString("codeToValue",codeTo.getCode()).commit();
                    editor.putFloat("numberFrom",numberFrom).commit();

                } catch (Exception e) {

                }
            }
            // Network failure: the names come from the local codeFrom and codeTo, because there is
            // no server result to read them from.
            if (msg.what == 0) {
                try {
                    numberFrom = Float.parseFloat(text_from_number.getText()+"");
                    text_result_title.setText(numberFrom + "" + " " + codeFrom.getName() + " 约等于");
                    text_result_value.setText("无网络 " + codeTo.getName());
                    text_exchange.setText("当前汇率: 无网络");
                    text_updateTime.setText("更新时间:无网络");
                    text_to_number.setText("无网络");
                    image_from.setImageBitmap(BitmapFactory.decodeStream(getActivity().getAssets().open(codeFrom.getCode() + ".png")));
                    image_to.setImageBitmap(BitmapFactory.decodeStream(getActivity().getAssets().open(codeTo.getCode() + ".png")));
                    text_from_code.setText(codeFrom.getName());
                    text_to_code.setText(codeTo.getName());
                    numberFrom = Float.parseFloat(text_from_number.getText()+"");
                } catch (Exception e) {

                }
            }
            // Error code or empty result: same layout as the failure branch, with the
            // unsupported-currency text in the result fields.
            if (msg.what == 100) {
                try {
                    numberFrom = Float.parseFloat(text_from_number.getText()+"");
                    text_result_title.setText(numberFrom + "" + " " + codeFrom.getName() + " 约等于");
                    text_result_value.setText("不支持的货币各类 " + codeTo.getName());
                    text_exchange.setText("当前汇率: 不支持的货币各类");
                    text_updateTime.setText("更新时间:不支持的货币各类");
                    text_to_number.setText("不支持的货币各类");
                    image_from.setImageBitmap(BitmapFactory.decodeStream(getActivity().getAssets().open(codeFrom.getCode() + ".png")));
                    image_to.setImageBitmap(BitmapFactory.decodeStream(getActivity().getAssets().open(codeTo.getCode() + ".png")));
                    text_from_code.setText(codeFrom.getName());
                    text_to_code.setText(codeTo.getName());
                    numberFrom = Float.parseFloat(text_from_number.getText()+"");
                } catch (Exception e) {

                }
            }


        }
    };


    /**
     * Formats the value with Locale.CHINA and at most three fraction digits, then parses the text
     * back. Example: 1234.5678 formats as "1,234.568" and parses to 1234.568; parse accepts the
     * grouping comma. Any exception, including a null or non-numeric string, returns 0.
     */
    public Float getFloatByString(String s) {

        try {
            NumberFormat nf = NumberFormat.getNumberInstance(Locale.CHINA);
            nf.setMaximumFractionDigits(3);
            String result = nf.format(Float.parseFloat(s));

            return nf.parse(result).floatValue();

        } catch (Exception e) {
            return 0f;
        }


    }

    CodeAdapterHot adapterHot;
    /**
     * Shared by initHotCodes, hotHandler and the hot list's click listener. Adapter positions
     * index straight into this list, so it must not change between building the adapter and a
     * click.
     */
    java.util.List<List> codes_all_checked = new ArrayList<>();

    /**
     * Collects every currency marked checked (1), dropping the two already shown. The adapter is
     * built through hotHandler after 500 ms. If no currency is checked, the list is cleared at
     * once. If the only checked currencies are the current pair, an empty adapter is still posted.
     */
    public void initHotCodes() {

        codes_all_checked.clear();
        java.util.List<List> codes = new MoneyCodeService(this.getActivity()).getCodesByisCheck(1);//查找所有选中的
        if (codes.size() > 0) {
            for (int i = 0; i < codes.size(); i++) {
                //去除两个已经在显示的
                List codeTemp = codes.get(i);
                if (!codeTemp.getCode().equals(codeFrom.getCode()) && !codeTemp.getCode().equals(codeTo.getCode())) {
                    codes_all_checked.add(codeTemp);
                }
            }
            hotHandler.sendEmptyMessageDelayed(0, 500);

        } else {
            recyclerView_hot.setAdapter(null);
            recyclerView_hot.setLayoutManager(new LinearLayoutManager(getActivity()));
        }

    }


    Handler hotHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The adapter gets the source code and the current amount, so each row can show a
            // conversion from codeFrom.
            numberFrom = Float.parseFloat(text_from_number.getText()+"");
            adapterHot = new CodeAdapterHot(getActivity(), codes_all_checked, codeFrom.getCode(), numberFrom);
            recyclerView_hot.setAdapter(adapterHot);
            recyclerView_hot.setLayoutManager(new LinearLayoutManager(getActivity()));


            adapterHot.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Tapping a hot row replaces only the target currency and requests a new rate.
                    // That response then rebuilds this list without the new target.
                    codeTo = codes_all_checked.get(position);
                    search();
                }
            });


        }
    };


    /**
     * Builds one flat list for the picker. A "#" group of checked currencies comes first. Then,
     * for each letter, a header item that holds only its letter is followed by the currencies the
     * service returns for that letter with 0. The current pair is left out everywhere. filters
     * collects the sidebar letters in the same order.
     */
    public void initCodes() {
        MoneyCodeService mds = new MoneyCodeService(this.getActivity());
        String[] alphabet = new String[]{"#", "A", "B", "C", "D", "E", "F", "G", "H", "I",
                "J", "K", "L", "M", "N", "O", "P", "Q", "R",
                "S", "T", "U", "V", "W", "X", "Y", "Z"};
        java.util.List<String> filters = new ArrayList<>();

        java.util.List<List> codes_a = mds.getCodesByisCheck(1);

        final java.util.List<List> codes_all = new ArrayList<>();
        if (codes_a.size() > 0) {
            for (int i = 0; i < codes_a.size(); i++) {
                //去除两个已经在显示的
                List codeTemp = codes_a.get(i);
                if (!codeTemp.getCode().equals(codeFrom.getCode()) && !codeTemp.getCode().equals(codeTo.getCode())) {
                    // Checked entries are relabelled "#" so the sidebar lookup and the scroll text
                    // treat them as the "#" group.
                    codeTemp.setPingyinsub("#");
                    codes_all.add(codeTemp);
                }

            }
        }

        if (codes_all.size() > 0) {
            filters.add("#");
        }

        for (int i = 0; i < alphabet.length; i++) {
            String alphatemp = alphabet[i];
            alphatemp = alphatemp.toLowerCase();
            java.util.List<List> codes = mds.getCodesByPinying(alphatemp, 0);
            if (codes.size() > 0) {
                filters.add(alphatemp.toUpperCase());
                List list = new List();
                list.setPingyinsub(alphatemp.toUpperCase());
                codes_all.add(list);//这里要处理一下，避免多加分隔符
                // Counted after the header is added. If no currency under this letter survives the
                // pair filter, the size is unchanged and both the header and the sidebar letter
                // are removed. Example: if "U" holds only USD and USD is codeFrom, no "U" section
                // appears.
                int size_old = codes_all.size();
                for (int ii = 0; ii < codes.size(); ii++) {
                    List codeTemp = codes.get(ii);
                    //去除两个已经在显示的
                    if (!codeTemp.getCode().equals(codeFrom.getCode()) && !codeTemp.getCode().equals(codeTo.getCode())) {
                        codes_all.add(codes.get(ii));
                    }
                }
                if (codes_all.size() == size_old) {
                    codes_all.remove(list);
                    filters.remove(alphatemp.toUpperCase());
                }
            }
        }

        String[] filterArray = filters.toArray(new String[filters.size()]);
        // The letters go to a static field of SideBarSortView, so the sidebar shows the list built
        // by the most recent opening.
        SideBarSortView.mList = filterArray;//把集合中的元素添加到数组中

        final CodeAdapterMain adapter = new CodeAdapterMain(this.getActivity(), codes_all);
        recyclerView.setAdapter(adapter);


        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                List codetemp = codes_all.get(position);
                // Header items have a null code, so tapping a header only closes the picker.
                // Tapping a currency replaces the side chosen by changeCodeType and starts a new
                // search.
                if (codetemp.getCode() != null) {
                    if (changeCodeType == 1) {
                        codeFrom = codetemp;
                    } else {
                        codeTo = codetemp;
                    }
                    search();
                }

                show();
            }
        });


        //Item滑动至顶端，而不是它的父View
        TopLinearSmoothScroller topSmoothScroller = new TopLinearSmoothScroller(this.getActivity());
        // super starts the default smooth scroll, and the second startSmoothScroll replaces it
        // with the snap-to-start scroller aimed at the same position.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getActivity()) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                super.smoothScrollToPosition(recyclerView, state, position);
                topSmoothScroller.setTargetPosition(position);
                startSmoothScroll(topSmoothScroller);
            }
        };
        recyclerView.setLayoutManager(layoutManager);


        sideBarLayout.setSideBarLayout(new SideBarLayout.OnSideBarLayoutListener() {
            @Override
            public void onSideBarScrollUpdateItem(String pinyin) {
                // Scrolls to the first item whose letter matches the sidebar touch. That is the
                // letter's header, or the first checked item for "#". A letter with no match
                // leaves the list where it is.
                for (int i = 0; i < codes_all.size(); i++) {
                    if (codes_all.get(i).getPingyinsub().equalsIgnoreCase(pinyin)) {
                        recyclerView.smoothScrollToPosition(i);
                        return;
                    }
                }
            }
        });
        // Each opening adds a listener for its own list, so the previous opening's one goes first.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Records each state change so onScrolled can tell whether it has been re-armed
                // since the last settled scroll.
                mScrollState = newState;

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // -1 is set below once scrolling reaches idle. Later onScrolled calls are ignored
                // until the next state change overwrites it.
                if (mScrollState == -1) {
                    return;
                }
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int firstPosition = 0;
                if (layoutManager instanceof LinearLayoutManager) {
                    firstPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();//取出当前顶端Item的位置
                }

                // Highlights in the sidebar the letter of the item now at the top of the list.
                sideBarLayout.OnItemScrollUpdateText(codes_all.get(firstPosition).getPingyinsub());//传入当前顶端Item代表的字符串

                // State 0 is SCROLL_STATE_IDLE. Switching to -1 stops further sidebar updates
                // until scrolling starts again.
                if (mScrollState == 0) {
                    mScrollState = -1;
                }

            }
        });

    }

    /**
     * Loads the currency list from the asset JSON and stores each entry through DBDao with its
     * full pinyin and first letter. Example: a name with pinyin "mei yuan" gets the first letter
     * "m". The first six entries are marked checked (1), which seeds the hot list. An exception
     * stops the remaining inserts and is only printed.
     */
    public void initData() {
        try {
            DBDao dbdao = new DBDao(getActivity());

            String jsonStr = getFromAssets("moneycodejson.txt");
            java.util.List<List> codes = Util.convertJsonStr(jsonStr).getResult().getList();
            for (int i = 0; i < codes.size(); i++) {
                List coder = codes.get(i);

                String pinyingZm = PinyinHelper.convertToPinyinString(coder.getName(), " ", PinyinFormat.WITHOUT_TONE);
                String pinyingZmSub = pinyingZm.substring(0, 1);
                coder.setPingyinsub(pinyingZmSub);
                coder.setPingyin(pinyingZm);
                if (i < 6) {
                    coder.setIsCheck(1);
                } else {
                    coder.setIsCheck(0);
                }

                dbdao.add(coder);

            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The two menu ids open the privacy dialog and the feedback screen. The method returns
        // true for every item, including ids it does not handle.
        if (item.getItemId() == R.id.menu_yhxy) {
            PrivacyAgainUtil.showPrivacy(getActivity());
        }

        if (item.getItemId() == R.id.menu_yhfk) {
            startActivity(new Intent(getActivity(), FankuiActivity.class));
        }

        return true;
    }

    /**
     * Joins the lines with no separators, because readLine drops the line breaks. The
     * try-with-resources closes the reader. Any error is printed and an empty string is returned.
     */
    public String getFromAssets(String filename) {
        try (InputStreamReader inputReader = new InputStreamReader(getResources().getAssets().open(filename))) {
            BufferedReader br = new BufferedReader(inputReader);

            String line = "";
            String content = "";
            while ((line = br.readLine()) != null)
                content += line;

            return content;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
