/*
 * Shows a report PDF for viewing and on-screen signing, then burns the signature marks into the
 * pages, encrypts the file into a report folder, records it in the inspection database and offers
 * to e-mail it. onCreate localizes labels, appends default PDFs to the file, opens it with the
 * Radaee library and wires the toolbar. PDFReader reports canvas touches and ink state back
 * through show(), signVisible() and signInvisible(). Per-slot signing state lives in the shared
 * Global.signOPT list, indexed by Global.selectedCanvas. updateConcludeButton() shows Conclude
 * once enough slots are marked signed, and concludeInspection() checks credits before saving.
 */
package com.app.android.homepad.pro.radaee.reader;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.activity.TabActivity;
import com.app.android.homepad.pro.dao.Company_Configuration;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.FI_master;
import com.app.android.homepad.pro.dao.FI_masterDao;
import com.app.android.homepad.pro.dao.OC_master;
import com.app.android.homepad.pro.dao.OC_masterDao;
import com.app.android.homepad.pro.dao.ObjectsTable;
import com.app.android.homepad.pro.dao.ObjectsTableDao;
import com.app.android.homepad.pro.dao.PI_master;
import com.app.android.homepad.pro.dao.PI_masterDao;
import com.app.android.homepad.pro.dao.Report_tenant_maps;
import com.app.android.homepad.pro.dao.Report_tenant_mapsDao;
import com.app.android.homepad.pro.dao.TenantsTable;
import com.app.android.homepad.pro.dao.TenantsTableDao;
import com.app.android.homepad.pro.dao.signed_report_tenants;
import com.app.android.homepad.pro.dao.signed_report_tenantsDao;
import com.app.android.homepad.pro.database.DefaultDataBaseHelper;
import com.app.android.homepad.pro.dir.HPDirectory;
import com.app.android.homepad.pro.dir.HPDirectoryTypes;
import com.app.android.homepad.pro.fragments.InspectionFragment;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.DBHelper;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.SHACheckSumForSignedPDF;
import com.app.android.homepad.pro.helper.SignatureOption;
import com.app.android.homepad.pro.listener.ShowListener;
import com.app.android.homepad.pro.listener.SignVisibilityListener;
import com.app.android.homepad.pro.model.CreditManagmentModel;
import com.app.android.homepad.pro.pdf.CompanyDetails;
import com.app.android.homepad.pro.pdf.KeysDetails;
import com.app.android.homepad.pro.pdf.MeterDetails;
import com.app.android.homepad.pro.pdf.RoomDetails;
import com.app.android.homepad.pro.pdf.TenantsDetails;
import com.app.android.homepad.pro.pdfjet.PDFConstants;
import com.app.android.homepad.pro.pdfjet.pdf.CreatePDFTitle;
import com.app.android.homepad.pro.radaee.util.PDFVPage;
import com.app.android.homepad.pro.utils.NestorBehavior;
import com.app.android.homepad.pro.vos.popup.ActionItem;
import com.app.android.homepad.pro.vos.popup.QuickAction;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.radaee.pdf.Document;
import com.radaee.pdf.Matrix;
import com.radaee.pdf.Page;
import com.radaee.pdf.PageContent;
import com.radaee.pdf.Path;
import com.radaee.pdf.ResFont;
import com.radaee.util.PDFThumbView;
import com.radaee.view.PDFViewThumb;

import de.greenrobot.dao.AbstractDao;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity implements the reader, thumbnail and signature-visibility callbacks itself.
 * PDFReader and PDFThumbView are handed this instance, so page changes, annotation taps, canvas
 * selection and ink presence arrive here directly, and every handler works on the shared Global
 * state rather than on arguments alone.
 */
public class PDFReaderAct extends Activity implements ShowListener, PDFReader.PDFReaderListener, PDFViewThumb.PDFThumbListener, SignVisibilityListener{
	RelativeLayout agree;
	CheckBox agree_box;
	TextView agree_text;
	Button sign_opt,agree_signature_back;
	/**
	 * Static, so the last localized value set in onCreate is what concludeInspection draws beside
	 * every annotation named "Refused" when the document is concluded.
	 */
	public static String Txt_refuse = "Refuse the inspection and did not sign it.";
	private PDFReader m_reader = null;
	private PDFThumbView m_thumb = null;
	private Document m_doc = new Document();
	private Handler handler = new Handler();
	/**
	 * Toggled by show() and by the accept, finish and both cancel handlers. show() calls
	 * PDFSetInk(0) when the toggle lands on true, and the others call PDFSetInk(1) when it lands
	 * on false, so each entry into a canvas must be matched by exactly one exit to keep the two in
	 * step.
	 */
	private boolean m_set = false;
	private Page.Annotation m_annot;
	private PDFVPage m_annot_vpage;
	private RelativeLayout m_layout;
	CheckBox cb_roomate;
	public static String vouvh_my_roomate = "(I vouch for my roommates)";
	RelativeLayout lnr_layer,lnr_layer1,lnr_layer2;
	/**
	 * Static flag set true by a touch on the reader, by Sign and by Edit, and set false by No
	 * Sign; other classes can read it without holding this activity.
	 */
	public static boolean isEditMode;
	TextView txt_ivouch , text_refuse;
	FI_master fi_master;
	FrameLayout canvasType1;
	FrameLayout canvasType2;
	DaoSession daoSession;
	private String pdfPath = "";
	/**
	 * Read from Global once, when the instance is built and before onCreate runs; it is the page
	 * where canvases are drawn, the page Sign jumps to, and the first page getSignCount scans.
	 */
	int signPage = Global.getSignPage();
	SQLiteDatabase writableAdatper;

	//For nestors
	TextView nestorTextView;

	// Page Object
	Page page;
	String path;
	Button editSignButton, backButton, signButton, cancel2, click, finish, cancel, noSignButton,
			concludeButton;
	LinearLayout lnr_layer3, lnr_layer4;
	FI_masterDao fi_masterDao;
	PI_master pi_master;
	PI_masterDao pi_masterDao;
	CreditManagmentModel creditModel;
	int canvasColor;
	float availableCredits;
	List<Report_tenant_maps> reporttenantList;
	List<TenantsTable> tenantList;
	TenantsDetails mTenantsDetails;
	/**
	 * Local list handed to displayCanvas by the Sign button; each Sign click appends
	 * Global.getCanvasCount() fresh options, so a second click doubles its length. It is cleared
	 * and dropped in onDestroy and is separate from Global.signOPT.
	 */
	List<SignatureOption> signOPT;
	int index = 1;
	ArrayList<Integer> list = new ArrayList<>();
	List<Report_tenant_maps> report_tenant_maps_list = null;
	Report_tenant_mapsDao rtmDAO = null;
	List<TenantsTable> reportTenants = null;
	TenantsTableDao mTenantTableDao = null;
	signed_report_tenantsDao mSigned_report_tenantsDao = null;
	signed_report_tenants mSigned_report_tenants = null;
	List<Long> tenants_ids = null;
	DefaultDataBaseHelper mBaseHelper = null;

	private SharedPreferences mSharedPreferences;

	public String Txt_roomate = "(I vouch for my roomate)";
	public String sign_option = "Signature options";
	public String refuse_tt = "Refuse to sign";
	String clear_signature = "Do you want to clear signature?";
	public static String click_here = "Click here";
	public static String ok = "OK";
	String sendingConvention = "Sending the outgoing convention";
	public String sendingFurnitureInventory = "Sending the furniture inventory";

	public String accept_pi = "Accept the current property inspection";
	public String accept_fi = "Accept the current furniture inspection";

	public String refusedToSignPI = "Refuse the property inspection and did not sign it.";
	public String refusedToSignFI = "Refuse the furniture inspection and did not sign it.";
	public String refusedToSignOC = "Refuse the outgoing convention and did not sign it.";

	public String conclude_pi_no_credits = "You do not have enough credits to complete this property inspection. You can save this property inspection and transfer credits later (the signatures will be lost) or purchase credits.";
	public String conclude_fi_no_credits = "You do not have enough credits to complete this furniture inspection. You can save this furniture inspection and transfer credits later (the signatures will be lost) or purchase credits.";
	public String conclude_oc_no_credits = "You do not have enough credits to complete this outgoing convention. You can save this outgoing convention and transfer credits later (the signatures will be lost) or purchase credits.";

	public String attached_docs_for_pdf = "Document(s) attached for the report";

	int i=0;

	/**
	 * Set by finishEditingTheDocument to the credit cost chosen for this report type and later
	 * passed to the credit deduction; it starts at 0.
	 */
	float creditsNeededToSignTheDocument = 0;
	boolean flag = false;
	boolean isFromAdavnce;
	boolean isFromHere;
	PDFConstants pdfContance;
	/**
	 * Filled inside the queued save runnable with the encrypted output file; the hash, the
	 * database rows and the raw size all read it afterwards, so it must be set before those steps
	 * run.
	 */
	private File finalPDFPath;
	private FirebaseAnalytics firebaseAnalytics;

