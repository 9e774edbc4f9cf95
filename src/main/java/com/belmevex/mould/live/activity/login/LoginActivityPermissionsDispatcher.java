/*
 * Decides for LoginActivity whether to ask for the external-storage write, external-storage read
 * and phone-state permissions, and routes the outcome back to it.
 * requestBasicPermissionWithPermissionCheck calls requestBasicPermission when all three are held,
 * shows the rationale when the system asks for one, and otherwise issues request code 1. The
 * activity must pass its results to onRequestPermissionsResult so that code 1 ends in
 * requestBasicPermission or onCameraDenied.
 */
package com.belmevex.mould.live.activity.login;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class LoginActivityPermissionsDispatcher {
  private static final int REQUEST_REQUESTBASICPERMISSION = 1;

  private static final String[] PERMISSION_REQUESTBASICPERMISSION = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};

  private LoginActivityPermissionsDispatcher() {
  }

  static void requestBasicPermissionWithPermissionCheck(LoginActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTBASICPERMISSION)) {
      target.requestBasicPermission();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTBASICPERMISSION)) {
        target.showRationale(new LoginActivityRequestBasicPermissionPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_REQUESTBASICPERMISSION, REQUEST_REQUESTBASICPERMISSION);
      }
    }
  }

  static void onRequestPermissionsResult(LoginActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTBASICPERMISSION:
      // verifyPermissions needs every entry granted; a single denial goes to onCameraDenied.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.requestBasicPermission();
      } else {
        target.onCameraDenied();
      }
      break;
      default:
      break;
    }
  }

  private static final class LoginActivityRequestBasicPermissionPermissionRequest implements PermissionRequest {
    /**
     * A weak reference, so the pending request does not keep the activity reachable. Proceed and
     * cancel return without doing anything once it has been collected.
     */
    private final WeakReference<LoginActivity> weakTarget;

    private LoginActivityRequestBasicPermissionPermissionRequest(LoginActivity target) {
      this.weakTarget = new WeakReference<LoginActivity>(target);
    }

    @Override
    public void proceed() {
      LoginActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTBASICPERMISSION, REQUEST_REQUESTBASICPERMISSION);
    }

    @Override
    public void cancel() {
      LoginActivity target = weakTarget.get();
      if (target == null) return;
      target.onCameraDenied();
    }
  }
}
