/*
 * Screen for the user's posts, shown in a ListView. init creates the empty post list and sets the
 * item-click and scroll listeners, then calls getMyRecurit. While the list is scrolling, the
 * scroll listener pauses Glide image requests; when scrolling stops, it resumes them. If the list
 * stops with the last row visible, the listener advances page and sets loadMore, but only while
 * isCanload is true.
 */
package com.belmevex.mould.live.activity.home.user;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.BaseActivity;
import com.belmevex.mould.live.adapter.RoomAdapter;
import com.belmevex.mould.live.bean.PostBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的发布
 */
public class MyReleaseActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.releaseList)
    ListView releaseList;
    //直播间适配器
    private RoomAdapter roomAdapter;
    @BindView(R.id.finishRecurit)
    ImageView finishRecurit;
    //房间集合
    private List<PostBean> postBeans;
    //上下文
    private Context context;
    /**
     * Starts at 0 and is raised only by the scroll listener below.
     */
    private int page = 0;//页数
    private int count = 20;//条数
    private boolean loadMore = false;//是否加载更多
    private boolean isCanload = true;//是否可以加载更多


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_my_release);

        ButterKnife.bind(this);

        init();
    }

    private void init() {
        // Stored so the scroll listener can pass it to Glide.with.
        context = this;

        postBeans = new ArrayList<>();

        releaseList.setOnItemClickListener(this);
        releaseList.setOnScrollListener(new AbsListView.OnScrollListener() {
            // true whenever the list holds any item and false when it is empty, so the end-of-list
            // check never fires on an empty list.
            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // On idle, image loading resumes. During touch scrolling or a fling it is paused,
                // so rows passing by do not start loads.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    Glide.with(context).resumeRequests();
                    // 是否滑动到了最后
                    if (view.getLastVisiblePosition() == view.getCount() - 1 && isSlidingToLast) {
                        // Reached only when the list stops with its last row visible; with 20
                        // rows, for example, the last visible position must be 19. Nothing here
                        // clears isCanload, so each such stop adds one to page.
                        if (isCanload) {
                            page++;
                            loadMore = true;
                        }
                    }
                } else {
                    Glide.with(context).pauseRequests();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // totalItemCount counts every row the adapter reports, not just the visible ones.
                if (totalItemCount > 0) {
                    isSlidingToLast = true;
                } else {
                    isSlidingToLast = false;
                }
            }
        });

        getMyRecurit();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @OnClick(R.id.finishRecurit)
    public void onViewClicked() {
        finish();
    }

    private void getMyRecurit() {
    }

}
