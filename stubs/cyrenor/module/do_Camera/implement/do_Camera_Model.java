// Stand-in for the script engine (a host program, not served by any registry): the stock singleton module do_Camera, an empty shell.
package cyrenor.module.do_Camera.implement;

import core.object.DoSingletonModule;

public class do_Camera_Model extends DoSingletonModule {
}
