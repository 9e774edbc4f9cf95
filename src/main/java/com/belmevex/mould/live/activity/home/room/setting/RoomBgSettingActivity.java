/*
 * Shows a three-column grid of room backgrounds loaded from the server and returns the chosen
 * picture URL to the caller with result code 1005. The server list gets one extra entry appended
 * at the end, and that last entry starts a custom upload instead of returning a URL. The custom
 * path runs in this order: a storage permission check through the dispatcher, the gallery picker,
 * onActivityResult, Luban compression, handler message 1, save() and then uploadImg(). The field
 * imgUrl carries the local file path from the handler to uploadImg, and the preference ROOMBG_IMG
 * carries the download URL from save() to the final result.
 */
package com.belmevex.mould.live.activity.home.room.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.BaseActivity;
import com.belmevex.mould.live.adapter.RoomBgSettingAdapter;
import com.belmevex.mould.live.bean.BackgroundBgBean;
import com.belmevex.mould.live.common.Common;
import com.belmevex.mould.live.retrofit.APIRequest;
import com.belmevex.mould.live.retrofit.ErrorObserver;
import com.belmevex.mould.live.utils.HttPErrorUtils;
import com.belmevex.mould.live.utils.LogUtils;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Okio;

import permissions.dispatcher.PermissionRequest;

import retrofit2.Response;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 房间背景设置
 */
