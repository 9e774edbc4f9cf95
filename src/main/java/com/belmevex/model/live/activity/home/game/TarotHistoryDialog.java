/*
 * Shows a centered, full-width dialog listing the player's past tarot purchases, fetched from the
 * server. The constructors only build the view and an empty list. Rows appear after the caller
 * calls tarotList, which requests the log off the main thread, refills the list on the main
 * thread, and refreshes the RecyclerView. Server errors surface as toasts instead of rows.
 */
package com.belmevex.model.live.activity.home.game;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.TarotBuyLogBean;
import com.belmevex.mould.live.retrofit.APIRequest;
import com.belmevex.mould.live.retrofit.ErrorObserver;
import com.belmevex.mould.live.utils.HttPErrorUtils;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;
import com.belmevex.mould.live.utils.refreshUtils.BaseRecyclerAdapter;
import com.belmevex.mould.live.utils.refreshUtils.LayoutManagerTool;
import com.belmevex.mould.live.utils.refreshUtils.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * 塔罗游戏记录弹窗
 */
public class TarotHistoryDialog extends Dialog {
    private Context mContext;
    private ImageView tarotHistoryClose;
    private RecyclerView recyclerView;
    private BaseRecyclerAdapter<TarotBuyLogBean.DataBean> adapter;
    /**
     * Handed to the adapter at creation and refilled in place by tarotList before
     * notifyDataSetChanged.
     */
    private List<TarotBuyLogBean.DataBean> list = new ArrayList<>();

    public TarotHistoryDialog(@NonNull Context context) {
        super(context);
        mContext = context;
        initView();
    }

    protected TarotHistoryDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
        initView();
    }

    private void initView() {

        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_tarot_history, null);
        setContentView(view);
        Window window = getWindow();
        // The decor view is made transparent so that only the layout's own background shows around
        // the content.
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // MATCH_PARENT from LinearLayout.LayoutParams is the same constant the window uses, so the
        // dialog spans the screen width.
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        tarotHistoryClose = view.findViewById(R.id.tarotHistoryClose);
        recyclerView = view.findViewById(com.luck.picture.lib.R.id.recyclerView);
        initRecyclerView();
        tarotHistoryClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() dismisses the dialog and also triggers any cancel listener passed to
                // the protected constructor.
                cancel();
            }
        });
    }

    private void initRecyclerView() {
        // The builder attaches a vertical linear layout manager to recyclerView; the built object
        // itself is not kept.
        new LayoutManagerTool.Builder(mContext, recyclerView)
                .size(1)
                .orientation(LinearLayoutManager.VERTICAL)
                .paddingTop(5)
                .build().linearLayoutMgr();
        // With nested scrolling off, the list does not hand scroll gestures to a scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new BaseRecyclerAdapter<TarotBuyLogBean.DataBean>(mContext, R.layout.item_tarot_log, list) {
            @Override
            public void convert(ViewHolder holder, TarotBuyLogBean.DataBean t, int position) {
                TextView levelTv = (TextView) holder.getView(R.id.levelTv);
                TextView selNumTv = (TextView) holder.getView(R.id.selNumTv);
                TextView luckyNumTv = (TextView) holder.getView(R.id.luckyNumTv);
                TextView isLuckyTv = (TextView) holder.getView(R.id.isLuckyTv);
                TextView dateTv = (TextView) holder.getView(R.id.dateTv);
                levelTv.setText(t.getLevel());
                selNumTv.setText(t.getSelected_numbers());
                luckyNumTv.setText(t.getLucky_number());
                // Any is_lucky value other than "0" is shown as a win; a null value would throw
                // here.
                isLuckyTv.setText(t.getIs_lucky().equals("0") ? "未中奖" : "中奖");
                dateTv.setText(t.getCreated_at());
            }
        };
        recyclerView.setAdapter(adapter);
    }

    public void tarotList() {
        // The stored access token is sent with a Bearer prefix, along with the fixed arguments 0
        // and 20.
        APIRequest.getModelRequestInterface().getTarotBuyLogList("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), 0, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<JsonObject> response) {
                        try {
                            // A non-null body takes precedence over the error body. When both are
                            // null, a generic network-error toast is shown.
                            ResponseBody errorBody = response.errorBody();
                            JsonObject jsonObject = response.body();
                            if (jsonObject != null) {

                                // The body is turned back into a string and parsed by Gson into
                                // TarotBuyLogBean.
                                TarotBuyLogBean logBean = new Gson().fromJson(jsonObject.toString(), TarotBuyLogBean.class);
                                // An empty result keeps the previous rows on screen. A null data
                                // list would throw, since only IOException is caught.
                                if (logBean.getData().size() > 0) {
                                    list.clear();
                                    list.addAll(logBean.getData());
                                    adapter.notifyDataSetChanged();
                                }
                            } else if (errorBody != null) {
                                MyToastUtil.showMyToast(getContext(), HttPErrorUtils.getHttpErrorStr(errorBody.string()));
                            } else {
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
}
