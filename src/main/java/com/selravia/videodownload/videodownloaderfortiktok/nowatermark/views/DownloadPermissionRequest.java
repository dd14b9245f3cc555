/*
 * Wires a permission request's accepted and denied listeners to two DownloadPermissionCallback
 * instances, both given this object as their owner. Invoking the function only registers the
 * listeners. The callbacks run later, when the request reports its result.
 */
package com.selravia.videodownload.videodownloaderfortiktok.nowatermark.views;

import com.fondesa.kpermissions.request.PermissionRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Attaches DownloadVideoActivity's storage permission listeners to a request:
 * DownloadPermissionCallback mode 0 when granted, mode 1 when denied.
 */
public final class DownloadPermissionRequest extends Lambda implements Function1 {
   public final DownloadVideoActivity activity;

   public DownloadPermissionRequest(DownloadVideoActivity activity) {
      // super(1) sets the function's arity, so invoke takes exactly one argument.
      super(1);
      this.activity = activity;
   }

   @Override
   public final Object invoke(Object requestArg) {
      // The cast throws ClassCastException if the argument is not a PermissionRequest.
      PermissionRequest request = (PermissionRequest) requestArg;
      final DownloadPermissionCallback onAccepted = new DownloadPermissionCallback(0, this);
      final DownloadPermissionCallback onDenied = new DownloadPermissionCallback(1, this);
      request.acceptedListener(new PermissionRequest.AcceptedListener() {
         @Override
         public void onPermissionsAccepted(String[] permissions) {
            onAccepted.invoke(permissions);
         }
      });
      request.deniedListener(new PermissionRequest.DeniedListener() {
         @Override
         public void onPermissionsDenied(String[] permissions) {
            onDenied.invoke(permissions);
         }
      });
      return Unit.INSTANCE;
   }
}
