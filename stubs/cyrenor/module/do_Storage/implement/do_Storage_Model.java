// Stand-in for the script engine (a host program, not served by any registry): the stock singleton module do_Storage, an empty shell.
package cyrenor.module.do_Storage.implement;

import core.object.DoSingletonModule;

public class do_Storage_Model extends DoSingletonModule {
}
