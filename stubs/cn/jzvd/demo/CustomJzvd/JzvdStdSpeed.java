// Stands in for JzvdStdSpeed of the jiaozivideoplayer demo: a JzvdStd with the static speed flag.
// The speed picker itself is not rebuilt; the static helpers (goOnPlayOnPause, goOnPlayOnResume,
// releaseAllVideos) are Jzvd's own.
package cn.jzvd.demo.CustomJzvd;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

public class JzvdStdSpeed extends JzvdStd {

    /** The chosen speed step; 0 = normal speed. */
    public static int flag = 0;

    public JzvdStdSpeed(Context context) {
        super(context);
    }

    public JzvdStdSpeed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
