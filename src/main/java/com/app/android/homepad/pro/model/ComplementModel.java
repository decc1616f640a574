/*
 * Shows a popup for one room element with its title, a color picker button, an element count with
 * plus and minus buttons, and a checklist of complements. displayComplement builds the whole popup
 * on each call and stores the element and its count in fields that the button and checkbox
 * listeners later read and change. Each edit is written straight onto the RoomElements object.
 * When tracking is on, each edit also rewrites the element's comma-separated tracked_info text and
 * passes it to OnComplementActions.refreshTrackContent. In parent view mode the buttons get no
 * listeners and the checkboxes are disabled, so the popup is read-only.
 */
package com.app.android.homepad.pro.model;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.activity.TabActivity;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.InspectionDao;
import com.app.android.homepad.pro.dao.RoomElementCompliments;
import com.app.android.homepad.pro.dao.RoomElements;
import com.app.android.homepad.pro.dao.RoomElementsDao;
import com.app.android.homepad.pro.database.RoomsComplement;
import com.app.android.homepad.pro.database.RoomsElement;
import com.app.android.homepad.pro.fragments.SplitViewControllerFragment;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.CustomAutoEditText;
import com.app.android.homepad.pro.helper.DBHelper;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.listener.OnComplementActions;
import com.app.android.homepad.pro.propertyinspection.RoomElementProperty;
import com.app.android.homepad.pro.vos.popup.QuickAction;
import com.fasterxml.uuid.Generators;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ComplementModel implements CustomAutoEditText.AutoEditTextListener {
	public QuickAction quickActionComplement;
	LayoutInflater inflater;
	Context ctx;
	private ListView list;
	private Map<String, List<String>> old = new HashMap<String, List<String>>();
	/**
	 * Maps a type ref code to the complement ref codes selected for it. It is replaced on every
	 * displayComplement call with currentKey.getAllComments(). It drives both the extra custom
	 * rows added to the list and the checked state that getView shows.
	 */
	private Map<String, List<String>> comlimentSelectionNew = new HashMap<String, List<String>>();
	String selectedTitle;
	InputMethodManager imm;

	boolean is_track_info_enable;

	private RoomElements currentKeyItem;
	private RoomElementsDao masterDao;
	private RoomElements parent_elements;

	private RoomElementProperty mRoomProperty;
	private RoomsElement mRoomsElement;
	private RoomsComplement mRoomComplement;
	private DaoSession daoSession;
	List<RoomElementCompliments> compList;
	List<RoomElementCompliments> checkMade;
	TextView number_txt, color_txt;
	/**
	 * Working count shown in the popup, changed by the plus and minus buttons. checkCount sets it
	 * back to 0 whenever it drops to zero or below.
	 */
	int number;
	boolean parent_info = false;
	OnComplementActions complementListener;
	/**
	 * These English defaults stay in place only when the localized lookup in the constructor
	 * throws before reaching them.
	 */
	String sleected_already = "";
	String number_data = "Number :";
	String color_data = "Color :";
	String other = "Other";
	/**
	 * Default picker entries. displayComplement replaces them with Global.comlement_colors split
	 * on commas when that is set, then makes sure "none" comes first.
	 */
	String[] colorOptions = { "none", "beige", "black", "blue", "brown",
			"golden", "green", "grey", "mauve", "orange", "pink", "red",
			"salmon", "silver", "turquoise", "violet", "white", "yellow",
			"other" };

	String ok = "OK";
	/**
	 * Color of the parent element, looked up only when tracking is on. It is reset to null on each
	 * display. Null makes a color change log as "added"; a value makes it log as "updated" or
	 * "deleted".
	 */
	String parent_element_color = null;

	private class ComplimentSelection implements CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {

			int pos = (int) buttonView.getTag();
			RoomElementCompliments element = compList.get(pos);

			buttonView.setChecked(isChecked);

		}
	}

	/**
	 * Row view holder kept in the row's tag, so a recycled row reuses its looked-up title and
	 * checkbox views.
	 */
	private class MyListHolder {
		private TextView title;
		private CheckBox checkBox;
	}

	/**
	 * If any ConstantLocalization lookup throws, the exception is swallowed. Strings assigned
	 * before the throw keep their localized value and the rest keep their English defaults. The
	 * session opened here may later be replaced by displayComplement when it looks up a parent
	 * element.
	 */
	public ComplementModel(Context cntxt, OnComplementActions listener) {
		this.ctx = cntxt;
		mRoomsElement = new RoomsElement(ctx, 1);
		mRoomComplement = new RoomsComplement(ctx, 1);
		complementListener = listener;
		inflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		checkMade = new ArrayList<RoomElementCompliments>();
		daoSession = DBHelper.getConnectionForInspection(ctx,
				"InspectionsDatabase").newSession();

		try {
			number_data = ConstantLocalization.getInstance(ctx).number_data;
			color_data = ConstantLocalization.getInstance(ctx).color_data;
			other = ConstantLocalization.getInstance(ctx).other;
			ok = ConstantLocalization.getInstance(ctx).ok;
		} catch (Exception e) {
		}
	}

	/**
	 * Rebuilds the popup for currentKey and shows it against v. The track_info flag turns on
	 * change logging into tracked_info. The parents_view flag makes the popup read-only. State
	 * from an earlier call, such as the count and the parent color, is reset here before any
	 * listener can use it.
	 */
	public void displayComplement(final RoomElements currentKey, final View v,
			boolean track_info, boolean parents_view) {

		this.currentKeyItem = currentKey;
		List<String> complimentList;
		is_track_info_enable = track_info;
		parent_info = parents_view;
		parent_element_color = null;
		comlimentSelectionNew = currentKey.getAllComments();

		// A null stored count is shown and counted from as 0.
		if (currentKey.getElementCount() != null) {
			number = (currentKey.getElementCount());
		} else {
			number = 0;
		}

		// A new QuickAction is made on each call, and the number_txt and color_txt fields are
		// rebound to its views.
		quickActionComplement = new QuickAction(ctx, 1,
				R.layout.inspection_room_complement_view);
		View contentView = quickActionComplement.mWindow.getContentView();
		v.getContext();

		number_txt = (TextView) contentView.findViewById(R.id.number);
		color_txt = (TextView) contentView.findViewById(R.id.color);
		number_txt.setText(number_data);
		color_txt.setText(color_data);
		list = (ListView) contentView.findViewById(R.id.complements_list);
		// On ACTION_DOWN the popup is told chageIntercept(true), and on ACTION_UP
		// chageIntercept(false). Returning false leaves the touch for the list to handle as usual.
		list.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					quickActionComplement.chageIntercept(true);
					break;
				case MotionEvent.ACTION_UP:
					quickActionComplement.chageIntercept(false);
					break;
				}
				return false;
			}
		});

		// The parent is looked up only with tracking on and a non-empty parent uuid. unique()
		// gives the single matching row. Any exception leaves parent_elements null, so
		// parent_element_color stays null and color edits log as "added".
		if (is_track_info_enable) {
			if (currentKey.getParent_room_element_uuid() != null
					&& !currentKey.getParent_room_element_uuid().equals("")) {
				try {
					daoSession = InspectionDao.getDaoSession(ctx);
					masterDao = daoSession.getRoomElementsDao();
					parent_elements = masterDao
							.queryBuilder()
							.where(RoomElementsDao.Properties.room_element_uuid
									.eq(currentKey
											.getParent_room_element_uuid()))
							.unique();
				} catch (Exception e) {
					parent_elements = null;
				}

				if (parent_elements != null
						&& parent_elements.getElementColor() != null) {
					parent_element_color = parent_elements.getElementColor();
				}

			}
		}
		// The color button starts with the "none" label and is overwritten below by the element's
		// own color when that is non-empty.
		final Button button = (Button) contentView
				.findViewById(R.id.transfer_low_credits);
		button.setText(SplitViewControllerFragment.none);

		// For example, "red,blue" gives ["red","blue"], and the lines below turn it into
		// ["none","red","blue"].
		if (Global.comlement_colors != null) {
			colorOptions = Global.comlement_colors.split(",");
		}

		List<String> item_array_list = Arrays.asList(colorOptions);
		ArrayList<String> sample = new ArrayList<String>(item_array_list);
		// "none" is put first, unless it already is, so the top entry of the picker clears the
		// color. The list is copied into an ArrayList because Arrays.asList returns a fixed-size
		// list that cannot take an insert.
		if (sample.isEmpty() || !sample.get(0).equals("none")) {
			sample.add(0, "none");
		}
		// toArray allocates a new array of the right size when the one passed in is one entry
		// short.
		colorOptions = sample.toArray(new String[item_array_list.size()]);

		if (currentKey.getElementColor() != null
				&& currentKey.getElementColor().length() > 0) {
			button.setText(currentKey.getElementColor());
		}

		// In parent view no click listener is set, so the button only shows the color.
		if (!parent_info) {
			button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// The prompt layout is inflated on each click and is only shown if an "other"
					// entry is picked.
					View promptsView = inflater.inflate(
							R.layout.alert_custom_box, null);

					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							ctx);
					final EditText input = (EditText) promptsView
							.findViewById(R.id.input_vlaue);
					input.setInputType(InputType.TYPE_CLASS_TEXT);

					// The value which is an index into colorOptions as it was when this dialog was
					// built.
					alertDialogBuilder.setItems(colorOptions,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									// the "other" entries ask for a custom color
									if (colorOptions[which].equals("other")
											|| colorOptions[which]
													.equals("autre")
											|| colorOptions[which]
													.equals("anderes")
											|| colorOptions[which]
													.equals("Weiteres")) {

										// The positive button stores whatever text the field holds
										// as the color, and puts it on the button.
										AlertDialog.Builder alert = new AlertDialog.Builder(
												ctx);

										alert.setTitle("Update Status");
										alert.setView(promptsView);

										alert.setPositiveButton(
												ok,
												new DialogInterface.OnClickListener() {

													public void onClick(
															DialogInterface dialog,
															int whichButton) {
														String value = input
																.getText()
																.toString();
														button.setText(value);

														currentKey.setElementColor(value);

														// With no parent color, "Element color added" is
														// appended once. With a parent color, "Element color
														// updated" is appended once. Entries are joined with
														// a comma, and text that is blank after trimming is
														// replaced by the entry alone.
														if (is_track_info_enable) {
															if (currentKey
																	.getTracked_info() == null) {
																currentKey
																		.setTracked_info("");
															}

															if (parent_element_color == null) {
																if (!currentKey
																		.getTracked_info()
																		.contains(
																				"Element color added")) {
																	// For example, "2 no added" becomes "2 no
																	// added,Element color added", while "" or "  "
																	// becomes "Element color added".
																	if (currentKey
																			.getTracked_info()
																			.trim()
																			.length() > 0) {
																		currentKey
																				.setTracked_info(currentKey
																						.getTracked_info()
																						+ ","
																						+ "Element color added");
																	} else {
																		currentKey
																				.setTracked_info("Element color added");
																	}

																}
															} else {
																if (!currentKey
																		.getTracked_info()
																		.contains(
																				"Element color updated")) {

																	if (currentKey
																			.getTracked_info()
																			.trim()
																			.length() > 0) {
																		currentKey
																				.setTracked_info(currentKey
																						.getTracked_info()
																						+ ","
																						+ "Element color updated");
																	} else {
																		currentKey
																				.setTracked_info("Element color updated");
																	}

																}
															}

															complementListener
																	.refreshTrackContent(currentKey
																			.getTracked_info());
														}

													}
												});
										alert.setNegativeButton(
												TabActivity.cancel,
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int whichButton) {
														// Canceled.
													}
												});

										alert.show();

									} else {
										button.setText(colorOptions[which]
												.toString());

										// Picking "none" clears the stored color to null instead
										// of saving the word itself.
										if (!colorOptions[which].toString()
												.equals("none")) {
											currentKey
													.setElementColor(colorOptions[which]
															.toString());
										} else {
											currentKey.setElementColor(null);
										}

										if (is_track_info_enable) {
											if (currentKey.getTracked_info() == null) {
												currentKey.setTracked_info("");
											}

											// With no parent color, any pick, even "none", logs
											// "Element color added" once.
											if (parent_element_color == null) {
												if (!currentKey
														.getTracked_info()
														.contains(
																"Element color added")) {
													if (currentKey
															.getTracked_info()
															.trim().length() > 0) {
														currentKey
																.setTracked_info(currentKey
																		.getTracked_info()
																		+ ","
																		+ "Element color added");
													} else {
														currentKey
																.setTracked_info("Element color added");
													}

												}
											} else if (parent_element_color
													.equals(colorOptions[which])) {

												if (currentKey
														.getTracked_info()
														.contains(
																"Element color deleted")) {
													currentKey
															.setTracked_info(currentKey
																	.getTracked_info()
																	.replace(
																			"Element color deleted",
																			""));
												}

												if (currentKey
														.getTracked_info()
														.contains(
																"Element color updated")) {
													currentKey
															.setTracked_info(currentKey
																	.getTracked_info()
																	.replace(
																			"Element color updated",
																			""));
												}

											}

											else {
												// A pick that differs from the parent color logs
												// "Element color updated" once and drops any
												// "Element color deleted" text first. For example,
												// "Element color deleted" becomes ",Element color
												// updated".
												if (!colorOptions[which]
														.toString().equals(
																"none")) {
													if (!currentKey
															.getTracked_info()
															.contains(
																	"Element color updated")) {

														if (currentKey
																.getTracked_info()
																.trim()
																.length() > 0) {

															if (currentKey
																	.getTracked_info()
																	.contains(
																			"Element color deleted")) {

																currentKey
																		.setTracked_info(currentKey
																				.getTracked_info()
																				.replace(
																						"Element color deleted",
																						"")
																				+ ","
																				+ "Element color updated");
															} else {
																currentKey
																		.setTracked_info(currentKey
																				.getTracked_info()
																				+ ","
																				+ "Element color updated");
															}

														} else {
															currentKey
																	.setTracked_info("Element color updated");
														}

													}
												} else {
													// "none" against a parent color logs "Element color
													// deleted" once, dropping any "Element color
													// updated" text first.
													if (!currentKey
															.getTracked_info()
															.contains(
																	"Element color deleted")) {
														if (currentKey
																.getTracked_info()
																.trim()
																.length() > 0) {

															if (currentKey
																	.getTracked_info()
																	.contains(
																			"Element color updated")) {
																currentKey
																		.setTracked_info(currentKey
																				.getTracked_info()
																				.replace(
																						"Element color updated",
																						"")
																				+ ","
																				+ "Element color deleted");
															} else {
																currentKey
																		.setTracked_info(currentKey
																				.getTracked_info()
																				+ ","
																				+ "Element color deleted");
															}

														} else {
															currentKey
																	.setTracked_info("Element color deleted");
														}

													}
												}
											}

											// The listener gets the new log after every pick, and
											// only while tracking is on.
											complementListener
													.refreshTrackContent(currentKey
															.getTracked_info());
										}
									}

								}

							});

					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
				}
			});
		}

		TextView title = (TextView) contentView.findViewById(R.id.title);

		// This local view, not the field of the same name, shows the count as two digits. For
		// example, 7 shows "07", 12 shows "12", and 0 or less shows "00".
		final TextView number_txt = (TextView) contentView
				.findViewById(R.id.count);
		number_txt.setText(String.format("%02d", checkCount(number)));

		Button button2 = (Button) contentView
				.findViewById(R.id.counter_increase_btn);
		if (!parent_info) {
			button2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The raised count is saved to the element at once, not when the popup closes.
					number += 1;
					number_txt.setText(String.format("%02d", checkCount(number)));

					currentKeyItem.setElementCount(checkCount(number));

					// The log keeps one counter entry, "N no added" or "N no deleted". Plus raises
					// an "added" counter, or else lowers a "deleted" counter, or else appends "1
					// no added". The check runs on the whole text, and the split works entry by
					// entry.
					if (is_track_info_enable) {
						if (currentKeyItem.getTracked_info() == null) {
							currentKeyItem.setTracked_info("");
						}

						if (currentKeyItem.getTracked_info().contains(
								"no added")) {
							String[] split = currentKeyItem.getTracked_info()
									.split(",");
							String new_string = "";
							int temp = 0;
							// The loop rebuilds the text without the counter entry and parses its
							// number. parseInt needs the entry to be only a number once the phrase
							// is removed and the rest is trimmed.
							for (String string : split) {

								if (string.contains("no added")) {
									temp = Integer
											.parseInt(string
													.replace("no added", "")
													.trim()) + 1;
								} else {
									if (!new_string.equals("")) {
										new_string = new_string + "," + string;
									} else {
										new_string = string;
									}
								}
							}

							if (temp > 0) {
								// The counter entry is always put last. For example, "Element
								// color added,1 no added" becomes "Element color added,2 no
								// added", while "1 no deleted" falls to 0 and the entry is
								// dropped.
								currentKeyItem.setTracked_info((new_string.equals("") ? "" : new_string + ",")
										+ temp + " no added");
							} else {
								currentKeyItem.setTracked_info(new_string);
							}

						}

						else if (currentKeyItem.getTracked_info().contains(
								"no deleted")) {
							String[] split = currentKeyItem.getTracked_info()
									.split(",");
							String new_string = "";
							int temp = 0;
							for (String string : split) {

								if (string.contains("no deleted")) {
									temp = Integer.parseInt(string.replace(
											"no deleted", "").trim()) - 1;
								} else {
									if (!new_string.equals("")) {
										new_string = new_string + "," + string;
									} else {
										new_string = string;
									}
								}
							}

							if (temp > 0) {
								currentKeyItem.setTracked_info((new_string.equals("") ? "" : new_string + ",")
										+ temp + " no deleted");
							} else {
								currentKeyItem.setTracked_info(new_string);
							}

						}

						else {
							if (!currentKeyItem.getTracked_info().equals("")) {
								currentKeyItem.setTracked_info(currentKeyItem
										.getTracked_info() + "," + "1 no added");
							} else {
								currentKeyItem.setTracked_info("1 no added");
							}

						}

						complementListener.refreshTrackContent(currentKeyItem
								.getTracked_info());
					}

				}
			});
		}

		Button button3 = (Button) contentView
				.findViewById(R.id.counter_decrease_btn);
		if (!parent_info) {
			button3.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Minus mirrors plus. The stored count never goes below 0, because checkCount
					// clamps it.
					number -= 1;
					// checkCount may reset number, so keep the decremented value
					int current = number;

					number_txt.setText(String.format("%02d", checkCount(current)));

					currentKeyItem.setElementCount(checkCount(current));

					if (is_track_info_enable) {

						// Pressing minus at 0 gives current -1, so nothing is logged and no
						// refresh is sent, while checkCount puts number back to 0.
						if (current >= 0) {
							if (currentKeyItem.getTracked_info() == null) {
								currentKeyItem.setTracked_info("");
							}

							// A "deleted" counter is raised first, or else an "added" counter is
							// lowered, or else "1 no deleted" is appended.
							if (currentKeyItem.getTracked_info().contains(
									"no deleted")) {
								String[] split = currentKeyItem
										.getTracked_info().split(",");
								String new_string = "";
								int temp = 0;
								for (String string : split) {

									if (string.contains("no deleted")) {
										temp = Integer.parseInt(string.replace(
												"no deleted", "").trim()) + 1;
									} else {
										if (!new_string.equals("")) {
											new_string = new_string + ","
													+ string;
										} else {
											new_string = string;
										}
									}
								}

								if (temp > 0) {
									currentKeyItem
											.setTracked_info((new_string.equals("") ? "" : new_string + ",")
													+ temp + " no deleted");
								} else {
									currentKeyItem.setTracked_info(new_string);
								}

							}

							else if (currentKeyItem.getTracked_info().contains(
									"no added")) {
								String[] split = currentKeyItem
										.getTracked_info().split(",");
								String new_string = "";
								int temp = 0;
								for (String string : split) {

									if (string.contains("no added")) {
										temp = Integer.parseInt(string.replace(
												"no added", "").trim()) - 1;
									} else {
										if (!new_string.equals("")) {
											new_string = new_string + ","
													+ string;
										} else {
											new_string = string;
										}
									}
								}

								// For example, "2 no added" becomes "1 no added", and "1 no added"
								// becomes "" plus any other entries.
								if (temp > 0) {
									currentKeyItem
											.setTracked_info((new_string.equals("") ? "" : new_string + ",")
													+ temp + " no added");
								} else {
									currentKeyItem.setTracked_info(new_string);
								}

							} else {
								if (!currentKeyItem.getTracked_info().equals(
										"")) {
									currentKeyItem
											.setTracked_info(currentKeyItem
													.getTracked_info()
													+ ","
													+ "1 no deleted");
								} else {
									currentKeyItem
											.setTracked_info("1 no deleted");
								}

							}

							complementListener
									.refreshTrackContent(currentKeyItem
											.getTracked_info());
						}

					}

				}
			});
		}

		// Touching the close area on ACTION_DOWN hides the keyboard and dismisses the popup.
		// Returning false lets the touch go on as usual.
		LinearLayout close_lnr = (LinearLayout) contentView
				.findViewById(R.id.close_lnr);
		close_lnr.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					hidekeyboard(v);
					if (quickActionComplement != null) {
						quickActionComplement.dismiss();
					}
				}

				return false;
			}
		});

		// Codes containing "re-" are shown by their looked-up title, and any other code is shown
		// as it is.
		if (currentKey.getType_ref_code().contains("re-")) {
			title.setText(mRoomsElement
					.getRoomElementTitle(currentKey.getType_ref_code()));
		} else {
			title.setText(currentKey.getType_ref_code());
		}

		// The base complement rows for this type. The last row is kept last by every insert below
		// and in the adapter.
		compList = mRoomComplement.addRoomComplements(currentKey
				.getType_ref_code());

		// Selected codes not starting with "rec-" become new rows, each titled with its code and
		// given a fresh uuid. They are inserted before the last row, which needs compList to hold
		// at least one entry.
		if (this.comlimentSelectionNew.size() > 0) {
			complimentList = this.comlimentSelectionNew.get(currentKey
					.getType_ref_code());

			if (complimentList != null) {
				for (int i = 0; i < complimentList.size(); i++) {
					if (!complimentList.get(i).startsWith("rec-")) {
						RoomElementCompliments compli = new RoomElementCompliments();
						compli.setCompliment_ref_code(complimentList.get(i));
						compli.setRoom_element_complement_uuid(UUID_Generator());
						compli.setTitleselected(complimentList.get(i));
						compList.add(compList.size() - 1, compli);
					}
				}
			}

		}

		// The adapter works over the same compList instance, so rows added later in getView show
		// up after notifyDataSetChanged.
		if (compList != null) {
			final ComplementListAdapter adp = new ComplementListAdapter(ctx,
					0, compList, null, checkMade);

			list.setAdapter(adp);

		}

		quickActionComplement.show(v);
	}

	/**
	 * Returns a time-based UUID from the java-uuid-generator library, upper-cased, used as the
	 * uuid of a newly made complement row.
	 */
	private String UUID_Generator() {
		String uuid = Generators.timeBasedGenerator().generate().toString();

		return uuid.toUpperCase();
	}

	/**
	 * Returns count when it is positive, or else 0. As a side effect it also sets number to 0, so
	 * for example after -1 the next plus press gives 1.
	 */
	private int checkCount(int count) {
		if (count > 0) {
			return count;
		} else {
			number = 0;
			return 0;
		}
	}

	/**
	 * Returns the list held by this model, the same instance passed to each adapter as checkItems.
	 */
	public List<RoomElementCompliments> display() {
		for (int i = 0; i < checkMade.size(); i++) {
		}

		return checkMade;
	}

	private void updateComplimenRemakr(int pos, final int id,
			boolean isTextChange) {
	}

	/**
	 * Binds compList rows to checkbox items. It reads the outer compList and currentKeyItem fields
	 * directly, and the holder field points at the row most recently bound.
	 */
	private class ComplementListAdapter extends
			ArrayAdapter<RoomElementCompliments> {
		MyListHolder holder;
		private List<RoomElementCompliments> checkItems, defaultList;
		protected int position;
		List<RoomElementCompliments> checkMade;
		/**
		 * True only while getView sets a checkbox's state, so the change listener ignores that
		 * call.
		 */
		private boolean binding;

		public ComplementListAdapter(
				Context context,
				int textViewResourceId,
				List<RoomElementCompliments> objects,
				List<RoomElementCompliments> removeItems,
				List<RoomElementCompliments> checkItems) {
			super(context, 0, objects);

			this.defaultList = objects;

			this.checkItems = checkItems;
			checkMade = new ArrayList<RoomElementCompliments>();

		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			final int filter_pos = pos;
			final String type_ref_code = currentKeyItem.getType_ref_code();
			position = pos;
			if (convertView == null) {
				holder = new MyListHolder();
				convertView = inflater.inflate(R.layout.complenent_room_item,
						null);

				holder.title = (TextView) convertView
						.findViewById(R.id.complement_title);

				holder.checkBox = (CheckBox) convertView
						.findViewById(R.id.complement_item_checkbox);

				convertView.setTag(holder);

			}

			else {
				holder = (MyListHolder) convertView.getTag();
			}

			// The tag holds this row's position, so listeners find their entry through the tag
			// even after the view is recycled for another row.
			holder.checkBox.setTag(position);
			holder.checkBox.setText(compList.get(filter_pos).getTitleSelected());

			if (!parent_info) {

				// A new listener replaces the one set during any earlier bind of this recycled
				// checkbox.
				holder.checkBox
						.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(
									CompoundButton buttonView, boolean isChecked) {
								if (binding) {
									return;
								}

								// Normal rows record the check on the element, then report its
								// code, checked state, position and title to the listener.
								if (!compList.get((int) buttonView.getTag())
										.getCompliment_ref_code()
										.equals("rec-3")) {
									String compliment_ref_code = compList.get(
											(int) buttonView.getTag())
											.getCompliment_ref_code();
									if (isChecked) {
										currentKeyItem.checkCompliment(
												type_ref_code,
												compliment_ref_code);

									} else {
										currentKeyItem.unCheckCompliment(
												type_ref_code,
												compliment_ref_code);
									}

									String selected_title = compList.get(
											(int) buttonView.getTag())
											.getTitleSelected();
									complementListener
											.setSelection(
													compList.get(
															(int) buttonView
																	.getTag())
															.getCompliment_ref_code(),
													buttonView.isChecked(),
													(int) buttonView.getTag(),
													selected_title);
								} else {
									// for add more value

									if (isChecked) {

										compList.get(
												(int) holder.checkBox.getTag())
												.setChecked(false);

										LayoutInflater li = (LayoutInflater) ctx
												.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
										final View promptsView = li
												.inflate(
														R.layout.alert_custom_box,
														null);

										final EditText input = (EditText) promptsView
												.findViewById(R.id.input_vlaue);
										input.setInputType(InputType.TYPE_CLASS_TEXT);
										AlertDialog.Builder dialog = new AlertDialog.Builder(
												ctx);
										dialog.setView(promptsView);
										dialog.setNegativeButton(
												SplitViewControllerFragment.cancel,
												new DialogInterface.OnClickListener() {

													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {

													}
												});
										dialog.setPositiveButton(
												TabActivity.continue_,
												new DialogInterface.OnClickListener() {

													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {

														// The typed text serves as both title and ref code.
														// The new row goes before the last row, and is only
														// added to the list, not checked on the element.
														String room_title = ((EditText) promptsView
																.findViewById(R.id.input_vlaue))
																.getText()
																.toString();

														RoomElementCompliments compli = new RoomElementCompliments();
														compli.setTitleselected(room_title);
														compli.setCompliment_ref_code(room_title);
														compli.setRoom_element_complement_uuid(UUID_Generator());

														compList.add(
																(compList.size() - 1),
																compli);

														notifyDataSetChanged();

													}
												});
										// This second negative button replaces the first on the
										// builder, so Cancel uses TabActivity.cancel and calls
										// notifyDataSetChanged. That rebinds the rows, and getView
										// shows the add row unchecked again.
										dialog.setNegativeButton(
												TabActivity.cancel,
												new DialogInterface.OnClickListener() {

													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														notifyDataSetChanged();

													}
												});
										TextView mTitle = (TextView) promptsView
												.findViewById(R.id.title);

										mTitle.setText(SplitViewControllerFragment.add_new_complmnt);
										mTitle.setTextColor(Color.BLACK);

										// The positive button is fetched after show(), once the
										// dialog has created it. It starts disabled and
										// InputTextListener enables it for text that is non-blank
										// after trimming.
										AlertDialog dialog_box = dialog.show();
										Button okbtn = dialog_box
												.getButton(DialogInterface.BUTTON_POSITIVE);
										((EditText) promptsView
												.findViewById(R.id.input_vlaue))
												.addTextChangedListener(new InputTextListener(
														okbtn));
										okbtn.setEnabled(false);

									}

								}
							}
						});

			}

			else {
				// In parent view each checkbox is disabled and gets no listener.
				holder.checkBox.setEnabled(false);
			}

			// The checked state is worked out again on every bind from the selection map for this
			// type. Rows of a type with no map entry show unchecked.
			if (comlimentSelectionNew.containsKey(type_ref_code)) {

				if (comlimentSelectionNew
						.get(type_ref_code)
						.contains(
								compList.get((int) holder.checkBox.getTag())
										.getCompliment_ref_code())) {
					compList.get((int) holder.checkBox.getTag()).setChecked(
							true);
				} else {
					compList.get((int) holder.checkBox.getTag()).setChecked(
							false);
				}
			} else {
				compList.get((int) holder.checkBox.getTag()).setChecked(false);
			}

			// The listener above is already attached, so binding is set to keep this call from
			// running it when the recycled checkbox's state changes.
			binding = true;
			holder.checkBox.setChecked(compList.get(
					(int) holder.checkBox.getTag()).isChecked());
			binding = false;
			// selectedTitle ends up holding the title of the last checked row that was bound.
			if (holder.checkBox.isChecked()) {
				selectedTitle = compList
						.get((int) holder.checkBox.getTag())
						.getTitleSelected();
			}

			return convertView;
		}
	}

	/**
	 * Enables positiveButton only while the text is non-blank after trimming. For example, "  "
	 * disables it and " a " enables it.
	 */
	private class InputTextListener implements TextWatcher {

		private Button positiveButton;

		public InputTextListener(Button postiveButton) {
			this.positiveButton = postiveButton;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			if (s.toString().trim().length() > 0) {
				positiveButton.setEnabled(true);
			} else {
				positiveButton.setEnabled(false);
			}
		}

	}

	/**
	 * Gets the input method service lazily and casts ctx to Activity. Any exception, such as from
	 * a non-Activity context, is caught and printed. With no focused view nothing is hidden.
	 */
	private void hidekeyboard(View v) {
		try {
			if (imm == null) {
				imm = (InputMethodManager) ctx
						.getSystemService(Context.INPUT_METHOD_SERVICE);
			}
			if (((Activity) ctx).getCurrentFocus() != null) {
				imm.hideSoftInputFromWindow(((Activity) ctx).getCurrentFocus()
						.getWindowToken(), 0);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void OnAutoEditTextItemClick(AdapterView<?> arg0, View v,
			int position, long id) {

	}

	/** calculate height of list with item height */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {

			return;
		}
		// Each row is measured at the list's width with an UNSPECIFIED mode, and one row view is
		// reused across the loop.
		int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
				View.MeasureSpec.UNSPECIFIED);
		View view = null;
		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			view = listAdapter.getView(i, view, listView);
			if (i == 0) {
				view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
			totalHeight += view.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// For example, 3 rows of 50px with 2px dividers give 150 + 2*2 = 154.
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

}
