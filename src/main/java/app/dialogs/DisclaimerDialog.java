/*
 * Shows a disclaimer 90% of the screen width, in one of two modes chosen by mandatory. In
 * mandatory mode back and outside touches cannot close it, so only its buttons can. Otherwise the
 * agree button reads OK and the dialog is cancellable. Agreeing stores key_is_agreed as true in
 * the preferences from AppSettings and then calls onAccept. Cancel calls onDecline. Both listener
 * calls come after dismiss, and a null listener is allowed.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.R;

import app.core.AppSettings;
import app.core.ViewIds;
import kotlin.jvm.internal.Intrinsics;

public final class DisclaimerDialog extends Dialog {
    public final boolean mandatory;
    public final DisclaimerListener listener;

    public interface DisclaimerListener {
        void onAccept();
        void onDecline();
    }

    public DisclaimerDialog(Context context, boolean mandatory, DisclaimerListener listener) {
        super(context);
        this.mandatory = mandatory;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_disclaimer);
        if (this.getWindow() != null) {
            Context context = this.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "context");
            Resources resources = context.getResources();
            Intrinsics.checkExpressionValueIsNotNull(resources, "context.resources");
            double widthPixels = resources.getDisplayMetrics().widthPixels;
            // Same 90% rule as the other dialogs: a 1080 px wide screen gives 972 px.
            int width = (int) (widthPixels - 0.1 * widthPixels);
            Window window = this.getWindow();
            if(window != null) {
                window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }

        // Only the non-mandatory mode relabels the button. Mandatory mode keeps the text from the
        // layout.
        if (!mandatory) {
            Button btnAgree = this.findViewById(ViewIds.btn_agree);
            Intrinsics.checkExpressionValueIsNotNull(btnAgree, "btn_agree");
            btnAgree.setText("OK");
        }

        // Closing by back or an outside touch runs neither button handler, so neither listener
        // method is called then.
        setCancelable(!mandatory);
        setCanceledOnTouchOutside(!mandatory);

        ((Button)this.findViewById(ViewIds.btn_agree)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                // Needs AppSettings.setAppPreference to have run, or getAppPreference throws
                // before dismiss. apply writes to disk asynchronously.
                AppSettings.getAppPreference().prefs.edit().putBoolean("key_is_agreed", true).apply();
                dismiss();
                if (listener != null) listener.onAccept();
            }
        });
        ((Button)this.findViewById(ViewIds.btn_cancel)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                dismiss();
                if (listener != null) listener.onDecline();
            }
        });
    }
}
