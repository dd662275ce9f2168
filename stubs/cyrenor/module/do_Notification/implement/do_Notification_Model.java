// Stand-in for the script engine (a host program, not served by any registry): the stock singleton module do_Notification, an empty shell.
package cyrenor.module.do_Notification.implement;

import core.object.DoSingletonModule;

public class do_Notification_Model extends DoSingletonModule {
}
