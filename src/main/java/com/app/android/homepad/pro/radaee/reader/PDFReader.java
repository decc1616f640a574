/*
 * A custom View that hosts a paged PDF view and turns tapped placeholder annotations into signing
 * areas. displayCanvas stamps click-here image annotations onto pages in a grid and records each
 * slot's rounded location, page and canvas index on its SignatureOption. A single tap in edit mode
 * finds the annotation under the finger, checks the inspection date, zooms onto it and enters ink
 * mode; onTouchInk then accepts strokes only inside a rectangle that depends on screen size, until
 * PDFSetInk(1) writes them to the page. State is shared through static fields of the app's Global
 * class and through the page field, which placement methods reassign before helpers read it.
 * PDFOpen or PDFSetView must run first, since most methods use m_view and m_doc without null
 * checks.
 */
package com.app.android.homepad.pro.radaee.reader;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.helper.SignatureOption;
import com.app.android.homepad.pro.listener.ShowListener;
import com.app.android.homepad.pro.listener.SignVisibilityListener;
import com.app.android.homepad.pro.radaee.util.PDFVPage;
import com.app.android.homepad.pro.radaee.util.PDFView;
import com.app.android.homepad.pro.radaee.util.PDFView.PDFPos;
import com.app.android.homepad.pro.radaee.util.PDFViewCurl;
import com.app.android.homepad.pro.radaee.util.PDFViewDual;
import com.app.android.homepad.pro.radaee.util.PDFViewHorz;
import com.app.android.homepad.pro.radaee.util.PDFViewReflow;
import com.app.android.homepad.pro.radaee.util.PDFViewVert;
import com.radaee.pdf.Document;
import com.radaee.pdf.Ink;
import com.radaee.pdf.Matrix;
import com.radaee.pdf.Page;
import com.radaee.pdf.Page.Annotation;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Registers itself as the PDFView's listener, so view callbacks such as taps, page changes and
 * invalidation arrive here and are forwarded to a PDFReaderListener; list clicks and popup
 * dismissal finish combo-box edits.
 */
public class PDFReader extends View implements PDFView.PDFViewListener, AdapterView.OnItemClickListener, PopupWindow.OnDismissListener {
	/**
	 * Callbacks to the hosting screen; this class itself only calls OnPageChanged, OnPageModified,
	 * OnAnnotClicked and OnSelectEnd.
	 */
	public interface PDFReaderListener{
		public void OnAnnotClicked(PDFVPage page, Annotation annot);
		public void OnPageChanged(int pageno);
		public void OnPageModified(int pageno);
		public void OnOpenJS(String js);
		public void OnOpenURI(String uri);
		public void OnOpenMovie(String fpath);
		public void OnOpenSound(int[] ret, String fpath);
		public void OnOpen3D(String content);
		public void OnOpenAttachment(String fpath);
		public void OnSelectEnd(String text);
	}
	/**
	 * Small set of distinct pages with a capacity fixed at construction; membership is by
	 * reference identity, not by page number.
	 */
	class PDFVPageSet
	{
		PDFVPage[] pages;
		int pages_cnt;
		PDFVPageSet(int sz)
		{
			pages = new PDFVPage[sz];
			pages_cnt = 0;
		}
		/**
		 * Scans the stored pages and returns unchanged on a match; otherwise the loop leaves i
		 * equal to pages_cnt, so the page is appended. Example: with two pages held, a new third
		 * page goes to index 2 and the count becomes 3.
		 */
		void Insert(PDFVPage page)
		{
			int i;
			for( i = 0; i < pages_cnt; i++ )
			{
				if( pages[i] == page ) return;
			}
			pages[i] = page;
			pages_cnt++;
		}
	}

