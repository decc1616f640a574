/*
 * Portrait, action-bar-less screen where the user picks a language through a
 * Region_LanguageController, which reports the choice via onLanguageChange and asks to go on via
 * next. next turns the stored index into a Locale based on the saved region, applies it to the
 * app's resources and opens IdentificationActivity with showTutorial set to 1, finishing this
 * screen.
 */
package com.app.android.homepad.pro.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;

import com.app.android.homepad.pro.BaseActivity;
import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.controller.Region_LanguageController;
import com.app.android.homepad.pro.dir.HPDirectory;
import com.app.android.homepad.pro.helper.Constants;
import com.app.android.homepad.pro.listener.LanguageChangeListener;
import com.app.android.homepad.pro.view.Region_LanguageView;

import java.io.File;
import java.util.Locale;

import javax.inject.Inject;

public class Region_LanguageActivity extends BaseActivity implements LanguageChangeListener  {
    Region_LanguageController mRegion_LanguageController;
    /**
     * Index into the language-code arrays; it stays 0 until onLanguageChange is called.
     */
    private int language=0;

	@Inject
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		try {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} catch (IllegalStateException e) {

		}
        // requestFeature has to run before setContentView, since window features cannot be
        // requested once content is set.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        getActionBar().hide();
        setContentView(R.layout.region_language);


        mRegion_LanguageController=new Region_LanguageController((Region_LanguageView)findViewById(R.id.region_languageView),this);
        new HPDirectory();
    }

    @Override
    public void next() {
    	SharedPreferences pref = getSharedPreferences("hp_preference_shared", Context.MODE_PRIVATE);
    	// A missing region reads as the empty string and so falls to the non-Spain array.
    	String region = pref.getString(Constants.SELECTED_REGION, "");
    	Locale myLocale;
    	// Spain uses its own code array, indexed by the same language position.
    	if (region.equals("Spain")) {
    		myLocale = new Locale(LANGUAGE_CODE_SP[language]);
    	}else{
			myLocale = new Locale(LANGUAGE_CODE[language]);
    	}
    	// Both the default Locale and the resources' configuration are updated so later resource
    	// lookups use the chosen language.
    	Locale.setDefault(myLocale);
		Configuration config = new Configuration();
		config.locale = myLocale;
		getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        Intent intent = new Intent(Region_LanguageActivity.this, IdentificationActivity.class);
        intent.putExtra("showTutorial", 1);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void back() {

    }
    
    @Override
	public void onLanguageChange(int lanhuageCode) {
		this.language = lanhuageCode;
	}
    
    /**
     * Deletes depth-first: children are removed before their directory, since File.delete removes
     * a directory only when it is empty.
     */
    void DeleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                DeleteRecursive(child);

        fileOrDirectory.delete();
    }
}
