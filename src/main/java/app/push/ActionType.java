/*
 * Integer codes for what a tapped ad does, matched against an ad item's action type.
 */
package app.push;

public class ActionType {
    //无操作
    public static final int ACTION_NONE = 0x00;
    //普通浏览器
    public static final int ACTION_WEB = 0x01;
    //应用下载
    public static final int ACTION_DOWNLOAD = 0x02;
    //应用详情
    public static final int ACTION_DETAIL = 0x03;
}
