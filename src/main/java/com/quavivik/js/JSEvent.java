/*
 * Exposes native operations to JavaScript in an Android WebView and returns results as script
 * calls. Most bridge methods create a new model and a new processor and pass them to runJSEvent.
 * runJSEvent parses the JSON param into the model with Gson and replies at once with a failure
 * status when that yields null. Otherwise it posts the processor to the main thread with the
 * context, the callback name and the JSCallback. registerContext and setJSCallback must run first:
 * without a context the posted work is skipped, and without a JSCallback replies are only logged.
 * The static callJS helpers build script text through JSCallbackContainer for JSCallback.onCallJS.
 */
package com.quavivik.js;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quavivik.common.util.LogUtils;
import com.quavivik.common.util.ToastUtils;
import com.quavivik.js.model.BIEvent;
import com.quavivik.js.model.BusinessEmit;
import com.quavivik.js.model.CloseWindowData;
import com.quavivik.js.model.DeviceInfo;
import com.quavivik.js.model.DevicePausePlayData;
import com.quavivik.js.model.DeviceStartPlayData;
import com.quavivik.js.model.DeviceStartRecordData;
import com.quavivik.js.model.DeviceStopPlayData;
import com.quavivik.js.model.DeviceStopRecordData;
import com.quavivik.js.model.DeviceUploadAudioData;
import com.quavivik.js.model.DeviceVolumeData;
import com.quavivik.js.model.EventEmitResult;
import com.quavivik.js.model.FileChooseImageData;
import com.quavivik.js.model.FileDownloadData;
import com.quavivik.js.model.FilePreviewImageData;
import com.quavivik.js.model.FileUploadImageData;
import com.quavivik.js.model.HJLogType;
import com.quavivik.js.model.HJWebViewLog;
import com.quavivik.js.model.NavigatorActionData;
import com.quavivik.js.model.NavigatorTitle;
import com.quavivik.js.model.NetworkReachability;
import com.quavivik.js.model.NetworkRequestData;
import com.quavivik.js.model.OpenURLResult;
import com.quavivik.js.model.StorageGetData;
import com.quavivik.js.model.StorageRemoveData;
import com.quavivik.js.model.StorageSetData;
import com.quavivik.js.model.UIAlert;
import com.quavivik.js.model.UIConfirm;
import com.quavivik.js.model.UILoading;
import com.quavivik.js.model.UIToast;
import com.quavivik.js.processor.BIEventProcessor;
import com.quavivik.js.processor.BaseDataProcessor;
import com.quavivik.js.processor.BusinessEmitProcessor;
import com.quavivik.js.processor.CloseWindowDataProcessor;
import com.quavivik.js.processor.DeviceInfoProcessor;
import com.quavivik.js.processor.DevicePausePlayProcessor;
import com.quavivik.js.processor.DeviceStartPlayProcessor;
import com.quavivik.js.processor.DeviceStartRecordProcessor;
import com.quavivik.js.processor.DeviceStopPlayProcessor;
import com.quavivik.js.processor.DeviceStopRecordProcessor;
import com.quavivik.js.processor.DeviceUploadAudioProcessor;
import com.quavivik.js.processor.DeviceVolumeDataProcessor;
import com.quavivik.js.processor.EventEmitResultProcessor;
import com.quavivik.js.processor.FileChooseImageProcessor;
import com.quavivik.js.processor.FileDownloadDataProcessor;
import com.quavivik.js.processor.FilePreviewImageProcessor;
import com.quavivik.js.processor.FileUploadImageProcessor;
import com.quavivik.js.processor.NavigatorActionDataProcessor;
import com.quavivik.js.processor.NavigatorTitleProcessor;
import com.quavivik.js.processor.NetworkReachabilityDataProcessor;
import com.quavivik.js.processor.NetworkRequestDataProcessor;
import com.quavivik.js.processor.OpenURLResultProcessor;
import com.quavivik.js.processor.StorageGetDataProcessor;
import com.quavivik.js.processor.StorageRemoveDataProcessor;
import com.quavivik.js.processor.StorageSetDataProcessor;
import com.quavivik.js.processor.UIAlertProcessor;
import com.quavivik.js.processor.UIConfirmProcessor;
import com.quavivik.js.processor.UILoadingProcessor;
import com.quavivik.js.processor.UIToastProcessor;

