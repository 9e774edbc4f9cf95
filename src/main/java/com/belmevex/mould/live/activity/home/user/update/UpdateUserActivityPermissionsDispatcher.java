/*
 * Checks and requests the two external-storage permissions for UpdateUserActivity, sending each
 * outcome to one of its callbacks: requestPhotoPermiss when granted, showRationale when the system
 * advises an explanation, onCameraDenied when refused. Request code 9 links the system prompt to
 * onRequestPermissionsResult, and the rationale's PermissionRequest reopens the same prompt.
 */
package com.belmevex.mould.live.activity.home.user.update;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class UpdateUserActivityPermissionsDispatcher {
  /**
   * The activity's onRequestPermissionsResult passes every result here; only this code is acted
   * on, and others are ignored.
   */
  private static final int REQUEST_REQUESTPHOTOPERMISS = 9;

  private static final String[] PERMISSION_REQUESTPHOTOPERMISS = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

  private UpdateUserActivityPermissionsDispatcher() {
  }

  static void requestPhotoPermissWithPermissionCheck(UpdateUserActivity target) {
    // Already held: the activity is told directly and no prompt appears.
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPHOTOPERMISS)) {
      target.requestPhotoPermiss();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPHOTOPERMISS)) {
        target.showRationale(new UpdateUserActivityRequestPhotoPermissPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPHOTOPERMISS, REQUEST_REQUESTPHOTOPERMISS);
      }
    }
  }

  static void onRequestPermissionsResult(UpdateUserActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTPHOTOPERMISS:
      // Both permissions must be granted for the grant path; any refusal goes to onCameraDenied.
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

  private static final class UpdateUserActivityRequestPhotoPermissPermissionRequest implements PermissionRequest {
    /**
     * Held weakly, so a dialog callback arriving after the activity is gone does nothing instead
     * of keeping the activity alive.
     */
    private final WeakReference<UpdateUserActivity> weakTarget;

    private UpdateUserActivityRequestPhotoPermissPermissionRequest(UpdateUserActivity target) {
      this.weakTarget = new WeakReference<UpdateUserActivity>(target);
    }

    @Override
    public void proceed() {
      UpdateUserActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPHOTOPERMISS, REQUEST_REQUESTPHOTOPERMISS);
    }

    @Override
    public void cancel() {
      UpdateUserActivity target = weakTarget.get();
      if (target == null) return;
      target.onCameraDenied();
    }
  }
}
