package com.bravirix.videosongstatus.viewcomponent.player;

import android.content.Context;

import cn.jzvd.Jzvd;

/**
 * The player's shared state: setJzUserAction, releaseAllVideos and backPress, inherited from
 * the JiaoZi player.
 */
public abstract class PlayerManager extends Jzvd {

    private PlayerManager(Context context) {
        super(context);
    }
}
