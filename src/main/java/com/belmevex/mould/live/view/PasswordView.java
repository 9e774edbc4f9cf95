/*
 * A password field with an eye icon: each tap on the icon flips show and swaps the EditText's
 * transformation between readable and masked text.
 */
package com.belmevex.mould.live.view;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevex.mould.live.R;

public class PasswordView extends ConstraintLayout {
    private EditText pwd;
    private ImageView showPwd;
    /**
     * Starts false, so the first tap always switches to readable text, whatever masking the layout
     * set at first.
     */
    private boolean show;

    public PasswordView(Context context) {
        super(context);
        init(context);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.password_item,this,true);
        pwd = findViewById(R.id.pwd);
        showPwd = findViewById(R.id.showPwd);
        showPwd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                pwdStatus();
            }
        });
    }

    private void pwdStatus() {
        show = !show;
        if(show){
            // HideReturnsTransformationMethod leaves the characters readable, while
            // PasswordTransformationMethod below masks them again.
            pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }else {
            pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
