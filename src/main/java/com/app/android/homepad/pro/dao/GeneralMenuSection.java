/*
 * Holds one title string behind the PropertySection interface. The constructor and setSectionTitle
 * both replace it, and getSectionTitle returns whatever was last set, null included.
 */
package com.app.android.homepad.pro.dao;

import com.app.android.homepad.pro.propertyinspection.PropertySection;

public class GeneralMenuSection implements PropertySection
{
    private String title = "";
    public GeneralMenuSection(String title)
    {
        this.title = title;
    }

    @Override
    public void setSectionTitle(String title)
    {
       this.title = title;
    }

    @Override
    public String getSectionTitle()
    {
        return title;
    }
}
