package com.app.android.homepad.pro.listener;

/**
 * The two type arguments mean different things. In changeCheck, 0/1 selects group or child; in
 * onChildChangeCheck, 0/1 selects inspection or other involve.
 */
public interface CheckInterface {
	/**
	 * 
	 * @param position 组元素位置
	 * @param isChecked 组元素选中与否
	 * @param type 0 : Group , 1 : Child
	 */
	public void changeCheck(
            int position,
            boolean isChecked, int type);
	
	/**
	 * 
	 * @param position 组元素位置
	 * @param isChecked 组元素选中与否
	 * @param childPosition 子元素位置
	 * @param type 0 : Inspection involve, 1 : Other involve
	 */
	public void onChildChangeCheck(
            int position,
            boolean isChecked,
            int childPosition, int type);
}
