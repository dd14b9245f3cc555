/*
 * Stand-in for the permissions library com.github.fondesa:kpermissions (see
 * extension/ActivityExtensionsKt): builds the request for the permissions it was given.
 */
package com.fondesa.kpermissions.builder;

import androidx.fragment.app.FragmentActivity;

import com.fondesa.kpermissions.request.PermissionRequest;

public final class PermissionRequestBuilder {
    private final FragmentActivity activity;
    private final String[] permissions;

    public PermissionRequestBuilder(FragmentActivity activity, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    public PermissionRequest build() {
        return new PermissionRequest(activity, permissions);
    }
}
