/*
 * Immutable pair of a string key and a string value, exposed through getters only.
 */
package unnamed;

public class KeyValue {

	private String key;
	private String value;

	public KeyValue(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getValue() {
		return value;
	}


	public String getKey() {
		return key;
	}


}