/**
 * JSEvent类<br/>
 * <p>
 * Description : web端可调用的native方法<br/>
 * <p>
 * 
 */
public class JSEvent {
	
	/**
	 * native接口调用成功标示
	 */
	public static final int STATUS_SUCCESS = 0;
	
	/**
	 * native接口调用失败标示
	 */
	public static final int STATUS_FAIL = -1;
	
	/**
	 * native接口调用取消标示
	 */
	public static final int STATUS_CANCEL = -2;
	
	/**
	 * 执行成功的标示
	 */
	public static final String SUCCESS = "success";
	
	/**
	 * 上下文
	 */
    protected Context mContext;
	
    /**
     * Gson
     */
	private Gson mGson = new Gson();
	
	/**
	 * js回调调用接口
	 */
	protected JSCallback mJSCallback;
	
	/**
	 * Bound to the main looper because JavascriptInterface methods are called on a WebView
	 * background thread, not the UI thread. Every processor and handleBusiness call goes through
	 * this handler, so their dialogs, toasts and other view work run on the main thread in posting
	 * order.
	 */
	protected Handler mHandler = new Handler(Looper.getMainLooper());

	/**
	 * 注册context
	 * @param context 注册context
	 */
	public void registerContext(Context context){
		// The posted runnables in runJSEvent read this field when they run, not when the page's
		// call arrives. A processor therefore receives whatever context is set at that moment.
		this.mContext = context;
	}
	
	public void setJSCallback(JSCallback jsCallback){
		// Used for the immediate failure reply in runJSEvent and passed to each processor. While
		// it is null, callJSMethod only logs an error and the page gets no answer.
		this.mJSCallback = jsCallback;
	}

	// 导航栏相关接口 >>

	/**
	 * 设置标题<br/>
	 * 
	 * @param param {@link js/navigator/setTitle}
	 * @param callback {@link js/navigator/setTitle#callback}
	 */
	@JavascriptInterface
	public void navigator_setTitle(String param, String callback) {
	    // A new model and a new processor are made per call, so nothing carries over between two
	    // calls through these objects. When param is empty, the new NavigatorTitle reaches the
	    // processor with its default field values.
	    runJSEvent(param, callback, new NavigatorTitle(), new NavigatorTitleProcessor());
	}

	/**
	 * 设置右上角按钮<br/>
	 * 
	 * @param param {@link js/navigator/setAction#param}
	 * @param callback {@link js/navigator/setAction#callback}
	 */
	@JavascriptInterface
	public void navigator_setAction(String param, String callback) {
        runJSEvent(param, callback, new NavigatorActionData(), new NavigatorActionDataProcessor());
	}

	/**
	 * web端打开新的窗口<br/>
	 * 
	 * @param param {@link js/navigator/openURL#param}
	 * @param callback {@link js/navigator/openURL#callback}
	 */
	@JavascriptInterface
	public void navigator_openURL(String param, String callback) {
        runJSEvent(param, callback, new OpenURLResult(), new OpenURLResultProcessor());
	}

	// 导航栏相关接口 <<-----------------------------------------
	// 事件/通讯相关接口 >>

	/**
	 * 供web端通知native层发生了某种事件<br/>
	 * 
	 * @param param {@link js/event/emit#param}
	 * @param callback {@link js/event/emit#callback}
	 */
	@JavascriptInterface
	public void event_emit(String param, String callback) {
        runJSEvent(param, callback, new EventEmitResult(), new EventEmitResultProcessor());
	}

	// 事件/通讯相关接口 <<---------------------------------------
	// UI部分 >>

	/**
	 * 显示loading<br/>
	 * 
	 * @param param {@link js/ui/loading#param}
	 */
	@JavascriptInterface
	public void ui_loading(String param) {
	     // Delegates with an empty callback name. If parsing fails, isCallbackEmpty makes
	     // callJSMethod skip the failure reply and the page is told nothing.
	     ui_loading(param,"");
	}
	
