/*
 * Routes the activity's storage permission request. If both storage permissions are already held,
 * it calls requestPhotoPermiss directly. Otherwise it either shows the activity's rationale dialog
 * or asks the system with request code 6. The system's answer comes back through
 * onRequestPermissionsResult and goes to requestPhotoPermiss on grant or to onCameraDenied on
 * denial.
 */
package com.belmevex.mould.live.activity.home.room.setting;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

@SuppressWarnings("all")
final class RoomBgSettingActivityPermissionsDispatcher {

  private static final int REQUEST_REQUESTPHOTOPERMISS = 6;

  /**
   * Write and read are requested together, and hasSelfPermissions here needs both to be held.
   */
  private static final String[] PERMISSION_REQUESTPHOTOPERMISS = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

  private RoomBgSettingActivityPermissionsDispatcher() {
  }

  static void requestPhotoPermissWithPermissionCheck(RoomBgSettingActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPHOTOPERMISS)) {
      target.requestPhotoPermiss();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPHOTOPERMISS)) {
        target.showRationale(new RoomBgSettingActivityRequestPhotoPermissPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPHOTOPERMISS, REQUEST_REQUESTPHOTOPERMISS);
      }
    }
  }

  static void onRequestPermissionsResult(RoomBgSettingActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTPHOTOPERMISS:
      // verifyPermissions needs every entry in grantResults to be granted, so denying either
      // storage permission is treated as a denial.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.requestPhotoPermiss();
      } else {
        target.onCameraDenied();
      }
      break;
      default:
      break;
    }
  }

  private static final class RoomBgSettingActivityRequestPhotoPermissPermissionRequest implements PermissionRequest {
    /**
     * A weak reference lets a pending rationale request outlive the activity without holding it in
     * memory. Once the activity is collected, proceed and cancel do nothing.
     */
    private final WeakReference<RoomBgSettingActivity> weakTarget;

    private RoomBgSettingActivityRequestPhotoPermissPermissionRequest(RoomBgSettingActivity target) {
      this.weakTarget = new WeakReference<RoomBgSettingActivity>(target);
    }

    @Override
    public void proceed() {
      RoomBgSettingActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPHOTOPERMISS, REQUEST_REQUESTPHOTOPERMISS);
    }

    @Override
    public void cancel() {
      RoomBgSettingActivity target = weakTarget.get();
      if (target == null) return;
      target.onCameraDenied();
    }
  }
}
