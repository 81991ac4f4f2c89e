/*
 * Callback that receives an InAppAd once a zone fetch reports back.
 */
package unnamed;

public interface AdResultListener {
    
    void onAdReady(InAppAd inAppAd);
}
