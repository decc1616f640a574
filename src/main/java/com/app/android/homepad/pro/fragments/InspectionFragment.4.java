package com.app.android.homepad.pro.fragments;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SearchView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.activity.IdentificationActivity;
import com.app.android.homepad.pro.activity.SplashScreenActivity;
import com.app.android.homepad.pro.adapter.ObjectManagementAdapter;
import com.app.android.homepad.pro.adapter.ObjectManagementReceiveAdapter;
import com.app.android.homepad.pro.controller.InspectionController;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.FI_master;
import com.app.android.homepad.pro.dao.FI_masterDao;
import com.app.android.homepad.pro.dao.ObjectsTable;
import com.app.android.homepad.pro.fragments.container.ContainerListener;
import com.app.android.homepad.pro.helper.Constants;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.helper.ObjectSingleTon;
import com.app.android.homepad.pro.json.sync.beans.HPObject;
import com.app.android.homepad.pro.listener.CreditsManagementListener;
import com.app.android.homepad.pro.listener.InspectionControllerListener;
import com.app.android.homepad.pro.listener.proTabControllerListener;
import com.app.android.homepad.pro.model.CreditManagmentModel;
import com.app.android.homepad.pro.services.JosnListener;
import com.app.android.homepad.pro.vos.popup.QuickAction;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.UserAttributes;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import org.json.JSONObject;

/**
 * Fragment that lists inspection objects across local, to-receive, archived and deleted views;
 * searchField records which view search and sorting apply to.
 */
