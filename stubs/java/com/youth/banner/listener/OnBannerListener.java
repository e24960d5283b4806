// Stands in for the Banner library 1.x (com.youth.banner, not served): told which page was tapped.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
