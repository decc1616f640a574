/*
 * Asks the user whether to pick a secondary language and records the choice. The constructor
 * builds two QuickAction popups, a yes/no prompt from a layout and a list popup. It fills the list
 * through addOptionsForSecondLanguage, which picks at most two entries from the region and device
 * language, stores the matching languageCode and localizes the yes/no labels.
 * showSecondLanguageOptions shows the prompt: No sets Global.SECOND_LANGUAGE_CODE to -1 and
 * notifies the listener, and Yes opens the list. onItemClick turns languageCode and the tapped
 * position into a code for Global.setSecond_language, then notifies the listener with the flag set
 * through setValue.
 */
package com.app.android.homepad.pro.helper;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.vos.popup.ActionItem;
import com.app.android.homepad.pro.vos.popup.QuickAction;

public class SecondLanguageOptionsPopup implements QuickAction.OnActionItemClickListener {

	Context ctx;
	/**
	 * This English text is a fallback that the constructor replaces with the localized text.
	 */
	String secondLangAlert = "Do you want to select secondary language ?";
	QuickAction secondLanguagePopup;
	/**
	 * Passed unchanged to the listener on both No and item selection; set through setValue.
	 */
	boolean value;
	QuickAction language_selectionPopup;
	SecondLanguageOptionListener listener;

	public SecondLanguageOptionsPopup(Context ctx,
			SecondLanguageOptionListener listener) {

		this.ctx = ctx;
		this.listener = listener;
		secondLanguagePopup = new QuickAction(ctx, 1,
				R.layout.secondlanguagepopup);

		language_selectionPopup = new QuickAction(ctx, 1);

		language_selectionPopup.setOnActionItemClickListener(this);

		// Runs before secondLangAlert is localized, and also sets languageCode, which onItemClick
		// needs in order to read pos correctly.
		addOptionsForSecondLanguage();

		secondLangAlert = ConstantLocalization.getInstance(ctx).selcondLangAlert;
	}

