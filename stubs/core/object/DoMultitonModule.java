// Stand-in for the script engine (a host program, not served by any registry): a module a script makes many of, found by its address.
package core.object;

public abstract class DoMultitonModule extends DoModule {
}
