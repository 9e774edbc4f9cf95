/*
 * Guards three MainActivity actions behind runtime permissions. Each ...WithPermissionCheck method
 * calls the matching activity method straight away when every permission in its set is already
 * held; otherwise it asks the system using its own request code. onRequestPermissionsResult maps
 * the code back and calls the action only when the results verify as granted. For this to work,
 * the activity has to pass its permission results in here. The rationale flow keeps its pending
 * request in a static field between the request and the result.
 */
package com.belmevex.mould.live.activity.home;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class MainActivityPermissionsDispatcher {
    /**
     * The three request codes (2, 3 and 4) must stay distinct, because onRequestPermissionsResult
     * chooses the action by code alone.
     */
    private static final int REQUEST_REQUESTBASICPERMISSION = 2;

    /**
     * Seven permissions, and all of them must be held for requestBasicPermission to run without a
     * prompt.
     */
    private static final String[] PERMISSION_REQUESTBASICPERMISSION = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    private static final int REQUEST_SHOWRATIONALE = 4;

    /**
     * The same set as the basic one without CALL_PHONE, which gives six permissions.
     */
    private static final String[] PERMISSION_SHOWRATIONALE = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Holds at most one pending rationale request; a second showRationale call overwrites it, and
     * any result for code 4 clears it.
     */
    private static GrantableRequest PENDING_SHOWRATIONALE;

    private static final int REQUEST_REQUESTRADIOPERMISSION = 3;

    private static final String[] PERMISSION_REQUESTRADIOPERMISSION = new String[]{Manifest.permission.RECORD_AUDIO};

    private MainActivityPermissionsDispatcher() {
    }

    static void requestBasicPermissionWithPermissionCheck(MainActivity target) {
        // The check passes only when every permission in the array is already granted.
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTBASICPERMISSION)) {
            target.requestBasicPermission();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTBASICPERMISSION, REQUEST_REQUESTBASICPERMISSION);
        }
    }

    static void showRationaleWithPermissionCheck(MainActivity target, PermissionRequest request) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWRATIONALE)) {
            target.showRationale(request);
        } else {
            PENDING_SHOWRATIONALE = new MainActivityShowRationalePermissionRequest(target, request);
            ActivityCompat.requestPermissions(target, PERMISSION_SHOWRATIONALE, REQUEST_SHOWRATIONALE);
        }
    }

    static void requestRadioPermissionWithPermissionCheck(MainActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTRADIOPERMISSION)) {
            target.requestRadioPermission();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTRADIOPERMISSION, REQUEST_REQUESTRADIOPERMISSION);
        }
    }

    static void onRequestPermissionsResult(MainActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_REQUESTBASICPERMISSION:
                // If any entry in grantResults is denied, requestBasicPermission is not called.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.requestBasicPermission();
                }
                break;
            case REQUEST_SHOWRATIONALE:
                if (PermissionUtils.verifyPermissions(grantResults) && PENDING_SHOWRATIONALE != null) {
                    PENDING_SHOWRATIONALE.grant();
                }
                // The field is cleared on every result, granted or not, so an old request can
                // never be granted later.
                PENDING_SHOWRATIONALE = null;
                break;
            case REQUEST_REQUESTRADIOPERMISSION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.requestRadioPermission();
                }
                break;
            default:
                break;
        }
    }

    private static final class MainActivityShowRationalePermissionRequest implements GrantableRequest {
        /**
         * A weak reference keeps the static pending request from holding the activity alive; if
         * the activity has been collected, proceed and grant do nothing.
         */
        private final WeakReference<MainActivity> weakTarget;

        private final PermissionRequest request;

        private MainActivityShowRationalePermissionRequest(MainActivity target, PermissionRequest request) {
            this.weakTarget = new WeakReference<>(target);
            this.request = request;
        }

        @Override
        public void proceed() {
            MainActivity target = weakTarget.get();
            if (target == null) return;
            // proceed sends the same system request again under code 4.
            ActivityCompat.requestPermissions(target, PERMISSION_SHOWRATIONALE, REQUEST_SHOWRATIONALE);
        }

        /**
         * cancel has an empty body, so the pending field stays set until a result for code 4
         * arrives.
         */
        @Override
        public void cancel() {
        }

        @Override
        public void grant() {
            MainActivity target = weakTarget.get();
            if (target == null) return;
            target.showRationale(request);
        }
    }
}
