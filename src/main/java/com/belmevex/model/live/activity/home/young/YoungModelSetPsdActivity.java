/*
 * Collects a password through a split input field and, depending on the mode passed by
 * actionStart, either creates one (enter then confirm) or checks the stored one. It then writes
 * the young-model flag, password and timestamp to preferences and posts an
 * "OPEN_OR_CLOSE_YOUNG_MODEL" EventBus message. The tag on inputPsdText drives a two-step flow:
 * "input" keeps the first entry and clears the field, while "sure" hands the entry to
 * enterPwdStep. enterPwdStep finishes the activity on success and leaves it open on a mismatch.
 */
package com.belmevex.model.live.activity.home.young;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.BaseActivity;
import com.belmevex.mould.live.event.MessageEvent;
import com.belmevex.mould.live.interfaceCallback.OnInputListener;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.otherUtils.IntentUtil;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;
import com.belmevex.mould.live.view.SplitEditTextView;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class YoungModelSetPsdActivity extends BaseActivity {

    private TextView topText;
    private TextView inputPsdText;
    private TextView infoText;
    private SplitEditTextView roomPwdCode;
    /**
     * Read once in onCreate from the "type" extra; initView and enterPwdStep compare it with the
     * three constants, so it must be set before initView runs.
     */
    private String type;
    public static final String OPEN_INPUT_PSD = "open_input_psd";
    public static final String CLOSE_INPUT_PSD = "close_input_psd";
    public static final String START_INPUT_PSD = "start_input_psd";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_young_set_psd);

        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            type = bundle.getString("type");
        }

        initView();
    }

    private void initView() {
        topText = (TextView)findViewById(R.id.topText);
        inputPsdText = (TextView)findViewById(R.id.inputPsdText);
        infoText = (TextView)findViewById(R.id.infoText);
        roomPwdCode = (SplitEditTextView)findViewById(R.id.input_pwd_code);
        topText.setText("青少年模式");
        showKeyBoard(roomPwdCode);

        findViewById(R.id.topBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        roomPwdCode.setOnInputListener(new OnInputListener() {
            @Override
            public void onInputFinished(String text) {
                // Example for START_INPUT_PSD: entering "1234" saves it as firstPsd, switches the
                // tag to "sure" and clears the field. Entering "1234" again then reaches
                // enterPwdStep and passes the match check.
                if(inputPsdText.getTag().equals("input")){//第一次输入
                    firstPsd = text;
                    inputPsdText.setText("请确认密码");
                    inputPsdText.setTag("sure");
                    roomPwdCode.setText("");
                }else{//确认
                    enterPwdStep(text);
                }
            }
        });
        // OPEN_INPUT_PSD and CLOSE_INPUT_PSD start at the "sure" step, so a single entry goes
        // straight to enterPwdStep; only START_INPUT_PSD asks twice.
        if(type.equals(OPEN_INPUT_PSD)){
            inputPsdText.setText("请确认密码");
            inputPsdText.setTag("sure");
            infoText.setText("输入正确密码后，将关闭青少年模式");
        }else if(type.equals(CLOSE_INPUT_PSD)){
            inputPsdText.setText("请确认密码");
            inputPsdText.setTag("sure");
            infoText.setText("输入正确密码后，将开启青少年模式");
        }else if(type.equals(START_INPUT_PSD)){
            inputPsdText.setText("请输入密码");
            inputPsdText.setTag("input");
            infoText.setText("启动青少年模式，需要先设立独立密码");
        }
    }


    /**
     * Focuses the field at once, then asks the input method to show the keyboard after 300 ms on a
     * Timer thread. Cancelling the timer in finally ends that thread after its single run, whether
     * or not the call throws.
     */
    public static void showKeyBoard(final EditText editText) {
        if(editText != null) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                               @Override
                               public void run() {
                                   try {
                                       InputMethodManager inputManager = (InputMethodManager)editText.getContext().getSystemService(INPUT_METHOD_SERVICE);
                                       inputManager.showSoftInput(editText, 0);
                                   } catch (Exception e) {
                                       e.printStackTrace();
                                   } finally {
                                       timer.cancel();
                                   }
                               }
                           }
                    , 300);
        }
    }

    private String firstPsd;
    /**
     * Each branch returns early on a mismatch, leaving the activity open; only a completed case
     * falls out of the switch to finish().
     */
    private void enterPwdStep(String secondPsd) {
        switch (type){
            case START_INPUT_PSD:
                // firstPsd is already set here, because START_INPUT_PSD begins with the "input"
                // tag.
                if(!firstPsd.equals(secondPsd)){
                    MyToastUtil.showMyToast(YoungModelSetPsdActivity.this,"与第一次输入的密码不一致");
                    // Clearing the field lets the user retry the confirmation; the tag stays
                    // "sure", so firstPsd is kept.
                    roomPwdCode.setText("");
                    return;
                }
                MyToastUtil.showMyToast(YoungModelSetPsdActivity.this,"已开启青少年模式");
                PreferencesUtils.getInstance().savePreferencesStr("YOUNG_MODEL_PASSWORD",secondPsd);
                PreferencesUtils.getInstance().savePreferencesBoolean("YOUNG_MODEL_SET",true);
                // YOUNG_MODEL_DATE is written in both branches that set the flag true.
                PreferencesUtils.getInstance().savePreferencesLong("YOUNG_MODEL_DATE",System.currentTimeMillis());
                EventBus.getDefault().post(new MessageEvent<>("OPEN_OR_CLOSE_YOUNG_MODEL",true));
                break;

            case CLOSE_INPUT_PSD:
                String oldPsd = PreferencesUtils.getInstance().getPreferenceStr("YOUNG_MODEL_PASSWORD");
                // The stored password is checked and, on a match, the flag is set true without
                // rewriting the password; the field is not cleared on a mismatch.
                if(!secondPsd.equals(oldPsd)){
                    MyToastUtil.showMyToast(YoungModelSetPsdActivity.this,"输入的密码不正确");
                    return;
                }
                MyToastUtil.showMyToast(YoungModelSetPsdActivity.this,"已开启青少年模式");
                PreferencesUtils.getInstance().savePreferencesBoolean("YOUNG_MODEL_SET",true);
                PreferencesUtils.getInstance().savePreferencesLong("YOUNG_MODEL_DATE",System.currentTimeMillis());
                EventBus.getDefault().post(new MessageEvent<>("OPEN_OR_CLOSE_YOUNG_MODEL",true));
                break;

            case OPEN_INPUT_PSD:
                String psd = PreferencesUtils.getInstance().getPreferenceStr("YOUNG_MODEL_PASSWORD");
                if(!secondPsd.equals(psd)){
                    MyToastUtil.showMyToast(YoungModelSetPsdActivity.this,"输入的密码不正确");
                    return;
                }
                MyToastUtil.showMyToast(YoungModelSetPsdActivity.this,"已关闭青少年模式");
                // Only the flag is cleared and the saved password stays, so YoungModelActivity
                // later sends CLOSE_INPUT_PSD instead of asking for a new password.
                PreferencesUtils.getInstance().savePreferencesBoolean("YOUNG_MODEL_SET",false);
                EventBus.getDefault().post(new MessageEvent<>("OPEN_OR_CLOSE_YOUNG_MODEL",false));
                break;
        }
        finish();
    }

    /**
     * Starts this activity through IntentUtil with the mode in a "type" extra; callers pass one of
     * the three constants.
     */
    public static void actionStart(Context context,String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        IntentUtil.intentToActivity(context, YoungModelSetPsdActivity.class, bundle);
    }
}
