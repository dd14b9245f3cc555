/*
 * Stand-in for the permissions library com.github.fondesa:kpermissions. Its only served version
 * (3.3.0) needs registerForActivityResult (fragment 1.3+), which the served AndroidX set
 * (fragment 1.1.0) lacks, so it cannot run here. This keeps only what the app calls:
 *
 *   PermissionRequest request = ActivityExtensionsKt.permissionsBuilder(activity, perm, perms...).build();
 *   request.acceptedListener(permissions -> ...);   // all granted (at once if they already are)
 *   request.deniedListener(permissions -> ...);     // gets the permissions that were refused
 *   request.send();
 *
 * Callers: MainActivity (through MainPermissionRequest) and DownloadVideoActivity, where in
 * Kotlin: val request = ActivityExtensionsKt.permissionsBuilder(this, a, b).build();
 * request.acceptedListener { startDownload() }; request.deniedListener { ... }; request.send()
 */
package com.fondesa.kpermissions.extension;

import androidx.fragment.app.FragmentActivity;

import com.fondesa.kpermissions.builder.PermissionRequestBuilder;

public final class ActivityExtensionsKt {
    private ActivityExtensionsKt() {
    }

    public static PermissionRequestBuilder permissionsBuilder(FragmentActivity activity, String firstPermission,
            String... otherPermissions) {
        String[] permissions = new String[otherPermissions.length + 1];
        permissions[0] = firstPermission;
        System.arraycopy(otherPermissions, 0, permissions, 1, otherPermissions.length);
        return new PermissionRequestBuilder(activity, permissions);
    }
}
