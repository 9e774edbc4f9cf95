/*
 * Sends the network requests for the post feed: publishing a post, liking a post, fetching like,
 * follow-feed, post and comment lists, adding and replying to comments, following and unfollowing
 * users, and looking up a relationship. Each call gets a Retrofit interface from APIRequest and
 * adds a Bearer header built from the stored ACCESS_TOKEN preference. It subscribes on the io
 * scheduler and handles the result on the Android main thread, where a successful body is turned
 * into a bean or string for a RequestCallBack and an error body is turned into a toast. Image
 * upload takes two chained requests: httpUploadImage fetches an upload_url and a download_url,
 * uploadImg sends the file bytes to upload_url, and the shared callBack field then receives
 * download_url.
 */
package com.belmevex.model.live.activity.find;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belmevex.mould.live.bean.CommentListBean;
import com.belmevex.mould.live.bean.DynamicsFollowListBean;
import com.belmevex.mould.live.bean.DynamicsListBean;
import com.belmevex.mould.live.bean.GiveLikeBean;
import com.belmevex.mould.live.bean.RelationshipBean;
import com.belmevex.mould.live.interfaceCallback.RequestCallBack;
import com.belmevex.mould.live.retrofit.APIRequest;
import com.belmevex.mould.live.retrofit.ErrorObserver;
import com.belmevex.mould.live.utils.HttPErrorUtils;
import com.belmevex.mould.live.utils.LogUtils;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;

public class DynamicsHttpRequest {

    /**
     * Lazily created single instance, assigned only inside getInstance; every caller shares it,
     * and so shares the callBack field too.
     */
    private static DynamicsHttpRequest httpRequest;

    /**
     * Private so that instances come only from getInstance.
     */
    private DynamicsHttpRequest() {
    }


    /**
     * Builds the instance on the first call and returns that same object on every later call.
     */
    public static DynamicsHttpRequest getInstance() {
        if (httpRequest == null) {
            httpRequest = new DynamicsHttpRequest();
        }
        return httpRequest;
    }


