/*
 * Writes an inspection report as a PDF file with PDFjet by calling a fixed sequence of section
 * builders. They share the current page, page number and vertical position through static Global
 * state, so the order of calls decides the layout. createPDF runs the sequence: an optional cover
 * page, then the general, manager, tenant, key and meter sections, with a new page whenever y
 * passes 700. After those come the room pages, the cleaning, checks and comments boxes, the
 * signature page, the email page and finally the photo appendix. createImages lays out
 * Global.imageList, two portrait photos or one landscape photo per row, and queues headings,
 * separators and a footer in imageRender until a page fills. resizeImage reports each photo's
 * orientation through the mode field, which createImages reads right after each call.
 */
package com.app.android.homepad.pro.pdfjet;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.app.android.homepad.pro.dao.PI_master;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.pdf.MeterDetails;
import com.app.android.homepad.pro.pdf.PDFGen;
import com.app.android.homepad.pro.pdf.PhotoDetails;
import com.app.android.homepad.pro.pdfjet.pdf.CreateChecksInfoBox;
import com.app.android.homepad.pro.pdfjet.pdf.CreateCleaningInfoBox;
import com.app.android.homepad.pro.pdfjet.pdf.CreateCoverPage;
import com.app.android.homepad.pro.pdfjet.pdf.CreateEmailPage;
import com.app.android.homepad.pro.pdfjet.pdf.CreateGeneralCommentsInfoBox;
import com.app.android.homepad.pro.pdfjet.pdf.CreateGeneralSection;
import com.app.android.homepad.pro.pdfjet.pdf.CreateImageInfoBox;
import com.app.android.homepad.pro.pdfjet.pdf.CreateKeySection;
import com.app.android.homepad.pro.pdfjet.pdf.CreateManagerInfoBox;
import com.app.android.homepad.pro.pdfjet.pdf.CreateMeterInfoSection;
import com.app.android.homepad.pro.pdfjet.pdf.CreatePage;
import com.app.android.homepad.pro.pdfjet.pdf.CreateRoomPage;
import com.app.android.homepad.pro.pdfjet.pdf.CreateSignaturePage;
import com.app.android.homepad.pro.pdfjet.pdf.CreateTanentInfoBox;
import com.pdfjet.CoreFont;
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

import org.apache.commons.io.IOUtils;

public class GeneratePDF {

	/**
	 * Scratch list reused for every photo, holding the pieces a comment or title is split into.
	 */
	ArrayList<String> strings;
	/**
	 * Holds the path of the photo currently being read; it is reset and refilled for each entry.
	 */
	StringBuffer fileName01 = new StringBuffer();
	FileInputStream in;
	BufferedInputStream buf;
	String photo = "Photo";
	String comment = "Comment";
	File file;
	Context ctx;
	CreatePage createPage;

	/**
	 * Orientation of the photo most recently passed to resizeImage, either PORTRAIT or LANDSCAPE.
	 */
	int mode = 0;
	final int PORTRAIT = 0;
	final int LANDSCAPE = 1;
	PDFGen gen;
	private PI_master pi_master;
	PDFConstants pdfConstance;

	/**
	 * Queue of PDFjet elements waiting to be drawn on the current appendix page; it is flushed at
	 * each page break and at the end.
	 */
	List<Object> imageRender;

	public GeneratePDF(Context ctx1) {
		// The sign flag is read once here, so later changes to Global do not affect pages printed
		// by this instance.
		sign = Global.isSignDocument();
		createPage = new CreatePage(ctx1);
		imageRender = new ArrayList<Object>();
		pdfConstance = PDFConstants.getInstance(ctx1);
		photo = pdfConstance.getPhoto_header();
		// The " : " suffix makes the prefix read as a label; createImages adds it only in front of
		// non-blank photo comments.
		comment = pdfConstance.getComment() + " : ";
	}

