/*
 * Builds an outgoing inspection report as a PDFjet document written to a file. createPDF opens the
 * stream and, for inventory type 3, adds a cover page when the report has a cover photo. It then
 * passes the next page and a y position of 125 through Global to the object-and-tenant box
 * builder, together with the caller's detail strings.
 */
package com.app.android.homepad.pro.pdfjet;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.app.android.homepad.pro.dao.OC_master;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.pdf.PDFGen;
import com.app.android.homepad.pro.pdfjet.pdf.CreateCoverPage;
import com.app.android.homepad.pro.pdfjet.pdf.CreateImageInfoBox;
import com.app.android.homepad.pro.pdfjet.pdf.CreateOCObjectAndTenantBox;
import com.app.android.homepad.pro.pdfjet.pdf.CreatePage;
import com.pdfjet.Font;
import com.pdfjet.Image;
import com.pdfjet.Line;
import com.pdfjet.PDF;
import com.pdfjet.Page;
import com.pdfjet.TextBox;
import com.pdfjet.TextLine;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class GenerateOCPDF {

	StringBuffer fileName01 = new StringBuffer();
	Font labelFont, textFont;
	FileInputStream inputStream;
	BufferedInputStream bufferedInput;
	Context ctx;
	CreateImageInfoBox imageInfoBox;
	PDFGen gen;
	File file;

	int mode = 0;
	/**
	 * Read from Global when the object is created and passed to printPage for the pages after the
	 * cover.
	 */
	boolean sign = Global.isSignDocument();
	CreatePage createPage;
	List<Object> imageRender;
	private OC_master oc_master;
	PDFConstants pdfConstance;

	public GenerateOCPDF(Context context) {
		createPage = new CreatePage(context);
		imageRender = new ArrayList<Object>();
		pdfConstance = PDFConstants.getInstance(context);
	}

	/**
	 * Unlike the furniture report, exceptions while building pages are printed and rethrown after
	 * the stream is closed; only failures while loading the cover data are swallowed.
	 */
	public void createPDF(File path, String fileName, Context ctx, String[] outgoingInspectiondetail) throws Exception {
		this.ctx = ctx;
		Global.imageList.clear();
		if (!path.exists()) {
			path.mkdirs();
		}
		file = new File(path, fileName);

		PDF pdf = null;
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			pdf = new PDF(fos);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			Global.setPageNo(0);
			try {
				gen = PDFGen.getInstance(ctx);
				if (Global.inventory_type == 3) {
					oc_master = gen.getOutGoingInspectionReport((int) Global.getHandoverId());
					// The cover page moves the page counter on by one, so the tenant page is
					// numbered after it.
					if (oc_master.getCover_photo1_path() != null
							&& !oc_master.getCover_photo1_path().equals("")) {
						Page p = createPage.printPage(pdf,
								Global.getPageNo());
						new CreateCoverPage(
								ctx, pdf, p, 130.0f, 100.0f,false);
						Global.setPageNo(Global.getPageNo() + 1);
						Global.setPage(p);
					}

				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			Global.setPage(createPage.printPage(pdf, Global.getPageNo(),
					sign));
			Global.setyPos(125.0f);

			// Create OC Tenant section
			new CreateOCObjectAndTenantBox(ctx, pdf, Global.getPage(),
					Global.getyPos(), 100.0f,
					outgoingInspectiondetail);

			pdf.flush();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			// Closes the stream on every path; a close error is printed rather than thrown, so it
			// cannot hide an earlier exception.
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		}

	}

	/**
	 * Taller-than-wide images become 320x460 with mode 0, all others 460x320 with mode 1, returned
	 * as JPEG at quality 100.
	 */
	public InputStream resizeImage(byte[] image) {
		Bitmap b = BitmapFactory.decodeByteArray(image, 0, image.length);
		Bitmap resizedBitmap;
		if (b.getHeight() > b.getWidth()) {
			resizedBitmap = Bitmap.createScaledBitmap(b, 320, 460, true);
			mode = 0;
		} else {
			resizedBitmap = Bitmap.createScaledBitmap(b, 460, 320, true);
			mode = 1;
		}

		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
		byte[] byteArray = stream.toByteArray();
		return (new ByteArrayInputStream(byteArray));
	}

	/**
	 * Draws queued TextLine, TextBox, Line and Image objects in order, skips other types, then
	 * empties the list.
	 */
	public void drawOnPage(List<Object> list, Page page) throws Exception {

		TextLine line;
		Line l;
		Image im;
		for (Object object : list) {
			if (object instanceof TextLine) {
				line = (TextLine) object;
				line.drawOn(page);
			}
			if (object instanceof TextBox) {
				TextBox line1 = (TextBox) object;
				line1.drawOn(page);
			}
			if (object instanceof Line) {
				l = (Line) object;
				l.drawOn(page);
			}
			if (object instanceof Image) {
				im = (Image) object;
				im.drawOn(page);
			}
		}
		list.clear();
	}

	ArrayList<String> strings;
}
