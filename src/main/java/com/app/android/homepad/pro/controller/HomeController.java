/*
 * Stateless controller with only an empty no-argument constructor.
 */
package com.app.android.homepad.pro.controller;

public class HomeController {

    public HomeController(){}

}
