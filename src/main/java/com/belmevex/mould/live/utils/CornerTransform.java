/*
 * A Glide bitmap transformation that center-crops the loaded image to the requested size and draws
 * it through a BitmapShader into a pooled ARGB bitmap, clipping it to a rounded rectangle. Flags
 * set by setExceptCorner are read when transform runs. The radius and those four flags feed the
 * drawing, equals/hashCode and the disk cache key alike, so instances with the same settings share
 * cached results.
 */
package com.belmevex.mould.live.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide 圆角变换，可指定不做圆角的角。
 * The image is center-cropped to the target size, then all four corners are rounded with the
 * given radius; setExceptCorner keeps chosen corners square.
 */
public class CornerTransform extends BitmapTransformation {

    /**
     * Mixed into hashCode and the disk cache key so this transformation's output gets keys of its
     * own.
     */
    private static final String ID = "com.belmevex.mould.live.utils.CornerTransform";

    private final float radius;
    private boolean exceptLeftTop, exceptRightTop, exceptLeftBottom, exceptRightBotoom;

    /**
     * @param radius 圆角半径（px）
     */
    public CornerTransform(Context context, float radius) {
        this.radius = radius;
    }

    /**
     * 不需要圆角的角：true keeps that corner square. For example (false, false, true, true) rounds
     * only the top corners.
     */
    public void setExceptCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        this.exceptLeftTop = leftTop;
        this.exceptRightTop = rightTop;
        this.exceptLeftBottom = leftBottom;
        this.exceptRightBotoom = rightBottom;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // Marks the result as having alpha so the transparent area outside the rounded rectangle
        // is kept when drawn.
        result.setHasAlpha(true);

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader bitmap has the same size as the result, so every shape drawn with this paint
        // shows the matching part of the image.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        RectF rectF = new RectF(0, 0, width, height);
        // The same radius is used for x and y, giving circular corners.
        canvas.drawRoundRect(rectF, radius, radius, paint);

        // Paint the excepted corners over as plain squares.
        if (exceptLeftTop) {
            // Because the paint carries the image shader, each radius-by-radius square fills its
            // cut corner with the image itself, not a flat color. Example: radius 20 on a 200x100
            // result with the top corners excepted draws (0,0,20,20) and (180,0,200,20).
            canvas.drawRect(0, 0, radius, radius, paint);
        }
        if (exceptRightTop) {
            canvas.drawRect(width - radius, 0, width, radius, paint);
        }
        if (exceptLeftBottom) {
            canvas.drawRect(0, height - radius, radius, height, paint);
        }
        if (exceptRightBotoom) {
            canvas.drawRect(width - radius, height - radius, width, height, paint);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CornerTransform)) {
            return false;
        }
        CornerTransform other = (CornerTransform) o;
        // Equal when the radius and all four flags match, the same fields hashed below, so Glide
        // can treat equal instances as one transformation.
        return radius == other.radius
                && exceptLeftTop == other.exceptLeftTop
                && exceptRightTop == other.exceptRightTop
                && exceptLeftBottom == other.exceptLeftBottom
                && exceptRightBotoom == other.exceptRightBotoom;
    }

    @Override
    public int hashCode() {
        // The flags get distinct weights 1, 2, 4 and 8 before mixing, so which corner is excepted
        // affects the hash.
        int hash = ID.hashCode();
        hash = 31 * hash + Float.floatToIntBits(radius);
        hash = 31 * hash + (exceptLeftTop ? 1 : 0);
        hash = 31 * hash + (exceptRightTop ? 2 : 0);
        hash = 31 * hash + (exceptLeftBottom ? 4 : 0);
        hash = 31 * hash + (exceptRightBotoom ? 8 : 0);
        return hash;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
        // Eight bytes: four for the float radius, then four for the flags as a bit mask; only the
        // bottom corners excepted gives 4|8 = 12. Any new field that changes the drawing must be
        // added here too, or disk-cached images from the old settings are reused.
        byte[] data = ByteBuffer.allocate(8)
                .putFloat(radius)
                .putInt((exceptLeftTop ? 1 : 0) | (exceptRightTop ? 2 : 0) | (exceptLeftBottom ? 4 : 0) | (exceptRightBotoom ? 8 : 0))
                .array();
        messageDigest.update(data);
    }
}
