package com.app.android.homepad.pro.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.fragments.TutorialVideoFragment;
import com.app.android.homepad.pro.helper.Constants;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.services.LocalizationService;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class VideoPlayActivityNew  extends FragmentActivity {
    JSONObject web,local;
    String url ="";
    private ViewPager pager;
    TextView copy_right;
    String copyRigh = "Copyright 2012 - 2015 : Sample Works Ltd version "
            + "%@";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.youtube_screen);
        // Callers such as TutorialScreen put a String here before this runs; with no extra, url is
        // null, extractId throws inside the try below, and the pager gets an empty list.
        url = (String) getIntent().getSerializableExtra("url");
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setOffscreenPageLimit(1);
        copy_right = (TextView) findViewById(R.id.copy_right);
        // Must follow the findViewById of copy_right, since loadTextdata writes into that view.
        loadTextdata();
        List<Fragment> fragments = new ArrayList<>();
        try {
            TutorialVideoFragment f = new TutorialVideoFragment();
            Bundle bundle = new Bundle();
            bundle.putString("description", url);
            bundle.putString("url", extractId(url));
            f.setArguments(bundle);
            fragments.add(f);
        } catch (Exception e) {

        }
        // The adapter hands the pager the prebuilt fragments by position, so the page count equals
        // the list size, here one or zero.
        MyAdapter adapter = new MyAdapter(getSupportFragmentManager(),
                fragments);
        pager.setAdapter(adapter);
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                try {
                    ((MyAdapter) pager.getAdapter()).getItem(arg0);
                } catch (Exception e) {

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }
        });
    }

    public static class MyAdapter extends FragmentPagerAdapter {

        List<Fragment> fragement;

        public MyAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.fragement = list;
        }

        @Override
        public int getCount() {
            return fragement.size();
        }

        @Override
        public Fragment getItem(int arg0) {
            return fragement.get(arg0);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

    }

    public static String getID(String url) {
        // group() is the whole match, and the pattern is anchored with ^ and $. So a matching URL
        // is reduced to its captured ID via group(1). No match gives "".
        String pattern = "^https?://.*(?:youtu.be/|v/|u/\\w/|embed/|watch\\?v=)([^#&?]*).*$";
        Pattern compiledPattern = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
        Matcher matcher = compiledPattern.matcher(url); //url is youtube url for which you want to extract the id.
        if (matcher.find()) {
            return matcher.group(1);
        }
        return "";
    }

    /**
     * Same pattern as getID, but matches() must cover the whole string and a miss gives null
     * rather than "".
     */
    public static String extractId(String url) {
        String pattern = "^https?://.*(?:youtu.be/|v/|u/\\w/|embed/|watch\\?v=)([^#&?]*).*$";
        Pattern compiledPattern = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
        Matcher matcher = compiledPattern.matcher(url);
        if (matcher.matches()) {
            return matcher.group(1);
        } else {
            return null;
        }
    }

    /**
     * Both localization sources are read for the tutorial screen of Global.region; either may be
     * null.
     */
    private void loadTextdata() {
        local = new LocalizationService().getLocalizationObjectLocal(getApplicationContext(), Global.region, Constants.TUTORIAL_SCREEN);
        web = new LocalizationService().getLocalizationObjectWeb(getApplicationContext(), Global.region, Constants.TUTORIAL_SCREEN);
        try {
            // The local object takes precedence; the web object is only consulted when the local
            // one lacks the key, and a read error keeps the default text.
            if (local != null && local.has("TutorialScreenCompany&Version info")) {
                copyRigh = local.getString("TutorialScreenCompany&Version info");
            } else if (web != null && web.has("TutorialScreenCompany&Version info")) {
                copyRigh = web.getString("TutorialScreenCompany&Version info");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs whichever source supplied the text, so a localized string containing "%@" also
        // receives the version.
        copyRigh = copyRigh.replace("%@", "2.0");
        copy_right.setText(copyRigh);

    }

}
