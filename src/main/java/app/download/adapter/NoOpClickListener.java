/*
 * A stateless click listener that does nothing, so the one INSTANCE can be shared by any number of
 * views.
 */
package app.download.adapter;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public void onClick(View view) {
    }
}