	/**
	 * Values for m_status; taps, touches and cancels branch on STA_NORMAL, STA_INK and STA_ANNOT.
	 */
	static final int STA_NORMAL = 0;
	static final int STA_SELECT = 1;
	static final int STA_INK = 2;
	static final int STA_RECT = 3;
	static final int STA_ELLIPSE = 4;
	static final int STA_NOTE = 5;
	static final int STA_LINE = 6;
	static final int STA_STAMP = 7;
	static final int STA_ANNOT = 100;
	/**
	 * Rect of the tapped annotation: read in page coordinates, then overwritten in place with view
	 * coordinates by the tap handlers; setScaleToOriginal anchors on its first two entries.
	 */
	private float[] m_annot_rect;
	/**
	 * Page under the first touch-down of an ink session; PDFSetInk(1) commits the ink to it, and
	 * every PDFSetInk outcome clears it.
	 */
	private PDFVPage m_ink_page;
	private PDFReaderListener m_listener;
	/**
	 * Localised title and message for the alert shown when a signing area is tapped before the
	 * inspection date has arrived.
	 */
	String signature_AlertMessage; 
	String collaboratif_popover_title;
    Paint paint;
    /**
     * Prepared by the constructor: mutableBitmap and mutableBitmap_large carry the centred
     * click-here text, mutableBitmap1 the wrapped refusal text, bmp_roomate a one-line roommate
     * label, and emptyBitmap the plain empty drawable. These shared instances are what the
     * placement methods hand to NewImage.
     */
    Bitmap mutableBitmap;
    Bitmap mutableBitmap1;
    Bitmap mutableBitmap_large;
    Bitmap emptyBitmap;
    Bitmap bmp_roomate;
    Canvas canvas;
    Canvas canvas_large;
    HpAlertDialog alert;
	private PDFView m_view = null;
	private Document m_doc = null;
	/**
	 * Current interaction mode; STA_INK makes onDraw paint the live stroke and onTouchInk accept
	 * points.
	 */
	private int m_status = STA_NORMAL;
	private Annotation m_annot = null;
	private PDFPos m_annot_pos = null;
	private PDFVPage m_annot_page = null;
	private Ink m_ink = null;
	/**
	 * onDismiss acts only when this is 1 or 2, and always resets it to 0 afterwards.
	 */
	private int m_edit_type = 0;
	/**
	 * List position picked in a popup; -1 means nothing picked, and onDismiss resets it to -1
	 * after applying it.
	 */
	private int m_sel_index = -1;
	private boolean m_rtol = false;
	/**
	 * Page and scale requested before the view had a size; onSizeChanged applies them once and
	 * resets each to -1.
	 */
	private int m_goto_pageno = -1;
	private float m_scale = -1;
	Context ctx;
	/**
	 * Shared Page handle: displayCanvas, nameCanvas, nameCanvasForRoomates, findInk and
	 * displayIndividualCanvas each reassign it, and showImageAnnotation reads whatever page its
	 * caller set last.
	 */
	Page page;
	/**
	 * Host callbacks: show(pageno) when a signing area opens, showThumbnail when a tap hits no
	 * annotation.
	 */
	ShowListener listener;
	/**
	 * Builds every label bitmap once. The text sizes depend on DeviceDpi = density × 160: density
	 * 2.0 gives 320, above 260, so sizes 100, 40, 180 and 15 are used; density 1.5 gives 240, so
	 * 40, 20, 50 and 10 are used.
	 */
	public PDFReader(Context context, AttributeSet attrs) {
		super(context, attrs);
		ctx = context; 
		annotRects = new ArrayList<float[]>();
		float density = getResources().getDisplayMetrics().density;
		int DeviceDpi = (int)(density * 160f);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.parseColor("#000000"));
		alert = new HpAlertDialog(ctx);
		signature_AlertMessage = ConstantLocalization.getInstance(ctx).signature_AlertMessage;
		collaboratif_popover_title = ConstantLocalization.getInstance(ctx).collaboratif_popover_title;
		if(DeviceDpi > 260){
			paint.setTextSize(100f);
		}else{
			paint.setTextSize(40f);
		}
		// copy(..., true) yields a mutable bitmap, which a Canvas needs before text can be drawn
		// onto it.
		mutableBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.clickhere).copy(Bitmap.Config.ARGB_8888, true);
	    paint.setShadowLayer(1f, 0f, 1f, Color.WHITE);
	    paint.setTypeface(Typeface.SANS_SERIF);
        // Transparent bitmap with the same size as the click-here image, so the refusal text can
        // later replace a placeholder over the same rect.
        mutableBitmap1 = Bitmap.createBitmap(mutableBitmap.getWidth(), mutableBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(mutableBitmap1);
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.parseColor(Global.pdf_general_text_color));
        textPaint.setTextAlign(Paint.Align.LEFT);
        if(DeviceDpi > 260){
			textPaint.setTextSize((float)40);
		}else{
			textPaint.setTextSize((float) 20);
		}
        textPaint.setAntiAlias(true);
        // StaticLayout wraps the refusal text to the bitmap width, breaking it onto as many lines
        // as needed.
        StaticLayout layout = new StaticLayout(PDFReaderAct.Txt_refuse, textPaint, mutableBitmap1.getWidth(), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
        layout.draw(canvas);
        // Only allocated here at half the height; its label is drawn at the end, once the paint
        // has its final size, typeface and colour.
        bmp_roomate = Bitmap.createBitmap(mutableBitmap1.getWidth(), mutableBitmap1.getHeight()/2, Bitmap.Config.ARGB_8888);
	    paint.setTypeface(Typeface.createFromAsset(this.getResources().getAssets(), "sss.ttf"));
	    // The canvas field is re-pointed at mutableBitmap, so after construction it draws onto the
	    // click-here image, not the refusal bitmap.
	    canvas = new Canvas(mutableBitmap);
	    Rect textBounds = new Rect();
	    paint.getTextBounds(PDFReaderAct.click_here, 0, PDFReaderAct.click_here.length(), textBounds);	
		// Centres the text: x = (bitmap width − text width) / 2, baseline y = (bitmap height +
		// text height) / 2. Example: a 300×100 bitmap and 200×40 text give x = 50 and y = 70.
		int textXCoordinate = (mutableBitmap.getWidth() - textBounds.width()) / 2;
	    int textYCoordinate = (mutableBitmap.getHeight() + textBounds.height()) / 2;
		canvas.drawText(PDFReaderAct.click_here, textXCoordinate, textYCoordinate, paint);
		
		mutableBitmap_large = BitmapFactory.decodeResource(this.getResources(), R.drawable.clickhere_large).copy(Bitmap.Config.ARGB_8888, true);
		canvas_large = new Canvas(mutableBitmap_large);
		Rect textBounds_large = new Rect();
		// One Paint serves all the labels, so each label's size must be set just before its
		// measuring and drawing, in this order.
		if(DeviceDpi > 260){
			paint.setTextSize(180f);
		}else{
			paint.setTextSize(50f);
		}
		paint.getTextBounds(PDFReaderAct.click_here, 0, PDFReaderAct.click_here.length(), textBounds_large);	
		int textXCoordinate_large = (mutableBitmap_large.getWidth() - textBounds_large.width()) / 2;
	    int textYCoordinate_large = (mutableBitmap_large.getHeight() + textBounds_large.height()) / 2;
		canvas_large.drawText(PDFReaderAct.click_here, textXCoordinate_large, textYCoordinate_large, paint);
		
		emptyBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.clickhere_empty);
		
		// Smallest size for the roommate label, which is drawn from the left edge with its
		// baseline 15 pixels down.
		if(DeviceDpi > 260){
			paint.setTextSize(15f);
		}else{
			paint.setTextSize(10f);
		}
	    paint.setTypeface(Typeface.DEFAULT);
	    paint.setColor(Color.parseColor(Global.pdf_general_text_color));
	    Canvas canvas_roomate = new Canvas(bmp_roomate);
	    canvas_roomate.drawText(PDFReaderAct.vouvh_my_roomate,0, 15, paint);
	}
	SignVisibilityListener accept_listener;
	/**
	 * Must be set before any ink touch, displayIndividualCanvas or addRefuseSignBitmap, as those
	 * call it without a null check.
	 */
	public void setAcceptListener(SignVisibilityListener listner229){
		this.accept_listener =listner229;
	}
	/**
	 * Closes any previous view and pending ink first, then opens a vertical view with this object
	 * as listener. The resize uses the current size; if the view has not been laid out yet,
	 * onSizeChanged resizes it later.
	 */
	public void PDFOpen(Document doc, boolean rtol, PDFReaderListener listener){
		PDFClose();
		m_listener = listener;
		m_doc = doc;
		m_rtol = rtol;
    	PDFViewVert v = new PDFViewVert(this.getContext());
    	v.vSetPageAlign(1);
    	v.vCenterPage(1);
		m_view = v;
		m_view.vOpen(m_doc, 40, Color.LTGRAY, this);
		 m_view.vResize(this.getWidth(), this.getHeight());
	}
	/**
	 * Needs an open document; PDFCanSave is the variant that returns false when none is set.
	 */
	public boolean PDFSave(){
		return m_doc.Save();
	}
	/**
	 * Cancels pending ink before m_view is released, because the cancel path unlocks the view
	 * through m_view. Only the Document reference is dropped; no Close is called on it here.
	 */
	public void PDFClose(){
		PDFCancel();
		if( m_ink != null )
		{
			m_ink.Destroy();
			m_ink = null;
		}
		if( m_view != null )
		{
			m_view.vClose();
			m_view = null;
		}
		if( m_doc != null )
		{
			m_doc = null;
		}

		m_status = STA_NORMAL;
		m_annot = null;
		m_annot_pos = null;
		m_annot_page = null;
		m_annot_rect = null;
		m_ink_page = null;
	}
	public boolean PDFCanSave()
	{
		if( m_doc == null ) return false;
		return m_doc.CanSave();
	}
	@Override
	public void OnPDFPageChanged(int pageno) {
		if( m_listener != null && pageno >= 0 )
			m_listener.OnPageChanged(pageno );
	}
	/**
	 * Formats today with the same pattern and parses it back, so the time of day is dropped and
	 * only calendar days are compared. Returns true when the given date is today or earlier, e.g.
	 * today's own formatted string gives true and tomorrow's gives false. Month names follow the
	 * default locale, and an unparseable string throws ParseException.
	 */
	public boolean compareDates(String date) throws ParseException {
	    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
	    Date todayDate = dateFormat.parse(dateFormat.format(new Date()));
	    Date thatDate = dateFormat.parse(date);
	    if (thatDate.before(todayDate) || thatDate.equals(todayDate)) return true;
	    return false;
	}
/**
 * Rects tapped on signature pages; testCanvas adds the same array it then converts to view
 * coordinates, so stored entries end up in view coordinates.
 */
private List<float[]> annotRects;
/**
 * Last slot location handled by displayCanvas, nameCanvas or disp.
 */
float[] rect1 = new float[4];
/**
 * True once a stroke has started inside the signing area; every tap resets it, and PDFSetInk(1)
 * commits ink only while it is true.
 */
boolean isInsid = false;
int io = 0;
@Override
public boolean OnPDFSingleTapped(float x, float y) {
	if(!PDFReaderAct.isEditMode){
		return false;
	}
	isInsid = false;
	m_annot_pos = m_view.vGetPos((int)x, (int)y);
	if( m_status == STA_NORMAL || m_status == STA_ANNOT )
	{
		m_annot_pos = m_view.vGetPos((int)x, (int)y);
		for (Integer integer : Global.signatureListPage) {
			integer.intValue();
		}
		// The int page number is boxed, so contains compares by value against the pages that
		// displayCanvas registered for newly placed slots; those use the signature-page flow, and
		// all other pages use testCanvas2.
		if(Global.signatureListPage.contains(m_annot_pos.pageno)){
			testCanvas();
		}else{
			testCanvas2();
		}
	return true;
	}
	return false;	
}
/**
 * Flow for pages holding newly placed slots. A tap on empty space clears the tap state, unlocks
 * the view and asks the host for thumbnails. A tap on an unlocked annotation of type 5 or 13 that
 * is not named "Roomate" opens a signing area, but only once the inspection date is today or
 * earlier; otherwise an alert is shown. displayIndividualCanvas closes the Page it is given.
 */
