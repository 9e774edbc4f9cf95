/*
 * A centered, non-cancelable dialog holds two panels: one offers to open the young model or
 * dismiss, the other takes a password and checks it against the stored "YOUNG_MODEL_PASSWORD".
 * Callers pick the panel with changTypeStateView and get the outcome through OpenListener: open()
 * when the open button is tapped, sure() only after the typed password matches. The dialog itself
 * writes no stored state.
 */
package com.belmevex.model.live.activity.home.young;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.belmevex.mould.live.interfaceCallback.OnInputListener;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;
import com.belmevex.mould.live.view.SplitEditTextView;

public class YoungModelDialog extends Dialog implements View.OnClickListener {


    private TextView openModel_tv;
    private TextView know_tv;
    private LinearLayout openModelLayout;
    private LinearLayout inputPsdLayout;
    private SplitEditTextView inputPwdCode;
    private TextView psdStatetv;
    private String inputPsdText;
    private Button sure_tv;

    /**
     * Only calls the Dialog constructor; inflation and listener wiring happen in the one-argument
     * constructor.
     */
    public YoungModelDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private Context context;
    private OpenListener openListener;
    /**
     * The context must be stored before init, which inflates the layout with it.
     */
    public YoungModelDialog(Context context) {
        super(context, R.style.DialogBgTheme);
        this.context = context;
        init();
    }

    private void init() {
        // Layout and view ids come from the live module's R, while the theme in the constructor
        // comes from the uikit R.
        View view = LayoutInflater.from(context).inflate(com.belmevex.mould.live.R.layout.dialog_young_model,null,true);
        setContentView(view);
        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.gravity = Gravity.CENTER;
        win.setAttributes(lp);

        openModel_tv = (TextView)view.findViewById(com.belmevex.mould.live.R.id.openModel_tv);
        know_tv = (TextView)view.findViewById(com.belmevex.mould.live.R.id.know_tv);

        openModelLayout = (LinearLayout)view.findViewById(com.belmevex.mould.live.R.id.openModelLayout);
        inputPsdLayout = (LinearLayout)view.findViewById(com.belmevex.mould.live.R.id.inputPsdLayout);
        inputPwdCode = (SplitEditTextView)view.findViewById(com.belmevex.mould.live.R.id.inputPwdCode);
        psdStatetv = (TextView)view.findViewById(com.belmevex.mould.live.R.id.psdStatetv);
        sure_tv = (Button)view.findViewById(com.belmevex.mould.live.R.id.sure_tv);


        know_tv.setOnClickListener(this);
        openModel_tv.setOnClickListener(this);
        sure_tv.setOnClickListener(this);


        // inputPsdText changes only when the split field reports a finished entry, so until then
        // it stays null and the confirm button reports an empty password.
        inputPwdCode.setOnInputListener(new OnInputListener() {
            @Override
            public void onInputFinished(String text) {
                inputPsdText = text;
            }
        });

        // Neither back press nor an outside touch closes the dialog; it goes away through know_tv
        // or through what the listener callbacks do.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * A type other than OPEN_MODEL or INPUT_PSD leaves both panels as they are; a null type throws
     * in the string switch.
     */
    public void changTypeStateView(String type){
        switch (type){
            case OPEN_MODEL:
                openModelLayout.setVisibility(View.VISIBLE);
                inputPsdLayout.setVisibility(View.GONE);
                break;
            case INPUT_PSD:
                openModelLayout.setVisibility(View.GONE);
                inputPsdLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    private static final String OPEN_MODEL = "open";
    private static final String INPUT_PSD = "psd";
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.belmevex.mould.live.R.id.openModel_tv) {
            if(openListener != null){
                openListener.open();
            }
        } else if (id == com.belmevex.mould.live.R.id.know_tv) {
            dismiss();
        } else if (id == com.belmevex.mould.live.R.id.sure_tv) {
            // Example: with "1234" stored and "1235" entered, the mismatch toast shows and sure()
            // is not called. The dialog stays open in every case here, since this branch never
            // dismisses.
            if(TextUtils.isEmpty(inputPsdText)){
                MyToastUtil.showMyToast(getContext(),"请输入密码");
                return;
            }
            String oldPsd = PreferencesUtils.getInstance().getPreferenceStr("YOUNG_MODEL_PASSWORD");
            if(!inputPsdText.equals(oldPsd)){
                MyToastUtil.showMyToast(getContext(),"输入的密码错误");
                return;
            }
            if(openListener != null){
                openListener.sure();
            }
        }
    }

    public void setOpenListener(OpenListener openListener){
        this.openListener = openListener;
    }

    public interface OpenListener{
        void open();
        void sure();
    }
}
