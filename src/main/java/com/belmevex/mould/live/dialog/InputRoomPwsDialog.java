/*
 * Shows a centered password prompt for entering a room. A split input field enables the confirm
 * button once input is finished, and a tap hands the typed text to the registered CallbackListner.
 * The constructor builds the whole view, so setTitle, setCallbackListner and clearEditTextContent
 * can be called any time after it. An empty entry shows a toast instead of calling back.
 */
package com.belmevex.mould.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.interfaceCallback.OnInputListener;
import com.belmevex.mould.live.utils.BaseUtils;
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;
import com.belmevex.mould.live.view.SplitEditTextView;

public class InputRoomPwsDialog extends Dialog {

    private Context context;

    private SplitEditTextView editText;
    private Button pwdEnter;
    private String title;
    private TextView pwdTop,tv_tip;

    /**
     * Optional; when it is null, a confirm tap does nothing beyond the empty-password check.
     */
    private CallbackListner callbackListner;

    public InputRoomPwsDialog(Context context) {
        super(context, R.style.DialogBgTheme);
        this.context = context;
        init();
    }

    public void setCallbackListner(CallbackListner callbackListner) {
        this.callbackListner = callbackListner;
    }

    /**
     * Overloads Dialog.setTitle for String arguments. A null or empty title leaves both the header
     * text and the tip untouched, while a real one replaces the header and hides the tip.
     */
    public void setTitle(String title){
        this.title = title;
        if (!TextUtils.isEmpty(title)){
            pwdTop.setText(title);
            tv_tip.setVisibility(View.GONE);
        }
    }
    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.show_pwd_item, null, true);
        setContentView(view);

        Window dialogWindow = this.getWindow();

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        // Width is 70% of the display width, truncated to an int; for example, 1080 px gives 756
        // px.
        lp.width = (int)(0.7 * BaseUtils.getDisplayWidth());
        dialogWindow.setAttributes(lp);

        editText = view.findViewById(R.id.input_pwd_code);
        pwdEnter = view.findViewById(R.id.btn_enter);
        pwdTop = view.findViewById(R.id.pwdTop);
        tv_tip = view.findViewById(R.id.tv_tip);

        editText.setOnInputListener(new OnInputListener() {
            @Override
            public void onInputFinished(String content) {
                pwdEnter.setEnabled(true);
            }

            @Override
            public void onInputChanged(String text) {
                super.onInputChanged(text);
                // Any change that leaves 3 or fewer characters disables confirm again, so deleting
                // characters after a finished entry stops a short password from being submitted.
                if(text.length() <= 3) {
                    pwdEnter.setEnabled(false);
                }
            }
        });

        pwdEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String psw = editText.getText().toString();
                if (EmptyUtils.isEmpty(psw)){
                    MyToastUtil.showMyToast(getContext(),"密码不能为空");
                }else{
                    if (callbackListner != null) {
                        callbackListner.enter(psw);
                    }
                }
            }
        });
    }

    public void clearEditTextContent() {
        editText.setText("");
    }


    public interface CallbackListner {
        void enter(String pwd);
    }
}