public class RoomBgSettingActivity extends BaseActivity {
    private ImageView userDetailBack;
    private RecyclerView roomBgRecyclerView;
    private List<BackgroundBgBean> beanList = new ArrayList<>();
    private RoomBgSettingAdapter adapter;
    /**
     * Set to true by requestPhotoPermiss when both storage permissions are held or granted, and
     * set to false by onCameraDenied. customerSetBg checks it before opening the gallery.
     */
    private boolean canReadSdCard = false;
    /**
     * Local path of the image to upload. Handler message 1 writes it just before calling save(),
     * and uploadImg reads the file from it once the upload URL arrives.
     */
    private String imgUrl = "";
    /**
     * Passed to the picker as its preselected media and replaced with an empty list on every
     * onCreate.
     */
    private static List<LocalMedia> selectList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_bg_set);
        initView();
        selectList = new ArrayList<>();
        getBackgroundBgList();

        // Asks for storage access up front, so the custom tile can open the gallery on the first
        // tap when permission is granted here.
        RoomBgSettingActivityPermissionsDispatcher.requestPhotoPermissWithPermissionCheck(RoomBgSettingActivity.this);
    }

    /**
     * Called by the dispatcher on grant and only records it. If permission was missing when the
     * custom tile was tapped, the gallery does not open on that tap, and a second tap is needed
     * after granting.
     */
    public void requestPhotoPermiss() {
        canReadSdCard = true;
    }

    /**
     * Called by the dispatcher when the system says a rationale is due. "Next" re-issues the
     * system request through request.proceed(), and "Cancel" goes to onCameraDenied through
     * request.cancel().
     */
    void showRationale(final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("非凡需要读取设备上的照片及文件")
                .setPositiveButton("下一步", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Reached on a denied system request or on a cancelled rationale dialog, and clears the flag
     * so the next custom-tile tap asks again.
     */
    void onCameraDenied() {
        canReadSdCard = false;
        MyToastUtil.showMyToast(this, "无法获得权限");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The dispatcher needs the raw request code and grant array to decide between
        // requestPhotoPermiss and onCameraDenied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        RoomBgSettingActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private void initView() {
        roomBgRecyclerView = findViewById(R.id.roomBg_recyclerView);
        userDetailBack = findViewById(R.id.userDetailBack);
        userDetailBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        adapter = new RoomBgSettingAdapter(beanList, RoomBgSettingActivity.this);
        roomBgRecyclerView.setLayoutManager(gridLayoutManager);
        roomBgRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new RoomBgSettingAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BackgroundBgBean mData, int position) {
                // The last list entry is the synthetic custom tile that getBackgroundBgList
                // appends. For example, with 5 server backgrounds a tap on position 5 starts the
                // upload flow and positions 0 to 4 return their picture.
                if (position == beanList.size() - 1) {
                    customerSetBg();
                } else {
                    adapter.setSelPosition(position);
                    // The caller reads the "imageUrl" extra under result code 1005, and the upload
                    // path returns its result the same way.
                    setResult(1005, new Intent().putExtra("imageUrl", mData.getPicture()));
                    finish();
                }
            }
        });
    }

    private void customerSetBg() {
        if (canReadSdCard) {
            intoPhoto();
        } else {
            RoomBgSettingActivityPermissionsDispatcher.requestPhotoPermissWithPermissionCheck(RoomBgSettingActivity.this);
        }
    }

    /**
     * Opens a single-image picker with compression on and cropping off, and lets the user take a
     * photo saved in the app image directory. The result comes back through onActivityResult with
     * request code 188.
     */
    private void intoPhoto() {
        PictureSelector.create(RoomBgSettingActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)

                .previewImage(true)
                .isCamera(true)
                .imageFormat(".png")
                .isZoomAnim(false)
                .sizeMultiplier(0.5f)// glide 加载图片大小
                .setOutputCameraPath(Common.getAppDirImg().getPath())// 自定义拍照保存路径,可不填
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .isGif(false)// 是否显示gif图片
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .compressSavePath(Common.getAppDirImg().getPath())//压缩图片保存地址
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(selectList)
                .previewEggs(true)// 预览图片时，是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .cropCompressQuality(90)// 裁剪压缩质量
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//开启同步\异步
                .rotateEnabled(false) // 裁剪是否可旋转图片
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .forResult(188);//结果回调onActivityResult code
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, so a cancelled picker leaves the screen unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // A crop result skips Luban and sends the URI path straight to handler message 1.
                case PHOTO_REQUEST_CUT:
                    Uri uri = data.getData();
                    Message msg = new Message();
                    msg.what = 1;
                    Bundle bundle = new Bundle();
                    bundle.putString("url", uri.getPath());
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                    break;
                case PictureConfig.CHOOSE_REQUEST:
                    // Single selection mode means only the first item matters. Its path is the
                    // compressed file if there is one, otherwise the cropped file, otherwise the
                    // original.
                    List<LocalMedia> obtainMultipleResult = PictureSelector.obtainMultipleResult(data);
                    LocalMedia localMedia = obtainMultipleResult.get(0);
                    String path;
                    if (localMedia.isCompressed()) {
                        path = localMedia.getCompressPath();
                    } else {
                        if (localMedia.isCut()) {
                            path = localMedia.getCutPath();
                        } else {
                            path = localMedia.getPath();
                        }
                    }
                    LubanImage(path);
                    break;
            }
        }
    }

    /**
     * Luban leaves files under 100 KB uncompressed and writes output to the app image directory.
     * Success posts message 1 to start the upload. An error is printed and posts message 2 so
     * the user sees a failure toast.
     */
    private void LubanImage(String path) {
        Luban.with(this)
                .load(path)
                .ignoreBy(100)
                .setTargetDir(Common.getAppDirImg().getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        Log.e("RoomBgSettingActivity", "onSuccess---图片路径：" + file.getPath());
                        Message msg = new Message();
                        msg.what = 1;
                        Bundle bundle = new Bundle();
                        bundle.putString("url", file.getPath());
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println("错误信息： " + e.getMessage());
                        handler.sendEmptyMessage(2);
                    }
                }).launch();
    }

    /**
     * Fetches the backgrounds with the stored bearer token. A response outside 200–299 shows the
     * server error text, and the grid then stays empty, so no entry reaches the custom-upload
     * branch.
     */
    private void getBackgroundBgList() {
        Observable<Response<JsonObject>> imageList = APIRequest.getRequestInterface()
                .getBackgroundBgList("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"));
        imageList.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<JsonObject> stringResponse) {
                        if (!(stringResponse.code() >= 200 && stringResponse.code() < 300)) {
                            try {
                                String error = stringResponse.errorBody().string();
                                MyToastUtil.showMyToast(RoomBgSettingActivity.this, HttPErrorUtils.getHttpErrorStr(error));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            JsonObject jsonObject = stringResponse.body();
                            // Each element of the "data" array is converted into a bean and
                            // appended to the list the adapter already holds.
                            JsonArray data = jsonObject.getAsJsonArray("data");
                            for (int i = 0; i < data.size(); i++) {
                                BackgroundBgBean bgBean = new Gson().fromJson(data.get(i), BackgroundBgBean.class);
                                beanList.add(bgBean);
                            }
                            if (beanList != null) {
                                // The custom tile has an empty id and picture and the name
                                // "customerBg". It is added after the server entries so that it is
                                // always the last position the click handler checks for.
                                BackgroundBgBean backgroundBgBean = new BackgroundBgBean();
                                backgroundBgBean.setId("");
                                backgroundBgBean.setName("customerBg");
                                backgroundBgBean.setPicture("");
                                beanList.add(backgroundBgBean);
                                adapter.setList(beanList);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 获取上传地址并上传图片
     */
    private void save() {
        // Asks the server for an upload slot, passing "avatar" and "png". The response gives both
        // the URL to PUT the bytes to and the URL the image will later be served from.
        Observable<Response<JsonObject>> responseObservable = APIRequest.getRequestInterface()
                .getuserImgUpload("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), "avatar", "png");
        responseObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<JsonObject> stringResponse) {
                        // The response body, the error body and the fallback toast are checked in
                        // that order. A body means success, an error body is shown as a server
                        // message, and neither gives a generic network error.
                        try {
                            ResponseBody data = stringResponse.errorBody();
                            JsonObject jsonObject = stringResponse.body();
                            ProDismiss();
                            if (jsonObject != null) {
                                JsonObject object = jsonObject.getAsJsonObject("data");
                                LogUtils.Loge(object.get("download_url").getAsString() + "   " + object.get("upload_url").getAsString());
                                // The download URL is saved before the upload starts because
                                // uploadImg's success handler reads it back from this preference
                                // to build the activity result.
                                PreferencesUtils.getInstance().savePreferencesStr("ROOMBG_IMG", object.get("download_url").getAsString());
                                uploadImg(object.get("upload_url").getAsString());
                            } else if (data != null) {
                                String error = data.string();
                                MyToastUtil.showMyToast(RoomBgSettingActivity.this, HttPErrorUtils.getHttpErrorStr(error));
                            } else {
                                MyToastUtil.showMyToast(RoomBgSettingActivity.this, "网络连接错误,请重试");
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

    /**
     * An empty upload URL ends the flow with no message. Otherwise the whole file at imgUrl is
     * read into memory and sent as the request body.
     */
    private void uploadImg(String uploadImg) {
        if (TextUtils.isEmpty(uploadImg))  return;
        RequestBody requestBodyFile;
        try {
            // If the file is missing, FileInputStream throws and the catch below only prints the
            // stack trace, so nothing is uploaded and no toast appears.
            File file = new File(imgUrl);
            LogUtils.Loge(file.exists() + "   " + file.getName() + "   " + file.getAbsoluteFile());
            InputStream in = new FileInputStream(file);
            byte[] data;
            try {
                data = Okio.buffer(Okio.source(in)).readByteArray();
            } finally {
                // The stream is closed in finally so a failed read does not leave the file handle
                // open.
                in.close();
            }
            requestBodyFile = RequestBody.create(MediaType.parse(""), data);

            Observable<Response<ResponseBody>> getUserInfo = APIRequest.getRequestInterface()
                    .uploadUserImg(uploadImg, requestBodyFile);
            getUserInfo.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorObserver<Response<ResponseBody>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Response<ResponseBody> stringResponse) {
                            // Only status 200 counts as success. Any other code leaves the
                            // activity open with no message.
                            if (stringResponse.code() == 200) {
                                setResult(1005, new Intent().putExtra("imageUrl", PreferencesUtils.getInstance().getPreferenceStr("ROOMBG_IMG")));
                                finish();
                            }
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static final int PHOTO_REQUEST_CUT = 3;// 裁剪
    /**
     * This Handler is created with the activity on the main thread, so Luban's callbacks post here
     * and their results are handled on the UI thread. Each message first calls ProDismiss.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ProDismiss();
            switch (msg.what) {
                case -1:
                    MyToastUtil.showMyToast(RoomBgSettingActivity.this, "图片不存在,上传失败");
                    break;
                // Message 1 carries the local file path under "url" and starts the server upload
                // chain.
                case 1:
                    String url = msg.getData().getString("url");
                    imgUrl = url;
                    Log.e("RoomBgSettingActivity",
                            "imgUrl===" + imgUrl);
                    save();
                    break;
                case 2:
                    MyToastUtil.showMyToast(RoomBgSettingActivity.this, "上传失败");
                    break;
                // Message 3 expects a HashMap under "str" and stores its "imgName" value in
                // USER_IMG.
                case 3:
                    HashMap<String, String> serializable = (HashMap) msg.getData().getSerializable("str");
                    // This local imgUrl shadows the field, so message 3 leaves the field
                    // unchanged.
                    String imgUrl = serializable.get("imgName");
                    PreferencesUtils.getInstance().savePreferencesStr("USER_IMG", imgUrl);
                    MyToastUtil.showMyToast(RoomBgSettingActivity.this, "上传成功");
                    break;
            }
        }
    };

}
