// Stand-in for the script engine (a host program, not served by any registry): the stock singleton module do_DataCache, an empty shell.
package cyrenor.module.do_DataCache.implement;

import core.object.DoSingletonModule;

public class do_DataCache_Model extends DoSingletonModule {
}
