/*
 * Holds the ad state that the activity shares: a list of ids that are keys into a sparse array of
 * ad networks, the time the last ad was shown, and one promotion for another app. The promotion's
 * loader is a Runnable. Once packageName is set, it sizes an image to the GL view, loads
 * "<packageName>.jpg" through the activity's utility methods, and publishes readyPackage when a
 * bitmap comes back. showAdIfReady first enforces a minimum delay since lastAdTime, which it reads
 * from the activity.
 */
package app.render;

import android.graphics.Bitmap;
import android.util.Log;
import android.util.SparseArray;

import app.util.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class AdManager {
    /**
     * Ids in the order showAdIfReady visits them; each one is a key into ads.
     */
    public List<Integer> appIds=new ArrayList<Integer>();
    public SparseArray<AdNetwork> ads=new SparseArray<AdNetwork>();
    /**
     * Wall-clock milliseconds of the last ad. GameActivity.shouldAskFeedback also sets it, which
     * restarts the ad delay.
     */
    public long lastAdTime;

    public AdManager() {
        // The AdPromotion constructor assigns this field itself too, so it is set before the
        // loader can ever run.
        promotion = new AdPromotion();
    }

    public AdPromotion promotion;
    public class AdPromotion {
        public String packageName=null;
        public String readyPackage=null;
        public Bitmap bitmap=null;
        /**
         * Guards the swap of bitmap, so code that also locks on it does not get the old bitmap
         * after it has been recycled.
         */
        public final Object bitmapLock = new Object();
        public Runnable loader;

        /**
         * Side in pixels of the loaded square image: the largest power of two from 8 to 512 that
         * does not exceed two thirds of promoSize, or 1 when that is below 8.
         */
        public int imageSize;
        /**
         * Shorter side of the GL view in pixels, from which imageSize is derived.
         */
        public int promoSize;

        public AdPromotion() {
            promotion = this;

            loader = new Runnable() {
                @Override
                public void run() {
                    // Without a package name there is no file to load, so nothing changes.
                    if (packageName == null) {
                        Log.e("AD Control", "no app to promoute :(");
                        return;
                    }
                    promoSize = Math.min(MainApp.getMainActivity().getGlesView().renderer.viewWidth, MainApp.getMainActivity().getGlesView().renderer.viewHeight);
                    imageSize = Math.min(promoSize * 2 / 3, 512);
                    //изображение должно стать степенью 2
                    int prevImageSize = 1;
                    // Example: a 720x1280 view gives promoSize 720 and 720*2/3 = 480. The loop
                    // keeps 8 through 256, then breaks at 512 > 480, so imageSize becomes 256.
                    for (int power = 3; power < 10; power++) {
                        if (imageSize < (int) Math.round(Math.pow(2, power))) break;
                        prevImageSize = (int) Math.round(Math.pow(2, power));
                    }
                    imageSize = prevImageSize;

                    Log.e("AD Control", TextUtils.newBuilder("start read appToPromouteFile ").append(packageName).append("  adImageSize=").append(imageSize).toString());
                    // When a bitmap already exists, the new one replaces it under bitmapLock
                    // before the old one is recycled.
                    if (bitmap != null)
                        synchronized (bitmapLock) {
                            Bitmap prevBitmap = bitmap;
                            bitmap = MainApp.getMainActivity().utilMetods.loadBitmap(MainApp.getContext(), packageName + ".jpg",imageSize,imageSize);
                            prevBitmap.recycle();
                        }
                    else
                        bitmap = MainApp.getMainActivity().utilMetods.loadBitmap(MainApp.getContext(), TextUtils.concatPair(new StringBuilder(), packageName, ".jpg"),imageSize,imageSize);
                    // readyPackage is only updated when loading produced a bitmap.
                    if (bitmap != null) {
                        readyPackage = packageName;
                    }
                }
            };
        }
    }

    public boolean showAdIfReady()
    {
        // Returns false until the activity's delay has passed. GameActivity gives 30000 ms, so an
        // ad shown 10 s ago (10000 < 30000) blocks a new one.
        if (System.currentTimeMillis() - lastAdTime < MainApp.getMainActivity().getAdsDelay_ms())
        {
            Log.d("AD Control", "AD delay time." );
            return false;
        }
        for (int i=0; i<appIds.size();i++)
        {
            AdNetwork adNetwork = ads.get(appIds.get(i));
        }
        return false;
    }
}
