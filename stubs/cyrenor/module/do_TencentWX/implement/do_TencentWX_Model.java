// Stand-in for the script engine (a host program, not served by any registry): the stock singleton module do_TencentWX, an empty shell.
package cyrenor.module.do_TencentWX.implement;

import core.object.DoSingletonModule;

public class do_TencentWX_Model extends DoSingletonModule {
}
