/*
 * Shows the gifts a user has received as a five-column grid. onCreateView builds an empty list and
 * adapter first. getGiftList then requests the gifts for the user id from the fragment arguments,
 * appends each parsed entry and refreshes the grid. The request's Disposable is kept so
 * onDestroyView can cancel it if the view goes away first.
 */
package com.belmevex.mould.live.activity.home.user.userdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.belmevex.mould.live.R;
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

public class UserGiftWallFragment extends Fragment {

    private RecyclerView giftList;
    /**
     * Created in initRecycler and shared with userGiftAdapter. getGiftList appends to it and then
     * notifies the adapter.
     */
    private List<ReceiveGiftBean> receiveGiftBeans;
    private UserGiftAdapter userGiftAdapter;
    private Disposable giftDisposable;

    /**
     * Stores the user id under "userId", which getGiftList reads back, so the fragment should be
     * built here rather than with a bare constructor.
     */
    public static UserGiftWallFragment getInstance(String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        UserGiftWallFragment fragment = new UserGiftWallFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_user_detail_list, container, false);
        giftList = rootView.findViewById(R.id.listRecyclerView);
        // The list and adapter must exist before the request, because onNext appends to
        // receiveGiftBeans and notifies userGiftAdapter.
        initRecycler();
        getGiftList();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cancelling here keeps onNext from adding items or showing toasts after the view is
        // destroyed.
        if (giftDisposable != null) {
            giftDisposable.dispose();
            giftDisposable = null;
        }
        super.onDestroyView();
    }

    private void initRecycler() {
        // A new list is made each time the view is created, so a recreated view starts empty
        // instead of adding a second copy of the gifts.
        receiveGiftBeans = new ArrayList<>();
        userGiftAdapter = new UserGiftAdapter(receiveGiftBeans, getActivity());
        // Five columns per row.
        GridLayoutManager giftLayoutManager = new GridLayoutManager(getActivity(), 5);
        giftList.setLayoutManager(giftLayoutManager);
        giftList.setNestedScrollingEnabled(false);
        giftList.setAdapter(userGiftAdapter);
    }

    private void getGiftList() {
        // The page's user id comes in the arguments (getInstance).
        String userId = getArguments().getString("userId");
        // subscribeOn still moves the request onto the io scheduler even though it comes after
        // observeOn. observeOn delivers results on the main thread.
        APIRequest.getRequestInterface().getUserReceiveGistList(
                "Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), userId, 0, 100)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so onDestroyView can dispose the subscription.
                        giftDisposable = d;
                    }

                    @Override
                    public void onNext(Response<JsonObject> response) {
                        try {
                            ResponseBody errorBody = response.errorBody();
                            JsonObject body = response.body();
                            if (body != null) {
                                // Expects data.receive_gifts to be a JSON array. Each element is
                                // mapped to a ReceiveGiftBean on its own.
                                JsonArray jsonArray = body.get("data").getAsJsonObject().get("receive_gifts").getAsJsonArray();
                                for (JsonElement je : jsonArray) {
                                    ReceiveGiftBean receiveGiftBean = new Gson().fromJson(je, ReceiveGiftBean.class);
                                    // Items are appended, not swapped in, so this relies on the
                                    // list being empty when the view is created.
                                    receiveGiftBeans.add(receiveGiftBean);
                                }
                                userGiftAdapter.notifyDataSetChanged();
                            } else if (errorBody != null) {
                                // Reading errorBody.string() may throw IOException, which the
                                // catch below handles.
                                MyToastUtil.showMyToast(getContext(), HttPErrorUtils.getHttpErrorStr(errorBody.string()));
                            } else {
                                MyToastUtil.showMyToast(getContext(), "网络连接错误,请重试");
                            }
                        } catch (IOException e) {
                            // An IOException from reading the error body is only printed, and no
                            // toast is shown.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

}
