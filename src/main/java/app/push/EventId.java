/*
 * Maps event kinds to fixed numeric code strings, and finds the kind again from a code.
 */
package app.push;

/**事件id*/
public enum EventId {
	ID_INSTALL_SUCCESS("100001"),
	ID_CLICK_LINK("111001"),
	ID_CLICK_LABEL("111002"),
	ID_REGISTER_SUCCESS("200101"),
	ID_SHARE("300001"),
	ID_SHARE_FAIL("300002"),
	ID_LIKE("300003"),
	ID_COMMENT("300004");
	
	/**事件代码*/
	String code;
	
	EventId(String code) {
		this.code = code;
	}
	
	/**根据字符串返回事件id*/
	public static EventId fromCode(String id) {
		if (id != null) {
			for (EventId eventId : values()) {
				// Matching is by code, because toString returns the code rather than the constant
				// name; a null or unknown id gives null.
				if (id.equalsIgnoreCase(eventId.toString())) {
					return eventId;
				}
			}
		}
		
		return null;
	}
	
	@Override
	public final String toString() {
		return this.code;
	}
}
