/*
 * Runtime permission helpers: two methods check each permission and, at the first not granted,
 * request the whole set through the activity or fragment and return false; the third only checks.
 * Results arrive later in the host's onRequestPermissionsResult.
 */
package com.dordato.ipclibrary.util;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;

public class PermissionUtil {
    public static boolean chkPermission(Activity context, String[] permissionArr, int requestCode) {
        for(String permission : permissionArr){

            // 检查该权限是否已经获取
            int permit = ContextCompat.checkSelfPermission(context, permission);
            // 权限是否已经 授权 GRANTED---授权  DINIED---拒绝
            if (permit != PackageManager.PERMISSION_GRANTED) {
                // 如果没有授予该权限，就去提示用户请求
                requestPermission(context, permissionArr, requestCode);
                // False means a request was started, not that the user refused; the answer comes
                // back later under requestCode.
                return false;
            }
        }
        return true;
    }

    /**
     * The activity is used only for checking; the request goes through the fragment, so the
     * fragment's own callback receives the result.
     */
    public static boolean chkPermissionFragemt(Activity context, String[] permissionArr, int requestCode, Fragment fragment){
        for(String permission : permissionArr){

            // 检查该权限是否已经获取
            int permit = ContextCompat.checkSelfPermission(context, permission);
            // 权限是否已经 授权 GRANTED---授权  DINIED---拒绝
            if (permit != PackageManager.PERMISSION_GRANTED) {
                // 如果没有授予该权限，就去提示用户请求
                fragment.requestPermissions(permissionArr, requestCode);
                return false;
            }
        }
        return true;
    }

    //判断是否系统权限集合
    public static boolean chkPermission(Context context, String[] permissionArr){
        // An empty array returns true, as in the other two check methods.
        for (String permission:permissionArr) {
            // 检查该权限是否已经获取
            int permit = ContextCompat.checkSelfPermission(context, permission);
            // 权限是否已经 授权 GRANTED---授权
            if (permit != PackageManager.PERMISSION_GRANTED) {
                // 有未授予的权限
                return false;
            }
        }
        return true;
    }
    //system dialog
    private static void requestPermission(final Activity thisAty, final String[] permissionArr, final int requestCode) {
        // 如果用户曾经拒绝过，再次请求
        for (String permission: permissionArr) {
            // Both branches make the same request call, so the rationale check does not change
            // what is requested.
            if (ActivityCompat.shouldShowRequestPermissionRationale(thisAty, permission)) {
                ActivityCompat.requestPermissions(thisAty, permissionArr, requestCode);
                return;
            }
        }
        ActivityCompat.requestPermissions(thisAty, permissionArr, requestCode);
    }
}
