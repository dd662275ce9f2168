// Stand-in for the script engine (a host program, not served by any registry): the stock singleton module do_Dialog, an empty shell.
package cyrenor.module.do_Dialog.implement;

import core.object.DoSingletonModule;

public class do_Dialog_Model extends DoSingletonModule {
}
