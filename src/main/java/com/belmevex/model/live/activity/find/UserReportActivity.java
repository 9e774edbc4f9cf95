/*
 * Screen for reporting a user. It shows the reported user from a TopicBean passed in the launching
 * extras, lets the reporter pick one reason from a row of tags, type content and attach up to
 * three screenshots, then submits. The screenshot list always ends in a placeholder File that
 * renders the add button, so its size is the picture count plus one. A submit with a reason and
 * content first fetches upload credentials, builds an OssService and uploads the pictures one
 * after another through asyncPutImage, which counts its calls in number. When that count reaches
 * the list size, userReport posts the form with the collected URLs joined by commas.
 */
package com.belmevex.model.live.activity.find;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.common.OSSLog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.TopicBean;
import com.belmevex.mould.live.bean.UploadListBean;
import com.belmevex.mould.live.bean.UserReportBean;
import com.belmevex.mould.live.retrofit.APIRequest;
import com.belmevex.mould.live.retrofit.ErrorObserver;
import com.belmevex.mould.live.utils.DpUtils;
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.GlideUtils;
import com.belmevex.mould.live.utils.HttPErrorUtils;
import com.belmevex.mould.live.utils.LogUtils;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.otherUtils.IntentUtil;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;
import com.belmevex.mould.live.utils.refreshUtils.BaseRecyclerAdapter;
import com.belmevex.mould.live.utils.refreshUtils.LayoutManagerTool;
import com.belmevex.mould.live.utils.refreshUtils.ViewHolder;
import com.belmevex.mould.live.view.FlowLayout;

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

import retrofit2.Response;

/**
 * 投诉举报
 */
public class UserReportActivity extends SelectImageActivity {

    @BindView(R.id.topText)
    TextView topText;
    @BindView(R.id.avatarIv)
    ImageView avatarIv;
    @BindView(R.id.genderIv)
    ImageView genderIv;
    @BindView(R.id.nickTv)
    TextView nickTv;
    @BindView(R.id.idTv)
    TextView idTv;
    @BindView(R.id.viewLine)
    View viewLine;
    @BindView(R.id.reportTv)
    TextView reportTv;
    @BindView(R.id.flowLayout)
    FlowLayout flowLayout;
    @BindView(R.id.reportContentTv)
    TextView reportContentTv;
    @BindView(R.id.reportContentEt)
    EditText reportContentEt;
    @BindView(R.id.inputNumTv)
    TextView inputNumTv;
    @BindView(R.id.contentLayout)
    LinearLayout contentLayout;
    @BindView(R.id.uploadScreenshotTv)
    TextView uploadScreenshotTv;
    @BindView(R.id.imageRecyclerView)
    RecyclerView imageRecyclerView;

    /**
     * Reported user and post. It is read from the "bean" extra in init and used by userReport for
     * user_id and post_id.
     */
    private TopicBean topicBean;
    /**
     * Chosen screenshots followed by one placeholder File added in initRecyclerView. New pictures
     * are inserted before it, so it stays last.
     */
    private ArrayList<File> arrayList = new ArrayList<>();
    private BaseRecyclerAdapter<File> adapter;
    /**
     * Built anew by initOSS on each submit, from the credentials returned by getBatchImgUpload.
     */
    private OssService ossService;
    /**
     * Tag titles in display order; each index matches the same index in reasonList.
     */
    private String[] reasonData = {"用户举报", "色情低俗", "语言辱骂", "广告骚扰", "涉未成年人专项举报通道", "其他"};
    /**
     * One entry per reasonData title with its selection flag. updateLayout draws a tag for each,
     * and reasonOnClick keeps at most one selected.
     */
    private List<UserReportBean> reasonList = new ArrayList<>();
    private List<String> lableSelects = new ArrayList<>();
    /**
     * URLs returned by successful uploads, in upload order. It is cleared at the start of each
     * upload run and joined into image_url.
     */
    public List<String> uploadImageList = new ArrayList<>();
    /**
     * Title of the last tapped reason tag. It stays empty until a tag is tapped, and while empty
     * it blocks the report.
     */
    private String reportLabel;
    private int maxImage = 3;//最大上传图片数量

