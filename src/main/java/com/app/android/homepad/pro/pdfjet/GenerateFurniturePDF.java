/*
 * Builds a furniture inspection report as a PDFjet document written to a file, then adds an
 * appendix of the photos gathered while the report sections were drawn. createPDF opens the output
 * stream and may add a cover page. It then calls the section builders in a fixed order, giving
 * each the current page and y position kept in Global, and finishes with signature, email and
 * photo pages. Page number, current page, y position and the photo list all live in Global, and
 * this class reads and updates them between steps. createImages lays the photos out in a grid:
 * resizeImage scales each one and sets the portrait or landscape mode that picks its layout, and
 * headings, separators and footer wait in imageRender until drawOnPage renders them.
 */
package com.app.android.homepad.pro.pdfjet;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.app.android.homepad.pro.dao.FI_master;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.pdf.PDFGen;
import com.app.android.homepad.pro.pdf.PhotoDetails;
import com.app.android.homepad.pro.pdfjet.pdf.CreateCoverPage;
import com.app.android.homepad.pro.pdfjet.pdf.CreateEmailPage;
import com.app.android.homepad.pro.pdfjet.pdf.CreateFurnitureCleanings;
import com.app.android.homepad.pro.pdfjet.pdf.CreateFurnitureRooms;
import com.app.android.homepad.pro.pdfjet.pdf.CreateGeneralCommentsForFurniture;
import com.app.android.homepad.pro.pdfjet.pdf.CreateGeneralSection;
import com.app.android.homepad.pro.pdfjet.pdf.CreateImageInfoBox;
import com.app.android.homepad.pro.pdfjet.pdf.CreateManagerInfoBox;
import com.app.android.homepad.pro.pdfjet.pdf.CreatePage;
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

public class GenerateFurniturePDF {

	/**
	 * Reused buffer for the path of the photo being loaded; it is emptied with setLength(0) before
	 * each path is appended.
	 */
	StringBuffer fileName01 = new StringBuffer();
	Font labelFont, textFont;
	FileInputStream inputStream;
	BufferedInputStream bufferedInput;
	Context ctx;
	File photoFile;
	CreateImageInfoBox imageInfoBox;
	PDFGen gen;
	private FI_master fi_master;
	File file;

	/**
	 * Orientation of the last image passed through resizeImage, 0 for portrait and 1 for
	 * landscape; createImages reads it right after building each Image.
	 */
	int mode = 0;
	final int PORTRAIT = 0;
	final int LANDSCAPE = 1;
	/**
	 * Read from Global once, when the object is created, and passed to every printPage call that
	 * takes it.
	 */
	boolean sign = Global.isSignDocument();
	CreatePage createPage;
	/**
	 * TextBox and Line objects waiting to be drawn on the current page; drawOnPage renders and
	 * empties it at each page break and at the end of createImages.
	 */
	List<Object> imageRender;
	PDFConstants pdfConstance;
	/**
	 * Static, so every instance sees the value given to the most recently constructed one;
	 * createPDF uses it to choose the inspection id and to allow the cover page.
	 */
	public static boolean isFromAdvance = false;

	public GenerateFurniturePDF(Context ctx, boolean isFromInspection) {
		createPage = new CreatePage(ctx);
		imageRender = new ArrayList<Object>();
		pdfConstance = PDFConstants.getInstance(ctx);
		isFromAdvance = isFromInspection;
	}

