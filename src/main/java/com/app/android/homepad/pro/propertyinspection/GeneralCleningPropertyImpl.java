/*
 * Contract for the cleaning category store: adding categories, registering list adapters to notify
 * on change, and reading one category or the whole live list.
 */
package com.app.android.homepad.pro.propertyinspection;

import com.app.android.homepad.pro.dao.PI_configured_cleaning_categories;

import java.util.List;

public interface GeneralCleningPropertyImpl {

    void addGeneralCleaning(PI_configured_cleaning_categories pi_configured_cleaning_categories);

    void registerAdatper(Object obj);

    void unregisterAdapter(Object obj);

    void updateAdapterDatasetChanged();

    List<PI_configured_cleaning_categories> getAllCategories();

    PI_configured_cleaning_categories getCleaning(int index);
}
