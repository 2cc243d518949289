/*
 * Plain data holder for the privacy tip. The caller fills its public fields and the dialog reads
 * them, and each permission row can check whether the app's manifest requests its permission.
 */
package com.lanvelor.fnsdk.core.util.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.List;

/**
 * 隐私提示的内容：标题、HTML正文、权限说明表
 */
public class UerPrivacyEntry {
    public String title;
    public String content;
    public List<SerPermission> permissions;
    public boolean fullScreen;

    public boolean isFullScreen() {
        return fullScreen;
    }

    /**
     * 权限说明表的一行；permission为该行对应的Android权限
     */
    public static class SerPermission {
        public String name;
        public String desc;
        public String permission;
        public boolean mustDisplay;

        public boolean isMustDisplay() {
            return mustDisplay;
        }

        /**
         * Looks for an exact match in the package's requestedPermissions. A null permission, an
         * app that requests no permissions, or any exception during the lookup gives false.
         */
        public boolean isHasPermissionInManifest(Context context) {
            try {
                String[] requested = context.getPackageManager().getPackageInfo(context.getPackageName(),
                        PackageManager.GET_PERMISSIONS).requestedPermissions;
                if (requested != null) {
                    for (String p : requested) {
                        if (p.equals(permission)) {
                            return true;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    }
}
