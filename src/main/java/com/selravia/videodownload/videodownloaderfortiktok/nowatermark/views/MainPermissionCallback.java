/*
 * Runs when a permission request started for MainActivity settles, and the mode fixed at
 * construction picks the branch. Mode 0 sets up the activity's view pager and mode 1 closes the
 * activity after a message. Both branches reach the activity through the MainPermissionRequest
 * owner at call time.
 */
package com.selravia.videodownload.videodownloaderfortiktok.nowatermark.views;

import android.widget.Toast;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * One-argument callback on a permissions array, acting on the activity held by a
 * MainPermissionRequest owner.
 */
public final class MainPermissionCallback extends Lambda implements Function1 {
   /**
    * Only 0 and 1 are handled, and any other value makes invoke throw.
    */
   public final int mode;
   /**
    * Typed as Object, but both branches cast it to MainPermissionRequest, so any other owner fails
    * with ClassCastException when invoke runs.
    */
   public final Object owner;

   @Override
   public final Object invoke(Object permissionsArg) {
      String[] permissions;
      switch(this.mode) {
      case 0:
         permissions = (String[])permissionsArg;
         // A null array never reaches the work below; the method throws instead.
         if (permissions == null) {
            Intrinsics.checkParameterIsNotNull(null, "it");
            throw null;
         }

         // setupViewPager is static and takes the activity as an argument, read from the owner
         // when the callback fires rather than when it is built.
         MainActivity.setupViewPager(((MainPermissionRequest)this.owner).activity);
         break;
      case 1:
         permissions = (String[])permissionsArg;
         if (permissions == null) {
            Intrinsics.checkParameterIsNotNull(null, "it");
            throw null;
         }

         // Mode 1 shows a long toast and then finishes the activity.
         Toast.makeText(((MainPermissionRequest)this.owner).activity.getBaseContext(), "You should grand permissions to download wallpaper", Toast.LENGTH_LONG).show();
         ((MainPermissionRequest)this.owner).activity.finish();
         break;
      default:
         // throw null raises a NullPointerException, so an unknown mode fails at the first invoke.
         throw null;
      }

      // Always returns Unit, never a computed value.
      return Unit.INSTANCE;
   }

   public MainPermissionCallback(int mode, Object owner) {
      super(1);
      this.mode = mode;
      this.owner = owner;
   }
}
