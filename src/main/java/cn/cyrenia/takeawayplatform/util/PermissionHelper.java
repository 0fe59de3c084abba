/*
 * Runs one runtime-permission round for an activity. requestPermissions asks only for the
 * permissions that PermissionInterface lists and that are not yet granted, and it reports success
 * at once when none are missing. The activity must forward onRequestPermissionsResult to
 * requestPermissionsResult, which turns the results into a single success or failure callback.
 */
package cn.cyrenia.takeawayplatform.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

public class PermissionHelper {

    private Activity mActivity;
    private PermissionInterface mPermissionInterface;

    public PermissionHelper(@NonNull Activity activity, @NonNull PermissionInterface permissionInterface) {
        mActivity = activity;
        mPermissionInterface = permissionInterface;
    }

    public void requestPermissions() {
        // getDeniedPermissions returns null both below Android M and when everything is granted,
        // so either case goes straight to success.
        String[] deniedPermissions = PermissionUtil.getDeniedPermissions(mActivity, mPermissionInterface.getPermissions());
        if (deniedPermissions != null && deniedPermissions.length > 0) {
            PermissionUtil.requestPermissions(mActivity, deniedPermissions, mPermissionInterface.getPermissionsRequestCode());
        } else {
            mPermissionInterface.requestPermissionsSuccess();
        }
    }

    /**
     * Returns true only when the result carried this helper's request code and a callback was
     * made. The caller handles an empty permission list or a different request code.
     */
    public boolean requestPermissionsResult(int requestCode,
                                            @NonNull String[] permissions,
                                            @NonNull int[] grantResults) {
        if (permissions.length == 0) {
            return false;
        }


        if (requestCode == mPermissionInterface.getPermissionsRequestCode()) {
            boolean isPermissionSuccess = true;
            // One denied entry is enough for failure, so a partial grant counts as failure.
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    isPermissionSuccess = false;
                    break;
                }
            }

            if (isPermissionSuccess) {
                mPermissionInterface.requestPermissionsSuccess();
            } else {
                mPermissionInterface.requestPermissionsFail();
            }
            return true;
        }
        return false;
    }
}
