/*
 * Drives a region-and-language setup screen. Tapping a region view records the region and opens a
 * QuickAction popup of languages. Picking a language localizes the confirmation texts from named
 * string resources and saves the choice in shared preferences. The yes and no buttons then either
 * commit it with a configured flag or return to region selection. The region handlers, the popup
 * callback and the yes button share selectdregion, position_language and the region-name fields,
 * so a region must be tapped before a language is picked.
 */
package com.app.android.homepad.pro.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.helper.Constants;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.listener.LanguageChangeListener;
import com.app.android.homepad.pro.view.Region_LanguageView;
import com.app.android.homepad.pro.vos.popup.ActionItem;
import com.app.android.homepad.pro.vos.popup.QuickAction;

import java.util.Calendar;

public class Region_LanguageController {
	LanguageChangeListener listener;
	Region_LanguageView mainView;

	public View regionSecection;
	public View regionConfirmation;
	public View next_region;
	public View optionsForRegion;
	public View txt_previous;
	public View txt_next;
	public TextView txt_footer;

	/**
	 * Names indexed by popup position for each region slot: region1 pairs with selectdregion 0 and
	 * region8 with 7.
	 */
	String region1[] = { "Switzerland", "Suisse", "Schweiz" };
	String region2[] = { "France", "France" };
	String region3[] = { "Belgium", "Belgique", "België" };
	String region4[] = { "United States", "Etats-Unis" };
	String region5[] = { "United kingdom", "Royaume-Uni" };
	String region6[] = { "Luxembourg", "Luxembourg", "Luxemburg" };
	String region7[] = { "Other", "Autre", "Andere" };
	String region8[] = { "Spain","Catalan", "English" };
    /**
     * Region slot 0 to 7, set by the region click handlers; -1 means no region was tapped yet,
     * which leaves the region name empty and selects the default LANGUAGE_CODE table.
     */
    int selectdregion=-1;
    private String selectedLanguage;
    private String selectedRegionName="";
    private String confirmSelectedRegionName="";
    /**
     * Footer template whose two %@ placeholders receive the app version and the current year once
     * the constructor converts them.
     */
    private String footer = "Deskpanel v %@ - deskpanel.example - © 2012 - %@ Deskpanel Ltd";

	SharedPreferences mSharedPreferences;
	SharedPreferences.Editor mEditor;
	AnimationUtils animationUtils;
	Animation animRight;
	Animation animLeft;
	
	private QuickAction quick;
	
	/**
	 * Popup position of the last picked language, reused by the yes button to index the
	 * language-code tables.
	 */
	int position_language;

