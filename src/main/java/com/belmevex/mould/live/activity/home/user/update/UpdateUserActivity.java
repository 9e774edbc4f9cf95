/*
 * Lets the user edit a profile (avatar, nickname, gender, birthday, signature) passed in as a
 * serialized UserBean under the "userInfo" extra, and saves only the fields that changed. Each
 * edit stores its new value in a field and sets a matching is* flag. save() checks the flags; when
 * the avatar changed, it first asks the server for upload and download URLs, sends the picked file
 * through uploadImg, and only on success calls updateUserInfo. updateUserInfo sends the flagged
 * fields and finishes with result 1001. Picked images come back through onActivityResult and pass
 * through the handler, which records the local path in imgUrl; storage permission, tracked in
 * canReadSdCard, gates opening the picker.
 */
package com.belmevex.mould.live.activity.home.user.update;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.belmevex.mould.live.MyApplication;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.BaseActivity;
import com.belmevex.mould.live.bean.UserBean;
import com.belmevex.mould.live.common.Common;
import com.belmevex.mould.live.retrofit.APIRequest;
import com.belmevex.mould.live.retrofit.ErrorObserver;
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.GlideUtils;
import com.belmevex.mould.live.utils.HttPErrorUtils;
import com.belmevex.mould.live.utils.LogUtils;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.TimeUtils;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;
import com.belmevex.mould.live.view.BottomAlert.AlertView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Okio;

import permissions.dispatcher.PermissionRequest;

import retrofit2.Response;

/**
 * 修改用户信息
 */
public class UpdateUserActivity extends BaseActivity {
    @BindView(R.id.userDetailBack)
    ImageView userDetailBack;
    @BindView(R.id.userDetailSave)
    TextView userDetailSave;
    @BindView(R.id.userImg)
    ImageView userImg;
    @BindView(R.id.userBg)
    TextView userBg;
    @BindView(R.id.userRight)
    ImageView userRight;
    @BindView(R.id.userNickName)
    TextView userNickName;
    @BindView(R.id.userNickBg)
    TextView userNickBg;
    @BindView(R.id.userSexBg)
    TextView userSexBg;
    @BindView(R.id.userSexName)
    TextView userSexName;
    @BindView(R.id.userBirName)
    TextView userBirName;
    @BindView(R.id.userBirBg)
    TextView userBirBg;
    @BindView(R.id.userSignName)
    TextView userSignName;
    @BindView(R.id.userSignBg)
    TextView userSignBg;

    /**
     * Set to this activity in onCreate and used as the Context for picker dialogs and child-screen
     * intents.
     */
    private Context context;
    private UserBean userBean;
    private TimePickerView pvSex;//性别选择器
    private TimePickerView pvTime;//时间选择器
    /**
     * bir holds the picked birthday in display form and uploadBir the same date in uploadDate's
     * pattern, which is the value actually sent to the server.
     */
    private String bir = "";
    private String uploadBir = "";
    private String name = "";
    private String gender = "M";//M-male F-female
    private String sign = "";
    /**
     * Upload pattern with a time part, e.g. a date shows as 1995-06-15 through sdf but goes out as
     * 1995-06-15T followed by the date's hour, minute and second.
     */
    private SimpleDateFormat uploadDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Local file path of the chosen avatar, written by handler message 1 and read by uploadImg.
     */
    private String imgUrl = "";

    private Uri pictureUri;//拍照和裁剪之后的图片Uri

    /**
     * Request codes checked in the RESULT_OK branch of onActivityResult; only PHOTO_REQUEST_CUT
     * and the picker's CHOOSE_REQUEST carry any handling there.
     */
    private static final int PHOTO_REQUEST_CAMERA = 1;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    private static final int PHOTO_REQUEST_CUT = 3;// 结果

    /**
     * Change flags: save refuses to run while all five are false, and updateUserInfo puts a field
     * into the request only when its flag is true.
     */
    private boolean isImg = false;//是否修改图片
    private boolean isNick = false;//是否修改昵称
    private boolean isBir = false;//是否修改生日
    private boolean isSex = false;//是否性别
    private boolean isSign = false;//是否修改签名

