// Stand-in for the script engine (a host program, not served by any registry): a UI module's property.
package core.object;

public class DoProperty {
	public enum PropertyDataType { String, Number, Bool }

	private final String name;
	private final PropertyDataType type;
	private final String defaultValue;
	private final boolean isStatic;

	public DoProperty(String name, PropertyDataType type, String defaultValue, boolean isStatic) {
		this.name = name;
		this.type = type;
		this.defaultValue = defaultValue;
		this.isStatic = isStatic;
	}

	public String getName() { return name; }
	public String getDefaultValue() { return defaultValue; }
}
