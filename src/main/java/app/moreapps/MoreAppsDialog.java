/*
 * Dialog that shows a three-column grid of cross-promotion entries from CrossAdsAdapter, with
 * cancel and exit buttons. onCreate sets the layout, sizes the window to 95% of the display width,
 * fills the grid and wires both buttons through ButtonClickListener with action codes. Cancel only
 * dismisses the dialog. Exit dismisses it and then calls the MoreAppsListener given to the
 * constructor, which decides what exiting does.
 */
package app.moreapps;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.ViewIds;
import app.download.adapter.CrossAdsAdapter;

import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.R;
import kotlin.jvm.internal.Intrinsics;

public final class MoreAppsDialog extends Dialog {

    public final MoreAppsListener listener;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_more_apps);
        // With no window, the sizing step is skipped and the dialog keeps its default size.
        if (getWindow() != null) {
            Context context = getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "context");
            Resources resources = context.getResources();
            Intrinsics.checkExpressionValueIsNotNull(resources, "context.resources");
            // The width is held as a double, so the 5% cut is exact before the cast truncates. For
            // example, 1081 px gives 1081 - 54.05 = 1026.95, stored as 1026.
            double widthPixels = resources.getDisplayMetrics().widthPixels;
            // 95% of the screen width
            int width = (int) (widthPixels - (widthPixels * 0.05d));
            Window window = getWindow();
            if (window != null) {
                // WRAP_CONTENT, so the height follows the layout. A 1080 px wide display
                // gives 1080 - 54 = 1026 px of width.
                window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                // Reached only if getWindow returns null here after returning a window for the
                // check above.
                Intrinsics.throwNpe();
                throw null;
            }
        }
        RecyclerView recyclerView = findViewById(ViewIds.grid_ads);
        // The grid lays the entries out in three columns and takes the RecyclerView's own context
        // for both the layout manager and the adapter.
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 3));
        Context gridContext = recyclerView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(gridContext, "context");
        recyclerView.setAdapter(new CrossAdsAdapter(gridContext));
        ((Button) findViewById(ViewIds.btn_cancel)).setOnClickListener(new ButtonClickListener(0, this));
        ((Button) findViewById(ViewIds.btn_exit)).setOnClickListener(new ButtonClickListener(1, this));
    }

    public MoreAppsDialog(Context context, MoreAppsListener moreAppsListener) {
        super(context);
        // A null listener is accepted here, but it only fails when exit is pressed, after the
        // dialog has been dismissed.
        this.listener = moreAppsListener;
    }

    /**
     * Callback to the code that opened the dialog. It fires only when the exit button is pressed,
     * never on cancel.
     */
    public interface MoreAppsListener {
        void onExitConfirmed();
    }

    // action 0 cancels the dialog, action 1 confirms the exit
    public static final class ButtonClickListener implements View.OnClickListener {
        /**
         * Typed as Object and cast to MoreAppsDialog in onClick, so it must be the dialog whose
         * buttons it serves.
         */
        public final Object target;
        public final int action;

        public ButtonClickListener(int action, Object target) {
            this.action = action;
            this.target = target;
        }

        @Override
        public final void onClick(View view) {
            if (this.action != 0) {
                // Dismissal runs before onExitConfirmed, so the listener runs with the dialog
                // already gone.
                if (this.action == 1) {
                    ((MoreAppsDialog) this.target).dismiss();
                    ((MoreAppsDialog) this.target).listener.onExitConfirmed();
                    return;
                }
                // Any code other than 0 or 1 throws a NullPointerException on click.
                throw null;
            } else {
                ((MoreAppsDialog) this.target).dismiss();
            }
        }
    }
}
