/*
 * Shows a paged friend list in a pull-to-refresh RecyclerView, where each row offers a chat button
 * and an avatar that opens the user's profile. onCreateView binds the views, registers with
 * EventBus and builds the adapter over the shared list. RefreshLoadUtil then asks for pages
 * through getFriendListData, whose JSON response is handed back to RefreshLoadUtil to fill that
 * same list. Two EventBus tags force a reload, and onDestroyView drops pending requests, unbinds
 * the views and unregisters, undoing what onCreateView set up.
 */
package com.belmevex.mould.live.activity.home.message.modelMsg;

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
import com.netease.nim.uikit.api.NimUIKit;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.home.user.UserDetailActivity;
import com.belmevex.mould.live.bean.FriendListBean;
import com.belmevex.mould.live.event.MessageEvent;
import com.belmevex.mould.live.retrofit.APIRequest;
import com.belmevex.mould.live.retrofit.ErrorObserver;
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.GlideUtils;
import com.belmevex.mould.live.utils.HttPErrorUtils;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;
import com.belmevex.mould.live.utils.refreshUtils.BaseRecyclerAdapter;
import com.belmevex.mould.live.utils.refreshUtils.LayoutManagerTool;
import com.belmevex.mould.live.utils.refreshUtils.RefreshLoadUtil;
import com.belmevex.mould.live.utils.refreshUtils.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

public class FriendFgm extends Fragment {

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

    private Unbinder unbinder;
    private RefreshLoadUtil<FriendListBean> refreshLoadUtil;
    private BaseRecyclerAdapter<FriendListBean> adapter;
    /**
     * The same instance is given to the adapter and to startRefresh, and the empty-state check in
     * getFriendListData reads its size after refreshListData, so it relies on this one list being
     * the one that gets filled.
     */
    private List<FriendListBean> list=new ArrayList<>();//获取到的Json转换为实体bean的集合
    /**
     * Holds each request's Disposable from onSubscribe so that onDestroyView can drop responses
     * that would otherwise arrive after the bound views are nulled.
     */
    private final CompositeDisposable disposables=new CompositeDisposable();

