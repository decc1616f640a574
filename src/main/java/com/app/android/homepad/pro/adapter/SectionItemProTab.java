/*
 * Header item used by ProTabAdapter. It holds a title and a drawable resource id for its logo, and
 * isSection is true, so the adapter shows it as a disabled header row.
 */
package com.app.android.homepad.pro.adapter;

public class SectionItemProTab implements Item{

    private final String title;
    private boolean isSection = true;
    private int logo;

    public SectionItemProTab(String title, int logo) {
        this.title = title;
        this.logo = logo;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public boolean isSection() {
        return isSection;
    }

    public int getLogo() {
        return logo;
    }

    public void setLogo(int logo) {
        this.logo = logo;
    }
}