	public void createPDF(File destinationPath, String fileName, Context ctx) throws Exception {
		this.ctx = ctx;

		// Cleared first so that entries left by an earlier run do not reach this report's
		// appendix; whatever the list holds after the sections is what createImages lays out.
		Global.imageList.clear();

		if (!destinationPath.exists()) {
			destinationPath.mkdirs();
		}
		file = new File(destinationPath, fileName);
		com.pdfjet.PDF pdf = null;
		FileOutputStream fos = null;

		// A missing or unwritable target file is rethrown to the caller; other construction errors
		// are only printed.
		try {
			fos = new FileOutputStream(file);
			pdf = new com.pdfjet.PDF(fos);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// Page numbering restarts at 0 on every run because the counter lives in shared static
			// state.
			Global.setPageNo(0);
			try {

				// The cover page is printed only for inventory type 1 when the report has a
				// non-empty cover photo path; any exception here is printed and the report
				// continues without a cover.
				gen = PDFGen.getInstance(ctx);

				// Cover Page
				if (Global.inventory_type == 1 && (pi_master = gen.getInspectionReport((int)Global.getHandoverId())).getCover_photo1_path() != null
						&& !pi_master.getCover_photo1_path().equals("")) {

					Page page = createPage.printPage(pdf, Global.getPageNo());
					new CreateCoverPage(ctx, pdf, page, 130, 100, false);
					// The counter advances only after the cover, so the content page below gets
					// number 1 when there is a cover and 0 otherwise.
					Global.setPageNo(Global.getPageNo() + 1);
					Global.setPage(page);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			Page page = createPage.printPage(pdf, Global.getPageNo(), sign);
			Global.setPage(page);

			// The first section starts at y = 160. Each later section gets whatever Global's y
			// position holds when it is constructed, and the checks against 700 read it again.
			Global.setyPos(60f + 100f);
			new CreateGeneralSection(ctx, pdf, Global.getPage(), Global.getyPos(), 100f, false);

			new CreateManagerInfoBox(ctx, pdf, Global.getPage(), Global.getyPos(), 100f);

			new CreateTanentInfoBox(ctx, pdf, Global.getPage(), Global.getyPos(), 100f, false);

			// If the sections so far have pushed y past 700, the key section starts on a fresh
			// page at y = 145 instead.
			if(Global.getyPos() > 700f){
				page = Global.getPage();
				CreatePage createPage = new CreatePage(ctx);
				try {
					Global.setPageNo(Global.getPageNo() + 1);
					page = createPage.printPage(pdf, Global.getPageNo(), sign);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Global.setPage(page);

				Global.setyPos(145f);
			}

			new CreateKeySection(ctx, pdf, Global.getPage(), Global.getyPos(), 410f);

			// The meter section is built only when the handover has at least one meter, and it
			// follows the same page-break rule.
			if(MeterDetails.getInstance(ctx).getMeters(Global.getHandoverId()).size() > 0){
				if(Global.getyPos() > 700f){
					page = Global.getPage();
					CreatePage createPage = new CreatePage(ctx);
					try {
						Global.setPageNo(Global.getPageNo() + 1);
						page = createPage.printPage(pdf, Global.getPageNo(), sign);
					} catch (Exception e) {
						e.printStackTrace();
					}
					Global.setPage(page);

					Global.setyPos(145f);
				}
				new CreateMeterInfoSection(ctx, pdf, Global.getPage(), Global.getyPos(), 100);
			}
			// Room pages always begin on a new page, whatever y is.
			Global.setPageNo(Global.getPageNo() + 1);
			page = createPage.printPage(pdf, Global.getPageNo(), sign);
			Global.setPage(page);

			new CreateRoomPage(ctx, pdf, page, 130, 60);

			new CreateCleaningInfoBox(ctx, pdf, Global.getPage(), Global.getyPos(), 200);

			new CreateChecksInfoBox(ctx, pdf, Global.getPage(), Global.getyPos(), 100);

			new CreateGeneralCommentsInfoBox(ctx, pdf, Global.getPage(), Global.getyPos(), 50);
			
			// The signature goes on a new page when something sits below y = 155; otherwise it
			// shares the current page.
			if(Global.getyPos() > 155f){
				Global.setPageNo(Global.getPageNo() + 1);
				Global.setPage(createPage.printPage(pdf, Global.getPageNo(), sign));
			}

			// The signature page number and a starting y of 0 are stored in Global before the
			// signature page is created.
			Global.setSignPage(Global.getPageNo());
			Global.setSignYPos(0f);
			new CreateSignaturePage(ctx, pdf, Global.getPage(), true);

			Global.setPageNo(Global.getPageNo() + 1);

			page = createPage.printPage(pdf, Global.getPageNo(), sign);

			new CreateEmailPage(ctx, pdf, page, 130, 100);

			// The counter now points one past the email page. createImages prints the first
			// appendix page at this number; without photos the email page is the final page, hence
			// the minus one.
			Global.setPageNo(Global.getPageNo() + 1);

			if (Global.imageList != null && Global.imageList.size() > 0) {
				createImages(pdf);
				Global.setFinalPageNo(Global.getPageNo());
			} else {
				Global.setFinalPageNo(Global.getPageNo() - 1);
			}

			// The document is written out before the image list is cleared. The finally block
			// closes the stream even when a step throws.
			pdf.flush();
			Global.imageList.clear();

		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			IOUtils.closeQuietly(fos);
		}

	}

	/**
	 * Decodes the bytes and scales the image to a fixed 320x460 (portrait) or 460x320, whatever
	 * its aspect ratio. It re-encodes the result as JPEG at quality 100 and sets mode as a side
	 * effect. A square image, such as 1000x1000, is not taller than wide, so it counts as
	 * landscape.
	 */
	public InputStream resizeImage(byte[] image) {

		Bitmap loadedImage = BitmapFactory.decodeByteArray(image, 0, image.length);
		Bitmap resizedImage;
		if (loadedImage.getHeight() > loadedImage.getWidth()) {
			resizedImage = Bitmap.createScaledBitmap(loadedImage, 320, 460, true);
			mode = PORTRAIT;
		} else {
			resizedImage = Bitmap.createScaledBitmap(loadedImage, 460, 320, true);
			mode = LANDSCAPE;
		}
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		resizedImage.compress(Bitmap.CompressFormat.JPEG, 100, stream);
		return new ByteArrayInputStream(stream.toByteArray());
	}

	File photoFile;
	Font regularFont, boldFont;
	CreateImageInfoBox imageInfoBox;
	boolean sign;
	
	/**
	 * Left column x = 74, right column x = 340 (74 + 266), first row y = 145, box height 250 and
	 * bottom limit 719. Each comment line takes 18 points and each row adds a 38-point gap.
	 */
	public void createImages(com.pdfjet.PDF pdf) throws Exception {

		Page page = null;

		if (!Global.imageList.isEmpty()) {

			page = createPage.printPage(pdf, Global.getPageNo(), sign);

			Font font = null;
			font = new Font(pdf, CoreFont.HELVETICA_BOLD);

			regularFont = new Font(pdf, CoreFont.HELVETICA);

			font.setSize(13.0f);

			boldFont = new Font(pdf, CoreFont.HELVETICA_BOLD);
			boldFont.setSize(15.0f);

			TextBox textBox = new TextBox(font);
			textBox.setText(pdfConstance.getAppendix());
			textBox.setPenColor(Color.parseColor(Global.pdf_general_text_color));
			textBox.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
			textBox.setUnderline(true);
			textBox.setTextAlignment(3145728);
			textBox.setNoBorders();
			textBox.setPosition(30, 110);
			textBox.setHeight(100);
			textBox.setWidth(200);
			
			imageRender.add(textBox);

			// Both separators have fixed coordinates, so each queued instance draws at y = 432 or
			// 502 on its page. line1 is used when a comment wrapped onto more than one line.
			Line line = new Line(32.0f, 432.0f, page.getWidth() - 32.0f, 432.0f);
			line.setColor(Color.parseColor(Global.pdf_headings_bg_color));

			Line line1 = new Line(32.0f, 502.0f, page.getWidth() - 32.0f, 502.0f);
			line1.setColor(Color.parseColor(Global.pdf_headings_bg_color));

			boolean lineToDraw = false;

			int x = 74;
			int y = 145;
			int boxHeight = 250;
			// height of the last comment that needed more than one line
			int commentHeight = 0;
			String titleLinesStr = "";
			imageInfoBox = new CreateImageInfoBox(ctx, pdf, page, boldFont, regularFont);

			String commentStr = "";

			for (PhotoDetails obj : Global.imageList) {

				// Entries whose photo count is "-1" are skipped entirely.
				if (!obj.getPhotoCount().equals("-1")) {

					if (photoFile != null) {
						photoFile = null;
					}
					photoFile = new File(fileName01.toString());

					Image image = null;
					try {
						// The photo is read whole, resized, and wrapped as a PDFjet Image; if any
						// step fails, image stays null.
						fileName01.setLength(0);
						fileName01.append(obj.getPhotoURL());
						in = new FileInputStream(fileName01.toString());
						buf = new BufferedInputStream(in);
						image = new Image(pdf, resizeImage(IOUtils.toByteArray(buf)), 0);
						if (in != null)
							in.close();
						if (buf != null)
							buf.close();
					} catch (Exception e) {
						// a photo that cannot be read is drawn without an image
						e.printStackTrace();
					} finally {
						IOUtils.closeQuietly(buf);
						IOUtils.closeQuietly(in);
					}

					// height of the current photo's comment
					int currentCommentHeight;

					// Portrait comments are measured in 12-point bold against a width of 240. A
					// comment split into 3 pieces gives commentHeight 54, and one that fits gives
					// 18.
					if (mode == PORTRAIT) {
						String comment = obj.getPhotoComments();
						if (comment == null) {
							comment = "";
						}
						if (comment != null) {
							if (comment.trim().length() > 0) {
								commentStr = this.comment + comment;
							} else {
								commentStr = comment;
							}
						} else {
							commentStr = comment;
						}
						// Newlines become spaces so the width measurement and the split treat the
						// comment as one line of text.
						String strComment = commentStr.replace("\n", " ");

						if (strings != null) {
							strings = null;
						}
						strings = new ArrayList<String>();
						boldFont.setSize(12);
						int endPos = boldFont.getFitChars(strComment, 240);
						String whole = strComment;
						String temp = "";
						if (whole.length() > endPos) {
							strings = pdfConstance.splitString(whole, endPos);
							commentHeight = 0;
							for (int j = 0; j < strings.size(); j++) {
								if (j != strings.size() - 1) {
									temp += strings.get(j) + "\n";
								} else {
									temp += strings.get(j);
								}
								commentHeight += 18;
							}
							if(strings.size() > 1){
								lineToDraw = true;
							}
							currentCommentHeight = commentHeight;
						} else {
							temp += whole;
							currentCommentHeight = 18;
						}

						// start a new page when the box would run past the bottom margin
						if (y + boxHeight + currentCommentHeight > 719) {

							// With one-line comments, a row at y = 145 ends at 413, and the next
							// row starts at 451. Then 451 + 250 + 18 = 719 still fits, but a third
							// row at 489 would not. The old page's queue is drawn only when
							// Global.isDrawOnPDF() is set, but it is cleared either way.
							try {
								if (Global.isDrawOnPDF()) {
									drawOnPage(imageRender, page);
								}
								imageRender.clear();
							} catch (Exception e) {
								e.printStackTrace();
							}
							Global.setPageNo(Global.getPageNo() + 1);
							page = createPage.printPage(pdf, Global.getPageNo(), sign);
							x = 74;
							y = 145;
						}

						// Titles are measured at size 3 against a width of 200 and joined back
						// with newlines between the pieces.
						String title = obj.getPhotoTitle();
						titleLinesStr = "";
						regularFont.setSize(3);
						endPos = regularFont.getFitChars(title, 200);
						whole = title;
						if (whole.length() > endPos) {
							strings = pdfConstance.splitString(whole, endPos);
							for (int j = 0; j < strings.size(); j++) {
								if (j == strings.size() - 1) {
									titleLinesStr += strings.get(j);

								} else {
									titleLinesStr += strings.get(j) + "\n";
								}
							}
						} else {
							titleLinesStr = whole;
						}

						try {
							// The photo number is parsed from getPhotoCount. If this call throws,
							// x is unchanged, so the next photo takes the same slot.
							imageInfoBox.drawImage(page, "image", Integer.parseInt(obj.getPhotoCount()), obj.getPhotoURL(), image, titleLinesStr, x, y, strComment, mode,
									photo);
							x += 266;
						} catch (Exception e) {
							e.printStackTrace();
						}

					} else {
						// Landscape comments are measured at regular 10 against the full width of
						// 470.
						String comment = obj.getPhotoComments();
						if (comment == null) {
							comment = "";
						}
						if (comment != null) {
							if (comment.trim().length() > 0) {
								commentStr = this.comment + comment;
							} else {
								commentStr = comment;
							}
						} else {
							commentStr = comment;
						}
						String strComment = commentStr.replace("\n", " ");

						if (strings != null) {
							strings = null;
						}
						strings = new ArrayList<String>();
						boldFont.setSize(12);
						regularFont.setSize(10);
						int endPos = regularFont.getFitChars(strComment, 470);
						String whole = strComment;
						String temp = "";
						if (whole.length() > endPos) {
							strings = pdfConstance.splitString(whole, endPos);
							commentHeight = 0;
							for (int j = 0; j < strings.size(); j++) {
								if (j != strings.size() - 1) {
									temp += strings.get(j) + "\n";
								} else {
									temp += strings.get(j);
								}
								commentHeight += 18;
							}
							if(strings.size() > 1){
								lineToDraw = true;
							}
							currentCommentHeight = commentHeight;
						} else {
							temp += whole;
							currentCommentHeight = 18;
						}
						
						// x > 260 means a portrait already fills the left column, at x = 340. That
						// row is closed by moving y down before this full-width photo.
						if (x > 260) {
							
							if (lineToDraw) {
								y += boxHeight;
								y = y + commentHeight + 38;
								lineToDraw = false;
							} else {
								y += boxHeight;
								y = y + currentCommentHeight + 38;
							}
						}

						// start a new page when the box would run past the bottom margin
						if (y + boxHeight + currentCommentHeight > 719) {

							try {
								if (Global.isDrawOnPDF()) {
									drawOnPage(imageRender, page);
								}
								imageRender.clear();
							} catch (Exception e) {
								e.printStackTrace();
							}
							Global.setPageNo(Global.getPageNo() + 1);
							page = createPage.printPage(pdf, Global.getPageNo(), sign);
							y = 145;
						}

						String title = obj.getPhotoTitle();
						titleLinesStr = "";
						regularFont.setSize(3);
						endPos = regularFont.getFitChars(title, 470);
						whole = title;
						if (whole.length() > endPos) {
							strings = pdfConstance.splitString(whole, endPos);
							for (int j = 0; j < strings.size(); j++) {
								if (j == strings.size() - 1) {
									titleLinesStr += strings.get(j);

								} else {
									titleLinesStr += strings.get(j) + "\n";
								}
							}
						} else {
							titleLinesStr = whole;
						}

						// Landscape photos are always drawn at x = 74. Setting x to 490 makes the
						// row-end check below close the row. On failure x returns to 74, leaving
						// the row open, so the next photo is placed at the same y.
						try {
							imageInfoBox.drawImage(page, "image", Integer.parseInt(obj.getPhotoCount()), obj.getPhotoURL(), image, titleLinesStr, 74, y, strComment, mode,
									photo);
							x = 490;
						} catch (Exception e) {
							e.printStackTrace();
							x = 74;
						}

					}

					// the row is full: draw the separator and move to the next row
					if (x > 340) {
						// When a comment in the row wrapped, y advances by the stored
						// commentHeight rather than the current one. For example, y = 145 with
						// commentHeight 54 gives 145 + 250 + 54 + 38 = 487.
						if (lineToDraw) {
							imageRender.add(line1);
						} else {
							imageRender.add(line);
						}
						if (lineToDraw) {
							y += boxHeight;
							y = y + commentHeight + 38;
							x = 74;
							lineToDraw = false;
						} else {
							y += boxHeight;
							y = y + currentCommentHeight + 38;
							x = 74;
						}
					} else if (lineToDraw) {
						imageRender.add(line1);
					}
				}
			}

			boldFont.setSize(8.0f);

			TextBox textBox1 = new TextBox(boldFont);
			textBox1.setTextAlignment(3145728);
			textBox1.setNoBorders();
			textBox1.setPosition(74, 733);
			textBox1.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
			textBox1.setHeight(150);
			// The count shown is the current page number plus one. If the last appendix page is
			// number 7, the text reads [8].
			textBox1.setText(pdfConstance.getThis_document_includes() + " [" + (Global.getPageNo() + 1) + "] "
					+ pdfConstance.getPages_excluding_appendices_first());
			textBox1.setWidth(545);
			
			imageRender.add(textBox1);

		}
		// Runs even when imageList is empty. Whatever is still queued is drawn on the last page
		// only when Global.isDrawOnPDF() is set.
		try {
			if (Global.isDrawOnPDF()) {
				drawOnPage(imageRender, page);
			}
			imageRender.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Draws each queued element by its PDFjet type; objects of any other type are skipped. The
	 * list is emptied afterwards so the same queue can be refilled for the next page.
	 */
	public void drawOnPage(List<Object> e, Page page) throws Exception {
		
		for (Object e1 : e) {
			if (e1 instanceof TextLine) {
				TextLine elem = (TextLine) e1;
				elem.drawOn(page);
			}
			if (e1 instanceof TextBox) {
				TextBox elem = (TextBox) e1;
				elem.drawOn(page);
			}
			if (e1 instanceof Line) {
				Line elem = (Line) e1;
				elem.drawOn(page);
			}
			if (e1 instanceof Image) {
				Image elem = (Image) e1;
				elem.drawOn(page);
			}
		}
		e.clear();
	}

}
