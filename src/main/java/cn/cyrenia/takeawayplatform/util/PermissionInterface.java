/*
 * Callback contract giving PermissionHelper permissions, request code and outcome handlers.
 */
package cn.cyrenia.takeawayplatform.util;

public interface PermissionInterface {

    int getPermissionsRequestCode();

    String[] getPermissions();

    void requestPermissionsSuccess();

    void requestPermissionsFail();
}
