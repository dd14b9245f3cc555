package unnamed;

import com.fondesa.kpermissions.request.PermissionRequest;
import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.views.DownloadVideoActivity;

/**
 * Attaches DownloadVideoActivity's storage permission listeners to a request:
 * DownloadPermissionCallback mode 0 when granted, mode 1 when denied.
 */
public final class DownloadPermissionRequest extends v.o.c.h implements v.o.b.l {
   public final DownloadVideoActivity this$0;

   public DownloadPermissionRequest(DownloadVideoActivity activity) {
      super(1);
      this.this$0 = activity;
   }

   @Override
   public final Object e(Object requestArg) {
      PermissionRequest request = (PermissionRequest) requestArg;
      final DownloadPermissionCallback onAccepted = new DownloadPermissionCallback(0, this);
      final DownloadPermissionCallback onDenied = new DownloadPermissionCallback(1, this);
      request.acceptedListener(new PermissionRequest.AcceptedListener() {
         @Override
         public void onPermissionsAccepted(String[] permissions) {
            onAccepted.e(permissions);
         }
      });
      request.deniedListener(new PermissionRequest.DeniedListener() {
         @Override
         public void onPermissionsDenied(String[] permissions) {
            onDenied.e(permissions);
         }
      });
      return v.i.a;
   }
}
