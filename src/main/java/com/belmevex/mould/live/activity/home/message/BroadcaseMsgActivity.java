/*
 * Lists broadcast messages in top-down order, titled as system or official messages according to
 * the "type" extra. For any type, onCreate sets up the list and loads up to 200 locally stored
 * system messages, converted to BroadcaseMsgBean. Only after that local query finishes or fails
 * does it request server page 0 through initData. Each server page is appended to the same list
 * the adapter holds. Reaching the bottom of the list requests the next page, until an empty page
 * clears isCanload. Opening the screen posts an event to reset the system and official unread
 * counts, and openActivity starts the screen with its extra.
 */
package com.belmevex.mould.live.activity.home.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belmevex.mould.live.MyApplication;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.BaseActivity;
import com.belmevex.mould.live.adapter.BroadcaseMsgAdapter;
import com.belmevex.mould.live.bean.BroadcaseMsgBean;
import com.belmevex.mould.live.bean.points.PointsBean;
import com.belmevex.mould.live.event.MessageEvent;
import com.belmevex.mould.live.retrofit.APIRequest;
import com.belmevex.mould.live.retrofit.ErrorObserver;
import com.belmevex.mould.live.retrofit.RequestInterface;
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.HttPErrorUtils;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class BroadcaseMsgActivity extends BaseActivity {

    @BindView(R.id.topText)
    TextView topText;
    @BindView(R.id.topBack)
    ImageView topBack;
    @BindView(R.id.globalRecycleView)
    RecyclerView globalRecycleView;

    private BroadcaseMsgAdapter assistantAdapter;
    private Context context;
    private List<BroadcaseMsgBean> globalMessageBeans;
    /**
     * Used both as the local query limit and as the server page size, so server page 1 starts at
     * offset 200.
     */
    private int count = 200;
    private int page = 0;
    /**
     * Once a server page returns no data this becomes false, and nothing in this class sets it
     * back to true.
     */
    private boolean isCanload = true;
    private String type;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assistant);
        ButterKnife.bind(this);
        // init calls equals on this value, so the extra must be present; openActivity always
        // supplies it.
        type = getIntent().getStringExtra("type");
        init();
        initSystemData();
        clearSystemAndOfficailUnreadCount();

    }

    private void clearSystemAndOfficailUnreadCount() {
        EventBus.getDefault().post(new MessageEvent("RESET_SYSTEM_AND_OFFICIAL_NUM", "RESET_SYSTEM_AND_OFFICIAL_NUM"));
    }

    private void init() {
        // Any type other than "system" gets the app_text title.
        if (type.equals("system")) {
            topText.setText(getString(R.string.system_message));
        } else {
            topText.setText(getString(R.string.app_text));
        }
        context = this;
        globalMessageBeans = new ArrayList<>();
        assistantAdapter = new BroadcaseMsgAdapter(globalMessageBeans, context, type);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };

        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setStackFromEnd(false);
        linearLayoutManager.setReverseLayout(false);
        globalRecycleView.setLayoutManager(linearLayoutManager);
        globalRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Whenever the list comes to rest at its bottom, the next server page is requested.
                // isCanload is cleared once the server returns an empty page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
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

    private void initSystemData() {
        // Clearing first puts the local rows ahead of every server row in the list.
        globalMessageBeans.clear();
        MyApplication.getAppDatabase().globalMessageDao()
                .loadAllSystemMsg(0, count)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<PointsBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(List<PointsBean> systemMsgBeans) {
                        // The adapter is refreshed here, so local rows show even when the server
                        // page is empty or fails.
                        if (EmptyUtils.isNotEmpty(systemMsgBeans) && systemMsgBeans.size() != 0) {
                            for (PointsBean systemMsgBean : systemMsgBeans) {
                                BroadcaseMsgBean bean = new BroadcaseMsgBean();
                                bean.setContent(systemMsgBean.getMsg());
                                // The stored timestamp is divided by 1000 before it goes into the
                                // bean, so 25000 becomes 25.
                                bean.setTime_stamp(systemMsgBean.getTimestamp() / 1000);
                                globalMessageBeans.add(bean);
                            }
                        }
                        assistantAdapter.setGlobalMessageBeans(globalMessageBeans);
                        // The first server request starts only after the local result arrives. If
                        // the local query fails, onError queries the server as well.
                        initData(page);
                    }

                    @Override
                    public void onError(Throwable e) {
                        initData(page);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The page parameter shadows the field. The scroll listener raises the field and passes it in,
     * while initSystemData passes the field's starting value of 0.
     */
    private void initData(int page) {
        RequestInterface requestInterface = APIRequest.getRequestInterface();
        // Sends the stored access token as a Bearer credential, with offset page * 200 and limit
        // 200.
        requestInterface.getBroadcastMsg("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), page * count, count)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }
                    @Override
                    public void onNext(Response<JsonObject> jsonObjectResponse) {
                        try {
                            // Retrofit fills errorBody for unsuccessful responses, and body is
                            // then null, which selects the error branch below.
                            ResponseBody errorBody = jsonObjectResponse.errorBody();
                            JsonObject jsonObject = jsonObjectResponse.body();
                            if (jsonObject != null) {
                                JsonArray systemArray = jsonObject.getAsJsonObject().getAsJsonArray("data");
                                if (systemArray != null && systemArray.size() > 0) {
                                    for (int m = 0; m < systemArray.size(); m++) {
                                        // Each element of "data" is parsed with Gson and appended
                                        // after the rows already shown.
                                        BroadcaseMsgBean bean = new Gson().fromJson(systemArray.get(m), BroadcaseMsgBean.class);
                                        globalMessageBeans.add(bean);
                                    }
                                    if (globalMessageBeans != null && globalMessageBeans.size() > 0) {
                                        assistantAdapter.setGlobalMessageBeans(globalMessageBeans);
                                    }
                                } else {
                                    // A null or empty "data" array stops further scroll-triggered
                                    // requests for the life of this screen.
                                    isCanload = false;
                                }
                            } else if (errorBody != null) {
                                // Reading errorBody.string() can throw IOException, which is
                                // caught below and only printed.
                                MyToastUtil.showMyToast(BroadcaseMsgActivity.this, HttPErrorUtils.getHttpErrorStr(errorBody.string()));
                            } else {
                                // Reached when the response has neither a body nor an error body;
                                // a fixed message is shown.
                                MyToastUtil.showMyToast(BroadcaseMsgActivity.this, "网络连接错误,请重试");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                    @Override
                    public void onError(Throwable e) {
                        // Error handling is left to ErrorObserver.
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });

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
        // clear disposes every pending database and network subscription so no callback reaches
        // this activity after destruction.
        disposables.clear();
        super.onDestroy();
    }

    /**
     * Entry point that supplies the "type" extra that init requires.
     */
    public static void openActivity(Activity activity, String type) {
        Intent intent = new Intent(activity, BroadcaseMsgActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

}
