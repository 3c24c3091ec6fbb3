/*
 * Callback for checkAndRequestPermissions: one of the first two methods runs for each check, and
 * the answer follows later.
 */
package cn.selmeza.common;

import androidx.annotation.NonNull;

public interface PermissionInterface {
    // 已请求权限，等待玩家的选择
    void onWaitPermissionsResult();

    // 已获取所有权限，或在冷却时间内不再请求
    void onAlreadyGetAllPermissionsOrInColdTime();

    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
}
