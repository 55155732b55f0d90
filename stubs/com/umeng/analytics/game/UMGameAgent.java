// Stand-in for Umeng game analytics (com.umeng.analytics.game.UMGameAgent): the game economy and
// level calls are printed instead of being uploaded.
package com.umeng.analytics.game;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class UMGameAgent extends MobclickAgent {
    public static void init(Context context) {
        System.out.println("UMGameAgent.init(" + context + ")");
    }

    public static void pay(double cash, double coin, int source) {
        System.out.println("UMGameAgent.pay(cash " + cash + ", coin " + coin + ", source " + source + ")");
    }

    public static void pay(double cash, String item, int amount, double price, int source) {
        System.out.println("UMGameAgent.pay(cash " + cash + ", " + item + " x" + amount + " at " + price + ", source " + source + ")");
    }

    public static void buy(String item, int amount, double price) {
        System.out.println("UMGameAgent.buy(" + item + " x" + amount + " at " + price + ")");
    }

    public static void use(String item, int amount, double price) {
        System.out.println("UMGameAgent.use(" + item + " x" + amount + " at " + price + ")");
    }

    public static void bonus(String item, int amount, double price, int source) {
        System.out.println("UMGameAgent.bonus(" + item + " x" + amount + " at " + price + ", source " + source + ")");
    }

    public static void bonus(double coin, int source) {
        System.out.println("UMGameAgent.bonus(coin " + coin + ", source " + source + ")");
    }

    /**
     * Unlike Umeng's agent, which times a level from startLevel until its finishLevel or
     * failLevel, this stub keeps no level state, so nothing links the three calls.
     */
    public static void startLevel(String level) {
        System.out.println("UMGameAgent.startLevel(" + level + ")");
    }

    public static void finishLevel(String level) {
        System.out.println("UMGameAgent.finishLevel(" + level + ")");
    }

    public static void failLevel(String level) {
        System.out.println("UMGameAgent.failLevel(" + level + ")");
    }
}
