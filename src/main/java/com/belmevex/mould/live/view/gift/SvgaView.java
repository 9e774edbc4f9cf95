/*
 * Plays one gift's SVGA animation in a full-size layout and reports when it is done through a
 * GiftCallBack. Callers store the gift with setPosition, and may register a callback, before
 * calling startAnimFirst. startAnimFirst reads the gift at once, looks for a cached file named
 * after the gift, and either decodes that file from a stream or downloads it. It then decodes the
 * gift URL and shows and starts the result. The shared svgaCallback stops playback at the first
 * repeat; on finish it notifies the callback, clears the frame and hides the image view.
 */
package com.belmevex.mould.live.view.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.GiftAnimBean;
import com.belmevex.mould.live.bean.GiftBean;
import com.belmevex.mould.live.common.Common;
import com.belmevex.mould.live.interfaceCallback.GiftCallBack;
import com.belmevex.mould.live.utils.LogUtils;
import com.belmevex.mould.live.utils.download.FileDownLoadUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.net.URL;

public class SvgaView extends ConstraintLayout {

    /**
     * Created once in init and reused for every decode this view starts.
     */
    private SVGAParser parser;
    private SVGAImageView svgaImageView;
    private GiftCallBack giftCallBack;
    private GiftAnimBean giftAnimBean;
    /**
     * Holds this so the anonymous callbacks can hand the outer view to onSvgaSuccess.
     */
    private SvgaView view;

    /**
     * Attached to the image view in init, so it serves every animation this view plays.
     */
    private SVGACallback svgaCallback = new SVGACallback() {
        @Override
        public void onPause() {

        }

        @Override
        public void onFinished() {
            Log.e("SvgaView", "SVGACallback---动画完成---onFinished====");
            // The callback is notified before the image view is cleared and hidden.
            animEndListener();
            // Clearing the drawn frame and setting GONE leaves nothing on screen until a later
            // onComplete sets the view VISIBLE again.
            svgaImageView.setClearsAfterStop(true);
            svgaImageView.stopAnimation(true);
            svgaImageView.setVisibility(GONE);
        }

        @Override
        public void onRepeat() {
           // Stops playback the first time a loop ends, so a gift does not keep looping.
           stopSVGAAnima();
        }

        @Override
        public void onStep(int i, double v) {

        }
    };

    public SvgaView(Context context) {
        this(context,null);
    }

    public SvgaView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    /**
     * Both shorter constructors delegate here, so init runs exactly once per instance.
     */
    public SvgaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.view = this;
        // The layout is inflated as children of this view, and the image view is looked up in it
        // by id.
        LayoutInflater.from(context).inflate(R.layout.svga_gift_item,this,true);
        svgaImageView = findViewById(R.id.giftView);
        parser = new SVGAParser(context);
        svgaImageView.setCallback(svgaCallback);
        // Replaces any layout params the parent supplied, so the view fills its container.
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Only stores the bean. startAnimFirst dereferences it immediately, so this must be called
     * first.
     */
    public void setPosition(GiftAnimBean giftAnimBean) {
        this.giftAnimBean = giftAnimBean;
    }

    /**
     * 动画完成
     */
    private void animEndListener(){
        // With no callback registered, the end of an animation goes unreported.
        if(giftCallBack!= null){
            giftCallBack.onSvgaSuccess(view);
        }

    }

    /**
     * 展示动图
     */
    public void startAnimFirst() {

        GiftBean giftBean = giftAnimBean.getGiftBean();
        try {
            // A malformed URL jumps to the catch below, which still calls animEndListener so the
            // callback hears that the gift is done.
            URL url = new URL(giftBean.getUrl());
            // The cache path is the SVGA app directory plus "/" plus the gift name, so gifts with
            // the same name share one file.
            File giftFile =
                    new File(Common.getAppDirSVGA().getPath()+"/"+giftAnimBean.getGiftBean().getName());
            if(giftFile.exists()){
                LogUtils.Loge("该礼物存在哦");
                FileInputStream inputStream = new FileInputStream(giftFile);
                // This decode's onComplete is empty, so it shows nothing; the gift is displayed by
                // the URL decode after this if/else.
                parser.decodeFromInputStream(inputStream, url.toString(), new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity svgaVideoEntity) {

                    }

                    @Override
                    public void onError() {
                        LogUtils.Loge("动画错误");
                    }
                }, true);
            }else {
                LogUtils.Loge("该礼物不存在哦");
                // The download is saved under the gift name; what happens next depends on whether
                // the file is present once it succeeds.
                FileDownLoadUtils.getFileDownLoadUtils().downFile(giftBean.getUrl(), giftAnimBean.getGiftBean().getName(), new FileDownLoadUtils.DownLoadInterface() {
                    @Override
                    public void OnDownLoadingProgress(int fileSize, int downLoadedSize) {

                    }

                    @Override
                    public void OnDownLoadingSuccess() {
                        try {
                            File giftFile =
                                    new File(Common.getAppDirSVGA().getPath()+"/"+giftBean.getName());
                            // The file is checked again after the download. If it is still
                            // missing, the gift is decoded from the URL and played directly.
                            if(!giftFile.exists()){
                                LogUtils.Loge("该礼物不存在哦");

                                parser.decodeFromURL(url, new SVGAParser.ParseCompletion() {
                                    @Override
                                    public void onComplete(SVGAVideoEntity videoItem) {
                                        SVGADrawable drawable = new SVGADrawable(videoItem);
                                        svgaImageView.setVisibility(VISIBLE);
                                        svgaImageView.setImageDrawable(drawable);
                                        svgaImageView.startAnimation();
                                    }
                                    @Override
                                    public void onError() {

                                    }
                                });
                            }else {
                                LogUtils.Loge("该礼物存在哦");
                                FileInputStream inputStream = new FileInputStream(giftFile);
                                // As with the cached branch, this decode does not display
                                // anything.
                                parser.decodeFromInputStream(inputStream, url.toString(), new SVGAParser.ParseCompletion() {
                                    @Override
                                    public void onComplete(SVGAVideoEntity svgaVideoEntity) {

                                    }

                                    @Override
                                    public void onError() {

                                    }
                                }, true);
                            }
                        } catch (FileNotFoundException e) {
                            // A missing file here is only logged, and the callback is not told.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void OnDownLoadingFail(String msg) {

                    }
                });
            }

            // Runs after either branch, once the cached decode or download request has been
            // started, so any valid URL is decoded and played from here.
            parser.decodeFromURL(url, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    svgaImageView.setVisibility(VISIBLE);
                    svgaImageView.setImageDrawable(drawable);
                    svgaImageView.startAnimation();
                }
                @Override
                public void onError() {
                    // A failed decode still reports the end, so the callback is told even when
                    // nothing played.
                    animEndListener();
                }
            });
        } catch (MalformedURLException e) {
            e.printStackTrace();
            animEndListener();
        } catch (FileNotFoundException e) {
            // An error opening the cached file skips the URL decode above, because both are in the
            // same try, and no callback is made.
            e.printStackTrace();
        }



    }

    /**
     * Stops playback only if it is running; otherwise this does nothing.
     */
    public void stopSVGAAnima() {
        if(svgaImageView.isAnimating()){
            svgaImageView.stopAnimation();
        }
    }

    public void setGiftCallBack(GiftCallBack giftCallBack) {
        this.giftCallBack = giftCallBack;
    }
}
