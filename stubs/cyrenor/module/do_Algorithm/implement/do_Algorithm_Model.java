// Stand-in for the script engine (a host program, not served by any registry): the stock singleton module do_Algorithm, an empty shell.
package cyrenor.module.do_Algorithm.implement;

import core.object.DoSingletonModule;

public class do_Algorithm_Model extends DoSingletonModule {
}
