/*
 * Holds one non-header row of a sectioned list: a display title, an optional section number and an
 * optional keyText that the title stands for; it never reports itself as a section.
 */
package com.app.android.homepad.pro.adapter;

public class EntryItem implements Item{

    /**
     * Never set to true, so list adapters treat every entry as a checkable row rather than a
     * header.
     */
    private boolean isSection=false;
    /**
     * Stays -1 with the title-only constructor; keyText stays null unless the three-argument
     * constructor or setKeyText sets it.
     */
    private int sectionId=-1;
    private String title;
    private String keyText;
    public EntryItem(String title)
    {
        this.title=title;
    }
    public EntryItem(String title,int sectionId)
    {
        this.title=title;
        this.sectionId=sectionId;
    }
    public EntryItem(String title,int sectionId,String keyText)
    {
        this.keyText=keyText;
        this.title=title;
        this.sectionId=sectionId;
    }

    public String getKeyText() {
        return keyText;
    }

    public void setKeyText(String keyText) {
        this.keyText = keyText;
    }

    public String getTitle() {
        return title;
    }
    public boolean isSection() {
        return this.isSection;
    }

    public int getSectionID()
    {
        return sectionId;
    }
}
