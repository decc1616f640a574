/*
 * Reports updated paused and in-progress counts together in one call.
 */
package com.app.android.homepad.pro.listener;

public interface ChangeInprogressCountListener {

	void updateCount(int pausedCount, int inprogressCount);

}
