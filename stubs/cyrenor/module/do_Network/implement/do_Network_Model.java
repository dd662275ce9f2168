// Stand-in for the script engine (a host program, not served by any registry): the stock singleton module do_Network, an empty shell.
package cyrenor.module.do_Network.implement;

import core.object.DoSingletonModule;

public class do_Network_Model extends DoSingletonModule {
}