	/**
	 * Runs when a language is picked: maps the item title to a resource prefix, fills the
	 * confirmation texts, builds the selection sentence, saves the choice and shows the
	 * confirmation panel.
	 */
	private QuickAction.OnActionItemClickListener quick_Clicked = new QuickAction.OnActionItemClickListener() {
		@Override
		public void onItemClick(QuickAction source, int pos, int actionId) {
			String prefix = "en_";
			String lang = "eng_lang";
			int index = -1;
			String regionName="";
			String actionTitle="";

			// Matching is on the lowercased title, so case in the option lists does not matter;
			// any other title leaves index at -1.
			switch (source.getActionItem(pos).getTitle().toLowerCase()) {
			case "french":
				index = 0;
				break;
			case "dutch":
				index = 1;
				break;
			case "spain":
				index = 2;
				break;
			case "catalan":
				index = 3;
				break;
			case "nederlands":
				index = 4;
				break;
			}

			// Every case also sets selectedLanguage for the picked item.
			switch (index) {
			
			case 0:
				prefix = "fr_";
				lang = "france_lang";
				selectedLanguage="french";
				break;
			case 1:
				prefix = "de_";
				lang = "dutch_lang";
				selectedLanguage="dutch";
				break;
			case 2:
				prefix = "sp_";
				lang = "spain_lang";
				selectedLanguage="spain";
				break;
			case 3:
				prefix = "ca_";
				lang = "catalan_lang";
				selectedLanguage="catalan";
				break;
			// Nederlands gets its own nl_ prefix but shares the dutch_lang key and stored language
			// name with case 1.
			case 4:
				prefix = "nl_";
				lang = "dutch_lang";
				selectedLanguage="dutch";
				break;
				
			// Index -1 lands here, keeping the en_ prefix and eng_lang key set above, so an
			// unmatched title shows English texts.
			default:
				selectedLanguage="english";
				break;
			}

			position_language = pos;
			// Resource names are built from the prefix; for example a title of Catalan gives index
			// 3 and looks up ca_regional_conf, ca_regional_yes_conf and ca_regional_no_conf.
			mainView.UpdateConfirmationHeader(getAndroidStringResource(prefix
					+ "regional_conf"));
			mainView.updateYesConfirmatoin(getAndroidStringResource(prefix
					+ "regional_yes_conf"));
			mainView.updateNoConfirmatoin(getAndroidStringResource(prefix
					+ "regional_no_conf"));
			String langName = getAndroidStringResource(prefix + lang);
			
			// The popup position, not the item id, selects the region name; a position beyond the
			// array's end throws, the catch below absorbs it, and regionName stays empty.
			try {
				   actionTitle = source.getActionItem(pos).getTitle();
					switch (selectdregion) {
					case 0:
						regionName=region1[pos];
						break;
					case 1:
						regionName=region2[pos];
						break;
					case 2:
						regionName=region3[pos];
						break;
					case 3:
						regionName=region4[pos];
						break;
					case 4:
						regionName=region5[pos];
						break;
					case 5:
						regionName=region6[pos];
						break;
					case 6:
						regionName=region7[pos];
						break;
					case 7:
						regionName=region8[pos];
						break;		
					case -1:
		                break;

				}
						} catch (Exception e) {
						e.printStackTrace();
						}

			// The selection resource carries two format slots, filled with the region name and
			// then the item title.
			String result = String.format(getAndroidStringResource(prefix
					+ "regional_selection"), regionName, actionTitle);
			// The choice is written now, before confirmation; the yes button writes the same keys
			// again and adds the configured flag.
			mEditor.putString(Constants.SELECTED_LANGUAGE, selectedLanguage);
			mEditor.putString(Constants.SELECTED_REGION,selectedRegionName);
			mEditor.putString(Constants.CONFIRM_SELECTED_REGION,confirmSelectedRegionName);
			mEditor.putInt(Constants.SELECTED_REGION_POSITION, selectdregion);
			// Slot 2 (Belgium) and slot 7 (Spain) use their own code tables because their popups
			// list different options; every other slot uses LANGUAGE_CODE, each indexed by the
			// popup position.
			if (selectdregion==2) {
				Global.setLanguage(LanguageChangeListener.LANGUAGE_CODE_FR[position_language]);

				mEditor.putString(Constants.SELECTED_LANGUAGE_CODE,
						LanguageChangeListener.LANGUAGE_CODE_FR[position_language]);
			}
			else if (selectdregion==7) {
				Global.setLanguage(LanguageChangeListener.LANGUAGE_CODE_SP[position_language]);

				mEditor.putString(Constants.SELECTED_LANGUAGE_CODE,
						LanguageChangeListener.LANGUAGE_CODE_SP[position_language]);
			}
			else{
			
			mEditor.putString(Constants.SELECTED_LANGUAGE_CODE,
					LanguageChangeListener.LANGUAGE_CODE[position_language]);
					Global.setLanguage(LanguageChangeListener.LANGUAGE_CODE[position_language]);
			}
			Global.setRegion(selectedRegionName); //Selected region
			// commit writes synchronously, so the preferences are stored before the UI and
			// listener are updated.
			mEditor.commit();
			mainView.updateRegionalSelctoin(result);

			// The listener receives the popup position, then the screen switches to the
			// confirmation panel.
			listener.onLanguageChange(pos);
			waitForConfimation();
		}

	};

