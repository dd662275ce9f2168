// Stand-in for the script engine (a host program, not served by any registry): the stock UI module do_FrameAnimationView, an empty shell.
package cyrenor.module.do_FrameAnimationView.implement;

import core.object.DoUIModule;

public class do_FrameAnimationView_Model extends DoUIModule {
}
