/*
 * A bare ConstraintLayout subclass: every constructor calls init, and init is empty, so the view
 * lays out like a plain ConstraintLayout.
 */
package com.belmevex.mould.live.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public class MicView extends ConstraintLayout {

    public MicView(Context context) {
        super(context);
        init();
    }

    /**
     * Runs after super in every constructor, so code added here applies whether the view is made
     * in code or from XML.
     */
    private void init(){

    }


    public MicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public MicView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

}
