package com.bravirix.videosongstatus.viewcomponent.player;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/** The app's video player: the JiaoZi standard player. */
public class WV_VideoPLayer extends JzvdStd {

    public WV_VideoPLayer(Context context) {
        super(context);
    }

    public WV_VideoPLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
