// Stand-in for the OneSignal push SDK (k.h.*): a notification; a is its payload, whose f is the
// link it opens (null when it has none).
package k.h;

public class w0 {
    public Payload a;

    public w0(Payload a) {
        this.a = a;
    }

    public static class Payload {
        public String f;

        public Payload(String f) {
            this.f = f;
        }
    }
}