	/**
	 * 显示loading<br/>
	 * 
	 * @param param {@link js/ui/loading#param}
	 * @param callback loading事件结束后，调用该方法
	 */
	@JavascriptInterface
	public void ui_loading(String param, String callback) {
        runJSEvent(param, callback, new UILoading(), new UILoadingProcessor());
	}

	
	/**
	 * 显示单个按钮对话框<br/>
	 * 
	 * @param param {@link js/ui/alert#param}
	 * @param callback {@link js/ui/alert#callback}
	 */
	@JavascriptInterface
	public void ui_alert(String param, String callback) {
        runJSEvent(param, callback, new UIAlert(), new UIAlertProcessor());
	}

	/**
	 * 显示两个按钮对话框<br/>
	 * 
	 * @param param {@link js/ui/confirm#param}
	 * @param callback {@link js/ui/confirm#callback}
	 */
	@JavascriptInterface
	public void ui_confirm(String param, String callback) {
        runJSEvent(param, callback, new UIConfirm(), new UIConfirmProcessor());
	}

	/**
	 * Same dispatch as the other UI methods: the param JSON becomes a UIToast, and
	 * UIToastProcessor handles it on the main thread.
	 */
	@JavascriptInterface
	public void ui_toast(String param, String callback) {
        runJSEvent(param, callback, new UIToast(), new UIToastProcessor());
	}

	// UI部分 <<------------------------------------------------
	// 设备信息接口 >> 

	/**
	 * 获取设备信息<br/>
	 * 
	 * @param param {@link js/device/info#param}
	 * @param callback {@link js/device/info#callback}
	 */
	@JavascriptInterface
	public void device_info(String param, String callback) {
        runJSEvent(param, callback, new DeviceInfo(), new DeviceInfoProcessor());
	}

	// 设备信息接口 <<-------------------------------------------
	// 文件部分 >> 
	
	/**
	 * 获取图片<br/>
	 * 
	 * @param param {@link js/file/chooseImage#param}
	 * @param callback {@link js/file/chooseImage#callback}
	 */
	@JavascriptInterface
	public void file_chooseImage(String param, String callback) {
        runJSEvent(param, callback, new FileChooseImageData(), new FileChooseImageProcessor());
	}

	/**
	 * 上传文件<br/>
	 * 
	 * @param param {@link js/file/uploadImage#param}
	 * @param callback {@link js/file/uploadImage#callback}
	 */
	@JavascriptInterface
	public void file_uploadImage(String param, String callback) {
        runJSEvent(param, callback, new FileUploadImageData(), new FileUploadImageProcessor());
	}

	/**
	 * 打开预览图片<br/>
	 * 
	 * @param param {@link js/file/previewImage#param}
	 * @param callback {@link js/file/previewImage#callback}
	 */
	@JavascriptInterface
	public void file_previewImage(String param, String callback) {
        runJSEvent(param, callback, new FilePreviewImageData(), new FilePreviewImageProcessor());
	}

	// 文件部分 <<-----------------------------------------------
	// 设备接口 >> 

	/**
	 * 设置设备音量<br/>
	 * 
	 * @param param {@link js/device/volume#param}
	 * @param callback {@link js/device/volume#callback}
	 */
	@JavascriptInterface
	public void device_volume(String param, String callback) {
        runJSEvent(param, callback, new DeviceVolumeData(), new DeviceVolumeDataProcessor());
	}
	

	/**
	 * 下载多媒体资源<br/>
	 * 
	 * @param param {@link js/file/download#param}
	 * @param callback {@link js/file/download#callback}
	 */
	@JavascriptInterface
	public void file_download(String param, String callback) {
        runJSEvent(param, callback, new FileDownloadData(), new FileDownloadDataProcessor());
	}

	/**
	 * 开始录音<br/>
	 * 
	 * @param param {@link js/device/startRecord#param}
	 * @param callback {@link js/device/startRecord#callback}
	 */
	@JavascriptInterface
	public void device_startRecord(String param, String callback) {
        runJSEvent(param, callback, new DeviceStartRecordData(), new DeviceStartRecordProcessor());
	}

