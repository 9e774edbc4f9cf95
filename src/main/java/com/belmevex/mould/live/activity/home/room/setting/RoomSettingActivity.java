/*
 * Lets a user edit a room's name, tag, notice, password and gift switch, then sends all of them in
 * one request. init reads the RoomBean and RoleBean extras and fills the views and the fields pwd,
 * title, content and nowTag. The confirm dialogs, the tag sheet and the child screens opened with
 * startActivityForResult change those fields, and onActivityResult writes the child screens'
 * replies back into them. Nothing reaches the server until saveRoomSetting runs: it reads the
 * fields and switches, posts them with the stored access token, and finishes the activity when the
 * response has a body.
 */
package com.belmevex.mould.live.activity.home.room.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.BaseActivity;
import com.belmevex.mould.live.bean.RoleBean;
import com.belmevex.mould.live.bean.RoomBean;
import com.belmevex.mould.live.bean.RoomNoticeBean;
import com.belmevex.mould.live.common.Common;
import com.belmevex.mould.live.retrofit.APIRequest;
import com.belmevex.mould.live.utils.BaseUtils;
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.HttPErrorUtils;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.RoomNoticeUtils;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;
import com.belmevex.mould.live.view.BottomAlert.AlertView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * 房间设置
 */
public class RoomSettingActivity extends BaseActivity {

    /**
     * Set to this activity in init; the dialogs and intents use it, so init must run before any
     * click handler.
     */
    private Context context;
    @BindView(R.id.topText)
    TextView topText;
    @BindView(R.id.roomName)
    TextView roomName;
    @BindView(R.id.roomTag)
    TextView roomTag;
    @BindView(R.id.roomNotice)
    TextView roomNotice;

    @BindView(R.id.roomPwd)
    TextView roomPwd;
    @BindView(R.id.roomPwdSw)
    Switch roomPwdSw;
    @BindView(R.id.roomBossMicSw)
    Switch roomBossMicSw;
    @BindView(R.id.userManage)
    TextView userManage;
    @BindView(R.id.right1)
    ImageView right1;
    @BindView(R.id.line2)
    TextView line2;
    @BindView(R.id.giftMicSw)
    Switch giftMicSw;
    /**
     * Room passed in by the caller as a Serializable extra. Its id addresses the save request, and
     * its name and announcement seed the name and notice screens.
     */
    private RoomBean roomBean;

