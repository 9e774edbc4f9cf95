/*
 * Lets subclasses pick images from the gallery or camera, recompress them and receive each
 * resulting file. The storage permission is asked for in onCreate through the dispatcher, which
 * sets canReadSdCard. showTakePhotoDialog opens the multi-select picker only once that flag is
 * true; otherwise it asks again and drops the call. The picker result arrives in onActivityResult,
 * which collects one path per image and hands the list to Luban. Each compressed file is posted to
 * the handler and passed to the stored callBack, and the handler dismisses progress and shows the
 * status toast for each message code.
 */
package com.belmevex.model.live.activity.find;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.belmevex.mould.live.activity.base.BaseActivity;
import com.belmevex.mould.live.common.Common;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import permissions.dispatcher.PermissionRequest;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public abstract class SelectImageActivity extends BaseActivity {
    /**
     * Set true only by requestPhotoPermiss, once both storage permissions are held, and back to
     * false on denial; it gates showTakePhotoDialog.
     */
    private boolean canReadSdCard = false;
    private static final int PHOTO_REQUEST_CUT = 3;// 结果-剪切
    /**
     * Receives each compressed image as its path and its File, once for every file Luban
     * compresses successfully, so picking three images gives three calls.
     */
    public interface finishCallBack {
        void onFinish(String uri, File file);
    }

    /**
     * Replaced on every permitted showTakePhotoDialog call, so a later call can redirect results
     * of an earlier pick that are still being compressed.
     */
    public finishCallBack callBack;
    /**
     * Static, so it is shared by all instances of every subclass; it is handed to the picker as
     * the preselected media.
     */
    private static List<LocalMedia> selectList = new ArrayList<>();
    public List<String> alreadySelImage = new ArrayList<>();

    /**
     * Built in the activity's field initializer on the main thread, so its messages are handled on
     * that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message, whatever its code, dismisses the progress indicator before any
            // code-specific toast.
            ProDismiss();

            switch (msg.what) {
                case 1:
                    Bundle data = msg.getData();
                    String url = data.getString("url");
                    break;
                case -1:
                    MyToastUtil.showMyToast(SelectImageActivity.this, "图片不存在,上传失败");
                    break;
                case 2:
                    MyToastUtil.showMyToast(SelectImageActivity.this, "上传失败");
                    break;
                case 3:
                    // Code 3 expects a serialized HashMap under the key "str"; its "imgName" entry
                    // is stored as the USER_IMG preference.
                    HashMap<String, String> hashMap = (HashMap) msg.getData().getSerializable("str");
                    String info_src = hashMap.get("imgName");
                    PreferencesUtils.getInstance().savePreferencesStr("USER_IMG",info_src);
                    MyToastUtil.showMyToast(SelectImageActivity.this, "上传成功");
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks for storage access up front so canReadSdCard is usually set before the first
        // showTakePhotoDialog; the answer comes back through onRequestPermissionsResult.
        SelectImageActivityPermissionsDispatcher.requestPhotoPermissWithPermissionCheck(SelectImageActivity.this);
    }

    /**
     * 拍照弹出框
     *
     **/
    public void showTakePhotoDialog(int numPhoto, finishCallBack callBack) {

        // Without permission the callback is not stored and the picker is not opened; the caller
        // has to call again after the user grants access.
        if (canReadSdCard) {
            this.callBack = callBack;
            intoPhoto(numPhoto);
        } else {
            SelectImageActivityPermissionsDispatcher.requestPhotoPermissWithPermissionCheck(SelectImageActivity.this);
        }

    }

    // 进入相册
    private void intoPhoto(final int numPhoto) {
        // The result comes back with request code PictureConfig.CHOOSE_REQUEST, which
        // onActivityResult matches. numPhoto is the maximum selection count.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .imageSpanCount(4)// 每行显示个数
                .maxSelectNum(numPhoto)// 最大图片选择数量
                .selectionMode(PictureConfig.MULTIPLE)// 单选 or 多选
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .imageFormat(".png")// 结果图片格式
                .isZoomAnim(false)// 图片选择动画开关
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
                .setOutputCameraPath(Common.getAppDirImg().getPath())// 自定义相机输出目录
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩 true or false
                .isGif(false)// 是否显示gif图片
                .withAspectRatio(1, 1)// 裁剪比例-如3:2 3:4 1:1 16:9
                .compressSavePath(Common.getAppDirImg().getPath())//压缩后的图片存储路径
                .freeStyleCropEnabled(false)// 裁剪框是否可以拖拽
                .circleDimmedLayer(false)// 是否裁剪为圆形
                .showCropFrame(true)// 是否显示裁剪矩形边框
                .showCropGrid(true)// 是否显示裁剪矩形网格
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(selectList)// 是否传入已选图片
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验
                .cropCompressQuality(90)// 裁剪压缩质量
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .rotateEnabled(false) // 是否可旋转裁剪
                .scaleEnabled(true) // 裁剪是否可放大缩小图片
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult响应码
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 图片选择结果回调
            case PictureConfig.CHOOSE_REQUEST:
                // A cancelled picker returns a non-OK result, so nothing is compressed or
                // reported.
                if (resultCode == RESULT_OK) {

                    // 例如 LocalMedia 里面返回三种path
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                    // 如果裁剪并压缩了，已取压缩路径为准，因为是先裁剪后压缩的
                    List<String> pathList = new ArrayList<>();
                    pathList.clear();

                    // Each selected image adds exactly one path, so the list length equals the
                    // selection count and keeps the selection order.
                    for (LocalMedia media : PictureSelector.obtainMultipleResult(data)) {
                        if (media.isCompressed()) {
                            pathList.add(media.getCompressPath());
                        } else if (media.isCut()) {
                            pathList.add(media.getCutPath());
                        } else {
                            pathList.add(media.getPath());
                        }
                    }
                    // The picker's own compression has already run; Luban runs again over the
                    // chosen paths and writes its output to the same app image directory.
                    LubanImage(pathList);
                }

                break;

            case PHOTO_REQUEST_CUT:// 剪切
                if (resultCode == RESULT_OK) {
                    // Only the path part of the returned URI is forwarded, as message 1 under
                    // "url".
                    Uri path = data.getData();
                    Message message = new Message();
                    message.what = 1;
                    Bundle bundle = new Bundle();
                    bundle.putString("url", path.getPath());
                    message.setData(bundle);
                    handler.sendMessage(message);
                }
                break;
        }
    }

    /**
     * 鲁班压缩图片，压缩完成后回调
     *
     * @param pathList 图片路径列表
     */
    private void LubanImage(List<String> pathList) {
        // ignoreBy(100) leaves files under 100 KB uncompressed, and launch starts compressing
        // every path in the list.
        Luban.with(this)
                .load(pathList)
                .ignoreBy(100)
                .setTargetDir(Common.getAppDirImg().getPath())
                .setCompressListener(new OnCompressListener() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // Message 1 only causes the progress dismissal; the file itself reaches
                        // subclasses through callBack.
                        Message message = new Message();
                        message.what = 1;
                        Bundle bundle = new Bundle();
                        bundle.putString("url", file.getPath());
                        message.setData(bundle);
                        handler.sendMessage(message);

                        // callBack stays null until the first permitted showTakePhotoDialog; until
                        // then results only reach the handler.
                        if (callBack != null) {
                            callBack.onFinish(file.getPath(), file);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed file is printed and reported with a toast; callBack is not called for it.
                        System.out.println("错误信息： " + e.getMessage());
                        // Message 2 dismisses progress and shows the upload-failed toast.
                        handler.sendEmptyMessage(2);
                    }
                }).launch();
    }


    /**
     * Called by the dispatcher when both storage permissions are held, either already or after the
     * user grants them; it only records that fact.
     */
    public void requestPhotoPermiss() {
        canReadSdCard = true;
    }

    /**
     * Shown when the system says a rationale is due; the positive button issues the permission
     * request again and the negative button takes the denial path.
     */
    void showRationale(final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("非凡需要读取设备上的照片及文件")
                .setPositiveButton("下一步", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int button) {
                        request.proceed();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int button) {
                        request.cancel();
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Reached from a denial in the system dialog or from the rationale's cancel button; clearing
     * the flag makes the next showTakePhotoDialog ask again.
     */
    void onCameraDenied() {
        canReadSdCard = false;
        MyToastUtil.showMyToast(this, "无法获得权限");
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The forwarding to the dispatcher is needed, because without it a grant from the system
        // dialog would never set canReadSdCard.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // NOTE: delegate the permission handling to generated function
        SelectImageActivityPermissionsDispatcher.onRequestPermissionsResult(SelectImageActivity.this, requestCode, grantResults);
    }
}