	/**
	 * 停止录音<br/>
	 * 
	 * @param param {@link js/device/stopRecord#param}
	 * @param callback {@link js/device/stopRecord#callback}
	 */
	@JavascriptInterface
	public void device_stopRecord(String param, String callback) {
        runJSEvent(param, callback, new DeviceStopRecordData(), new DeviceStopRecordProcessor());
	}

	/**
	 * 上传录音<br/>
	 * 
	 * @param param {@link js/device/uploadAudio#param}
	 * @param callback {@link js/device/uploadAudio#callback}
	 */
	@JavascriptInterface
	public void device_uploadAudio(String param, String callback) {
        runJSEvent(param, callback, new DeviceUploadAudioData(), new DeviceUploadAudioProcessor());
	}

	/**
	 * 开始播放<br/>
	 * 
	 * @param param {@link js/device/startPlay#param}
	 * @param callback {@link js/device/startPlay#callback}
	 */
	@JavascriptInterface
	public void device_startPlay(String param, String callback) {
        runJSEvent(param, callback, new DeviceStartPlayData(), new DeviceStartPlayProcessor());
	}

	/**
	 * 暂停播放<br/>
	 * 
	 * @param param {@link js/device/pausePlay#param}
	 * @param callback {@link js/device/pausePlay#callback}
	 */
	@JavascriptInterface
	public void device_pausePlay(String param, String callback) {
        runJSEvent(param, callback, new DevicePausePlayData(), new DevicePausePlayProcessor());
	}

	/**
	 * 停止播放<br/>
	 * 
	 * @param param {@link js/device/stopPlay#param}
	 * @param callback {@link js/device/stopPlay#callback}
	 */
	@JavascriptInterface
	public void device_stopPlay(String param, String callback) {
        runJSEvent(param, callback, new DeviceStopPlayData(), new DeviceStopPlayProcessor());
	}

	/**
	 * 视频录制<br/>
	 * 
	 * @param param {@link js/device/captureVideo#param}
	 * @param callback {@link js/device/captureVideo#callback}
	 */
	@JavascriptInterface
	public void device_captureVideo(String param, String callback) {
        // Only shows the not-implemented string resource as a toast. Param and callback are
        // ignored and no reply is sent, so a page waiting on callback never hears back.
        ToastUtils.show(mContext, mContext.getString(R.string.not_implement_current_method));
	}

	// 设备接口 <<----------------------------------------------- 
	// 统计 >> 

	/**
	 * 供web端通知native层发生了某种事件<br/>
	 * 
	 * @param param {@link js/bi/onEvent#param}
	 * @param callback {@link js/bi/onEvent#callback}
	 */
	@JavascriptInterface
	public void bi_onEvent(String param, String callback) {
	    // Logs the raw param and callback name joined with no separator, before parsing, so even
	    // input that later fails to parse appears in the log.
	    LogUtils.i(param + callback);
        runJSEvent(param, callback, new BIEvent(), new BIEventProcessor());
	}

	// 统计 <<----------------------------------------------- 
	// 文件传输 >> 

	/**
	 * 文件上传<br/>
	 * 
	 * @param param {@link js/fileTransfer/upload#param}
	 * @param callback {@link js/fileTransfer/upload#callback}
	 */
	@JavascriptInterface
	public void fileTransfer_upload(String param, String callback) {
        // Like device_captureVideo, the upload, download and abort transfer methods show a toast
        // and send no reply.
        ToastUtils.show(mContext, mContext.getString(R.string.not_implement_current_method));
	}

	/**
	 * 文件下载<br/>
	 * 
	 * @param param {@link js/fileTransfer/download#param}
	 * @param callback {@link js/fileTransfer/download#callback}
	 */
	@JavascriptInterface
	public void fileTransfer_download(String param, String callback) {
        ToastUtils.show(mContext, mContext.getString(R.string.not_implement_current_method));
    }

