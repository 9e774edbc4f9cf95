/*
 * Lets the user search other users by typed text and follow or unfollow them from the result list.
 * Each text change stores the query in searchStr and reschedules searchRunnable on
 * startRunnableHandler 300 ms later, so only the last keystroke in a burst triggers getUserSearch.
 * getUserSearch replaces the contents of userBeans from the server response and refreshes
 * searchAdapter. The adapter's select callback routes a row tap to followUser, which flips
 * is_focused on that row's bean after a 2xx response. searchDisposable tracks the one in-flight
 * search and followDisposables the follow calls, and onDestroy cancels both along with any pending
 * search.
 */
package com.belmevex.mould.live.activity.home.message.modelMsg;

import android.content.Context;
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

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.adapter.AddFriendSearchAdapter;
import com.belmevex.mould.live.bean.UserBean;
import com.belmevex.mould.live.retrofit.APIRequest;
import com.belmevex.mould.live.retrofit.ErrorObserver;
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.HttPErrorUtils;
import com.belmevex.mould.live.utils.LogUtils;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.StatusBarUtil;
import com.belmevex.mould.live.utils.UMengEvent;
import com.belmevex.mould.live.utils.otherUtils.IntentUtil;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * 搜索好友
 */
public class AddFriendAct extends AppCompatActivity {

    /**
     * Query input; the TextWatcher added in init drives the whole search flow from it.
     */
    @BindView(R.id.editText)
    EditText editText;
    /**
     * Clear button, shown once text is entered and hidden when tapped, or when the field is
     * emptied while no results are listed.
     */
    @BindView(R.id.closeData)
    ImageView closeData;
    @BindView(R.id.searchList)
    ListView searchList;
    /**
     * Empty-state image and text below: hidden as soon as a query is typed, and shown again only
     * when the field is emptied with no results listed.
     */
    @BindView(R.id.noGiftImg)
    ImageView noGiftImg;
    @BindView(R.id.noGift)
    TextView noGift;

