package com.belmevex.mould.live.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

/**
 * 富文本拼接工具
 * <p>
 * SpanUtil.create().addForeColorSection("A", red).addForeColorSection(" 送给 ", purple)
 * .insertImage(context, icon, 5).showIn(textView). insertImage puts the image at that index of the
 * text built so far (at the end when the index is past it).
 */
public class SpanUtil {
    private final SpannableStringBuilder builder = new SpannableStringBuilder();

    private SpanUtil() {
    }

    public static SpanUtil create() {
        return new SpanUtil();
    }

    /**
     * 追加一段带颜色的文字. A null text adds nothing.
     */
    public SpanUtil addForeColorSection(String text, int color) {
        if (text == null || text.length() == 0) {
            return this;
        }
        int start = builder.length();
        builder.append(text);
        builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * 在 index 处插入图片
     */
    public SpanUtil insertImage(Context context, BitmapDrawable drawable, int index) {
        if (drawable == null) {
            return this;
        }
        if (drawable.getBounds().isEmpty()) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        int at = Math.max(0, Math.min(index, builder.length()));
        builder.insert(at, " ");
        builder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), at, at + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public CharSequence build() {
        return builder;
    }

    /**
     * 显示到 TextView
     */
    public void showIn(TextView textView) {
        if (textView != null) {
            textView.setText(builder);
        }
    }
}
