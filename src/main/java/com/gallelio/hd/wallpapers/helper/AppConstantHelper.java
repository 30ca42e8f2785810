package com.gallelio.hd.wallpapers.helper;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

public class AppConstantHelper {
	
	//All URL's of feeds are defined here
	public static String mainCategoryFeed = "http://feeds.example/json/get_main_categories.php";
	/**
	 * Base prefix for image paths. The adapter prepends it to each child image path, so
	 * "img/a.jpg" becomes feedURL + "img/a.jpg".
	 */
	public static String feedURL = "http://feeds.example/";
	public static String subCategoryFeed = "http://feeds.example/json/get_all_sub_categories.php";
	public static String wallpapersFeed = "http://feeds.example/json/get_wallpapers.php";
	
	//AdMob ID and Test Mode defined here
	public static String adMobID = "";
	public static boolean adTestMode = true;
	//Here are the other constants needed
	public boolean isInternetAvailable = false;
	public int screenWidth = 0;
	public int screenHeight = 0;

	
	//This function determine the dimentions of the screen of android device.
	public void getScreenDimentions(Context _context) {
	    WindowManager wm = (WindowManager) _context.getSystemService(Context.WINDOW_SERVICE);
	    Display display = wm.getDefaultDisplay();
	 
	    Point point = new Point();
	    // If either getter is missing at runtime, the error is swallowed and the point keeps its
	    // default 0 values. Both screen fields then end as 0.
	    try {
	        point.x = display.getWidth();
	        point.y = display.getHeight();
	    } catch (java.lang.NoSuchMethodError ignore) {
	    }
	    screenWidth = point.x;
	    screenHeight = point.y;
	}
}
