/*
 * Offers to open an app store listing for one fixed package id, in a window 90% of the screen
 * width. The download button starts an ACTION_VIEW intent for a market: URI and then dismisses.
 * The cancel button only dismisses. The dialog keeps no state beyond its context.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.R;

import app.core.ViewIds;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadTikTokDialog extends Dialog {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_download_tiktok);
        // A null window leaves the default dialog size. Otherwise the width is the screen width
        // less 10%, e.g. 720 px gives 648 px.
        if (this.getWindow() != null) {
            Context context = this.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "context");
            Resources resources = context.getResources();
            Intrinsics.checkExpressionValueIsNotNull(resources, "context.resources");
            double widthPixels = resources.getDisplayMetrics().widthPixels;
            int width = (int) (widthPixels - 0.1 * widthPixels);
            Window window = this.getWindow();
            if(window != null) {
                window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }

        ((Button)this.findViewById(ViewIds.btn_download_tiktok)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                // The URI is the market: scheme, then details?id=, then the package id. Whichever
                // installed app resolves ACTION_VIEW for it opens, and dismiss runs only after
                // startActivity returns.
                getContext().startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse(
                                "market://details?id=" + "com.zhiliaoapp.musically")));
                DownloadTikTokDialog.this.dismiss();
            }
        });
        ((Button)this.findViewById(ViewIds.btn_cancel)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                // Closes the dialog without starting any intent.
                DownloadTikTokDialog.this.dismiss();
            }
        });

    }

    /**
     * Only passes the context on. All views and listeners are set up in onCreate.
     */
    public DownloadTikTokDialog(Context context) {
        super(context);
    }
}
