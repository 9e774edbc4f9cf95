/*
 * Text helpers that colour every occurrence of given words in a string, check text fields for
 * blank input, and measure the screen height taken by system bars. getBottomStatusHeight subtracts
 * the app-area height from getScreenHeight from the full-display height from getDpi.
 */
package com.belmevex.mould.live.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import java.lang.reflect.Method;
import java.util.List;

public class TextUtil {
    private static final String TAG = TextUtil.class.getSimpleName();

    public static SpannableString setSpanColorStr(String detailStr, List<String> colorText, final int color) {
        final SpannableString spString = new SpannableString(detailStr);
        // Each word is searched on its own, so overlapping words can put several spans on the same
        // characters.
        for (int j = 0; j < colorText.size(); j++) {
            final String currentText = colorText.get(j);
            if (detailStr.contains(currentText)) {
                String sourceText = detailStr;
                int totalIndex = 0;
                while (sourceText.contains(currentText)) {
                    int start = 0;
                    int end = 0;
                    // A fresh span per match sets the colour and removes the underline; its
                    // onClick does nothing.
                    spString.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(color);
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(View widget) {
                        }
                    }, sourceText.indexOf(currentText) + totalIndex, sourceText.indexOf(currentText) + totalIndex + currentText.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // sourceText keeps only the text after the latest match and totalIndex keeps
                    // its offset in detailStr: for "abab" and "ab" the spans cover 0–2, then 2–4,
                    // and the loop ends when the remainder "" no longer contains the word.
                    start = sourceText.indexOf(currentText);
                    end = start + currentText.length();

                    sourceText = sourceText.substring(end);
                    totalIndex = totalIndex + end;
                }
            }
        }
        return spString;
    }

    public static boolean hasEmpty(EditText editText, EditText... text) {
        // Trimmed text is tested, so whitespace-only input counts as empty; the first field is
        // required and any number of others may follow.
        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            return true;
        }
        for (EditText tv : text) {
            if (TextUtils.isEmpty(tv.getText().toString().trim())) {
                return true;
            }
        }
        return false;
    }

    public static int getDpi(Context context) {
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        Class c;
        int dpi = 0;
        try {
            // Calls getRealMetrics reflectively to fill the full display metrics, including system
            // bars; despite the name, the result is the real height in pixels, or 0 if the call
            // fails.
            c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            dpi = dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dpi;
    }

    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // getMetrics reports the area given to apps, which can leave out system bars.
        windowManager.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public static int getBottomStatusHeight(Context context) {
        int totalHeight = getDpi(context);
        int contentHeight = getScreenHeight(context);
        // For example, a real height of 2400 and an app height of 2270 give 130; the result is 0
        // when both heights match.
        return totalHeight - contentHeight;
    }
}
