package app.download.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.views.SplashActivity;

import k.h.t1;
import k.h.y0;

public class ActivityNavigator implements t1.o {
    public Context context;

    public ActivityNavigator(Context context) {
        this.context = context;
    }

    @Override
    public void a(y0 iam_offer_click_result) {
        // A null URL opens SplashActivity, an empty URL does nothing, and any other URL opens
        // through ACTION_VIEW. FLAG_ACTIVITY_NEW_TASK is set because the context need not be an
        // Activity.
        String url = iam_offer_click_result.a.a.f;
        if (url == null) {
            Intent intent = new Intent(context, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (!url.equalsIgnoreCase("")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