    /**
     * Key of the selected tag, sent as the tag parameter. It falls back to social whenever a key
     * is not found in Common.getRoomTagMap().
     */
    private String nowTag = "social";
    /**
     * Current password draft, where empty means no password. It is set from the room, replaced by
     * the password screen's result, or cleared by the close dialog.
     */
    private String pwd="";
    /**
     * Notice title and body, sent as announcement_title and announcement_content. They are filled
     * by updateNotice or by the notice screen's result.
     */
    private String title="";
    private String content="";
    private String selBgSit="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_setting);
        ButterKnife.bind(this);
        init();
    }

    /**
     * If EmptyUtils reports either extra empty, this shows a toast and returns before any
     * listener, role check or tag label is set up.
     */
    private void init() {
        context = this;
        roomBean = (RoomBean) getIntent().getSerializableExtra("roomBean");
        RoleBean userRole = (RoleBean) getIntent().getSerializableExtra("userRole");

        if (EmptyUtils.isEmpty(roomBean, userRole)) {
            MyToastUtil.showMyToast(this, "数据获取失败,请重试");
            return;
        }

        roomName.setText(roomBean.getName());
        topText.setText("房间设置");
        // A non-empty stored password turns the switch on and shows the password in brackets.
        // Otherwise pwd stays empty and the switch keeps its layout default.
        if (EmptyUtils.isNotEmpty(roomBean.getPassword())) {
            pwd=roomBean.getPassword();
            roomPwd.setText("(密码:" + roomBean.getPassword() + ")");
            roomPwdSw.setChecked(true);
        }
        if (roomBean.is_mc_gift()) {
            giftMicSw.setChecked(true);
        } else {
            giftMicSw.setChecked(false);
        }
        updateNotice(roomBean.getAnnouncement());

        // These are click listeners, not change listeners, so the setChecked calls made inside the
        // dialogs do not reopen them. isChecked already holds the state the user tapped to.
        roomPwdSw.setOnClickListener(v -> {
            showEnterPwd(roomPwdSw.isChecked());
        });
        giftMicSw.setOnClickListener(v -> {
            showOpenGift(giftMicSw.isChecked());
        });

        // For the manager role the user-management entry is removed: the row, its arrow and its
        // divider are all set to GONE.
        if (userRole.getRole().equals("manager")) {
            userManage.setVisibility(View.GONE);
            right1.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
        }

        // An unknown or missing tag key shows the default label and resets nowTag to social, so
        // the save sends social rather than the unknown key.
        String tagStr = "交友";
        if (Common.getRoomTagMap().containsKey(roomBean.getTag())) {
            tagStr = Common.getRoomTagMap().get(roomBean.getTag());
            nowTag = roomBean.getTag();
        } else {
            nowTag = "social";
        }
        roomTag.setText(tagStr);

    }

    /**
     * Asks the user to confirm a gift switch tap. openOrClose is the switch state after the tap:
     * Cancel sets the switch to the opposite of it, and Enter keeps it. Only the switch changes
     * here; the server gets the value when saveRoomSetting reads giftMicSw.
     */
    private void showOpenGift(boolean openOrClose) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        AlertDialog dialog = builder.create();
        View showView = View.inflate(RoomSettingActivity.this, R.layout.show_open_pwd_item, null);
        // Because the dialog cannot be cancelled, it closes only through Cancel or Enter, and each
        // of them settles the switch.
        dialog.setCancelable(false);
        dialog.setView(showView, 0, 0, 0, 0);

        ConstraintLayout conss = showView.findViewById(R.id.conss);
        // The content is sized to 80% of the display width and 50% of its height. For example, a
        // 1080x2340 display gives 864x1170 px.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                (int) (BaseUtils.getDisplayWidth() * 0.8),
                (int) (BaseUtils.getDisplayHeight() * 0.5));
        conss.setLayoutParams(layoutParams);

        TextView pwdEt = showView.findViewById(R.id.pwdEt);
        TextView pwdCancel = showView.findViewById(R.id.pwdCancel);
        if (!openOrClose) {
            pwdEt.setText(getResources().getString(R.string.set_room_gift_close_tip));
        } else {
            pwdEt.setText(getResources().getString(R.string.set_room_gift_open_tip));
        }
        TextView pwdEnter = showView.findViewById(R.id.pwdEnter);
        pwdCancel.setOnClickListener(view -> {
            if (openOrClose) {
                giftMicSw.setChecked(false);
            } else {
                giftMicSw.setChecked(true);
            }
            dialog.dismiss();
        });
        pwdEnter.setOnClickListener(view -> {
            if (openOrClose) {
                giftMicSw.setChecked(true);
            } else {
                giftMicSw.setChecked(false);
            }
            dialog.dismiss();
        });
        dialog.show();

    }

    /**
     * Parses the announcement with RoomNoticeUtils, stores the title and content for the save, and
     * shows the title. An empty announcement, or one whose title and content are both empty, shows
     * no_notice instead. In the first case title and content keep their previous values.
     */
    private void updateNotice(String announcement) {
        if (EmptyUtils.isEmpty(announcement)) {
            roomNotice.setText(getString(R.string.no_notice));
        } else {
            RoomNoticeBean roomNoticeBean = RoomNoticeUtils.getRoomNoticeBean(announcement);
            title = roomNoticeBean.getTitle();
            content = roomNoticeBean.getContent();
            if (roomNoticeBean.getContent().equals("")&&roomNoticeBean.getTitle().equals("")){
                roomNotice.setText(getString(R.string.no_notice));
            }else {
                roomNotice.setText(roomNoticeBean.getTitle());
            }
        }
    }

    /**
     * Confirms a password switch tap. When it is turned on (openOrClose true), Enter opens
     * RoomSettingPwdActivity with request 1003, and the answer arrives in onActivityResult. When
     * it is turned off, Enter clears pwd and the shown password at once. Cancel reverts the switch
     * either way.
     */
    private void showEnterPwd(boolean openOrClose) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        AlertDialog dialog = builder.create();
        View showView = View.inflate(RoomSettingActivity.this, R.layout.show_open_pwd_item, null);
        dialog.setCancelable(false);
        dialog.setView(showView, 0, 0, 0, 0);

        ConstraintLayout conss = showView.findViewById(R.id.conss);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams((int) (BaseUtils.getDisplayWidth() * 0.8), (int) (BaseUtils.getDisplayHeight() * 0.5));
        conss.setLayoutParams(layoutParams);

        TextView pwdEt = showView.findViewById(R.id.pwdEt);
        TextView pwdCancel = showView.findViewById(R.id.pwdCancel);
        // The tip text depends on whether pwd is set now, not on the switch state passed in.
        if (EmptyUtils.isNotEmpty(pwd)) {
            pwdEt.setText(getResources().getString(R.string.set_room_pwd_close_tip));
        } else {
            pwdEt.setText(getResources().getString(R.string.set_room_pwd_open_tip));
        }
        TextView pwdEnter = showView.findViewById(R.id.pwdEnter);
        pwdCancel.setOnClickListener(view -> {
            if (openOrClose) {
                roomPwdSw.setChecked(false);
            } else {
                roomPwdSw.setChecked(true);
            }
            dialog.dismiss();
        });
        pwdEnter.setOnClickListener(view -> {
            if (openOrClose) {
                // The switch stays on while the password screen is open. Its result 1003 turns the
                // switch off again in onActivityResult, and 1004 carries the new password.
                startActivityForResult(new Intent(context,RoomSettingPwdActivity.class),1003);
            } else {
                roomPwd.setText("");
                roomPwdSw.setChecked(false);
                pwd="";
            }
            dialog.dismiss();
        });

        dialog.show();

    }

    /**
     * Sets nowTag and the tag label for a key chosen in the sheet. It returns early when the key
     * equals the current one. A key missing from the map shows the default label and stores
     * social.
     */
    private void choseTag(String tag) {
        if (TextUtils.equals(nowTag, tag)) return;
        nowTag = tag;
        Map<String, String> roomTagMap = Common.getRoomTagMap();
        String tagName = "交友";
        if (roomTagMap.containsKey(tag)) {
            tagName = roomTagMap.get(tag);
        } else {
            nowTag = "social";
        }

        roomTag.setText(tagName);
    }


    /**
     * Checks and sends every setting at once. The trimmed name must not be blank. With the
     * password switch on, pwd needs at least 4 characters: for example "123" is rejected with a
     * toast and no request is made. With the switch off, an empty password is sent. is_mc_gift is
     * sent as "1" or "0" from the gift switch.
     */
    private void saveRoomSetting() {
        Map<String, String> param = new HashMap<>();
        String trim = roomName.getText().toString().trim();
        if (trim.length() == 0) {
            MyToastUtil.showMyToast(RoomSettingActivity.this,"房间名不能为空");
            return;
        }
        param.put("name", trim);
        param.put("tag", nowTag);
        param.put("announcement_title", title);
        param.put("announcement_content", content);

        if (roomPwdSw.isChecked()) {
            param.put("password", pwd);
            if (pwd.length() < 4) {
                MyToastUtil.showMyToast(RoomSettingActivity.this,"密码不能少于四位");
                return;
            }
        } else {
            param.put("password", "");
        }
        if (giftMicSw.isChecked()) {
            param.put("is_mc_gift", "1");
        } else {
            param.put("is_mc_gift", "0");
        }


        // Sends the Bearer token read from preferences and the room id as a string. The call runs
        // on the io scheduler and its callbacks run on the main thread, so the toasts and finish()
        // happen on the UI thread.
        APIRequest.getRequestInterface()
                .upRoomSetting(
                        "Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"),
                        roomBean.getId() + "",
                        param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<JsonObject> jsonObjectResponse) {
                        // A non-null body means success. Otherwise errorBody is turned into a
                        // message by HttPErrorUtils. Reading error.string() can throw IOException,
                        // which is only printed, so no toast appears in that case.
                        try {
                            ResponseBody error = jsonObjectResponse.errorBody();
                            JsonObject body = jsonObjectResponse.body();
                            if (body != null) {
                                MyToastUtil.showMyToast(RoomSettingActivity.this, "房间信息修改成功");
                                // Passes a chosen background path, if there is one, back to the
                                // caller under imagePath with result 1001 before finishing.
                                if (!TextUtils.isEmpty(selBgSit)){
                                    Intent intent = new Intent();
                                    intent.putExtra("imagePath", selBgSit);
                                    setResult(1001,intent);
                                }
                                finish();
                            } else if (error != null) {
                                String httpErrorStr = HttPErrorUtils.getHttpErrorStr(error.string());
                                MyToastUtil.showMyToast(RoomSettingActivity.this, httpErrorStr);
                            } else {
                                MyToastUtil.showMyToast(RoomSettingActivity.this, "网络连接错误,请重试");
                            }

                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        MyToastUtil.showMyToast(RoomSettingActivity.this, "网络连接错误,请重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Handles every bound clickable view. Each label and its Tv row open the same target. The
     * member and black-list screens get only the room id and send nothing back here.
     */
    @OnClick({R.id.topBack, R.id.roomName, R.id.roomTag, R.id.roomNotice, R.id.userManage, R.id.roomNoticeTv, R.id.roomNameTv, R.id.roomTagTv, R.id.blackList, R.id.saveSetting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.topBack:
                finish();
                break;
            case R.id.roomName:
            case R.id.roomNameTv:
                // Request codes pair with the child's result codes: 1001 is the name, 1002 is the
                // notice (its screen answers 1008), 1003 is the password.
                startActivityForResult(new Intent(context, RoomNameSettingActivity.class).putExtra("name", roomBean.getName()), 1001);
                break;
            case R.id.roomTag:
            case R.id.roomTagTv:
                showTagChose();
                break;
            case R.id.roomNotice:
            case R.id.roomNoticeTv:
                startActivityForResult(new Intent(context, RoomNoticeSettingActivity.class).putExtra("notice", roomBean.getAnnouncement()), 1002);
                break;
            case R.id.userManage:
                RoomManageActivity.actionStart(context, roomBean.getId());
                break;
            case R.id.blackList:
                RoomBlackListActivity.actionStart(context,roomBean.getId());
                break;
            case R.id.saveSetting:
                saveRoomSetting();
                break;
        }
    }

    /**
     * Each branch needs both the request code and the matching result code, so a child that
     * finishes without setting one of these results changes nothing. The last check is a separate
     * if rather than part of the else chain, and its codes cannot overlap the others.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == 1001) {
            String name = data.getStringExtra("name");
            roomName.setText(name);
        } else if (requestCode == 1002 && resultCode == 1008) {
            // The returned title and content replace the stored notice, but only the title is
            // shown.
            String content = data.getStringExtra("content");
            String title = data.getStringExtra("title");
            roomNotice.setText(title);
            this.title = title;
            this.content = content;
        }else if (requestCode == 1003&&resultCode==1003){
            roomPwd.setText("");
            roomPwdSw.setChecked(false);
            pwd="";
        }if (requestCode == 1003&&resultCode==1004){
            // The password screen returns an empty string if Save is pressed before every digit is
            // entered. saveRoomSetting's length check then rejects it while the switch is on.
            String newPwd = data.getStringExtra("pwd");
            roomPwd.setText("(密码:" + newPwd + ")");
            pwd=newPwd;
        }
    }

    /**
     * Builds a six-item action sheet from string resources. Each item's position is the index that
     * showTag turns into a tag key, so the array order and the switch in showTag must stay in
     * step. Positions outside 0 to 5 are ignored.
     */
    private void showTagChose() {

        String[] arr = {context.getResources().getString(R.string.type_play),context.getResources().getString(R.string.type_amuse),
                context.getResources().getString(R.string.type_radio),context.getResources().getString(R.string.type_friend),
                context.getResources().getString(R.string.type_sing),context.getResources().getString(R.string.type_game)};
        AlertView alertView = new AlertView.Builder()
                .setContext(context)
                .setStyle(AlertView.Style.ActionSheet)
                .setCancelText("取消")
                .setTitle("选择标签")
                .setOthers(arr)
                .setOnItemClickListener((o, position) -> {
                    if (position >= 0 && position < arr.length) {
                        showTag(position);
                    }
                }).build();
        alertView.setCancelable(true).show();
    }

    /**
     * Turns a sheet position into a tag key; for example, 3 becomes social. Any other index does
     * nothing.
     */
    private void showTag(int index) {
        switch (index) {
            case 0:
                choseTag("company");
                break;
            case 1:
                choseTag("entertainment");
                break;
            case 2:
                choseTag("radio");
                break;
            case 3:
                choseTag("social");
                break;
            case 4:
                choseTag("music");
                break;
            case 5:
                choseTag("game");
                break;
        }
    }

}
