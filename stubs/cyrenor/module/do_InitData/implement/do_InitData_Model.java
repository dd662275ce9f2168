// Stand-in for the script engine (a host program, not served by any registry): the stock singleton module do_InitData, an empty shell.
package cyrenor.module.do_InitData.implement;

import core.object.DoSingletonModule;

public class do_InitData_Model extends DoSingletonModule {
}