    /**
     * ButterKnife.bind must run before the init methods, since each of them uses the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_report);
        ButterKnife.bind(this);
        init();
        initRecyclerView();
        initData();
    }

    private void init(){
        topText.setText(getString(R.string.user_report));

        // Without extras topicBean stays null and the user header keeps its layout defaults.
        if (getIntent().getExtras()!=null){
            Bundle bundle =  getIntent().getExtras();
            topicBean = bundle.getParcelable("bean");
        }

        // Fills the header. Only a gender of exactly "F" gets the girl icon; any other value gets
        // the boy icon. The ID line reads, for example, "ID:42".
        if (EmptyUtils.isNotEmpty(topicBean)){
            //头像
            GlideUtils.getGlideUtils().glideLoadToImg(this, topicBean.getAvatar(),avatarIv);
            //设置性别
            genderIv.setBackgroundResource(topicBean.getGender().equals("F")?R.drawable.icon_item_girl:R.drawable.icon_item_boy);
            //昵称
            nickTv.setText(topicBean.getName());
            //ID
            idTv.setText("ID:"+topicBean.getUser_id());
        }

        reportContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String inputStr = s.toString();
                Log.e("UserReportActivity","inputStr.length()===="+inputStr.length());
                // Every change updates the counter, including clearing the field.
                // "/300" is display text; this listener applies no length limit.
                if (!TextUtils.isEmpty(inputStr)){
                    inputNumTv.setText(inputStr.length()+"/300");
                }else {
                    inputNumTv.setText("0/300");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        imageRecyclerView.setNestedScrollingEnabled(false);
    }


    /**
     * Builds one unselected UserReportBean per reasonData title, in array order, then draws the
     * tags. reasonList is cleared first, so a repeated call does not duplicate its beans.
     */
    private void initData(){

        reasonList.clear();
        for (int i = 0 ; i< reasonData.length;i++){
            UserReportBean bean = new UserReportBean();
            bean.setTitle(reasonData[i]);
            reasonList.add(bean);
            lableSelects.add(reasonData[i]);
        }
        updateLayout();
    }

