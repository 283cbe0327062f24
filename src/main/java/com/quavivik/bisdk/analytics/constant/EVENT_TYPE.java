/*
 * Event categories, each with a numeric code string. toString returns the code, and fromCode
 * matches against it ignoring case: fromCode("3000") gives T_SOCIAL, while null or an unknown code
 * gives null.
 */
package com.quavivik.bisdk.analytics.constant;

/**事件类别*/
public enum EVENT_TYPE {
	/**安装*/
	T_INSTALL("1000"),
	
	/**卸载*/
	T_UNINSTALL("1001"),
	
	/**公共点击*/
	T_COMMON_CLICK("1100"),
	
	/**公共输入*/
	T_COMMON_INPUT("1101"),
	
	/**特殊点击*/
	T_SPECIAL_CLICK("1110"),
	
	/**功能点事件*/
	T_FUNCTIONAL("1200"),
	
	/**登录事件*/
	T_LOGON("2000"),
	
	/**注册*/
	T_REGISTER("2001"),
	
	/**设置*/
	T_SETUP("2010"),
	
	/**异常*/
	T_EXCEPTION("2100"),
	
	/**社交分享*/
	T_SOCIAL("3000"),
	
	T_CLASSPLAYER("4000"),
	
	/**行为*/
	T_CT("5000");
	
	/**事件类别代码*/
	String code;
	
	EVENT_TYPE(String code) {
		this.code = code;
	}
	
	/**根据字符串返回事件类别*/
	public static EVENT_TYPE fromCode(String code) {
		if (code != null) {
			for (EVENT_TYPE category : values()) {
				// The codes are digits, so ignoring case makes no difference for these values.
				if (code.equalsIgnoreCase(category.toString())) {
					return category;
				}
			}
		}
		
		return null;
	}
	
	/**
	 * fromCode depends on this returning the code, so changing it breaks lookups.
	 */
	@Override
	public final String toString() {
		return code;
	}
}
