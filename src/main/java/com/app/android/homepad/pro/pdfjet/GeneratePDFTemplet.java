/*
 * Writes a template PDF to a file, choosing the builder by type: 1 gives Templet, 2 gives
 * OcTemplet, and any other value gives FI_Templet.
 */
package com.app.android.homepad.pro.pdfjet;

import android.content.Context;

import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.pdfjet.pdf.CreateImageInfoBox;
import com.app.android.homepad.pro.pdfjet.pdf.CreatePage;
import com.app.android.homepad.pro.pdfjet.pdf.FI_Templet;
import com.app.android.homepad.pro.pdfjet.pdf.OcTemplet;
import com.app.android.homepad.pro.pdfjet.pdf.Templet;
import com.pdfjet.Font;
import com.pdfjet.PDF;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GeneratePDFTemplet {

	ArrayList<String> strings;
	StringBuffer fileName01 = new StringBuffer();
	FileInputStream in;
	BufferedInputStream buf;
	File file;
	Context ctx;
	CreatePage createPage;
	Font regularFont, boldFont;
	boolean sign;

	PDFConstants pdfConstance;

	CreateImageInfoBox img;

	List<Object> imageRender;

	public GeneratePDFTemplet(Context ctx1) {
		// Constructing this class sets the static inventory type to 1. GeneratePDF's cover-page
		// check reads that value in later runs.
		Global.inventory_type = 1;
		pdfConstance = PDFConstants.getInstance(ctx1);
	}

	public void createPDF(File destinationPath, String fileName, Context ctx, int type) throws Exception {
		this.ctx = ctx;
		if (!destinationPath.exists()) {
			destinationPath.mkdirs();
		}
		file = new File(destinationPath, fileName);
		com.pdfjet.PDF pdf = null;
		FileOutputStream fos = null;

		try {
			fos = new FileOutputStream(file);
			pdf = new com.pdfjet.PDF(fos);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Builder exceptions are rethrown after printing. The finally block closes the output
		// stream, and errors while closing are only printed.
		try {
			if(type == 1){
				new Templet(pdf, ctx);
			}else if(type == 2){
				new OcTemplet(pdf, ctx);
			}else {
				new FI_Templet(pdf, ctx);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
