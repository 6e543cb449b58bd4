// Stand-in for the ad banner SDK, which is not rebuilt here: it loads no ad and leaves the
// container as it is.
package com.tad;

import android.app.Activity;

public class AdUtils {

    public AdUtils(Activity activity, int containerId) {
    }

    public void bannerInit() {
    }
}