	/**
	 * 取消文件传输<br/>
	 * 
	 * @param param {@link js/fileTransfer/abort#param}
	 * @param callback {@link js/fileTransfer/abort#callback}
	 */
	@JavascriptInterface
	public void fileTransfer_abort(String param, String callback) {
        ToastUtils.show(mContext, mContext.getString(R.string.not_implement_current_method));
	}

	// 文件传输 <<-----------------------------------------------  
	// 网络状态相关 >> 

	/**
	 * 通知Web当前网络状态<br/>
	 * 
	 * @param param {@link js/network/reachability#param}
	 * @param callback {@link js/network/reachability#callback}
	 */
	@JavascriptInterface
	public void network_reachability(String param, String callback) {
	    runJSEvent(param, callback, new NetworkReachability(), new NetworkReachabilityDataProcessor());
	}

	// 网络状态相关 <<-----------------------------------------------
	// 网络请求相关 >>   

	/**
	 *  Native获取网络数据<br/>
	 *
	 * @param param {@link js/network/request#param}
	 * @param callback {@link js/network/request#callback}
	 */
	@JavascriptInterface
	public void network_request(String param, String callback) {
	    runJSEvent(param, callback, new NetworkRequestData(), new NetworkRequestDataProcessor());
	}
	
	// 网络请求相关 <<----------------------------------------------- 
	// 存储相关 >>

	/**
	 * Native存储数据<br/>
	 *
	 * @param param {@link js/storage/set#param}
	 * @param callback {@link js/storage/set#callback}
	 */
	@JavascriptInterface
	public void storage_set(String param, String callback) {
	    runJSEvent(param, callback, new StorageSetData(), new StorageSetDataProcessor());
	}

	/**
	 * Native读取存储的数据<br/>
	 *
	 * @param param {@link js/storage/get#param}
	 * @param callback {@link js/storage/get#callback}
	 */
	@JavascriptInterface
	public void storage_get(String param, String callback) {
	    runJSEvent(param, callback, new StorageGetData(), new StorageGetDataProcessor());
	}

	/**
	 * Native删除存储的数据<br/>
	 *
	 * @param param {@link js/storage/remove#param}
	 * @param callback {@link js/storage/remove#callback}
	 */
	@JavascriptInterface
	public void storage_remove(String param, String callback) {
	    runJSEvent(param, callback, new StorageRemoveData(), new StorageRemoveDataProcessor());
	}

	// 存储相关 <<-----------------------------------------------
	// 通用 >> 

	/**
	 * 从web触发native数据统计<br/>
	 *
	 * @param param {@link js/bussiness/emit#param}
	 * @param callback {@link js/bussiness/emit#callback}
	 */
	@JavascriptInterface
	public void bussiness_emit(String param, String callback) {
        runJSEvent(param, callback, new BusinessEmit(), new BusinessEmitProcessor());
	}

	// 通用 <<----------------------------------------------- 
	// 事件监听 >> 

	/**
	 * 监听暂停事件
	 * 
	 * @param param param
	 * @param callback callback
	 */
	@JavascriptInterface
	public void event_pause(String param, String callback) {
        // The listener methods in this section all show the not-implemented toast and never store
        // the callback. No later pause, resume or button event reaches the page through them.
        ToastUtils.show(mContext, mContext.getString(R.string.not_implement_current_method));
	}


	/**
	 * 监听恢复事件
	 * 
	 * @param param param
	 * @param callback callback
	 */
	@JavascriptInterface
	public void event_resume(String param, String callback) {
        ToastUtils.show(mContext, mContext.getString(R.string.not_implement_current_method));
    }

	/**
	 * 监听后退按钮
	 * 
	 * @param param param
	 * @param callback callback
	 */
	@JavascriptInterface
	public void event_backButton(String param, String callback) {
        ToastUtils.show(mContext, mContext.getString(R.string.not_implement_current_method));
	}

	/**
	 * 监听menu按钮
	 * 
	 * @param param param
	 * @param callback callback
	 */
	@JavascriptInterface
	public void event_menuButton(String param, String callback) {
        ToastUtils.show(mContext, mContext.getString(R.string.not_implement_current_method));
	}


