// Stand-in for the script engine (a host program, not served by any registry): what a page activity's listeners are.
package core.interfaces;

public interface DoActivityListener {
}
