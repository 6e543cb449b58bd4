/*
 * Builds the currency selection screen. Checked codes (isCheck 1) form a leading group under a "#"
 * header, and unchecked codes follow, grouped by pingyinsub letter under one uppercase header per
 * non-empty letter. The letters that produced a group are handed to the side bar. Touching a
 * letter scrolls the list so the first matching entry sits at the top, and scrolling the list
 * reports the first visible entry's group back to the side bar.
 */
package com.lantatix.byzxy;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.Contant;
import com.db.MoneyCodeService;
import com.listener.OnItemClickListener;
import com.lzj.sidebar.SideBarLayout;
import com.lzj.sidebar.SideBarSortView;
import com.lantatix.byzxy.adapter.CodeAdapterSelect;
import com.tad.AdUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectActivity extends AppCompatActivity {
    SideBarLayout sideBarLayout;

    RecyclerView recyclerView;

    TextView text_toolbar_title;

    int mScrollState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select);
        new AdUtils(this, R.id.bannerContainer).bannerInit();
        Contant.ISHOTCHANGE = false;
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // Taps on the toolbar's navigation icon go through onBackPressed, so they behave like the
        // system back key.
        back(toolbar);
        text_toolbar_title = findViewById(R.id.text_toolbar_title);
        text_toolbar_title.setText("选择常用汇率");
        initView();
        initCodes();
    }

    public void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        sideBarLayout = findViewById(R.id.sidebar);
    }


    protected void back(Toolbar toolbar) {
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

    }

    /**
     * Runs 28 queries, each opening and closing its own connection: one for checked codes and one
     * for each entry of alphabet, including "#". The result is a flat list in which each header
     * entry, with only pingyinsub set, comes before the rows of its group.
     */
    public void initCodes() {
        MoneyCodeService dao = new MoneyCodeService(this);
        String[] alphabet = new String[]{"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
        List<String> tags = new ArrayList<>();
        List<com.lantatix.byzxy.entity.List> codes = dao.getCodesByisCheck(1);
        List<com.lantatix.byzxy.entity.List> codes_all = new ArrayList<>();
        if (codes.size() > 0) {
            com.lantatix.byzxy.entity.List list_group = new com.lantatix.byzxy.entity.List();
            list_group.setPingyinsub("#");
            codes_all.add(list_group);
            tags.add("#");
            for (int j = 0; j < codes.size(); j++) {
                com.lantatix.byzxy.entity.List code = codes.get(j);
                // The "#" group key is set in memory only, while the database keeps each checked
                // row's real pingyinsub. This lets checked codes match the "#" side bar letter and
                // report "#" while they are scrolled past.
                code.setPingyinsub("#");
                codes_all.add(code);
            }
        }

        for (int i = 0; i < alphabet.length; i++) {
            String letter = alphabet[i];
            String temp = letter.toLowerCase();
            // Letters are queried in lowercase, while the tag and header use the uppercase form.
            // For example, if rows exist under "a", tags gains "A" and the list gains an "A"
            // header followed by those rows. The "#" entry is queried too, so unchecked rows
            // stored under "#" would add a second "#" tag and header after the checked group.
            codes = dao.getCodesByPinying(temp, 0);
            if (codes.size() > 0) {
                tags.add(temp.toUpperCase());
                com.lantatix.byzxy.entity.List list_group = new com.lantatix.byzxy.entity.List();
                list_group.setPingyinsub(temp.toUpperCase());
                codes_all.add(list_group);
                for (int j = 0; j < codes.size(); j++) {
                    codes_all.add(codes.get(j));
                }
            }
        }
        // tags holds one letter per non-empty group, in list order, and is stored in
        // SideBarSortView's static mList.
        SideBarSortView.mList = tags.toArray(new String[tags.size()]);
        CodeAdapterSelect adapter = new CodeAdapterSelect(this, codes_all);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }

        });

        //设置移动效果
        TopLinearSmoothScroller linearSmoothScroller = new TopLinearSmoothScroller(SelectActivity.this);

        // The super call starts the default scroller, and startSmoothScroll then replaces it with
        // the top-snapping one. As a result the target ends at the top of the list instead of just
        // coming into view. The same scroller instance is reused for every jump.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                super.smoothScrollToPosition(recyclerView, state, position);
                linearSmoothScroller.setTargetPosition(position);
                startSmoothScroll(linearSmoothScroller);
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        sideBarLayout.setSideBarLayout(new SideBarLayout.OnSideBarLayoutListener() {
            @Override
            public void onSideBarScrollUpdateItem(String letter) {
                // Searches linearly from the start. equalsIgnoreCase lets a letter such as "A"
                // match the "A" header, which comes before its lowercase rows, so the jump lands
                // on the header. If nothing matches, the list does not scroll.
                for (int i = 0; i < codes_all.size(); i++) {
                    String sortname = codes_all.get(i).getPingyinsub();
                    if (sortname.equalsIgnoreCase(letter)) {
                        Log.e("-->", codes_all.get(i).getPingyinsub() + "---" + letter+"----------"+i);
                        recyclerView.smoothScrollToPosition(i);
                        return;
                    }
                }

            }
        });
        //滑动监听
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Holds the last RecyclerView scroll state (0 idle, 1 dragging, 2 settling), or -1
                // once a scroll callback has been handled while idle.
                mScrollState = newState;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // While the state is -1, scroll callbacks that arrive without a new state change
                // are ignored. The field starts at 0, so the first callback still updates the side
                // bar.
                if (mScrollState != -1) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    int firstVisibleItemPosition = 0;
                    if (layoutManager instanceof LinearLayoutManager) {
                        //线性布局
                        firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    }
                    // The reported group is "#" for checked rows, the uppercase letter for
                    // headers, and the row's own pingyinsub for unchecked rows.
                    sideBarLayout.OnItemScrollUpdateText(codes_all.get(firstVisibleItemPosition).getPingyinsub());

                    if (mScrollState == 0) {
                        mScrollState = -1;
                    }
                }
            }
        });

    }

    /**
     * SNAP_TO_START lines up the top of the target item with the top of the RecyclerView, which is
     * what the side bar jumps use.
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

}
