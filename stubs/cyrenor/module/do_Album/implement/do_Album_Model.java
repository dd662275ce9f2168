// Stand-in for the script engine (a host program, not served by any registry): the stock singleton module do_Album, an empty shell.
package cyrenor.module.do_Album.implement;

import core.object.DoSingletonModule;

public class do_Album_Model extends DoSingletonModule {
}
