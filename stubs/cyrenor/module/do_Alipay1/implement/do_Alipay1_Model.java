// Stand-in for the script engine (a host program, not served by any registry): the stock singleton module do_Alipay1, an empty shell.
package cyrenor.module.do_Alipay1.implement;

import core.object.DoSingletonModule;

public class do_Alipay1_Model extends DoSingletonModule {
}