	/**
	 * Order matters here: labels are localized before widgets receive text, the Radaee runtime is
	 * initialized before any Document is touched, default PDFs are appended to the file before
	 * m_doc.Open reads it, and InitView runs only after a successful open.
	 */
	@SuppressLint("InlinedApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		firebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());

		try {
			// Locking to portrait can throw IllegalStateException on some activity setups; the
			// exception is ignored so the screen still opens.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}catch(IllegalStateException e) {

		}

		mSharedPreferences = getSharedPreferences("hp_preference_shared", Context.MODE_PRIVATE);
		Intent intent = getIntent();
		// PDFPath is the working file that gets appended to, opened, and deleted once the
		// encrypted copy exists; PDFPswd is passed to Open; PDFSign decides whether the Sign
		// button is offered and whether Back asks for confirmation.
		path = intent.getStringExtra("PDFPath");
		String pswd = intent.getStringExtra("PDFPswd");
		String s = intent.getStringExtra("PDFSign");
		// When true, a type-1 report takes the furniture styling, default FI pages, the FIROOMS
		// folder, the FI record and Global.linkedInspectionUuid in place of the report id.
		isFromAdavnce = intent.getBooleanExtra("IsFromAdavnce",false);
		// Gates both the appending of default PDFs below and the heading InitView stamps on the
		// first appended page.
		isFromHere= intent.getBooleanExtra("is_here",false);
		pdfContance = PDFConstants.getInstance(getApplicationContext());
		sendingFurnitureInventory  = pdfContance.getsendingFurnitureInventory();
		signOPT = new ArrayList<>();
		vouvh_my_roomate = pdfContance.getIvouvhRoomate();
		Txt_refuse = pdfContance.getRefuse();
		sign_option = pdfContance.getSign_opt();
		refuse_tt = pdfContance.getRefuse_opt();
		click_here = pdfContance.getClick_here();
		accept_pi = ConstantLocalization.getInstance(PDFReaderAct.this).accept_pi;
		accept_fi = ConstantLocalization.getInstance(PDFReaderAct.this).accept_fi;
		refusedToSignPI = ConstantLocalization.getInstance(PDFReaderAct.this).refusedToSignPI;
		refusedToSignFI = ConstantLocalization.getInstance(PDFReaderAct.this).refusedToSignFI;
		refusedToSignOC = ConstantLocalization.getInstance(PDFReaderAct.this).refusedToSignOC;

		conclude_pi_no_credits = ConstantLocalization.getInstance(PDFReaderAct.this).conclude_pi_no_credits;
		conclude_fi_no_credits = ConstantLocalization.getInstance(PDFReaderAct.this).conclude_fi_no_credits;
		conclude_oc_no_credits = ConstantLocalization.getInstance(PDFReaderAct.this).conclude_oc_no_credits;

		attached_docs_for_pdf = ConstantLocalization.getInstance(PDFReaderAct.this).attached_docs_for_pdf;

		ok = pdfContance.getOK();

		creditModel = new CreditManagmentModel(PDFReaderAct.this ,null, null);

		// Screen size is published through Global for other screens and for the panel height
		// below; dp values are pixels divided by density, e.g. 1200 px at density 2.0 gives 600
		// dp.
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		Global.screenWidth = size.x;
		Global.screenHeight = size.y;
		Global.selectedpage = signPage;
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		float density = displayMetrics.density;
		int widthPixels = displayMetrics.widthPixels;
		int heightPixels = displayMetrics.heightPixels;
		Global.screenWidthDp = ((float) widthPixels) / density;
		Global.screenHeightDp = ((float) heightPixels) / density;
		// The checks run in order and the first language whose code is contained in the setting
		// wins; with no match clear_signature keeps its English field default. Dutch picks the
		// same resource as German.
		if (Global.getLanguage(getApplicationContext()).contains("en")) {
			clear_signature = getString(R.string.clear_sign_en);
		} else if (Global.getLanguage(getApplicationContext()).contains("fr")) {
			clear_signature = getString(R.string.clear_sign_fr);
		} else if (Global.getLanguage(getApplicationContext()).contains("de")) {
			clear_signature = getString(R.string.clear_sign_de);
		}else if (Global.getLanguage(getApplicationContext()).contains("nl")) {
			clear_signature = getString(R.string.clear_sign_de);
		}

		ActionBar actionBar = getActionBar();
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		LayoutInflater inflote = LayoutInflater.from(PDFReaderAct.this);
		View actionbar = inflote.inflate(R.layout.signbar, null);
		agree=(RelativeLayout)actionbar.findViewById(R.id.agree);
		agree_box = (CheckBox)actionbar.findViewById(R.id.agree_box);
		agree_box.setText(pdfContance.getAgree_c() + "\n"
				+ pdfContance.getAgree_t());
		agree_text = (TextView)actionbar.findViewById(R.id.agree_text);
		agree_text.setText(pdfContance.getAgree_t());
		sign_opt = (Button)actionbar.findViewById(R.id.sign_opt);
		sign_opt.setText(sign_option);
		agree_signature_back = (Button)actionbar.findViewById(R.id.agree_signature_back);
		backButton = (Button) actionbar.findViewById(R.id.signature_back);
		noSignButton = (Button) actionbar.findViewById(R.id.sign_no);
		concludeButton = (Button) actionbar.findViewById(R.id.conclude_inspection);

		signButton = (Button) actionbar.findViewById(R.id.sign);

		editSignButton = (Button) actionbar.findViewById(R.id.sign_edit);

		// Button theme by report type: type 1 without the advance flag is green, type 3 orange,
		// and type 2 or any advance report uses the furniture background; the Conclude caption
		// follows the same split.
		if (Global.inventory_type == 1 && !isFromAdavnce) {
			signButton.setBackgroundResource(R.drawable.btn_green_pdf);
			concludeButton.setBackgroundResource(R.drawable.btn_green_pdf);
			concludeButton.setText(pdfContance.getConclude());

		} else if (Global.inventory_type == 3) {
			signButton.setBackgroundResource(R.drawable.btn_orane_pdf);
			concludeButton.setBackgroundResource(R.drawable.btn_orane_pdf);
			concludeButton
					.setText(pdfContance.get_408_Conv_buttonTitle());

		} else if (Global.inventory_type == 2 || isFromAdavnce) {

			signButton.setBackgroundResource(R.drawable.fi_back_button);
			concludeButton.setBackgroundResource(R.drawable.fi_back_button);
			concludeButton.setText(pdfContance.getConcludeFi());
		}

		// Sign is offered only when the PDFSign extra is exactly "sign"; a null or any other value
		// hides it, leaving a read-only view.
		if (s != null && s.equals("sign")) {
			signButton.setVisibility(View.VISIBLE);
		} else {
			signButton.setVisibility(View.GONE);
		}
		getWindow().setFormat(PixelFormat.RGBA_8888);
		// Initializes the Radaee runtime, including Global.tmp_path used by the cache files in
		// concat_pdf and InitView, so it must precede any Document use.
		com.radaee.pdf.Global.Init(this);
		HPDirectory  hpDirectory = new HPDirectory();
		String privateDirectory = hpDirectory.rootDirectory(PDFReaderAct.this);

		File privatePDFSDirectory = new File(privateDirectory);
		// Folder of optional pages that are appended to the report; each file is used only if it
		// exists.
		final File  defaultpdfDir = new File(privatePDFSDirectory.getAbsolutePath(), "DefaultPDFS");

		// Append the default PDFs to the report
		if (Global.inventory_type == 1)
			if(!isFromAdavnce) {
				File pdfFilePath;

				if (isFromHere) {
					pdfFilePath = new File(defaultpdfDir, "pi_pdf1.pdf");
					if (pdfFilePath != null && pdfFilePath.exists()) {
						concat_pdf(path, pdfFilePath.getAbsolutePath());
					}

				}
				if (isFromHere) {
					pdfFilePath = new File(defaultpdfDir, "pi_pdf2.pdf");
					if (pdfFilePath != null && pdfFilePath.exists()) {
						concat_pdf(path, pdfFilePath.getAbsolutePath());
					}
				}
				if (isFromHere) {
					pdfFilePath = new File(defaultpdfDir, "pi_pdf3.pdf");
					if (pdfFilePath != null && pdfFilePath.exists()) {
						concat_pdf(path, pdfFilePath.getAbsolutePath());
					}
				}

			}else {

				File pdfFilePath;
				if (isFromHere) {
					pdfFilePath = new File(defaultpdfDir, "fi_pdf1.pdf");
					if (pdfFilePath != null && pdfFilePath.exists()) {
						concat_pdf(path, pdfFilePath.getAbsolutePath());
					}
				}
				if (isFromHere) {
					pdfFilePath = new File(defaultpdfDir, "fi_pdf2.pdf");
					if (pdfFilePath != null && pdfFilePath.exists()) {
						concat_pdf(path, pdfFilePath.getAbsolutePath());
					}
				}
				if (isFromHere) {
					pdfFilePath = new File(defaultpdfDir, "fi_pdf3.pdf");
					if (pdfFilePath != null && pdfFilePath.exists()) {
						concat_pdf(path, pdfFilePath.getAbsolutePath());
					}
				}
			}
		else if (Global.inventory_type == 3) {
			File pdfFilePath;
			if (isFromHere) {
				pdfFilePath = new File(defaultpdfDir, "oc_pdf1.pdf");
				if (pdfFilePath != null && pdfFilePath.exists()) {
					concat_pdf(path, pdfFilePath.getAbsolutePath());
				}
			}
			if (isFromHere) {
				pdfFilePath = new File(defaultpdfDir, "oc_pdf2.pdf");
				if (pdfFilePath != null && pdfFilePath.exists()) {
					concat_pdf(path, pdfFilePath.getAbsolutePath());
				}
			}
			if (isFromHere) {
				pdfFilePath = new File(defaultpdfDir, "oc_pdf3.pdf");
				if (pdfFilePath != null && pdfFilePath.exists()) {
					concat_pdf(path, pdfFilePath.getAbsolutePath());
				}
			}
		} else if (Global.inventory_type == 2) {
			File pdfFilePath;
			if (isFromHere) {
				pdfFilePath = new File(defaultpdfDir, "fi_pdf1.pdf");
				if (pdfFilePath != null && pdfFilePath.exists()) {
					concat_pdf(path, pdfFilePath.getAbsolutePath());
				}
			}
			if (isFromHere) {
				pdfFilePath = new File(defaultpdfDir, "fi_pdf2.pdf");
				if (pdfFilePath != null && pdfFilePath.exists()) {
					concat_pdf(path, pdfFilePath.getAbsolutePath());
				}
			}
			if (isFromHere) {
				pdfFilePath = new File(defaultpdfDir, "fi_pdf3.pdf");
				if (pdfFilePath != null && pdfFilePath.exists()) {
					concat_pdf(path, pdfFilePath.getAbsolutePath());
				}
			}

		}
		m_reader = new PDFReader(this, null);
		m_layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.reader, null);
		// The reader used from here on is the one inside the inflated layout; it is the view
		// opened in InitView and the one whose listeners are set below.
		m_reader = (PDFReader) m_layout.findViewById(R.id.view);
		click = (Button) m_layout.findViewById(R.id.buton);
		cb_roomate = (CheckBox)m_layout.findViewById(R.id.cb_roomate);
		cb_roomate.setText(vouvh_my_roomate);
		cb_roomate.setTextColor(Color.WHITE);
		txt_ivouch = (TextView)m_layout.findViewById(R.id.txt_ivouch);
		txt_ivouch.setTextColor(Color.parseColor(Global.pdf_general_text_color));
		text_refuse = (TextView)m_layout.findViewById(R.id.text_refuse);
		text_refuse.setTextColor(Color.parseColor(Global.pdf_general_text_color));

		// The accept button caption and the refusal message follow the report type; advance type-1
		// reports keep the property-inspection caption but use furniture colors.
		if (Global.inventory_type == 1 ) {
			if(!isFromAdavnce) {
				click.setBackgroundResource(R.drawable.btn_green_pdf);
				click.setText(accept_pi);
				cb_roomate.setBackgroundResource(R.drawable.custom_checkbox);
			}else {
				click.setBackgroundResource(R.drawable.fi_back_button);
				cb_roomate.setBackgroundResource(R.drawable.fi_custom_checkbox);
				click.setText(accept_pi);
			}
			text_refuse.setText(refusedToSignPI);
		} else if (Global.inventory_type == 3) {
			click.setBackgroundResource(R.drawable.btn_orane_pdf);
			click.setText(pdfContance
					.get_514_Conv_buttonTitle());
			text_refuse.setText(refusedToSignOC);
			cb_roomate.setBackgroundResource(R.drawable.custom_checkbox_oc);
		} else if (Global.inventory_type == 2) {
			click.setBackgroundResource(R.drawable.fi_back_button);
			cb_roomate.setBackgroundResource(R.drawable.fi_custom_checkbox);
			click.setText(accept_fi);
			text_refuse.setText(refusedToSignFI);
		}

