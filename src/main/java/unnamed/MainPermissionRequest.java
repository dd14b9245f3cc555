package unnamed;

import com.fondesa.kpermissions.request.PermissionRequest;
import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.views.MainActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Attaches MainActivity's storage permission listeners to a request: WallpaperPermissionCallback
 * mode 0 when granted, mode 1 when denied.
 */
public final class MainPermissionRequest extends Lambda implements Function1 {
   public final MainActivity this$0;

   public MainPermissionRequest(MainActivity activity) {
      super(1);
      this.this$0 = activity;
   }

   @Override
   public final Object invoke(Object requestArg) {
      PermissionRequest request = (PermissionRequest) requestArg;
      final WallpaperPermissionCallback onAccepted = new WallpaperPermissionCallback(0, this);
      final WallpaperPermissionCallback onDenied = new WallpaperPermissionCallback(1, this);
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
