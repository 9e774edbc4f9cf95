/*
 * Lists the users who liked one post, identified by the postId extra that actionStart puts in the
 * launch bundle. onCreate binds the views, reads postId, builds the adapter and requests the first
 * 10 entries. A non-empty response replaces the list and redraws it. The back button closes the
 * screen.
 */
package com.belmevex.model.live.activity.find;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.BaseActivity;
import com.belmevex.mould.live.bean.GiveLikeBean;
import com.belmevex.mould.live.interfaceCallback.RequestCallBack;
import com.belmevex.mould.live.utils.GlideUtils;
import com.belmevex.mould.live.utils.otherUtils.IntentUtil;
import com.belmevex.mould.live.utils.refreshUtils.BaseRecyclerAdapter;
import com.belmevex.mould.live.utils.refreshUtils.LayoutManagerTool;
import com.belmevex.mould.live.utils.refreshUtils.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//点赞列表
public class GiveLikeListActivity extends BaseActivity {

    @BindView(R.id.topText)
    TextView topText;
    @BindView(R.id.giveLikeRecyclerView)
    RecyclerView recyclerView;
    /**
     * Passed to the adapter once and then changed in place, so the adapter keeps rendering this
     * same list.
     */
    private List<GiveLikeBean.DataBean.ItemDataBean> list = new ArrayList<>();
    private BaseRecyclerAdapter<GiveLikeBean.DataBean.ItemDataBean> adapter;

    private String postId;
    private DynamicsHttpRequest httpRequest;
    /**
     * Stays 1, because nothing in this class changes it.
     */
    private int page = 1;

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_givelike_list);
        ButterKnife.bind(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // postId stays null when the activity starts without extras, and that null is then
            // sent as post_id.
            postId = extras.getString("postId");
        }

        context = this;
        topText.setText(getString(R.string.give_like_detail));
        httpRequest = DynamicsHttpRequest.getInstance();

        initRecyclerView();
        requestUserGiveList();
    }

    private void initRecyclerView() {
        LayoutManagerTool.Builder build = new LayoutManagerTool.Builder(this, recyclerView);
        build.canScroll(true).build().linearLayoutMgr();

        adapter = new BaseRecyclerAdapter<GiveLikeBean.DataBean.ItemDataBean>(this, R.layout.item_give_like, list) {
            @Override
            public void convert(ViewHolder holder, GiveLikeBean.DataBean.ItemDataBean dataChildBean, int i) {
                ImageView userAvatarIv = (ImageView) holder.getView(R.id.userAvatarIv);
                GlideUtils.getGlideUtils().glideLoadToImg(context, dataChildBean.getAvatar(), userAvatarIv);

                ImageView userGenderIv = (ImageView) holder.getView(R.id.userGenderIv);
                // "F" selects the girl icon, and any other value selects the boy icon.
                userGenderIv.setBackgroundResource(dataChildBean.getGender().equals("F") ? R.drawable.icon_item_girl : R.drawable.icon_item_boy);

                TextView userNameTv = (TextView) holder.getView(R.id.userNameTv);
                userNameTv.setText(dataChildBean.getName());
                TextView userSignatureTv = (TextView) holder.getView(R.id.userSignatureTv);
                // A null or empty signature shows placeholder text instead.
                userSignatureTv.setText(TextUtils.isEmpty(dataChildBean.getSignature()) ? "个性签名" : dataChildBean.getSignature());
            }
        };
        recyclerView.setAdapter(adapter);
    }

    /**用户点赞列表*/
    private void requestUserGiveList() {
        Map<String, Object> map = new HashMap<>();
        map.put("post_id", postId);
        map.put("page", page);
        map.put("limit", 10);

        httpRequest.requestUserGiveList(this, map, new RequestCallBack() {
            @Override
            public void success(Object object) {
                GiveLikeBean myGiveLikeBean = (GiveLikeBean) object;
                if (myGiveLikeBean != null) {
                    // A null or empty page leaves the current rows in place. Otherwise the rows
                    // are cleared and refilled.
                    if (myGiveLikeBean.getData().getData() != null && myGiveLikeBean.getData().getData().size() > 0) {
                        list.clear();
                        list.addAll(myGiveLikeBean.getData().getData());
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @OnClick(R.id.topBack)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.topBack) {
            this.finish();
        }
    }

    // 跳转
    public static void actionStart(Context context, String postId) {
        Bundle bundle = new Bundle();
        bundle.putString("postId", postId);
        IntentUtil.intentToActivity(context, GiveLikeListActivity.class, bundle);
    }
}