	public void showSecondLanguageOptions(final View v) {

		secondLanguagePopup.show(v);

		// The content view is read after show(), and its text and buttons are filled on every
		// call, so the labels reflect the values computed in the constructor.
		View contentview = secondLanguagePopup.mWindow.getContentView();

		TextView text = (TextView) contentview.findViewById(R.id.second_lang_text);
		text.setText(secondLangAlert);

		Button buttonNo = (Button) contentview.findViewById(R.id.buttonNo);
		buttonNo.setText(NEGATIVE_LABLE);
		buttonNo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				secondLanguagePopup.dismiss();

				// Declining resets the global code to -1 before the listener runs.
				Global.SECOND_LANGUAGE_CODE = -1;

				listener.onSecondLanguageSelection(value);

			}
		});

		Button buttonYes = (Button) contentview.findViewById(R.id.buttonYes);
		buttonYes.setText(POSITIVE_LABLE);
		buttonYes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View clicked) {

				secondLanguagePopup.dismiss();

				// anchored to the original view, not the clicked button
				language_selectionPopup.show(v);

			}
		});

	}

	public void setValue(boolean value) {

		this.value = value;

	}

	/**
	 * Java runs these field initializers before the constructor body, so "No" and "Yes" do not
	 * overwrite the localized labels assigned in addOptionsForSecondLanguage.
	 */
	String NEGATIVE_LABLE = "No";
	String POSITIVE_LABLE = "Yes";
	/**
	 * Stays 0 until a branch below matches. It selects the mapping in onItemClick, and 0 or any
	 * unmatched code leaves the second language unchanged.
	 */
	int languageCode;

	public void addOptionsForSecondLanguage() {

		// With no region the list stays empty, languageCode stays 0, and the labels keep their
		// English defaults.
		if (Global.getRegion() == null) {
			return;
		}

		// Items are chosen with contains on the language and labels below with equals, so a
		// language value such as "fr_CA" gets the French items but falls through to the default
		// labels.
		if (!Global.getRegion().equalsIgnoreCase("France")) {

			if (!Global.getRegion().equalsIgnoreCase(
					"spain_region")) {
				if (Global.getLanguage(ctx).contains("en")) {

					languageCode = 1;

					language_selectionPopup.addActionItem(new ActionItem(0,
							"French"));

					language_selectionPopup.addActionItem(new ActionItem(1,
							"German"));

				} else if (Global.getLanguage(ctx).contains("fr")) {

					languageCode = 2;
					language_selectionPopup.addActionItem(new ActionItem(0,
							"Anglais"));

					language_selectionPopup.addActionItem(new ActionItem(1,
							"Allemand"));
				} else if (Global.getLanguage(ctx).contains("de")) {

					languageCode = 3;
					language_selectionPopup.addActionItem(new ActionItem(0,
							"Englisch"));

					language_selectionPopup.addActionItem(new ActionItem(1,
							"Französisch"));
				}
			} else {

				if (Global.getLanguage(ctx).contains("ca")) {

					languageCode = 4;

					language_selectionPopup.addActionItem(new ActionItem(0,
							"Spain"));

					language_selectionPopup.addActionItem(new ActionItem(1,
							"English"));

				} else if (Global.getLanguage(ctx).contains("es")) {

					languageCode = 5;
					language_selectionPopup.addActionItem(new ActionItem(0,
							"Catalan"));

					language_selectionPopup.addActionItem(new ActionItem(1,
							"English"));
				} else {

					languageCode = 6;
					language_selectionPopup.addActionItem(new ActionItem(0,
							"Spain"));

					language_selectionPopup.addActionItem(new ActionItem(1,
							"Catalan"));
				}
			}
		} else {

			if (Global.getLanguage(ctx).contains("en")) {
				languageCode = 1;
				language_selectionPopup.addActionItem(new ActionItem(0,
						"French"));
				// The Dutch entry is added only when SELECTED_REGION_CODE is 2; otherwise the
				// French-region list has a single item at position 0.
				if (Global.SELECTED_REGION_CODE == 2) {

					language_selectionPopup.addActionItem(new ActionItem(1,
							"Néerlandais"));
				}

			} else if (Global.getLanguage(ctx).contains("fr")) {
				languageCode = 2;
				language_selectionPopup.addActionItem(new ActionItem(0,
						"Anglais"));
				if (Global.SELECTED_REGION_CODE == 2) {
					language_selectionPopup.addActionItem(new ActionItem(1,
							"Néerlandais"));
				}
			} else if (Global.getLanguage(ctx).contains("nl")) {

				languageCode = 3;
				language_selectionPopup.addActionItem(new ActionItem(0,
						"Anglais"));
				language_selectionPopup.addActionItem(new ActionItem(1,
						"Français"));
			}
		}

		if (Global.getLanguage(ctx).equals("fr")) {
			NEGATIVE_LABLE = ctx.getString(R.string.alert_No_fr);
			POSITIVE_LABLE = ctx.getString(R.string.alert_yes_fr);

		} else if (Global.getLanguage(ctx).equals("de")) {
			NEGATIVE_LABLE = ctx.getString(R.string.alert_No_sw);
			POSITIVE_LABLE = ctx.getString(R.string.alert_yes_sw);

		} else if (Global.getLanguage(ctx).equals("nl")) {
			NEGATIVE_LABLE = ctx.getString(R.string.alert_No_nl);
			POSITIVE_LABLE = ctx.getString(R.string.alert_yes_nl);

		} else if ((Global.getLanguage(ctx).equals("es"))
				|| (Global.getLanguage(ctx).equals("ca"))) {
			NEGATIVE_LABLE = ctx
					.getString(R.string.no_lang_es);
			POSITIVE_LABLE = ctx
					.getString(R.string.yes_lang_es);

		} else {
			NEGATIVE_LABLE = ctx.getString(R.string.alert_No);
			POSITIVE_LABLE = ctx.getString(R.string.alert_yes);
		}

	}

	@Override
	public void onItemClick(QuickAction source, int pos, int actionId) {

		// Repeats the branching of addOptionsForSecondLanguage so that pos means the same item.
		// For example, a region that is neither France nor spain_region, with languageCode 1 and
		// pos 1, stores "de".
		if (!Global.getRegion().equalsIgnoreCase("France")) {

			if (!Global.getRegion().equalsIgnoreCase(
					"spain_region")) {
				if (languageCode == 1) {

					if (pos == 0) {

						Global.setSecond_language("fr");

					} else if (pos == 1) {

						Global.setSecond_language("de");
					}

				} else if (languageCode == 2) {

					if (pos == 0) {

						Global.setSecond_language("en");

					} else if (pos == 1) {

						Global.setSecond_language("de");
					}

				} else if (languageCode == 3) {
					if (pos == 0) {

						Global.setSecond_language("en");

					} else if (pos == 1) {

						Global.setSecond_language("fr");
					}

				}
			} else {

				if (languageCode == 4) {

					if (pos == 0) {

						Global.setSecond_language("es");

					} else if (pos == 1) {

						Global.setSecond_language("en");
					}

				} else if (languageCode == 5) {

					if (pos == 0) {

						Global.setSecond_language("ca");

					} else if (pos == 1) {

						Global.setSecond_language("en");
					}

				} else if (languageCode == 6) {
					if (pos == 0) {

						Global.setSecond_language("sp");

					} else if (pos == 1) {

						Global.setSecond_language("ca");
					}

				}
			}

		} else {

			// These are separate ifs rather than else-if, but languageCode holds one value, so at
			// most one block runs.
			if (languageCode == 1) {

				if (pos == 0) {

					Global.setSecond_language("fr");

				} else if (pos == 1) {

					Global.setSecond_language("nl");
				}

			}

			if (languageCode == 2) {

				if (pos == 0) {

					Global.setSecond_language("en");

				} else if (pos == 1) {

					Global.setSecond_language("nl");
				}

			}
			if (languageCode == 3) {

				if (pos == 0) {

					Global.setSecond_language("en");

				} else if (pos == 1) {

					Global.setSecond_language("fr");
				}

			}
		}

		// Dismisses the list and reports even when no branch matched, so the listener is called
		// once per tap.
		language_selectionPopup.dismiss();

		listener.onSecondLanguageSelection(value);

	}

	public interface SecondLanguageOptionListener {

		void onSecondLanguageSelection(boolean value);

	}

}
