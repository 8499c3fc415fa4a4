// Stand-in for Google Mobile Ads (an ad service, not served here): lets the app's ad code run.
package c7;

/** The mediation adapter creator; the stand-in has no mediation. */
public class tu {
}
