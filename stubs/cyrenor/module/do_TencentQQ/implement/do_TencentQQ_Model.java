// Stand-in for the script engine (a host program, not served by any registry): the stock singleton module do_TencentQQ, an empty shell.
package cyrenor.module.do_TencentQQ.implement;

import core.object.DoSingletonModule;

public class do_TencentQQ_Model extends DoSingletonModule {
}
