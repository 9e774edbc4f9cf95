/*
 * Lets the user search other users by keyword and follow them from the results. Typing schedules a
 * search 500 ms after the last change. The search fetches matching users, refills the shared
 * userBeans list and refreshes the adapter, and searchDisposable keeps at most one search request
 * subscribed at a time. Tapping a row opens that user's detail screen, and the adapter's select
 * callback sends a follow request that marks the row as followed on success. Emptying the field or
 * destroying the activity cancels the pending search and the live request.
 */
package com.belmevex.mould.live.activity.home.room.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.BaseActivity;
import com.belmevex.mould.live.activity.home.user.UserDetailActivity;
import com.belmevex.mould.live.adapter.AddFriendSearchAdapter;
import com.belmevex.mould.live.bean.UserBean;
import com.belmevex.mould.live.retrofit.APIRequest;
import com.belmevex.mould.live.retrofit.ErrorObserver;
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.HttPErrorUtils;
import com.belmevex.mould.live.utils.LogUtils;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.UMengEvent;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.backFinish)
    ImageView backFinish;
    @BindView(R.id.closeData)
    ImageView closeData;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.searchTv)
    TextView searchTv;
    @BindView(R.id.searchList)
    ListView searchList;
    @BindView(R.id.searchTip)
    TextView searchTip;

    /**
     * Shared with the adapter by reference; it is cleared and refilled in place, so the adapter
     * shows each new result after notifyDataSetChanged().
     */
    private List<UserBean> userBeans;
    private String searchStr = "";
    private AddFriendSearchAdapter searchAdapter;

    /**
     * Created with the activity on the main thread, so posted searches run there. The callback
     * returns false, which leaves messages to default handling, and the code posts only runnables.
     */
    private Handler startRunnableHandler = new Handler(msg -> false);
    /**
     * Reads searchStr when it runs, not when it is posted, so it searches the latest text typed
     * before the delay ran out.
     */
    private Runnable searchRunnable = () -> getUserSearch(searchStr);
    /**
     * Subscription of the most recent search request, kept so a newer search, an emptied field or
     * onDestroy can cancel it.
     */
    private Disposable searchDisposable;

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        context = this;
        userBeans = new ArrayList<>();
        searchAdapter = new AddFriendSearchAdapter(userBeans, context);
        searchList.setAdapter(searchAdapter);
        searchAdapter.setSelectCallback(new AddFriendSearchAdapter.SelectCallback() {
            @Override
            public void select(UserBean userInfo, int position) {
                // Passes the row's current followed flag, and an already-followed user causes no
                // request.
                followUser(userInfo.isIs_focused(), userInfo.getId(), position);
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int count, int after) {
                if (s.length() > 0) {
                    searchTip.setVisibility(View.INVISIBLE);
                    searchStr = s.toString();
                    // Removing before posting restarts the 500 ms wait on every keystroke: typing
                    // a, b and c 200 ms apart fires one search for "abc", 500 ms after the c.
                    startRunnableHandler.removeCallbacks(searchRunnable);
                    startRunnableHandler.postDelayed(searchRunnable, 500);
                    closeData.setVisibility(View.VISIBLE);
                } else {
                    // Emptying the field cancels a search scheduled or on its way but leaves existing
                    // results shown. The tip and clear icon change only when the list is already
                    // empty.
                    startRunnableHandler.removeCallbacks(searchRunnable);
                    if (searchDisposable != null) {
                        searchDisposable.dispose();
                    }
                    if (userBeans.size() == 0) {
                        closeData.setVisibility(View.INVISIBLE);
                        searchTip.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        searchList.setOnItemClickListener((parent, view, position, id) -> {
            // Position indexes userBeans directly, since no header rows are added to the list.
            startActivity(new Intent(context, UserDetailActivity.class).putExtra("userId", userBeans.get(position).getId()));

        });
    }


    /**
     * 关注用户
     */
    private void followUser(boolean is_followed, int userId, final int position) {
        // The bean is captured before the request, so the followed flag is set on the object that
        // was tapped even if a later search replaces the list meanwhile.
        UserBean target = userBeans.get(position);
        if (!is_followed) {
            APIRequest.getRequestInterface().postFollow(
                    "Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"),
                    userId + "").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<ResponseBody>>() {

                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(Response<ResponseBody> response) {
                    // Any 2xx status counts as success; other statuses show the server's error
                    // text parsed from the error body.
                    if (response.code() >= 200 && response.code() < 300) {
                        MyToastUtil.showMyToast(SearchActivity.this, "关注成功");
                        target.setIs_focused(true);
                        searchAdapter.notifyDataSetChanged();
                    } else {
                        try {
                            // requireNonNull throws if a non-2xx response carries no error body.
                            MyToastUtil.showMyToast(SearchActivity.this, HttPErrorUtils.getHttpErrorStr(Objects.requireNonNull(response.errorBody()).string()));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    MyToastUtil.showMyToast(SearchActivity.this, "网络连接错误,请重试");
                }

                @Override
                public void onComplete() {
                }
            });
        }
    }

    /**
     * 添加朋友 搜索用户
     *
     * @param name 搜索关键字
     */
    private void getUserSearch(final String name) {
        // Both analytics events are recorded on every search run, before the request is sent.
        MobclickAgent.onEvent(context, "search");
        UMengEvent.getUMentEvent().searchUmeng(PreferencesUtils.getInstance().getPreferenceStr("USER_ID"), name);
        APIRequest.getRequestInterface().getUserSearch("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), name).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorObserver<Response<ResponseBody>>() {
            @Override
            public void onNext(Response<ResponseBody> response) {
                try {
                    ResponseBody errorBody = response.errorBody();
                    ResponseBody body = response.body();
                    if (body != null) {
                        // The body can be read only once, so its text is kept in bodyStr for both
                        // the log and the parse.
                        String bodyStr = body.string();
                        LogUtils.Loge(bodyStr);
                        // An empty body clears the results rather than leaving the previous
                        // search's rows.
                        if (EmptyUtils.isEmpty(bodyStr)) {
                            userBeans.clear();
                            searchAdapter.notifyDataSetChanged();
                        } else {
                            JsonObject jsonObject = new Gson().fromJson(bodyStr, JsonObject.class);
                            // Expects the shape {"data": {"users": [...]}}; each array element
                            // becomes one UserBean, in order.
                            JsonArray jsonArray = jsonObject.get("data").getAsJsonObject().getAsJsonArray("users");
                            // The old results are cleared only after the users array is found, so
                            // they stay if that lookup throws.
                            userBeans.clear();
                            for (int i = 0; i < jsonArray.size(); i++) {
                                UserBean userBean = new Gson().fromJson(jsonArray.get(i), UserBean.class);
                                userBeans.add(userBean);
                            }
                            searchAdapter.notifyDataSetChanged();
                        }
                    } else if (errorBody != null) {
                        MyToastUtil.showMyToast(SearchActivity.this, HttPErrorUtils.getHttpErrorStr(errorBody.string()));
                    } else {
                        MyToastUtil.showMyToast(SearchActivity.this, "网络连接错误,请重试");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // A failed request empties the list, whereas an error response keeps the previous
                // results.
                userBeans.clear();
                searchAdapter.notifyDataSetChanged();
                MyToastUtil.showMyToast(SearchActivity.this, "网络连接错误,请重试");
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Disposing the previous subscription drops any older search still in flight, so a
                // slow reply for an earlier keyword can't overwrite newer results.
                if (searchDisposable != null) {
                    searchDisposable.dispose();
                }
                searchDisposable = d;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending search and the live request so that neither callback touches views
        // after the activity is gone.
        startRunnableHandler.removeCallbacks(searchRunnable);
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        super.onDestroy();
    }

    @OnClick({R.id.backFinish, R.id.searchTv, R.id.closeData})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backFinish:
                finish();
                break;
            case R.id.searchTv:
                showKeyboard();
                break;
            case R.id.closeData:
                // Clearing the text runs the watcher's empty-text branch, which cancels any
                // pending search.
                closeData.setVisibility(View.INVISIBLE);
                editText.setText("");
                break;
        }
    }


    /**
     * Hides the soft keyboard from the focused view, and does nothing when there is no input
     * service or no focused view.
     */
    protected void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
