/*
 * Reports object counts for viewing and for creating inspections, and whether a form is blank or
 * existing.
 */
package com.app.android.homepad.pro.listener;

public interface InspectionControllerListener {
    int getNumberOfObjects();
    
    void fromBlankForm(boolean isBlankForm);

    void fromExistingForm(boolean isExistingForm);
    int getNumberOfObjectsForInspectionCreation();
}