    private static final int BASIC_PERMISSION_REQUEST_CODE = 1001;
    /**
     * True only after the dispatcher reports the storage permissions granted; onViewClicked checks
     * it before opening the image picker.
     */
    private boolean canReadSdCard = false;

    /**
     * ButterKnife must bind before init(), because init writes into the bound views; the
     * permission check then starts immediately so the picker is ready on first tap.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_user);
        ButterKnife.bind(this);
        context = this;
        init();
        UpdateUserActivityPermissionsDispatcher.requestPhotoPermissWithPermissionCheck(this);
    }

    /**
     * Called by the dispatcher when both storage permissions are already held or have just been
     * granted.
     */
    public void requestPhotoPermiss() {
        canReadSdCard = true;
    }

    /**
     * Shown by the dispatcher when the system advises explaining the request; "下一步" calls proceed,
     * which asks for the permissions again, and "取消" calls cancel, which ends in onCameraDenied.
     */
    void showRationale(final PermissionRequest request) {
        new android.app.AlertDialog.Builder(this)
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
     * 存储权限被拒绝
     */
    void onCameraDenied() {
        // Also reached from the rationale dialog's cancel, so the picker stays locked until a
        // later permission check succeeds.
        canReadSdCard = false;
        MyToastUtil.showMyToast(this, "无法获得权限");

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // The dispatcher matches its own request code and routes the grant results to
        // requestPhotoPermiss or onCameraDenied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to the dispatcher
        UpdateUserActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    @OnClick({R.id.userBg, R.id.userImg, R.id.userRight, R.id.userDetailBack, R.id.userDetailSave, R.id.userNickName, R.id.userNickBg, R.id.userSexName, R.id.userSexBg, R.id.userBirName, R.id.userBirBg, R.id.userSignName, R.id.userSignBg})
    public void onViewClicked(View view) {
        // Guards every click, because init returns early without filling the views when no
        // UserBean arrived, and the branches below read userBean.
        if (EmptyUtils.isEmpty(userBean)) {
            MyToastUtil.showMyToast(this, "数据获取失败,请重试进入");
            return;
        }
        switch (view.getId()) {
            case R.id.userBg:
            case R.id.userImg:
            case R.id.userRight:
                // Without permission, the tap only re-runs the permission check; the user has to
                // tap again after granting to reach the picker.
                if (canReadSdCard) {
                    intoPhoto();
                } else {
                    UpdateUserActivityPermissionsDispatcher.requestPhotoPermissWithPermissionCheck(UpdateUserActivity.this);
                }
                break;
            case R.id.userDetailBack:
                finish();
                break;
            case R.id.userDetailSave:
                save();
                break;
            case R.id.userNickName:
            case R.id.userNickBg:
                // The nickname and signature screens are matched in onActivityResult only when
                // their result code equals these request codes, 1001 and 1002.
                startActivityForResult(new Intent(context, UpdateNameActivity.class).putExtra("name", userBean.getName()), 1001);
                break;
            case R.id.userBirName:
            case R.id.userBirBg:
                choseBir();
                break;
            case R.id.userSexName:
            case R.id.userSexBg:
                choseSex();
                break;
            case R.id.userSignName:
            case R.id.userSignBg:
                startActivityForResult(new Intent(context, UpdateSignActivity.class).putExtra("sign", userBean.getSignature()), 1002);
                break;
        }
    }

    /**
     * 保存用户个人信息
     */
    private void save() {
        // Nothing has been edited, so no request is sent.
        if (!isSign && !isSex && !isNick && !isBir && !isImg) {
            MyToastUtil.showMyToast(this, "请先修改资料,然后在保存");
            return;
        }
        // The dialog is closed in the response callbacks of the upload-URL request or of
        // updateUserInfo.
        ShowProDialog(1, "修改中");
        if (!isImg) {//没有修改头像,直接更新资料
            updateUserInfo();
        } else {
            // Asks the server where to put a png avatar; the JSON "data" object returns
            // download_url, which is stored as USER_IMG so updateUserInfo sends it as the avatar,
            // and upload_url, where uploadImg sends the file bytes.
            APIRequest.getRequestInterface()
                    .getuserImgUpload("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), "avatar", "png")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorObserver<Response<JsonObject>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Response<JsonObject> objectResponse) {
                            try {
                                ResponseBody errResult = objectResponse.errorBody();
                                JsonObject result = objectResponse.body();
                                // The dialog closes here, so the file upload and the later profile
                                // update run without it.
                                ProDismiss();
                                if (result != null) {
                                    JsonObject data = result.getAsJsonObject("data");
                                    LogUtils.Loge(data.get("download_url").getAsString() + "   " + data.get("upload_url").getAsString());
                                    PreferencesUtils.getInstance().savePreferencesStr("USER_IMG", data.get("download_url").getAsString());
                                    uploadImg(data.get("upload_url").getAsString());
                                } else {
                                    // A failed call with an error body shows the message
                                    // HttPErrorUtils extracts from it; with no body either, a
                                    // generic network error toast is shown.
                                    if (errResult != null) {
                                        MyToastUtil.showMyToast(UpdateUserActivity.this, HttPErrorUtils.getHttpErrorStr(errResult.string()));
                                    } else {
                                        MyToastUtil.showMyToast(UpdateUserActivity.this, "网络连接错误,请重试");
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
    }

    private void init() {
        // Assigns a fresh list to the static field on each open, so the picker starts with no
        // pre-selected media.
        selectList = new ArrayList<>();
        userBean = (UserBean) getIntent().getSerializableExtra("userInfo");
        if (EmptyUtils.isEmpty(userBean)) {
            MyToastUtil.showMyToast(this, "数据获取失败,请重试");
            return;
        }
        GlideUtils.getGlideUtils().glideLoadToImg(context, userBean.getAvatar(), userImg);
        userNickName.setText(userBean.getName());
        // Any gender value other than "F", including null, displays as male; the gender field
        // itself stays "M" and is only sent once the user picks.
        userSexName.setText("F".equals(userBean.getGender()) ? "女" : "男");
        userSignName.setText(userBean.getSignature());
        // The 2000-01-01 fallback is display only; no birthday is sent unless one is picked in
        // choseBir.
        if (EmptyUtils.isNotEmpty(userBean.getBirthday())) {//出生日期不为空
            userBirName.setText(TimeUtils.getYearDateDaytime(userBean.getBirthday()));
        } else {//否则默认为2000年1月1日
            userBirName.setText("2000-01-01");
        }
    }

    /**
     * 进入拍照界面
     */
    private void intoPhoto() {
        // Opens a single-choice gallery with a camera button, a fixed 1:1 crop and compression,
        // saving into the app's image directory; the choice returns to onActivityResult under
        // PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(UpdateUserActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.SINGLE)// 单选
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .imageFormat(".png")// 拍照保存图片格式后缀
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
                .setOutputCameraPath(Common.getAppDirImg().getPath())// 拍照保存路径
                .enableCrop(true)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .isGif(false)// 是否显示gif图片 true or false
                .withAspectRatio(1, 1)// int 裁剪比例 1:1
                .compressSavePath(Common.getAppDirImg().getPath())//压缩图片保存地址
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .showCropFrame(true)// 是否显示裁剪矩形边框
                .showCropGrid(true)// 是否显示裁剪矩形网格
                .openClickSound(false)// 是否开启点击声音 true or false
                .selectionMedia(selectList)// 是否传入已选图片
                .previewEggs(true)// 预览图片 true or false
                .cropCompressQuality(90)// 裁剪压缩质量 int
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .rotateEnabled(false) // 裁剪是否可旋转图片 true or false
                .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * 上传图片
     *
     * @param url 上传地址
     */
    private void uploadImg(String url) {
        // Reads the whole file at imgUrl into memory and sends it to the upload URL from save; a
        // missing or unreadable file is only printed, so the user sees no message and no profile
        // update follows.
        try {
            File imgFile = new File(imgUrl);
            LogUtils.Loge(imgFile.exists() + "   " + imgFile.getName() + "   " + imgFile.getAbsoluteFile());
            FileInputStream fis = new FileInputStream(imgFile);
            // The whole file is read, then sent as one body.
            byte[] buffer;
            try {
                buffer = Okio.buffer(Okio.source(fis)).readByteArray();
            } finally {
                // The stream is closed even if reading fails, before any network call starts.
                fis.close();
            }
            RequestBody requestFile = RequestBody.create(MediaType.parse(""), buffer);
            APIRequest.getRequestInterface()
                    .uploadUserImg(url, requestFile)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorObserver<Response<ResponseBody>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Response<ResponseBody> response) {
                            // A successful response moves on to the profile update.
                            if (response.isSuccessful()) {
                                updateUserInfo();
                            } else {
                                MyToastUtil.showMyToast(UpdateUserActivity.this, "上传失败");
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

    /**
     * 选择性别
     */
    private void choseSex() {
        // Row 0 maps to "M"/男 and row 1 to "F"/女; cancelling leaves gender and isSex unchanged.
        new AlertView.Builder()
                .setContext(context)
                .setStyle(AlertView.Style.ActionSheet)
                .setCancelText("取消")
                .setTitle("选择操作")
                .setOthers(new String[]{"男", "女"})
                .setOnItemClickListener((o, position) -> {
                    gender = position == 0 ? "M" : "F";
                    userSexName.setText(position == 0 ? "男" : "女");
                    isSex = true;
                })
                .build()
                .setCancelable(true)
                .show();
    }


    /**
     * 选择生日
     */
    private void choseBir() {
        // The picker is built once and reused, so it opens at the preset 2000-01-01 only the first
        // time and keeps the user's last position afterwards.
        if (pvTime == null) {
            //时间选择器
            //设置开始时间
            Calendar startDate = Calendar.getInstance();
            Calendar endDate = Calendar.getInstance();
            // Calendar months are zero-based, so 0 is January: the range starts at 1900-01-01.
            startDate.set(1900, 0, 1);
            endDate.set(2000, 0, 1);
            //设置限制时间
            Calendar limitYear = Calendar.getInstance();
            // Upper bound is today's date, which replaces endDate as the range end; endDate only
            // sets the initial selection.
            limitYear.set(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DATE));
            // The selection is stored in both formats: bir for the label, uploadBir for the
            // request.
            pvTime = new TimePickerBuilder(context, (date, v) -> {//选中事件回调
                bir = sdf.format(date);
                uploadBir = uploadDate.format(date);
                userBirName.setText(bir);
                isBir = true;
            }).setDate(endDate)
                    .setRangDate(startDate, limitYear)
                    .build();
        }
        pvTime.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reads data without a null check; it relies on the child screen returning an intent
        // whenever it sets its matching result code.
        if (requestCode == 1001 && resultCode == 1001) {//修改姓名
            String nickName = data.getStringExtra("nickName");
            userNickName.setText(nickName);
            isNick = true;
            userBean.setName(nickName);
            name = nickName;
        } else if (requestCode == 1002 && resultCode == 1002) {//修改签名
            String signName = data.getStringExtra("signStr");
            userSignName.setText(signName);
            userBean.setSignature(signName);
            isSign = true;
            sign = signName;
        }
        // Handled independently of the branch above; request codes 1 and 2 fall through with no
        // action.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PHOTO_REQUEST_CAMERA:// 调用相机拍照
                    break;

                case PHOTO_REQUEST_GALLERY:// 直接从相册获取
                    break;
                case PHOTO_REQUEST_CUT: //结果
                    // The cropped image's path is handed to the handler as message 1, the same
                    // route the picker result takes.
                    Uri resultUri = data.getData();
                    Message message = new Message();
                    message.what = 1;
                    Bundle bundle = new Bundle();
                    bundle.putString("url", resultUri.getPath());
                    message.setData(bundle);
                    handler.sendMessage(message);
                    break;
                case PictureConfig.CHOOSE_REQUEST: //结果
                    // 图片选择结果回调
                    List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                    // Single-selection mode, so the first entry is the only chosen image.
                    LocalMedia media = images.get(0);
                    String path;
                    // Takes the compressed file first, then the cropped one, then the original, so
                    // the most processed version is uploaded.
                    if (media.isCompressed()) {
                        //压缩过,取压缩图
                        path = media.getCompressPath();
                    } else if (media.isCut()) {
                        //裁剪过,取裁剪图
                        path = media.getCutPath();
                    } else {
                        //没有压缩也没有裁剪,直接返回原图
                        path = media.getPath();
                    }
                    Message msg = new Message();
                    msg.what = 1;
                    Bundle bun = new Bundle();
                    bun.putString("url", path);
                    msg.setData(bun);
                    handler.sendMessage(msg);
                    break;
            }
        }
    }

    /**
     * Created while the activity is built on the main thread, so messages run there and can touch
     * views; every message first closes the progress dialog.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ProDismiss();
            switch (msg.what) {
                case -1:
                    MyToastUtil.showMyToast(UpdateUserActivity.this, "图片不存在,上传失败");
                    break;
                case 1:
                    // Stores the local path as USER_IMG for now, shows it as a circular preview,
                    // and marks the avatar as changed; save later replaces USER_IMG with the
                    // server's download_url.
                    String url = msg.getData().getString("url");
                    PreferencesUtils.getInstance().savePreferencesStr("USER_IMG", url);
                    Glide.with(MyApplication.getInstance().getApplicationContext())
                            .load("file://" + url)
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .into(userImg);
                    imgUrl = url;
                    isImg = true;
                    break;
                case 2:
                    MyToastUtil.showMyToast(UpdateUserActivity.this, "上传失败");
                    break;
                case 3:
                    // Expects a Serializable HashMap under "str" with an "imgName" entry, which
                    // becomes the stored USER_IMG value.
                    HashMap hashMap = (HashMap) msg.getData().getSerializable("str");
                    String imgName = (String) hashMap.get("imgName");
                    PreferencesUtils.getInstance().savePreferencesStr("USER_IMG", imgName);
                    MyToastUtil.showMyToast(UpdateUserActivity.this, "上传成功");
                    break;
            }
        }
    };

    /**
     * 更新用户信息
     */
    private void updateUserInfo() {
        // Only flagged fields go into the map; e.g. after changing only the signature the body
        // holds just "signature", leaving the other profile values unsent.
        Map<String, String> params = new HashMap<>();
        if (isImg) {
            // By this point save has overwritten USER_IMG with the download_url returned by the
            // server.
            params.put("avatar", PreferencesUtils.getInstance().getPreferenceStr("USER_IMG"));
        }
        if (isBir) {
            params.put("birthday", uploadBir);
        }
        if (isNick) {
            params.put("name", name);
        }
        if (isSex) {
            params.put("gender", gender);
        }
        if (isSign) {
            params.put("signature", sign);
        }
        // Authorised with the stored ACCESS_TOKEN as a Bearer token and addressed by the stored
        // USER_ID.
        APIRequest.getRequestInterface()
                .updateUserInfo("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), PreferencesUtils.getInstance().getPreferenceStr("USER_ID"), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<JsonObject> response) {
                        try {
                            ResponseBody errResult = response.errorBody();
                            JsonObject jsonObject = response.body();
                            ProDismiss();
                            // Any non-null body counts as success; the caller receives result code
                            // 1001 and this screen closes.
                            if (jsonObject != null) {
                                setResult(1001);
                                finish();
                            } else {
                                if (errResult != null) {
                                    MyToastUtil.showMyToast(UpdateUserActivity.this, HttPErrorUtils.getHttpErrorStr(errResult.string()));
                                } else {
                                    MyToastUtil.showMyToast(UpdateUserActivity.this, "网络连接错误,请重试");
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

    /**
     * Static, so the list outlives this activity instance; init assigns a fresh list on each open.
     */
    private static List<LocalMedia> selectList = null;
}
