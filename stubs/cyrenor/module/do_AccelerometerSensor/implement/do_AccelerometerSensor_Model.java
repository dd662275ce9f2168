// Stand-in for the script engine (a host program, not served by any registry): the stock singleton module do_AccelerometerSensor, an empty shell.
package cyrenor.module.do_AccelerometerSensor.implement;

import core.object.DoSingletonModule;

public class do_AccelerometerSensor_Model extends DoSingletonModule {
}
