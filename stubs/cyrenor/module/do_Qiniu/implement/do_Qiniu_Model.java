// Stand-in for the script engine (a host program, not served by any registry): the stock singleton module do_Qiniu, an empty shell.
package cyrenor.module.do_Qiniu.implement;

import core.object.DoSingletonModule;

public class do_Qiniu_Model extends DoSingletonModule {
}
