package app.push;

/**
 * 广告条件接口
 */
public interface AdCondition {

	/**是否允许显示广告*/
	boolean isAllowed();
}
