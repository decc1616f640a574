/*
 * Holds an optional HelpView reference; its two constructors store it or leave it unset.
 */
package com.app.android.homepad.pro.controller;

import com.app.android.homepad.pro.view.HelpView;

/**
 * Handles Fragment Help interactions
 */

public class HelpController {
    private HelpView view;

    public HelpController(){

    }

    public HelpController(HelpView view){
        this.view = view;
    }

}
