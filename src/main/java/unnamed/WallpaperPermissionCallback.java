package unnamed;

import android.widget.Toast;

import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.views.MainActivity;

/**
 * One-argument callback on a permissions array, acting on the activity held by a
 * MainPermissionRequest owner.
 */
public final class WallpaperPermissionCallback extends v.o.c.h implements v.o.b.l {
   public final int mode;
   public final Object owner;

   @Override
   public final Object e(Object permissionsArg) {
      String[] permissions;
      switch(this.mode) {
      case 0:
         permissions = (String[])permissionsArg;
         // A null array never reaches the work below; the method throws instead.
         if (permissions == null) {
            v.o.c.g.f("it");
            throw null;
         }

         MainActivity.setupViewPager(((MainPermissionRequest)this.owner).this$0);
         break;
      case 1:
         permissions = (String[])permissionsArg;
         if (permissions == null) {
            v.o.c.g.f("it");
            throw null;
         }

         // Mode 1 shows a long toast and then finishes the activity.
         Toast.makeText(((MainPermissionRequest)this.owner).this$0.getBaseContext(), "You should grand permissions to download wallpaper", 1).show();
         ((MainPermissionRequest)this.owner).this$0.finish();
         break;
      default:
         throw null;
      }

      // Always returns the shared v.i instance, never a computed value.
      return v.i.a;
   }

   public WallpaperPermissionCallback(int mode, Object owner) {
      super(1);
      this.mode = mode;
      this.owner = owner;
   }
}
