package com.cyvirix.ejian.activity.dateselector;

/**
 * 回调实现此接口，保存数据
 */
public interface HeighterSelectorDialogBuilder$OnheightGenderListener{
	/**
	 * height is the wheel's display text, unit included, e.g. "160 cm".
	 */
	public void onSaveheighDate(String height);
}
