package com.cyvirix.ejian.view;

/**
 * Process-wide screen values filled by VKViewManager.initScreenModel. Until then WindowInit is
 * false and the rest are 0.
 */
public class VKViewModel {
	/**
	 * 是否己初始化
	 */
	static public boolean WindowInit = false;
	/**
	 * 显示缩放 
	 */
	static public float  WindowDpi = 0;
	/**
	 * Screen Width
	 */
	static public int ScreenWidth = 0;
	/**
	 * Screen Height
	 */
	static public int ScreenHeight = 0;

}
