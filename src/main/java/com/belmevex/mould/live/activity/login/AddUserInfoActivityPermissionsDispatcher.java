/*
 * Runs the storage permission flow for AddUserInfoActivity. If both write and read storage
 * permissions are already held, it calls requestPhotoPermiss at once. Otherwise it either shows
 * the activity's rationale dialog with a PermissionRequest, or asks the system directly with
 * request code 0. The activity forwards the system's answer to onRequestPermissionsResult, which
 * calls requestPhotoPermiss on a grant and onCameraDenied otherwise.
 */
package com.belmevex.mould.live.activity.login;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class AddUserInfoActivityPermissionsDispatcher {
  private static final int REQUEST_REQUESTPHOTOPERMISS = 0;

  /**
   * Both permissions are checked and requested together as one set.
   */
  private static final String[] PERMISSION_REQUESTPHOTOPERMISS = new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

  private AddUserInfoActivityPermissionsDispatcher() {
  }

  static void requestPhotoPermissWithPermissionCheck(AddUserInfoActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPHOTOPERMISS)) {
      target.requestPhotoPermiss();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPHOTOPERMISS)) {
        target.showRationale(new AddUserInfoActivityRequestPhotoPermissPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPHOTOPERMISS, REQUEST_REQUESTPHOTOPERMISS);
      }
    }
  }

  static void onRequestPermissionsResult(AddUserInfoActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTPHOTOPERMISS:
      // Treated as a grant only if every entry in grantResults is granted.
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

  private static final class AddUserInfoActivityRequestPhotoPermissPermissionRequest implements PermissionRequest {
    /**
     * A weak reference keeps a pending rationale from holding on to a destroyed activity; proceed
     * and cancel do nothing once it is gone.
     */
    private final WeakReference<AddUserInfoActivity> weakTarget;

    private AddUserInfoActivityRequestPhotoPermissPermissionRequest(AddUserInfoActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      AddUserInfoActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPHOTOPERMISS, REQUEST_REQUESTPHOTOPERMISS);
    }

    @Override
    public void cancel() {
      AddUserInfoActivity target = weakTarget.get();
      if (target == null) return;

      target.onCameraDenied();
    }
  }
}
