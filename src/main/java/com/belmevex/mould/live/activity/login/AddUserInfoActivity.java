/*
 * Collects a new user's avatar, name, gender and birth date, then submits them as a chain of
 * requests. Tapping the avatar goes through the storage permission check in
 * AddUserInfoActivityPermissionsDispatcher, which calls back requestPhotoPermiss, showRationale or
 * onCameraDenied, and then opens the picture selector. The chosen path comes back in
 * onActivityResult and is posted to the handler, which shows a preview and sets imgUrl. The
 * next-step button checks that every field is filled in, asks the server for an upload and
 * download URL pair, sends the file bytes to the upload URL, and only after that succeeds calls
 * updateUserInfo. updateUserInfo then opens MainActivity. The fields imgUrl, uploadBir, name and
 * gender carry state between these steps.
 */
package com.belmevex.mould.live.activity.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.BaseActivity;
import com.belmevex.mould.live.activity.home.MainActivity;
import com.belmevex.mould.live.common.Common;
import com.belmevex.mould.live.retrofit.APIRequest;
import com.belmevex.mould.live.retrofit.ErrorObserver;
import com.belmevex.mould.live.utils.BaseUtils;
import com.belmevex.mould.live.utils.DpUtils;
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.HttPErrorUtils;
import com.belmevex.mould.live.utils.LogUtils;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Okio;

import permissions.dispatcher.PermissionRequest;

import retrofit2.Response;