public class InspectionFragment extends Fragment implements View.OnClickListener,InspectionControllerListener,RadioGroup.OnCheckedChangeListener,CreditsManagementListener,proTabControllerListener,
HpAlertDialog.HPAlertDialogListener, JosnListener,QuickAction.OnActionItemClickListener {

	/**
	 * These static fields are shared by every instance of this fragment, not held per instance.
	 */
	static ObjectManagementReceiveAdapter adaptersReceive;
	static List<HPObject> hpObjects;
	static List<HPObject> hpObjects_search;
	public static ContainerListener listener;
	static int n_archives;
	static int n_deleted;
	static ArrayList<HPObject> orderListReceive;
	static ArrayList<HPObject> swap_listReceive;
	static TextView txt_noReports;
	ObjectManagementAdapter adapter;
	TextView archive_document_count;
	TextView archive_section_title;
	private String b2c_pro_text;
	TextView credit;
	private CreditManagmentModel creditModel;
	private DaoSession daoSession;
	FI_masterDao fi_masterDao;
	InputMethodManager imm;
	InspectionController inspectionController;
	List<ObjectsTable> list_ObjectTable;
	List<ObjectsTable> list_ObjectTable_search;
	ListView mListView;
	ArrayList<ObjectsTable> orderList;
	int searchField;
	Button spinner_button;
	ArrayList<ObjectsTable> swap_list;
	private String zeroCreditsReceived = "Zero credit received";

	List<FI_master> fi_lists;
	private int archiveCount = 0;
	HashMap<String, Object> user_details;

	private TextView delete_all_reports;

	/**
	 * Counts FI_master rows with Is_deleted == 0 for Global.objectUUID; daoSession must already be
	 * set.
	 */
	public int getNumberOfFurnitureInspections() {
		if (fi_masterDao != null) {
			fi_masterDao = null;
		}

		fi_masterDao = daoSession.getFI_masterDao();
		if (fi_lists != null) {
			fi_lists = null;
		}
		fi_lists = fi_masterDao
				.queryBuilder()
				.where(FI_masterDao.Properties.Is_deleted.eq(0),
						FI_masterDao.Properties.Object_uuid
								.eq(Global.objectUUID)).listLazyUncached();

		if (fi_lists != null || fi_lists != null) {

			return fi_lists.size();
		}

		return 0;
	}

	/**
	 * The manager is fetched once and cached; any exception, such as running with no activity
	 * attached, is swallowed so the call does nothing.
	 */
	private void hidekeyboard(View v) {
		try {

            if(imm == null)
			imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (getActivity().getCurrentFocus() != null) {
				imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
						0);
			}

		} catch (Exception ignored) {

		}
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checked) {
		// Runs before either tab loads, for every checked id.
		offSearch();
		hidekeyboard(radioGroup);
		switch (checked) {
			case R.id.doc_to_receive_tab:

				// Resets the empty-state text to the default while it stays hidden during the web
				// load.
				txt_noReports.setText(noReportsAvailable);
				txt_noReports.setVisibility(View.GONE);
                getDocumentsFromWeb();
                break;

			case R.id.doc_in_local_tab:
				Log.v("Is called",
						"Is called checking and loading Inspections");
				txt_noReports.setVisibility(View.GONE);
				txt_noReports.setText(noReportsAvailable);
				// Makes later searchBased calls work on the local lists.
				searchField = localSearch;
                List<ObjectsTable> list_objects = ObjectSingleTon.getInstance().getObjectList();
                // A null list and an empty list both show the empty message, but only a non-null
                // list replaces the adapter, so a null list leaves the previous rows on screen.
                if(list_objects!=null) {
                    if(list_objects.size() > 0) {
                        txt_noReports.setVisibility(View.GONE);
                    } else {
                        txt_noReports.setVisibility(View.VISIBLE);
                    }
                    ObjectManagementAdapter adapter = new ObjectManagementAdapter(getActivity(),list_objects,
                            listener, this,"");
                    mListView.setAdapter(adapter);
                }else{
                    txt_noReports.setVisibility(View.VISIBLE);
                }
				n_archives = getArchieved();
				n_deleted = getDeleted();
				// Badge shows archived plus deleted, e.g. 3 archived and 2 deleted show "5".
				archiveCount = n_archives + n_deleted;
				archive_section_title.setVisibility(View.GONE);
				archive_section_title.setText("");
				// Concatenated to a String because TextView.setText(int) treats an int as a
				// resource id.
				archive_document_count.setText(""+archiveCount);
				delete_all_reports.setVisibility(View.GONE);

                inspectionController.updatePromoScreen(n_archives, n_deleted);

				break;

			default:
				break;
		}

	}

	// Puts the objects whose city (0), zip code (1) or address (2) contains the query first; by zip code the result is then sorted.
	private ArrayList<ObjectsTable> getOrderBy(List<ObjectsTable> list, int opt, String query) {
		// Both buffers are fields reused on every call, so the returned list is overwritten by the
		// next call.
		if (orderList == null) {
			orderList = new ArrayList<ObjectsTable>();
		}
		if (swap_list == null) {
			swap_list = new ArrayList<ObjectsTable>();
		}
		swap_list.clear();
		orderList.clear();

		// An opt outside 0..2 matches nothing and returns an empty list. Matching is
		// case-sensitive, and an empty query matches every object.
		if (opt == 0) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getCity().contains(query)) {
					orderList.add(list.get(i));
				} else {
					swap_list.add(list.get(i));
				}
			}
		} else if (opt == 1) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getZipcode().contains(query)) {
					orderList.add(list.get(i));
				} else {
					swap_list.add(list.get(i));
				}
			}
		} else if (opt == 2) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getAddress().contains(query)) {
					orderList.add(list.get(i));
				} else {
					swap_list.add(list.get(i));
				}
			}
		}

		for (int i = 0; i < swap_list.size(); i++) {
			orderList.add(swap_list.get(i));
		}

		// The sort reorders by compare_zip alone, so matches stay ahead only among objects it
		// ranks equal. Example: query "10" on zips 2010, 3000, 1000 gives 2010, 1000, 3000 before
		// the sort.
		if (opt == 1) {
			Collections.sort(orderList, compare_zip);
		}
		return orderList;
	}

	// Same ordering as getOrderBy, for the objects to receive.
	private ArrayList<HPObject> getOrderByReceive(List<HPObject> list, int opt, String query) {
		// Static buffers, shared by all instances and overwritten by each call.
		if (orderListReceive == null) {
			orderListReceive = new ArrayList<HPObject>();
		}
		if (swap_listReceive == null) {
			swap_listReceive = new ArrayList<HPObject>();
		}
		swap_listReceive.clear();
		orderListReceive.clear();

		if (opt == 0) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getCity().contains(query)) {
					orderListReceive.add(list.get(i));
				} else {
					swap_listReceive.add(list.get(i));
				}
			}
		} else if (opt == 1) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getZipcode().contains(query)) {
					orderListReceive.add(list.get(i));
				} else {
					swap_listReceive.add(list.get(i));
				}
			}
		} else if (opt == 2) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getAddress().contains(query)) {
					orderListReceive.add(list.get(i));
				} else {
					swap_listReceive.add(list.get(i));
				}
			}
		}

		for (int i = 0; i < swap_listReceive.size(); i++) {
			orderListReceive.add(swap_listReceive.get(i));
		}

		if (opt == 1) {
			Collections.sort(orderListReceive, compare_zip);
		}
		return orderListReceive;
	}

	static SearchView searchView;

	@Override
	public void onResume() {
		super.onResume();
		// Constants.add is reset here only for 1 and 3; after 2 or 4 it keeps its value.
		if (Constants.add == 1) {
			if (listener != null) {
				listener.switchFragment(BaseInfoFragment
						.newInstance(listener));

			}
			Constants.add = 0;

		} else if (Constants.add == 2) {

			populateObjects(false);

		} else if (Constants.add == 3) {

			// -1 and "" put neither error extra, so only the session alert flag is passed.
			logout(-1, "");
			Constants.add = 0;
		}else if (Constants.add == 4) {

			getActivity().finish();
			Intent splash = new Intent(getActivity(),
					SplashScreenActivity.class);
			startActivity(splash);

		}
	}

	private float no_of_credits1;

	@Override
	public void updateCredits(JSONObject json) {
		// A float is shown as-is, e.g. 5 credits display as "5.0".
		no_of_credits1 = creditModel.getCreditList();

		credit.setText(String.valueOf(no_of_credits1));

        // Intercom gets the count only when a non-blank user guid is set.
        if (Global.userGuid != null && Global.userGuid.trim().length() > 0) {
            user_details = new HashMap<String, Object>();
            user_details.put("available user credits", no_of_credits1);
            UserAttributes.Builder builder = new UserAttributes.Builder();
            Intercom.client().updateUser(builder.withCustomAttributes(user_details).build());
        }

		// A missing or malformed "response" ends the method without a dialog; any other JSON error
		// is swallowed.
		if (json != null) {
			try {
				if (json.has("response")) {
					JSONObject responseArray;

					//noinspection NestedTryStatement
					try {
						responseArray = json.getJSONObject("response");

					} catch (Exception e) {
						return;
					}

					if (responseArray != null
							&& responseArray.has("credit_details")) {

						JSONObject credit_details;
						credit_details = responseArray
								.getJSONObject("credit_details");

						// Zero or negative credits_received shows the notice.
						if (credit_details != null

								&& credit_details
								.has("credits_received")
								&& credit_details
								.getInt("credits_received") < 1) {

							AlertDialog alertDialog = new AlertDialog.Builder(
									getActivity()).create();

							alertDialog.setTitle(zeroCreditsReceived);

							alertDialog.setButton(ok,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									});

							// Showing Alert Message
							alertDialog.show();
						}
					}
				}

			} catch (Exception ignored) {

			}
		}

	}

	@Override
	public void logout(final int error_code, final String error_message) {
		Bundle bundle = new Bundle();
		Intent loginintent = new Intent(getActivity(),
				IdentificationActivity.class);
		// 1 << 28 is Intent.FLAG_ACTIVITY_NEW_TASK; setFlags replaces any flags already set.
		loginintent.setFlags(1 << 28);
		bundle.putBoolean("show_session_alert", true);

		// Error extras are added only for a non-empty message and a positive code.
		if (error_message != null && error_message.length() > 0) {
			bundle.putString("error_message", error_message);
		}
		if (error_code > 0) {
			bundle.putInt("error_code", error_code);
		}
		loginintent.putExtras(bundle);
		getActivity().startActivity(loginintent);
		getActivity().finish();
	}

	private void searchBased(int opt){
		// A non-empty query builds match-first lists from the *_search lists; an empty query sorts
		// the full lists in place, including the shared ObjectSingleTon lists.
		if(searchView.getQuery().length()>0){
			if (searchField == localSearch) {
				adapter = new ObjectManagementAdapter(getActivity(), getOrderBy(
						list_ObjectTable_search, opt,
						searchView.getQuery().toString()), listener, this,"");
			}  else if (searchField == webSearch) {
				// With no search results, the previous receive adapter is kept.
				if (hpObjects_search!=null && hpObjects_search.size() > 0) {
					adaptersReceive = new ObjectManagementReceiveAdapter(
							getActivity(), getOrderByReceive(hpObjects_search,
							opt, searchView.getQuery().toString()), listener);
				}

			} else if (searchField == archiveSearch) {
				adapter = new ObjectManagementAdapter(
						getActivity(),
						getOrderBy(list_ObjectTable_search, opt,
								searchView.getQuery().toString()), listener,
						this, archived);

			} else if (searchField == delete_search) {
				adapter = new ObjectManagementAdapter(
						getActivity(),
						getOrderBy(list_ObjectTable_search, opt,
								searchView.getQuery().toString()), listener,
						this, deleted);
			}

		}else{
			if (opt == 0) {
				if (searchField == localSearch) {
					Collections.sort(list_ObjectTable, compare_city);
					if (list_ObjectTable.size() > 0) {
						adapter = new ObjectManagementAdapter(getActivity(), list_ObjectTable, listener, this,"");
					}
				} else if (searchField == webSearch) {
					if (hpObjects != null && hpObjects.size() > 0) {
						Collections.sort(hpObjects, compare_city);
						adaptersReceive = new ObjectManagementReceiveAdapter(getActivity(),hpObjects,listener);
					}

				} else if (searchField == archiveSearch) {
					Collections.sort(ObjectSingleTon.getInstance().getArchievedList(), compare_city);
					adapter = new ObjectManagementAdapter(getActivity(),ObjectSingleTon.getInstance().getArchievedList(),listener, this, archived);

				} else if (searchField == delete_search) {
					Collections.sort(ObjectSingleTon.getInstance().getdeletedList(), compare_city);
					adapter = new ObjectManagementAdapter(
							getActivity(),
							ObjectSingleTon.getInstance().getdeletedList(),
							listener, this, deleted);
				}

			} else if (opt == 1) {
				if (searchField == localSearch) {
					Collections.sort(list_ObjectTable, compare_zip);
					adapter = new ObjectManagementAdapter(getActivity(),
							list_ObjectTable, listener, this,"");
				}  else if (searchField == webSearch) {
					if (hpObjects != null && hpObjects.size() > 0) {
						Collections.sort(hpObjects, compare_zip);
						adaptersReceive = new ObjectManagementReceiveAdapter(getActivity(),hpObjects,listener);
					}

				} else if (searchField == archiveSearch) {
					Collections.sort(ObjectSingleTon.getInstance().getArchievedList(), compare_zip);
					adapter = new ObjectManagementAdapter(getActivity(),ObjectSingleTon.getInstance().getArchievedList(),listener, this, archived);

				} else if (searchField == delete_search) {
					Collections.sort(ObjectSingleTon.getInstance().getdeletedList(), compare_zip);
					adapter = new ObjectManagementAdapter(
							getActivity(),
							ObjectSingleTon.getInstance().getdeletedList(),
							listener, this, deleted);
				}
			} else if (opt == 2) {
				if (searchField == localSearch) {

					Collections.sort(list_ObjectTable, compare_address);
					adapter = new ObjectManagementAdapter(getActivity(),
							list_ObjectTable, listener, this,"");
				}else if (searchField == webSearch) {
					if (hpObjects != null && hpObjects.size() > 0) {
						Collections.sort(hpObjects, compare_address);
						adaptersReceive = new ObjectManagementReceiveAdapter(getActivity(),hpObjects,listener);
					}
				} else if (searchField == archiveSearch) {
					Collections.sort(ObjectSingleTon.getInstance().getArchievedList(), compare_address);
					adapter = new ObjectManagementAdapter(getActivity(),ObjectSingleTon.getInstance().getArchievedList(),listener, this, archived);
				} else if (searchField == delete_search) {
					Collections.sort(ObjectSingleTon.getInstance().getdeletedList(), compare_address);
					adapter = new ObjectManagementAdapter(
							getActivity(),
							ObjectSingleTon.getInstance().getdeletedList(),
							listener, this, deleted);
				}


			}
		}

		// opt also indexes search[], so it must be within that array's bounds.
		setText(" " + search[opt]);

		// A null adapter leaves the current list on screen.
		if (searchField == localSearch) {
			if(adapter != null)
				mListView.setAdapter(adapter);
		}  else if (searchField == webSearch) {
			if(adaptersReceive != null)
				mListView.setAdapter(adaptersReceive);
		} else if (searchField == archiveSearch) {
			if(adapter != null)
				mListView.setAdapter(adapter);
		} else if (searchField == delete_search) {
			if(adapter != null)
				mListView.setAdapter(adapter);
		}

	}

	/**
	 * Shows the "orderby :" label in light grey followed by str in white.
	 */
	private void setText(String str) {

		Spannable spn=new SpannableString(orderBy);
		spn.setSpan(new ForegroundColorSpan(Color.parseColor("#D3D3D3")), 0,spn.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		Spannable spn1=new SpannableString( str);
		spn1.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 0,spn1.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// Clearing and then appending keeps each part's colour span.
		spinner_button.setText("");
		spinner_button.append(spn);
		spinner_button.append(spn1);
	}

	@Override
	public void onItemClick(QuickAction source, int pos, int actionId) {
        // pos 0 opens the archive and any other position opens the deleted list.
        if(pos==0){
            txt_noReports.setText(noReportsAvailable);
            // When the "b2c" preference is set, the archive is hidden and b2c_pro_text is shown
            // instead; the deleted list has no such check.
            if (mSharedPreferences.getBoolean("b2c", false)) {
                mListView.setAdapter(null);
                txt_noReports.setVisibility(View.VISIBLE);
                txt_noReports.setText(b2c_pro_text);
            }else{
                txt_noReports.setVisibility(View.GONE);
                getArchieved();
                searchField = archiveSearch;
                // The delete-all control is shown only when the archive has entries.
                if (ObjectSingleTon.getInstance().getArchievedList() != null
                        && ObjectSingleTon.getInstance().getArchievedList().size() > 0) {
                    txt_noReports.setVisibility(View.GONE);
                    delete_all_reports.setVisibility(View.VISIBLE);
                } else {
                    txt_noReports.setVisibility(View.VISIBLE);
                    delete_all_reports.setVisibility(View.GONE);
                }
                adapter = new ObjectManagementAdapter(getActivity(),ObjectSingleTon.getInstance().getArchievedList(),
                        listener,this,archived);
                mListView.setAdapter(adapter);
            }

        }else{
            txt_noReports.setVisibility(View.GONE);
            getDeleted();
            searchField = delete_search;
            // The delete-all control is shown only when the deleted list has entries.
            if (ObjectSingleTon.getInstance().getdeletedList() != null
                    && ObjectSingleTon.getInstance().getdeletedList().size() > 0) {
                txt_noReports.setVisibility(View.GONE);
                delete_all_reports.setVisibility(View.VISIBLE);
            } else {
                txt_noReports.setVisibility(View.VISIBLE);
                delete_all_reports.setVisibility(View.GONE);
            }
            adapter = new ObjectManagementAdapter(
                    getActivity(),
                    ObjectSingleTon.getInstance().getdeletedList(),
                    listener, this, deleted);
            mListView.setAdapter(adapter);
        }
    }

    SharedPreferences mSharedPreferences;
	AlertDialog.Builder builder;
	String ok = "OK";

	String orderBy = "orderby :";

	public static String noReportsAvailable = "No Reports available.";

	String archived = "archived";
	String deleted = "deleted";
	AlertDialog dialog = null;
	/**
	 * Values of searchField; each selects which lists searchBased sorts and which adapter it
	 * shows.
	 */
	int localSearch = 0, webSearch = 1, archiveSearch = 2,
			delete_search = 3;
    String[] search;

}