	/**
	 * 监听search按钮
	 * 
	 * @param param param
	 * @param callback callback
	 */
	@JavascriptInterface
	public void event_searchButton(String param, String callback) {
        ToastUtils.show(mContext, mContext.getString(R.string.not_implement_current_method));
	}


	/**
	 * 监听音量增加按钮
	 * 
	 * @param param param
	 * @param callback callback
	 */
	@JavascriptInterface
	public void event_volumeUpButton(String param, String callback) {
        ToastUtils.show(mContext, mContext.getString(R.string.not_implement_current_method));
	}

	/**
	 * 监听音量减小按钮
	 * 
	 * @param param param
	 * @param callback callback
	 */
	@JavascriptInterface
	public void event_volumeDownButton(String param, String callback) {
        ToastUtils.show(mContext, mContext.getString(R.string.not_implement_current_method));
	}

	// 事件监听 <<-----------------------------------------
	// 导航栏相关接口 >> 

	/**
	 * 关闭当前窗口<br/>
	 * 
	 * @param param {@link js/navigator/closeWindow#param}
	 * @param callback {@link js/navigator/closeWindow#callback}
	 */
	@JavascriptInterface
	public void navigator_closeWindow(String param, String callback) {
	    // A non-empty param is parsed into CloseWindowData. Both this and the no-argument overload
	    // end in CloseWindowDataProcessor on the main thread.
	    runJSEvent(param, callback, new CloseWindowData(), new CloseWindowDataProcessor());
	}

	/**
	 * 关闭当前窗口
	 */
    @JavascriptInterface
	public void navigator_closeWindow() {
	    // Passes an empty param and callback, so runJSEvent skips parsing.
	    // CloseWindowDataProcessor receives a new CloseWindowData with default values and an empty
	    // callback name.
	    navigator_closeWindow("", "");
	}

	/**
	 * 关闭当前窗口
	 */
	public void closeWindow() {
	    // Not annotated with JavascriptInterface, so only native code can call it; it takes the
	    // same path as the page's no-argument call.
	    navigator_closeWindow();
	}
	// 导航栏相关接口 <<----------------------------------------

	/**
	 * 触发js方法
	 * 
	 * @param jsCallback jsCallback
	 * @param callback 函数名称
	 * @param argJsonString 参数json
	 */
	public static void callJSMethod(JSCallback jsCallback, String callback, String argJsonString){
	    // A null jsCallback is checked first and only logs an error. An empty callback name is
	    // checked second and skips the call, leaving only the logging done in isCallbackEmpty.
	    if (jsCallback != null) {
            if(!isCallbackEmpty(callback)) {
                // The container is built once to produce the HJ-form script for onCallJS and built
                // again only to log that text.
                jsCallback.onCallJS(new JSCallbackContainer(callback, argJsonString).getRunJSMethodUrlOfHJ());
                LogUtils.i(new JSCallbackContainer(callback, argJsonString).getRunJSMethodUrlOfHJ());
            }
        } else {
            LogUtils.e("jsCallback can not be null.");
        }
	}

	/**
	 * Returns true for null or "", since TextUtils.isEmpty treats both as empty. In that case it
	 * logs and, if a debug listener is registered with JSSDK, forwards a DEBUG entry. A name such
	 * as "cb1" returns false with no side effects.
	 */
	private static boolean isCallbackEmpty(String callback) {
		boolean bRet = false;
		if(TextUtils.isEmpty(callback)) {
			LogUtils.i("callback is empty.");
			
	        JSSDK.OnDebugInfoListener onDebugInfoListener = JSSDK.getInstance().getOnDebugInfoListener();
	        if (onDebugInfoListener != null) {
	            onDebugInfoListener.sendDebugInfo(new HJWebViewLog("callback is empty.", HJLogType.DEBUG, 1));
	        }
			
			bRet = true;
		}
		return bRet;
	}

    /**
     * Instance shortcut that reads mJSCallback at call time, for code that holds this JSEvent.
     */
    protected void callJSMethod(String callback, String argJsonString) {
        callJSMethod(mJSCallback, callback, argJsonString);
    }

