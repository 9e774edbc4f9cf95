/*
 * Wraps an OSS client built from temporary STS credentials, an endpoint and a bucket, for
 * asynchronous uploads and downloads. The constructor only stores values; initOSSClient must run
 * before beginUpload or downloadImage, because both use the oss field it creates. An upload
 * reports percentage progress, then a public object URL or a failure, through the single
 * ProgressCallback set with setProgressCallback, which is read each time an SDK event fires. A
 * download reads the object to the end, discards it and only logs the outcome.
 */
package com.belmevex.model.live.activity.find;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.belmevex.mould.live.utils.LogUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * OSS上传服务
 */
public class OssService {
    /**
     * Null until initOSSClient runs; calling it again replaces the client.
     */
    private OSS oss;
    private Context context;
    private String bucketName;//上传空间名
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String endpoint;//Endpoint（地域节点）的完整URL地址



    /**
     * 上传服务构造方法
     * @param accessKeyId 账号连接Id
     * @param accessKeySecret 秘钥
     * @param endpoint 阿里OSS获取
     * @param bucketName 上传空间名
     */
    public OssService(Context context, String accessKeyId, String accessKeySecret, String securityToken, String endpoint, String bucketName) {
        // Only stores the values; no client is created and no network work happens here.
        this.context = context;
        this.endpoint = endpoint;
        this.bucketName = bucketName;
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;

    }


    /**
     * 初始化OSS客户端
     */
    public void initOSSClient() {
        // The key pair and security token are combined into one STS credential provider for the
        // client.
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);


        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(8); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数

        // Built with the context stored by the constructor, not the context later passed to
        // beginUpload.
        oss = new OSSClient(context, endpoint, credentialProvider, conf);

    }



    /**
     * 开始上传
     * @param uploadObject 上传到OSS的对象名
     * @param uploadFilePath 待上传图片的上传路径
     */
    public void beginUpload(final Context context, String uploadObject, String uploadFilePath){
        // A null or empty object name skips the upload without logging or calling back.
        if (uploadObject != null && !uploadObject.equals("")){

            PutObjectRequest put = new PutObjectRequest(bucketName, uploadObject, uploadFilePath);

            // The request is built before this check, but a null or empty file path still returns
            // here with only a log line and no callback.
            if (uploadFilePath == null || uploadFilePath.equals("")) {
                LogUtils.Loge("请选择图片....");
                return;
            }
            LogUtils.Loge("正在上传中....");

            // 异步上传时可以设置进度回调
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    // Multiplying by 1.0 forces double division, so 512 of 2048 bytes gives 25.0
                    // rather than 0; a totalSize of 0 yields NaN or Infinity instead of throwing.
                    double percent = currentSize * 1.0 / totalSize * 100;
                    if(progressCallback != null){
                        progressCallback.onProgressCallback(percent);
                    }

                }
            });

            // beginUpload returns at once; the SDK reports completion through onSuccess or
            // onFailure.
            oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    LogUtils.Loge("UploadSuccess====" + request.getUploadFilePath());
                    // Built from the configured bucket and the object name just uploaded, then
                    // passed to onUploadSuccess.
                    String url = oss.presignPublicObjectURL(bucketName, uploadObject);
                    Log.e("OssService", "onSuccess===url====" + url);

                    if(progressCallback != null){
                        progressCallback.onUploadSuccess(url);
                    }

                }

                // Failures are logged and reported to the caller through onUploadFailure.
                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    // 请求异常
                    LogUtils.Loge("UploadFailure=====" + request.getUploadFilePath());
                    if (progressCallback != null) {
                        progressCallback.onUploadFailure();
                    }

                    // The two exceptions are checked separately, so either, both or neither may be
                    // logged.
                    if (clientExcepion != null) {
                        // 本地异常如网络异常等
                        LogUtils.Loge("UploadFailure：表示向OSS发送请求或解析来自OSS的响应时发生错误。\n" +
                                "  *例如，当网络不可用时，这个异常将被抛出");
                        clientExcepion.printStackTrace();
                    }
                    if (serviceException != null) {
                        // 服务异常
                        LogUtils.Loge("UploadFailure：表示在OSS服务端发生错误");
                        LogUtil.e("ErrorCode", serviceException.getErrorCode());
                        LogUtil.e("RequestId", serviceException.getRequestId());
                        LogUtil.e("HostId", serviceException.getHostId());
                        LogUtil.e("RawMessage", serviceException.getRawMessage());
                    }
                }
            });
        }
    }

    /**
     * One listener shared by every upload from this instance; setting a new one redirects the
     * events of uploads still running.
     */
    private ProgressCallback progressCallback;

    /**
     * Progress arrives as the percentage computed in beginUpload, for example 25.0 for a quarter
     * of the file.
     */
    public interface ProgressCallback {
        void onProgressCallback(double progress);

        void onUploadSuccess(String imgUrl);

        void onUploadFailure();
    }

    public ProgressCallback getProgressCallback() {
        return progressCallback;
    }

    public void setProgressCallback(ProgressCallback progressCallback) {
        this.progressCallback = progressCallback;
    }

    /**
     * Takes its own bucket and key rather than the configured bucketName, and calls no
     * ProgressCallback method on either outcome.
     */
    public void downloadImage(String ossObjectBucket, String ossObjectKey) {

        final GetObjectRequest get = new GetObjectRequest(ossObjectBucket, ossObjectKey);
        oss.asyncGetObject(get, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                LogUtils.Loge("asyncGetObject", "DownloadSuccess");
                LogUtils.Loge("Content-Length", "" + result.getContentLength());
                InputStream inputStream = result.getObjectContent();
                // Reads in 2048-byte chunks until read returns -1 and keeps none of the data; the
                // stream is closed in finally even when reading fails.
                byte[] buffer = new byte[2048];
                try {
                    while (inputStream.read(buffer) != -1) {
                        // 读取并丢弃下载的数据
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Failures are only printed or logged here.
            @Override
            public void onFailure(GetObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    LogUtils.Loge("ErrorCode", serviceException.getErrorCode());
                    LogUtils.Loge("RequestId", serviceException.getRequestId());
                    LogUtils.Loge("HostId", serviceException.getHostId());
                    LogUtils.Loge("RawMessage", serviceException.getRawMessage());

                }
            }
        });
    }

}
