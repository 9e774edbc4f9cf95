// Stand-in for Banner 1.4 (not served; 2.x has another API): a click on the image at position.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
