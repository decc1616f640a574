/*
 * Declares injection and lookup methods for three activities and a controller, which an
 * implementing class must supply; each inject method takes an instance and returns that type. Only
 * provideModel has a body here.
 */
package com.app.android.homepad.pro.controllers

import com.app.android.homepad.pro.activity.IdentificationActivity
import com.app.android.homepad.pro.activity.MoreInfoActivity
import com.app.android.homepad.pro.activity.Region_LanguageActivity
import com.app.android.homepad.pro.controller.IdentificationController
import com.app.android.homepad.pro.model.IdentificationModel

interface BaseActivityComponent {
    /**
     * Each inject method's return type matches its argument type, so a call's result can be
     * assigned straight back.
     */
    fun injectIdentificationActivity(identificationActivity: IdentificationActivity): IdentificationActivity
    fun injectRegion_LanguageActivity(region_LanguageActivity: Region_LanguageActivity): Region_LanguageActivity
    fun injectMoreInfoActivity(moreInfoActivity: MoreInfoActivity): MoreInfoActivity


    fun injectIdentificationController(identificationController: IdentificationController): IdentificationController



    fun getIdentificationActivity(): IdentificationActivity

    fun getRegion_LanguageActivity(): Region_LanguageActivity

    fun getMoreInfoActivity(): MoreInfoActivity


    fun getIdentificationController(): IdentificationController



    /**
     * Default body builds a new IdentificationModel on every call, with no caching, unless an
     * implementer overrides it.
     */
    fun provideModel(): IdentificationModel = IdentificationModel()



}
