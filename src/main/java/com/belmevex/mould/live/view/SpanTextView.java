package com.belmevex.mould.live.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 可插入图片的 TextView (公屏礼物消息)
 * <p>
 * Images go into the current text as ImageSpans over a placeholder word. Each image has a key:
 * inserting again with the same key replaces the earlier image of that key instead of adding a
 * second one (a recycled row bound twice keeps one icon). setMarquee(true) makes a long single
 * line scroll.
 */
public class SpanTextView extends AppCompatTextView {

    public SpanTextView(Context context) {
        super(context);
    }

    public SpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpanTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 在文本中 afterText 之后插入图片
     *
     * @param drawable    图片 (bounds 已设置)
     * @param afterText   图片放在此文字第一次出现之后; 找不到时放到末尾
     * @param key         图片标识, 同一标识只保留一张
     * @param placeholder 被图片覆盖的占位文字
     */
    public void setImage(BitmapDrawable drawable, String afterText, int key, String placeholder) {
        SpannableStringBuilder builder = removeKey(key);
        String current = builder.toString();
        int index = TextUtils.isEmpty(afterText) ? -1 : current.indexOf(afterText);
        int insertAt = index < 0 ? builder.length() : index + afterText.length();
        insertImage(builder, drawable, insertAt, key, placeholder);
        setText(builder);
    }

    /**
     * 在文本最前面插入图片
     */
    public void addImageToFirst(BitmapDrawable drawable, int key, String placeholder) {
        SpannableStringBuilder builder = removeKey(key);
        insertImage(builder, drawable, 0, key, placeholder);
        setText(builder);
    }

    /**
     * 跑马灯: a single line that scrolls when it is longer than the view.
     */
    public void setMarquee(boolean marquee) {
        if (marquee) {
            setSingleLine(true);
            setEllipsize(TextUtils.TruncateAt.MARQUEE);
            setMarqueeRepeatLimit(-1);
            setHorizontallyScrolling(true);
            setFocusable(true);
            setFocusableInTouchMode(true);
            setSelected(true);
        } else {
            setSelected(false);
            setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    /**
     * Number of images in the text now.
     */
    public int getImageCount() {
        CharSequence text = getText();
        if (!(text instanceof Spanned)) {
            return 0;
        }
        return ((Spanned) text).getSpans(0, text.length(), KeyImageSpan.class).length;
    }

    private SpannableStringBuilder removeKey(int key) {
        SpannableStringBuilder builder = new SpannableStringBuilder(getText());
        KeyImageSpan[] spans = builder.getSpans(0, builder.length(), KeyImageSpan.class);
        for (KeyImageSpan span : spans) {
            if (span.key == key) {
                int start = builder.getSpanStart(span);
                int end = builder.getSpanEnd(span);
                builder.removeSpan(span);
                if (start >= 0 && end > start) {
                    builder.delete(start, end);
                }
            }
        }
        return builder;
    }

    private static void insertImage(SpannableStringBuilder builder, BitmapDrawable drawable, int at, int key, String placeholder) {
        String word = TextUtils.isEmpty(placeholder) ? " " : placeholder;
        if (drawable.getBounds().isEmpty()) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        builder.insert(at, word);
        builder.setSpan(new KeyImageSpan(drawable, key), at, at + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * ImageSpan that remembers its key.
     */
    static class KeyImageSpan extends ImageSpan {
        final int key;

        KeyImageSpan(BitmapDrawable drawable, int key) {
            super(drawable, ImageSpan.ALIGN_BOTTOM);
            this.key = key;
        }
    }
}