public void testCanvas(){
	m_annot_page = m_view.vGetPage(m_annot_pos.pageno);
	Global.canvasType = 1;
	Page page = m_annot_page.GetPage();
	if( page == null ) m_annot = null;
	else m_annot = page.GetAnnotFromPoint(m_annot_pos.x, m_annot_pos.y);
	if( m_annot == null )
	{
		m_annot_page = null;
		m_annot_pos = null;
		m_annot_rect = null;
		m_view.vSetLock(0);
		if( m_listener != null && m_status == STA_ANNOT )
			m_listener.OnAnnotClicked(m_annot_page, null);
		m_status = STA_NORMAL;
		if(listener != null){
			listener.showThumbnail();
		}
	}
	else if( !m_annot.IsLocked() )
	{
			m_annot_rect = m_annot.GetRect();
			if(m_annot.GetType() == 5 || m_annot.GetType() == 13){
				if(!m_annot.GetName().equals("Roomate")){
			if(m_annot.GetType() == 5 || m_annot.GetType() == 13){
				float temp;
				try {
					// A ParseException from an unreadable inspection date lands in the catch
					// below, which only prints the stack trace, so nothing opens.
					if(compareDates(Global.inspectionDate)){
						Global.needClear = true;
						Global.currentRect = m_annot.GetRect();
						displayIndividualCanvas(1, page, m_annot_pos.pageno, m_annot_rect);
						annotRects.add(m_annot_rect);
						// convert the annotation rect from page coordinates to view coordinates
						int dx = m_annot_page.GetVX(m_view.vGetX());
						int dy = m_annot_page.GetVY(m_view.vGetY());
						// PDF page y grows upward, so the view-space top comes from the page
						// rect's upper edge. temp keeps the old lower edge, which becomes the new
						// bottom after rect[1] is overwritten. Example: page rect [30, 500, 180,
						// 580] takes its view top from 580 and its bottom from 500.
						temp = m_annot_rect[1];
						m_annot_rect[0] = m_annot_page.ToDIBX(m_annot_rect[0]) + dx;
						m_annot_rect[1] = m_annot_page.ToDIBY(m_annot_rect[3]) + dy;
						m_annot_rect[2] = m_annot_page.ToDIBX(m_annot_rect[2]) + dx;
						m_annot_rect[3] = m_annot_page.ToDIBY(temp) + dy;
						// Zooms to the maximum scale anchored at the area's top-left, then
						// switches to ink mode.
						m_view.vSetScale(m_view.vGetMaxScale(), m_annot_rect[0], m_annot_rect[1]);
						m_status = STA_INK;
						int offset_top = Global.screenHeight/3;
						// Scrolls so the area's top-left lands 100 pixels from the left edge and
						// one third of the screen height down.
						m_view.vSetPos(m_view.vGetPos((int)m_annot_rect[0], (int)m_annot_rect[1]), 100, offset_top);
						if(listener != null)listener.show(m_annot_pos.pageno);
					}else{
						alert.showInfo(collaboratif_popover_title, signature_AlertMessage, PDFReaderAct.ok);
			  	        alert.setListener(new HpAlertDialog.HPAlertDialogListener() {
			  	            @Override
			  	            public void onClick(DialogInterface dialog, int which, int tag) {
			  	            	alert.dismissAlert();
			  	          }
			  	        });
					}	
				} catch (Exception e) {
					e.printStackTrace();
				}		
				}else{
					m_annot.RemoveFromPage();
				}
			}
		}
	}
}
/**
 * Same tap flow for other pages, with these differences: canvasType 2 selects the second touch
 * rectangle, the Page is stored in Global.sign_page, the rect is not kept in annotRects, there is
 * no "Roomate" name check, and the zoom is the minimum scale plus 3.
 */
public void testCanvas2(){
	float temp;
	m_annot_page = m_view.vGetPage(m_annot_pos.pageno);
	Global.canvasType = 2;
	Page page = m_annot_page.GetPage();
	if( page == null ) m_annot = null;
	else m_annot = page.GetAnnotFromPoint(m_annot_pos.x, m_annot_pos.y);
	if( m_annot == null )
	{
		m_annot_page = null;
		m_annot_pos = null;
		m_annot_rect = null;
		m_view.vSetLock(0);
		if( m_listener != null && m_status == STA_ANNOT )
			m_listener.OnAnnotClicked(m_annot_page, null);
		m_status = STA_NORMAL;
		if(listener != null){
			listener.showThumbnail();
		}
	}
	else if( !m_annot.IsLocked() )
	{
			m_annot_rect = m_annot.GetRect();
			if(m_annot.GetType() == 5 || m_annot.GetType() == 13){
			if(m_annot.GetType() == 5 || m_annot.GetType() == 13){
				try {
					if(compareDates(Global.inspectionDate)){
						Global.needClear = true;
						Global.sign_page = page;
						Global.currentRect = m_annot.GetRect();
						displayIndividualCanvas(2, page, m_annot_pos.pageno, m_annot_rect);
						// convert the annotation rect from page coordinates to view coordinates
						int dx = m_annot_page.GetVX(m_view.vGetX());
						int dy = m_annot_page.GetVY(m_view.vGetY());
						temp = m_annot_rect[1];
						m_annot_rect[0] = m_annot_page.ToDIBX(m_annot_rect[0]) + dx;
						m_annot_rect[1] = m_annot_page.ToDIBY(m_annot_rect[3]) + dy;
						m_annot_rect[2] = m_annot_page.ToDIBX(m_annot_rect[2]) + dx;
						m_annot_rect[3] = m_annot_page.ToDIBY(temp) + dy;
						m_view.vSetScale(m_view.vGetMinScale()+3.0f, m_annot_rect[0], m_annot_rect[1]);
						m_status = STA_INK;
						int offset_top = Global.screenHeight/3;
						// Looks up the page position a third of the screen height above the area's
						// top and puts that position a third of the way down, so the area sits
						// below the middle of the screen.
						m_view.vSetPos(m_view.vGetPos((int)m_annot_rect[0], (int)m_annot_rect[1]-Global.screenHeight/3), 100, offset_top);
						if(listener != null)listener.show(m_annot_pos.pageno);
					}else{
						alert.showInfo(collaboratif_popover_title, signature_AlertMessage, PDFReaderAct.ok);
			  	        alert.setListener(new HpAlertDialog.HPAlertDialogListener() {
			  	            @Override
			  	            public void onClick(DialogInterface dialog, int which, int tag) {
			  	            	alert.dismissAlert();
			  	          }
			  	        });
					}	
				} catch (Exception e) {
					e.printStackTrace();
				}		
				}else{
					m_annot.RemoveFromPage();
				}
			}
	}
}
/**
 * Sets the host callbacks used when a signing area opens or a tap misses every annotation.
 */
