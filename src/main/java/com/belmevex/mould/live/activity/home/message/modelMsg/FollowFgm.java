/*
 * Shows a paged, pull-to-refresh list of the users returned by getFansList, with a total count, an
 * empty state and a follow or unfollow button on each row. onCreateView binds the views, registers
 * with EventBus and sets up RefreshLoadUtil. Its page callback calls getFansList to fill the
 * shared list. Tapping a row's button calls followUser with the row's current is_focused flag. On
 * a 2xx reply, followUser flips that flag on the list entry and redraws the adapter, so the button
 * text follows the server. An UPDATE_FOCUS_STATE event reloads the list, and onDestroyView cancels
 * list requests, unbinds and unregisters.
 */
package com.belmevex.mould.live.activity.home.message.modelMsg;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.home.user.UserDetailActivity;
import com.belmevex.mould.live.bean.UserBean;
import com.belmevex.mould.live.event.MessageEvent;
import com.belmevex.mould.live.retrofit.APIRequest;
import com.belmevex.mould.live.retrofit.ErrorObserver;
import com.belmevex.mould.live.utils.GlideUtils;
import com.belmevex.mould.live.utils.HttPErrorUtils;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;
import com.belmevex.mould.live.utils.refreshUtils.BaseRecyclerAdapter;
import com.belmevex.mould.live.utils.refreshUtils.LayoutManagerTool;
import com.belmevex.mould.live.utils.refreshUtils.RefreshLoadUtil;
import com.belmevex.mould.live.utils.refreshUtils.ViewHolder;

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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

