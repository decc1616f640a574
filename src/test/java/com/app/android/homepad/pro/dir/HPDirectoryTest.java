package com.app.android.homepad.pro.dir;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The report folders the existing code also builds by hand (photo count, report deletion). */
@RunWith(RobolectricTestRunner.class)
public class HPDirectoryTest {

	@Test
	public void reportFoldersFollowTheLayoutTheScreensRead() {
		String root = new HPDirectory().rootDirectory(null);
		// ExistingActivity counts photos in <root>/<object>/property_inspection/<report>/images/keys/ (and counters/, inspections/, generals/)
		assertEquals(root + "/o1/property_inspection/r1/images/keys", new HPDirectory(HPDirectoryTypes.KEYS, "o1", "r1", null).getImageDir());
		// HistoriqueFragment deletes an FI as <root>/<object>/furniture_inspection/<report>
		HPDirectory fi = new HPDirectory(HPDirectoryTypes.FIROOMS, "o1", "f1", null);
		assertEquals(root + "/o1/furniture_inspection/f1/pdf", fi.getFIPDFDir());
		assertEquals(fi.getFIPDFDir(), fi.getPDFDir());
		// deleteSignedOCPDF strips two segments of getOCPDFDir and deletes the rest: it must be the OC's own folder
		HPDirectory oc = new HPDirectory(HPDirectoryTypes.INSPECTIONS, "o1", "c1", null);
		String path = oc.getOCPDFDir();
		path = path.substring(0, path.lastIndexOf("/"));
		path = path.substring(0, path.lastIndexOf("/"));
		assertEquals(new File(oc.getPDFDir()).getParent(), path);
	}
}
