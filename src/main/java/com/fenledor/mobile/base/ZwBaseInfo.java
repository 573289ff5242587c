package com.fenledor.mobile.base;

import com.fenledor.mobile.net.entity.UserData;

/**
 * The SDK's process-wide state: the signed-in account and the game settings.
 */
public class ZwBaseInfo {
    public static UserData gUser;
    public static int isUserVip;
    public static String gGame_id;
    public static String gGame_pkg;
    public static String gPartner_id;
    public static String gAd_mark;
}
