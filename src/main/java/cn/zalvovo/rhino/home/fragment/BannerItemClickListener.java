/*
 * Callback that receives the banner response entry for a tapped banner.
 */
package cn.zalvovo.rhino.home.fragment;

import cn.zalvovo.rhino.entity.ResponseEntry.ResponseBanner;

public interface BannerItemClickListener {
     void onItemClick(ResponseBanner banner);
}
