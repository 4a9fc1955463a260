package fast.live.cricketscore.model.items;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import fast.live.cricketscore.model.ViewItem;

/**
 * A feed row for a native ad: 17 holds an AdMob ad, 18 a Facebook ad, and 12 is the slot shown
 * before any ad is loaded.
 */
public class AdItem extends ViewItem {
    private final int type;
    private Object ad;

    public AdItem(int type) {
        this.type = type;
    }

    public AdItem(int type, Object ad) {
        this.type = type;
        this.ad = ad;
    }

    public Object getAd() {
        return ad;
    }

    /**
     * The row type that shows this ad: 17 for an AdMob ad, 18 for a Facebook one.
     */
    public int getViewType(Object ad) {
        return ad instanceof UnifiedNativeAd ? 17 : 18;
    }

    @Override
    public int getViewType() {
        return type;
    }
}
