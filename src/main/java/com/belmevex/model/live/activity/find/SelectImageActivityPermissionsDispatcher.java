/*
 * Decides, for the two external-storage permissions, whether to grant access at once, show a
 * rationale first or ask the system directly, and routes the system's answer back to
 * SelectImageActivity. Every request uses code 8, so onRequestPermissionsResult can tell its own
 * results apart.
 */
package com.belmevex.model.live.activity.find;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class SelectImageActivityPermissionsDispatcher {
  private static final int REQUEST_REQUESTPHOTOPERMISS = 8;

  /**
   * hasSelfPermissions and verifyPermissions pass only when every entry in this pair is granted.
   */
  private static final String[] PERMISSION_REQUESTPHOTOPERMISS = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

  private SelectImageActivityPermissionsDispatcher() {
  }

  static void requestPhotoPermissWithPermissionCheck(SelectImageActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPHOTOPERMISS)) {
      target.requestPhotoPermiss();
    } else {
      // When the system says no rationale is due, the system permission dialog opens directly.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPHOTOPERMISS)) {
        target.showRationale(new SelectImageActivityRequestPhotoPermissPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPHOTOPERMISS, REQUEST_REQUESTPHOTOPERMISS);
      }
    }
  }

  static void onRequestPermissionsResult(SelectImageActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTPHOTOPERMISS:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.requestPhotoPermiss();
      } else {
        target.onCameraDenied();
      }
      break;
      // Any other request code is ignored, so results of other requests never change the flag.
      default:
      break;
    }
  }

  private static final class SelectImageActivityRequestPhotoPermissPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so that a pending rationale dialog does not keep a finished activity alive; if
     * it is gone, proceed and cancel do nothing.
     */
    private final WeakReference<SelectImageActivity> weakTarget;

    private SelectImageActivityRequestPhotoPermissPermissionRequest(SelectImageActivity target) {
      this.weakTarget = new WeakReference<SelectImageActivity>(target);
    }

    @Override
    public void proceed() {
      SelectImageActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPHOTOPERMISS, REQUEST_REQUESTPHOTOPERMISS);
    }

    @Override
    public void cancel() {
      SelectImageActivity target = weakTarget.get();
      if (target == null) return;
      target.onCameraDenied();
    }
  }
}
