/*
 * Makes a stretch of text clickable so that a tap opens WebActivity with mUrl and a fixed title,
 * drawn in the app's main colour without an underline.
 */
package com.belmevex.mould.live.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.home.room.WebActivity;

public class UrlLinkSpan extends ClickableSpan {
    private Context context;
    private String mUrl;
    private int highColor = 0xFF576B95;

    public UrlLinkSpan(String url, Context context) {
        this.mUrl = url;
        this.context = context;
    }


    @Override
    public void onClick(@NonNull View view) {
        // The URL goes in the url extra and the title in topStr; the context must be able to start
        // an activity.
        context.startActivity(new Intent(context, WebActivity.class).putExtra("topStr","蜜声约玩官方").putExtra("url", mUrl));
    }


    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // super sets the default link colour and underline first, and both are then overridden.
        super.updateDrawState(ds);
        ds.setColor(context.getResources().getColor(R.color.color_main));
        ds.setUnderlineText(false);
    }
}
