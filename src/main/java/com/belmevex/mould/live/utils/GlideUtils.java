/*
 * Loads images into views through Glide using a fixed set of option presets, and styles level
 * badges and backgrounds from numeric levels. getGlideUtils builds the single instance and every
 * preset on its first call. Each load method then applies one preset to a request bound to the
 * application context, and sends the result into an ImageView, a layout background or a
 * SpanTextView. The level methods map a number to a drawable band and set sizes, padding and text
 * directly, without Glide. readBitMap decodes bundled drawables synchronously in RGB_565 for
 * glideBrushBgWealth.
 */
package com.belmevex.mould.live.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.belmevex.mould.live.MyApplication;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.view.SpanTextView;

import java.io.IOException;
import java.io.InputStream;

public class GlideUtils {
    private static GlideUtils glideUtils;
    /**
     * These shared presets stay null until getGlideUtils first runs, and every load method applies
     * one of them, so callers must obtain the instance through getGlideUtils before loading.
     */
    private static RequestOptions circleAvatarOptions;
    private static RequestOptions centerCropOptions;
    private static RequestOptions roundedCropOptions;
    private static RequestOptions fitCenterOptions;
    private static RequestOptions cachedOptions;
    private static RequestOptions circleOptions;
    private static RequestOptions listRadiusOptions;
    private static RequestOptions topRadiusOptions;
    private static RequestOptions rankHeadOptions;
    private static RequestOptions bossHeadOptions;
    private static RequestOptions focusPeopleHeadOptions;
    private static RequestOptions requestOptionRoundedRecommend;

