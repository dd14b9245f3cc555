package app.download.action;

import k.h.t1;
import k.h.w0;

public class NoOpListener implements t1.p {
    @Override
    public void a(w0 iam_available) {

    }
}
