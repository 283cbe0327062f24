/*
 * Attaches touch listeners that fire a callback after a press held longer than a given number of
 * seconds, or after a given number of quick taps. Each listener keeps its timestamp and tap count
 * in one-element arrays captured by the anonymous class, so the state persists for that view
 * across events. Both return false, so the events still reach the view's own handling, and each
 * call replaces the view's earlier touch listener.
 */
package com.quavivik.browser.util;

import android.view.MotionEvent;
import android.view.View;

import com.quavivik.common.util.LogUtils;

/**
 * 点击组建多次辅助类
 * 
 *
 */
public class ClickViewTimesUtil {
	
	/**
	 * 长按控件判断
	 * @param view
	 * @param seconds
	 * @param onClickTimesListener
	 */
	public static void longPressView(View view, final int seconds,final OnClickTimesListener onClickTimesListener){
		
		final long[] tempTime = {0};
		view.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				// Only touches with y strictly between 0 and 800 are considered, and a release
				// outside that band leaves the stored down time in place.
				if(event.getY()>0 && event.getY()<800){
					if(event.getAction() == MotionEvent.ACTION_DOWN){
						tempTime[0] = System.currentTimeMillis();
					}else if(event.getAction() == MotionEvent.ACTION_UP){
						LogUtils.i(System.currentTimeMillis() - tempTime[0] +"");
						// Seconds are turned into milliseconds: with seconds = 3, a release 3200
						// ms after the down fires the callback and one at 2900 ms does not.
						if(System.currentTimeMillis() - tempTime[0] > seconds * 1000){
	                        if(onClickTimesListener != null){
	                            onClickTimesListener.onClickTimesComplete();
	                        }
						}
						tempTime[0] = 0;
					}
				}
				return false;
			}
		});
	
	}
	
    /**
     * 多次点击事件响应
     * @param view 被点击的组建
     * @param times 多少次点击响应下面事件 2次，则相当于双击
     * @param onClickTimesListener 接口
     */
	public static void clickView(View view,final int times,final OnClickTimesListener onClickTimesListener){
        final int[] counts = new int[1];
        counts[0] = 0;
        final long[] tempTime = {0};
    	
        view.setOnTouchListener(new View.OnTouchListener() {
			
			 
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					
				    LogUtils.i(event.toString());
				    
			       
			       // Only releases inside the box x 350–750, y 0–100 are counted.
			       if(event.getY()>0 && event.getY()<100 && event.getX()>350 && event.getX()<750)
			        	
			        	if(event.getAction() ==  MotionEvent.ACTION_UP){
			                // A release more than 500 ms after the last counted one, or the very
			                // first one while the time is still 0, starts a new series at count 1;
			                // with times = 1 that alone fires the callback.
			                if(System.currentTimeMillis() - tempTime[0] > 500){
			                    tempTime[0] = 0;
			                    counts[0] = 0;
			                    tempTime[0] = System.currentTimeMillis();
			                    counts[0]++;
			                    if(counts[0] == times && onClickTimesListener != null){
			                        onClickTimesListener.onClickTimesComplete();
			                        tempTime[0] = 0;
			                        counts[0] = 0;
			                    }
			                }else if(tempTime[0] > 0){
			                    counts[0]++;
			                    tempTime[0] = System.currentTimeMillis();
			                    if(counts[0] == times){
			                        if(onClickTimesListener != null){
			                            onClickTimesListener.onClickTimesComplete();
			                        }
			                        tempTime[0] = 0;
			                        counts[0] = 0;
			                    }
			                    
			                    
			                }else{
			                    tempTime[0] = 0;
			                    counts[0] = 0;
			                }
			            }
			               return false;
						
					
				}
		
				
				
		});
           
    }
    
    /**
     * 点击次数监听接口
     */
    public interface OnClickTimesListener{
    	
    	/**
    	 * 达到指定点击次数或长按时长时回调
    	 */
    	public void onClickTimesComplete();
    }
}
