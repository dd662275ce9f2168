// Stand-in for the script engine (a host program, not served by any registry): a module with one instance per type.
package core.object;

public abstract class DoSingletonModule extends DoModule {
}
