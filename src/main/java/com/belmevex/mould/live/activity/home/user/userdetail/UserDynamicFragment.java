/*
 * Shows one user's posts in a list on the user detail page and reports the server's post count to
 * the hosting activity. getInstance puts the user id in the fragment arguments. onCreateView reads
 * it, and init then sets up the RecyclerView and adapter before getData sends one request for page
 * 1 with ten items. The response refills newsList, which the adapter draws, and passes data.total
 * to the host through getDynamicInfoListener. Tapping a row opens the post details screen, and the
 * more icon opens a report dialog.
 */
package com.belmevex.mould.live.activity.home.user.userdetail;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belmevex.model.live.activity.find.DynamicsDetailsActivity;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.DynamicsFollowListBean;
import com.belmevex.mould.live.bean.TopicBean;
import com.belmevex.mould.live.dialog.UserReportDialog;
import com.belmevex.mould.live.retrofit.APIRequest;
import com.belmevex.mould.live.retrofit.ErrorObserver;
import com.belmevex.mould.live.utils.GlideUtils;
import com.belmevex.mould.live.utils.HttPErrorUtils;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.TopicUtil;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;
import com.belmevex.mould.live.utils.refreshUtils.BaseRecyclerAdapter;
import com.belmevex.mould.live.utils.refreshUtils.LayoutManagerTool;
import com.belmevex.mould.live.utils.refreshUtils.RefreshLoadUtil;
import com.belmevex.mould.live.utils.refreshUtils.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class UserDynamicFragment extends Fragment {

    /**
     * Set in onAttach from the host context. It stays null only if onAttach gets a null context,
     * so every call site checks it first.
     */
    private getDynamicInfoListener mListener;
    private UserReportDialog reportDialog;

    /**
     * The rows the adapter draws. getData clears and refills this same list and then calls
     * notifyDataSetChanged, so the list must not be replaced with a new instance.
     */
    private List<TopicBean> newsList = new ArrayList();
    private RefreshLoadUtil<TopicBean> xpRefreshLoadUtil;


    private RecyclerView listRecyclerView;
    private String userId;
    /**
     * Sent as the page parameter in getData. Nothing here changes it, so each request asks for
     * page 1.
     */
    private int page = 1;
    private BaseRecyclerAdapter<TopicBean> newsAdapter;
    /**
     * Held so onDestroyView can cancel a request still in flight.
     */
    private Disposable listDisposable;


    /**
     * Builds the fragment with the user id in its arguments, which onCreateView reads back under
     * the same "userId" key.
     */
    public static UserDynamicFragment getInstance(String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        UserDynamicFragment fragment = new UserDynamicFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Implemented by the host activity to receive the total number of posts from the server's
     * response.
     */
    public interface getDynamicInfoListener {
        void onDynamicInfo(int follow);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context != null) {
            // The host context must implement getDynamicInfoListener, or this cast throws
            // ClassCastException when the fragment attaches.
            mListener = (UserDynamicFragment.getDynamicInfoListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_user_detail_list, container, false);
        listRecyclerView = rootView.findViewById(R.id.listRecyclerView);
        // Without arguments, userId stays null and the request is still sent with a null user_id.
        if (getArguments() != null) {
            userId = getArguments().getString("userId");
        }

        // The view and userId must be set before init, because init builds the adapter on
        // listRecyclerView and getData sends userId.
        init();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Disposing here stops onNext from calling notifyDataSetChanged or showing toasts after
        // the view is gone. Nulling the field lets a later view start fresh.
        if (listDisposable != null) {
            listDisposable.dispose();
            listDisposable = null;
        }
        super.onDestroyView();
    }

    private void init() {
        listRecyclerView.setHasFixedSize(true);
        // Turns off nested scrolling, so the list does not scroll on its own inside a scrolling
        // parent.
        listRecyclerView.setNestedScrollingEnabled(false);

        // The adapter has to be attached before getData, because the response handler calls
        // newsAdapter.notifyDataSetChanged.
        initRecyclerView();
        getData();
    }



    private  void  getData(){
        Map<String, Object> param = new HashMap<>();
        param.put("user_id", userId);
        param.put("page", page);
        param.put("limit", 10);

        // The request runs on the io scheduler, and results come back on the main thread so the
        // handler can touch views. The access token comes from preferences with a "Bearer "
        // prefix.
        APIRequest.getModelRequestInterface().getUserHomeList(
                "Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        listDisposable = d;
                    }

                    @Override
                    public void onNext(Response<JsonObject> response) {
                        try {
                            // Both parts are read up front, but errorBody is used only when body
                            // is null.
                            ResponseBody errorBody = response.errorBody();
                            JsonObject body = response.body();
                            if (body != null) {
                                DynamicsFollowListBean followListBean = new Gson().fromJson(body, DynamicsFollowListBean.class);

                                // The count is read straight from data.total, separately from the
                                // Gson bean, and goes to the listener even when the page has no
                                // posts.
                                int total = body.get("data").getAsJsonObject().get("total").getAsInt();
                                if (mListener != null) {
                                    mListener.onDynamicInfo(total);
                                }
                                // An empty page leaves the rows already shown in place. Only a
                                // non-empty page replaces the whole list.
                                if (followListBean != null && followListBean.getData().getData().size() > 0) {
                                    newsList.clear();
                                    newsList.addAll(followListBean.getData().getData());
                                    newsAdapter.notifyDataSetChanged();
                                }
                            } else if (errorBody != null) {
                                // errorBody.string() can throw IOException, and the catch below
                                // handles it. The toast text is whatever HttPErrorUtils makes of
                                // the raw error body.
                                MyToastUtil.showMyToast(getContext(), HttPErrorUtils.getHttpErrorStr(errorBody.string()));
                            } else {
                                // Neither a body nor an error body was returned, so a fixed
                                // message asking the user to retry the network connection is
                                // shown.
                                MyToastUtil.showMyToast(getContext(), "网络连接错误,请重试");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    private void initRecyclerView() {
        LayoutManagerTool layoutManagerTool = new LayoutManagerTool.Builder(getActivity(), listRecyclerView).canScroll(true)
                .build();
        layoutManagerTool.linearLayoutMgr();

        // Binds each TopicBean to the item_dynamic layout. The adapter is given newsList, which
        // getData refills.
        newsAdapter = new BaseRecyclerAdapter<TopicBean>(getContext(), R.layout.item_dynamic, newsList) {

            @Override
            public void convert(ViewHolder holder, final TopicBean topicBean, int position) {
                ImageView headImg = (ImageView) holder.getView(R.id.iv_head);
                ImageView ivGender = (ImageView) holder.getView(R.id.iv_gender);
                TextView tvNick = (TextView) holder.getView(R.id.tv_nick);
                TextView tvTime = (TextView) holder.getView(R.id.tv_time);
                TextView tvContent = (TextView) holder.getView(R.id.tv_title);
                ImageView likeNumIv = (ImageView) holder.getView(R.id.likeNumIv);
                GlideUtils.getGlideUtils().glideLoadToImg(getActivity(), topicBean.getAvatar(), headImg);
                // Only the exact string "F" selects the girl icon. Any other value shows the boy
                // icon.
                ivGender.setBackgroundResource(topicBean.getGender().equals("F") ? R.drawable.icon_item_girl : R.drawable.icon_item_boy);

                tvNick.setText(topicBean.getName());
                tvTime.setText(topicBean.getCreate_time());
                tvContent.setText(topicBean.getContent());
                // A give_status of 0 shows the plain like icon, and any other value shows the
                // filled one.
                likeNumIv.setBackgroundResource( topicBean.getGive_status() == 0 ? R.drawable.icon_fine_like : R.drawable.icon_fine_like_s);
                ((TextView)holder.getView(R.id.likeNumTv)).setText(String.valueOf(topicBean.getGive_total()));
                ((TextView)holder.getView(R.id.commentNumTv)).setText(String.valueOf(topicBean.getComments_total()));

                List<String> imgList = new ArrayList<>();
                imgList.clear();

                // The image field is one comma-separated string. For example, "a.jpg,b.jpg" splits
                // into a two-item list for TopicUtil.
                if (!TextUtils.isEmpty(topicBean.getImage_url_array())){
                    String[] split = topicBean.getImage_url_array().split(",");//分割字符串  
                    // Arrays.asList returns a fixed-size list backed by the split array.
                    imgList =  Arrays.asList(split);
                    ImageView oneImage = (ImageView) holder.getView(R.id.iv_one_image);
                    TopicUtil.initChildRecycler(getActivity(), (RecyclerView) holder.getView(R.id.recyclerView), imgList,oneImage);
                } else {
                    // With no image string, TopicUtil gets the empty list for this row, so a
                    // recycled view does not keep the last row's images.
                    TopicUtil.initChildRecycler(getActivity(), (RecyclerView) holder.getView(R.id.recyclerView), imgList, (ImageView) holder.getView(R.id.iv_one_image));
                }

                // The listener is set again on every bind, so a recycled view always opens the
                // post it currently shows.
                holder.getRootView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DynamicsDetailsActivity.actionStart(getContext(), topicBean.getUuid(), topicBean);
                    }
                });

                holder.getView(R.id.fineMoreIv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the poster's name and the whole post to the report dialog.
                        reportDialog(topicBean.getName(), topicBean);
                    }
                });

            }
        };
        listRecyclerView.setAdapter(newsAdapter);
    }

    private void reportDialog(String userName, TopicBean topicBean) {
        // A new dialog is created on each tap. initView must run before the setters and show.
        reportDialog = new UserReportDialog(getActivity(), 1);
        reportDialog.initView();
        reportDialog.setUserName(userName);
        reportDialog.setTopicBean(topicBean);
        reportDialog.show();
    }

}