	/**
	 * Only a FileNotFoundException while opening the file reaches the caller; exceptions raised
	 * while building pages are printed and swallowed, and the stream is closed in every case.
	 */
	public void createPDF(File path, String fileName, Context ctx) throws Exception {
		this.ctx = ctx;
		// Emptied first, so any photos present later were added during this run's section steps,
		// and that decides whether an appendix is built.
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
				if (Global.inventory_type == 2 || isFromAdvance == true) {
					gen = PDFGen.getInstance(ctx);
					// Normal runs load the report by handover id; inspection-based runs load it by
					// the linked inspection id.
					if (isFromAdvance == false) {
						fi_master = gen
								.getFurnitureInspectionReport((int) Global
										.getHandoverId());
					} else {
						fi_master = gen
								.getFurnitureInspectionReport((int) Global.linkedInspectionId);
					}
					// The cover is added only for a non-null, non-empty first cover photo path,
					// and it moves the page counter on by one so the next page follows it.
					if (fi_master.getCover_photo1_path() != null
							&& !fi_master.getCover_photo1_path()
									.equals("")) {
						Page p = createPage.printPage(pdf,
								Global.getPageNo());
						new CreateCoverPage(
								ctx, pdf, p, 130.0f, 100.0f,isFromAdvance);
						Global.setPageNo(Global.getPageNo() + 1);
						Global.setPage(p);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			Global.setPage(createPage.printPage(pdf, Global.getPageNo(),
					sign));
			Global.setyPos(160.0f);
			// Create General Section

			new CreateGeneralSection(ctx, pdf, Global.getPage(),
					Global.getyPos(), 100.0f,isFromAdvance);
			// Create Manager Info Box
			new CreateManagerInfoBox(ctx, pdf, Global.getPage(),
					Global.getyPos(), 100.0f);
			new CreateTanentInfoBox(ctx, pdf, Global.getPage(),
					Global.getyPos(), 100.0f,isFromAdvance);
			new CreateFurnitureCleanings(ctx, pdf, Global.getPage(),
					Global.getyPos(), 100.0f);

			CreatePage roomsPage = new CreatePage(ctx);
			Global.setPageNo(Global.getPageNo() + 1);
			Global.setPage(roomsPage
					.printPage(pdf, Global.getPageNo(), sign));
			Global.setyPos(160.0f);
			new CreateFurnitureRooms(ctx, pdf, Global.getPage(),
					Global.getyPos(), 100.0f);
			new CreateGeneralCommentsForFurniture(ctx, pdf,
					Global.getPage(), Global.getyPos(), 100.0f);

			// A y position past the 160 start means content was drawn on the rooms page, so the
			// signature goes on a new page recorded as the sign page at y 0; otherwise it shares
			// the current page.
			if (Global.getyPos() > 160.0f) {
				Global.setPageNo(Global.getPageNo() + 1);
				Page p = createPage.printPage(pdf, Global.getPageNo(), sign);
				Global.setSignPage(Global.getPageNo());
				Global.setSignYPos(0.0f);
				Global.setPage(p);
				new CreateSignaturePage(
						ctx, pdf, p, true);
			} else {
				new CreateSignaturePage(
						ctx, pdf, Global.getPage(), true);
			}

			Global.setPageNo(Global.getPageNo() + 1);
			Page p = createPage.printPage(pdf, Global.getPageNo(), sign);
			new CreateEmailPage(ctx, pdf, p,
					130.0f, 100.0f);

			// The counter is advanced before it is known whether an appendix exists; with no
			// photos the final page number is taken back by one so it names the email page.
			Global.setPageNo(Global.getPageNo() + 1);
			if (Global.imageList != null && Global.imageList.size() > 0) {
				createImages(pdf);
				Global.setFinalPageNo(Global.getPageNo());
			} else {
				Global.setFinalPageNo(Global.getPageNo() - 1);
			}

			pdf.flush();
			Global.imageList.clear();
			pdf.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			IOUtils.closeQuietly(fos);
		}

	}

	/**
	 * Scales the image to a fixed 320x460 box if it is taller than wide, otherwise to 460x320,
	 * without keeping the aspect ratio, and re-encodes it as JPEG at quality 100. A square image
	 * therefore counts as landscape. Setting mode is a side effect that createImages depends on.
	 */
	public InputStream resizeImage(byte[] image) {
		Bitmap b = BitmapFactory.decodeByteArray(image, 0, image.length);
		Bitmap resizedBitmap;
		if (b.getHeight() > b.getWidth()) {
			resizedBitmap = Bitmap.createScaledBitmap(b, 320, 460, true);
			mode = PORTRAIT;
		} else {
			resizedBitmap = Bitmap.createScaledBitmap(b, 460, 320, true);
			mode = LANDSCAPE;
		}

		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
		byte[] byteArray = stream.toByteArray();
		return (new ByteArrayInputStream(byteArray));
	}

	/**
	 * Portrait photos go two to a row at x = 74 and x = 340, and a landscape photo takes a whole
	 * row at x = 74. A row is 250 points of photo, plus its comment height, plus 38 of spacing. A
	 * new page starts when the next row would pass y = 719, and the layout restarts at y = 145.
	 */
	public void createImages(PDF pdf) throws Exception {
		Page page = null;
		List<PhotoDetails> imageList = Global.imageList;
		// newLineEntered is 1 while the open row holds a comment split over several lines;
		// newLineCommentHeight keeps that height for when the row is closed.
		int newLineEntered = 0, newLineCommentHeight = 0 ;
		String photo_header = pdfConstance.getPhoto_header();
		int commentHeight = 0;
		if (!imageList.isEmpty()) {
			page = createPage.printPage(pdf, Global.getPageNo(), sign);

			labelFont = new Font(pdf, CoreFont.HELVETICA_BOLD);
			Font imageSectionFont = new Font(pdf, CoreFont.HELVETICA_BOLD);
			textFont = new Font(pdf, CoreFont.HELVETICA);

			imageSectionFont.setSize(13f);
			labelFont.setSize(15f);
			TextBox tnyTitle = new TextBox(imageSectionFont);
			tnyTitle.setText(pdfConstance.getAppendix());
			tnyTitle.setUnderline(true);
			tnyTitle.setPenColor(Color
					.parseColor(Global.pdf_general_text_color));
			tnyTitle.setBrushColor(Color
					.parseColor(Global.pdf_general_text_color));
			tnyTitle.setTextAlignment(3145728);
			tnyTitle.setNoBorders();
			tnyTitle.setPosition(30, 110);
			tnyTitle.setHeight(100);
			tnyTitle.setWidth(200f);
			imageRender.add(tnyTitle);

			// Separators at fixed heights: y = 432 for rows whose comments fit on one line, y =
			// 502 after a wrapped comment.
			Line line = new Line(32f, 432f, page.getWidth() - 10, 432f);
			line.setColor(Color.parseColor(Global.pdf_headings_bg_color));

			Line line1 = new Line(32f, 502f, page.getWidth() - 10, 502f);
			line1.setColor(Color.parseColor(Global.pdf_headings_bg_color));

			imageInfoBox = new CreateImageInfoBox(ctx, pdf, page, labelFont,
					textFont);

			// Draw image in columns
			int yPos = 145, xPos = 74;
			String photoTitle = "";
			// With one-line comments, the first row starts at y = 145 and ends at 145 + 250 + 18 =
			// 413. The second row starts at 413 + 38 = 451 and ends at exactly 719, which still
			// fits. The third would start at 757, so it moves to a new page.
			for (PhotoDetails photoDetails : imageList) {
				// Entries whose photo count is "-1" are skipped and take no place in the grid.
				if (!photoDetails.getPhotoCount().equals("-1")) {

					if (photoFile != null) {
						photoFile = null;
					}
					photoFile = new File(fileName01.toString());
					Image img = null;
					// If the file cannot be read or decoded, the error is ignored, img stays null
					// and mode keeps the value from the previous photo.
					try {
						fileName01.setLength(0);
						fileName01.append(photoDetails.getPhotoURL());

						inputStream = new FileInputStream(
								fileName01.toString());
						bufferedInput = new BufferedInputStream(
								inputStream);
						img = new Image(pdf,
								resizeImage(IOUtils
										.toByteArray(bufferedInput)), 0);
						if (inputStream != null) {
							inputStream.close();
						}
						if (bufferedInput != null) {
							bufferedInput.close();
						}
					} catch (Exception e) {

					} finally {
						IOUtils.closeQuietly(bufferedInput);
						IOUtils.closeQuietly(inputStream);
					}

					if (mode == PORTRAIT) {

						String getComment = photoDetails.getPhotoComments();
						if(getComment == null)getComment ="";
						
						if (getComment != null && getComment.trim().length() > 0) {
							getComment = "Comment : " + getComment;
						}
						getComment = getComment.replace("\n", " ");
						if (null != strings) {
							strings = null;
						}
						strings = new ArrayList<String>();
						
						labelFont.setSize(12f);
						// Characters that fit in 240 points at 12-point bold; a longer comment is
						// split into chunks of that size, and each chunk counts as 18 points of
						// height.
						int chars = labelFont.getFitChars(getComment, 240f);

						if (getComment.length() > chars) {
							
							strings = pdfConstance.splitString(getComment, chars);
							String tempStr = "";
							// For the right-hand photo, the left photo's wrapped comment height is
							// carried over so the row uses the taller one: 3 lines on the left
							// (54) and 2 on the right (36) give 54.
							int leftCommentHeight = (xPos > 74 && newLineEntered == 1) ? newLineCommentHeight : 0;
							newLineCommentHeight = 0;
							for (int i = 0; i < strings.size(); i++) {
								if (i != (strings.size() - 1))
									tempStr += (strings.get(i) + "\n");
								else
									tempStr += strings.get(i);

								newLineCommentHeight += 18;
							}
							newLineCommentHeight = Math.max(newLineCommentHeight, leftCommentHeight);
							if (strings.size() > 1)
								newLineEntered = 1;

							commentHeight = newLineCommentHeight;
						} else {
							commentHeight = 18;
						}

						// Page break: the waiting drawables go onto the old page, and layout
						// restarts at the top-left cell of a new one.
						if ((yPos + 250 + commentHeight) > 719) {
							try {
								if (Global.isDrawOnPDF()) {
									drawOnPage(imageRender, page);
								}
								imageRender.clear();
							} catch (Exception e) {
								e.printStackTrace();
							}
							Global.setPageNo(Global.getPageNo() + 1);
							page = createPage.printPage(pdf, Global.getPageNo(),
									sign);
							yPos = 145;
							xPos = 74;
						}

						String photoT = photoDetails.getPhotoTitle();
						textFont.setSize(3f);
						int photoTitleChar = textFont.getFitChars(photoT, 200f);
						
						if (photoT.length() > photoTitleChar) {
							strings = pdfConstance.splitString(photoT, photoTitleChar);
							photoTitle = "";
							for (int i=0; i<strings.size(); i++) {
								if(i == (strings.size() - 1))
									photoTitle = photoTitle + strings.get(i);
								else
									photoTitle = photoTitle + strings.get(i)+"\n";
							}
						}else{
							photoTitle = photoT;
						}
							
						try {
							imageInfoBox.drawImage(page,
								"image",
								Integer.parseInt(photoDetails.getPhotoCount()),
									photoDetails.getPhotoURL(), img,
									photoTitle, xPos, yPos,
									getComment, mode, photo_header);

							// Moves to the right column (74 to 340). After the second portrait x
							// becomes 606, which closes the row below. If drawImage throws, x does
							// not move.
							xPos = xPos + 266;
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if(mode == LANDSCAPE){
						int portraitCommentHeight = commentHeight;
						String getComment = photoDetails.getPhotoComments();
						if(getComment == null)
							getComment ="";
						if (getComment != null && getComment.trim().length() > 0) {
							getComment = "Comment : " + getComment;
						}
						getComment = getComment.replace("\n", " ");
						if (null != strings) {
							strings = null;
						}
						strings = new ArrayList<String>();
						labelFont.setSize(12f);
						textFont.setSize(10f);
						int chars = textFont.getFitChars(getComment, 470f);
						if (getComment.length() > chars) {
							strings = pdfConstance.splitString(getComment, chars);
							String tempStr = "";
							newLineCommentHeight = 0;
							for (int i = 0; i < strings.size(); i++) {
								if (i != (strings.size() - 1))
									tempStr += (strings.get(i) + "\n");
								else
									tempStr += strings.get(i);
								newLineCommentHeight += 18;
							}
							if (strings.size() > 1)
								newLineEntered = 1;
							commentHeight = newLineCommentHeight;
						} else {
							commentHeight = 18;
						}

						// Here x is 340 only when one portrait sits alone in the row. The
						// landscape photo cannot share that row, so y first moves below it using
						// the portrait's comment height.
						if(xPos > 260) {
							if(newLineEntered == 1) {
								yPos = yPos + 250;
								yPos = yPos + portraitCommentHeight + 38;
								newLineEntered = 0;
							}else {
								yPos = yPos + 250;		// 250 + 18 + 38(space) + height
								yPos = yPos + portraitCommentHeight + 38;
							}
						}
							
						if ((yPos + 250 + commentHeight) > 719) {
							try {
								if (Global.isDrawOnPDF()) {
									drawOnPage(imageRender, page);
								}
								imageRender.clear();
							} catch (Exception e) {
								e.printStackTrace();
							}
							Global.setPageNo(Global.getPageNo() + 1);
							page = createPage.printPage(pdf, Global.getPageNo(),
									sign);
							yPos = 145;
						}
						String photoT = photoDetails.getPhotoTitle();
						textFont.setSize(3f);
						int photoTitleChar = textFont.getFitChars(photoT, 470f);
						
						if (photoT.length() > photoTitleChar) {
							strings = pdfConstance.splitString(photoT, photoTitleChar);
							photoTitle = "";
							for (int i=0; i<strings.size(); i++) {
								if(i == (strings.size() - 1))
									photoTitle = photoTitle + strings.get(i);
								else
									photoTitle = photoTitle + strings.get(i)+"\n";
							}
						}else{
							photoTitle = photoT;
						}
						
						try {
							imageInfoBox.drawImage(page, "image",
									Integer.parseInt(photoDetails.getPhotoCount()),
									photoDetails.getPhotoURL(), img,
									photoTitle, 74, yPos,
									getComment, mode, photo_header);

							// Any x above 340 closes the row after this photo, so a landscape
							// photo always has the row to itself.
							xPos = 490;
						} catch (Exception e) {
							e.printStackTrace();
							xPos = 74;
						}						
					} else {
						commentHeight = 0;
					}
					
					// Closing a row queues a separator, returns x to 74 and moves y by 250 +
					// comment height + 38, using the wrapped height when a comment in the row
					// wrapped.
					if(xPos > 340){ // it needs to go for new line
						if(newLineEntered == 1) {
							imageRender.add(line1);
						}else{
							imageRender.add(line);
						}
						if(newLineEntered == 1) {			
							yPos = yPos + 250;
							yPos = yPos + newLineCommentHeight + 38;
							xPos = 74;
							newLineEntered = 0;
						} else{
							yPos = yPos + 250;		// 250 + 18 + 38(space) + height
							yPos = yPos + commentHeight + 38;
							xPos = 74;
						}
					}else{	// this for same height bolt-line
						if(newLineEntered == 1) {
							imageRender.add(line1);
						}
					}
				}
				
			} // end of for()
			// Footer on the last appendix page giving the page count, the zero-based current page
			// number plus one.
			labelFont.setSize(8f);
			TextBox tnyTitle1 = new TextBox(labelFont);
			tnyTitle1.setTextAlignment(3145728);
			tnyTitle1.setNoBorders();
			tnyTitle1.setPosition(74, 733);
			tnyTitle1.setBrushColor(Color
					.parseColor(Global.pdf_general_text_color));
			tnyTitle1.setHeight(150);
			tnyTitle1.setText(pdfConstance.getThis_document_includes()
					+ " [" + String.valueOf((Global.getPageNo() + 1))+"] "+pdfConstance.getPages_excluding_appendices_first());
			tnyTitle1.setWidth(545f);
			imageRender.add(tnyTitle1);

		}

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
	 * Draws each queued TextLine, TextBox, Line or Image in insertion order and ignores other
	 * types; clearing the list afterwards keeps later calls from drawing the same items again.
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

	/**
	 * Scratch list holding the latest split of a comment or title; it is replaced for each photo.
	 */
	ArrayList<String> strings;
}