    private Context context;
    /**
     * Backing list handed to searchAdapter; it is changed in place (cleared, then refilled) so the
     * adapter sees each change after notifyDataSetChanged.
     */
    private List<UserBean> userBeans;
    private AddFriendSearchAdapter searchAdapter;
    /**
     * Latest query text, read when searchRunnable runs rather than when it is posted, so a delayed
     * search always uses the newest input.
     */
    private String searchStr = "";
    /**
     * Only the most recent search subscription; onSubscribe disposes the previous one before
     * replacing it, so an older, slower response cannot overwrite newer results.
     */
    private Disposable searchDisposable;
    /**
     * Holds every follow and unfollow subscription so onDestroy can cancel those still running.
     */
    private final CompositeDisposable followDisposables = new CompositeDisposable();
    /**
     * One shared instance, which is what lets removeCallbacks find and cancel the previously
     * posted search.
     */
    private Runnable searchRunnable = () -> getUserSearch(searchStr);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend);
        // Binding must come after setContentView, so the views exist, and before init, which uses
        // them.
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucentStatus(this);
        init();
    }

    @Override
    protected void onDestroy() {
        // A search still waiting out its 300 ms delay is removed first, so it cannot start a new
        // request after teardown.
        startRunnableHandler.removeCallbacks(searchRunnable);
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        followDisposables.dispose();
        super.onDestroy();
    }

    /**
     * Created while the activity is built on the main thread, so posted runnables run there; the
     * callback returns false and handles no messages, as the handler is used only for postDelayed.
     */
    private Handler startRunnableHandler = new Handler(message -> false);

    private void init() {
        context = this;
        userBeans = new ArrayList<>();
        searchAdapter = new AddFriendSearchAdapter(userBeans, context);
        searchAdapter.setSelectCallback(new AddFriendSearchAdapter.SelectCallback() {
            @Override
            public void select(UserBean bean, int position) {
                // The bean's current follow state is passed along, so followUser follows when it
                // is false and unfollows when it is true.
                followUser(bean.isIs_focused(), bean.getId(), position);
            }
        });
        searchList.setAdapter(searchAdapter);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: typing "a" then "ab" within 300 ms posts the runnable twice, but the
                // second post removes the first, so one search runs, with "ab".
                if (s.length() > 0) {
                    noGiftImg.setVisibility(View.INVISIBLE);
                    noGift.setVisibility(View.INVISIBLE);
                    searchStr = s.toString();
                    startRunnableHandler.removeCallbacks(searchRunnable);//防止重复调用
                    startRunnableHandler.postDelayed(searchRunnable, 300);
                    closeData.setVisibility(View.VISIBLE);
                } else {
                    // Emptied field: the pending and running searches are dropped so results for
                    // the old text don't arrive after clearing.
                    startRunnableHandler.removeCallbacks(searchRunnable);
                    if (searchDisposable != null) {
                        searchDisposable.dispose();
                    }
                    // Visibility only changes when the list is already empty; existing results
                    // stay on screen together with the clear button.
                    if (userBeans.size() == 0) {
                        closeData.setVisibility(View.INVISIBLE);
                        noGiftImg.setVisibility(View.VISIBLE);
                        noGift.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @OnClick({R.id.closeData, R.id.ivBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.closeData:
                closeData.setVisibility(View.INVISIBLE);
                // Setting empty text fires onTextChanged with length 0, which cancels any pending
                // or running search.
                editText.setText("");
                break;
            case R.id.ivBack:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * 搜索
     *
     * @param contents contents
     */
    private void getUserSearch(String contents) {
        // Two analytics events are logged for each search, before the request is sent.
        MobclickAgent.onEvent(context, "search");//自定义事件的统计,搜索
        //友盟统计，搜索
        UMengEvent.getUMentEvent().searchUmeng(PreferencesUtils.getInstance().getPreferenceStr("USER_ID"), contents);
        // The stored token is sent as a Bearer header; the call runs on the io scheduler and its
        // result is handled on the main thread, where userBeans and the adapter are touched.
        APIRequest.getRequestInterface()
                .getUserSearch("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), contents)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<ResponseBody>>() {
                    @Override
                    public void onNext(Response<ResponseBody> responseBodyResponse) {
                        try {
                            ResponseBody errorBody = responseBodyResponse.errorBody();
                            ResponseBody body = responseBodyResponse.body();
                            if (body != null) {
                                // body.string() reads the whole response and can be read only
                                // once, so the text is kept in resultStr.
                                String resultStr = body.string();
                                LogUtils.Loge(resultStr);
                                // An empty body clears the list instead of being parsed.
                                if (EmptyUtils.isEmpty(resultStr)) {
                                    userBeans.clear();
                                    searchAdapter.notifyDataSetChanged();
                                } else {
                                    JsonObject jsonObject = new Gson().fromJson(resultStr, JsonObject.class);
                                    // Expects an object whose data object holds a users array;
                                    // each element is turned into one UserBean.
                                    JsonArray users = jsonObject.get("data").getAsJsonObject().getAsJsonArray("users");
                                    // Cleared right before refilling so a new search replaces the
                                    // previous results instead of adding to them.
                                    userBeans.clear();
                                    for (int i = 0; i < users.size(); i++) {
                                        UserBean userBean = new Gson().fromJson(users.get(i), UserBean.class);
                                        userBeans.add(userBean);
                                    }
                                    searchAdapter.notifyDataSetChanged();
                                }
                            } else if (errorBody != null) {
                                MyToastUtil.showMyToast(AddFriendAct.this, HttPErrorUtils.getHttpErrorStr(errorBody.string()));
                            } else {
                                MyToastUtil.showMyToast(AddFriendAct.this, "网络连接错误,请重试");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures only print the trace; the list keeps its previous content.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        if (searchDisposable != null) {
                            searchDisposable.dispose();
                        }
                        searchDisposable = d;
                    }
                });
    }


    /**
     * 隐藏键盘
     */
    protected void showKeyboard() {
        //隐藏键盘
        InputMethodManager imm = (InputMethodManager) AddFriendAct.this.getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            // A window token is needed, so nothing happens when no view has focus.
            if (AddFriendAct.this.getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(AddFriendAct.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }


    /**
     * 关注用户或者取消关注用户
     *
     * @param focused focused true 代表已经关注了
     */
    private void followUser(boolean focused, int id, int position) {
        // The bean is taken by position before the request, and the success handlers update this
        // object, not whatever sits at that position when the reply arrives.
        UserBean target = userBeans.get(position);
        if (!focused) {
            //未关注 执行关注逻辑
            APIRequest.getRequestInterface()
                    .postFollow("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), id + "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<ResponseBody>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Kept so onDestroy can cancel the request if the screen closes first.
                            followDisposables.add(d);
                        }

                        @Override
                        public void onNext(Response<ResponseBody> responseBodyResponse) {
                            // Only codes 200 to 299 count as success; the local flag is then
                            // flipped and the rows redrawn, with no reload from the server.
                            if (responseBodyResponse.code() >= 200 && responseBodyResponse.code() < 300) {
                                MyToastUtil.showMyToast(AddFriendAct.this, "关注成功");
                                target.setIs_focused(true);
                                searchAdapter.notifyDataSetChanged();
                            } else {
                                try {
                                    MyToastUtil.showMyToast(AddFriendAct.this, HttPErrorUtils.getHttpErrorStr(Objects.requireNonNull(responseBodyResponse.errorBody()).string()));
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            // Transport failures, unlike non-2xx replies, show the generic retry
                            // toast.
                            MyToastUtil.showMyToast(AddFriendAct.this, "网络连接错误,请重试");
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            //已关注 执行取消关注逻辑
            Map<String, String> params = new HashMap<>();
            params.put("user_id", id + "");
            APIRequest.getRequestInterface()
                    .postUnFollow("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<ResponseBody>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            followDisposables.add(d);
                        }

                        @Override
                        public void onNext(Response<ResponseBody> responseBodyResponse) {
                            if (responseBodyResponse.code() >= 200 && responseBodyResponse.code() < 300) {
                                MyToastUtil.showMyToast(AddFriendAct.this, "取消关注成功");
                                // Mirrors the follow branch, setting the flag back to false.
                                target.setIs_focused(false);
                                searchAdapter.notifyDataSetChanged();
                            } else {
                                try {
                                    MyToastUtil.showMyToast(AddFriendAct.this, HttPErrorUtils.getHttpErrorStr(Objects.requireNonNull(responseBodyResponse.errorBody()).string()));
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            MyToastUtil.showMyToast(AddFriendAct.this, "网络连接错误,请重试");
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

    }


    /**
     * Passes an empty Bundle; onCreate reads no arguments from the intent.
     */
    public static void actionStart(Context context) {
        Bundle bundle = new Bundle();
        IntentUtil.intentToActivity(context, AddFriendAct.class, bundle);
    }
}
