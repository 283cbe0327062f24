/*
 * Keeps the app's settings and current-book state in static fields shared by the whole process,
 * with matching keys in the default SharedPreferences. loadPreference fills every field from
 * storage and savePreference writes every field back in one commit, so callers change fields
 * directly and then save. Until loadPreference runs, the fields hold their initial values.
 * getVersionCode is separate from this state and reads the package's version code.
 */
package com.quavivik.contentframe.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

/**
 * 软件设置数据类
 * 
 */
public class UserPreference {
	/* 首次打开应用 */
	public static final String firstOpenKey = "KEY_APP_FIRST_OPEN";		
	/**
	 * All fields below are written back together by savePreference. Every new field needs both a
	 * read line and a write line.
	 */
	public static boolean firstOpen = true; //标记是否第一次打开应用
	
	/* 当前书本信息 */
	public static final String bookNameKey = "KEY_BOOKS_NAME";
	/**
	 * Empty until loaded or set; both book fields are written on every savePreference.
	 */
	public static String VALUE_BOOKS_NAME = "";
	public static final String bookLanguageKey = "KEY_BOOK_LANGUAGE";
	public static String VALUE_BOOK_LANGUAGE="";
	public static final String bookPageTypeKey = "KEY_BOOK_PAGE_TYPE";
	/**
	 * Starts at 1 and is stored as an int.
	 */
	public static int VALUE_BOOK_PAGE_TYPE=1;
	//当前书架显示的是封面还是书本
	public static final String showingCoverTypeKey = "KEY_IS_SHOWING_COVER_TYPE";
	public static boolean VALUE_IS_SHOWING_COVER_TYPE = true;
	
	
	/* 字号大小*/
	public static String textSizeKey = "KEY_SETTING_TEXTSIZE";
	/**
	 * The settings screen keeps it within 12 to 30 when the user moves its bar; 18 until loaded.
	 */
	public static int textSize = 18;
	
	/*行间距*/
	public static String spacingKey = "KEY_SETTING_SPACING";
	/**
	 * The settings screen sets it from 0 to 20; 7 until loaded.
	 */
	public static int spacing = 7;
	
	/* 播放模式*/
	public static String playModeKey = "KEY_SETTING_PLAY_MODE";
	/**
	 * Index of the checked button in the settings screen's play-mode group; 0 until loaded.
	 */
	public static int playMode = 0;
	
	/* 从SharedPreferences 读取设置*/
	private static void readPreferences(Context context){
		// Each current value is passed as the default, so a missing key leaves that field
		// unchanged.
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		// firstOpenKey is also the key EnvironmentProvider.isFirstStart uses in the same default
		// SharedPreferences, so this reads the flag it set, and writePreferences writes firstOpen
		// back over it.
		firstOpen = pref.getBoolean(firstOpenKey, firstOpen);
		VALUE_BOOKS_NAME = pref.getString(bookNameKey, VALUE_BOOKS_NAME);
		VALUE_BOOK_LANGUAGE = pref.getString(bookLanguageKey, VALUE_BOOK_LANGUAGE);
		VALUE_BOOK_PAGE_TYPE = pref. getInt(bookPageTypeKey, VALUE_BOOK_PAGE_TYPE);
		VALUE_IS_SHOWING_COVER_TYPE = pref.getBoolean(showingCoverTypeKey, VALUE_IS_SHOWING_COVER_TYPE);
		textSize = pref.getInt(textSizeKey, textSize);
		spacing = pref.getInt(spacingKey, spacing);
		playMode = pref.getInt(playModeKey, playMode);
	}
	
	// 保存设置到SharedPreferences
	private static void writePreferences(Context context){	
		// One editor for all fields, so a save stores every setting together, including ones not
		// changed since the last save.
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putBoolean(firstOpenKey, firstOpen);
		editor.putString(bookNameKey, VALUE_BOOKS_NAME);
		editor.putString(bookLanguageKey, VALUE_BOOK_LANGUAGE);
		editor.putInt(bookPageTypeKey, VALUE_BOOK_PAGE_TYPE);
		editor.putBoolean(showingCoverTypeKey, VALUE_IS_SHOWING_COVER_TYPE);
		editor.putInt(textSizeKey, textSize);
		editor.putInt(spacingKey, spacing);
		editor.putInt(playModeKey, playMode);
		// commit writes synchronously and blocks until the values are stored.
		editor.commit();
	}
	
	/* 载入保存的设置参数*/
	public static void loadPreference(Context context)
	{
		readPreferences(context);
	}
	
	/* 保存设置参数*/
	public static void savePreference(Context context)
	{
		writePreferences(context);
	}
	
	/**
	 * Uses the package name of the given context with no extra flags.
	 */
	public static int getVersionCode(Context context) {

		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packageInfo.versionCode;
	}
}
