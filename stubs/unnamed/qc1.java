// Stand-in for Google Mobile Ads (an ad service, not served here): lets the app's ad code run.
package unnamed;

/** The mediation adapter; the stand-in has no mediation. */
public class qc1 {
}