public class FollowFgm extends Fragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_all_count)
    TextView tvAllCount;
    @BindView(R.id.noFansImg)
    ImageView noFansImg;
    @BindView(R.id.noFans)
    TextView noFans;
    /**
     * Holds the paging and refresh state for list. It is created in initRecyclerView, so it exists
     * only once onCreateView has run.
     */
    private RefreshLoadUtil<UserBean> refreshLoadUtil;
    private BaseRecyclerAdapter<UserBean> adapter;
    private Unbinder unbinder;
    /**
     * Holds the Disposables of the list requests for onDestroyView. The followUser requests do not
     * add to it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * This one list goes to the adapter and startRefresh. followUser updates the entry tapped in
     * place.
     */
    private List<UserBean> list = new ArrayList<>();

    public FollowFgm() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_follow_fgm, container, false);
        // Views must be bound before initRecyclerView, which reads recyclerView and refreshLayout.
        unbinder = ButterKnife.bind(this, rootView);
        // Paired with the unregister in onDestroyView, so each view lifetime registers exactly
        // once.
        RegisiterEventBus(true);

        initRecyclerView();
        return rootView;
    }

    @SuppressLint("SetTextI18n")
    private void initRecyclerView() {
        refreshLoadUtil = new RefreshLoadUtil<>(getActivity(), refreshLayout, true);
        LayoutManagerTool layoutManagerTool = new LayoutManagerTool.Builder(getActivity(), recyclerView)
                .size(1)
                .orientation(RecyclerView.VERTICAL)
                .paddingTop(5)
                .build();
        layoutManagerTool.linearLayoutMgr();
        recyclerView.setNestedScrollingEnabled(false);
        // Each row uses item_messge_friend_layout and is filled from the UserBean at its position.
        adapter = new BaseRecyclerAdapter<UserBean>(getActivity(), R.layout.item_messge_friend_layout, list) {
            @Override
            public void convert(ViewHolder holder, UserBean userBean, int position) {
                ImageView headImg = holder.getView(R.id.iv_head_img);
                TextView tvName = holder.getView(R.id.tv_name);
                TextView tvId = holder.getView(R.id.iv_id);
                ImageView gender = holder.getView(R.id.iv_gender);
                TextView tvChatBtn = holder.getView(R.id.tv_chat_btn);
                GlideUtils.getGlideUtils().glideLoadToImg(getContext(), userBean.getAvatar(), headImg);
                tvName.setText(userBean.getName());
                tvId.setText("ID:" + userBean.getId());
                // Only an exact "F" picks the girl icon. Any other value, including an empty
                // string, shows the boy icon.
                if (userBean.getGender().equals("F")) {
                    gender.setImageResource(R.drawable.icon_model_girl);
                } else {
                    gender.setImageResource(R.drawable.icon_model_boy);
                }
                //关注时字体应该为取消关注
                if (userBean.isIs_focused()){
                    // The label is redrawn from is_focused on every bind, so a
                    // notifyDataSetChanged after followUser updates it.
                    tvChatBtn.setText("取消关注");
                } else {
                    tvChatBtn.setText("关注");
                }
                // The row's current is_focused flag decides whether followUser follows or
                // unfollows. position picks the entry for the local update at tap time.
                tvChatBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        followUser(userBean.isIs_focused(), userBean.getId(), position);
                    }
                });

                //跳转个人详情
                headImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Here getId() is an int, so it is passed straight as the int "userId"
                        // extra.
                        startActivity(new Intent(getContext(), UserDetailActivity.class)
                                .putExtra("userId", userBean.getId()));
                    }
                });
            }
        };
        // Whenever RefreshLoadUtil asks for a page through httpListRecord, getFansList fetches it
        // into list.
        refreshLoadUtil.startRefresh(list, adapter, new RefreshLoadUtil.RefreshLoadCallBack() {
            @Override
            public void httpListRecord(int currPagePosi, int pageSize) {
                getFansList(currPagePosi, pageSize);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * 获取粉丝列表
     */
    private void getFansList(int currPagePosi, int pageSize) {
        // The second argument is currPagePosi * pageSize, so page 3 with size 10 sends 30. Replies
        // arrive on the main thread so views can be updated.
        APIRequest.getRequestInterface()
                .getFansList("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"),
                        currPagePosi * pageSize, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so onDestroyView can cancel the request before the views are
                        // unbound.
                        disposables.add(d);
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onNext(Response<JsonObject> httpData) {
                        try {
                            ResponseBody errorBody = httpData.errorBody();
                            JsonObject jsonObject = httpData.body();
                            // Retrofit sets body only for a 2xx reply; otherwise errorBody carries
                            // the server's message.
                            if (jsonObject != null) {
                                // Expects data.followers as an array and data.flowercount as a
                                // number. A count of 7 shows 全部粉丝（7）.
                                JsonArray array = jsonObject.get("data").getAsJsonObject().getAsJsonArray("followers");
                                int flowercount = jsonObject.get("data").getAsJsonObject().get("flowercount").getAsInt();
                                tvAllCount.setText("全部粉丝（" + flowercount + "）");
                                // The visibility check below runs after this call, so it sees list
                                // as refreshListData leaves it.
                                refreshLoadUtil.refreshListData(array, UserBean.class);
                                if (list.size() != 0) {
                                    // INVISIBLE rather than GONE keeps the layout space of the
                                    // empty-state views.
                                    noFansImg.setVisibility(View.INVISIBLE);
                                    noFans.setVisibility(View.INVISIBLE);
                                } else {
                                    noFansImg.setVisibility(View.VISIBLE);
                                    noFans.setVisibility(View.VISIBLE);
                                }
                            } else if (null != errorBody) {
                                // Reading the stream can throw the IOException caught below.
                                String errorStr = errorBody.string();
                                MyToastUtil.showMyToast(getContext(), HttPErrorUtils.getHttpErrorStr(errorStr));
                            } else {
                                MyToastUtil.showMyToast(getContext(), "网络连接错误,请重试");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            // Runs on every outcome of onNext, so the indicator stops even after
                            // an IOException.
                            refreshLoadUtil.stopRefreshLoad();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The indicator is stopped here too, because onNext's finally block does
                        // not run on this path.
                        refreshLoadUtil.stopRefreshLoad();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 用户关注\取消关注
     */
    private void followUser(boolean isFollow, int id, int position) {
        // The entry is taken before the request, so the reply updates that same object. position
        // must be a valid index into list, or get throws IndexOutOfBoundsException.
        UserBean target = list.get(position);
        // isFollow is the row's current state: false sends a follow and true sends an unfollow.
        // The follow request passes the id as a string, so 42 becomes "42".
        if (!isFollow) {
            APIRequest.getRequestInterface()
                    .postFollow("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"),
                            id + "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<ResponseBody>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Response<ResponseBody> response) {
                            // Any 2xx code counts as success, for example 200 or 204. Codes such
                            // as 404 or 500 take the error-body path.
                            if (response.code() >= 200 && response.code() < 300) {
                                MyToastUtil.showMyToast(getContext(), "关注成功");
                                // Setting the flag and notifying the adapter rebinds the row,
                                // whose button then reads 取消关注.
                                target.setIs_focused(true);
                                adapter.notifyDataSetChanged();
                            } else {
                                try {
                                    // The error body is read once and mapped by HttPErrorUtils to
                                    // the message shown in the toast.
                                    String string = Objects.requireNonNull(response.errorBody()).string();
                                    MyToastUtil.showMyToast(getContext(),
                                            HttPErrorUtils.getHttpErrorStr(string));
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Transport failures are logged and toasted; the row keeps its
                            // current state and button text.
                            e.printStackTrace();
                            MyToastUtil.showMyToast(getContext(), "网络连接错误,请重试");
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            // The unfollow request carries the id as the user_id field, for example user_id =
            // "42".
            Map<String, String> params = new HashMap<>();
            params.put("user_id", id + "");
            APIRequest.getRequestInterface()
                    .postUnFollow("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"),
                            params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<ResponseBody>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Response<ResponseBody> response) {
                            // The same 2xx range as follow decides success.
                            if (response.code() >= 200 && response.code() < 300) {
                                MyToastUtil.showMyToast(getContext(), "取消关注成功");
                                // After the rebind the button reads 关注, and the next tap sends a
                                // follow.
                                target.setIs_focused(false);
                                adapter.notifyDataSetChanged();
                            } else {
                                try {
                                    // The error body is read once and mapped to a message for the
                                    // toast.
                                    String string = Objects.requireNonNull(response.errorBody()).string();
                                    MyToastUtil.showMyToast(getContext(),
                                            HttPErrorUtils.getHttpErrorStr(string));
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Logged and toasted; the row stays marked as followed.
                            e.printStackTrace();
                            MyToastUtil.showMyToast(getContext(), "网络连接错误,请重试");
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * 取消订阅
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels in-flight list requests before unbind nulls the views they would update.
        disposables.clear();
        unbinder.unbind();
        RegisiterEventBus(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageMsg(MessageEvent messageEvent) {
        String tag = messageEvent.getTag();
        switch (tag) {
            case "UPDATE_FOCUS_STATE":
                // A change in follow state anywhere re-fetches the list; other tags are ignored.
                refreshLoadUtil.reloadListData();
                break;
        }
    }

    /**
     * 是否注册所有事件
     */
    private void RegisiterEventBus(boolean isRegisiter) {
        // Called with true from onCreateView and false from onDestroyView.
        if (isRegisiter) {
            EventBus.getDefault().register(this);
        } else {
            EventBus.getDefault().unregister(this);
        }
    }
}