    public FriendFgm() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_friend_fgm, container, false);
        // Binding must come before initRecyclerView, which uses refreshLayout and recyclerView;
        // the Unbinder is kept for onDestroyView.
        unbinder=ButterKnife.bind(this,view);
        // Registration here is paired with the unregister in onDestroyView, so each created view
        // registers exactly once; EventBus rejects a second register of the same subscriber.
        RegisiterEventBus(true);
        initRecyclerView();
        return view;
    }

    private void initRecyclerView() {
        //初始化下拉刷新
        refreshLoadUtil=new RefreshLoadUtil<>(getActivity(),refreshLayout,true);
        LayoutManagerTool layoutManagerTool = new LayoutManagerTool.Builder(getActivity(), recyclerView).size(1).orientation(RecyclerView.VERTICAL).paddingTop(5).build();
        layoutManagerTool.linearLayoutMgr();
        recyclerView.setNestedScrollingEnabled(false);
        // convert runs for each visible row and rebinds every view and listener, because recycled
        // holders keep the previous row's state; that is why the gender icon is explicitly cleared
        // when no gender is given.
        adapter=new BaseRecyclerAdapter<FriendListBean>(getActivity(), R.layout.item_messge_friend_layout, list){
            @Override
            public void convert(ViewHolder holder, FriendListBean bean, int position) {
                ImageView headImg=holder.getView(R.id.iv_head_img);
                TextView nameText=holder.getView(R.id.tv_name);
                TextView idText=holder.getView(R.id.iv_id);
                ImageView genderImg=holder.getView(R.id.iv_gender);
                View chatBtn=holder.getView(R.id.tv_chat_btn);
                //聊天
                chatBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//跳转到聊天界面
                        // A null bean or an empty id skips opening the P2P chat session, so the
                        // button does nothing for that row.
                        if(EmptyUtils.isNotEmpty(bean) && EmptyUtils.isNotEmpty(bean.getId())){
                            NimUIKit.startP2PSession(getContext(),bean.getId());
                        }
                    }
                });
                //头像
                GlideUtils.getGlideUtils().glideLoadToImg(getContext(), bean.getAvatar(), headImg);
                //姓名
                nameText.setText(bean.getName());
                //id
                idText.setText("ID:"+bean.getId());
                //性别
                if(EmptyUtils.isNotEmpty(bean.getGender())){
                    // Only "F" selects the girl icon, and any other non-empty value shows the boy
                    // icon. A null or empty gender clears the image.
                    if(bean.getGender().equals("F")){//判断是否是女性
                        genderImg.setImageResource(R.drawable.icon_model_girl);
                    }else{
                        genderImg.setImageResource(R.drawable.icon_model_boy);
                    }
                }else{
                    genderImg.setImageDrawable(null);
                }
                //点击头像跳转到用户中心界面
                headImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), UserDetailActivity.class);
                        // The id is passed as the int "userId" extra that UserDetailActivity reads,
                        // without the emptiness check the chat button uses.
                        intent.putExtra("userId",Integer.valueOf(bean.getId()));
                        startActivity(intent);
                    }
                });
            }
        };
        //开始刷新
        refreshLoadUtil.startRefresh(list, adapter, new RefreshLoadUtil.RefreshLoadCallBack() {
            @Override
            public void httpListRecord(int page, int pageSize) {
                // RefreshLoadUtil chooses page and pageSize for both pull-to-refresh and
                // load-more; this method only turns them into a request.
                getFriendListData(page,pageSize);
            }
        });
        // The adapter is attached after startRefresh has been given the same list and adapter, so
        // rows appear once refreshListData fills the list.
        recyclerView.setAdapter(adapter);
    }
    /**
     * 请求好友数据
     */
    private void getFriendListData(int page, int pageSize) {
        // The server takes an item offset rather than a page number, computed as page*pageSize:
        // page 0 with size 10 starts at 0, and page 2 starts at 20. The token saved under
        // ACCESS_TOKEN is sent as a Bearer authorization header.
        APIRequest.getRequestInterface()
                .getFriendList("Bearer "+ PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"),page*pageSize,pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Every request is tracked here, so clearing in onDestroyView cancels it.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Response<JsonObject> jsonObjectResponse) {
                        try {
                            // Retrofit fills body() only for successful HTTP responses and
                            // errorBody() for the others, which sets the order of the three
                            // branches below.
                            ResponseBody responseBody = jsonObjectResponse.errorBody();
                            JsonObject jsonObject = jsonObjectResponse.body();
                            if(jsonObject!=null){
                                // Expects the payload as data.friends (the page's items) and
                                // data.friendscount.
                                JsonArray jsonArray=jsonObject.get("data").getAsJsonObject().getAsJsonArray("friends");
                                // friendscount is the server's total, not the size of the loaded
                                // list, so the label can show more friends than are currently on
                                // screen.
                                int allCount=jsonObject.get("data").getAsJsonObject().get("friendscount").getAsInt();
                                //全部好友
                                tvAllCount.setText("全部好友（"+allCount+"）");
                                //刷新数据
                                refreshLoadUtil.refreshListData(jsonArray, FriendListBean.class);
                                // Checked after refreshListData so the empty image and text
                                // reflect the list as it stands after this page.
                                if(list.size()!=0){
                                    noFansImg.setVisibility(View.INVISIBLE);
                                    noFans.setVisibility(View.INVISIBLE);
                                }else{
                                    noFansImg.setVisibility(View.VISIBLE);
                                    noFans.setVisibility(View.VISIBLE);
                                }
                            }else if(responseBody!=null){
                                // Reading the error body can throw IOException, which the catch
                                // below absorbs; the server message is mapped to a readable string
                                // before it is shown.
                                String error=responseBody.string();
                                MyToastUtil.showMyToast(getContext(), HttPErrorUtils.getHttpErrorStr(error));
                            }else{
                                // Reached when there is neither a body nor an error body.
                                MyToastUtil.showMyToast(getContext(),"网络连接错误,请重试");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }finally {
                            // Runs on every path out of onNext, so the refresh or load-more
                            // indicator stops even when parsing fails.
                            refreshLoadUtil.stopRefreshLoad();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The superclass does its own error handling first; the indicator is
                        // stopped here because onNext and its finally never run on failure.
                        super.onError(e);
                        refreshLoadUtil.stopRefreshLoad();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing before unbinding keeps a late response from writing to views that unbind is
        // about to set to null.
        disposables.clear();
        unbinder.unbind();
        RegisiterEventBus(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageMsg(MessageEvent msg_event){
        switch (msg_event.getTag()) {
            case "UPDATE_FOCUS_STATE"://更新关注状态
                refreshLoadUtil.reloadListData();
                break;
            case "NOTIFY_DYNAMIC_UPDATE"://动态更新
                refreshLoadUtil.reloadListData();
                break;
        }
    }
    /**
     * A true argument registers this fragment with the default bus and false unregisters it; calls
     * must alternate.
     */
    private void RegisiterEventBus(boolean isRegisiter){
        if(isRegisiter){//注册
            EventBus.getDefault().register(this);
        }else{//解除注册
            EventBus.getDefault().unregister(this);
        }
    }
}