	/**
	 * Needs a view holding every id looked up below; the views are bound before defineOnClick so
	 * the handlers and panel methods can use them.
	 */
	public Region_LanguageController(Region_LanguageView mainView,
			LanguageChangeListener listener) {
		this.mainView = mainView;
		this.listener = listener;
		regionSecection = mainView.findViewById(R.id.regionSelection);
		regionConfirmation = mainView.findViewById(R.id.regionConfirmation);
		next_region = mainView.findViewById(R.id.next_region);
		optionsForRegion = mainView.findViewById(R.id.optionsForRegion);
		txt_previous = mainView.findViewById(R.id.txt_previous);
		txt_next = mainView.findViewById(R.id.txt_next);
		txt_footer = (TextView) mainView.findViewById(R.id.txt_footer);

		// One editor is kept for the controller's lifetime; every save goes through mEditor and
		// takes effect on commit.
		mSharedPreferences = mainView.getContext().getSharedPreferences(
				"hp_preference_shared", Context.MODE_PRIVATE);
		mEditor = mSharedPreferences.edit();

		// the footer template uses "%@" placeholders; convert them for String.format
		String footerFormat = footer.replaceAll("%@", "%s");
		// The version fills the first slot and getYear the second, so swapping the arguments swaps
		// them in the footer.
		txt_footer.setText(String.format(footerFormat, Global.app_version, getYear()));

		animationUtils = new AnimationUtils();

		// The right-entering animation plays when the second region page appears, and the
		// left-entering one when the first page returns.
		animRight = animationUtils.loadAnimation(mainView.getContext(),
				R.anim.enter_from_right);
		animLeft = animationUtils.loadAnimation(mainView.getContext(),
				R.anim.enter_from_left);
		defineOnClick(mainView);
	}

