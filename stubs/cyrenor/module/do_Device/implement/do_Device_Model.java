// Stand-in for the script engine (a host program, not served by any registry): the stock singleton module do_Device, an empty shell.
package cyrenor.module.do_Device.implement;

import core.object.DoSingletonModule;

public class do_Device_Model extends DoSingletonModule {
}
