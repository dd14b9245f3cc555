// Stand-in for the photo-view library's attacher (PhotoViewAttacher), which is not served: it
// attaches to an ImageView and reports single taps on it to the view-tap listener `t`. No zooming.
package a0.a.a.a;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class d implements View.OnTouchListener {
    /** The view-tap listener: called with the view and the tap's coordinates. */
    public interface e {
        void a(View view, float x, float y);
    }

    public e t;
    private final ImageView imageView;
    private final GestureDetector detector;

    public d(ImageView imageView) {
        this.imageView = imageView;
        this.detector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent event) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent event) {
                if (t != null) {
                    t.a(d.this.imageView, event.getX(), event.getY());
                }
                return true;
            }
        });
        imageView.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    /** Updates the attached view after its drawable changed. */
    public void o() {
        imageView.invalidate();
    }
}
