/*
 * Shows assistant messages stored in the app database in a list anchored at the bottom, ten rows
 * per page. onCreate binds views, sets up the list in init and requests page 0. Scrolling to the
 * top of the list raises page and calls initData again, which appends rows to globalMessageBeans;
 * the adapter holds that same list. isCanload is cleared by an empty page and set by a non-empty
 * one, and it gates further page requests. Every query subscription goes into disposables so
 * onDestroy can cancel it.
 */
package com.belmevex.mould.live.activity.home.message;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.mould.live.MyApplication;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.BaseActivity;
import com.belmevex.mould.live.adapter.AssistantAdapter;
import com.belmevex.mould.live.dao.GlobalMessageBean;
import com.belmevex.mould.live.dao.GlobalMessageDao;
import com.belmevex.mould.live.event.MessageEvent;
import com.belmevex.mould.live.utils.AssistantNotificationUtils;
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.PreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AssistantActivity extends BaseActivity {

    @BindView(R.id.topText)
    TextView topText;
    @BindView(R.id.topBack)
    ImageView topBack;
    @BindView(R.id.globalRecycleView)
    RecyclerView globalRecycleView;
    /**
     * Constructed in init with the same list instance as globalMessageBeans, so appending to that
     * list feeds the adapter.
     */
    private AssistantAdapter assistantAdapter;
    private Context context;
    private List<GlobalMessageBean> globalMessageBeans;
    /**
     * Page size for the database query; page n reads rows from offset n * 10, so page 2 reads rows
     * 20 to 29.
     */
    private int count = 10;
    private int page = 0;
    /**
     * Gates scroll-triggered loads. It is cleared when a page comes back empty and set again when
     * a page has rows.
     */
    private boolean isCanload = true;
    private String user_id;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assistant);
        // Binding must happen before init, which writes to the bound title and list views.
        ButterKnife.bind(this);
        user_id = PreferencesUtils.getInstance().getPreferenceStr("USER_ID");
        init();
        initData(page);
    }

    /**
     * The page parameter shadows the field, so the page-0 check below refers to the page this call
     * requested.
     */
    private void initData(int page) {
        GlobalMessageDao dao = MyApplication.getAppDatabase().globalMessageDao();
        dao.loadAllUsers(page * count, count)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<GlobalMessageBean>>() {
                    // Per request, so overlapping page loads each append their own rows once.
                    private boolean isAdd = true;

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Collected so onDestroy can stop delivery to views that are being torn
                        // down.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(List<GlobalMessageBean> globalMessageBeans) {
                        // Only the first emission per request is applied. A later emission from
                        // the same query would otherwise append the same rows again.
                        if (isAdd == false) return;
                        isAdd = false;
                        if (EmptyUtils.isNotEmpty(globalMessageBeans) && globalMessageBeans.size() != 0) {
                            AssistantActivity.this.globalMessageBeans.addAll(globalMessageBeans);
                            assistantAdapter.setGlobalMessageBeans(AssistantActivity.this.globalMessageBeans);
                            if (page == 0) {
                                // With the reversed layout, position 0 sits at the bottom, so the
                                // first page brings the bottom of the list into view.
                                globalRecycleView.smoothScrollToPosition(0);
                            }
                            isCanload = true;
                        } else {
                            // An empty or missing result stops further scroll loads until a later
                            // page returns rows.
                            isCanload = false;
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
        topText.setText(getString(R.string.little_assistant));
        globalMessageBeans = new ArrayList<>();
        context = this;
        assistantAdapter = new AssistantAdapter(globalMessageBeans, this);


        // Opening the screen resets the assistant unread count for any listener and removes the
        // assistant notification.
        EventBus.getDefault().post(new MessageEvent("RESET_ASSISTANT_NUM", "RESET_ASSISTANT_NUM"));
        AssistantNotificationUtils.getNotification().removeNotification();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };

        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // With stackFromEnd and reverse layout together, adapter position 0 is drawn at the bottom
        // and later rows stack upward.
        linearLayoutManager.setStackFromEnd(true);
        linearLayoutManager.setReverseLayout(true);
        globalRecycleView.setLayoutManager(linearLayoutManager);
        globalRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean isSlidingToLast = false;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Because the layout is reversed, being unable to scroll up means the last loaded
                // row is showing at the top. The next page is then appended there.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(-1) ) {
                    if (isCanload) {
                        page = page + 1;
                        initData(page);
                    }

                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        globalRecycleView.setAdapter(assistantAdapter);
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
        // Disposing cancels any pending page query, so its callbacks no longer touch this
        // activity's views.
        disposables.dispose();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageMsg(MessageEvent event) {
    }


}
