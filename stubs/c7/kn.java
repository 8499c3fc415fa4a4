// Stand-in for Google Mobile Ads (an ad service, not served here): lets the app's ad code run.
package c7;

/** A flag of the ad service; this stand-in keeps every flag off. */
public class kn {
    public static final kn c = new kn();

    public Object i() {
        return Boolean.FALSE;
    }

    public Object a(Object flag) {
        return Boolean.FALSE;
    }
}
