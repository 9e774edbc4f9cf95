/*
 * Shows system messages stored in the local database, ten per page, in a reversed vertical list.
 * Each newly loaded page is appended at higher positions, which the layout draws above the
 * existing rows. init sets up the adapter and layout, posts an event to reset the system-message
 * count and removes the assistant notification; initData then loads page 0. Stopping a scroll at
 * the top loads the next page while isCanload is true, and an empty page turns it off.
 * Subscriptions are disposed in onDestroy.
 */
package com.belmevex.mould.live.activity.home.message;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.mould.live.MyApplication;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.BaseActivity;
import com.belmevex.mould.live.adapter.SystemMessageAdapter;
import com.belmevex.mould.live.bean.points.PointsBean;
import com.belmevex.mould.live.dao.GlobalMessageDao;
import com.belmevex.mould.live.event.MessageEvent;
import com.belmevex.mould.live.utils.AssistantNotificationUtils;
import com.belmevex.mould.live.utils.EmptyUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SystemMessageActivity extends BaseActivity {

    @BindView(R.id.topText)
    TextView topText;
    @BindView(R.id.topBack)
    ImageView topBack;
    @BindView(R.id.globalRecycleView)
    RecyclerView globalRecycleView;
    /**
     * Accumulates every page loaded so far. The adapter receives this same list again after each
     * append.
     */
    private List<PointsBean> pointsMessageBeans;
    private SystemMessageAdapter systemMessageAdapter;
    //每页显示10条
    private int count=10;
    /**
     * Index of the most recently requested page; the offset passed to the DAO is page * count.
     */
    private int page=0;
    /**
     * Cleared when a page comes back empty, which stops further loads; set again by any non-empty
     * page.
     */
    private boolean isCanload=true;
    private Context context;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message);
        ButterKnife.bind(this);
        init();
        initData(page);
    }

    /**
     * The parameter shadows the field, so the page == 0 check below sees the value passed in.
     * Example: page 3 asks the DAO for ten rows from offset 30.
     */
    private void initData(int page) {

        // The DAO query runs on the io scheduler and results are applied on the main thread, where
        // the list and adapter may be changed.
        GlobalMessageDao globalMessageDao = MyApplication.getAppDatabase().globalMessageDao();
        globalMessageDao
                .loadAllSystemMsg(page * count, count)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<PointsBean>>() {
                    // Per request, so overlapping page loads each append their own rows once.
                    private boolean isAdd=true;

                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(List<PointsBean> pointsBeans) {
                        if(!isAdd)
                            return;
                        isAdd=false;
                        // EmptyUtils covers null and the size check covers an empty list; either
                        // case ends paging.
                        if(EmptyUtils.isNotEmpty(pointsBeans)&&pointsBeans.size()!=0) {
                            pointsMessageBeans.addAll(pointsBeans);
                            systemMessageAdapter.setPointsBeans(pointsMessageBeans);
                            // Only the first page scrolls to position 0, which the reversed layout
                            // places at the bottom. Later pages leave the scroll position
                            // unchanged.
                            if(page == 0)
                                globalRecycleView.smoothScrollToPosition(0);
                            isCanload=true;
                        }else {
                            isCanload=false;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void init() {
        topText.setText(getString(R.string.system_message));
        pointsMessageBeans =new ArrayList<>();
        context=this;
        systemMessageAdapter=new SystemMessageAdapter(pointsMessageBeans,this);
        // Tells any RESET_SYSTEM_NUM subscriber that the system messages are now being viewed.
        MessageEvent<String> noticeEvent = new MessageEvent<>("RESET_SYSTEM_NUM", "RESET_SYSTEM_NUM");
        EventBus.getDefault().post(noticeEvent);
        AssistantNotificationUtils.getNotification().removeNotification();
        //创建布局管理器
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                //条目宽度占满，高度随内容
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        //布局管理器设置方向
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //布局管理器设置从底部开始排列
        mLayoutManager.setStackFromEnd(true);
        //布局管理器设置反转
        mLayoutManager.setReverseLayout(true);
        //显示效果设置布局管理器
        globalRecycleView.setLayoutManager(mLayoutManager);
        //滑到顶部时加载下一页
        globalRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            //用来标记是否正在向最后一个滑动，既是否向下滑动
            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(-1) is false when the list cannot move further up. In the
                // reversed layout that edge holds the highest positions, where the last loaded
                // rows are.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 判断是否到达顶部
                    if (!recyclerView.canScrollVertically(-1)) {
                        // 滑动到了顶部
                        if (isCanload) {
                            // The page advances before the query returns. If the new page is
                            // empty, isCanload turns false and later scrolls to the top do
                            // nothing.
                            page++;
                            initData(page);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        globalRecycleView.setAdapter(systemMessageAdapter);//设置适配器

    }
    @OnClick(R.id.topBack)
    public void onViewClicked() {
        finish();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unlike clear, dispose also disposes anything added afterwards, so a page load started
        // late cannot deliver into destroyed views.
        compositeDisposable.dispose();
        super.onDestroy();
    }
}
