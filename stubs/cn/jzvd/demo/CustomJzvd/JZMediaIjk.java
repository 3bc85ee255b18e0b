// Stands in for JZMediaIjk of the jiaozivideoplayer demo (ijkplayer, native code): hands on to the
// platform MediaPlayer through JZMediaSystem.
package cn.jzvd.demo.CustomJzvd;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

public class JZMediaIjk extends JZMediaSystem {

    public JZMediaIjk(Jzvd jzvd) {
        super(jzvd);
    }
}
