/*
 * Runs the photo permission flow for ReleaseDynamicActivity around the two external storage
 * permissions. If both are held it calls requestPhotoPermiss at once. Otherwise it shows the
 * activity's rationale when Android asks for one, or else asks the system directly. The system's
 * answer must be passed in from the activity's onRequestPermissionsResult, where request code 5
 * selects between requestPhotoPermiss and onCameraDenied.
 */
package com.belmevex.model.live.activity.find;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ReleaseDynamicActivityPermissionsDispatcher {
    /**
     * Request code that ties the system callback back to this flow; any other code is ignored.
     */
    private static final int REQUEST_REQUESTPHOTOPERMISS = 5;

    private static final String[] PERMISSION_REQUESTPHOTOPERMISS = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    private ReleaseDynamicActivityPermissionsDispatcher() {
    }

    /**
     * Used by the activity on creation and again before it opens the picker.
     */
    static void requestPhotoPermissWithPermissionCheck(ReleaseDynamicActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPHOTOPERMISS)) {
            target.requestPhotoPermiss();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPHOTOPERMISS)) {
                target.showRationale(new ReleaseDynamicActivityRequestPhotoPermissPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPHOTOPERMISS, REQUEST_REQUESTPHOTOPERMISS);
            }
        }
    }

    static void onRequestPermissionsResult(ReleaseDynamicActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_REQUESTPHOTOPERMISS:
                // Calls requestPhotoPermiss only when the grant results report every permission
                // granted.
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

    /**
     * Handed to showRationale. It holds the activity weakly, so proceed and cancel do nothing once
     * the activity has been collected.
     */
    private static final class ReleaseDynamicActivityRequestPhotoPermissPermissionRequest implements PermissionRequest {
        private final WeakReference<ReleaseDynamicActivity> weakTarget;

        private ReleaseDynamicActivityRequestPhotoPermissPermissionRequest(ReleaseDynamicActivity target) {
            this.weakTarget = new WeakReference<ReleaseDynamicActivity>(target);
        }

        @Override
        public void proceed() {
            ReleaseDynamicActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPHOTOPERMISS, REQUEST_REQUESTPHOTOPERMISS);
        }

        @Override
        public void cancel() {
            ReleaseDynamicActivity target = weakTarget.get();
            if (target == null) return;
            target.onCameraDenied();
        }
    }
}
