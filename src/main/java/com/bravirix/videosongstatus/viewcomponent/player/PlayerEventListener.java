package com.bravirix.videosongstatus.viewcomponent.player;

import cn.jzvd.JZUserActionStd;

/** Hears the player's user actions (the JZUserAction and JZUserActionStd codes). */
public interface PlayerEventListener extends JZUserActionStd {
}