public void setListenerss(ShowListener listener){
	this.listener = listener;
}
	@Override
	public void OnPDFSelectEnd() {
		if( m_listener != null )
			m_listener.OnSelectEnd(m_view.vGetSel());
	}
	@Override
	public void OnPDFFound(boolean found) {
		if( !found ) Toast.makeText(this.getContext(), "no more found", Toast.LENGTH_SHORT).show();
	}

	/**
	 * op 0 starts a stroke set with the library's ink width and locks the view with 3, which makes
	 * onTouchEvent route touches to onTouchInk. op 1 commits the ink and any other value discards
	 * it; both then free the ink, clear the ink page, redraw and unlock the view.
	 */
	public void PDFSetInk(int op) {
		if( op == 0)
		{
			m_status = STA_INK;
			m_ink = new Ink(com.radaee.pdf.Global.inkWidth);
			m_view.vSetLock(3);
		}
		else if( op == 1 )
		{
			m_status = STA_NORMAL;
			if( m_ink_page != null )
			{
				Page page = m_ink_page.GetPage();
				if( page != null )
				{
					// Ink is written only if a stroke began inside the signing area; otherwise it
					// is dropped silently.
					if(isInsid){
						if(m_ink != null){ 
							// The inverse matrix maps the view-space stroke points into page
							// coordinates for the current scroll position; it is destroyed right
							// after the transform.
							Matrix mat = m_ink_page.CreateInvertMatrix(m_view.vGetX(), m_view.vGetY());
							mat.TransformInk(m_ink);
							page.AddAnnotInk(m_ink);
							mat.Destroy();
						}	
						m_view.vRenderSync(m_ink_page);
						if(m_listener != null) m_listener.OnPageModified(m_ink_page.GetPageNo());
					}
				}
			}
			if( m_ink != null ) m_ink.Destroy();
			m_ink = null;
			m_ink_page = null;
			invalidate();
			m_view.vSetLock(0);
		}
		else
		{
			m_status = STA_NORMAL;
			m_ink.Destroy();
			m_ink = null;
			m_ink_page = null;
			invalidate();
			m_view.vSetLock(0);
		}
	}

	/**
	 * Cancelling while in ink mode discards the strokes through the op-2 path; in other modes it
	 * only redraws.
	 */
	public void PDFCancel() {
		if( m_status == STA_INK )
			PDFSetInk(2);
		invalidate();
	}

	/**
	 * Only works while an annotation is selected and the document can be saved; it removes the
	 * annotation, re-renders its page, reports the change and leaves annotation mode.
	 */
	public void PDFRemoveAnnot() {
		if( m_status == STA_ANNOT && m_doc.CanSave() )
		{
			m_annot.RemoveFromPage();
			m_annot = null;
			m_view.vRenderSync(m_annot_page);
			if( m_listener != null ) m_listener.OnPageModified(m_annot_page.GetPageNo());
			PDFEndAnnot();
		}
	}
	/**
	 * Does nothing unless in annotation mode; otherwise it clears the selection, unlocks the view
	 * and tells the host that nothing is selected.
	 */
	public void PDFEndAnnot()
	{
		if( m_status != STA_ANNOT ) return;
        m_annot_page = null;
        m_annot_pos = null;
		m_annot = null;
		m_view.vSetLock(0);
		invalidate();
		m_status = STA_NORMAL;
		if( m_listener != null ) m_listener.OnAnnotClicked(null, null);
	}
	@Override
	public void OnPDFInvalidate(boolean full) {
		postInvalidate();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		m_sel_index = position;
	}
	@Override
	public void onDismiss() {
		if( m_edit_type == 1 ){
			m_view.vRenderSync(m_annot_page);
			if( m_listener != null ) m_listener.OnPageModified(m_annot_page.GetPageNo());
			PDFEndAnnot();
		}
		if( m_edit_type == 2 ){
			if( m_sel_index >= 0 ){
				m_annot.SetComboItem(m_sel_index);
				m_view.vRenderSync(m_annot_page);
				if( m_listener != null ) m_listener.OnPageModified(m_annot_page.GetPageNo());
			}
			m_sel_index = -1;
			PDFEndAnnot();
		}
		m_edit_type = 0;
	}
	@Override
	public void computeScroll() {
		if( m_view == null ) return;
		m_view.vComputeScroll();
	}
	@Override
	protected void onDraw(Canvas canvas) {
		if( m_view == null ) return;
		m_view.vDraw(canvas);
		if( m_status == STA_INK && m_ink != null )
			m_ink.OnDraw(canvas, 0, 0);
	}
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if( m_view == null ) return;
		if( m_status == STA_ANNOT ) return;
		if( w <= 0 || h <= 0 ){
			w = getWidth(); h = getHeight();
		}
		PDFPos pos = m_view.vGetPos(w>>1, h>>1);
		m_view.vResize(w, h);
		m_view.vSetScale(0, 0, 0);
		if( m_goto_pageno >= 0 )
		{
			m_view.vGotoPage(m_goto_pageno);
			m_goto_pageno = -1;
		}
		else if( pos != null )
			m_view.vSetPos(pos, w>>1, h>>1);
		if(m_scale >= 0 ){
			m_view.vSetScale(m_scale, 0, 0);
			m_scale = -1;
		}
	}
	// Ink is only accepted inside a signing area whose bounds depend on the screen size
	private boolean onTouchInk(MotionEvent event) {
		float top = 0;
		float left = 0;
		float right = 0;
		float[] rect_container = new float[4];
		DisplayMetrics dm1 = getResources().getDisplayMetrics();
		float y;
		float x;
		// Example for canvasType 1 on a 1600 x 2000 display: y = 1000 and x = 800 - 145 = 655
		// (integer division), giving x from about 116.2 to 1244.5 and y from about 677.4 to
		// 1222.2. Index 1 always holds the smaller y.
		if(Global.canvasType == 1){
			   // For widths this code does not list, or width 1200 below 1824 pixels of height,
			   // rect_container stays all zeros; the strict comparisons below then reject every
			   // point, so no stroke can start.
			   y = dm1.heightPixels/2 ;
			   x = dm1.widthPixels/2 - dm1.widthPixels/11 ;
			if(dm1.widthPixels == 1600 || dm1.widthPixels == 1536){
				if(dm1.heightPixels >= 1952 && dm1.heightPixels <= 2048){
					 top = y - y/3.1f;
					 left = x - (x/2 + x/3.1f);
					 right = x + (x/2 + x/2.5f);
					 rect_container[0] = left;
					 rect_container[1] = top;
					 rect_container[2] = right;
					 rect_container[3] = y + y/4.5f;
				}else if(dm1.heightPixels >= 2464){
					left = x - (x/2 + x/3.1f);
					right = x + (x/2 + x/2.5f);
					 top = y - y/3.2f;
					 rect_container[0] = left;
					 rect_container[1] = top;
					 rect_container[2] = right;
					 rect_container[3] = y + y/7.5f;
				}else{
					left = x - (x/2 +x/5f);
					right = x + (x/2 +x/5f);
					 top = y - y/3.2f;
					 rect_container[0] = left;
					 rect_container[1] = top;
					 rect_container[2] = right;
					 rect_container[3] = y + y/7.5f;
				}
			}else if(dm1.widthPixels == 1200){
				if(dm1.heightPixels >= 1824){
					 left = x - (x/2 +x/5f);
					 right = x + (x/2 +x/3.1f);
					 top = y - y/3.2f;
					 rect_container[0] = left;
					 rect_container[1] = top;
					 rect_container[2] = right;
					 rect_container[3] = y + y/7.0f;
				}
			}else if(dm1.widthPixels == 768|| dm1.widthPixels == 800 || dm1.widthPixels == 600){
				if(dm1.heightPixels >= 1824){
					 left = x - (x/2 +x/6f);
					 right = x + (x/2 +x/2f);
					 top = y - y/3.2f;
					 rect_container[0] = left;
					 rect_container[1] = top;
					 rect_container[2] = right;
					 rect_container[3] = y + y/7.0f;
				}else if(dm1.heightPixels >= 976 && dm1.heightPixels < 1824){
					 left = x - (x/2 +x/13f);
					 right = x + (x/2 +x/2f);
					 top = y - y/3.2f;
					 rect_container[0] = left;
					 rect_container[1] = top;
					 rect_container[2] = right;
					 rect_container[3] = y + y/10f;
				}else{
					 left = x - (x/2 +x/6f);
					 right = x + (x/2 +x/2f);
					 top = y - y/3.2f;
					 rect_container[0] = left;
					 rect_container[1] = top;
					 rect_container[2] = right;
					 rect_container[3] = y + y/4.5f;
				}
			}
		   
		}else {
			   // Integer divisions place the centre about 7/9 of the way down. Example on an
			   // 800×1280 display: y = (1280 − 426) + 142 = 996 and x = 400; height 1280 falls in
			   // the middle band, giving x from about 141.2 to 800 and y from about 871.5 to
			   // 1138.3.
			   y = (dm1.heightPixels - dm1.heightPixels/3) + dm1.heightPixels/9;
			   x = dm1.widthPixels/2 ;
			if(dm1.widthPixels == 1600 || dm1.widthPixels == 1536){
				if(dm1.heightPixels >= 1952 && dm1.heightPixels <= 2048){
					 left = x -  (x/2 + x/3.0f);
					 right = x +  (x/2 + x/3.0f);
					 top = y - y/9.0f;
					 rect_container[0] = left;
					 rect_container[1] = top;
					 rect_container[2] = right;
					 rect_container[3] = y + y/9.0f;
				}else if(dm1.heightPixels >= 2464){
					 left = x -  (x/2 +x/2.8f);
					 right = x +  (x/2 + x/3.0f);
					top = y - (y)/9.0f;
					 rect_container[0] = left;
					 rect_container[1] = top;
					 rect_container[2] = right;
					 rect_container[3] = y + y/12.0f;
				}else{
					 left = x -  (x/2 + x/3.0f);
					 right = x +  (x/2 + x/3.0f);
					top = y - (y)/9.0f;
					 rect_container[0] = left;
					 rect_container[1] = top;
					 rect_container[2] = right;
					 rect_container[3] = y + y/9.0f;
				}
			}else if(dm1.widthPixels == 1200){
				if(dm1.heightPixels >= 1824){
					 left = x -  (x/2 + x/3.2f);
					 right = x +  x/1.0f;
					 top = y - y/8.0f;
					 rect_container[0] = left;
					 rect_container[1] = top;
					 rect_container[2] = right;
					 rect_container[3] = y + y/8.0f;
				}
			}else if (dm1.widthPixels == 768 || dm1.widthPixels == 800 || dm1.widthPixels == 600){
				if(dm1.heightPixels >= 1824){
					 left = x -  (x/2 + x/4.5f);
					 right = x +  x/1.0f;
					 top = y - y/8.0f;
					 rect_container[0] = left;
					 rect_container[1] = top;
					 rect_container[2] = right;
					 rect_container[3] = y + y/7.0f;
				}else if(dm1.heightPixels >= 976 && dm1.heightPixels < 1824){
					 left = x -  (x/2 + x/6.8f);
					 right = x +  x/1.0f;
					 top = y - y/8.0f;
					 rect_container[0] = left;
					 rect_container[1] = top;
					 rect_container[2] = right;
					 rect_container[3] = y + y/7.0f;
				}else{
					 left = x -  (x/2 + x/4.5f);
					 right = x +  x/1.0f;
					 top = y - y/8.0f;
					 rect_container[0] = left;
					 rect_container[1] = top;
					 rect_container[2] = right;
					 rect_container[3] = y + y/7.0f;
				} 
			} 
		}
		// Outside ink mode it returns false, so onTouchEvent passes the event to the PDF view
		// instead.
		if( m_status == STA_INK )
		{
			switch( event.getActionMasked() )
			{
			case MotionEvent.ACTION_DOWN:
				// The ink page is fixed by the first touch-down of the session and is not changed
				// by later strokes on other pages.
				if( m_ink_page == null ){
			   	PDFPos pos = m_view.vGetPos((int)event.getX(), (int)event.getY());
				m_ink_page = m_view.vGetPage(pos.pageno);
			   }
				// A touch-down inside the area starts a stroke and marks the signature as visible.
				// A touch-down outside leaves isInsid unchanged, so a session that started inside
				// stays committable.
				if(event.getX() < rect_container[2] && event.getX() > rect_container[0] && event.getY() < rect_container[3]&& event.getY() > rect_container[1]){
					isInsid = true;
					m_ink.OnDown(event.getX(), event.getY());
					accept_listener.signVisible();
				}else if(!isInsid){
					isInsid = false;
				}	
				break;
			case MotionEvent.ACTION_MOVE:
				// Moves are recorded only inside the area and only after a stroke began inside;
				// the first such move sets Global.inkPresent.
				if(event.getX() < rect_container[2] && event.getX() > rect_container[0] && event.getY() < rect_container[3]&& event.getY() > rect_container[1]){
					if(isInsid){
						m_ink.OnMove(event.getX(), event.getY());
						Global.inkPresent = true;
						accept_listener.signVisible();
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				if(event.getX() < rect_container[2] && event.getX() > rect_container[0] && event.getY() < rect_container[3]&& event.getY() > rect_container[1]){
					if(isInsid)
						m_ink.OnUp(event.getX(), event.getY());
				}
				break;
			default:
				break;
			}
			// Every event in ink mode is consumed so the PDF view never scrolls or zooms under the
			// pen.
			invalidate();
			return true;
		}
		return false;
	}
	/**
	 * Swaps in a fresh, empty Ink of the same width rather than ending ink mode, and clears the
	 * global ink flag so the host can treat the area as unsigned.
	 */
	public void clearInk(){
		if(m_ink != null){ 
			m_ink.Destroy();
		}
		Global.inkPresent = false;
		m_ink = new Ink(com.radaee.pdf.Global.inkWidth);
		m_view.vRenderSync(m_ink_page);
	}
	/**
	 * Records a refusal in the global flag and re-renders the ink page; the refusal label itself
	 * is drawn by nameCanvas.
	 */
	public void addRefuseSignBitmap(){
			accept_listener.signVisible();
			Global.isRefused = true;
			m_view.vRenderSync(m_ink_page);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if( m_view == null ) return false;
		// Lock value 3 is set only by PDFSetInk(0), so touches reach onTouchInk only after ink
		// mode has started.
		if( m_view.vGetLock() == 3 )
		{
			if( onTouchInk(event) ) return true;
		}
		return m_view.vTouchEvent(event);
	}
	/**
	 * Unlike PDFGotoPage it has no null check, so an open view is required. Before layout the
	 * scale is stored and applied by onSizeChanged.
	 */
	public void PDFSetScale(float scale)
	{
		if( m_view.vGetWinH() > 0 && m_view.vGetWinW() > 0 )
			m_view.vSetScale(scale, 0, 0);
		else m_scale = scale;
	}
	/**
	 * Before layout the page number is stored and onSizeChanged jumps to it once the view has a
	 * size.
	 */
	public void PDFGotoPage(int pageno)
	{
		if( m_view == null ) return;
		if( m_view.vGetWinH() > 0 && m_view.vGetWinW() > 0 )
		{
			m_view.vGotoPage(pageno);
			invalidate();
		}
		else m_goto_pageno = pageno;
	}
	public Document PDFGetDoc(){
		return m_doc;
	}
	/**
	 * Rebuilds the view for a layout type: 1 horizontal in reading direction, 2 curl on a white
	 * background, 3 dual with every page flag false, 4 and 6 dual without flags, 5 reflow, any
	 * other value vertical. The document and the position at the top-left corner are kept across
	 * the rebuild.
	 */
	public void PDFSetView(int type){
		PDFPos pos = null;
		int bk_color = Color.LTGRAY;
		if( m_view != null )
		{
			pos = m_view.vGetPos(0, 0);
		}
		Document doc = m_doc;
		// PDFClose clears m_doc, so the reference is saved beforehand and put back.
		PDFClose();
		m_doc = doc;
		switch( type )
		{
		case 1:
		{
			PDFViewHorz view = new PDFViewHorz(this.getContext());
			view.vSetDirection(m_rtol);
			m_view = view;
		}
		break;
		case 2:
			m_view = new PDFViewCurl(this.getContext());
			bk_color = Color.WHITE;
			break;
		case 5:
			m_view = new PDFViewReflow(this.getContext());
			break;
		case 3:
		{
			PDFViewDual view = new PDFViewDual(this.getContext());
			int pagecnt = m_doc.GetPageCount();
			boolean[] aligns = new boolean[pagecnt];
			for( int i = 0; i < pagecnt; i++ ) aligns[i] = false;
			view.vSetLayoutPara(null, aligns, m_rtol, true);
			m_view = view;
		}
		break;
		case 4:
		case 6:
		{
			PDFViewDual view = new PDFViewDual(this.getContext());
			view.vSetLayoutPara(null, null, m_rtol, true);
			m_view = view;
		}
		break;
		default:
		{
			PDFViewVert view = new PDFViewVert(this.getContext());
			view.vSetPageAlign(1);
			m_view = view;
		}
		}
		m_view.vOpen(m_doc, 4, bk_color, this);
		// Before layout, positioning waits for onSizeChanged, which also honours a pending page
		// jump.
		if( this.getWidth() > 0 && this.getHeight() > 0 )
		{
			m_view.vResize(this.getWidth(), this.getHeight());
			if( m_goto_pageno >= 0 )
			{
				m_view.vGotoPage(m_goto_pageno);
				m_goto_pageno = -1;
			}
			else if( pos != null )
				m_view.vSetPos(pos, 0, 0);
		}
		invalidate();
	}
	@Override
	public void OnPDFSelecting(Canvas canvas, int[] first, int[] second) {
		Paint pcur = new Paint();
		pcur.setARGB(128, 0, 0, 128);
		if (second[1] > first[3]) {
			canvas.drawCircle(first[0], first[1], 5, pcur);
			canvas.drawCircle(second[2], second[3], 5, pcur);
		} else {
			canvas.drawCircle(second[0], second[1], 5, pcur);
			canvas.drawCircle(first[2], first[3], 5, pcur);
		}
	}
	/**
	 * Fills the rect only when aStart is 1.
	 */
	public void drawRect(Canvas canvas, int pLeftOfFirstWord, int pTopofFirstWord,
			int pRightOfLastWord, int pBottomOfLastWord, int aStart) {

		Paint mPaint = new Paint();
        mPaint.setARGB(128, 0, 0, 128);
        if(aStart == 1)
	        canvas.drawRect(pLeftOfFirstWord, pTopofFirstWord,
	        		pRightOfLastWord, pBottomOfLastWord, mPaint);
    
	}
	/**
	 * Needs m_annot_rect from a completed tap; resets the scale with 0, anchored at the area's
	 * top-left in view coordinates.
	 */
	public void setScaleToOriginal(){
		m_view.vSetScale(0, m_annot_rect[0], m_annot_rect[1]);
	}
	@Override
	public void OnPDFPageDisplayed(Canvas canvas, PDFVPage vpage) {
	}
	public void setViewSynck1(int pageno){
		m_view.vRenderSync(m_view.vGetPage(pageno));
	}
	/**
	 * Returns the view page for a number without re-rendering it.
	 */
	public PDFVPage setViewSynck(int pageno){
		return m_view.vGetPage(pageno);
	}
	/**
	 * Removes the annotation, re-renders and reports its page, then leaves annotation mode, which
	 * does nothing unless one was selected.
	 */
	public void setViewSynck(Annotation annot, PDFVPage page_v){
		annot.RemoveFromPage();
		m_view.vRenderSync(page_v);
		if( m_listener != null ) m_listener.OnPageModified(page_v.GetPageNo());
		PDFEndAnnot();
	}
	/**
	 * Prepares a tapped slot for signing. Action 1 also resolves which SignatureOption the slot
	 * belongs to and stores its index in Global.selectedCanvas. For both actions, earlier refusal
	 * labels and type-13 annotations inside the rect are removed, an empty image is laid over it,
	 * and the Page is closed.
	 */
	public void displayIndividualCanvas(int action, Page page_, int pageNo_, float[] annotRect_){
		page = page_;
		Global.currentSignRect = annotRect_;
		if(action == 1){
				// round the rect up to whole numbers so it can be matched with the stored locations
				float[] rect = new float[4]; 
				int arr_index = 0;
				// The "#." pattern with CEILING rounds each coordinate up to a whole number, and a
				// comma used by some locales as the decimal separator is stripped. This matches
				// the rounding displayCanvas applied when it stored the location. Example: 30.2
				// becomes "31." and parses to 31.0.
				DecimalFormat df = new DecimalFormat("#."); 
				df.setRoundingMode(RoundingMode.CEILING); 
				for (float f1 : annotRect_) { 
					Float aFloat = (Float) f1;
					float f = aFloat.floatValue(); 
					String str1 = df.format(f); 
					if (str1 != null) {
						str1 = str1.replace(",", ""); 
					} 
					rect[arr_index] = Float.parseFloat(str1);
					arr_index++; 
				} 
				int canvasCount = 0;
				// canvasCount ends as the canvas index of the first option whose stored location
				// equals the rounded rect, or -1 when none does; an empty list leaves 0.
				for (SignatureOption opt : Global.signOPT) {
					if(Arrays.equals(opt.getAnnotationLocation(), rect)){
						canvasCount = opt.getCanvasIndex();
						if(opt.isSignatureRefused()){
							Global.testFlag = true;
						}
						break;
					}else{
						canvasCount = -1;
					}	
				}
				int i = 0;
				// Finds the option on this page with that canvas index; when none matches, index 0
				// is used.
				for (i  = 0; i < Global.signOPT.size(); i++) {
					if(pageNo_ == Global.signOPT.get(i).getSignPageNo() && canvasCount == Global.signOPT.get(i).getCanvasIndex()){
						break;
					}
				}		
				if(i >= Global.signOPT.size()){
					i = 0;
				}
				Global.selectedCanvas = i;
				Global.selectedpage = pageNo_;
				accept_listener.signInvisible();
		}
		// An annotation counts as inside when its left edge lies between the rect's left and right
		// edges, its bottom is not below the rect's bottom and its top is not above the rect's
		// top.
		for(int i = 0; i < page.GetAnnotCount();i++){
			Annotation an = page.GetAnnot(i); 
			if(an != null){
				if((an.GetName().equals("Refused") || an.GetType() == 13)
						&& (an.GetRect()[0]) >= (annotRect_[0] - 0) && an.GetRect()[0] <= (annotRect_[2] + 0)
						&& an.GetRect()[1] >= (annotRect_[1] - 0) && an.GetRect()[3]  <= (annotRect_[3] + 0)){
					an.RemoveFromPage();
				}
			}
		}
		Document.DocImage docImage = m_doc.NewImage(BitmapFactory.decodeResource(this.getResources(),
				R.drawable.clickhere_empty), true);
	    page.AddAnnotBitmap(docImage, annotRect_);
		page.Close();
	}
	/**
	 * Lays out signature slots. Every other page gets a wide click-here banner unless an image
	 * annotation already covers it. On pageNo, annotations other than type 15, "Refused" and
	 * "Roomate" are cleared first. Unplaced options are then put into a grid, while options
	 * already placed are redrawn at their saved spot, with the roommate label if one is selected.
	 */
	public void displayCanvas(int pageNo, List<SignatureOption> signOPT){
		Global.totalSignePages = 0;
		float j = Global.getSignYPos();
		int i = 0;
		float w = 30;
		for(int k = 0; k < m_doc.GetPageCount(); k++){
			page = m_doc.GetPage(k);
			if(k != pageNo){
				j = Global.getSignYPos();
				if(page != null){
					float[] rects = new float[]{ 300 , 40, m_doc.GetPageWidth(k),  40 + 80};
					Document.DocImage docImage = m_doc.NewImage(showImageAnnotation(null, rects, false), true);
			    	page.AddAnnotBitmap(docImage, rects);
				}
				w = 30;
				continue;
			}
			if(page != null){
			// Iterates from the last index down, so removing an annotation never shifts the ones
			// still to be visited.
			for(int i1 = page.GetAnnotCount() - 1; i1 >= 0; i1--){
				Annotation an = page.GetAnnot(i1); 
				if(an != null){
			if(an.GetType() != 15 && !an.GetName().equals("Refused") && !an.GetName().equals("Roomate")){
					an.RemoveFromPage();
				}
			}	
		}	
			}
			if(signOPT == null){
				continue;
			}
			 i = 0;
			for(int m = 0; m < signOPT.size(); m++){				
				// An unplaced option gets a 150×80 slot; y is measured from the page top via
				// pageHeight − j − 90. Example: page height 842 and j of 200 give [30, 552, 180,
				// 632]. The page is also added to signatureListPage so taps there use testCanvas.
				if(!signOPT.get(m).isStatusFlag()){					
					if((page = m_doc.GetPage(pageNo)) != null){	
						Global.signatureListPage.add(Integer.valueOf(pageNo));
						float[] rect = new float[] { w, m_doc.GetPageHeight(pageNo)- j -90, w +150, m_doc.GetPageHeight(pageNo)- j - 90  + 80};
								
						// round the rect up to whole numbers before storing it
						float[] rect1 = new float[4]; 
						int arr_index = 0;
						DecimalFormat df = new DecimalFormat("#."); 
						df.setRoundingMode(RoundingMode.CEILING); 
						for (float f1 : rect) { 
							Float aFloat = (Float) f1;
							float f = aFloat.floatValue(); 
							String str1 = df.format(f); 
							if (str1 != null) {
								str1 = str1.replace(",", ""); 
							} 
							rect1[arr_index] = Float.parseFloat(str1);
							arr_index++; 
						}
						signOPT.get(m).setAnnotationLocation(rect1);
						signOPT.get(m).setStatusFlag(true);
						signOPT.get(m).setSignPageNo(pageNo);
						signOPT.get(m).setCanvasIndex(i);
						Bitmap b = showImageAnnotation(signOPT.get(m), rect, true);
						Document.DocImage docImage = m_doc.NewImage(b, true);
						page.AddAnnotBitmap(docImage, rect);
						// Three slots fit per row: x steps 30, 211.67, 393.34, then 575.01 exceeds
						// 545, so the next row starts 150 units lower.
						w += 181.67f;
						if(w > 545){
							j += 150;
							w = 30;
						}
						// Past 650 the grid moves to the next page, restarts at j = 185 and canvas
						// index 0, and counts the extra page. Because pageNo itself advances, a
						// later pass of the page loop meets it and redraws the options already
						// placed there.
						if(j > 650){
							j = 185;
							pageNo++;
							i = -1;
							try {
								Global.totalSignePages++;
							} catch (Exception e) {
								e.printStackTrace();
							}
							w = 30;
						}
						i++;
						Global.signOPT = signOPT;
					}
				}else{
					if((page = m_doc.GetPage(signOPT.get(m).getSignPageNo())) != null){
						rect1 = signOPT.get(m).getAnnotationLocation();
						pageNo = signOPT.get(m).getSignPageNo();
						Bitmap b = showImageAnnotation(signOPT.get(m), rect1, true);
						if(b != null){
						Document.DocImage docImage = m_doc.NewImage(b, true);
				    	page.AddAnnotBitmap(docImage, rect1);
						}
						if(signOPT.get(m).isRoomateSelected()){
							nameCanvasForRoomates("Roomate", signOPT.get(m), true);
						}
					}
				}
			}
		}
	}
	public void movetoPage(PDFVPage page){
		m_view.vRenderSync(page);
	}
	/**
	 * Chooses the image for a slot from the page set by the caller. It returns the empty image if
	 * a type-15 annotation already sits inside the location (same containment test as elsewhere)
	 * or the option is refused; otherwise it returns the small or large click-here bitmap. These
	 * are the shared field instances, not fresh copies.
	 */
	private Bitmap showImageAnnotation(SignatureOption signatureOption, float[] annotationLocation, boolean clickHere) {
		Annotation an; boolean isAlreadyImageExist = false;
		for(int i = 0; i < page.GetAnnotCount();i++){
			an = page.GetAnnot(i); 
			if(an.GetType() == 15 ){
				if((an.GetRect()[0]) >= (annotationLocation[0]) && an.GetRect()[0] <= (annotationLocation[2]) 
						&& an.GetRect()[1] >= (annotationLocation[1]) && an.GetRect()[3]  <= (annotationLocation[3]) ){	
					isAlreadyImageExist = true;
					break;
				}else{
					isAlreadyImageExist = false;
				}
			}
	}
	if(isAlreadyImageExist) {
		if(emptyBitmap == null) emptyBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.clickhere_empty);
			return emptyBitmap;
	}
	else {	
	if(signatureOption != null){
		if(signatureOption.isSignatureRefused()){
			if(emptyBitmap == null) emptyBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.clickhere_empty);
			return emptyBitmap;
		}
		if(clickHere) return mutableBitmap; else return mutableBitmap_large;
	}else{		
		if(clickHere) return mutableBitmap; else return mutableBitmap_large;
	}
	}
	} 
	
	/**
	 * Probes 10 units inside the roommate location's top-left corner. With the flag set, a
	 * non-type-15 annotation there is removed and the roommate label is added over the option's
	 * signature location. The annotation then found at the probe point is named with value, unless
	 * it is type 15. With the flag clear, only the removal happens. The Page is closed at the end.
	 */
	public void nameCanvasForRoomates(String value, SignatureOption signatureOption, boolean isRoomateFlag) {
		page = m_doc.GetPage(signatureOption.getSignPageNo());
		page.ObjsStart();
		Annotation annot = page.GetAnnotFromPoint(signatureOption.getAnnotationRoomateLocation()[0] + 10, signatureOption.getAnnotationRoomateLocation()[3] - 10);
		if(isRoomateFlag){
			if(annot != null){
				if(annot.GetType() != 15){
					annot.RemoveFromPage();
					Document.DocImage docImage = m_doc.NewImage(bmp_roomate, true);
			    	page.AddAnnotBitmap(docImage, signatureOption.getAnnotationLocation());
					annot = page.GetAnnotFromPoint(signatureOption.getAnnotationRoomateLocation()[0] + 10, signatureOption.getAnnotationRoomateLocation()[3] - 10);
					if(annot != null){
						if(annot.GetType() != 15){
							annot.SetName(value);
						}
					}
				}else{
					Document.DocImage docImage = m_doc.NewImage(bmp_roomate, true);
			    	page.AddAnnotBitmap(docImage, signatureOption.getAnnotationLocation());
					annot = page.GetAnnotFromPoint(signatureOption.getAnnotationRoomateLocation()[0] + 10, signatureOption.getAnnotationRoomateLocation()[3] - 10);
					if(annot != null){
						if(annot.GetType() != 15){
							annot.SetName(value);
						}
					}
				}
			}else{
				Document.DocImage docImage = m_doc.NewImage(bmp_roomate, true);
		    	page.AddAnnotBitmap(docImage, signatureOption.getAnnotationLocation());
				annot = page.GetAnnotFromPoint(signatureOption.getAnnotationRoomateLocation()[0] + 10, signatureOption.getAnnotationRoomateLocation()[3] - 10);
				if(annot != null){
					if(annot.GetType() != 15){
						annot.SetName(value);
					}
				}
			}	
		}else{
			if(annot != null){
				if(annot.GetType() != 15){	
					annot.RemoveFromPage();
				}
			}
		}
		page.Close();
	}
	
	/**
	 * Replaces whatever non-type-15 annotation sits 10 units inside the slot's top-left corner
	 * with the refusal-text bitmap named value, then also lays the empty image over the same
	 * location. Example: location [30, 552, 180, 632] probes (40, 622).
	 */
	public void nameCanvas(String value, SignatureOption signatureOption) {
		page = m_doc.GetPage(signatureOption.getSignPageNo());
		page.ObjsStart();
		
		Annotation annot = page.GetAnnotFromPoint(signatureOption.getAnnotationLocation()[0] + 10, signatureOption.getAnnotationLocation()[3] - 10);

		if(annot != null){
			if(annot.GetType() != 15){
				annot.RemoveFromPage();
				Document.DocImage docImage = m_doc.NewImage(mutableBitmap1, true);
		    	page.AddAnnotBitmap(docImage, signatureOption.getAnnotationLocation());
				annot = page.GetAnnotFromPoint(signatureOption.getAnnotationLocation()[0] + 10, signatureOption.getAnnotationLocation()[3] - 10);
				if(annot != null){
					if(annot.GetType() != 15){
						annot.SetName(value);
					}
				}
			}else{	

				Document.DocImage docImage = m_doc.NewImage(mutableBitmap1, true);
		    	page.AddAnnotBitmap(docImage, signatureOption.getAnnotationLocation());
				annot = page.GetAnnotFromPoint(signatureOption.getAnnotationLocation()[0] + 10, signatureOption.getAnnotationLocation()[3] - 10);
				if(annot != null){
					if(annot.GetType() != 15){
						annot.SetName(value);
					}
				}
			}
		}else{
			
			Document.DocImage docImage = m_doc.NewImage(mutableBitmap1, true);
	    	page.AddAnnotBitmap(docImage, signatureOption.getAnnotationLocation());
			annot = page.GetAnnotFromPoint(signatureOption.getAnnotationLocation()[0] + 10, signatureOption.getAnnotationLocation()[3] - 10);
			if(annot != null){
				if(annot.GetType() != 15){
					annot.SetName(value);
				}
			}
		}
			rect1 = signatureOption.getAnnotationLocation();
			
			Document.DocImage docImage = m_doc.NewImage(BitmapFactory.decodeResource(this.getResources(),
					R.drawable.clickhere_empty), true);
	    	page.AddAnnotBitmap(docImage, signatureOption.getAnnotationLocation());
		
		page.Close();
	}
	/**
	 * Clears a slot on the page of the last tapped annotation. A type-15 annotation inside the
	 * location marks the selected option unsigned; a "Refused" one also clears both refusal flags.
	 * Afterwards it re-renders pageNo and the selected page. Without a tapped page it does
	 * nothing.
	 */
	public void deleteClear(float[] annotationLocation, int pageNo){
		if(m_annot_page != null){
			Page page = m_annot_page.GetPage(); 
			if(page != null){
				page.ObjsStart();
				for(int i = 0; i < page.GetAnnotCount();i++){
				Annotation an = page.GetAnnot(i); 
				if(an != null){
					if(an.GetType() == 15 
							&& (an.GetRect()[0]) >= (annotationLocation[0] - 0) && an.GetRect()[0] <= (annotationLocation[2] + 0)
							&& an.GetRect()[1] >= (annotationLocation[1] - 0) && an.GetRect()[3]  <= (annotationLocation[3] + 0)){	
						Global.signOPT.get(Global.selectedCanvas).setSigned(false);
						an.RemoveFromPage();
					}else if((an.GetName().equals("Refused"))
							&& (an.GetRect()[0]) >= (annotationLocation[0] - 0) && an.GetRect()[0] <= (annotationLocation[2] + 0)
								&& an.GetRect()[1] >= (annotationLocation[1] - 0) && an.GetRect()[3]  <= (annotationLocation[3] + 0)){	
							Global.isRefused = false;
							Global.signOPT.get(Global.selectedCanvas).setSignatureRefused(false);
							Global.signOPT.get(Global.selectedCanvas).setSigned(false);
						an.RemoveFromPage();	
					}
				}	
				
				}	
		
				page.Close();
				m_view.vRenderSync(setViewSynck(pageNo));	
				movetoPage(setViewSynck(Global.selectedpage));
			}	
		}
	}
	/**
	 * Same clearing, but only type-15 annotations are removed and no option or global flags
	 * change.
	 */
	public void deleteClear2(float[] annotationLocation, int pageNo){
		if(m_annot_page != null){
			Page page = m_annot_page.GetPage(); 
			if(page != null){
				page.ObjsStart();
				for(int i = 0; i < page.GetAnnotCount();i++){
					Annotation an = page.GetAnnot(i); 
					if(an != null){
						if(an.GetType() == 15 
								&& (an.GetRect()[0]) >= (annotationLocation[0] - 0) && an.GetRect()[0] <= (annotationLocation[2] + 0)
								&& an.GetRect()[1] >= (annotationLocation[1] - 0) && an.GetRect()[3]  <= (annotationLocation[3] + 0)){	
							an.RemoveFromPage();
						}
					}	
			}	
				page.Close();
			m_view.vRenderSync(setViewSynck(pageNo));	
			movetoPage(setViewSynck(Global.selectedpage));
		}
		}
	}
	/**
	 * True when a type-15 or "Refused" annotation lies inside the location. Example: for [30, 552,
	 * 180, 632], an annotation at [40, 560, 170, 620] counts, one starting at x = 20 does not. The
	 * page is closed on every return path.
	 */
	public boolean findInk(float[] annotationLocation, int pageNo){
			page = m_doc.GetPage(pageNo);
			page.ObjsStart();
			if(page != null){
			for(int i = 0; i < page.GetAnnotCount();i++){
				Annotation an = page.GetAnnot(i); 
				if(an != null){
					if(an.GetType() == 15 
							&& (an.GetRect()[0]) >= (annotationLocation[0]) && an.GetRect()[0] <= (annotationLocation[2])
							&& an.GetRect()[1] >= (annotationLocation[1]) && an.GetRect()[3]  <= (annotationLocation[3])){	
						page.Close();
						return true;
					} else if((an.GetName().equals("Refused"))
							&& (an.GetRect()[0]) >= (annotationLocation[0] - 0) && an.GetRect()[0] <= (annotationLocation[2] + 0)
								&& an.GetRect()[1] >= (annotationLocation[1] - 0) && an.GetRect()[3]  <= (annotationLocation[3] + 0)){	
						
							page.Close();
							return true;
					}
				}	
			}	
			page.Close();
		}
		return false;
	}
	/**
	 * Redraws the selected slot. The annotation 10 units inside its top-left corner is removed
	 * unless it is type 15; then either the refusal label goes on, through nameCanvas, which opens
	 * its own Page, or the empty image.
	 */
	public void disp(){
		float[] annotationLocation =  Global.signOPT.get(Global.selectedCanvas).getAnnotationLocation();
		Page page = m_doc.GetPage(Global.signOPT.get(Global.selectedCanvas).getSignPageNo()); 
		page.ObjsStart();
		Annotation an = page.GetAnnotFromPoint(annotationLocation[0] + 10, annotationLocation[3] - 10); 
			if(an != null){
				if(an.GetType() != 15){
					an.RemoveFromPage();
				}
				
			}
			if(Global.signOPT.get(Global.selectedCanvas).isSignatureRefused()){
			nameCanvas("Refused", Global.signOPT.get(Global.selectedCanvas));
			}else{
				rect1 = Global.signOPT.get(Global.selectedCanvas).getAnnotationLocation();
				
					Document.DocImage docImage = m_doc.NewImage(BitmapFactory.decodeResource(this.getResources(),
							R.drawable.clickhere_empty), true);
			    	page.AddAnnotBitmap(docImage, rect1);
				
			}
			page.Close();	
	}
	/**
	 * Returns true as soon as the page holds a type-15 annotation at any position. It returns
	 * false when no tapped page is held, the page cannot be opened, or no such annotation is
	 * found.
	 */
	public boolean isDeleteCancel(float[] annotationLocation, int pageNo){
		if(m_annot_page != null){
			Page page = m_doc.GetPage(pageNo);
				if(page != null){
				page.ObjsStart();
				for(int i = 0; i < page.GetAnnotCount();i++){
				Annotation an = page.GetAnnot(i); 
				if(an != null){
					if(an.GetType() == 15 ){	
							page.Close();
							return true;
					}
				}	
		}	
				page.Close();
		}
		}		
		return false;
}

	@Override
	public boolean OnPDFDoubleTapped(float x, float y) {
		return true;
	}

	@Override
	public void OnPDFLongPressed(float x, float y) {
		
	}
	@Override
	public void OnPDFShowPressed(float x, float y) {
		
	}
	
}