	private void defineOnClick(final Region_LanguageView view) {

		// Each region handler rebuilds quick before calling show, since quick starts null and
		// regions list different language sets; the fields set here are read only when a language
		// is later picked.
		view.findViewById(R.id.swiz1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				selectedRegionName="Switzerland";
				createActionItem(quick);
				quick.show(v);
				selectdregion=0;
				confirmSelectedRegionName="";
				Global.SELECTED_REGION_CODE=0;
			}

		});

		view.findViewById(R.id.france1).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						createActionItemFrench(quick);
						selectedRegionName="France";
						quick.show(v);
						selectdregion=1;
						confirmSelectedRegionName="";
						Global.SELECTED_REGION_CODE=1;
					}
				});

		view.findViewById(R.id.belgium).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						createActionItemBelgium(quick);
						selectedRegionName="France";
						selectdregion=2;
						confirmSelectedRegionName="";
						Global.SELECTED_REGION_CODE=2;
						quick.show(v);
					}
				});

		view.findViewById(R.id.usa).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				createActionItemFrench(quick);
				selectedRegionName="France";
				selectdregion=3;
				confirmSelectedRegionName="";
				Global.SELECTED_REGION_CODE=3;
				quick.show(v);
			}
		});
		view.findViewById(R.id.uk).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				createActionItemFrench(quick);
				selectedRegionName="France";
				selectdregion=4;
				confirmSelectedRegionName="";
				Global.SELECTED_REGION_CODE=4;
				quick.show(v);
			}
		});

		// Luxembourg is the only region apart from Spain that also sets a confirmation region
		// name, which is stored under CONFIRM_SELECTED_REGION.
		view.findViewById(R.id.luxbrg).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						createActionItem(quick);
						selectedRegionName="Others";
						confirmSelectedRegionName="Luxembourg";
						selectdregion=5;
						Global.SELECTED_REGION_CODE=5;
						quick.show(v);
					}
				});
		view.findViewById(R.id.other).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				createActionItem(quick);
				selectedRegionName="Others";
				selectdregion=6;
				confirmSelectedRegionName="";
				Global.SELECTED_REGION_CODE=6;
				quick.show(v);
			}
		});
		view.findViewById(R.id.spain).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				createActionItemSpain(quick);
				// Spain's names come from string resources, so they follow the app's current
				// locale.
				selectedRegionName=view.getContext().getString(R.string.region_spain_txt);
				confirmSelectedRegionName=view.getContext().getString(R.string.regional_spain_text);
			
				selectdregion=7;
				Global.SELECTED_REGION_CODE=7;
				quick.show(v);
			}
		});


		// Previous and next toggle each other's visibility, so only the arrow leading away from
		// the shown page is visible.
		view.findViewById(R.id.txt_previous).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						txt_next.setVisibility(View.VISIBLE);
						txt_previous.setVisibility(View.INVISIBLE);
						previousRegion();
					}
				});

		view.findViewById(R.id.txt_next).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						txt_next.setVisibility(View.INVISIBLE);
						txt_previous.setVisibility(View.VISIBLE);
						nextRegion();
					}
				});
		// Confirms the choice: repeats the popup handler's saves using the stored
		// position_language, marks setup as done and advances through listener.next().
		view.findViewById(R.id.yes_confirm_btn).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mEditor.putString(Constants.SELECTED_LANGUAGE, selectedLanguage);
						mEditor.putString(Constants.SELECTED_REGION,selectedRegionName);
						mEditor.putString(Constants.CONFIRM_SELECTED_REGION,confirmSelectedRegionName);
						Global.setRegion(selectedRegionName); 
						if (selectdregion==2) {
						mEditor.putString(Constants.SELECTED_LANGUAGE_CODE,LanguageChangeListener.LANGUAGE_CODE_FR[position_language]);
							Global.setLanguage(LanguageChangeListener.LANGUAGE_CODE_FR[position_language]);

						}
						else if (selectdregion==7) {
						mEditor.putString(Constants.SELECTED_LANGUAGE_CODE,LanguageChangeListener.LANGUAGE_CODE_SP[position_language]);
							Global.setLanguage(LanguageChangeListener.LANGUAGE_CODE_SP[position_language]);
						}else{
							mEditor.putString(Constants.SELECTED_LANGUAGE_CODE,
									LanguageChangeListener.LANGUAGE_CODE[position_language]);
							Global.setLanguage(LanguageChangeListener.LANGUAGE_CODE[position_language]);
							}
						
						// IS_LANGUAGE_REGION_CONFIGURED is set only here, so picking a language
						// without confirming leaves it unset.
						mEditor.putBoolean(
								Constants.IS_LANGUAGE_REGION_CONFIGURED, true);
						mEditor.commit();
						listener.next();
					}
				});
		// Rejecting restores the first region page and its arrows, but the values the popup
		// handler already committed stay in preferences.
		view.findViewById(R.id.no_confirm_btn).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						regionSecection.setVisibility(View.VISIBLE);
						regionConfirmation.setVisibility(View.INVISIBLE);
						txt_next.setVisibility(View.VISIBLE);
						txt_previous.setVisibility(View.INVISIBLE);
						next_region.setVisibility(View.INVISIBLE);
						optionsForRegion.setVisibility(View.VISIBLE);
						regionSecection.startAnimation(animLeft);
						
						listener.back();
					}
				});

	}

	private String getYear() {
		// Concatenating with an empty string turns the year int into text for the footer.
		return Calendar.getInstance().get(Calendar.YEAR) + "";
	}

	/**
	 * Replaces quick with a new popup listing every LANGUAGE_OPTIONS entry; item ids start at 1,
	 * while the click callback uses the 0-based position.
	 */
	private void createActionItem(QuickAction quickAction) {
		quickAction = null;
		quick = new QuickAction(mainView.getContext(), 1);
		quick.mWindow.setOutsideTouchable(true);
		quick.setOnActionItemClickListener(quick_Clicked);
		for (int i = 0; i < LanguageChangeListener.LANGUAGE_OPTIONS.length; i++) {
			quick.addActionItem(new ActionItem(i + 1, LanguageChangeListener.LANGUAGE_OPTIONS[i],
					null));
		}

	}
	private void createActionItemSpain(QuickAction quickAction) {
		quickAction = null;
		quick = new QuickAction(mainView.getContext(), 1);
		quick.mWindow.setOutsideTouchable(true);
		quick.setOnActionItemClickListener(quick_Clicked);
		for (int i = 0; i < LanguageChangeListener.LANGUAGE_OPTIONS_SPAIN.length; i++) {
			quick.addActionItem(new ActionItem(i + 1, LanguageChangeListener.LANGUAGE_OPTIONS_SPAIN[i],
					null));
		}
		
	}
	private void createActionItemCatalan(QuickAction quickAction) {
		quickAction = null;
		quick = new QuickAction(mainView.getContext(), 1);
		quick.mWindow.setOutsideTouchable(true);
		quick.setOnActionItemClickListener(quick_Clicked);
		for (int i = 0; i < LanguageChangeListener.LANGUAGE_OPTIONS_SPAIN.length; i++) {
			quick.addActionItem(new ActionItem(i + 1, LanguageChangeListener.LANGUAGE_OPTIONS_SPAIN[i],
					null));
		}
	}

	/**
	 * Belgium's popup draws from LANGUAGE_OPTIONSBELGIUM, and its positions index LANGUAGE_CODE_FR
	 * in the click handler.
	 */
	private void createActionItemBelgium(QuickAction quickAction) {
		quickAction = null;
		quick = new QuickAction(mainView.getContext(), 1);
		quick.mWindow.setOutsideTouchable(true);
		quick.setOnActionItemClickListener(quick_Clicked);
		for (int i = 0; i < LanguageChangeListener.LANGUAGE_OPTIONSBELGIUM.length; i++) {
			quick.addActionItem(new ActionItem(i + 1,
					LanguageChangeListener.LANGUAGE_OPTIONSBELGIUM[i], null));
		}

	}

	/**
	 * Lists LANGUAGE_OPTIONS without entry 2, so later positions shift down by one; for example
	 * entry 3 appears at position 2.
	 */
	private void createActionItemFrench(QuickAction quickAction) {
		quickAction = null;

		quick = new QuickAction(mainView.getContext(), 1);
		quick.mWindow.setOutsideTouchable(true);
		quick.setOnActionItemClickListener(quick_Clicked);
		for (int i = 0; i < LanguageChangeListener.LANGUAGE_OPTIONS.length; i++) {
			if (i != 2) {
				quick.addActionItem(new ActionItem(i + 1, LanguageChangeListener.LANGUAGE_OPTIONS[i],
						null));
			}
		}

	}

	/**
	 * Hides both region pages and shows the confirmation panel; it is called at the end of each
	 * language pick.
	 */
	public void waitForConfimation() {
		regionSecection.setVisibility(View.INVISIBLE);
		regionConfirmation.setVisibility(View.VISIBLE);
		optionsForRegion.setVisibility(View.INVISIBLE);
		next_region.setVisibility(View.INVISIBLE);
	}

	/**
	 * Shows the second region page alone and slides it in from the right.
	 */
	public void nextRegion() {
		regionSecection.setVisibility(View.INVISIBLE);
		regionConfirmation.setVisibility(View.INVISIBLE);
		next_region.setVisibility(View.VISIBLE);
		next_region.startAnimation(animRight);
	}

	public void previousRegion() {
		regionSecection.setVisibility(View.VISIBLE);
		regionConfirmation.setVisibility(View.INVISIBLE);
		next_region.setVisibility(View.INVISIBLE);
		regionSecection.startAnimation(animLeft);
	}

	// looks up a string resource by its name
	public String getAndroidStringResource(String stringIdntifier) {
		// getIdentifier looks the name up as a string in the app's package and yields 0 when no
		// such name exists.
		int resId = mainView.getResources().getIdentifier(stringIdntifier,
				"string", mainView.getContext().getPackageName());
		if (resId == 0) {
			return null; // No resource found for this name
		} else {
			return mainView.getResources().getString(resId);
		}
	}
	
	/**
	 * Drops the view, popup and listener references; handlers that run afterwards would
	 * dereference these nulls, so no further clicks should reach this controller.
	 */
	public void updateListeners(){
		mainView.removeAllViewsInLayout();
		mainView = null;
		quick = null;
		listener = null;
	}
}
