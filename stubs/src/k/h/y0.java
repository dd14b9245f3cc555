// Stand-in for the OneSignal push SDK (k.h.*): the result of opening a notification; a is the
// notification opened.
package k.h;

public class y0 {
    public w0 a;

    public y0(w0 a) {
        this.a = a;
    }
}
