/*
 * Language callbacks plus shared constants, which an interface makes public, static and final.
 * Each name array lists languages in the same order as its code array: LANGUAGE_OPTIONS with
 * LANGUAGE_CODE (English→en, French→fr, German→de), LANGUAGE_OPTIONSBELGIUM with LANGUAGE_CODE_FR,
 * and LANGUAGE_OPTIONS_SPAIN with LANGUAGE_CODE_SP.
 */
package com.app.android.homepad.pro.listener;

public interface LanguageChangeListener {
	void onLanguageChange(int id);

	void back();

	void next();

	String[] LANGUAGE_OPTIONS = { "English", "French", "German" };
	String[] LANGUAGE_OPTIONSBELGIUM = { "English", "French", "Dutch" };
	String[] LANGUAGE_OPTIONS_FR = { "English", "French", "German" };
	String[] LANGUAGE_OPTIONS_SPAIN = { "Spain", "Catalan", "English" };
	String DEFAULT_LANGUAGE = "en";
	String ENGLISH_LANGUAGE = "eng_lang";
	String UNITEDKINGDOM_REGION = "unitedkingdom_region";
	String UNITEDSTATE_REGION = "unitedstate_region";
	String FRANCE_REGION = "france_region";
	String FRANCE_LANG = "france_lang";
	String SWIS_REGION = "swis_region";
	String SPAIN_LANG = "spain_lang";
	String SPAIN_REGION = "spain_region";
	String BELGIUM_REGION = "belgium_region";
	String REGIONAL_SELECTION = "regional_selection";
	String REGIONAL_CONFERMATION = "regional_conf";
	String REGIONAL_YES_CONF = "regional_yes_conf";
	String REGIONAL_NO_CONF = "regional_no_conf";
	String OTHER_REGION = "other_region";
	String DUTCH_LANG = "dutch_lang";
	String CATALAN_LANG = "catalan_lang";

	String LANGUAGE_NAME_EN = "English";
	String LANGUAGE_NAME_FR = "French";
	String LANGUAGE_NAME_DE = "German";
	String LANGUAGE_NAME_NE = "Dutch";
	String LANGUAGE_NAME_CA = "Catalan";
	String LANGUAGE_NAME_SP = "Spain";

	/**
	 * Each prefix is a short code followed by SEPARATOR, for example "fr" plus "_" gives "fr_";
	 * changing a short code or the separator means changing the matching prefix too.
	 */
	String LAN_FRANCE = "fr_";
	String LAN_ENGLISH = "en_";
	String LAN_GERMAN = "de_";
	String LAN_DUTCH = "nl_";
	String LAN_CATALAN = "ca_";
	String LAN_SPAIN = "sp_";

	String SHORT_FRENCH = "fr";
	String SHORT_ENGLISH = "en";
	String SHORT_GERMAN = "de";
	String SHORT_DUTCH = "nl";
	String SHORT_CATALAN = "ca";
	String SHORT_SPAIN = "sp";
	String SHORT_ESPANOL = "es";

	String[] LANGUAGE_CODE = { SHORT_ENGLISH, SHORT_FRENCH, SHORT_GERMAN };

	String[] LANGUAGE_CODE_FR = { SHORT_ENGLISH, SHORT_FRENCH, SHORT_DUTCH };

	/**
	 * Uses SHORT_ESPANOL ("es"), not SHORT_SPAIN ("sp"), so Spanish is coded es here, while
	 * LAN_SPAIN is built on sp.
	 */
	String[] LANGUAGE_CODE_SP = { SHORT_ESPANOL, SHORT_CATALAN, SHORT_ENGLISH };

	String SEPARATOR = "_";

}