public class AddUserInfoActivity extends BaseActivity {
    private String TAG = "UserInfoActivity";
    @BindView(R.id.topText)
    TextView topText;
    @BindView(R.id.addUserImg)
    ImageView addUserImg;
    @BindView(R.id.addUserBir)
    TextView addUserBir;
    @BindView(R.id.addUserName)
    EditText addUserName;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.sexFemale)
    TextView sexFemale;
    @BindView(R.id.sexMale)
    TextView sexMale;

    private boolean isCarm = false;
    /**
     * Local path of the chosen avatar, set by handler message 1. While it is still empty,
     * addUserInfo refuses to submit.
     */
    private String imgUrl = "";
    /**
     * Server form of the birth date; for example, 15 March 1990 at 08:30 formats as
     * "1990-03-15T08:30:00".
     */
    private SimpleDateFormat uploadDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    /**
     * Display form of the same date, for example "1990-03-15".
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * bir is only shown to the user and uploadBir is what gets sent; both stay empty until the
     * picker reports a selection.
     */
    private String bir = "";
    private String uploadBir = "";
    private String name = "";
    /**
     * Starts as "M", which matches the male button that init selects.
     */
    private String gender = "M";
    /**
     * Set true by requestPhotoPermiss when the permissions are held or granted, and false by
     * onCameraDenied; it decides whether an avatar tap opens the gallery.
     */
    private boolean canReadSdCard = false;
    /**
     * Read by the camera-result branch and by crop, where it is both the file to process and the
     * crop output location.
     */
    private Uri pictureUri;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_user_info);
        ButterKnife.bind(this);
        context = this;
        init();
    }


    /**
     * Request codes matched in onActivityResult, alongside the selector library's
     * PictureConfig.CHOOSE_REQUEST.
     */
    private static final int PHOTO_REQUEST_CAMERA = 1;// 拍照

    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择

    private static final int PHOTO_REQUEST_CUT = 3;// 结果

    /**
     * Built once on the first choseBir call and reused afterwards, so the range and starting date
     * are fixed at that moment.
     */
    private TimePickerView pvTime;

    private void init() {

        // Asks for storage permission as soon as the screen opens, so canReadSdCard is usually
        // settled before the avatar is tapped.
        AddUserInfoActivityPermissionsDispatcher.requestPhotoPermissWithPermissionCheck(this);
        // Must exist before intoPhoto passes it to the selector as already-selected media.
        selectList = new ArrayList<>();
        topText.setText(getString(R.string.improving_data));
        // Applies the default male selection, so the button styling matches gender "M".
        choseSexFemale(false);
    }

    @OnClick({
            R.id.addUserNextStep,
            R.id.addUserImg,
            R.id.img_head,
            R.id.sexMale,
            R.id.sexFemale,
            R.id.addUserBir,
            R.id.iv_back,
            R.id.xiala,
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.addUserNextStep:
                addUserInfo();
                break;
            case R.id.img_head:
            case R.id.addUserImg:

                // Without permission, a tap re-runs the permission check instead of opening the
                // gallery; a grant only sets the flag, so the user has to tap again.
                if (canReadSdCard) {
                    intoPhoto();
                } else {
                    AddUserInfoActivityPermissionsDispatcher.requestPhotoPermissWithPermissionCheck(this);
                }
                break;
            case R.id.addUserBir:
            case R.id.xiala:
                choseBir();
                break;
            case R.id.sexMale:
                choseSexFemale(false);
                break;
            case R.id.sexFemale:
                choseSexFemale(true);
                break;
        }
    }

    /**
     * First step of the submit chain: validate the fields, then obtain upload targets; uploadImg
     * and updateUserInfo follow only on success.
     */
    private void addUserInfo() {
        name = addUserName.getText().toString().trim();
        // The submit stops with a toast when EmptyUtils.isEmpty reports the upload birth date, the
        // avatar path or the trimmed name as empty.
        if (EmptyUtils.isEmpty(uploadBir, imgUrl, name)) {
            MyToastUtil.showMyToast(this, "请将资料填写完整");
            return;
        }
        // The progress dialog opened here is dismissed in onNext before its result is examined.
        ShowProDialog(1, "修改中");
        // Asks for an avatar upload slot of type "png", sending the stored access token as a
        // Bearer header; the reply's data object carries download_url and upload_url.
        APIRequest.getRequestInterface().getuserImgUpload("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), "avatar", "png")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<JsonObject> value) {
                        try {
                            ResponseBody errorBody = value.errorBody();
                            JsonObject body = value.body();
                            ProDismiss();
                            if (body != null) {
                                JsonObject data = body.getAsJsonObject("data");
                                LogUtils.Loge(data.get("download_url").getAsString() + "   " + data.get("upload_url").getAsString());
                                // Overwrites the local path saved by the handler with the server
                                // download URL, which updateUserInfo later reads back from
                                // preferences.
                                PreferencesUtils.getInstance().savePreferencesStr("USER_IMG", data.get("download_url").getAsString());

                                uploadImg(data.get("upload_url").getAsString());
                            } else if (errorBody != null) {
                                // A missing body with an error body means a non-success HTTP
                                // reply; HttPErrorUtils turns that text into the toast message.
                                MyToastUtil.showMyToast(AddUserInfoActivity.this, HttPErrorUtils.getHttpErrorStr(errorBody.string()));
                            } else {
                                MyToastUtil.showMyToast(AddUserInfoActivity.this, "网络连接错误,请重试");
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
     * Opens the birth date picker and fills bir, uploadBir and the label from the selected date.
     */
    private void choseBir() {
        if (pvTime == null) {
            /*因为系统Calendar的月份是从0-11的,所以如果是调用Calendar的set方法来设置时间,月份的范围也要是从0-11 */
            Calendar startDate = Calendar.getInstance();
            Calendar endDate = Calendar.getInstance();
            // Selectable range starts at 1 January 1900, and the picker first shows 1 January 2000
            // (months are zero-based, so 0 means January).
            startDate.set(1900, 0, 1);
            endDate.set(2000, 0, 1);
            Calendar calendar = Calendar.getInstance();
            // Today's date is the upper limit of the range; endDate is used only as the initial
            // selection.
            calendar.set(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
            //时间选择器
            pvTime = new TimePickerBuilder(context, (date, v) -> {//选中事件回调
                // Both strings come from the same Date, so the label and the uploaded value always
                // agree.
                bir = sdf.format(date);
                uploadBir = uploadDate.format(date);
                addUserBir.setText(bir);

            }).setDate(endDate)
                    .setRangDate(startDate, calendar)
                    .build();
        }

        pvTime.show();
    }


    /**
     * 用户信息更新接口
     */
    private void updateUserInfo() {
        // Last step of the chain: sends the name, gender and uploadBir together with USER_ID and
        // the USER_IMG download URL saved earlier.
        APIRequest.getRequestInterface().updateUserInfo("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"),
                PreferencesUtils.getInstance().getPreferenceStr("USER_ID"), name, PreferencesUtils.getInstance().getPreferenceStr("USER_IMG"), gender, uploadBir)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<JsonObject> value) {
                        try {
                            ResponseBody errorBody = value.errorBody();
                            JsonObject body = value.body();
                            ProDismiss();
                            if (body != null) {
                                // On success it clears the FILL_IN flag, then opens MainActivity;
                                // finish removes this screen from the back stack.
                                PreferencesUtils.getInstance().savePreferencesBoolean("FILL_IN", false);
                                startActivity(new Intent(context, MainActivity.class));
                                finish();
                            } else if (errorBody != null) {
                                MyToastUtil.showMyToast(AddUserInfoActivity.this, HttPErrorUtils.getHttpErrorStr(errorBody.string()));
                            } else {
                                MyToastUtil.showMyToast(AddUserInfoActivity.this, "网络连接错误,请重试");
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
     * Called by the dispatcher when storage permissions are already held or have just been
     * granted.
     */
    public void requestPhotoPermiss() {
        canReadSdCard = true;
    }


    /**
     * Called when the system says a rationale should be shown; "next" re-issues the system request
     * through proceed, and "cancel" ends in onCameraDenied.
     */
    void showRationale(final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(getString(R.string.permission_file_text))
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
     * 当权限被拒绝的时候调用
     */
    void onCameraDenied() {
        MyToastUtil.showMyToast(context, "无法获得权限");
        // Resetting the flag makes the next avatar tap ask for permission again instead of opening
        // the gallery.
        canReadSdCard = false;
    }

    /**
     * AddUserInfoActivityPermissionsDispatcher 重写方法
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to the dispatcher
        AddUserInfoActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * 跳转设置
     */
    public void goToSetting() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package-scheme URI points the settings screen at this app's own details page.
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }

    /**
     * Passed to the selector as the already-selected list; onActivityResult reads the result into
     * its own local list and leaves this one unchanged.
     */
    private static List<LocalMedia> selectList;

    private void intoPhoto() {
        // Opens a single-image gallery with a camera option, a fixed 1:1 crop and compression; the
        // result arrives in onActivityResult under PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(AddUserInfoActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .imageFormat(".png")// 拍照保存图片格式后缀
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
                .setOutputCameraPath(Common.getAppDirImg().getPath())
                .enableCrop(true)// 是否裁剪
                .compress(true)// 是否压缩
                .isGif(false)
                .withAspectRatio(1, 1)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .compressSavePath(Common.getAppDirImg().getPath())
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(selectList)// 是否传入已选图片
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .cropCompressQuality(90)// 裁剪压缩质量
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .rotateEnabled(false) // 裁剪是否可旋转图片
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code

    }

    /**
     * Reads the whole file at imgUrl into memory and sends it as the body to the given upload URL;
     * updateUserInfo runs only after a successful reply.
     */
    private void uploadImg(String upload_url) {
        InputStream inputStream = null;
        File file = null;
        try {
            file = new File(imgUrl);
            LogUtils.Loge(file.exists() + "   " + file.getName() + "   " + file.getAbsoluteFile());
            inputStream = new FileInputStream(file);

            // The whole file is read before anything is sent.
            byte[] bytes;
            // 读入缓存
            try {
                // Reads up to end of file; the finally block closes the stream even when the read
                // throws.
                bytes = Okio.buffer(Okio.source(inputStream)).readByteArray();
            } finally {
                inputStream.close();
            }


            RequestBody photo = RequestBody.create(MediaType.parse(""), bytes);
            APIRequest.getRequestInterface().uploadUserImg(upload_url, photo)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorObserver<Response<ResponseBody>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Response<ResponseBody> value) {
                            // A successful response moves on to the profile update.
                            if (value.isSuccessful()) {
                                updateUserInfo();
                            } else {
                                // A non-success reply stops the chain here, so the profile update
                                // is never sent.
                                MyToastUtil.showMyToast(AddUserInfoActivity.this, "上传失败");
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }


    }

    /**
     * Created while the activity is being constructed, so messages are handled on the main thread
     * and can touch views. Every message dismisses the progress dialog.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ProDismiss();
            switch (msg.what) {
                //选择完毕  结果
                case 1:
                    Bundle data = msg.getData();
                    // Message 1 carries the image path under "url", as posted from
                    // onActivityResult.
                    String imgPath = data.getString("url");
                    PreferencesUtils.getInstance().savePreferencesStr("USER_IMG", imgPath);
                    Glide.with(context).load("file://" + imgPath).apply(RequestOptions.bitmapTransform(new RoundedCorners(DpUtils.dip2px(15)))).into(addUserImg);
                    // Hides the placeholder icon once a real preview is shown.
                    imgHead.setVisibility(View.GONE);
                    imgUrl = imgPath;
                    break;
                //上传失败
                case 2:
                    MyToastUtil.showMyToast(AddUserInfoActivity.this, "上传失败");

                    break;
                //文件不存在 上传失败
                case -1:

                    MyToastUtil.showMyToast(AddUserInfoActivity.this, "图片不存在,上传失败");

                    break;
                case 3:
                    //上传成功后返回的头像名称。存入偏好设置
                    Bundle bundle = msg.getData();
                    // Message 3 expects a HashMap stored under "str" with an "imgName" entry,
                    // which replaces USER_IMG.
                    HashMap<String, String> strs = (HashMap<String, String>) bundle.getSerializable("str");
                    String imgName = strs.get("imgName");
                    PreferencesUtils.getInstance().savePreferencesStr("USER_IMG", imgName);

                    break;
            }
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results, such as the user cancelling, are ignored, so the current avatar stays.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 当选择拍照时调用
                case PHOTO_REQUEST_CAMERA:
                    Bitmap bm = null;
                    Bitmap bitmap1 = null;
                    try {
                        // Reads the rotation first, then decodes, scales by half and rotates in
                        // one matrix. For example, a 4000x3000 photo with degree 90 becomes
                        // 1500x2000. The result is saved over the same path and then sent to crop.
                        int degree = BaseUtils.getBitmapDegree(pictureUri.getPath());
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // RGB_565 uses 2 bytes per pixel instead of 4, which halves the memory
                        // needed to decode a full camera photo.
                        options.inPreferredConfig = Bitmap.Config.RGB_565;
                        bm = BitmapFactory.decodeFile(pictureUri.getPath(), options);
                        Matrix m = new Matrix();
                        m.setScale(0.5f, 0.5f);
                        m.postRotate(degree);
                        bitmap1 = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);

                        BaseUtils.saveFile(bitmap1, pictureUri.getPath());
                        crop(pictureUri);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        // Both bitmaps are recycled whether the save succeeds or throws.
                        bm.recycle();
                        bitmap1.recycle();
                    }

                    break;
                // 裁剪之后处理
                case PHOTO_REQUEST_CUT:
                    //data的intent 是原样保存所以这里才能通过直接data.getData获得图片的来源path
                    Uri uri = data.getData();
                    Message message1 = new Message();
                    message1.what = 1;
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("url", uri.getPath());
                    message1.setData(bundle1);
                    handler.sendMessage(message1);
                    break;
                case PictureConfig.CHOOSE_REQUEST:
                    // The selector runs in single mode, so the first entry is the chosen image.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    LocalMedia media = selectList.get(0);
                    String path;
                    // Picks the most processed file available: the compressed path first, then the
                    // cropped one, then the original.
                    if (media.isCompressed()) {
                        path = media.getCompressPath();
                    } else if (media.isCut()) {
                        path = media.getCutPath();
                    } else {
                        path = media.getPath();
                    }
                    Message message2 = new Message();
                    message2.what = 1;
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("url", path);
                    message2.setData(bundle2);
                    handler.sendMessage(message2);
                    break;
            }

        }

    }

    /**
     * 性别选择
     */
    private void choseSexFemale(boolean isFemale) {
        // Resets both text colours, then swaps the selected and unselected backgrounds and sets
        // gender to "F" or "M".
        sexMale.setTextColor(getResources().getColor(R.color.black));
        sexFemale.setTextColor(getResources().getColor(R.color.black));
        if (isFemale) {
            gender = "F";
            sexFemale.setBackgroundResource(R.drawable.ic_add_user_girl_sel);
            sexMale.setBackgroundResource(R.drawable.ic_add_user_boy);
        } else {
            gender = "M";
            sexFemale.setBackgroundResource(R.drawable.ic_add_user_girl);
            sexMale.setBackgroundResource(R.drawable.ic_add_user_boy_sel);
        }
    }

    /**
     * Starts the system crop activity for a 1:1, 300x300 PNG written to pictureUri; its result
     * returns as PHOTO_REQUEST_CUT.
     */
    private void crop(Uri uri) {
        // 裁剪图片意图
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        BaseUtils.getBitmapDegree(uri.getPath());
        intent.putExtra("crop", "true");
        // 裁剪框的比例，1：1
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 裁剪后输出图片的尺寸大小
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("output", pictureUri);
        intent.putExtra("outputFormat", "PNG");// 图片格式
        intent.putExtra("noFaceDetection", true);// 取消人脸识别
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

}