    /**
     *
     * 针对回调的属性不带双引号的javascript方法
     * @param jsCallback jsCallback
     * @param callback 函数名称
     * @param argJsonString 参数json
     */
    public static void callOriginalJSMethod(JSCallback jsCallback, String callback, String argJsonString){
        if (jsCallback != null) {
            if(!isCallbackEmpty(callback)) {
                // Sends the script built by getRunJSMethodUrlOfOriginal; the null and empty checks
                // match callJSMethod.
                jsCallback.onCallJS(new JSCallbackContainer(callback, argJsonString).getRunJSMethodUrlOfOriginal());
                LogUtils.i(new JSCallbackContainer(callback, argJsonString).getRunJSMethodUrlOfHJ());
            }
        } else {
            LogUtils.e("jsCallback can not be null.");
        }
    }

    protected void callOriginalJSMethod(String callback, String argJsonString) {
        callOriginalJSMethod(mJSCallback, callback, argJsonString);
    }
    /**
     *
     * 针对回调的属性不带双引号的javascript方法
     * @param jsCallback jsCallback
     * @param callback 函数名称
     * @param argJsonString 参数json
     */
    public static void callOriginalJSMethodByNoQuotationOutsideOfArgument(JSCallback jsCallback, String callback, String argJsonString){
        if (jsCallback != null) {
            if(!isCallbackEmpty(callback)) {
                // Same checks again; the script comes from
                // getRunJSMethodUrlOfOriginalByNoQuotationOutsideOfArgument.
                jsCallback.onCallJS(
                        new JSCallbackContainer(callback, argJsonString).getRunJSMethodUrlOfOriginalByNoQuotationOutsideOfArgument());
                LogUtils.i(new JSCallbackContainer(callback, argJsonString).getRunJSMethodUrlOfHJ());
            }
        } else {
            LogUtils.e("jsCallback can not be null.");
        }
    }

    protected void callOriginalJSMethodByNoQuotationOutsideOfArgument(String callback, String argJsonString) {
        callOriginalJSMethodByNoQuotationOutsideOfArgument(mJSCallback, callback, argJsonString);
    }

    /**
     * 触发js fireEvent
     * @param jsCallback jsCallback
     * @param callback 回调函数名称
     * @param argJsonString 所需要的参数
     */
    public static void callJSFireEvent(JSCallback jsCallback, String callback, String argJsonString){
        if (jsCallback != null) {
            if(!isCallbackEmpty(callback)) {
                // Same null and empty-name checks, with the script taken from
                // getRunJSMethodUrlOfFireEvent.
                jsCallback.onCallJS(new JSCallbackContainer(callback, argJsonString).getRunJSMethodUrlOfFireEvent());
                LogUtils.i(new JSCallbackContainer(callback, argJsonString).getRunJSMethodUrlOfHJ());
            }
        } else {
            LogUtils.e("jsCallback can not be null.");
        }

    }

    protected void callJSFireEvent(String callback, String argJsonString) {
        callJSFireEvent(mJSCallback, callback, argJsonString);
    }

