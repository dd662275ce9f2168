// Stand-in for the script engine (a host program, not served by any registry): the stock singleton module do_CacheManager, an empty shell.
package cyrenor.module.do_CacheManager.implement;

import core.object.DoSingletonModule;

public class do_CacheManager_Model extends DoSingletonModule {
}
