/*
 * Decides, for the record-audio permission, whether the activity already holds it, needs a
 * rationale first, or should ask the system directly. It then routes the system's answer to the
 * activity's grant or denial callback. A pending rationale request keeps only a weak reference, so
 * a dismissed activity is not held in memory and its callbacks are skipped.
 */
package com.belmevex.mould.live.activity.home.room.room;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class RoomNewActivityPermissionsDispatcher {
    /**
     * The request code passed to requestPermissions; onRequestPermissionsResult acts only on
     * results carrying this value.
     */
    private static final int REQUEST_REQUESTRADIOPERMISSION = 7;

    private static final String[] PERMISSION_REQUESTRADIOPERMISSION = new String[] {"android.permission.RECORD_AUDIO"};

    private RoomNewActivityPermissionsDispatcher() {
    }

    static void requestRadioPermissionWithPermissionCheck(RoomNewActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTRADIOPERMISSION)) {
            target.requestRadioPermission();
        } else {
            // A rationale is shown only when the platform says one is due. Otherwise the system
            // dialog is opened at once, and its answer comes back through
            // onRequestPermissionsResult.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTRADIOPERMISSION)) {
                target.showRationale(new RoomNewActivityRequestRadioPermissionPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_REQUESTRADIOPERMISSION, REQUEST_REQUESTRADIOPERMISSION);
            }
        }
    }

    static void onRequestPermissionsResult(RoomNewActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_REQUESTRADIOPERMISSION:
                // verifyPermissions checks the grant results, and any refusal goes to the denial
                // callback.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.requestRadioPermission();
                } else {
                    target.onCameraDenied();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handed to showRationale so the dialog buttons can continue or abandon the request later.
     */
    private static final class RoomNewActivityRequestRadioPermissionPermissionRequest implements PermissionRequest {
        private final WeakReference<RoomNewActivity> weakTarget;

        private RoomNewActivityRequestRadioPermissionPermissionRequest(RoomNewActivity target) {
            this.weakTarget = new WeakReference<RoomNewActivity>(target);
        }

        @Override
        public void proceed() {
            RoomNewActivity target = weakTarget.get();
            // If the activity has already been collected, the request is dropped silently.
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTRADIOPERMISSION, REQUEST_REQUESTRADIOPERMISSION);
        }

        @Override
        public void cancel() {
            RoomNewActivity target = weakTarget.get();
            // Cancelling the rationale counts as a denial, just like a refusal in the system
            // dialog.
            if (target == null) return;
            target.onCameraDenied();
        }
    }
}