    /**
     * Runs once credentials arrive. Resetting number and uploadImageList here makes a second
     * submit restart from the first picture instead of continuing an old count. The list is never
     * empty because of the placeholder, so the first call always runs; with no pictures it is
     * handed the placeholder, and asyncPutImage ends at once by calling userReport.
     */
    public void initOSS(UploadListBean bean) {
        UploadListBean.DataBean data = bean.getData();
        ossService = new OssService(this.getApplicationContext(), data.getAccessKeyId(), data.getAccessKeySecret(), data.getSecurityToken(), data.getEndpoint(), data.getBucketName());
        ossService.initOSSClient();
        //开启OSS日志
        OSSLog.enableLog();
        //每次提交重新开始计数
        number = 0;
        uploadImageList.clear();
        if (arrayList.size()>0){
            asyncPutImage(bean,arrayList.get(0).getName(),arrayList.get(0).getPath());
        }
    }
    /**
     * Sets up a three-column grid over arrayList. The placeholder is appended after the adapter is
     * attached, and it makes the add button appear even when no picture is chosen.
     */
    private void initRecyclerView() {
        new LayoutManagerTool.Builder(this,imageRecyclerView)
                .size(3)
                .build().gridLayoutMgr();
        adapter = new BaseRecyclerAdapter<File>(this,R.layout.item_release_pic,arrayList) {
            @Override
            public void convert(ViewHolder holder, File file, int position) {
                ImageView imageView = (ImageView) holder.getView(R.id.iv_pic);
                // The last item is always the placeholder, shown as the add button. Other items
                // load their picture and drop any click listener left over from a recycled add
                // button.
                if (position==arrayList.size()-1){
                    imageView.setImageResource(R.drawable.icon_add_photo);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // size counts the placeholder. With 3 pictures the size is 4, 4 > 3,
                            // and the toast shows; with 2 pictures the size is 3 and the picker
                            // opens.
                            if (arrayList.size()>maxImage){
                                MyToastUtil.showMyToast(UserReportActivity.this,"上传的图片不得超过3张");
                            }else {
                                selectUploadImage();
                            }
                        }
                    });
                }else {
                    GlideUtils.getGlideUtils().glideLoadToUrRoom(file, imageView);
                    imageView.setOnClickListener(null);
                }
            }
        };
        imageRecyclerView.setAdapter(adapter);

        arrayList.add(new File(""));
    }

    //更新TAG标签布局
    private void updateLayout() {
        // Rebuilds every reason tag from reasonList on each call, so a selection change shows by
        // redrawing, not by updating existing views. All tags share one LayoutParams with margins
        // of 12dp left, 3dp right and 5dp bottom.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);//这里的两个实参：宽和高
        params.setMargins(DpUtils.dip2px(12), 0, DpUtils.dip2px(3), DpUtils.dip2px(5));
        if (flowLayout != null) {
            flowLayout.removeAllViews();
        }
        for (int i = 0; i < reasonList.size(); i++) {
            final TextView text = new TextView(this);
            // The vertical padding is 9 raw pixels, not converted from dp like the horizontal 8.
            text.setPadding(DpUtils.dip2px(8), 9, DpUtils.dip2px(8), 9);
            text.setText(reasonList.get(i).getTitle());
            text.setMaxEms(12);
            text.setSingleLine();
            // Each tag's listener holds its own title and index, so a tap marks the right entry at
            // the next rebuild.
            text.setOnClickListener(new reasonOnClick(reasonList.get(i).getTitle(),i));
            if (reasonList.get(i).isSel()) {
                text.setBackgroundResource(R.drawable.border_9551ff_5r);
            } else {
                text.setBackgroundResource(R.drawable.border_bbbbbb_5r);
            }
            text.setLayoutParams(params);
            flowLayout.addView(text, params);
        }
    }

    /**
     * Selects the tag at position and deselects all others, so exactly one reason is selected
     * after any tap. reportLabel takes the tapped title, and the tags are redrawn to show the
     * change.
     */
    private class reasonOnClick implements View.OnClickListener{
        private String reason;
        private int position ;
        public reasonOnClick(String reason,int position ){
            this.reason=reason;
            this.position = position;
        }
        @Override
        public void onClick(View view) {
            reportLabel = reason;
            for(int i = 0; i< reasonList.size(); i++){
                UserReportBean bean = reasonList.get(i);
                if (i==position){
                    bean.setSel(true);
                }else {
                    bean.setSel(false);
                }
                reasonList.set(i, bean);
            }
            updateLayout();
        }
    }

    @OnClick({R.id.topBack, R.id.submitBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.topBack:
                finish();
                break;
            case R.id.submitBtn:
                // The placeholder keeps the list non-empty, so a submit with a reason and content
                // always asks for upload credentials first; otherwise userReport shows the prompt.
                if (arrayList!=null&&arrayList.size()>0&&!TextUtils.isEmpty(reportLabel)
                        &&!TextUtils.isEmpty(reportContentEt.getText().toString().trim())){
                    getBatchImgUpload();
                }else {
                    userReport();
                }
                break;
        }
    }
    /**************************************选择上传图片 -begin****************************************/
    private void selectUploadImage(){
        // Asks for as many pictures as free slots remain. With 1 picture the list size is 2, so 3
        // - (2 - 1) = 2. Each picked file is inserted at size-1, just before the placeholder.
        showTakePhotoDialog(maxImage - (arrayList.size() - 1), new finishCallBack() {
            @Override
            public void onFinish(String address, File file) {
                arrayList.add(arrayList.size()-1,file);
                adapter.notifyDataSetChanged();
            }
        });
    }
    /**************************************选择上传图片 -end****************************************/

    /**************************************OSS上传图片 -begin****************************************/
    int number = 0;
    /**
     * number is raised before the check, so after the call for index i it equals i+1, which is the
     * index the success callback uploads next. Trace with 2 pictures (size 3): the calls for
     * indexes 0 and 1 upload. The third call is for the placeholder; number reaches 3, and
     * userReport runs instead of an upload.
     */
    public void asyncPutImage(UploadListBean uploadListBean,String fileName, String filePath) {
        number++;
        if(number==arrayList.size()){
            //结束的处理逻辑，并退出该方法
            LogUtils.Loge("结束的处理逻辑，并退出该方法：");

            userReport();
            return;
        }
        // The callbacks are set again for each file. A failure dismisses the dialog and shows a
        // toast, and the chain stops without sending a report.
        ossService.setProgressCallback(new OssService.ProgressCallback() {
            @Override
            public void onProgressCallback(double percent) {
                UserReportActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onUploadSuccess(String imgUrl) {
                LogUtils.Loge("上传成功：");
                // Empty URLs are not collected, so uploadImageList can hold fewer entries than the
                // pictures uploaded.
                if (!TextUtils.isEmpty(imgUrl)) {
                    uploadImageList.add(imgUrl);
                }
                // While a real picture is uploading, number is at most size-1, so this holds and
                // moves the chain forward.
                if (number<=arrayList.size()-1){
                    asyncPutImage(uploadListBean,arrayList.get(number).getName(),arrayList.get(number).getPath());
                }
            }

            @Override
            public void onUploadFailure() {
                UserReportActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ProDismiss();
                        MyToastUtil.showMyToast(UserReportActivity.this, "上传失败");
                    }
                });
            }
        });
        ossService.beginUpload(this,fileName, filePath);
    }

    /***根据后缀获取图片URL**/
    private void getBatchImgUpload(){
        // The dialog opened here closes on a failed response here, on a failed upload, or when
        // userReport gets its response.
        ShowProDialog(3,getString(R.string.waiting));
        // The stored access token goes in a Bearer header. A body is parsed as UploadListBean and
        // starts the uploads through initOSS. An error body is shown through HttPErrorUtils, and
        // if neither is present a generic network toast appears.
        APIRequest.getRequestInterface()
                .getBatchImgUpload(
                        "Bearer "+ PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"),
                        "avatar",
                        "png"
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onNext(Response<JsonObject> value) {
                        try {
                            ResponseBody errorBody = value.errorBody();
                            JsonObject responseBody = value.body();
                            if (responseBody!=null){
                                UploadListBean bean = new Gson().fromJson(responseBody, UploadListBean.class);
                                initOSS(bean);
                            }else if (errorBody!=null){
                                ProDismiss();
                                MyToastUtil.showMyToast(UserReportActivity.this, HttPErrorUtils.getHttpErrorStr(errorBody.string()));
                            }else {
                                ProDismiss();
                                MyToastUtil.showMyToast(UserReportActivity.this, "网络连接错误,请重试");
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });

    }

    /**************************************OSS上传图片 -end****************************************/

    /**举报*/
    private void userReport(){
        // Also reached directly from submit when the reason or content is missing; in that case
        // one of the two toasts below ends the call.
        String report_content = reportContentEt.getText().toString().trim();
        // Label and content are checked here and before uploading. Any screenshots have already
        // been uploaded by this point when both are set.
        if (TextUtils.isEmpty(reportLabel)){
            MyToastUtil.showMyToast(this,"请选择举报理由");
            return;
        }
        if (TextUtils.isEmpty(report_content)){
            MyToastUtil.showMyToast(this,"请填写举报内容");
            return;
        }
        // The form carries the reported user, the chosen label, the trimmed content and the post
        // uuid from topicBean.
        String target_user_id = String.valueOf(topicBean.getUser_id());
        Map<String,String> map = new HashMap<>();
        map.put("user_id",target_user_id);
        map.put("report_label",reportLabel);
        map.put("report_content",report_content);
        map.put("post_id",topicBean.getUuid());
        Log.e("UserReportActivity", "uploadImageList.size==="+uploadImageList.size() );
        // URLs are joined with commas and the trailing comma is removed, so [a, b] gives "a,b".
        // With no URLs, image_url is sent as an empty string.
        if (uploadImageList!=null&&uploadImageList.size()>0){
            StringBuffer result = new StringBuffer();
            for (String url : uploadImageList) {
                result.append(url).append(",");
            }
            result.deleteCharAt(result.length()-1);
            Log.e("UserReportActivity", "requestUserAddPost----result===" + result);
            map.put("image_url",result.toString());
        }else {
            map.put("image_url","");
        }
        APIRequest.getModelRequestInterface().requestUserReport(
                "Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"),
                map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {

                    @Override
                    public void onNext(Response<JsonObject> value) {
                        try {
                            // The dialog closes before the response is read, whatever the outcome.
                            // The screen closes only when data.msg is a non-empty string, after
                            // that message is shown.
                            ProDismiss();
                            ResponseBody errorBody = value.errorBody();
                            JsonObject responseBody = value.body();
                            if (responseBody!=null){
                                JsonObject object = responseBody.getAsJsonObject("data");
                                String msg = object.get("msg").getAsString();
                                if (!TextUtils.isEmpty(msg)){
                                    MyToastUtil.showMyToast(UserReportActivity.this,msg);
                                    finish();
                                }
                            }else if (errorBody != null){
                                MyToastUtil.showMyToast(UserReportActivity.this, HttPErrorUtils.getHttpErrorStr(errorBody.string()));
                            }else {
                                MyToastUtil.showMyToast(UserReportActivity.this, "网络连接错误,请重试");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Clears the screenshot list, placeholder included.
        super.onDestroy();
        if (arrayList!=null){
            arrayList.clear();
        }
    }

    /**
     * Opens the screen, storing the bean under the "bean" key that init reads back.
     */
    public static void actionStart(Context context, TopicBean bean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("bean",bean);
        IntentUtil.intentToActivity(context, UserReportActivity.class,bundle);
    }
}
