/*
 * Computes SHA-256 checksums of PDF files. geraHash and check1 look up the report's final PDF path
 * by uuid in the inspection database, using the PI table when Global.inventory_type is 1, the OC
 * table when it is 3, and the FI table for any other value, then stream the file through the
 * digest. geraHash returns lowercase hex pairs joined by colons, check1 returns the plain
 * lowercase hex string, and generateshh applies the colon format to a path the caller passes.
 * Global.inventory_type must match the uuid's table before the first two are called.
 */
package com.app.android.homepad.pro.helper;

import android.content.Context;

import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.FI_master;
import com.app.android.homepad.pro.dao.FI_masterDao;
import com.app.android.homepad.pro.dao.OC_master;
import com.app.android.homepad.pro.dao.OC_masterDao;
import com.app.android.homepad.pro.dao.PI_master;
import com.app.android.homepad.pro.dao.PI_masterDao;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

@SuppressWarnings("ResultOfMethodCallIgnored")
public class SHACheckSumForSignedPDF {
    /**
     * Used to open the database; reportID is the uuid matched against the Uuid column.
     */
    Context ctx;
    String reportID;

    public SHACheckSumForSignedPDF(Context ctx, String uuid) {
        this.ctx = ctx;
        reportID = uuid;
    }

    public String geraHash() throws NoSuchAlgorithmException, FileNotFoundException {

        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        // Opens a fresh DAO session on the inspection database for this single lookup.
        DaoSession daoSession = DBHelper.getConnectionForInspection(ctx, "InspectionsDatabase")
                .newSession();

        FileInputStream fis = null;
        // greenDAO's unique() returns null when no row matches, so an unknown reportID ends in a
        // NullPointerException at getFinal_pdf_path. A stored path that does not exist throws
        // FileNotFoundException.
        if (Global.inventory_type == 1) {
            PI_master newPIMaster = daoSession.getPI_masterDao().queryBuilder()
                    .where(PI_masterDao.Properties.Uuid.eq(reportID)).unique();
            fis = new FileInputStream(newPIMaster.getFinal_pdf_path());
        } else if (Global.inventory_type == 3) {
            OC_master newOCMaster = daoSession.getOC_masterDao().queryBuilder()
                    .where(OC_masterDao.Properties.Uuid.eq(reportID)).unique();
            fis = new FileInputStream(newOCMaster.getFinal_pdf_path());
        } else {
            FI_master newFiMaster = daoSession.getFI_masterDao().queryBuilder()
                    .where(FI_masterDao.Properties.Uuid.eq(reportID)).unique();
            fis = new FileInputStream(newFiMaster.getFinal_pdf_path());
        }
        byte buffer[] = new byte[8192];
        int cont;
        StringBuilder sb;
        try {
            // For a FileInputStream with a non-empty buffer, read returns -1 only at end of file
            // and otherwise at least one byte, so testing > 0 stops at the same point as != -1.
            while ((cont = fis.read(buffer)) > 0) {
                digest.update(buffer, 0, cont);
            }
            byte[] sha1hash = digest.digest();
            //converte para Hexadecimal
            BigInteger bigInt = new BigInteger(1, sha1hash);
            // %064x pads to 64 digits and restores leading zeros that BigInteger drops. For
            // example, a digest starting with byte 0x0a would print only 63 digits without the
            // padding.
            String result = String.format("%064x", bigInt);
            sb = new StringBuilder();
            // A colon goes before every even index except 0. This gives 32 pairs and 31 colons, 95
            // characters in all, such as "ab:cd:...".
            for (int i = 0; i < result.length(); i++) {
                if (i > 0 && (i % 2) == 0) {
                    sb.append(":");
                }
                sb.append(result.charAt(i));
            }
        } catch (IOException ex) {
            throw new RuntimeException("Failed while processing", ex);
        } finally {
            try {
                fis.close();
            } catch (IOException ex) {
                throw new RuntimeException("Failed while closing", ex);
            }
        }
        return sb.toString();
    }

    public String check1() throws NoSuchAlgorithmException, IOException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        DaoSession daoSession = DBHelper.getConnectionForInspection(ctx, "InspectionsDatabase").newSession();

        FileInputStream fis = null;

        if (Global.inventory_type == 1) {
            PI_master newPIMaster = daoSession.getPI_masterDao().queryBuilder()
                    .where(PI_masterDao.Properties.Uuid.eq(reportID)).unique();
            fis = new FileInputStream(newPIMaster.getFinal_pdf_path());
        } else if (Global.inventory_type == 3) {
            OC_master newOCMaster = daoSession.getOC_masterDao().queryBuilder()
                    .where(OC_masterDao.Properties.Uuid.eq(reportID)).unique();
            fis = new FileInputStream(newOCMaster.getFinal_pdf_path());
        } else {
            FI_master newFiMaster = daoSession.getFI_masterDao().queryBuilder()
                    .where(FI_masterDao.Properties.Uuid.eq(reportID)).unique();
            fis = new FileInputStream(newFiMaster.getFinal_pdf_path());
        }

        //Using MessageDigest update() method to provide input
        byte[] buffer = new byte[1024];
        int numRead;

        while ((numRead = fis.read(buffer)) != -1) {
            digest.update(buffer, 0, numRead);
        }
        fis.close();

        byte[] bytes = digest.digest();

        //Converting it into hexadecimal format
        StringBuffer hexString = new StringBuffer();

        for (int i = 0; i < bytes.length; i++) {
            hexString.append(Integer.toString((bytes[i] & 0xff) + 0x100, 16).substring(1).toUpperCase());
        }

        //Converting the byte array in to HexString format
        StringBuffer sb1 = new StringBuffer();

        // Each byte is masked with 0xff, so a negative byte such as -1 prints as "ff" rather than
        // a sign-extended value. The 32 bytes give 64 characters with no separators.
        for (int i = 0; i < bytes.length; i++) {
            sb1.append(String.format("%02x", bytes[i] & 0xff));
        }

        return sb1.toString();
    }

    //Generating the hash
    @SuppressWarnings("SameParameterValue")
    public String generateshh(String pdfPath) throws NoSuchAlgorithmException, IOException {

        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        FileInputStream fis = new FileInputStream(pdfPath);
        byte buffer[] = new byte[8192];
        int cont;
        StringBuilder sb;
        try {
            while ((cont = fis.read(buffer)) > 0) {
                digest.update(buffer, 0, cont);
            }
            byte[] sha1hash = digest.digest();
            BigInteger bigInt = new BigInteger(1, sha1hash);
            String result = String.format("%064x", bigInt);
            sb = new StringBuilder();
            for (int i = 0; i < result.length(); i++) {
                if (i > 0 && (i % 2) == 0) {
                    sb.append(":");
                }
                sb.append(result.charAt(i));
            }
        } catch (IOException ex) {
            throw new RuntimeException("Failed while processing", ex);
        } finally {
            try {
                fis.close();
            } catch (IOException ex) {
                throw new RuntimeException("Failed while closing", ex);
            }
        }
        return sb.toString();
    }

}
