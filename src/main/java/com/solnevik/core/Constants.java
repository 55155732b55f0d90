package com.solnevik.core;

/**
 * Fixed values shared by the SDK packages.
 */
public class Constants {
    /**
     * Ad revenue, in USD, that the running total must pass before "Total_Ads_Revenue_001" is
     * logged: 0.01.
     */
    public static final double adrevenue = 0.01;
}
