/*
 * Shows the gifts received by the user whose id is stored in preferences, as a five-column grid
 * loaded in one request with limit 100 and offset 0. init builds the list, adapter, grid and
 * loading dialog and shows the dialog. getGiftList then fetches the data, appends each parsed
 * ReceiveGiftBean to the shared list and tells the adapter to redraw. The dialog is cancelled on
 * either a response or an error, and an empty result turns on the no-gift views.
 */
package com.belmevex.mould.live.activity.home.user.userdetail;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.BaseActivity;
import com.belmevex.mould.live.adapter.UserGiftAdapter;
import com.belmevex.mould.live.bean.ReceiveGiftBean;
import com.belmevex.mould.live.retrofit.APIRequest;
import com.belmevex.mould.live.retrofit.ErrorObserver;
import com.belmevex.mould.live.utils.HttPErrorUtils;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class GiftActivity extends BaseActivity {

    @BindView(R.id.topText)
    TextView topText;
    @BindView(R.id.topBack)
    ImageView topBack;
    @BindView(R.id.giftList)
    RecyclerView giftList;
    @BindView(R.id.noGiftImg)
    ImageView noGiftImg;
    @BindView(R.id.noGift)
    TextView noGift;
    /**
     * Created in init as an ArrayList, which lets the cast succeed when it is handed to
     * UserGiftAdapter; the adapter and this activity share this one list.
     */
    private List<ReceiveGiftBean> receiveGiftBeans;
    private UserGiftAdapter userGiftAdapter;
    private QMUITipDialog tipDialog;
    private Context context;
    /**
     * limit and offset go straight into the request and nothing here changes them, so only one
     * page is requested.
     */
    private int limit = 100;
    private int offset = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift);
        ButterKnife.bind(this);
        context = this;
        // init must run first, because getGiftList's callbacks use tipDialog and receiveGiftBeans,
        // which are created there.
        init();
        getGiftList();

    }

    private void init() {
        topText.setText("我的礼物");
        receiveGiftBeans = new ArrayList<>();
        userGiftAdapter = new UserGiftAdapter(((ArrayList<ReceiveGiftBean>) receiveGiftBeans), context);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5, RecyclerView.VERTICAL, false);
        giftList.setLayoutManager(gridLayoutManager);
        giftList.setAdapter(userGiftAdapter);
        tipDialog = new QMUITipDialog.Builder(context).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("加载中").create();
        // Shown before the request starts; cancelled in onNext or onError.
        tipDialog.show();

    }

    //获取用户礼物列表
    private void getGiftList() {
        // The request runs on an io thread and its callbacks on the main thread despite observeOn
        // coming first, since subscribeOn applies to the source wherever it sits in the chain.
        APIRequest.getRequestInterface().getUserReceiveGistList("Bearer " +
                PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN")
                , PreferencesUtils.getInstance().getPreferenceStr("USER_ID")
                , offset
                , limit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Calls super first so the base error handling still runs, then hides the
                        // loading dialog.
                        tipDialog.cancel();
                    }

                    @Override
                    public void onNext(Response<JsonObject> value) {
                        tipDialog.cancel();
                        try {
                            ResponseBody errorBody = value.errorBody();
                            JsonObject body = value.body();
                            if (body != null) {

                                // Rows are read from data.receive_gifts and appended to whatever
                                // the list already holds, each through its own Gson instance.
                                JsonArray jsonArray = body.get("data").getAsJsonObject().get("receive_gifts").getAsJsonArray();
                                for (JsonElement jsonElement : jsonArray) {
                                    receiveGiftBeans.add(new Gson().fromJson(jsonElement, ReceiveGiftBean.class));
                                }
                                // The no-gift views show only when the list is still empty after
                                // parsing.
                                if (receiveGiftBeans.size() != 0) {
                                    noGift.setVisibility(View.INVISIBLE);
                                    noGiftImg.setVisibility(View.INVISIBLE);
                                } else {
                                    noGift.setVisibility(View.VISIBLE);
                                    noGiftImg.setVisibility(View.VISIBLE);
                                }
                                userGiftAdapter.notifyDataSetChanged();
                            } else {
                                // Without a body, the error body is turned into a message by
                                // HttPErrorUtils, or a generic network message is shown when there
                                // is none.
                                if (errorBody != null) {
                                    String errorStr = HttPErrorUtils.getHttpErrorStr(errorBody.string());
                                    MyToastUtil.showMyToast(GiftActivity.this, errorStr);
                                } else {
                                    MyToastUtil.showMyToast(GiftActivity.this, "网络连接错误,请重试");
                                }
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @OnClick(R.id.topBack)
    public void onViewClicked() {
        finish();
    }
}
