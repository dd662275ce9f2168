// Stand-in for the script engine (a host program, not served by any registry): what the host application offers the engine.
package core.interfaces;

public interface DoIApplication {
	void setCrashLogFile(String logPath);
}
