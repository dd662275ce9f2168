// Stand-in for the script engine (a host program, not served by any registry): the stock singleton module do_External, an empty shell.
package cyrenor.module.do_External.implement;

import core.object.DoSingletonModule;

public class do_External_Model extends DoSingletonModule {
}
