/*
 * Lets the user write a text post, attach up to nine images and publish it. On creation it asks
 * for storage permission, builds the image grid and fetches temporary upload credentials, which
 * initOSS turns into an OssService. Images chosen in the picker are compressed with Luban and
 * inserted into arrayList ahead of a trailing placeholder that acts as the add button. Tapping
 * release uploads the images one at a time through asyncPutImage and gathers their URLs in
 * uploadImageList. requestUserAddPost then sends the text with the comma-joined URLs, and on
 * success broadcasts SHOW_DYNAMIC over EventBus and closes the screen.
 */
package com.belmevex.model.live.activity.find;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.common.OSSLog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.BaseActivity;
import com.belmevex.mould.live.activity.home.room.room.top.CommDialog;
import com.belmevex.mould.live.bean.UploadListBean;
import com.belmevex.mould.live.common.Common;
import com.belmevex.mould.live.event.MessageEvent;
import com.belmevex.mould.live.interfaceCallback.RequestCallBack;
import com.belmevex.mould.live.retrofit.APIRequest;
import com.belmevex.mould.live.retrofit.ErrorObserver;
import com.belmevex.mould.live.utils.GlideUtils;
import com.belmevex.mould.live.utils.HttPErrorUtils;
import com.belmevex.mould.live.utils.LogUtils;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;
import com.belmevex.mould.live.utils.refreshUtils.BaseRecyclerAdapter;
import com.belmevex.mould.live.utils.refreshUtils.LayoutManagerTool;
import com.belmevex.mould.live.utils.refreshUtils.ViewHolder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import permissions.dispatcher.PermissionRequest;