    /**
     * Lazily creates the instance and, in the same first call, every preset; later calls return
     * that instance without rebuilding anything. Radii go through DpUtils.dip2px only here, so a
     * 10dp corner keeps the pixel value computed on that first call.
     */
    public static GlideUtils getGlideUtils() {
        if (glideUtils == null) {
            glideUtils = new GlideUtils();
            // Circle crop with the default avatar as placeholder and error image; RESOURCE caches
            // the cropped result on disk, so a repeat load skips decoding and cropping the source
            // again.
            circleAvatarOptions = RequestOptions.bitmapTransform(new CircleCrop())
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.ic_default_avatar)
                    .error(R.drawable.ic_default_avatar);
            // Center crop with no placeholder or error image, used by the String
            // glideLoadToUrlNormal and by glideLoadToUrRoom.
            centerCropOptions = new RequestOptions()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            // Disk caching only, with no transformation of its own.
            cachedOptions = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            // Same circle crop as circleAvatarOptions but without placeholder or error drawables.
            circleOptions = RequestOptions.bitmapTransform(new CircleCrop())
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            // listRadiusOptions, requestOptionRoundedRecommend and focusPeopleHeadOptions are identical
            // but separate objects, so changing one leaves the callers of the others unaffected.
            listRadiusOptions = RequestOptions.bitmapTransform(new RoundedCorners(DpUtils.dip2px(10)))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.ic_default_list_image)
                    .error(R.drawable.ic_default_list_image);
            requestOptionRoundedRecommend = RequestOptions.bitmapTransform(new RoundedCorners(DpUtils.dip2px(10)))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.ic_default_list_image)
                    .error(R.drawable.ic_default_list_image);
            focusPeopleHeadOptions = RequestOptions.bitmapTransform(new RoundedCorners(DpUtils.dip2px(10)))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.ic_default_list_image)
                    .error(R.drawable.ic_default_list_image);
            // CornerTransform is given the application context here, so MyApplication must already
            // exist when getGlideUtils first runs; the four flags go to setExceptCorner as they
            // stand, and only topRadiusOptions uses this transformation.
            CornerTransform transformation = new CornerTransform(MyApplication.getInstance().getApplicationContext(), DpUtils.dip2px(10));
            transformation.setExceptCorner(false, false, true, true);
            topRadiusOptions = RequestOptions.bitmapTransform(transformation)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.ic_default_list_image)
                    .error(R.drawable.ic_default_list_image);
            // Same settings as circleAvatarOptions, kept as its own object for the ranking head
            // loads.
            rankHeadOptions = RequestOptions.bitmapTransform(new CircleCrop())
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.ic_default_avatar)
                    .error(R.drawable.ic_default_avatar);
            // Rounds corners by 12dp without cropping first, so the corners apply to the image as
            // decoded, with the default avatar shown while loading and on failure.
            bossHeadOptions = RequestOptions.bitmapTransform(new RoundedCorners(DpUtils.dip2px(12)))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.ic_default_avatar)
                    .error(R.drawable.ic_default_avatar);
            // Fit center keeps the whole image inside the view, and dontAnimate shows it at once
            // without any transition.
            fitCenterOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .fitCenter().dontAnimate();
            // Order matters: CenterCrop first trims the image to the view's shape, then the 6dp
            // corners are cut on those visible edges; rounding before cropping would let the crop
            // cut the rounded corners away on any image whose shape differs from the view's.
            roundedCropOptions = new RequestOptions().
                    transforms(new CenterCrop(), new RoundedCorners(DpUtils.dip2px(6)))
                    .placeholder(R.drawable.border_e8e8e8_r10)
                    .error(R.drawable.border_e8e8e8_r10);
        }
        return glideUtils;
    }

    //圆形裁剪，无占位图
    public void glideLoadToSmash(View view, String avater, final ImageView imageView) {
        // A request starts only when EmptyUtils.isNotEmpty accepts the view; otherwise the call
        // does nothing, as in most methods here.
        if (EmptyUtils.isNotEmpty(imageView)) {
            // Binding to the application context ties the request to the application's lifecycle,
            // so it is not paused or cancelled when a screen stops; into() still replaces any
            // earlier request on the same ImageView.
            Glide.with(MyApplication.getInstance().getApplicationContext())
                    .load(avater).apply(circleOptions)
                    .into(imageView);
        }
    }

    /**
     * With circleAvatarOptions, a null or failing url shows ic_default_avatar, since Glide falls
     * back to the error drawable when no fallback drawable is set.
     */
    public void glideLoadToImg(Context mContext, String url, final ImageView imageView) {
        if (EmptyUtils.isNotEmpty(imageView)) {
            Glide.with(MyApplication.getInstance().getApplicationContext())
                    .load(url)
                    .apply(circleAvatarOptions)
                    .into(imageView);
        }
    }

    //排行榜头像
    public void glideLoadToRankHeadImg(Context mContext, String url, final ImageView imageView) {
        if (EmptyUtils.isNotEmpty(imageView)) {
            Glide.with(MyApplication.getInstance().getApplicationContext())
                    .load(url)
                    .apply(rankHeadOptions)
                    .into(imageView);
        }
    }
    //排行榜头像
    public void glideLoadToRankHeadImg(Context mContext, int url, final ImageView imageView) {
        // Resource-id overload: the int is loaded as a drawable resource through the same circular
        // preset.
        if (EmptyUtils.isNotEmpty(imageView)) {
            Glide.with(MyApplication.getInstance().getApplicationContext())
                    .load(url)
                    .apply(rankHeadOptions)
                    .into(imageView);
        }
    }
    //房管圆角
    public void glideLoadToRoomBossHeadImg(Context mContext, String url, final ImageView imageView) {
        // Uses bossHeadOptions, which gives 12dp rounded corners rather than a circle, with the
        // avatar fallback.
        if (EmptyUtils.isNotEmpty(imageView)) {
            Glide.with(MyApplication.getInstance().getApplicationContext())
                    .load(url)
                    .apply(bossHeadOptions)
                    .into(imageView);
        }
    }
    /**
     * 圆角处理
     * @param mContext
     * @param url
     * @param imageView
     */
    public void glideLoadToListRadius(Context mContext, String url, final ImageView imageView) {
        // 10dp rounded corners, with the list placeholder shown while loading and on failure.
        if (EmptyUtils.isNotEmpty(imageView)) {
            Glide.with(MyApplication.getInstance().getApplicationContext())
                    .load(url)
                    .apply(listRadiusOptions)
                    .into(imageView);
        }
    }

    public void glideLoadToListRadiusRecommend(Context mContext, String url, final ImageView imageView) {
        if (EmptyUtils.isNotEmpty(imageView)) {
            Glide.with(MyApplication.getInstance().getApplicationContext())
                    .load(url)
                    .apply(requestOptionRoundedRecommend)
                    .into(imageView);
        }
    }

    //粉丝关注列表头像
    public void glideLoadToFoucsPeopleHead(Context mContext, String url, final ImageView imageView) {
        if (EmptyUtils.isNotEmpty(imageView)) {
            Glide.with(MyApplication.getInstance().getApplicationContext())
                    .load(url)
                    .apply(focusPeopleHeadOptions)
                    .into(imageView);
        }
    }

    /**
     * 实现只有左右两边有圆角
     * @param mContext
     * @param url
     * @param imageView
     */
    public void glideLeftRightToListRadius(Context mContext, String url, final ImageView imageView) {
        // Applies topRadiusOptions, so which corners get rounded follows the flags given to
        // CornerTransform in getGlideUtils.
        if (EmptyUtils.isNotEmpty(imageView)) {
            Glide.with(MyApplication.getInstance().getApplicationContext())
                    .load(url)
                    .apply(topRadiusOptions)
                    .into(imageView);
        }
    }

    /**
     * Same circular avatar load as the String overload, for a drawable resource id.
     */
    public void glideLoadToImg(Context mContext, int url, final ImageView imageView) {
        if (EmptyUtils.isNotEmpty(imageView)) {
            Glide.with(MyApplication.getInstance().getApplicationContext())
                    .load(url)
                    .apply(circleAvatarOptions)
                    .into(imageView);
        }
    }

    public void glideLoadToImg(View view, String url, final ImageView imageView) {
        if (EmptyUtils.isNotEmpty(imageView)) {
            Glide.with(MyApplication.getInstance().getApplicationContext())
                    .load(url)
                    .apply(circleAvatarOptions)
                    .into(imageView);
        }
    }

    /**
     * Plain center crop, with nothing shown while loading or on failure.
     */
    public void glideLoadToUrlNormal(String url, final ImageView imageView) {
        if (EmptyUtils.isNotEmpty(imageView)) {
            Glide.with(MyApplication.getInstance().getApplicationContext())
                    .load(url)
                    .apply(centerCropOptions)
                    .into(imageView);
        }
    }

    /**
     * Builds a fresh fit-center, resource-cached preset on each call; the whole image is scaled to
     * fit inside the view.
     */
    public void glideOssImage(String url, final ImageView imageView) {
        if (EmptyUtils.isNotEmpty(imageView)) {
            RequestOptions requestOptions = new RequestOptions().fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            Glide.with(MyApplication.getInstance().getApplicationContext())
                    .load(url)
                    .apply(requestOptions)
                    .into(imageView);
        }
    }

    /**
     * Fit center with dontAnimate, through the shared fitCenterOptions.
     */
    public void glideLoadWoidtheigh(String url, final ImageView imageView) {
        if (EmptyUtils.isNotEmpty(imageView)) {
            Glide.with(MyApplication.getInstance().getApplicationContext())
                    .load(url)
                    .apply(fitCenterOptions)
                    .into(imageView);
        }
    }

    /**
     * Turns the view into a 35×15dp wealth badge: white 8sp text in the application's typeface,
     * aligned right and centred vertically, over a background picked by level. getLayoutParams
     * must return params, so the view has to be inside a layout already.
     */
    public void glideLoadToWealth(int level, TextView tvLevel) {
        if (EmptyUtils.isNotEmpty(tvLevel)) {
            ViewGroup.LayoutParams layoutParams = tvLevel.getLayoutParams();
            layoutParams.width = DpUtils.dip2px(35);
            layoutParams.height = DpUtils.dip2px(15);
            tvLevel.setLayoutParams(layoutParams);
            tvLevel.setTextColor(Color.WHITE);
            tvLevel.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            tvLevel.setTextSize(8);
            // Sets a default 6dp end padding; levels up to 10 overwrite it with 9dp below, so this
            // line must stay before the level checks.
            tvLevel.setPadding(0, 0, DpUtils.dip2px(6), 0);
            tvLevel.setTypeface(MyApplication.getInstance().getTypeface());
            tvLevel.setText(level + "");
            // Each background covers ten levels: level 25 fails ≤10 and ≤20, passes ≤30 and gets
            // level_three; zero and negatives get level_one, and 91 or more get level_ten.
            if (level <= 10) {
                tvLevel.setPadding(0, 0, DpUtils.dip2px(9), 0);
                tvLevel.setBackgroundResource(R.drawable.icon_wealth_level_one);
            } else if (level <= 20) {
                tvLevel.setBackgroundResource(R.drawable.icon_wealth_level_two);
            } else if (level <= 30) {
                tvLevel.setBackgroundResource(R.drawable.icon_wealth_level_three);
            } else if (level <= 40) {
                tvLevel.setBackgroundResource(R.drawable.icon_wealth_level_four);
            } else if (level <= 50) {
                tvLevel.setBackgroundResource(R.drawable.icon_wealth_level_five);
            } else if (level <= 60) {
                tvLevel.setBackgroundResource(R.drawable.icon_wealth_level_six);
            } else if (level <= 70) {
                tvLevel.setBackgroundResource(R.drawable.icon_wealth_level_seven);
            } else if (level <= 80) {
                tvLevel.setBackgroundResource(R.drawable.icon_wealth_level_eight);
            } else if (level <= 90) {
                tvLevel.setBackgroundResource(R.drawable.icon_wealth_level_nine);
            } else {
                tvLevel.setBackgroundResource(R.drawable.icon_wealth_level_ten);
            }
        }
    }

    /**
     * Same badge layout as glideLoadToWealth, but the background is always icon_charm_level_one
     * and the level only changes the end padding.
     */
    public void glideLoadToCharm(int level, TextView tvLevel) {
        if (EmptyUtils.isNotEmpty(tvLevel)) {
            ViewGroup.LayoutParams layoutParams = tvLevel.getLayoutParams();
            layoutParams.width = DpUtils.dip2px(35);
            layoutParams.height = DpUtils.dip2px(15);
            tvLevel.setLayoutParams(layoutParams);
            tvLevel.setTextColor(Color.WHITE);
            tvLevel.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            tvLevel.setTextSize(8);
            tvLevel.setPadding(0, 0, DpUtils.dip2px(6), 0);
            tvLevel.setTypeface(MyApplication.getInstance().getTypeface());
            tvLevel.setText(level + "");
            // Padding by level: up to 10 gets 9dp, 11 to 19 gets 8dp, and 20 or more keeps the 6dp
            // set above, so level 15 ends with 8dp.
            if (level <= 10) {
                tvLevel.setPadding(0, 0, DpUtils.dip2px(9), 0);
            } else if (level < 20) {
                tvLevel.setPadding(0, 0, DpUtils.dip2px(8), 0);
            }

            tvLevel.setBackgroundResource(R.drawable.icon_charm_level_one);
        }
    }

    /**
     * Picks the input-box background from a wealth value; cl is used without a check, so it must
     * not be null.
     */
    public void glideInputToWealth(int wealth, ConstraintLayout cl) {
        // Up to 10, both branches give bg_1; after that, 11 to 15 gives bg_2, 16 to 20 gives bg_3,
        // then ten-wide bands run up to bg_7 at 60. Above 60 no branch matches and the current
        // background is kept, so 75 leaves cl unchanged.
        if (wealth <= 5) {
            cl.setBackgroundResource(R.drawable.msg_border_input_bg_1);
        } else if (wealth <= 10) {
            cl.setBackgroundResource(R.drawable.msg_border_input_bg_1);
        } else if (wealth <= 15) {
            cl.setBackgroundResource(R.drawable.msg_border_input_bg_2);
        } else if (wealth <= 20) {
            cl.setBackgroundResource(R.drawable.msg_border_input_bg_3);
        } else if (wealth <= 30) {
            cl.setBackgroundResource(R.drawable.msg_border_input_bg_4);
        } else if (wealth <= 40) {
            cl.setBackgroundResource(R.drawable.msg_border_input_bg_5);
        } else if (wealth <= 50) {
            cl.setBackgroundResource(R.drawable.msg_border_input_bg_6);
        } else if (wealth <= 60) {
            cl.setBackgroundResource(R.drawable.msg_border_input_bg_7);
        }
    }
    /**
     * Sets a gift image by wealth, decoding it synchronously through readBitMap on the calling
     * thread rather than through Glide.
     */
    public void glideBrushBgWealth(int wealth,ImageView view){
    if (EmptyUtils.isNotEmpty(view)){
        // Bands use strict less-than: 0 to 9 gives gift_1, 35 gives gift_4, 60 to 69 gives gift_7,
        // and 70 or more falls back to gift_1.
        if (wealth < 10){
            Bitmap bitmap = readBitMap(view.getContext(), R.drawable.ic_bush_all_gift_1);
            view.setImageBitmap(bitmap);
        }else if(wealth < 20){
            Bitmap bitmap = readBitMap(view.getContext(), R.drawable.ic_bush_all_gift_2);
            view.setImageBitmap(bitmap);
        }else if(wealth < 30){
            Bitmap bitmap = readBitMap(view.getContext(), R.drawable.ic_bush_all_gift_3);
            view.setImageBitmap(bitmap);
        }else if(wealth < 40){
            Bitmap bitmap = readBitMap(view.getContext(), R.drawable.ic_bush_all_gift_4);
            view.setImageBitmap(bitmap);
        }else if(wealth < 50){
            Bitmap bitmap = readBitMap(view.getContext(), R.drawable.ic_bush_all_gift_5);
            view.setImageBitmap(bitmap);
        }else if(wealth < 60){
            Bitmap bitmap = readBitMap(view.getContext(), R.drawable.ic_bush_all_gift_6);
            view.setImageBitmap(bitmap);
        }else if(wealth < 70){
            Bitmap bitmap = readBitMap(view.getContext(), R.drawable.ic_bush_all_gift_7);
            view.setImageBitmap(bitmap);
        }else {
            Bitmap bitmap = readBitMap(view.getContext(), R.drawable.ic_bush_all_gift_1);
            view.setImageBitmap(bitmap);
        }
    }
    }
    //以 RGB_565 读取资源图片
    public static Bitmap readBitMap(Context context, int resId){
        // Decodes a bundled image straight from its raw stream; with these options no density
        // scaling is applied, so the bitmap keeps the file's own pixel size.
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, halving memory but dropping
        // the alpha channel.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        //获取资源图片
        InputStream is = context.getResources().openRawResource(resId);
        // The finally block closes the stream whether decoding returns or throws; decodeStream
        // returns null when the data cannot be decoded, and that null is passed back to the
        // caller.
        try {
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            // A failure while closing is ignored, so it cannot replace the decoded result or the
            // decoding exception.
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
    }
    /**
     * Loads an image as cl's background at its original size, since the SimpleTarget is created
     * without dimensions.
     */
    public void setRoomBg(String url, ConstraintLayout cl) {
        if (EmptyUtils.isNotEmpty(cl)) {
            // The target is not a view target, so Glide does not link it to cl: separate calls for
            // the same layout run independently and whichever finishes last sets the background,
            // while a failed load leaves the background as it was.
            SimpleTarget<Drawable> target = new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    cl.setBackground(resource);
                }
            };
            Glide.with(MyApplication.getInstance().getApplicationContext())
                    .load(url)
                    .into(target);

        }
    }

    /**
     * Overload resolution sends any argument whose static type is String to the String version,
     * with centerCropOptions. Only other models reach this one and get roundedCropOptions, a 6dp
     * rounded crop; an int resource id also lands here, boxed as Integer.
     */
    public void glideLoadToUrlNormal(Object url, ImageView imageView) {
        if (EmptyUtils.isNotEmpty(imageView)) {
            Glide.with(MyApplication.getInstance().getApplicationContext())
                    .load(url)
                    .apply(roundedCropOptions)
                    .into(imageView);
        }
    }

    /**
     * Accepts any model Glide can load, with a plain center crop and no placeholder.
     */
    public void glideLoadToUrRoom(Object url, ImageView imageView) {
        if (EmptyUtils.isNotEmpty(imageView)) {
            Glide.with(MyApplication.getInstance().getApplicationContext())
                    .load(url)
                    .apply(centerCropOptions)
                    .into(imageView);
        }
    }

    /**
     * Loads a resource id with disk caching only and no placeholder.
     */
    public void glideLoadToUrlSmashEgg(int url, ImageView imageView) {
        if (EmptyUtils.isNotEmpty(imageView)) {
            Glide.with(MyApplication.getInstance().getApplicationContext())
                    .load(url)
                    .apply(cachedOptions)
                    .into(imageView);
        }
    }

    /**
     * No options are applied, so Glide's defaults decide caching and scaling.
     */
    public void glideLoadToEmoji(int url, ImageView imageView) {
        if (EmptyUtils.isNotEmpty(imageView)) {
            Glide.with(MyApplication.getInstance().getApplicationContext())
                    .load(url)
                    .into(imageView);
        }
    }

    /**
     * equals is called on click, so it must not be null; "gif" takes the first branch and any
     * other value the second, and both load with fit center and RESOURCE caching.
     */
    public void glideLoadDressImage(String click, String url, ImageView imageView) {
        if (EmptyUtils.isNotEmpty(imageView)) {
            if (click.equals("gif")) {
                Glide.with(MyApplication.getInstance().getApplicationContext())
                        .load(url)
                        .apply(new RequestOptions()
                                .fitCenter()
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                        .into(imageView);
            } else {
                RequestOptions requestOptions = new RequestOptions().fitCenter().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                Glide.with(MyApplication.getInstance().getApplicationContext())
                        .load(url)
                        .apply(requestOptions)
                        .into(imageView);
            }
        }
    }

    //Gif 和图片混合使用
    public void loadGif(ImageView img, int image) {
        // There is no view check here, so img must not be null. Glide detects from the resource
        // whether it is a GIF or a still image, so one call serves both, and HIGH priority moves
        // it ahead of lower-priority queued requests.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .error(R.drawable.ic_default_avatar)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        Glide.with(MyApplication.getInstance().getApplicationContext())
                .load(image)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .apply(options)
                .into(img);
    }
    public void glideEnterView(int wealthLevel, TextView tvLevel){

    }

    /**
     * Loads url as a bitmap, shrinks it to at most 50 pixels on its longer side and passes it with
     * text to spanTextView.setImage.
     */
    public void loadBitmapDrawable(final Context context, String url, final SpanTextView spanTextView, final String text) {
        RequestOptions requestOptions = new RequestOptions().fitCenter();
        // Creates a new key per call and stores it on the view under R.id.boxMsgContent. If a
        // later call stores its own key before this load finishes, the identity check in the
        // callback drops this result, so a reused view only shows the latest request's image.
        final Object key = new Object();
        spanTextView.setTag(R.id.boxMsgContent, key);
        Glide.with(MyApplication.getInstance().getApplicationContext())
                .asBitmap()
                .load(url)
                .apply(requestOptions)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (spanTextView.getTag(R.id.boxMsgContent) != key) {
                            return;
                        }
                        // The longer side sets the scale, which is applied to both axes to keep the
                        // aspect ratio. A 200×100 bitmap gets scale 0.25 and becomes 50×25;
                        // bitmaps within 50×50 are used as loaded.
                        float w = 50;
                        float h = 50;
                        int width = resource.getWidth();
                        int height = resource.getHeight();
                        if (width > w || height > h) {
                            Matrix matrix = new Matrix();
                            float scale = w / Math.max(width, height);
                            matrix.postScale(scale, scale);
                            resource = Bitmap.createBitmap(resource, 0, 0, width, height, matrix, true);
                        }
                        // setBounds gives the drawable a size; a drawable with empty bounds draws
                        // nothing inside a text span.
                        BitmapDrawable d = new BitmapDrawable(context.getResources(), resource);
                        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                        spanTextView.setImage(d, text, 3, "pic_two");
                    }
                });
    }

    //图片加到文本第一位
    public void loadBitmapDrawableToFirst(final Context context, String url, final SpanTextView spanTextView) {
        // asBitmap makes the callback receive a still Bitmap, so an animated source arrives as its
        // first frame; the scaled result goes to addImageToFirst.
        RequestOptions requestOptions = new RequestOptions().fitCenter();
        Glide.with(MyApplication.getInstance().getApplicationContext())
                .asBitmap()
                .load(url)
                .apply(requestOptions)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // Same longer-side scaling to 50 pixels as in loadBitmapDrawable.
                        float w = 50;
                        float h = 50;
                        int width = resource.getWidth();
                        int height = resource.getHeight();
                        if (width > w || height > h) {
                            Matrix matrix = new Matrix();
                            float scale = w / Math.max(width, height);
                            matrix.postScale(scale, scale);
                            resource = Bitmap.createBitmap(resource, 0, 0, width, height, matrix, true);
                        }
                        BitmapDrawable d = new BitmapDrawable(context.getResources(), resource);
                        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                        spanTextView.addImageToFirst(d, 101, "pic_one");
                    }
                });
    }
}