    //    获取图片上传地址
    public void httpUploadImage(Context context, String imgUrl) {
        // Asks the getuserImgUpload endpoint for an upload target, passing the fixed arguments
        // "avatar" and "png". Results are observed on the main thread because the handlers below
        // show toasts.
        APIRequest.getRequestInterface()
                .getuserImgUpload("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), "avatar", "png")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<JsonObject> response) {
                        try {
                            // Under Retrofit, errorBody is set only for a non-2xx response and
                            // body only for a 2xx one, so at most one of these two is non-null.
                            ResponseBody responseBody = response.errorBody();
                            JsonObject jsonObject = response.body();
                            // A parsed body means the request succeeded. The handler then expects
                            // data.upload_url and data.download_url. If either key is missing, get
                            // returns null and getAsString throws before uploadImg is reached.
                            if (null != jsonObject) {
                                JsonObject dataObject = jsonObject.getAsJsonObject("data");
                                // imgUrl is passed on as the local file path to read, and the two
                                // server URLs are passed on unchanged so that download_url can be
                                // reported once the upload finishes.
                                uploadImg(imgUrl, dataObject.get("upload_url").getAsString(), dataObject.get("download_url").getAsString());
                            } else {
                                if (null != responseBody) {
                                    // string() reads and consumes the error body and can throw
                                    // IOException, which is handled by the catch below.
                                    // HttPErrorUtils turns the raw text into the message that is
                                    // shown.
                                    MyToastUtil.showMyToast(context, HttPErrorUtils.getHttpErrorStr(responseBody.string()));
                                } else {
                                    // No body of either kind, so the fixed network-error text is
                                    // shown instead of a server message.
                                    MyToastUtil.showMyToast(context, "网络连接错误,请重试");
                                }
                            }

                        } catch (IOException e) {
                            // A failure to read the error body is only logged. No toast is shown
                            // and no callback fires, so the caller hears nothing back.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    //    上传图片
    private void uploadImg(String filePath, String url, String download_url) {
        // The outer try handles the two checked exceptions that can come from opening and reading
        // the file. A failure in either step stops the method before any upload request is made.
        try {

            // filePath is the imgUrl argument that httpUploadImage received.
            File file = new File(filePath);
            // Logs whether the file exists, along with its name and absolute path, so a bad path
            // can be traced before the open fails.
            LogUtils.Loge(file.exists() + "   " + file.getName() + "   " + file.getAbsoluteFile());
            byte[] data;
            try (InputStream inputStream = new FileInputStream(file)) {
                // The buffer is sized to the file length at this moment, and the loop below fills
                // it from the start.
                data = new byte[(int) file.length()];
                int offset = 0;
                int count;
                // read may return fewer bytes than requested, so the loop keeps going until the
                // buffer is full or the stream ends. Example: a 10000-byte file read in chunks of
                // 4096, 4096 and 1808 moves offset to 4096, 8192 and then 10000, which stops the
                // loop. If the stream ends early, the unread tail of the buffer stays zero.
                while (offset < data.length && (count = inputStream.read(data, offset, data.length - offset)) != -1) {
                    offset += count;
                }
            }
            // The whole file is sent as one raw byte body and not as a multipart form.
            RequestBody imgBody = RequestBody.create(MediaType.parse(""), data);
            // The upload goes to the server-supplied upload_url. This call adds no Authorization
            // header; the token is used only when fetching that URL.
            APIRequest.getRequestInterface()
                    .uploadUserImg(url, imgBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorObserver<Response<ResponseBody>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Response<ResponseBody> response) {
                            // onNext runs for any HTTP response, so download_url is reported only
                            // for a 2xx status. callBack may be unset, so the null check
                            // keeps an upload with no listener from crashing.
                            if (null != callBack && response.isSuccessful()) {
                                // download_url is captured from uploadImg's parameter, so the
                                // listener gets the address that httpUploadImage read from the
                                // server.
                                callBack.onImageUrl(download_url);
                            }

                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        } catch (FileNotFoundException e) {
            // Thrown when the path does not name a readable file. It is only logged, so no upload
            // happens and the callback never fires.
            e.printStackTrace();
        } catch (IOException e) {
            // Covers read errors from the stream. As above, it is only logged and the callback is
            // not called.
            e.printStackTrace();
        }
    }


    /**
     * A single field on the shared instance, and it is public as well as settable through
     * setImageCallBack. Whichever assignment comes last receives every later upload result.
     */
    public ImageCallBack callBack;

    //    实现监听事件
    public void setImageCallBack(ImageCallBack callBack) {
        // Must be called before an upload finishes for its download URL to be delivered. A null
        // value turns off delivery.
        this.callBack = callBack;
    }


    /**
     * Receives the download URL of an image after its upload returns a 2xx status.
     */
    public interface ImageCallBack {
        void onImageUrl(String url);
    }


//    发布动态========================================================================================

    public void httpUserAddPost(Context context, Map<String, String> map, RequestCallBack resultListener) {

        // Sends the string-valued post fields in map with the user's token. On success the
        // listener gets data.msg; on failure it gets the same text that is shown in the toast.
        APIRequest.getModelRequestInterface()
                .requestUserAddPost("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<JsonObject> objectResponse) {
                        try {
                            ResponseBody responseBody = objectResponse.errorBody();
                            JsonObject jsonObject = objectResponse.body();
                            if (null != jsonObject) {
                                JsonObject dataObject = jsonObject.getAsJsonObject("data");
                                // Only data.msg is forwarded, as a String. A response with no data
                                // object or no msg key would throw here, before the listener is
                                // called.
                                resultListener.success(dataObject.get("msg").getAsString());
                            } else {
                                if (null != responseBody) {
                                    // the error body can only be read once
                                    String errorStr = HttPErrorUtils.getHttpErrorStr(responseBody.string());
                                    MyToastUtil.showMyToast(context, errorStr);
                                    // Unlike most requests in this class, a failed post is
                                    // reported to resultListener.error as well as shown in a
                                    // toast, so the caller can react to it.
                                    resultListener.error(errorStr);
                                } else {
                                    MyToastUtil.showMyToast(context, "网络连接错误,请重试");
                                    // The error callback gets the same fixed text that the toast
                                    // shows.
                                    resultListener.error("网络连接错误,请重试");
                                }
                            }
                        } catch (IOException e) {
                            // If reading the error body fails, only a stack trace is printed.
                            // Neither the toast nor the error callback runs.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }
//点赞动态

    public void requestUserAddGive(Context context, Map<String, Object> givemap, RequestCallBack resultListener) {
        // Sends the like request with an Object-valued map. On success it forwards data.msg. On
        // failure it only shows a toast and never calls resultListener.error.
        APIRequest.getModelRequestInterface()
                .requestUserAddGive("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), givemap)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<JsonObject> objectResponse) {
                        try {
                            ResponseBody responseBody = objectResponse.errorBody();
                            JsonObject jsonObject = objectResponse.body();
                            if (null != jsonObject) {
                                JsonObject dataObject = jsonObject.getAsJsonObject("data");
                                // Same extraction as httpUserAddPost: the listener receives the
                                // msg string from inside data.
                                resultListener.success(dataObject.get("msg").getAsString());
                            } else {
                                if (null != responseBody) {
                                    MyToastUtil.showMyToast(context, HttPErrorUtils.getHttpErrorStr(responseBody.string()));
                                } else {
                                    MyToastUtil.showMyToast(context, "网络连接错误,请重试");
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



    //点赞列表
    public void requestUserGiveList(Context context, Map<String, Object> map, RequestCallBack resultListener) {

        // Fetches the list of likes. The whole response JSON, not just its data field, is mapped
        // onto GiveLikeBean.
        APIRequest.getModelRequestInterface()
                .requestUseGiveList("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<JsonObject> objectResponse) {
                        try {
                            ResponseBody responseBody = objectResponse.errorBody();
                            JsonObject jsonObject = objectResponse.body();
                            if (null != jsonObject) {
                                // A new Gson is created for each response. Fields in the JSON that
                                // GiveLikeBean does not declare are ignored, and declared fields
                                // that are absent stay at their defaults.
                                GiveLikeBean beans = new Gson().fromJson(jsonObject, GiveLikeBean.class);
                                resultListener.success(beans);
                            } else {
                                if (null != responseBody) {
                                    MyToastUtil.showMyToast(context, HttPErrorUtils.getHttpErrorStr(responseBody.string()));
                                } else {
                                    MyToastUtil.showMyToast(context, "网络连接错误,请重试");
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


    //    请求我关注的动态列表
    public void getUserFollowList(Context context, Map<String, Object> map, RequestCallBack resultListener) {
        // Fetches the feed of posts from followed users. Paging or filter parameters travel in
        // map, and failures only show a toast.
        APIRequest.getModelRequestInterface()
                .getUserFollowList("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<JsonObject> objectResponse) {
                        try {
                            ResponseBody responseBody = objectResponse.errorBody();
                            JsonObject jsonObject = objectResponse.body();
                            if (null != jsonObject) {
                                // The full response object is mapped onto DynamicsFollowListBean
                                // and passed to the listener as an Object.
                                DynamicsFollowListBean listBean = new Gson().fromJson(jsonObject, DynamicsFollowListBean.class);
                                resultListener.success(listBean);
                            } else {
                                if (null != responseBody) {
                                    MyToastUtil.showMyToast(context, HttPErrorUtils.getHttpErrorStr(responseBody.string()));
                                } else {
                                    MyToastUtil.showMyToast(context, "网络连接错误,请重试");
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


    //    请求动态列表=============================================================================

    public void getUserNewsList(Context context, Map<String, Object> map, RequestCallBack resultListener) {
        // Fetches the general post list, in the same way as getUserFollowList but with its own
        // endpoint and bean type.
        APIRequest.getModelRequestInterface()
                .getUserNewsList("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<JsonObject> objectResponse) {
                        try {
                            ResponseBody responseBody = objectResponse.errorBody();
                            JsonObject jsonObject = objectResponse.body();
                            if (null != jsonObject) {
                                // The full response is parsed into DynamicsListBean before the
                                // listener receives it.
                                DynamicsListBean listBean = new Gson().fromJson(jsonObject, DynamicsListBean.class);
                                resultListener.success(listBean);
                            } else {
                                if (null != responseBody) {
                                    MyToastUtil.showMyToast(context, HttPErrorUtils.getHttpErrorStr(responseBody.string()));
                                } else {
                                    MyToastUtil.showMyToast(context, "网络连接错误,请重试");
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


    //    评论接口========================================================================================
    public void requestUserAddComment(Context context, Map<String, Object> map, RequestCallBack resultListener) {
        // On success resultListener gets the new comment's id, data.uid, as a String. On failure
        // only a toast is shown.
        APIRequest.getModelRequestInterface()
                .requestUseAddComment("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<JsonObject> objectResponse) {
                        // The structure matches the other handlers: a parsed body gives success,
                        // an error body gives a server-message toast, and neither gives the fixed
                        // network-error toast.
                        try {
                            ResponseBody responseBody = objectResponse.errorBody();
                            JsonObject jsonObject = objectResponse.body();
                            if (null != jsonObject) {
                                JsonObject dataObject = jsonObject.getAsJsonObject("data");
                                resultListener.success(dataObject.get("uid").getAsString());
                            } else {
                                if (null != responseBody) {
                                    MyToastUtil.showMyToast(context, HttPErrorUtils.getHttpErrorStr(responseBody.string()));
                                } else {
                                    MyToastUtil.showMyToast(context, "网络连接错误,请重试");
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



    //    评论回复接口========================================================================================
    public void requestUseReplyComment(Context context, Map<String, Object> map, RequestCallBack resultListener) {
        // Posts a reply to a comment. A successful reply response is parsed with the same bean
        // type as the comment list.
        APIRequest.getModelRequestInterface()
                .requestUseReplyComment("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<JsonObject> objectResponse) {
                        try {
                            ResponseBody responseBody = objectResponse.errorBody();
                            JsonObject jsonObject = objectResponse.body();
                            if (null != jsonObject) {
                                // The listener gets a CommentListBean built from the whole reply
                                // response, not just an id as in requestUserAddComment.
                                CommentListBean listBean = new Gson().fromJson(jsonObject, CommentListBean.class);
                                resultListener.success(listBean);
                            } else {
                                if (null != responseBody) {
                                    MyToastUtil.showMyToast(context, HttPErrorUtils.getHttpErrorStr(responseBody.string()));
                                } else {
                                    MyToastUtil.showMyToast(context, "网络连接错误,请重试");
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







    //    请求评论========================================================================================
    public void getUserCommentList(Context context, Map<String, Object> map, RequestCallBack resultListener) {
        // Fetches comments for the query in map. Failures show a toast and leave resultListener
        // uncalled.
        APIRequest.getModelRequestInterface()
                .getUseCommentList("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<JsonObject> objectResponse) {
                        try {
                            ResponseBody responseBody = objectResponse.errorBody();
                            JsonObject jsonObject = objectResponse.body();
                            if (null != jsonObject) {
                                // The full response is mapped onto CommentListBean, the same type
                                // that requestUseReplyComment returns.
                                CommentListBean listBean = new Gson().fromJson(jsonObject, CommentListBean.class);
                                resultListener.success(listBean);
                            } else {
                                if (null != responseBody) {
                                    MyToastUtil.showMyToast(context, HttPErrorUtils.getHttpErrorStr(responseBody.string()));
                                } else {
                                    MyToastUtil.showMyToast(context, "网络连接错误,请重试");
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



    //关注

    public void postFollow(Context context, String userId, RequestCallBack resultListener) {
        // This uses a plain Observer instead of ErrorObserver, so transport failures end in
        // onError below. There they are logged, toasted and passed to resultListener.error.
        APIRequest.getRequestInterface().
                postFollow("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<ResponseBody>>() {
                               // The Disposable is not kept, so this request cannot be cancelled
                               // from here.
                               @Override
                               public void onSubscribe(Disposable d) {

                               }

                               @Override
                               public void onNext(Response<ResponseBody> responseBodyResponse) {
                                   // The status code is checked directly instead of the body. Any
                                   // code outside 200..299 counts as failure; for example, 404
                                   // gives an error toast and 204 gives success.
                                   if (responseBodyResponse.code() < 200 || responseBodyResponse.code() >= 300) {
                                       try {
                                           // HTTP errors only produce a toast here.
                                           // resultListener.error is called only from onError.
                                           MyToastUtil.showMyToast(context, HttPErrorUtils.getHttpErrorStr(Objects.requireNonNull(responseBodyResponse.errorBody()).string()));
                                       } catch (IOException e) {
                                           // If the error body cannot be read, only a stack trace
                                           // is printed and the caller gets no callback.
                                           e.printStackTrace();
                                       }
                                   } else {
                                       // The success value is the constant 1. The response body is
                                       // never read on success.
                                       resultListener.success(1);
                                   }
                               }

                               @Override
                               public void onError(Throwable e) {
                                   // Reached for transport failures such as no connection. The
                                   // stack trace is printed before the user and the caller are
                                   // told.
                                   e.printStackTrace();
                                   MyToastUtil.showMyToast(context, "网络连接错误,请重试");
                                   resultListener.error("网络连接错误,请重试");
                               }

                               @Override
                               public void onComplete() {

                               }
                           }
                );
    }


    //取关
    public void postUnFollow(Context context, String userId, RequestCallBack resultListener) {
        // Unlike postFollow, which passes userId directly, the unfollow endpoint takes a map with
        // a user_id entry.
        Map<String, String> map = new HashMap<>();
        // Concatenating with an empty string turns a null userId into the four-character text
        // "null" instead of a null value.
        map.put("user_id", userId + "");
        APIRequest.getRequestInterface().
                postUnFollow("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<ResponseBody>>() {
                               @Override
                               public void onSubscribe(Disposable d) {

                               }

                               @Override
                               public void onNext(Response<ResponseBody> responseBodyResponse) {
                                   // Same status rule as postFollow: only a code from 200 through
                                   // 299 counts as success.
                                   if (responseBodyResponse.code() < 200 || responseBodyResponse.code() >= 300) {
                                       try {
                                           MyToastUtil.showMyToast(context, HttPErrorUtils.getHttpErrorStr(Objects.requireNonNull(responseBodyResponse.errorBody()).string()));
                                       } catch (IOException e) {
                                           e.printStackTrace();
                                       }
                                   } else {
                                       // The constant 1 signals success, with no server data
                                       // attached.
                                       resultListener.success(1);
                                   }
                               }

                               @Override
                               public void onError(Throwable e) {
                                   // Transport failures are logged, shown in a toast and passed to
                                   // resultListener.error as the fixed network-error text.
                                   e.printStackTrace();
                                   MyToastUtil.showMyToast(context, "网络连接错误,请重试");
                                   resultListener.error("网络连接错误,请重试");
                               }

                               @Override
                               public void onComplete() {

                               }
                           }
                );
    }


    //获取关注或被关注者


    public void getRelationshipInfo(Context context, String updaterId, RequestCallBack callBack) {
        // subscribeOn applies to the source wherever it appears in the chain, so the request runs
        // on io. The last observeOn decides that the handlers run on the main thread.
        APIRequest.getRequestInterface().getRelationshipInfo("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), updaterId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<JsonObject>>() {
                    // The subscription handle is not kept, so the request cannot be cancelled once
                    // it has started.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<JsonObject> objectResponse) {
                        try {
                            ResponseBody errorBody = objectResponse.errorBody();
                            JsonObject jsonObject = objectResponse.body();
                            if (jsonObject != null) {
                                // Only the data object is mapped. If data is missing,
                                // getAsJsonObject returns null and Gson maps that null to a null
                                // bean.
                                JsonObject dataObject = jsonObject.getAsJsonObject("data");
                                RelationshipBean relationshipBean = new Gson().fromJson(dataObject, RelationshipBean.class);
                                // A null bean, meaning data was missing or JSON null, skips the
                                // callback, so the caller gets neither success nor error.
                                if (relationshipBean != null) {
                                    // Only the relationship value taken from the bean is passed
                                    // on, not the whole bean.
                                    callBack.success(relationshipBean.getRelationship());
                                }
                            } else {
                                if (errorBody != null) {
                                    // HTTP errors only show a toast. callBack.error runs only from
                                    // onError for transport failures.
                                    MyToastUtil.showMyToast(context, HttPErrorUtils.getHttpErrorStr(errorBody.string()));
                                } else {
                                    MyToastUtil.showMyToast(context, "网络连接错误,请重试");
                                }
                            }


                        } catch (IOException e) {
                            // An unreadable error body is only logged, and the caller gets no
                            // callback.
                            e.printStackTrace();
                        }

                    }

                    // Transport failures are logged, toasted and passed to callBack.error.
                    @Override
                    public void onError(Throwable e) {
                        // The stack trace is printed first, then the user and the caller get the
                        // same fixed message.
                        e.printStackTrace();
                        MyToastUtil.showMyToast(context, "网络连接错误,请重试");
                        callBack.error("网络连接错误,请重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


}