    /**
     * 执行业务
     * 
	 * @param json json
	 * @param callbackString callbackString
	 * @param typeObject typeObject
	 * @param <D> <D>
	 */
	protected <D extends IJSEventStrategy> void runJSEvent(String json, final String callbackString, D typeObject) {
        // Built before parsing, so the debug message records the raw param and the class of the
        // passed-in prototype. The JSON is parsed into that same class. This overload serves
        // models that carry their own handleBusiness instead of a separate processor.
        final String message = "method:" + typeObject.getClass().getSimpleName() + ",param：" + json + ",callback:" + callbackString;
        // With null or empty json, the prototype object is used unparsed, with whatever values its
        // constructor gave it.
        if (!TextUtils.isEmpty(json)) {
            // The unchecked cast holds because getClass returns the runtime class of typeObject.
            // fromJson gives null for malformed text, and Gson returns null for the literal
            // "null", so param "null" leads to the failure reply below.
            typeObject = fromJson(json, (Class<D>) typeObject.getClass());

            if (typeObject == null) {
                LogUtils.i("js invoke native arg of json was null.");
                // The reply carries STATUS_FAIL (-1) and a message. Nothing is posted, so the
                // strategy never runs for this call.
                String jsonString = JSONUtil.getInstance().addStatus(STATUS_FAIL).addMessage("js invoke native arg of json was null.").build();
                callJSMethod(mJSCallback, callbackString, jsonString);
                return;
            }
        }

        // Copied into a final local because the anonymous Runnable can only capture effectively
        // final variables, and typeObject was reassigned above.
        final D finalTypeObject = typeObject;
        // The handler is created with the object, so this check only matters if a subclass
        // replaces it with null; then nothing runs and no reply is sent.
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked when the runnable runs. If the context is still null, the call is
                    // dropped with no log and no reply, unlike the processor overload, which logs
                    // an error.
                    if (mContext != null) {
                        // handleBusiness receives the object both as receiver and as argument,
                        // plus the callback name, but not mJSCallback.
                        finalTypeObject.handleBusiness(mContext, finalTypeObject, callbackString);

                        // The debug entry is sent after the business call returns, and only when a
                        // context was present.
                        JSSDK.OnDebugInfoListener onDebugInfoListener = JSSDK.getInstance().getOnDebugInfoListener();
                        if (onDebugInfoListener != null) {
                            onDebugInfoListener.sendDebugInfo(new HJWebViewLog(message, HJLogType.DEBUG, 1));
                        }
                    }
                }
            });
        }
    }
	
	/**
	 * 执行业务
	 * 
	 * @param json json
	 * @param callbackString callbackString
	 * @param data params param
	 * @param dataProcessor processor
	 * @param <D> param data
	 * @param <T> processor
	 */
	protected <D extends BaseJSModelData, T extends BaseDataProcessor> void runJSEvent(String json, final String callbackString, D data, final T dataProcessor) {
        // Same flow as the strategy overload, but the parsed model and the callback are handed to
        // a separate processor together with mJSCallback.
        final String message = "method:" + data.getClass().getSimpleName() + ",param：" + json + ",callback:" + callbackString;
		if (!TextUtils.isEmpty(json)) {
			// Parsed into the runtime class of the supplied model. Malformed JSON or the literal
			// "null" gives null and the failure reply below.
			data = fromJson(json, (Class<D>) data.getClass());
			
			if (data == null) {
				LogUtils.i("js invoke native arg of json was null.");
				String jsonString = JSONUtil.getInstance().addStatus(STATUS_FAIL).addMessage("js invoke native arg of json was null.").build();
				callJSMethod(mJSCallback, callbackString, jsonString);
				// Returns before posting, so the processor instance is discarded without ever
				// running.
				return;
			}
		}
		
		final D finalTypeObject = data;
		if (mHandler != null) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
                    if (mContext != null) {
                        // mJSCallback is read when the runnable runs, so a callback set between
                        // the bridge call and this point is the one the processor receives.
                        dataProcessor.process(mContext, finalTypeObject, callbackString, mJSCallback);

                        JSSDK.OnDebugInfoListener onDebugInfoListener = JSSDK.getInstance().getOnDebugInfoListener();
                        if (onDebugInfoListener != null) {
                            onDebugInfoListener.sendDebugInfo(new HJWebViewLog(message, HJLogType.DEBUG, 1));
                        }
                    } else {
                        // The only trace when a call arrives before registerContext; the page gets
                        // no reply.
                        LogUtils.e("context is null");
                    }
				}
			});
		}
	}

	/**
	 * json和java类型转化
	 * 
	 * @param json json
	 * @param dataType model clas
	 * @param <D> model
	 * @return model data
	 */
    public <D> D fromJson(String json, Class<D> dataType) {
		// Starts as null, so a JsonSyntaxException leaves null as the result, which runJSEvent
		// turns into a failure reply.
		D data = null;
		try {
		    data = mGson.fromJson(json, dataType);
		    
		} catch (JsonSyntaxException e) {
		    // Only JsonSyntaxException is caught here. Any other exception from Gson propagates
		    // out of fromJson and out of the bridge method that called it.
		    e.printStackTrace();
		}
		return data;
	}

}
