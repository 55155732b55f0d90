package com.solnevik.advert.bean;

import java.util.List;

/**
 * The ad unit ids the ad SDK is configured with, read by Gson from JSON whose keys are the field
 * names, e.g. {"videoIds":["unit-a"],"bannerIds":["unit-b"]}. An absent key leaves its list null.
 */
public class FireBaseConfigAdsBean {
    private List<String> bannerIds;
    private List<String> interstIds;
    private List<String> videoIds;
    private List<String> rewardedInterstitiaIds;
    private List<String> openIds;

    public List<String> getBannerIds() {
        return bannerIds;
    }

    public List<String> getInterstIds() {
        return interstIds;
    }

    public List<String> getVideoIds() {
        return videoIds;
    }

    public List<String> getRewardedInterstitiaIds() {
        return rewardedInterstitiaIds;
    }

    public List<String> getOpenIds() {
        return openIds;
    }
}
