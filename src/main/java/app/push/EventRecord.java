/*
 * Serializable record of one tracked event, stamped with its creation time; buildKey joins
 * category and label into its key.
 */
package app.push;

import java.io.Serializable;
import java.util.Map;

public class EventRecord implements Serializable {
	
    private static final long serialVersionUID = 1L;
	
	public String category;
	public String label;
	public long timestamp = System.currentTimeMillis();
	public Map<String, Object> params;
	
	public String buildKey() {
		return category + label;
	}
	
}
