// Stand-in for the script engine (a host program, not served by any registry): the stock singleton module do_Audio, an empty shell.
package cyrenor.module.do_Audio.implement;

import core.object.DoSingletonModule;

public class do_Audio_Model extends DoSingletonModule {
}
