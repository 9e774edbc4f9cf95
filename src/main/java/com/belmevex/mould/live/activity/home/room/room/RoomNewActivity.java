/*
 * Hosts a single room fragment in the content container and asks for record-audio permission as
 * soon as the activity is created. The room comes from a serialized RoomBean extra, and the
 * fragment built from it is swapped into the container. The generated dispatcher calls back into
 * the permission methods here, and the system's permission result must be forwarded to it. While a
 * fragment is held, the back key is passed to it instead of closing the activity.
 */
package com.belmevex.mould.live.activity.home.room.room;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.BaseActivity;
import com.belmevex.mould.live.bean.RoomBean;
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.StatusBarUtil;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;

import permissions.dispatcher.PermissionRequest;

public class RoomNewActivity extends BaseActivity {
    /**
     * The fragment last put into the container; while it is non-null, onKeyDown sends back presses
     * to it rather than finishing.
     */
    private RoomNewFragment currFragment;
    private FragmentManager manager;
    private Context context;
    private String enterRoomId, enterRoomPsd;
    private RoomBean roomBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_room);
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setDarkMode(this);

        context = this;
        manager = getSupportFragmentManager();

        // This runs before the extras are read, so the grant, rationale or request path starts
        // even when the room extra is missing and the method returns early.
        RoomNewActivityPermissionsDispatcher.requestRadioPermissionWithPermissionCheck(this);

        enterRoomId = getIntent().getStringExtra("enterRoomId");
        enterRoomPsd = getIntent().getStringExtra("enterRoomPsd");

        roomBean = (RoomBean) getIntent().getSerializableExtra("roomBean");
        // With no RoomBean, no fragment is shown and currFragment stays null, so a back press
        // simply finishes the activity.
        if (EmptyUtils.isEmpty(roomBean)) {
            MyToastUtil.showMyToast(context, "进入房间失败");
            return;
        }
        switchContent(roomBean);
    }


    /**
     * Builds the fragment from a room id and password and replaces whatever occupies the
     * container, using a commit that is not allowed after state is saved.
     */
    public void switchContent(String enterRoomId, String enterRoomPsd) {
        currFragment = RoomNewFragment.getInstance(enterRoomId, enterRoomPsd);
        manager.beginTransaction().replace(R.id.contentLayout, currFragment).commit();
    }

    public void switchContent(RoomBean roomBean) {
        currFragment = RoomNewFragment.getInstance(roomBean);
        Log.e("RoomNewFragment", "currFragment.isAdded()===" + currFragment.isAdded());
        // If the instance returned is already attached, no transaction is made.
        // commitAllowingStateLoss lets the replace go through even after the activity's state has
        // been saved.
        if (!currFragment.isAdded()) {
            manager.beginTransaction().replace(R.id.contentLayout, currFragment).commitAllowingStateLoss();
        }
    }

    public int getContentLayoutId() {
        return R.id.contentLayout;
    }

    /**
     * 删除碎片
     */
    public void deleteFragment() {
        if (currFragment != null) {
            FragmentTransaction transaction = manager.beginTransaction().remove(currFragment);
            // Putting the removal on the back stack lets a back-stack pop restore the removed
            // fragment.
            transaction.addToBackStack(null);
            transaction.commit();

        }
    }

    // Called once the record-audio permission is granted; nothing else to do.
    void requestRadioPermission() {
    }

    /**
     * Shown by the dispatcher when a rationale is due. The positive button re-issues the system
     * request through request.proceed(), and the negative one routes to the denial toast.
     */
    void showRationale(final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(getString(R.string.permission_voice_text))
                .setPositiveButton("下一步", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * The dispatcher calls this when the record-audio request is refused, either by the user in
     * the system dialog or through the rationale's cancel button.
     */
    void onCameraDenied() {
        MyToastUtil.showMyToast(context, "无法获得权限");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding, the dispatcher never sees the request code, and neither the
        // granted nor the denied callback runs.
        RoomNewActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of the back key is consumed. All other keys return false and are left
        // unhandled by this method.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (currFragment != null) {
                currFragment.onBackPressed();
            } else {
                finish();
            }
            return true;
        }
        return false;
    }
}
