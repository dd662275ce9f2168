// Stand-in for the script engine (a host program, not served by any registry): the stock singleton module do_DateTimePicker, an empty shell.
package cyrenor.module.do_DateTimePicker.implement;

import core.object.DoSingletonModule;

public class do_DateTimePicker_Model extends DoSingletonModule {
}