import retrofit2.Response;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ReleaseDynamicActivity extends BaseActivity{

    @BindView(R.id.cancelTv)
    TextView cancelTv;
    @BindView(R.id.releaseTv)
    TextView releaseTv;
    @BindView(R.id.inputContentEt)
    EditText inputContentEt;
    @BindView(R.id.addImageRecyclerView)
    RecyclerView addImageRecyclerView;
    /**
     * Grid adapter backed directly by arrayList, so every change to that list needs a notify call
     * before it shows on screen.
     */
    private BaseRecyclerAdapter<File> adapter;
    private DynamicsHttpRequest httpRequest;
    private static final int PHOTO_REQUEST_CUT = 3;
    /**
     * Set only by the permission callbacks. showTakePhotoDialog opens the picker when it is true
     * and asks for permission again when it is false.
     */
    private boolean canReadSdCard = false;
    /**
     * Static, so its contents are shared by every instance of this screen; it is handed to the
     * picker as the preselected media.
     */
    private static List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Picked image files followed by one placeholder File("") that stays the last element. The
     * grid draws the placeholder as the add button, so the image count is size() - 1.
     */
    private ArrayList<File> arrayList = new ArrayList<>();
    /**
     * Last image path delivered through handler message 1.
     */
    private String imageUrl;
    /**
     * Limit on attached images, checked against arrayList.size(), which still includes the
     * placeholder.
     */
    private int maxImage = 9;
    /**
     * Remote URLs from successful uploads, in upload order; cleared on each release tap.
     */
    private List<String> uploadImageList = new ArrayList<>();
    CommDialog mDialog;
    private OssService ossService;
    /**
     * Credentials response kept by initOSS and passed along the upload chain.
     */
    private UploadListBean mDataList;

    /**
     * Created on the main thread, so messages sent from upload or compression callbacks are
     * handled on the UI thread. Every message first dismisses the progress indicator, then what
     * selects the reaction: 1 stores a path, 2 and -1 show failure toasts, and 3 saves an uploaded
     * image name.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ProDismiss();
            switch (msg.what) {
                case 1:
                    Bundle data = msg.getData();
                    imageUrl = data.getString("url");
                    break;
                case 2:
                    MyToastUtil.showMyToast(ReleaseDynamicActivity.this, "上传失败");
                    break;
                case 3:
                    Bundle b = msg.getData();
                    // The sender must put a HashMap under "str"; without it uploadInfo is null and
                    // the next line throws.
                    HashMap<String, String> uploadInfo = (HashMap<String, String>) b.getSerializable("str");
                    String imgName = uploadInfo.get("imgName");
                    PreferencesUtils.getInstance().savePreferencesStr("USER_IMG", imgName);

                    MyToastUtil.showMyToast(ReleaseDynamicActivity.this, "上传成功");
                    break;
                case -1:
                    MyToastUtil.showMyToast(ReleaseDynamicActivity.this, "图片不存在,上传失败");

                    break;
            }

        }
    };

    /**
     * Starts this screen with no extras.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, ReleaseDynamicActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_dynamic);
        ButterKnife.bind(this);
        // Asks for storage access up front so the picker can open directly later; the answer
        // arrives through requestPhotoPermiss or onCameraDenied.
        ReleaseDynamicActivityPermissionsDispatcher.requestPhotoPermissWithPermissionCheck(this);
        httpRequest = DynamicsHttpRequest.getInstance();
        // Also adds the placeholder before any image is picked.
        initRecyclerView();

        // Fetches upload credentials now; if ossService is still null at release, asyncPutImage
        // fetches them again.
        getBatchImgUpload();

    }

    @OnClick({R.id.cancelTv, R.id.releaseTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancelTv:
                finish();
                break;
            case R.id.releaseTv:
                //发布
                number = 0;
                uploadImageList.clear();
                // size() - 1 is the image count because of the placeholder; with no images the
                // post goes out text-only.
                if (arrayList.size() - 1 > 0) {
                    asyncPutImage(mDataList, arrayList.get(0).getName(), arrayList.get(0).getPath());
                } else {
                    requestUserAddPost();
                }
                break;
        }
    }

    /**
     * Creates the dialog once and reuses it; both buttons only dismiss it.
     */
    private void showInfoDialog() {
        PreferencesUtils.getInstance().getPreferenceBoolean("FIRST_RELEASE");
        if (mDialog == null) {
            mDialog = new CommDialog(this, getString(R.string.first_release));
        }
        mDialog.setRightBtnText("清除");
        mDialog.setCommListener(new CommDialog.CommListener() {
            @Override
            public void sure() {
                mDialog.dismiss();
            }

            @Override
            public void cancel() {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    /**
     * Builds the OSS upload client from the temporary key, secret, security token, endpoint and
     * bucket in the credentials response. It must run before release for uploads to start; until
     * then asyncPutImage reports failure and refetches the credentials.
     */
    public void initOSS(UploadListBean mDataList) {
        this.mDataList = mDataList;

        UploadListBean.DataBean data = mDataList.getData();

        String accessKeyId = data.getAccessKeyId();
        String accessKeySecret = data.getAccessKeySecret();
        String securityToken = data.getSecurityToken();
        String endpoint = data.getEndpoint();
        String bucketName = data.getBucketName();

        ossService = new OssService(getApplicationContext(), accessKeyId, accessKeySecret, securityToken, endpoint, bucketName);
        ossService.initOSSClient();

        // Turns on the SDK's own logging.
        OSSLog.enableLog();
    }


    //异步
    public void asyncPutImage(UploadListBean bean, String fileName, String filePath) {
        // Uploads one file, then calls itself for the next one from the success callback. number
        // counts calls. Each Release tap resets it to 0. When it reaches arrayList.size(),
        // the placeholder has been reached and the post is sent instead. Example with 2 images
        // (size 3): call 1 uploads index 0, call 2 uploads index 1, call 3 gets number 3 == 3 and
        // posts.
        if (++number == arrayList.size()) {
            //结束的处理逻辑，并退出该方法
            LogUtils.Loge("结束的处理逻辑，并退出该方法：");
            Log.e("ReleaseDynamicActivity", "asyncPutImage----结束的处理逻辑，并退出该方法：===");
            requestUserAddPost();
            return;
        }


        // Without a client the upload cannot start, so this shows the failure toast and requests
        // credentials again. The user has to tap release again, which resets number.
        if (null != ossService) {
            //set progress callback

            ossService.setProgressCallback(new OssService.ProgressCallback() {
                @Override
                public void onProgressCallback(double progress) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });

                }

                @Override
                public void onUploadSuccess(String ossUrl) {

                    LogUtils.Loge("上传成功：");
                    //链接保存在一个集合中
                    if (!TextUtils.isEmpty(ossUrl)) {
                        uploadImageList.add(ossUrl);
                    }

                    Log.e("ReleaseDynamicActivity", "onUploadSuccess----number===" + number);
                    Log.e("ReleaseDynamicActivity", "onUploadSuccess----arrayList.size()===" + (arrayList.size() - 1));
                    // The arguments are read before the recursive call increments number, so
                    // get(number) is the next image. After the last image, number equals size() -
                    // 1, the placeholder is passed, and the end check in that call sends the post.
                    if (number <= arrayList.size() - 1) {
                        asyncPutImage(mDataList, arrayList.get(number).getName(), arrayList.get(number).getPath());
                    } else {
                        Log.e("ReleaseDynamicActivity", "onUploadSuccess----requestUserAddPost===");
                    }
                }

                @Override
                public void onUploadFailure() {
                    // The chain stops here: no further image is uploaded and no post is sent until
                    // release is tapped again.
                    handler.sendEmptyMessage(2);
                }

            });
            // The upload runs asynchronously; the callbacks above continue the chain.
            ossService.beginUpload(this, fileName, filePath);
        } else {
            handler.sendEmptyMessage(2);
            getBatchImgUpload();
        }

    }

    private void initRecyclerView() {
        // Three-column grid.
        new LayoutManagerTool.Builder(this, addImageRecyclerView).size(3).build().gridLayoutMgr();
        adapter = new BaseRecyclerAdapter<File>(ReleaseDynamicActivity.this, R.layout.item_release_pic, arrayList) {
            @Override
            public void convert(ViewHolder holder, File file, final int position) {

                ImageView imageView = (ImageView) holder.getView(R.id.iv_pic);

                // The last position holds the placeholder, so it shows the add icon and opens the
                // picker.
                if (position == arrayList.size() - 1) {
                    imageView.setImageResource(R.drawable.icon_add_photo);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // size() counts the placeholder. With 9 images it is 10, which is over
                            // 9 and blocks the picker; with 8 images it is 9, which still allows
                            // one more.
                            if (arrayList.size() > maxImage) {
                                MyToastUtil.showMyToast(ReleaseDynamicActivity.this, "上传的图片不得超过9张");
                                return;
                            }

                            showTakePhotoDialog();
                        }
                    });
                } else {
                    GlideUtils.getGlideUtils().glideLoadToUrRoom(file, imageView);
                    // Clears any listener left over from when this recycled view showed the
                    // placeholder.
                    imageView.setOnClickListener(null);

                }
            }
        };

        addImageRecyclerView.setAdapter(adapter);
        // Added after the adapter is set. It stays last because new files are inserted at size() -
        // 1.
        arrayList.add(new File(""));
    }


    /**
     * Opens the picker only once permission is recorded; otherwise it requests permission again,
     * and a later grant does not open the picker by itself.
     */
    private void showTakePhotoDialog() {
        if (canReadSdCard) {
            intoPhoto();
        } else {
            ReleaseDynamicActivityPermissionsDispatcher.requestPhotoPermissWithPermissionCheck(this);
        }
    }

    private void intoPhoto() {
        // Multiple-image gallery with a camera option. maxSelectNum is the room left: 3 images
        // make size 4 and allow 9 - 3 = 6 more. Results come back in onActivityResult under
        // CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageSpanCount(4)
                .maxSelectNum(maxImage - (arrayList.size() - 1))
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .isCamera(true)
                .imageFormat(".png")
                .isZoomAnim(false)
                .sizeMultiplier(0.5f)
                .setOutputCameraPath(Common.getAppDirImg().getPath())
                .enableCrop(false)
                .compress(true)
                .isGif(false)
                .withAspectRatio(1, 1)
                .compressSavePath(Common.getAppDirImg().getPath())
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(true)
                .openClickSound(false)
                .selectionMedia(selectList)
                .previewEggs(true)
                .cropCompressQuality(90)
                .minimumCompressSize(100)
                .synOrAsy(true)
                .rotateEnabled(false)
                .scaleEnabled(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //从相册获取回来
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> pictures = PictureSelector.obtainMultipleResult(data);
                    Log.e("ReleaseDynamicActivity", "onActivityResult===pictures===" + pictures.size());
                    ArrayList<String> paths = new ArrayList<>();
                    paths.clear();
                    for (LocalMedia localMedia : pictures) {
                        String path;
                        // Prefers the compressed copy, then the cropped one, then the original.
                        if (localMedia.isCompressed()) {
                            path = localMedia.getCompressPath();
                            paths.add(path);
                        } else if (localMedia.isCut()) {
                            path = localMedia.getCutPath();
                            paths.add(path);
                        } else {//如果以上都不是，就用原图
                            path = localMedia.getPath();
                            paths.add(path);
                        }
                    }
                    // Every chosen path goes through a second compression pass before it joins the
                    // grid.
                    LubanImage(paths);
                    break;
                case PHOTO_REQUEST_CUT:
                    // Only the URI path is stored, through handler message 1; the grid is not
                    // changed in this case.
                    Uri uri = data.getData();
                    Message msg = new Message();
                    msg.what = 1;
                    Bundle b = new Bundle();
                    b.putString("url", uri.getPath());
                    msg.setData(b);
                    handler.sendMessage(msg);
                    break;

            }
        }
    }


    private void LubanImage(List<String> pictures) {

        // Compresses each path into the app image directory; ignoreBy(100) leaves small files
        // uncompressed. The callbacks fire once for each file.
        Luban.with(this)
                .load(pictures)//传人要压缩的图片集合
                .ignoreBy(100)
                .setTargetDir(Common.getAppDirImg().getPath())//设置压缩后文件存储位置
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        Log.e("ReleaseDynamicActivity", "onSuccess---图片路径：" + file.getPath());
                        Message msg = new Message();
                        msg.what = 1;
                        Bundle b = new Bundle();
                        b.putString("url", file.getPath());
                        msg.setData(b);
                        // Message 1 records the path and dismisses the progress indicator.
                        handler.sendMessage(msg);

                        // Inserts before the placeholder so it stays last: [a, placeholder]
                        // becomes [a, b, placeholder].
                        arrayList.add(arrayList.size() - 1, file);
                        adapter.notifyDataSetChanged();

                    }


                    @Override
                    public void onError(Throwable throwable) {
                        // 压缩失败回调
                        System.out.println("错误信息： " + throwable.getMessage());
                        // Uses runOnUiThread so the toast is shown on the main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MyToastUtil.showMyToast(ReleaseDynamicActivity.this, "图片压缩失败");
                            }
                        });
                    }
                }).launch();
    }

    private void getBatchImgUpload() {
        // Requests upload credentials with the stored access token as a Bearer header, passing
        // "avatar" and "png" as the other arguments.
        Observable<Response<JsonObject>> observable = APIRequest.getRequestInterface().getBatchImgUpload("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), "avatar", "png");

        // The call runs on the io scheduler and its result is handled on the main thread.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<JsonObject> response) {
                        try {
                            ResponseBody errorBody = response.errorBody();
                            JsonObject jsonObject = response.body();
                            // A body means success and is parsed into UploadListBean. Otherwise
                            // the error body is turned into a message, and with neither a generic
                            // network error toast is shown.
                            if (jsonObject != null) {
                                Gson gson = new Gson();
                                UploadListBean uploadListBean = gson.fromJson(jsonObject, UploadListBean.class);
                                initOSS(uploadListBean);
                            } else if (errorBody != null) {
                                ProDismiss();

                                String errorStr = errorBody.string();
                                String httpErrorStr = HttPErrorUtils.getHttpErrorStr(errorStr);
                                MyToastUtil.showMyToast(ReleaseDynamicActivity.this, httpErrorStr);
                            } else {
                                ProDismiss();
                                MyToastUtil.showMyToast(ReleaseDynamicActivity.this, "网络连接错误,请重试");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            ProDismiss();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Counts asyncPutImage calls in the current release attempt.
     */
    int number = 0;

    private void requestUserAddPost() {
        String text = inputContentEt.getText().toString().trim();
        // Empty or whitespace-only text blocks posting even after images have been uploaded; those
        // URLs are cleared on the next release tap.
        if (TextUtils.isEmpty(text)) {
            MyToastUtil.showMyToast(ReleaseDynamicActivity.this, getString(R.string.public_content_empty));
            return;
        }

        String userId = PreferencesUtils.getInstance().getPreferenceStr("USER_ID");
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("content", text);

        Log.e("ReleaseDynamicActivity", "requestUserAddPost----uploadImageList.size()===" + uploadImageList.size());
        if (uploadImageList != null && uploadImageList.size() > 0) {
            // Joins URLs by appending a comma after each and then removing the last one: [u1, u2]
            // gives "u1,u2". The list is non-empty here, so deleteCharAt always has a character to
            // remove.
            StringBuffer sb = new StringBuffer();
            for (String code : uploadImageList) {
                sb.append(code);
                sb.append(",");
            }
            StringBuffer result = sb.deleteCharAt(sb.length() - 1);
            Log.e("ReleaseDynamicActivity", "requestUserAddPost----result===" + result);
            params.put("image_url_array", result.toString());
        } else {
            // Without images the field is still sent, as an empty string.
            params.put("image_url_array", "");
        }

        httpRequest.httpUserAddPost(ReleaseDynamicActivity.this, params, new RequestCallBack() {
            @Override
            public void success(Object o) {
                ProDismiss();
                String msg = o.toString();
                if (!TextUtils.isEmpty(msg)) {
                    MyToastUtil.showMyToast(ReleaseDynamicActivity.this, msg);
                }

                //发布成功后，回到展示页
                MessageEvent<String> event = new MessageEvent<>("SHOW_DYNAMIC", "");
                EventBus.getDefault().post(event);

                finish();
            }

            @Override
            public void error(Object error) {
                // Superclass handling runs first, then the progress indicator is dismissed.
                super.error(error);
                ProDismiss();
            }
        });

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can route it to requestPhotoPermiss or
        // onCameraDenied.
        ReleaseDynamicActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Called by the dispatcher once both storage permissions are held; it only records the fact.
     */
    public void requestPhotoPermiss() {
        canReadSdCard = true;
    }

    /**
     * Explains why storage access is needed. Next continues the system request, and Cancel ends it
     * as a denial.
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
     * Called on denial or a cancelled rationale. The picker stays closed until permission is
     * granted.
     */
    void onCameraDenied() {
        canReadSdCard = false;
        MyToastUtil.showMyToast(ReleaseDynamicActivity.this, "无法获得权限");
    }



}
