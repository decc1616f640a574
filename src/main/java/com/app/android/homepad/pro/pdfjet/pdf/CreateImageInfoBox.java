/*
 * Lays out one photo block on a PDF page with pdfjet: a title line, a small caption box, a 200 by
 * 200 frame holding the scaled image, an optional date band under the image, and a wrapped
 * description box. drawImage builds these elements in order into the shared imgRender list. When
 * Global.isDrawOnPDF() is true, it hands the list to drawOnPage, which draws every element on the
 * page stored by the latest drawImage call. printMode 0 gives a narrow layout and any other value
 * a wider one. The fonts and the frame are shared objects, so size changes made here persist
 * between calls.
 */
package com.app.android.homepad.pro.pdfjet.pdf;

import android.content.Context;
import android.graphics.Color;
import android.media.ExifInterface;

import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.pdfjet.PDFConstants;
import com.pdfjet.Box;
import com.pdfjet.CoreFont;
import com.pdfjet.Font;
import com.pdfjet.Image;
import com.pdfjet.Line;
import com.pdfjet.PDF;
import com.pdfjet.Page;
import com.pdfjet.TextBox;
import com.pdfjet.TextLine;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CreateImageInfoBox {

	BufferedInputStream buff;
	FileInputStream in;
	PDF pdf;
	Page page;
	/**
	 * A single Box reused by every drawImage call; each call resets its size, colour and position
	 * before the image, rule and date are placed relative to it.
	 */
	Box imageFrame = new Box();
	Font textFont;
	Font labelFont;
	StringBuffer fileNameBuffer = new StringBuffer();
	/**
	 * Holds the chunks from the most recent description split; it stays on the instance between
	 * calls.
	 */
	ArrayList<String> strings;
	List<Object> imgRender;
	Context ctx;
	StringBuffer metaData = new StringBuffer();

	public CreateImageInfoBox(Context ctx, PDF pdf, Page page, Font labelFont, Font textFont) {
		this.pdf = pdf;
		this.textFont = textFont;
		this.labelFont = labelFont;
		imgRender = new ArrayList<Object>();
		this.ctx = ctx;

	}

	/**
	 * xIp and xIP are the x and y of the block's top-left corner; the return value is printMode
	 * unchanged.
	 */
	public int drawImage(Page pages, String imgLabel, int imgType, String filePath, Image img, String caption, float xIp, float xIP, String text, int printMode, String imTit) throws Exception {
		this.page = pages;
		String val = "";

		fileNameBuffer.setLength(0);
		fileNameBuffer.append(filePath);
		String fileName = fileNameBuffer.toString();
		File f = new File(fileName);
		TextLine tx;

		if (printMode == 0) {

			// This sets the size on the caller's font object, so it stays at 10 after the call.
			labelFont.setSize(10f);
			tx = new TextLine(labelFont);
			tx.setColor(Color.parseColor(Global.pdf_general_text_color));
			tx.setText(imTit + " " + imgType);
			tx.setPosition(xIp, xIP);
			imgRender.add(tx);


			Font captionFont = new Font(pdf, CoreFont.HELVETICA);
			captionFont.setSize(3f);
			TextBox txtPort = new TextBox(captionFont);
			txtPort.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
			txtPort.setText("(" + caption + ")");
			txtPort.setHeight(50);
			txtPort.setNoBorders();
			txtPort.setWidth(200f);
			// The caption starts 5 points right of the title's measured width and 10 above it, so
			// the title's text and font must be set before getWidth is read.
			txtPort.setPosition(tx.getWidth() + xIp + 5, xIP - 10);
			imgRender.add(txtPort);

			// a box that serves as a frame for image
			imageFrame.setSize(200f, 200f);
			imageFrame.setColor(0xFFFFFF);
			imageFrame.setPosition(xIp, xIP + 18);
			imgRender.add(imageFrame);

			// A failure while scaling or placing is swallowed and the image is left out of the
			// list, but later steps still position the rule and text from img's width and height.
			try {
				img.scaleBy(0.55f, 0.50f);
				img.setPosition(0f, 0f);
				img.placeIn(imageFrame);
				imgRender.add(img);
			} catch (Exception e) {
			}

			textFont.setSize(1f);

			if (!Global.isIsPhotosDatesHidden()) {
				//rule
				Line linePort = new Line(54.5d, 0d, img.getWidth() + 54.8d, 0d);
				linePort.setWidth(18);
				linePort.setColor(Color.parseColor(Global.pdf_headings_bg_color));
				linePort.placeIn(imageFrame, -54.5d, img.getHeight());
				imgRender.add(linePort);

				// date
				textFont.setSize(10f);
				TextLine txDatePort = new TextLine(textFont);
				txDatePort.setColor(Color.parseColor(Global.pdf_headings_text_color));
				// A blank name or the literal name "null" gives an empty date.
				if (f.getName() != null && f.getName().trim().length() > 0 && !"null".equals(f.getName().trim())) {
					val = getDate(f.getName());
					txDatePort.setText(val);
				} else {
					val = "";
					txDatePort.setText(val);
				}
				txDatePort.setPosition(30f, 0f);
				// Setting the position to 30 and then placing with an offset of 10 puts the date
				// 40 points from the frame's left, 5 below the image bottom inside the band.
				txDatePort.placeIn(imageFrame, 10f, img.getHeight() + 5f);
				imgRender.add(txDatePort);
			}

			textFont.setSize(10f);
			TextBox tb1Port = new TextBox(textFont);

			String text2 = text.trim();

			if (text2.equals("")) {
				text2 = "";
			}

			// nb becomes the box height, at 18 points per line; text that fits keeps one line.
			int nb = 18;
			// getFitChars gives how many leading characters fit in 240 points. Longer text is
			// split into chunks of that length and joined with newlines; for example three chunks
			// give "a\nb\nc" and nb = 54.
			int limitSplit1 = textFont.getFitChars(text2, 240);

			if (text2.length() > limitSplit1) {

				strings = new PDFConstants(ctx).splitString(text2, limitSplit1);
				nb = 0;
				String value1 = "";
				for (int i = 0; i < strings.size(); i++) {
					if (i == strings.size() - 1) {
						value1 = value1 + strings.get(i);
						nb += 18;
					} else {
						value1 = value1 + strings.get(i) + "\n";
						nb += 18;
					}

				}
				text2 = value1;
			}

			tb1Port.setText(text2);
			tb1Port.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
			// The description starts 25 points below the image's bottom edge.
			tb1Port.setPosition(xIp, img.getHeight() + xIP + 25);
			tb1Port.setWidth(250f);
			tb1Port.setNoBorders();
			tb1Port.setHeight(nb);

			imgRender.add(tb1Port);

		} else {

			labelFont.setSize(10f);
			tx = new TextLine(labelFont);
			tx.setColor(Color.parseColor(Global.pdf_general_text_color));
			tx.setText(imTit + " " + imgType);
			tx.setPosition(xIp, xIP);
			imgRender.add(tx);

			Font captionFont = new Font(pdf, CoreFont.HELVETICA);
			captionFont.setSize(3f);
			TextBox txtPort = new TextBox(captionFont);
			txtPort.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
			txtPort.setText("(" + caption + ")");
			txtPort.setHeight(50);
			txtPort.setNoBorders();
			txtPort.setWidth(470f);
			txtPort.setPosition(tx.getWidth() + xIp + 5, xIP - 10);
			imgRender.add(txtPort);

			// a box that serves as a frame for image
			imageFrame.setSize(200f, 200f);
			// The wide layout colours the frame with the headings text colour and moves it 40
			// points right.
			imageFrame.setColor(Color.parseColor(Global.pdf_headings_text_color));
			imageFrame.setPosition(xIp + 40f, xIP + 18);
			imgRender.add(imageFrame);

			try {
				img.scaleBy(0.85f, 0.70f);
				img.setPosition(0f, 0f);
				img.placeIn(imageFrame);
				imgRender.add(img);
			} catch (Exception e) {

			}

			textFont.setSize(1f);
			if (!Global.isIsPhotosDatesHidden()) {
				//rule
				Line linePort = new Line(54.5d, 0d, img.getWidth() + 54.8d, 0d);
				linePort.setWidth(18);
				linePort.setColor(Color.parseColor(Global.pdf_headings_bg_color));
				linePort.placeIn(imageFrame, -54.5d, img.getHeight());
				imgRender.add(linePort);

				// date

				textFont.setSize(10f);
				TextLine txDatePort = new TextLine(textFont);
				txDatePort.setColor(Color.parseColor(Global.pdf_headings_text_color));
				if (f.getName() != null && f.getName().trim().length() > 0 && !"null".equals(f.getName().trim())) {
					val = getDate(f.getName());
					txDatePort.setText(val);
				} else {
					val = "";
					txDatePort.setText(val);
				}
				txDatePort.setPosition(0f, 0f);
				// The date starts 50 points left of the image's horizontal midpoint, roughly
				// centring it under the image.
				txDatePort.placeIn(imageFrame, img.getWidth() / 2 - 50.0f, img.getHeight() + 5f);
				imgRender.add(txDatePort);

			}
			textFont.setSize(10f);
			TextBox tb1Port = new TextBox(textFont);

			String text2 = text.trim();

			if (text2.equals("")) {
				text2 = "";
			}

			int nb = 18;
			if (strings != null) {
				strings = null;
			}
			strings = new ArrayList<String>();

			// The same wrapping as the narrow layout, measured against 470 points, inside a
			// 480-point box placed 35 below the image.
			int limitSplit = textFont.getFitChars(text2, 470);
			if (text2.length() > limitSplit) {
				strings = new PDFConstants(ctx).splitString(text2, limitSplit);
				nb = 0;
				String value1 = "";
				for (int i = 0; i < strings.size(); i++) {
					if (i == strings.size() - 1) {
						value1 = value1 + strings.get(i);
						nb += 18;
					} else {
						value1 = value1 + strings.get(i) + "\n";
						nb += 18;
					}
				}
				text2 = value1;
			}

			tb1Port.setText(text2);
			tb1Port.setBrushColor(Color.parseColor(Global.pdf_general_text_color));
			tb1Port.setPosition(xIp, img.getHeight() + xIP + 10 + 25);
			tb1Port.setWidth(480f);
			tb1Port.setNoBorders();
			tb1Port.setHeight(nb);

			imgRender.add(tb1Port);

		}

		// The list is cleared even when drawing is off or fails, so elements never carry over into
		// the next block; a failure is rethrown after clearing.
		try {
			if (Global.isDrawOnPDF()) {
				drawOnPage(imgRender);
			}
			imgRender.clear();
		} catch (Exception e) {
			e.printStackTrace();
			imgRender.clear();
			throw e;
		}

		return printMode;
	}

	/**
	 * Draws in list order, so the frame goes down before the image, rule and text placed over it;
	 * the list passed in is emptied afterwards.
	 */
	public void drawOnPage(List<Object> obj) throws Exception {

		for (Object b : obj) {

			/**
			 * TextLine
			 */
			if (b instanceof TextLine) {
				TextLine aux = (TextLine) b;
				aux.drawOn(page);
			}
			/**
			 * TextBox
			 */
			if (b instanceof TextBox) {
				TextBox aux1 = (TextBox) b;
				aux1.drawOn(page);
			}
			/**
			 * Line
			 */
			if (b instanceof Line) {
				Line aux2 = (Line) b;
				aux2.drawOn(page);
			}
			/**
			 * Image
			 */
			if (b instanceof Image) {
				Image aux3 = (Image) b;
				aux3.drawOn(page);
			}

			/**
			 * Box
			 */
			if (b instanceof Box) {
				Box aux5 = (Box) b;
				aux5.drawOn(page);
			}
		}
		obj.clear();

	}

	private String getDate(String f) {

		// Takes the text after the first underscore, or the whole name when there is none. A name
		// shaped "X_yyyyMMdd_HHmmss.jpg" parses from its leading digits, ignoring ".jpg", and
		// formats as "dd.MM.yyyy - HHhmm". If parsing fails, the full file name is returned.
		String date_1 = f.substring(f.indexOf("_") + 1);
		String result = "";
		SimpleDateFormat fd;
		SimpleDateFormat fh;
		SimpleDateFormat fm;
		if (date_1 != null && date_1.length() > 0) {
			try {
				Date d = new SimpleDateFormat("yyyyMMdd_HHmmss").parse(date_1);
				fd = new SimpleDateFormat("dd.MM.yyyy");
				fh = new SimpleDateFormat("HH");
				fm = new SimpleDateFormat("mm");

				result = fd.format(d) + " - " + fh.format(d) + "h" + fm.format(d);

				return result;
			} catch (ParseException e) {
				e.printStackTrace();
				return f;
			}

		} else {
			return f;
		}
	}


	/**
	 * Reads the EXIF DateTime tag into the shared buffer, which is cleared first, so every call
	 * returns the same object with new contents. A missing tag makes getAttribute return null,
	 * which append writes as "null".
	 */
	public StringBuffer extractMetaData(String filePath) throws IOException {
		metaData.setLength(0);
		ExifInterface exif = new ExifInterface(filePath);

		metaData.append(exif.getAttribute(ExifInterface.TAG_DATETIME));

		return metaData;
	}

}