		txt_ivouch.setText(vouvh_my_roomate);
		m_reader.setAcceptListener(this);
		m_thumb = (PDFThumbView) m_layout.findViewById(R.id.thumbs);
		// Returning false lets the reader still receive every touch; a drag hides the thumbnail
		// strip so it does not cover the page being scrolled.
		m_reader.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				isEditMode=true;
				if(event.getAction()==MotionEvent.ACTION_MOVE){
					m_thumb.setVisibility(View.GONE);
				}
				return false;
			}
		});
		setContentView(m_layout);
		canvasType1 = (FrameLayout) m_layout.findViewById(R.id.canvasType1);
		canvasType2 = (FrameLayout) m_layout.findViewById(R.id.canvasType2);
		lnr_layer = (RelativeLayout)m_layout.findViewById(R.id.lnr_layer);
		lnr_layer1 = (RelativeLayout)m_layout.findViewById(R.id.lnr_layer1);
		lnr_layer2 = (RelativeLayout)m_layout.findViewById(R.id.lnr_layer2);
		lnr_layer3 = (LinearLayout)m_layout.findViewById(R.id.lnr_layer3);
		lnr_layer4 = (LinearLayout)m_layout.findViewById(R.id.lnr_layer4);
		// The signing panel takes a quarter of the screen height, e.g. 500 px on a 2000 px tall
		// display.
		lnr_layer.getLayoutParams().height=Global.screenHeight/4;

		// Accept starts hidden; it reappears through signVisible() or the roommate checkbox
		// listener once ink exists in the canvas.
		click.setVisibility(View.INVISIBLE);
		click.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					m_thumb.setVisibility(View.VISIBLE);
					// Leaving the canvas: the toggle pairs with the one in show(), and ink mode is
					// reset only when the toggle lands on false.
					m_set = !m_set;
					if (!m_set)
						m_reader.PDFSetInk(1);
					m_reader.setScaleToOriginal();
					Global.inkPresent = false;
					// The selected slot is marked signed first, so updateConcludeButton at the end
					// counts it whatever the refusal or roommate outcome.
					Global.signOPT.get(Global.selectedCanvas).setSigned(true);

					// The last option in Global.signOPT skips refusal and roommate bookkeeping;
					// show() hides those controls for it.
					if (Global.selectedCanvas != Global.signOPT.size() - 1) {
						// A visible refusal text is taken as the refused state even if
						// Global.isRefused was not set, and the flag is reset right after it is
						// recorded on the option.
						if (text_refuse.getVisibility() == View.VISIBLE) {
							Global.isRefused = true;
						}
						if (Global.isRefused) {
							Global.signOPT.get(Global.selectedCanvas).setSignatureRefused(true);
							Global.signOPT.get(Global.selectedCanvas).setRoomateSelected(false);
							Global.isRefused = false;
						} else {
							Global.signOPT.get(Global.selectedCanvas).setSignatureRefused(false);
						}
						// The roommate choice is written both into the page, through
						// nameCanvasForRoomates, and onto the option, so show() can restore the
						// checkbox later.
						if (cb_roomate.isChecked()) {
							m_reader.nameCanvasForRoomates("Roomate",
									Global.signOPT.get(Global.selectedCanvas), true);

							Global.signOPT.get(Global.selectedCanvas).setRoomateSelected(true);
						} else {
							m_reader.nameCanvasForRoomates("Roomate",
									Global.signOPT.get(Global.selectedCanvas), false);
							Global.signOPT.get(Global.selectedCanvas).setRoomateSelected(false);
						}
					}
					lnr_layer.setVisibility(View.INVISIBLE);
					lnr_layer1.setVisibility(View.INVISIBLE);
					lnr_layer2.setVisibility(View.INVISIBLE);
					agree.setVisibility(View.INVISIBLE);
					noSignButton.setVisibility(View.VISIBLE);
					backButton.setVisibility(View.VISIBLE);
					canvasType1.setVisibility(View.GONE);

					click.setVisibility(View.INVISIBLE);
					Global.isRefused = false;
					m_reader.disp();
					// Recomputed after every exit from a canvas so Conclude tracks the number of
					// signed slots.
					updateConcludeButton();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		finish = (Button) m_layout.findViewById(R.id.finish);
		finish.setVisibility(View.INVISIBLE);
		if (Global.inventory_type == 1) {
			if(!isFromAdavnce) {
				click.setBackgroundResource(R.drawable.btn_green_pdf);
				finish.setBackgroundResource(R.drawable.btn_green_pdf);
			}else  {
				click.setBackgroundResource(R.drawable.fi_back_button);
				finish.setBackgroundResource(R.drawable.fi_back_button);
			}
		} else if (Global.inventory_type == 3) {
			click.setBackgroundResource(R.drawable.btn_orane_pdf);
			finish.setBackgroundResource(R.drawable.btn_orane_pdf);
		} else if (Global.inventory_type == 2) {
			click.setBackgroundResource(R.drawable.fi_back_button);
			finish.setBackgroundResource(R.drawable.fi_back_button);
		}
		finish.setText(pdfContance.getFinish());

		// Exit path for the second canvas type: it restores the toolbar and ink mode but, unlike
		// Accept, leaves the signature options unchanged.
		finish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				m_thumb.setVisibility(View.VISIBLE);
				m_set = !m_set;
				if (!m_set)
					m_reader.PDFSetInk(1);
				m_reader.setScaleToOriginal();
				lnr_layer4.setVisibility(View.INVISIBLE);
				agree.setVisibility(View.INVISIBLE);
				noSignButton.setVisibility(View.VISIBLE);
				backButton.setVisibility(View.VISIBLE);
				canvasType2.setVisibility(View.GONE);
				finish.setVisibility(View.INVISIBLE);
				updateConcludeButton();
			}
		});

		Button clear = (Button) m_layout.findViewById(R.id.clear);
		clear.setText(pdfContance.getClear_());
		// Clear on the second canvas type goes through checkSign2, which deletes by the current
		// rectangle.
		clear.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				checkSign2();
			}
		});


		Button clear1 = (Button) m_layout.findViewById(R.id.clear1);
		clear1.setText(pdfContance.getClear_());
		// Clear on the first canvas type goes through checkSign, which deletes by the option's
		// stored annotation location.
		clear1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				checkSign();
			}


		});

		nestorTextView = (TextView) m_layout.findViewById(R.id.nestor_signquestion);
		// A press on the overlay opens the clear prompt; returning true consumes the event so the
		// page below does not react.
		lnr_layer2.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					checkSign();
				}

				return true;

			}
		});
		// Same behaviour for the second canvas type's overlay, routed to checkSign2.
		lnr_layer4.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					checkSign2();
				}

				return true;

			}
		});
		cancel2 = (Button) m_layout.findViewById(R.id.cancel2);
		cancel2.setText(pdfContance.getCancle_());
		// Cancel for the second canvas type closes both canvas panels and restores the toolbar
		// without touching any SignatureOption.
		cancel2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				postRender2();
			}

			public void postRender2() {
				m_thumb.setVisibility(View.VISIBLE);
				m_set = !m_set;
				m_reader.setScaleToOriginal();
				lnr_layer4.setVisibility(View.INVISIBLE);
				if (!m_set)
					m_reader.PDFSetInk(1);
				lnr_layer.setVisibility(View.INVISIBLE);
				lnr_layer1.setVisibility(View.INVISIBLE);
				lnr_layer2.setVisibility(View.INVISIBLE);
				canvasType1.setVisibility(View.GONE);
				canvasType2.setVisibility(View.GONE);
				noSignButton.setVisibility(View.VISIBLE);
				backButton.setVisibility(View.VISIBLE);
				updateConcludeButton();
			}
		});
		cancel = (Button) m_layout.findViewById(R.id.cancel);
		cancel.setText(pdfContance.getCancle_());
		// Cancel for the first canvas type still saves the outcome: a visible refusal marks the
		// slot refused and signed, and ink in the rectangle, or Global.inkPresent, records the
		// roommate choice. Without ink the roommate mark is cleared.
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				postRender();
			}

			public void postRender() {
				m_thumb.setVisibility(View.VISIBLE);
				m_set = !m_set;
				if (!m_set)
					m_reader.PDFSetInk(1);
				m_reader.setScaleToOriginal();
				lnr_layer2.setVisibility(View.INVISIBLE);
				if (text_refuse.getVisibility() == View.VISIBLE) {
					Global.isRefused = true;
				}
				// Only the refused path marks the slot signed here; drawing ink and cancelling
				// leaves the signed flag as it was.
				if (Global.isRefused) {
					Global.signOPT.get(Global.selectedCanvas).setSignatureRefused(
							true);
					Global.signOPT.get(Global.selectedCanvas).setSigned(true);
					Global.signOPT.get(Global.selectedCanvas).setRoomateSelected(false);
					Global.isRefused = false;

				}

				if (m_reader.findInk(Global.currentRect,
						Global.signOPT.get(Global.selectedCanvas)
								.getSignPageNo()) || Global.inkPresent) {
					if (cb_roomate.isChecked()) {
						m_reader.nameCanvasForRoomates("Roomate",
								Global.signOPT.get(Global.selectedCanvas),
								true);
						Global.signOPT.get(Global.selectedCanvas)
								.setRoomateSelected(true);

					} else {
						m_reader.nameCanvasForRoomates("Roomate",
								Global.signOPT.get(Global.selectedCanvas),
								false);

						Global.signOPT.get(Global.selectedCanvas)
								.setRoomateSelected(false);
					}
				} else {

					m_reader.nameCanvasForRoomates("Roomate",
							Global.signOPT.get(Global.selectedCanvas),
							false);
					Global.signOPT.get(Global.selectedCanvas)
							.setRoomateSelected(false);

				}
				text_refuse.setVisibility(View.INVISIBLE);
				agree.setVisibility(View.INVISIBLE);
				lnr_layer.setVisibility(View.INVISIBLE);
				lnr_layer1.setVisibility(View.INVISIBLE);
				lnr_layer2.setVisibility(View.INVISIBLE);
				canvasType1.setVisibility(View.GONE);
				canvasType2.setVisibility(View.GONE);
				noSignButton.setVisibility(View.VISIBLE);
				backButton.setVisibility(View.VISIBLE);
				m_reader.disp();
				updateConcludeButton();

			}
		});
		m_reader.setListenerss(PDFReaderAct.this);
		backButton.setText(pdfContance.getBack_());
		agree_signature_back.setText(pdfContance.getBack_());
		// Back asks before leaving when signatures exist, because leaving returns RESULT_CANCELED
		// and the signing work is lost. CompanyDetails is released before finish on both paths.
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				//showing alert for delete
				boolean isSignatures = false;
				int signatureCount = 0;
				// Signatures are counted only when the PDFSign extra is non-empty, so a view
				// opened without it exits at once; getSignCountForAllPages returns 0 or 1, so the
				// test is really whether any ink exists.
				if(s != null && !s.equals("")){
					signatureCount = getSignCountForAllPages();
				}
				if(signatureCount > 0){
					isSignatures = true;
				}
				if(isSignatures){
					AlertDialog.Builder builder = new AlertDialog.Builder(PDFReaderAct.this);
					builder.setCancelable(false);
					builder.setMessage(pdfContance.getDeleteHandoverSignatures());
					builder.setPositiveButton(pdfContance.getYes(), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							//finish activity
							setResult(Activity.RESULT_CANCELED);
							CompanyDetails.releaseInstance();
							finish();

							dialog.dismiss();
						}
					});
					builder.setNegativeButton(pdfContance.getNo(), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.show();
				}else{
					//finish  activity
					setResult(Activity.RESULT_CANCELED);
					CompanyDetails.releaseInstance();
					finish();
				}
			}
		});

		// Same leave-with-confirmation flow as the toolbar Back, for the variant of the bar shown
		// while agreeing.
		agree_signature_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

					//showing alert for delete
					boolean isSignatures = false;
					int signatureCount = 0;
					if(s != null && !s.equals("")){
						signatureCount = getSignCountForAllPages();
					}
					if(signatureCount > 0){
						isSignatures = true;
					}
					if(isSignatures){
						AlertDialog.Builder builder = new AlertDialog.Builder(PDFReaderAct.this);
						builder.setCancelable(false);
						builder.setMessage(pdfContance.getDeleteHandoverSignatures());
						builder.setPositiveButton(pdfContance.getYes(), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								//finish activity
								setResult(Activity.RESULT_CANCELED);
								CompanyDetails.releaseInstance();
								finish();

								dialog.dismiss();
							}
						});
						builder.setNegativeButton(pdfContance.getNo(), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						builder.show();
					}else{
						//finish  activity
						setResult(Activity.RESULT_CANCELED);
						CompanyDetails.releaseInstance();
						finish();
					}
				}

		});

		signButton.setText(pdfContance.getSign_());
		noSignButton.setText(pdfContance.getNoSign_());
		editSignButton.setText(pdfContance.getEdit_());
		// No Sign, Edit and Conclude stay hidden until Sign is pressed and updateConcludeButton
		// decides otherwise.
		noSignButton.setVisibility(View.INVISIBLE);
		editSignButton.setVisibility(View.INVISIBLE);
		concludeButton.setVisibility(View.INVISIBLE);

		// No Sign strips the editable, non-signature annotations from every page so the user sees
		// only what will be kept.
		noSignButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				isEditMode = false;
				noEdit();


			}
		});

		editSignButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				isEditMode = true;
				edit();
			}


		});

		// The toolbar is hidden before the credit check; both the cancel answer of the
		// confirmation and the cancel answer of the purchase prompt show No Sign and Conclude
		// again.
		concludeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				noSignButton.setVisibility(View.INVISIBLE);
				editSignButton.setVisibility(View.INVISIBLE);
				concludeButton.setVisibility(View.INVISIBLE);
				signButton.setVisibility(View.INVISIBLE);
				concludeInspection();

			}
		});

		// The options menu has one entry, and picking it runs checkRefuseSign, whatever the
		// position reported.
		sign_opt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				final QuickAction menuAction = new QuickAction(getApplicationContext());
				menuAction.addActionItem(new ActionItem(0, refuse_tt));
				menuAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
					@Override
					public void onItemClick(QuickAction source, int pos, int actionId) {
						checkRefuseSign();
					}
				});
				menuAction.show(sign_opt);
			}


		});

		// Sign starts a session: jump to the sign page, add the options, draw the canvases,
		// refresh every thumbnail, then sync the view around Global.selectedpage and move to it.
		signButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isEditMode = true;
				signButton.setVisibility(View.INVISIBLE);
				noSignButton.setVisibility(View.VISIBLE);
				m_reader.PDFGotoPage(signPage);
				// Appends to the list that already exists, so the options from earlier clicks stay
				// in it.
				for(int i=0;i<Global.getCanvasCount();i++){
					signOPT.add(new SignatureOption());
				}
				m_reader.displayCanvas(signPage, signOPT);
				for (int index = 0; index < m_doc.GetPageCount(); index++) {
					m_thumb.thumbUpdatePage(index);

				}

				m_annot_vpage = m_reader.setViewSynck(Global.selectedpage);
				m_reader.movetoPage(m_annot_vpage);
				// When the sign page is one page away from the selected page, No Sign then Edit
				// are clicked in code, which strips non-signature annotations and redraws the
				// canvases.
				if (signPage == (Global.selectedpage+1)  || signPage == (Global.selectedpage-1)) {
					noSignButton.performClick();
					editSignButton.performClick();

				}
			}
		});

		actionBar.setCustomView(actionbar);
		actionBar.setDisplayShowCustomEnabled(true);

		// Only a successful open (0) shows the document
		int ret = m_doc.Open(path, pswd);
		// Only a result of 0 reaches InitView; the listed negative codes and any other value all
		// close the activity without a message.
		switch (ret) {
			case -10:
				finish();
				break;
			case -3:
				finish();
				break;
			case -2:
				finish();
				break;
			case -1:
				finish();
				break;
			case 0:
				InitView();
				break;
			default:
				finish();
				break;
		}

	}

	/**
	 * Appends every page of f2 after the last page of f1 and saves f1 in place; exceptions are
	 * caught and ignored, so a failure does not stop onCreate.
	 */
	private void concat_pdf(String f1, String f2)
	{
		try {

			Document pdf1 = new Document();
			Document pdf2 = new Document();
			pdf1.Open(f1, null);
			// A cache file is set before importing, since pages are written into the open document
			// before the save.
			pdf1.SetCache(com.radaee.pdf.Global.tmp_path + "/ttt.dat");
			pdf2.Open(f2, null);

			// Pages go to index nPage1 + i, so a 3-page f1 and a 2-page f2 receive the new pages
			// at indexes 3 and 4, keeping f2's order.
			Document.ImportContext ctx = pdf1.ImportStart(pdf2);
			int nPage1 = pdf1.GetPageCount();
			int nPage2 = pdf2.GetPageCount();
			for (int i = 0; i < nPage2; i++)
				pdf1.ImportPage(ctx, i, nPage1 + i);

			File file = new File(pdf1.getDocPath());
			// The import context is destroyed and f2 closed before f1 is saved and closed.
			ctx.Destroy();
			pdf2.Close();
			pdf1.Save();
			pdf1.Close();
		} catch (Exception e) {

		}

	}

	/**
	 * Redraws the canvases from Global.signOPT and resyncs the view of every page, then returns to
	 * the page last recorded by OnAnnotClicked or the Sign button.
	 */
	public void unSignedCanvas(int x) {
		m_reader.displayCanvas(signPage, Global.signOPT);
		for (int index = 0; index < m_doc.GetPageCount(); index++) {
			m_thumb.thumbUpdatePage(index);
			m_reader.setViewSynck1(index);

		}
		m_reader.movetoPage(m_annot_vpage);
	}

	/**
	 * Edit redraws the canvases from the shared options and, when the loop reaches the selected
	 * page, resyncs the three pages from one before it to one after it.
	 */
	public void edit() {
		editSignButton.setVisibility(View.INVISIBLE);
		m_reader.displayCanvas(signPage, Global.signOPT);


		for (int index = 0; index < m_doc.GetPageCount(); index++) {
			m_thumb.thumbUpdatePage(index);

			if (index == (Global.selectedpage)) {
				for (int i = (Global.selectedpage-1); i <= (Global.selectedpage+1); i++) {
					m_reader.setViewSynck1(i);
				}


			}

		}

		m_reader.movetoPage(m_annot_vpage);
		noSignButton.setVisibility(View.VISIBLE);

	}

	/**
	 * Sets Global.testFlag and resets canvasColor before stripping annotations; each page is
	 * opened for object editing and closed again after its annotations are handled.
	 */
	public void noEdit() {
		Global.testFlag = true;
		noSignButton.setVisibility(View.INVISIBLE);
		canvasColor =0;
		for (int i = 0; i < m_doc.GetPageCount(); i++) {
			Page page = m_doc.GetPage(i);
			page.ObjsStart();

			// Remove everything but ink (type 15), refused and roommate annotations
			for (int j = page.GetAnnotCount() - 1; j >= 0; j--) {

				// Indexes are walked from the end, so removing an annotation does not shift the
				// ones not yet visited; null annotations are skipped.
				Page.Annotation annot = page.GetAnnot(j);
				if ( annot != null
						&& annot.GetType() != 15
						&& !annot.GetName().equals("Refused")
						&& !annot.GetName().equals("Roomate")) {
					annot.RemoveFromPage();
				}


			}
			page.Close();
		}

		// Thumbnails are refreshed after the removals so they match the pages, and only the
		// selected page and its neighbours are resynced.
		for (int index = 0; index < m_doc.GetPageCount(); index++) {
			m_thumb.thumbUpdatePage(index);

			if (index == (Global.selectedpage)) {
				for (int i = (Global.selectedpage-1); i <= (Global.selectedpage+1); i++) {
					m_reader.setViewSynck1(i);
				}

			}

		}
		m_reader.movetoPage(m_annot_vpage);
		editSignButton.setVisibility(View.VISIBLE);

	}

	/**
	 * Does nothing unless Global.needClear is set. On Yes it clears the current ink, deletes the
	 * mark at Global.currentRect on the selected page, hides accept, finish and both panels, and
	 * re-enables cancel2.
	 */
	public void checkSign2() {

        if (Global.needClear) {
            AlertDialog.Builder builder = new AlertDialog.Builder(PDFReaderAct.this);
            builder.setMessage(clear_signature);
            builder.setPositiveButton(pdfContance.getYes(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    m_reader.clearInk();
                    m_reader.deleteClear2(
                            Global.currentRect,
                            Global.selectedpage);
                    click.setVisibility(View.INVISIBLE);
                    lnr_layer2.setVisibility(View.INVISIBLE);
                    lnr_layer4.setVisibility(View.INVISIBLE);
                    finish.setVisibility(View.INVISIBLE);

                    cancel2.setEnabled(true);
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton(pdfContance.getNo(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    /**
     * A refused slot forces the clear prompt even when Global.needClear was false, so a refusal
     * can be undone from the canvas.
     */
    public void checkSign() {
        if ( Global.signOPT.get(Global.selectedCanvas)
                .isSignatureRefused()) {
            Global.needClear = true;

        }
        if (Global.needClear) {
            AlertDialog.Builder builder = new AlertDialog.Builder(PDFReaderAct.this);
            builder.setMessage(clear_signature);
            builder.setPositiveButton(pdfContance.getYes(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    m_reader.clearInk();

                    // The option is reset to unsigned, not refused and not roommate only while
                    // Global.isRefused is false; the flag is cleared afterwards in either case.
                    if (!Global.isRefused) {
                        Global.signOPT.get(Global.selectedCanvas).setSignatureRefused(false);
                        Global.signOPT.get(Global.selectedCanvas).setSigned(false);
                        Global.signOPT.get(Global.selectedCanvas).setRoomateSelected(false);
                        Global.isRefused = false;
                    }

                    Global.isRefused = false;
                    // The last option never offers the roommate box, so it is unchecked and hidden
                    // there and shown for every other slot.
                    if (Global.selectedCanvas == Global.signOPT.size() - 1) {
                        cb_roomate.setChecked(false);
                        cb_roomate.setVisibility(View.INVISIBLE);
                    } else {
                        cb_roomate.setVisibility(View.VISIBLE);
                    }
                    // Removes by the option's stored annotation location, not by
                    // Global.currentRect as checkSign2 does.
                    m_reader.deleteClear(Global.signOPT.get(Global.selectedCanvas).getAnnotationLocation(), Global.selectedpage);
                    cancel.setEnabled(true);
                    click.setVisibility(View.INVISIBLE);
                    lnr_layer2.setVisibility(View.INVISIBLE);
                    lnr_layer4.setVisibility(View.INVISIBLE);
                    text_refuse.setVisibility(View.INVISIBLE);
                    m_reader.isInsid = false;
                    dialog.dismiss();

                }
            });
            builder.setNegativeButton(pdfContance.getNo(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }


    /**
     * Same gate as checkSign, but Yes switches the slot to refused mode: existing ink and its mark
     * are removed, the roommate box is turned off, and the refusal text is padded, shown and
     * recolored before the refuse bitmap is added.
     */
    public void checkRefuseSign() {
        if ( Global.signOPT.get(Global.selectedCanvas)
                .isSignatureRefused()) {
            Global.needClear = true;

        }

        if (Global.needClear) {
            AlertDialog.Builder builder = new AlertDialog.Builder(PDFReaderAct.this);
            builder.setMessage(clear_signature);
            builder.setPositiveButton(pdfContance.getYes(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    m_reader.clearInk();
                    m_reader.deleteClear(Global.signOPT.get(Global.selectedCanvas).getAnnotationLocation(), Global.selectedpage);
                    click.setVisibility(View.INVISIBLE);
                    // Padding is computed from the display size so the refusal text sits over the
                    // canvas; see shoeRefuseText.
                    shoeRefuseText();
                    cb_roomate.setChecked(false);
                    cb_roomate.setVisibility(View.INVISIBLE);
                    lnr_layer2.setVisibility(View.VISIBLE);
                    text_refuse.setVisibility(View.VISIBLE);
                    text_refuse.setTextColor(Color
                            .parseColor(Global.pdf_general_text_color));
                    lnr_layer4.setVisibility(View.INVISIBLE);


                    m_reader.addRefuseSignBitmap();

                    m_reader.isInsid = false;

                    dialog.dismiss();

                }
            });
            builder.setNegativeButton(pdfContance.getNo(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }


    /**
     * The thumbnail and reader views that render m_doc are closed before the document itself. The
     * local option list is emptied and dropped, and the detail singletons are released, so a later
     * report starts from fresh instances.
     */
    @Override
	protected void onDestroy() {
		if (m_thumb != null) {
			m_thumb.thumbClose();
			m_thumb = null;
		}
		if (m_reader != null)
			m_reader.PDFClose();
		if (m_doc != null) {
			m_doc.Close();
			m_doc = null;
		}

		signOPT.clear();
		if (signOPT != null) {
			signOPT = null;
		}

		TenantsDetails.releaseInstance();
		MeterDetails.releaseInstance();
		KeysDetails.releaseInstance();
		RoomDetails.releaseInstance();
		m_layout = null;
		m_reader = null;
		canvasType1 = null;
		canvasType2 = null;
		super.onDestroy();

	}

	/**
	 * Stamps a heading on the first page that follows the report's own pages, then hands the
	 * document to the reader and thumbnail views. The loop visits each page from
	 * Global.getFinalPageNo() to the end, but only that first page is drawn on, and only for
	 * isFromHere.
	 */
	private void InitView() {

		for (int i = (Global.getFinalPageNo()); i < m_doc.GetPageCount(); i++) {
			Page page = m_doc.GetPage(i);
			if (page != null) {
				page.ObjsStart();

				if ((i == (Global.getFinalPageNo())) && (isFromHere)) {
					PageContent cont1 = new PageContent();
					cont1.Create();
					Document.DocGState gs = m_doc.NewGState();
					gs.SetFillAlpha(255);
					gs.SetStrokeAlpha(255);
					// A graphics state with fill and stroke alpha at 255 is registered on the page
					// so the heading is drawn fully opaque.
					int gs_id_fill = page.AddResGState(gs);
					cont1.GSSet(gs_id_fill);
					cont1.GSSave();


					// Font fallback: Helvetica Bold, then Roboto-Regular, then DroidSans, each
					// tried only when the previous one returned null.
					Document.DocFont font = m_doc.NewFontCID("Helvetica Bold", 1);
					if (font == null) {
						font = m_doc.NewFontCID("Roboto-Regular", 1);
						if (font == null)
							font = m_doc.NewFontCID("DroidSans", 1);
					}
					ResFont tf_fnt = page.AddResFont(font);
					// baounds[0] is the width of the heading at size 22, used both to center it
					// and to size the underline.
					float[] baounds = cont1.TextGetSize(tf_fnt, attached_docs_for_pdf, 22, 22, 0, (float) (0.2));

					cont1.GSSave();
					// Translation centers the text: on a page 595 wide with a 300-wide heading, x
					// = 297.5 - 150 = 147.5, and the baseline sits 25 units below the page top.
					Matrix mat1 = new Matrix(1f, 1f, (m_doc.GetPageWidth(i) / 2) - baounds[0] / 2, m_doc.GetPageHeight(i)-(25));
					cont1.GSSetMatrix(mat1);
					mat1.Destroy();
					cont1.TextBegin();
					cont1.TextSetFont(tf_fnt, 22);// Font Size

					cont1.SetFillColor(Color.parseColor(Global.pdf_general_text_color));
					cont1.TextSetCharSpace(0);
					cont1.TextSetWordSpace((float) 0.2);
					cont1.DrawText(attached_docs_for_pdf);

					cont1.TextEnd();
					cont1.GSRestore();

					Document.DocGState canvas = m_doc.NewGState();
					canvas.SetFillAlpha(255);
					canvas.SetStrokeAlpha(255);
					int canvasNew = page.AddResGState(canvas);
					cont1.GSSet(canvasNew);
					cont1.GSSave();

					// The underline is set 7 units below the heading baseline, at page height
					// minus 32, with the same x offset.
					Matrix mat = new Matrix(1f, 1f, (m_doc.GetPageWidth(i) / 2) - baounds[0] / 2, m_doc.GetPageHeight(i)-(32));
					cont1.GSSetMatrix(mat);
					mat.Destroy();


					// Underline below the title
					Path path = new Path();
					// The stroke runs from x=1 to width-1, so it stays just inside the text width,
					// and it is drawn 2 units thick in the general text color.
					path.MoveTo(1, 1);
					path.LineTo(baounds[0] - 1, 1);
					path.ClosePath();
					cont1.SetFillColor(Color.parseColor(Global.pdf_general_text_color));
					cont1.SetStrokeWidth(2);
					cont1.SetStrokeColor(Color.parseColor(Global.pdf_general_text_color));
					cont1.StrokePath(path);
					cont1.GSRestore();

					// Content is attached to the page before its builder is destroyed; the page is
					// closed after the check either way.
					page.AddContent(cont1, true);
					cont1.Destroy();

				}
				page.Close();
			}

		}

		// Cache file and font delegate are set before PDFOpen, so the reader starts with them in
		// place.
		m_doc.SetCache(com.radaee.pdf.Global.tmp_path + "/temp.dat");
		m_doc.SetFontDel(new MyFontDelegate());
		m_reader.PDFOpen(m_doc, false, this);
		// Thumbnails are opened on the reader's document, so both views share m_doc, which
		// onDestroy releases last.
		m_thumb.thumbOpen(m_reader.PDFGetDoc(), this, false);
		m_thumb.setVerticalScrollBarEnabled(true);
		m_thumb.callOnClick();
		setContentView(m_layout);

	}

	/**
	 * Font delegate that resolves no external font: it clears ref[0] and returns null for every
	 * request.
	 */
	private class MyFontDelegate implements Document.PDFFontDelegate {

		@Override
		public String GetExtFont(String id, String base, int flags, int[] ref) {
			ref[0] = 0;
			return null;
		}

	}

	/**
	 * A tapped thumbnail moves the reader and records the page as the selected one used by the
	 * signing code.
	 */
	public void OnPageClicked(int pageno) {
		m_reader.PDFGotoPage(pageno);
		Global.selectedpage = pageno;
	}

	/**
	 * Keeps Global.selectedpage and the thumbnail strip in step with scrolling; on the last page
	 * the strip is hidden.
	 */
	public void OnPageChanged(int pageno) {
		Global.selectedpage = pageno;
		m_thumb.thumbGotoPage(pageno);
		if (pageno == (m_doc.GetPageCount() -  1)) {

			m_thumb.setVisibility(View.GONE);
		}
	}


	/**
	 * The tapped page view is remembered for later movetoPage calls in edit, noEdit and
	 * unSignedCanvas, and the tapped annotation is locked.
	 */
	public void OnAnnotClicked(PDFVPage vpage, Page.Annotation annot) {
		m_annot_vpage = vpage;
		m_annot = annot;
		annot.SetLocked(true);
	}

	/**
	 * Only the changed page's thumbnail is re-rendered.
	 */
	public void OnPageModified(int pageno) {
		m_thumb.thumbUpdatePage(pageno);
	}

	/**
	 * Link, 3D, script, selection, attachment, sound and movie callbacks are accepted and ignored.
	 */
	public void OnOpenURI(String uri) {

	}

	public void OnOpen3D(String path3d) {

	}

	public void OnOpenJS(String js) {

	}


	public void OnSelectEnd(String txt) {

	}


	public void OnOpenAttachment(String path) {

	}

	public void OnOpenSound(int[] vol, String path) {

	}

	public void OnOpenMovie(String path) {

	}

	/**
	 * Called when a canvas is entered. It switches ink mode on, opens the panel for
	 * Global.canvasType, sets the refusal, roommate and options controls from the selected option
	 * and whether ink exists, hides the toolbar, and installs the roommate listener.
	 */
	@Override
	public void show(int selectedPage) {

		m_set = !m_set;
		if (m_set)
			m_reader.PDFSetInk(0);


		if (Global.canvasType == 1) {
			canvasType1.setVisibility(View.VISIBLE);
			agree.setVisibility(View.VISIBLE);
			// Existing ink in the current rectangle shows the clear panel (lnr_layer4) in addition
			// to the per-slot controls.
			if (m_reader.findInk(Global.currentRect, selectedPage)) {
				// The last option gets no refusal text, roommate box or options menu, and no
				// banner.
				if (Global.selectedCanvas == Global.signOPT.size()-1) {
					nestorTextView.setVisibility(View.GONE);
					text_refuse.setVisibility(View.INVISIBLE);
                    lnr_layer2.setVisibility(View.VISIBLE);
					cb_roomate.setChecked(false);
					cb_roomate.setVisibility(View.INVISIBLE);
					sign_opt.setVisibility(View.INVISIBLE);
				} else {
					// The banner is shown only when NestorBehavior reports activation for this
					// context.
					if(NestorBehavior.INSTANCE.isNestorActivated(getApplicationContext())) {
						nestorTextView.setVisibility(View.VISIBLE);
						nestorTextView.setText(ConstantLocalization.getInstance(getApplicationContext()).goNestorBannerContent);
					}else {
						nestorTextView.setVisibility(View.GONE);
					}
					sign_opt.setVisibility(View.VISIBLE);
					lnr_layer2.setVisibility(View.VISIBLE);

					if (Global.signOPT.get(Global.selectedCanvas).isSignatureRefused()) {
						// The refusal text appears one second later, through the activity's
						// handler, while the roommate box is hidden at once.
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								text_refuse.setVisibility(View.VISIBLE);
							}
						}, 1000);
						cb_roomate.setChecked(false);
						cb_roomate.setVisibility(View.INVISIBLE);

					} else {
						text_refuse.setVisibility(View.INVISIBLE);
						cb_roomate.setVisibility(View.VISIBLE);
						// The checkbox is restored from the option so returning to a slot shows
						// the earlier roommate choice.
						if (Global.signOPT
								.get(Global.selectedCanvas)
								.isRoomateSelected()) {
							cb_roomate.setChecked(true);
						} else {
							cb_roomate.setChecked(false);
						}
					}
				}
                lnr_layer4.setVisibility(View.VISIBLE);

            } else {
				// Without ink the clear panel is hidden; a refused slot still shows lnr_layer2 so
				// the refusal can be cleared.
				if (Global.selectedCanvas == Global.signOPT.size()-1) {
					nestorTextView.setVisibility(View.GONE);
					lnr_layer2.setVisibility(View.INVISIBLE);
					text_refuse.setVisibility(View.INVISIBLE);
					cb_roomate.setVisibility(View.INVISIBLE);
					cb_roomate.setChecked(false);
					sign_opt.setVisibility(View.INVISIBLE);
				} else {
					if(NestorBehavior.INSTANCE.isNestorActivated(getApplicationContext())) {
						nestorTextView.setVisibility(View.VISIBLE);
						nestorTextView.setText(ConstantLocalization.getInstance(getApplicationContext()).goNestorBannerContent);
					}else {
						nestorTextView.setVisibility(View.GONE);
					}
					sign_opt.setVisibility(View.VISIBLE);
					if (Global.signOPT.get(Global.selectedCanvas)
							.isSignatureRefused()) {
						lnr_layer2.setVisibility(View.VISIBLE);
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								text_refuse.setVisibility(View.VISIBLE);

							}
						}, 1000);
						cb_roomate.setChecked(false);
						cb_roomate.setVisibility(View.INVISIBLE);
					} else {
						lnr_layer2.setVisibility(View.INVISIBLE);
						text_refuse.setVisibility(View.INVISIBLE);
						cb_roomate.setVisibility(View.VISIBLE);
						if (Global.signOPT.get(Global.selectedCanvas).isRoomateSelected()) {
							cb_roomate.setChecked(true);
						} else {
							cb_roomate.setChecked(false);
						}

					}


				}
                lnr_layer4.setVisibility(View.INVISIBLE);
            }
		} else {
			// The second canvas type has no refusal or roommate handling; cancel2 is enabled only
			// when ink is already present.
			canvasType2.setVisibility(View.VISIBLE);
			if (m_reader.findInk(Global.currentRect, selectedPage)) {
				lnr_layer2.setVisibility(View.INVISIBLE);
                lnr_layer4.setVisibility(View.VISIBLE);
				cancel2.setEnabled(true);
			} else {
                lnr_layer2.setVisibility(View.INVISIBLE);
                lnr_layer4.setVisibility(View.INVISIBLE);
				cancel2.setEnabled(false);
			}

		}


		// Panels are shown and every toolbar button hidden, so the canvas has to be left through
		// accept, finish or cancel.
		lnr_layer.setVisibility(View.VISIBLE);
		lnr_layer1.setVisibility(View.VISIBLE);
		m_thumb.setVisibility(View.INVISIBLE);
		noSignButton.setVisibility(View.GONE);
		concludeButton.setVisibility(View.GONE);
		editSignButton.setVisibility(View.GONE);
		noSignButton.setVisibility(View.GONE);
		backButton.setVisibility(View.GONE);
		signButton.setVisibility(View.GONE);
        // The listener is replaced on each call and captures this call's page. Accept is visible
        // only when ink exists in the rectangle or Global.inkPresent is set, and the vouch text
        // follows the checkbox in both cases.
        cb_roomate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (m_reader
                        .findInk(Global.currentRect, selectedPage)
                        || Global.inkPresent) {
                    if (buttonView.isChecked()) {
                        click.setVisibility(View.VISIBLE);
                        txt_ivouch.setVisibility(View.VISIBLE);
                    } else {
                        click.setVisibility(View.VISIBLE);
                        txt_ivouch.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (buttonView.isChecked()) {
                        click.setVisibility(View.INVISIBLE);
                        txt_ivouch.setVisibility(View.VISIBLE);
                    } else {
                        click.setVisibility(View.INVISIBLE);
                        txt_ivouch.setVisibility(View.INVISIBLE);
                    }
                }

            }
        });

	}

	/**
	 * Counts ink annotations (type 15) on Global.totalSignePages consecutive pages starting at the
	 * sign page; with sign page 5 and two sign pages it scans pages 5 and 6. Null pages and null
	 * annotations are skipped.
	 */
	public int getSignCount() {

		int count = 0;
		int pageNoSign = Global.getSignPage();
		int totalPages = Global.totalSignePages;
		for (int i = 0; i < totalPages; i++) {
			Page page = m_doc.GetPage(pageNoSign);
			if(page!=null){
				for(int annotation = 0; annotation < page.GetAnnotCount(); annotation++)
				{
					Page.Annotation annot = page.GetAnnot(annotation);
					if (annot != null) {
						if(annot.GetType() == 15){
							count++;
						}
					}
				}
			}
			pageNoSign++;
		}
		return count;
	}

	/**
	 * Scans pages from 0 up to, but not including, Global.getFinalPageNo() and stops at the first
	 * ink annotation, so the result is 0 or 1. Report types other than 1, 2 and 3 leave lastPage
	 * at 0 and return 0.
	 */
	public int getSignCountForAllPages() {
		int count = 0;
		int pageNoSign = 0;
		int lastPage = 0;
		if(Global.inventory_type == 1){
			lastPage = Global.getFinalPageNo();
		}else if(Global.inventory_type == 3){
			lastPage = Global.getFinalPageNo();
		}else if(Global.inventory_type == 2) {
			lastPage = Global.getFinalPageNo();
		}
		for (int i = pageNoSign; i < lastPage; i++) {
			Page page = m_doc.GetPage(i);
			if(page!=null){
				for(int annotation = 0; annotation < page.GetAnnotCount(); annotation++)
				{
					Page.Annotation annot = page.GetAnnot(annotation);
					if (annot != null) {
						if(annot.GetType() == 15){
							count++;
						}
					}
					// The early exits make this a presence check; the closing check after the page
					// is released stops the outer loop as well.
					if(count > 0){
						break;
					}
				}
				page.Close();
				if(count > 0){
					break;
				}
			}
		}
		return count;
	}

	/**
	 * Counts options in Global.signOPT whose signed flag is set and shows Conclude when the count
	 * reaches Global.getCanvasCount(); with three canvases and two signed slots it stays hidden.
	 * Null entries and a null list count as unsigned.
	 */
	public void updateConcludeButton() {

		lnr_layer.postDelayed(new Runnable() {
			@Override
			public void run() {
				int selectedOptionCount = 0;
				List<SignatureOption> tempList = Global.signOPT;
				if (tempList != null) {
					for (int i = 0; i < tempList.size(); i++) {
						SignatureOption signatureOption = tempList.get(i);
						if (signatureOption != null) {
							boolean isSelected = signatureOption.isSigned();
							if (isSelected) {
								selectedOptionCount++;
							}
						}
					}
				}

				if (selectedOptionCount >= Global.getCanvasCount()) {
					PDFReaderAct.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							concludeButton.setVisibility(View.VISIBLE);
						}
					});
				} else {
					PDFReaderAct.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							concludeButton.setVisibility(View.GONE);
						}
					});
				}
			}
		}, 0);
	}

	/**
	 * Picks the credit cost for this report and reports whether the balance covers it. Types 2 and
	 * 3, and advance type-1 reports, return early with their fixed cost; a regular type 1 falls
	 * through to the shared comparison.
	 */
	public boolean finishEditingTheDocument(Context context) {


		availableCredits = creditModel.getCreditList();
		if (Global.inventory_type == 1) {
			if(isFromAdavnce){
				if(availableCredits >= 1){
					creditsNeededToSignTheDocument = 1;
					return true;
				}else{
					return false;
				}
			}
			// A report eligible for the reduced deduction costs 0.5 credits, otherwise 1; with 0.7
			// credits available, an eligible report passes and a non-eligible one fails.
			boolean isEligible = creditModel.isEligibleForLessCreditsDeduction(Global.getHandoverId());
			if(!isEligible){
				creditsNeededToSignTheDocument = 1;
			}else{
				//deduct 0.5 credits
				creditsNeededToSignTheDocument = (float) 0.5;
			}
		} else if (Global.inventory_type == 3) {
			// Type 3 needs 0.5 credits, so exactly 0.5 available is enough.
			if(availableCredits >= 0.5){

				creditsNeededToSignTheDocument = (float) 0.5;

				return true;
			}else{
				return false;
			}
		} else if (Global.inventory_type == 2) {
			if(availableCredits >= 1){
				creditsNeededToSignTheDocument = 1;
				return  true;
			}else{
				return false;
			}
		}


		// Reached by regular type-1 reports and by any other type; for other types the comparison
		// uses whatever cost is already stored, initially 0.
		if (availableCredits >= creditsNeededToSignTheDocument) {
			flag = true;
		} else {
			flag = false;
		}


		return flag;
	}

	/**
	 * On confirmation it turns every annotation into page content, queues the save, hash and
	 * database work, deducts credits and asks about mail. Without enough credits it offers either
	 * a return to the tab screen or purchase and cancel, depending on the stored b2c preference.
	 */
	public void concludeInspection() {
		boolean isCreditAvailable = finishEditingTheDocument(PDFReaderAct.this);
		if (isCreditAvailable) {
			AlertDialog.Builder builder = new AlertDialog.Builder(PDFReaderAct.this);
			builder.setCancelable(false);
			builder.setMessage(pdfContance.getConfirmInventoryInformation());
			builder.setPositiveButton(pdfContance.getYes(),new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // Marks the document as signed in Global before the pages are rewritten.
                    Global.setSignDocument(true);
                    for (int index = 0; index < m_doc.GetPageCount(); index++) {
                        Page page1 = m_doc.GetPage(index);
                        page1.ObjsStart();

                        // Backward walk for the same reason as in noEdit, since annotations are
                        // removed inside this loop.
                        for (int j = page1.GetAnnotCount() - 1; j >= 0; j--) {
                            Page.Annotation annotation = page1.GetAnnot(j);
                            // Stamp annotations (type 13)
                            if (annotation != null && annotation.GetType() == 13
                                    && !annotation.GetName().equals("Roomate")) {

                                PageContent cont = new PageContent();
                                cont.Create();
                                cont.GSSave();

                                // Content for a stamp annotation is anchored at the annotation's
                                // left edge, 5 units below its bottom edge.
                                Matrix mat = new Matrix(1f, 1f, annotation.GetRect()[0], annotation.GetRect()[1]-5);
                                cont.GSSetMatrix(mat);
                                mat.Destroy();
                                ResFont font =page1.AddResFont(m_doc.NewFontCID("Helvetica", 8));
                                cont.TextBegin();
                                cont.TextSetFont(font, 8);// text  font size
                                cont.TextSetCharSpace(0);
                                cont.TextSetWordSpace((float) 0.2);
                                cont.TextSetLeading(16);
                                cont.TextSetRenderMode(0);
                                cont.TextSetHScale(100);

                                cont.SetFillColor(Color.parseColor(Global.pdf_general_text_color));
                                cont.SetStrokeColor(Color.parseColor(Global.pdf_general_text_color));
                                cont.TextEnd();
                                cont.GSRestore();
                                page1.AddContent(cont, true);
                                cont.Destroy();
                            }
                            if ((annotation != null) && (annotation.GetName().equals("Refused"))) {

                                PageContent cont = new PageContent();
                                cont.Create();
                                cont.GSSave();

                                // The refusal text is drawn at font size 12 with 65 percent
                                // horizontal scaling, 75 units above the annotation's bottom edge.
                                Matrix mat = new Matrix(1f, 1f, annotation.GetRect()[0], annotation.GetRect()[1] + 75);
                                cont.GSSetMatrix(mat);
                                mat.Destroy();
                                ResFont font =page1.AddResFont(m_doc.NewFontCID("Helvetica", 8));
                                cont.TextBegin();
                                cont.TextSetFont(font, 12);// text  font size
                                cont.TextSetCharSpace(0);
                                cont.TextSetWordSpace((float) 0.2);
                                cont.TextSetLeading(16);
                                cont.TextSetRenderMode(0);
                                cont.TextSetHScale(65);

                                cont.DrawText(Txt_refuse);
                                cont.SetFillColor(Color.parseColor(Global.pdf_general_text_color));
                                cont.SetStrokeColor(Color.parseColor(Global.pdf_general_text_color));
                                cont.TextEnd();
                                cont.GSRestore();
                                page1.AddContent(cont, true);
                                cont.Destroy();
                            } else if ((annotation != null)
                                    && (annotation.GetName().equals("Roomate"))) {

                                PageContent cont = new PageContent();
                                cont.Create();
                                cont.GSSave();

                                // The roommate text is drawn at size 8, 50 units above the
                                // annotation's bottom edge, so it sits below where a refusal line
                                // would go.
                                Matrix mat = new Matrix(1f, 1f, annotation.GetRect()[0], annotation.GetRect()[1] + 50);
                                cont.GSSetMatrix(mat);
                                mat.Destroy();
                                ResFont font =page1.AddResFont(m_doc.NewFontCID("Helvetica", 8));
                                cont.TextBegin();
                                cont.TextSetFont(font, 8);// text  font size
                                cont.TextSetCharSpace(0);
                                cont.TextSetWordSpace((float) 0.2);
                                cont.TextSetLeading(16);
                                cont.TextSetRenderMode(0);
                                cont.TextSetHScale(65);

                                cont.DrawText(vouvh_my_roomate);
                                cont.SetFillColor(Color.parseColor(Global.pdf_general_text_color));
                                cont.SetStrokeColor(Color.parseColor(Global.pdf_general_text_color));
                                cont.TextEnd();
                                cont.GSRestore();
                                page1.AddContent(cont, true);
                                cont.Destroy();

                            }
                            // Keep and lock ink (type 15), drop the rest
                            if (annotation != null) {
                                if (annotation.GetType() != 15) {
                                    annotation.RemoveFromPage();
                                } else {
                                    annotation.SetLocked(true);
                                }
                            }
                        }
                        page1.Close();
                    }

                    // handler.post queues this work on the main thread, so it starts only after
                    // the current click handler has returned, which is after the credit deduction
                    // and the mail prompt below have been set up.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            final ProgressDialog dialog = ProgressDialog.show(PDFReaderAct.this, "", "Generating PDF Document with Signature...");

                            doSomeWork(dialog);

                        }

                        private boolean doSomeWork(final ProgressDialog dialog) {
                            try {
                                try {

                                    // PDF directory for the report
                                    final HPDirectory hpDirectory;
                                    // Advance and type-2 reports use the FIROOMS folder, keyed by
                                    // the linked inspection for advance reports; every other type
                                    // uses the INSPECTIONS folder under the report id.
                                    if(Global.inventory_type == 2 || isFromAdavnce){
                                        if(isFromAdavnce){
                                            hpDirectory = new HPDirectory(HPDirectoryTypes.FIROOMS,Global.getObjectUUID(),Global.linkedInspectionUuid, PDFReaderAct.this.getApplicationContext());
                                        }else{
                                            hpDirectory = new HPDirectory(HPDirectoryTypes.FIROOMS, Global.getObjectUUID(), Global.getReportId(),PDFReaderAct.this.getApplicationContext());
                                        }
                                    }else{
                                        hpDirectory = new HPDirectory(HPDirectoryTypes.INSPECTIONS, Global.getObjectUUID(), Global.getReportId(),PDFReaderAct.this.getApplicationContext());
                                    }

                                    try {

                                        // Edits are saved into the working file first, so the
                                        // encrypted copy written next includes the stamped text.
                                        m_doc.Save();
                                        String title = new CreatePDFTitle(PDFReaderAct.this.getApplicationContext(), isFromAdavnce).setPDFTitle(isFromAdavnce);
                                        title += ".pdf";

                                        if (isFromAdavnce || Global.inventory_type == 2) {
                                            finalPDFPath = new File(hpDirectory.getFIPDFDir(), title);
                                        } else {
                                            finalPDFPath = new File(hpDirectory.getPDFDir(), title);
                                        }

                                        //Here we will encrypt PDF
                                        SecureRandom random = new SecureRandom();
                                        byte[] ownersPassword = new byte[32];
                                        random.nextBytes(ownersPassword);
                                        byte[] ownerKey = new byte[32];
                                        random.nextBytes(ownerKey);
                                        m_doc.EncryptAs(finalPDFPath.getAbsolutePath(),
                                                null, Base64.encodeToString(ownerKey, Base64.NO_WRAP),
                                                4,
                                                3, ownersPassword);

                                        // The unencrypted working file is deleted only after
                                        // EncryptAs returns without throwing.
                                        File file = new File(path);
                                        if (file.exists()) {
                                            file.delete();
                                        }

                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                //This the updatation of the status in the database
                                try{

                                    // Each report type reads its record by uuid in a new session,
                                    // stores the signed state, final path, hash code and raw size,
                                    // and then the tenant snapshot is written.
                                    dialog.setMessage("Updating pdf status...");
                                    if(daoSession != null){
                                        daoSession = null;
                                    }
                                    daoSession = DBHelper.getConnectionForInspection(getApplicationContext(),
                                            "InspectionsDatabase").newSession();
                                    String uniqueCodeToGenerateByEmail = "";
                                    if(Global.inventory_type == 1 && !isFromAdavnce) {
                                        if(pi_masterDao !=null){
                                            pi_masterDao = null;
                                        }
                                        pi_masterDao = daoSession.getPI_masterDao();
                                        if(pi_master !=null){
                                            pi_master = null;
                                        }

                                        try {
                                            pi_master = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.eq(Global.getReportId())).unique();
                                            Global.signed_pi_id = pi_master.getId();
                                        } catch (Exception e) {
                                            pi_master = null;
                                        }
                                        // The agree checkbox in the action bar is stored as
                                        // whether a backup copy of the report was accepted.
                                        if(agree_box.isChecked()){
                                            pi_master.setManager_did_accepted_to_backup_report_copy(true);
                                        }else{
                                            pi_master.setManager_did_accepted_to_backup_report_copy(false);
                                        }
                                        SHACheckSumForSignedPDF shaCreator = new SHACheckSumForSignedPDF(PDFReaderAct.this,Global.getReportId());
                                        try {
                                            uniqueCodeToGenerateByEmail 	= shaCreator.generateshh(finalPDFPath.getAbsolutePath());
                                            // The hash string is left-padded with '0' to 64
                                            // characters, so a 62-character result gains two
                                            // leading zeros.
                                            while(uniqueCodeToGenerateByEmail.length()<64){
                                                uniqueCodeToGenerateByEmail = "0"+uniqueCodeToGenerateByEmail;
                                            }

                                        } catch (NoSuchAlgorithmException e) {
                                            e.printStackTrace();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }

                                        pi_master.setSignature_status(true);
                                        pi_master.setParent_PI_signed_date(Global.getCurrentDate());
                                        pi_master.setFinal_pdf_path(finalPDFPath.getAbsolutePath());
                                        pdfPath = finalPDFPath.getAbsolutePath();
                                        pi_master.setPdf_unique_code(uniqueCodeToGenerateByEmail);
                                        //Logic to update the raw data size
                                        try{
                                            // The new file size is added to the stored size
                                            // string: a stored "1000" and a 250-byte file give
                                            // "1250"; an empty or missing value stores just the
                                            // file size.
                                            long fileLength  = finalPDFPath.length();
                                            long currentFileLengthInNumber  = Integer.parseInt(String.valueOf(fileLength));
                                            if(pi_master.getRaw_data_size()!=null && pi_master.getRaw_data_size().trim().length()>0){
                                                long previousFileLength  = Long.parseLong(pi_master.getRaw_data_size());
                                                pi_master.setRaw_data_size(String.valueOf(previousFileLength+currentFileLengthInNumber));
                                            }else{
                                                pi_master.setRaw_data_size(String.valueOf(currentFileLengthInNumber));
                                            }
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                        //End Of raw data size
                                        pi_masterDao.update(pi_master);

                                    }else if(Global.inventory_type == 3){

                                        // The outgoing convention record gets a signed date and a
                                        // secure code rather than a unique code.
                                        AbstractDao<OC_master, Long> oc_master_Dao = daoSession.getOC_masterDao();
                                        OC_master oc_master = oc_master_Dao.queryBuilder().where(OC_masterDao.Properties.Uuid.eq(Global.getReportId())).unique();
                                        oc_master.setSignature_status(true);
                                        oc_master.setSigned_date(Global.getCurrentDate());
                                        oc_master.setFinal_pdf_path(finalPDFPath.getAbsolutePath());
                                        SHACheckSumForSignedPDF shaCreator = new SHACheckSumForSignedPDF(PDFReaderAct.this,Global.getReportId());
                                        try {
                                            uniqueCodeToGenerateByEmail 	= shaCreator.generateshh(finalPDFPath.getAbsolutePath());
                                            while(uniqueCodeToGenerateByEmail.length()<64){
                                                uniqueCodeToGenerateByEmail = "0"+uniqueCodeToGenerateByEmail;
                                            }

                                        } catch (NoSuchAlgorithmException e) {
                                            e.printStackTrace();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                        oc_master.setPdf_secure_code(uniqueCodeToGenerateByEmail);
                                        pdfPath = finalPDFPath.getAbsolutePath();
                                        //Logic to update the raw data size
                                        try{
                                            long fileLength  = finalPDFPath.length();
                                            long currentFileLengthInNumber  = Integer.parseInt(String.valueOf(fileLength));
                                            if(oc_master.getRaw_data_size()!=null && oc_master.getRaw_data_size().trim().length()>0){
                                                long previousFileLength  = Long.parseLong(oc_master.getRaw_data_size());
                                                oc_master.setRaw_data_size(String.valueOf(previousFileLength+currentFileLengthInNumber));
                                            }else{
                                                oc_master.setRaw_data_size(String.valueOf(currentFileLengthInNumber));
                                            }
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                        //End of update the raw data size
                                        oc_master_Dao.update(oc_master);

                                    }else if(Global.inventory_type == 2 || isFromAdavnce){
                                        if(fi_masterDao != null){
                                            fi_masterDao = null;
                                        }
                                        fi_masterDao = daoSession.getFI_masterDao();

                                        try {
                                            if(isFromAdavnce){
                                                fi_master = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.eq(Global.linkedInspectionUuid)).unique();
                                                Global.signed_pi_id = fi_master.getId();
                                            }else{
                                                fi_master = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.eq(Global.getReportId())).unique();
                                                Global.signed_pi_id = fi_master.getId();
                                            }
                                        } catch (Exception e) {
                                            fi_master =  null;
                                        }
                                        fi_master.setSignature_status(true);
                                        fi_master.setFinal_pdf_path(finalPDFPath.getAbsolutePath());
                                        SHACheckSumForSignedPDF shaCreator = new SHACheckSumForSignedPDF(PDFReaderAct.this,Global.getReportId());
                                        try {
                                            uniqueCodeToGenerateByEmail 	= shaCreator.generateshh(finalPDFPath.getAbsolutePath());
                                            while(uniqueCodeToGenerateByEmail.length()<64){
                                                uniqueCodeToGenerateByEmail = "0"+uniqueCodeToGenerateByEmail;
                                            }

                                        } catch (NoSuchAlgorithmException e) {
                                            e.printStackTrace();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                        fi_master.setPdf_secure_code(uniqueCodeToGenerateByEmail);
                                        pdfPath = finalPDFPath.getAbsolutePath();
                                        //Logic to update the raw data size
                                        try{
                                            long fileLength  = finalPDFPath.length();
                                            long currentFileLengthInNumber  = Integer.parseInt(String.valueOf(fileLength));
                                            if(fi_master.getRaw_data_size()!=null && fi_master.getRaw_data_size().trim().length()>0){
                                                long previousFileLength  = Long.parseLong(fi_master.getRaw_data_size());
                                                fi_master.setRaw_data_size(String.valueOf(previousFileLength+currentFileLengthInNumber));
                                            }else{
                                                fi_master.setRaw_data_size(String.valueOf(currentFileLengthInNumber));
                                            }
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                        //End of update the raw data size
                                        fi_masterDao.update(fi_master);
                                    }
                                    //This is fro report tenant database
                                    if(rtmDAO != null){
                                        rtmDAO = null;
                                    }
                                    // Tenant links for the report, or for the linked inspection
                                    // for advance reports, give the tenant ids whose current
                                    // details are copied into signed_report_tenants.
                                    rtmDAO = daoSession.getReport_tenant_mapsDao();
                                    if(report_tenant_maps_list != null){
                                        report_tenant_maps_list = null;
                                    }
                                    if(!isFromAdavnce){
                                        report_tenant_maps_list = rtmDAO.getListByInspectionUUIDs(Global.getReportId());
                                    }else{
                                        report_tenant_maps_list = rtmDAO.getListByInspectionUUIDs(Global.linkedInspectionUuid);
                                    }
                                    if(tenants_ids != null){
                                        tenants_ids = null;
                                    }
                                    tenants_ids = new ArrayList<Long>();
                                    for (Report_tenant_maps mReport_tenant_maps: report_tenant_maps_list) {
                                        tenants_ids.add(mReport_tenant_maps.getTenant_id());
                                    }
                                    if(reportTenants != null){
                                        reportTenants = null;
                                    }
                                    if(mTenantTableDao != null){
                                        mTenantTableDao = null;
                                    }
                                    mTenantTableDao = daoSession.getTenantsTableDao();
                                    reportTenants = mTenantTableDao.getListBytenantsIds(tenants_ids);
                                    if(mSigned_report_tenantsDao != null){
                                        mSigned_report_tenantsDao = null;
                                    }
                                    mSigned_report_tenantsDao = daoSession.getSigned_report_tenantsDao();
                                    for (TenantsTable mTenantsTable: reportTenants) {
                                        mSigned_report_tenants = new signed_report_tenants();

                                        mSigned_report_tenants.setAddress(mTenantsTable.getAddress());
                                        mSigned_report_tenants.setCity(mTenantsTable.getCity());
                                        mSigned_report_tenants.setDate_entered(mTenantsTable.getDate_entered());
                                        mSigned_report_tenants.setDate_of_creation(mTenantsTable.getDate_of_creation());
                                        mSigned_report_tenants.setDate_of_modification(mTenantsTable.getDate_of_modification());
                                        mSigned_report_tenants.setEmail_id(mTenantsTable.getEmail_id());
                                        mSigned_report_tenants.setFirst_name(mTenantsTable.getFirst_name());
                                        mSigned_report_tenants.setIs_present(mTenantsTable.getIs_present());
                                        mSigned_report_tenants.setIs_signing(mTenantsTable.getIs_signing());
                                        mSigned_report_tenants.setLast_name(mTenantsTable.getLast_name());
                                        mSigned_report_tenants.setMiscellaneous(mTenantsTable.getMiscellaneous());
                                        mSigned_report_tenants.setMobile_number(mTenantsTable.getMobile_number());
                                        mSigned_report_tenants.setRaw_data_size(mTenantsTable.getRaw_data_size());
                                        mSigned_report_tenants.setReference(mTenantsTable.getReference());
                                        if(!isFromAdavnce){
                                            mSigned_report_tenants.setReport_uuid(Global.getReportId());
                                        }else{
                                            mSigned_report_tenants.setReport_uuid(Global.linkedInspectionUuid);
                                        }
                                        mSigned_report_tenants.setTelephone_number(mTenantsTable.getTelephone_number());
                                        mSigned_report_tenants.setType(mTenantsTable.getType());
                                        mSigned_report_tenants.setType_ref_code(mTenantsTable.getType_ref_code());
                                        mSigned_report_tenants.setUuid(mTenantsTable.getUUID());
                                        mSigned_report_tenants.setZipcode(mTenantsTable.getZipcode());
                                        // The id is cleared so each insert creates a new row
                                        // instead of reusing the tenant's key.
                                        mSigned_report_tenants.setId(null);
                                        mSigned_report_tenantsDao.insertInTx(mSigned_report_tenants);

                                    }

                                }catch(Exception e){
                                    e.printStackTrace();
                                }
                            }catch (Exception e){
                                try {
                                    e.printStackTrace();
                                }catch (Exception e1){
                                    if (firebaseAnalytics != null) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("Exception", this.getClass().getName());
                                        bundle.putString("Exception_Message", e1.getLocalizedMessage());
                                        firebaseAnalytics.logEvent("Exception", bundle);
                                    }
                                }
                            }finally{
                                if(dialog != null){
                                    try{
                                        if(dialog.isShowing()){
                                            dialog.dismiss();
                                        }
                                    }catch (Exception e2){
                                        if (firebaseAnalytics != null) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("Exception", this.getClass().getName());
                                            bundle.putString("Exception_Message", e2.getLocalizedMessage());
                                            firebaseAnalytics.logEvent("Exception", bundle);
                                        }
                                    }
                                }
                            }
                            return false;
                        }
                    });
                    // Keeps only the part after the last '/', e.g. "/a/b/report.pdf" gives
                    // "report.pdf"; a string without '/' is kept whole because lastIndexOf returns
                    // -1.
                    pdfPath = pdfPath.substring(pdfPath
                            .lastIndexOf("/") + 1);
                    // Deducts creditsNeededToSignTheDocument, tagged with the advance flag and the
                    // file name.
                    creditModel.getcreditIdsContainingValue(creditsNeededToSignTheDocument, isFromAdavnce ,pdfPath);
                    dialog.dismiss();
                    showAlertForSendMail();
                }
            });
			builder.setNegativeButton(pdfContance.getNo(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    dialog.dismiss();
                    noSignButton.setVisibility(View.VISIBLE);
                    concludeButton.setVisibility(View.VISIBLE);

                }
            });
			builder.show();
		} else {
			// With the b2c preference set, the only choice is OK, which clears the task back to
			// TabActivity and closes this screen.
			if(mSharedPreferences.getBoolean("b2c", false)) {
				AlertDialog.Builder builder = new AlertDialog.Builder(PDFReaderAct.this);
				builder.setCancelable(false);
				builder.setMessage(pdfContance.getS2());
				builder.setIcon(R.drawable.delete);

				builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent i = new Intent(
								PDFReaderAct.this,
								TabActivity.class);
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);
						finish();
						dialog.dismiss();
					}
				});
				builder.show();
			} else{
				AlertDialog.Builder builder = new AlertDialog.Builder(
						PDFReaderAct.this);
				builder.setCancelable(false);
				// When the balance is exactly 0.5, every "0" in the S1 message is replaced with
				// "0.5".
				if (availableCredits !=0.5){
					builder.setMessage(pdfContance.getS1());
				} else {
					String s =pdfContance.getS1().replace("0", "0.5");
					builder.setMessage(s);
				}
				builder.setIcon(R.drawable.delete);
				builder.setPositiveButton(
						pdfContance
								.getPurchase_credits(),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(
									DialogInterface dialog,
									int which) {
								// Purchase sets Global.isPurNow and returns result code 1 to the
								// caller before closing.
								Global.isPurNow = true;
								setResult(1);
								finish();
								dialog.dismiss();

							}
						});
				builder.setNegativeButton(
						pdfContance
								.getCancle_(),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(
									DialogInterface dialog,
									int which) {

								dialog.dismiss();
								noSignButton.setVisibility(View.VISIBLE);
								concludeButton.setVisibility(View.VISIBLE);
							}
						});
				builder.show();
			}

		}
	}

	/**
	 * Called by the reader; the strip is hidden on the last page and shown on every other page.
	 */
	@Override
	public void showThumbnail() {
		if (Global.selectedpage == (m_doc.GetPageCount() - 1)) {
			m_thumb.setVisibility(View.GONE);
		} else {
			m_thumb.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Ink removed: both cancel buttons become usable again and accept and finish are hidden.
	 */
	@Override
	public void signInvisible() {
		cancel.setEnabled(true);
		click.setVisibility(View.INVISIBLE);
		finish.setVisibility(View.INVISIBLE);
		cancel2.setEnabled(true);
	}

	/**
	 * Ink present: accept and finish are shown, both cancel buttons are disabled and Conclude is
	 * hidden, so the slot has to be accepted or cleared.
	 */
	@Override
	public void signVisible() {
		click.setVisibility(View.VISIBLE);
		finish.setVisibility(View.VISIBLE);
		cancel.setEnabled(false);
		concludeButton.setVisibility(View.INVISIBLE);
		cancel2.setEnabled(false);
	}

	/**
	 * Yes sends the mail and disables Back so the screen cannot be left while the chooser is open;
	 * No resets the report globals, returns to TabActivity and closes.
	 */
	private void showAlertForSendMail() {
		AlertDialog.Builder builder = new AlertDialog.Builder(PDFReaderAct.this);
		builder.setCancelable(false);
		builder.setMessage(pdfContance.getSendingPdfThroughMailAlert());
		builder.setPositiveButton(pdfContance.getYes(), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				sendMail();
				backButton.setEnabled(false);
			}
		});
		builder.setNegativeButton(pdfContance.getNo(), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {

				Intent i = new Intent(PDFReaderAct.this,TabActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);

				// Advance reports clear the report type so the next screen does not inherit the
				// furniture mode.
				if(isFromAdavnce){
					Global.inventory_type = -1;
				}

				Global.setSecond_language("");
				Global.SECOND_LANGUAGE_CODE = -1;

				//Added to set global variables to initial value
				Global.setHandoverIdDummy(-1);
				Global.setReportIdDummy(null);

				Global.linkedInspectionUuid = null;
				Global.linkedInspectionId =  -1;
				Global.setHandoverIdDummyCounter(-1);

				Global.setSecond_language("");
				Global.SECOND_LANGUAGE_CODE=-1;

				Global.isFromLinked = false;
				Global.reportId  = null;
				Global.handoverId = -1;
				Global.photos = 0 ;
				Global.remarks = 0;
				Global.charges = 0;
				Global.linkedInspectionUuid = null;
				Global.selectedInspectionType = -1;
				Global.linkedInspectionDummyUUid =  null;
				Global.linkedInspectionDummyId = -1;
				finish();
			}
		});
		builder.show();
	}
	
	/**
	 * Builds an ACTION_SEND intent for the concluded report: recipients from the tenant list, the
	 * subject line from the report date and object address, and a body of configured text, company
	 * block and hash text. The chooser starts only when the final file exists.
	 */
	private void sendMail() {
		Intent i=null;
		String bodyText = InspectionFragment.appendHashKey;
		String companydetails  = "";
		try{
			companydetails = companyAddress();
		}catch (Exception e){
			e.printStackTrace();
		}
		String subject = "";
		String hashCode = "";
		String bodyTextTemp1 = "";
		if(daoSession !=null){
			daoSession = null;
		}
		daoSession = DBHelper.getConnectionForInspection(getApplicationContext(),"InspectionsDatabase").newSession();
		AbstractDao<ObjectsTable, Long> ObjectTable = daoSession.getObjectsTableDao();
		ObjectsTable mobject = null;
		File finalFile = null;
		i = new Intent(Intent.ACTION_SEND);
		i.setType("text/plain");
		// Regular type-1 reports read the PI record; the configured text goes into the body, while
		// the date line becomes the e-mail subject.
		if((Global.inventory_type == 1)&& !isFromAdavnce){
			if(pi_masterDao !=null){
				pi_masterDao = null;
			}
			pi_masterDao = daoSession.getPI_masterDao();
			if(pi_master !=null){
				pi_master = null;
			}
			subject = getValue(0, InspectionFragment.inventoryToSend, 0);
			pi_master = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.eq(Global.getReportId())).unique();
			try{
				// The inspection date is preferred; the creation date is used only when no
				// inspection date is stored, and formatting errors leave the date line empty.
				if(pi_master.getDate_of_inspection() !=null && pi_master.getDate_of_inspection().trim().length()>0){
					String formattedString = ConstantLocalization.getInstance(getApplicationContext()).property_inspection +" "+ pdfContance.getdateOn() + " : "+Global.getUpdatedDateFormatWithDate(pi_master.getDate_of_inspection());
					bodyTextTemp1 = formattedString;
				}else if(pi_master.getDate_of_creation()!=null && pi_master.getDate_of_creation().trim().length()>0){
					String formattedString = ConstantLocalization.getInstance(getApplicationContext()).property_inspection +" "+ pdfContance.getdateOn() + " : "+Global.getUpdatedDateFormatWithDate(pi_master.getDate_of_creation());
					bodyTextTemp1 = formattedString;
				}
			}catch(Exception e){
			}
			mobject = ObjectTable.queryBuilder().where(ObjectsTableDao.Properties.Uuid.eq(pi_master.getObject_uuid())).unique();

			finalFile = new File(pi_master.getFinal_pdf_path());

			// A stored unique code is reused; only when it is missing is a fresh hash computed and
			// padded to 64 characters.
			if(pi_master.getPdf_unique_code() !=null && pi_master.getPdf_unique_code().trim().length()>0){
				hashCode = pi_master.getPdf_unique_code();
			}else{
				SHACheckSumForSignedPDF shaCreator = new SHACheckSumForSignedPDF(getApplicationContext(),Global.getReportId());
				try {
					hashCode 		= shaCreator.geraHash();
					while(hashCode.length()<64){
						hashCode = "0"+hashCode;
					}
				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// The comma-joined list is split back into an array, giving one recipient per tenant
			// e-mail plus the manager.
			i.putExtra(Intent.EXTRA_EMAIL, getTenantList(Global.reportId).split(","));
		}else if(Global.inventory_type == 3){
			OC_master oc_master = null;
			AbstractDao<OC_master, Long> oc_master_Dao = daoSession.getOC_masterDao();
			oc_master = oc_master_Dao.queryBuilder().where(OC_masterDao.Properties.Uuid.eq(Global.getReportId())).unique();
			try{
				sendingConvention 	= ConstantLocalization.getInstance(getApplicationContext()).sendingConvention;
				// Convention reports prefer the modification date over the creation date.
				if(oc_master.getDate_of_modification() !=null && oc_master.getDate_of_modification().trim().length()>0){
					String formattedString = ConstantLocalization.getInstance(getApplicationContext()).outgoing_convention +" "+ pdfContance.getdateOn()  + " : "+Global.getUpdatedDateFormatWithDate(oc_master.getDate_of_modification());
					bodyTextTemp1 = formattedString;
				}else if(oc_master.getDate_of_creation() !=null && oc_master.getDate_of_creation().trim().length()>0){
					String formattedString = ConstantLocalization.getInstance(getApplicationContext()).outgoing_convention +" "+ pdfContance.getdateOn()  + " : "+Global.getUpdatedDateFormatWithDate(oc_master.getDate_of_creation());
					bodyTextTemp1 = formattedString;	
				}
			}catch(Exception e){
			}
			subject = getValue(0, sendingConvention, 0);
			mobject = ObjectTable.queryBuilder().where(ObjectsTableDao.Properties.Uuid.eq(oc_master.getObject_uuid())).unique();

			finalFile = new File(oc_master.getFinal_pdf_path());

			if(oc_master.getPdf_secure_code() ==null || oc_master.getPdf_secure_code().trim().equals("")){
				SHACheckSumForSignedPDF shCheckSumForSignedPDF = new SHACheckSumForSignedPDF(getApplicationContext(),Global.getReportId());
				try {
					hashCode 		= shCheckSumForSignedPDF.geraHash();
					while(hashCode.length()<64){
						hashCode = "0"+hashCode;
					}
				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}else{
				hashCode = oc_master.getPdf_secure_code();
			}
			i.putExtra(Intent.EXTRA_EMAIL, getTenantList(Global.reportId).split(","));
		} else if((Global.inventory_type == 2) || isFromAdavnce) {
			if(fi_masterDao !=null){
				fi_masterDao = null;
			}
			fi_masterDao = daoSession.getFI_masterDao();
			subject = getValue(0, sendingFurnitureInventory, 0);
			if(fi_master !=null){
				fi_master = null;
			}
			if(isFromAdavnce){
				fi_master = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.eq(Global.linkedInspectionUuid)).unique();
			}else{
				fi_master = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.eq(Global.getReportId())).unique();
			}
			if(fi_master != null && fi_master.getFinal_pdf_path() !=null){
				try{
					if(fi_master.getDate_of_modification() !=null && fi_master.getDate_of_modification().trim().length()>0){
						String formattedString = ConstantLocalization.getInstance(getApplicationContext()).furniture_Inventory +" "+ ConstantLocalization.getInstance(getApplicationContext()).on + " : "+Global.getUpdatedDateFormatWithDate(fi_master.getDate_of_modification());
						bodyTextTemp1 = formattedString;
					}else if(fi_master.getDate_of_creation() !=null && fi_master.getDate_of_creation().trim().length()>0){
						String formattedString = ConstantLocalization.getInstance(getApplicationContext()).furniture_Inventory +" "+ ConstantLocalization.getInstance(getApplicationContext()).on + " : "+Global.getUpdatedDateFormatWithDate(fi_master.getDate_of_creation());
						bodyTextTemp1 = formattedString;	
					}
				}catch(Exception e){
					e.printStackTrace();
				}
				mobject = ObjectTable.queryBuilder().where(ObjectsTableDao.Properties.Uuid.eq(fi_master.getObject_uuid())).unique();
				finalFile = new File(fi_master.getFinal_pdf_path());

				if(fi_master.getPdf_secure_code() ==null || fi_master.getPdf_secure_code().trim().length()<=0){
					SHACheckSumForSignedPDF shCheckSumForSignedPDF = new SHACheckSumForSignedPDF(getApplicationContext(),Global.getReportId());
					try {
						hashCode 		= shCheckSumForSignedPDF.geraHash();
						while(hashCode.length()<64){
							hashCode = "0"+hashCode;
						}
					} catch (NoSuchAlgorithmException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}else{
					hashCode  = fi_master.getPdf_secure_code();
				}
				if(!isFromAdavnce){
					i.putExtra(Intent.EXTRA_EMAIL, getTenantList(Global.reportId).split(","));
				}else{
					i.putExtra(Intent.EXTRA_EMAIL, getTenantList(Global.linkedInspectionUuid).split(","));
				}

				Global.inventory_type = -1;

				//Added to set global variables to initial value
				Global.setHandoverIdDummy(-1);
				Global.setReportIdDummy(null);

				Global.linkedInspectionUuid = null;
				Global.linkedInspectionId =  -1;
				Global.setHandoverIdDummyCounter(-1);

				Global.setSecond_language("");
				Global.SECOND_LANGUAGE_CODE=-1;

				Global.isFromLinked = false;
				Global.reportId  = null;
				Global.handoverId = -1;
				Global.photos = 0 ;
				Global.remarks = 0;
				Global.charges = 0;
				Global.linkedInspectionUuid = null;
				Global.selectedInspectionType = -1;
				Global.linkedInspectionDummyUUid =  null;
				Global.linkedInspectionDummyId = -1;
			}else{
				return;
			}
		}else{
			subject = "";
			bodyTextTemp1 = "";
			hashCode = "";
		}
		
		// Object details are appended in order, e.g. "… : date, REF-1, Bern, Main street 5"; an
		// empty reference is skipped, but city and address are skipped only when null.
		if(mobject.getReference_number() !=null && mobject.getReference_number().trim().length()>0){
			bodyTextTemp1  = bodyTextTemp1 + ", "+mobject.getReference_number();
		}
		if(mobject.getCity() !=null){
			bodyTextTemp1 = bodyTextTemp1 + ", "+ mobject.getCity();	
		}
		if(mobject.getAddress() !=null){
			bodyTextTemp1 = bodyTextTemp1 + ", "+ mobject.getAddress();	
		}
		// Every "%@" in the configured hash text is replaced with the code.
		bodyText = bodyText.replace("%@", hashCode);
		// A checked agree box adds a carbon-copy recipient.
		if(agree_box.isChecked()){
			i.putExtra(Intent.EXTRA_CC, new String []{"backup@mail.example"});
		}
		i.putExtra(Intent.EXTRA_SUBJECT,bodyTextTemp1);
		String bodyTextTemp2  =  subject + "\n \n "+companydetails+"\n\n"+bodyText+"\n\n ";
		if(NestorBehavior.INSTANCE.isNestorActivated(getApplicationContext())) {
			bodyTextTemp2 += ConstantLocalization.getInstance(getApplicationContext()).goNestorEmailContent;
		}

		i.putExtra(Intent.EXTRA_TEXT,bodyTextTemp2);
		// The PDF is attached as a file Uri, and request code 100 makes onActivityResult return to
		// TabActivity once the chooser is left.
		if(finalFile !=null && finalFile.exists()){
			Uri pdfpath = Uri.fromFile(finalFile);
			i.putExtra(Intent.EXTRA_STREAM, pdfpath);
			startActivityForResult(Intent.createChooser(i, "Pick an Email provider"), 100);
		}
	}
	// Reads a configured text for the current language from the default database
	private String getValue(int id,String subject, int config_field) {
		// Looks up rows flagged is_default_to_device = 1 for Global.LANGUAGE_CODE first and falls
		// back to 0; id 0 reads EmailBodyConfigTexts and any other id PDFConfigTexts. Single
		// quotes in the key are doubled, so "it's" becomes "it''s" in the SQL literal.
		Cursor cursor = null;
		try{
			if(mBaseHelper ==null){
				mBaseHelper = DefaultDataBaseHelper.getDataHelper(getApplicationContext());
			}
			writableAdatper = mBaseHelper.getWritableDatabase();
			String tableName;
			if(id ==0){
				tableName  = "EmailBodyConfigTexts";
			}else{
				tableName = "PDFConfigTexts";

			}
			
			String selectQuery = String.format("SELECT value from %s WHERE %s='%s' AND %s=%d AND %s=%d ", tableName,"key",
					subject.replace("'", "''"),"language_ref_id",Global.LANGUAGE_CODE,"is_default_to_device",1);
			cursor = writableAdatper.rawQuery(selectQuery, null);
			if(cursor.getCount()<=0){
				 selectQuery = String.format("SELECT value from %s WHERE %s='%s' AND %s=%d AND %s=%d ", tableName,"key",
						subject.replace("'", "''"),"language_ref_id",Global.LANGUAGE_CODE,"is_default_to_device",0);
				cursor.close();
				cursor = writableAdatper.rawQuery(selectQuery, null);
			}
			// No row in either lookup gives an empty string; the cursor is closed in finally on
			// every path.
			cursor.moveToFirst();
			if(cursor.getCount() == 0){
				return "";
			} else{
				return cursor.getString(cursor.getColumnIndex("value"));
			}
		}finally{
			if(cursor !=null){
				cursor.close();
			}
		}
	}
	
	/**
	 * Builds the company block: name, contact name, address and "NPA  city" on separate lines,
	 * then Tel, Fax, Email and website lines only for values that are present. A name with no
	 * contact person still keeps its blank line with a single space.
	 */
	private String companyAddress(){
		CompanyDetails	mCompanyDetails = CompanyDetails.getInstance(getApplicationContext());
		Company_Configuration companyConfiguration = mCompanyDetails.getCompanyDetails();
		String companyAddress 		= companyConfiguration.getAddress();
		String companyTelephome 	= companyConfiguration.getTelephone_number();
		String companyFax			= companyConfiguration.getFax();
		String companyEmail			= "";
		String companyWebsite		= companyConfiguration.getCompany_website_address();
		String companycity 			= companyConfiguration.getCity();
		String companyPincode 		= companyConfiguration.getNPA();
		String contactpersonFirstname = "";
		String contactpersonLastname  = "";
		if(companyConfiguration.getContact_person_lastname() !=null && !companyConfiguration.getContact_person_lastname().equals("")){
			contactpersonLastname = companyConfiguration.getContact_person_lastname();
		}
		if(companyConfiguration.getContact_person_firstname() !=null && !companyConfiguration.getContact_person_firstname().equals("")){
			contactpersonFirstname = companyConfiguration.getContact_person_firstname();
		}
		String companyName  = companyConfiguration.getCompany_name() + "\n" +contactpersonFirstname +" "+contactpersonLastname+"\n"+companyAddress+"\n"+companyPincode+"  "+ companycity ;
		String mobile ="";
		String fax ="";
		if(companyTelephome !=null && !companyTelephome.equals("")){
			// The telephone value gets three leading spaces, which survive into the Tel line
			// because the emptiness check trims only for the test.
			mobile = "   "+companyTelephome ;
		}
		if(companyFax !=null && !companyFax.equals("")){
			fax = companyFax ;
		}
		if(companyConfiguration.getContact_person_email_address() !=null && !companyConfiguration.getContact_person_email_address().equals("")){
			companyEmail  =  companyConfiguration.getContact_person_email_address();
		}
		String companyDetails ="";
		companyDetails = companyName+"\n\n";
		if(mobile !=null && mobile.trim().length()>0){
			companyDetails = companyDetails + pdfContance.getTel()+" : " + mobile+"\n";
		}
		if(fax !=null && fax.length()>0){
			companyDetails = companyDetails +pdfContance.getFax()+" : " +fax+"\n";
		}
		if(companyEmail!=null && companyEmail.length()>0){
			companyDetails = companyDetails + pdfContance.getEmail()+" : "+companyEmail+"\n";
		}
		if(companyWebsite !=null && companyWebsite.length()>0){
			companyDetails = companyDetails + ConstantLocalization.getInstance(getApplicationContext()).Mngr_siteInternet + " : " +companyWebsite;
		}
		return companyDetails;
	}

	/**
	 * Request 100 is the mail chooser; whatever the result, the app returns to a cleared
	 * TabActivity and this screen closes.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 100){
			Intent i = new Intent(PDFReaderAct.this, TabActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			finish();
		}
	}

	/**
	 * The hardware back key runs the same confirmation flow as the toolbar Back button.
	 */
	@Override
	public void onBackPressed() {
		backButton.performClick();
	}


	/**
	 * Stream, buffers and byte count are fields, so they stay set after a conversion finishes.
	 */
	InputStream inputStream = null;
	byte[] buffer;
	byte[] bytes;
	int bytesRead;

	/**
	 * Reads the file in 8192-byte chunks and returns its Base64 text, or an empty string for a
	 * null or empty path or on failure. The memory class is checked after every chunk, and on
	 * devices reporting less than 100 MB a garbage collection is requested.
	 */
	private String validateAndConvertImagetoBase64(String imagepath) {

		String base64String = "";
		if (imagepath != null && !imagepath.equals("")) {
			File filecheck = new File(imagepath);
			try {
				inputStream = new FileInputStream(filecheck);

				bytes = null;
				buffer = new byte[8192];
				bytesRead = 0;
				ByteArrayOutputStream output = new ByteArrayOutputStream();
				try {
					while ((bytesRead = inputStream.read(buffer)) != -1) {
						output.write(buffer, 0, bytesRead);
						ActivityManager am = (ActivityManager) this .getSystemService(Context.ACTIVITY_SERVICE);
						int memClass = am.getMemoryClass();
						if (memClass < 100) {
							System.gc();
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				bytes = output.toByteArray();
				base64String = Base64.encodeToString(bytes, Base64.DEFAULT);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				//clean up
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return base64String;
	}

	/**
	 * Joins every non-empty tenant e-mail followed by a comma and ends with Global.manager_email,
	 * e.g. "a@x,b@y,manager"; with no tenants the result is just the manager address.
	 */
	private String getTenantList(String reportUUId) {
		StringBuilder tenantlist = new StringBuilder();
		mTenantsDetails = TenantsDetails.getInstance(getApplicationContext());
		reporttenantList = mTenantsDetails.getReportTenant(reportUUId);
		tenantList = mTenantsDetails.getTenants(reporttenantList);
		if (tenantList != null) {
			if (tenantList.size() > 0) {
				for (TenantsTable tenantsTable: tenantList) {
					if (tenantsTable.getEmail_id() !=null && !tenantsTable.getEmail_id().equals("")) {
						tenantlist.append(tenantsTable.getEmail_id()+",");
					}
				}
			} 
		}
		tenantlist.append(Global.manager_email);
		return  tenantlist.toString();
	}

	// Pads the refuse text so it lines up with the signature canvas on known screen sizes
	private void shoeRefuseText() {
		DisplayMetrics dm = PDFReaderAct.this.getResources().getDisplayMetrics();
		int D_width = dm.widthPixels;
		// Width uses integer division first: at 1200 px it is 600 - 109 = 491.
		float canvas_width = D_width/2 - (D_width/11);
		int l_margin;
		int r_margin;

		// At 1600 px wide and 2560 tall, canvas_width is 655 and the height falls to the else
		// case: left = (int)(655 - (211.3 + 327.5)) = 116 and right = (int)(655 + 589.5) = 1244.
		if(D_width == 1600 || D_width == 1536) {
			int D_height = dm.heightPixels;
			float offset;
			if((D_height < 1952 || D_height > 2048) && D_height < 2464) {
				offset = canvas_width/2f + canvas_width/5f;
				l_margin = (int) (canvas_width - offset);
			} else {
				float half = canvas_width/2f;
				l_margin = (int) (canvas_width - (canvas_width/3.1f + half));
				offset = half + canvas_width/2.5f;
			}
			r_margin = (int) (canvas_width + offset);
		} else if(D_width == 1200) {
			if(dm.heightPixels >= 1824) {
				float half = canvas_width/2f;
				l_margin = (int) (canvas_width - (canvas_width/5f + half));
				r_margin = (int) (canvas_width + (half + canvas_width/3.1f));
			} else {
				r_margin = 0;
				l_margin = 0;
			}
		} else if(D_width == 768 || D_width == 800 || D_width == 600) {
			int D_height = dm.heightPixels;
			float divisor = 6f;
			float half = canvas_width/2f;
			if((D_height < 1824) && (D_height >= 976)) {
				divisor = 13f;
			}
			l_margin = (int) (canvas_width - (canvas_width/divisor + half));
			r_margin = (int) (canvas_width + (half + half));
		} else {
			r_margin = 0;
			l_margin = 0;
		}

		// The right padding is measured from the screen's right edge; with no matching size both
		// margins are 0 and the right padding becomes the full width.
		text_refuse.setPadding(l_margin, 0, dm.widthPixels - r_margin, 0);


	}

	/**
	 * Pause adds nothing beyond the platform behaviour; the document stays open until onDestroy.
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}


}
