/*
 * For each region and each language code offered for it, the first test commits the region and
 * language to the app's shared preferences. It then opens, through LocalizationService's local
 * lookup, every JSON screen file named by a public Constants field. It also checks the login
 * screen's "Password" text for that language. The second test writes a web copy of the
 * common-strings file that holds only an "en" section, while German is selected, and expects its
 * English text back. Both tests clear Global.mSharedPreferences first, and their assertions rely
 * on Global.getLanguage and Global.getRegion returning the values just committed.
 */
package com.app.android.homepad.pro.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.listener.LanguageChangeListener;
import com.app.android.homepad.pro.services.LocalizationService;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The localization assets open and parse for every region and language the region screen offers. */
@RunWith(RobolectricTestRunner.class)
public class LocalizationFilesTest {

    // "Password" on the login screen, per language code
    private static final Map<String, String> PASSWORD = Map.of("en", "Password", "fr", "Mot de passe",
            "de", "Passwort", "nl", "Wachtwoord", "es", "Contraseña", "ca", "Contrasenya");

    @Test
    public void everyScreenFileParsesForEveryOfferedLanguage() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Global.mSharedPreferences = null;
        // the regions Region_LanguageController stores, with the language codes it offers there
        Object[][] regions = {{"Switzerland", LanguageChangeListener.LANGUAGE_CODE},
                {"France", LanguageChangeListener.LANGUAGE_CODE_FR}, {"Others", LanguageChangeListener.LANGUAGE_CODE},
                {ctx.getString(R.string.region_spain_txt), LanguageChangeListener.LANGUAGE_CODE_SP}};
        for (Object[] region : regions) {
            // region[1] holds a String[] taken from LanguageChangeListener, so this loop visits
            // every code offered for the region; Switzerland and Others use the same array.
            for (String code : (String[]) region[1]) {
                // commit() writes synchronously, unlike apply(), so the Global.getLanguage call
                // right after already sees the new region and language.
                ctx.getSharedPreferences("hp_preference_shared", Context.MODE_PRIVATE).edit()
                        .putString(Constants.SELECTED_REGION, (String) region[0])
                        .putString(Constants.SELECTED_LANGUAGE_CODE, code).commit();
                // This confirms Global picked up the code before any file is opened, so a failure
                // here points at the preferences rather than at the assets.
                assertEquals(code, Global.getLanguage(ctx));
                for (Field f : Constants.class.getFields()) {
                    Object name = f.get(null);
                    // Only String constants ending in ".json" count as file names, and those
                    // starting with "config_" are skipped; null or non-String fields fail the
                    // instanceof test.
                    if (!(name instanceof String) || !((String) name).endsWith(".json") || ((String) name).startsWith("config_")) continue;
                    assertNotNull(region[0] + "/" + code + " " + name,
                            new LocalizationService().getLocalizationObjectLocal(ctx, Global.getRegion(), (String) name));
                }
                JSONObject login = new LocalizationService().getLocalizationObjectLocal(ctx, Global.getRegion(), Constants.LOGIN_SCREEN);
                // PASSWORD maps each offered code to its expected text; for example, code "fr"
                // must give "Mot de passe" under the "Password" key.
                assertEquals(PASSWORD.get(code), login.getString("Password"));
            }
        }
    }

    @Test
    public void downloadedFileWithoutTheChosenLanguageGivesItsEnglishTexts() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Global.mSharedPreferences = null;
        ctx.getSharedPreferences("hp_preference_shared", Context.MODE_PRIVATE).edit()
                .putString(Constants.SELECTED_REGION, "Switzerland").putString(Constants.SELECTED_LANGUAGE_CODE, "de").commit();
        // the company's server sends this file in English only
        File web = new File(Global.getDirectory_Web(ctx));
        // The web directory may not exist in a fresh test app, so it is created before the file is
        // written into it.
        web.mkdirs();
        Files.write(new File(web, Constants.COMMONSTRING).toPath(), "{\"en\": {\"Login Failed\": \"Login failed\"}}".getBytes(StandardCharsets.UTF_8));
        // German is selected but the file holds only an "en" object, so a non-null result carrying
        // the English text shows that the web lookup falls back to English.
        JSONObject common = new LocalizationService().getLocalizationObjectWeb(ctx, Global.getRegion(), Constants.COMMONSTRING);
        assertNotNull(common);
        assertEquals("Login failed", common.getString("Login Failed"));
    }
}
