// Stand-in for the script engine (a host program, not served by any registry): the stock singleton module do_JPush, an empty shell.
package cyrenor.module.do_JPush.implement;

import core.object.DoSingletonModule;

public class do_JPush_Model extends DoSingletonModule {
}
