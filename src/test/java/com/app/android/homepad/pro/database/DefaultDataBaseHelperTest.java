/*
 * Checks the readers that list reference data from the default database seeded from assets: room
 * titles and codes, outgoing charges, FI categories, and meter and key remarks. Each test sets the
 * static Global.LANGUAGE_CODE or Global.DEFAULT_LANGUAGECODE before building a reader, and it also
 * hands the reader a language number. Two tests insert their own rows through
 * DefaultDataBaseHelper.getDataHelper before reading, and two cover the case where the asked-for
 * language has no rows and the default language's rows are used.
 */
package com.app.android.homepad.pro.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.app.android.homepad.pro.helper.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DefaultDataBaseHelperTest {

    @Test
    public void seedsFromAssetsAndReadersReturnRows() {
        Context ctx = RuntimeEnvironment.getApplication();

        // The static language code is set before the reader is built.
        Global.LANGUAGE_CODE = 1;
        RoomsList rooms = new RoomsList(ctx, 1);
        // Titles and ref codes share indexes: index 1 is "Kitchen" and getObjRefCode(1) returns
        // its code.
        assertArrayEquals(new String[]{"Living room", "Kitchen", "Other"}, rooms.getAllTitles());
        assertEquals("ri-2", rooms.getObjRefCode(1));

        Global.LANGUAGE_CODE = 5;
        OutgoingCharges charges = new OutgoingCharges(ctx, 5);
        // Language 5 lists 9 charge keys, and a code resolves to that language's title.
        assertEquals(9, charges.getKeys().length);
        assertEquals("Montant défini", charges.getTitleForReffCode("tcl-4"));

        // A category code plus language 9 gives that language's name.
        assertEquals("Zitmeubelen", new FI_basicDataBase(ctx).getCategoryName("fcl-1", 9));
    }

    @Test
    public void roomsOfALanguageWithoutRowsComeFromTheDefaultLanguage() {
        Context ctx = RuntimeEnvironment.getApplication();

        // Language 10 has no rooms rows, so titles and codes must come from DEFAULT_LANGUAGECODE
        // 1; both statics are set before the reader is built.
        Global.LANGUAGE_CODE = 10;
        Global.DEFAULT_LANGUAGECODE = 1;
        RoomsList rooms = new RoomsList(ctx, 10);
        assertEquals("ri-2", rooms.getObjRefCode(1));
        assertArrayEquals(new String[]{"Living room", "Kitchen", "Other"}, rooms.getAllTitles());
    }

    @Test
    public void metersRemarksOfASecondMeterHoldOnlyThatMeter() {
        Context ctx = RuntimeEnvironment.getApplication();
        // The two rows join the seeded ones in language 1, one per meter code; the singleton lists
        // then show each lookup returns only its own meter's remarks.
        DefaultDataBaseHelper.getDataHelper(ctx).getWritableDatabase().execSQL("INSERT INTO MetersRemarksList"
                + " (meter_ref_code,Value,lang_ref_id,is_default_to_device,is_deleted)"
                + " VALUES ('mt-a','Sealed',1,0,0),('mt-b','Broken',1,0,0)");

        Global.LANGUAGE_CODE = 1;
        MetersRemarksList meters = new MetersRemarksList(ctx, 1);
        assertEquals(Collections.singletonList("Sealed"), meters.getMetersRemark("mt-a"));
        assertEquals(Collections.singletonList("Broken"), meters.getMetersRemark("mt-b"));
    }

    @Test
    public void keyRemarksFromTheDefaultLanguageLeaveDeletedRowsOut() {
        Context ctx = RuntimeEnvironment.getApplication();
        // Both rows share one key code; only the first has is_deleted set to 1.
        DefaultDataBaseHelper.getDataHelper(ctx).getWritableDatabase().execSQL("INSERT INTO KeysRemarksList"
                + " (key_ref_id,Value,lang_ref_id,is_default_to_device,is_deleted)"
                + " VALUES ('kl-x','Lost',1,0,1),('kl-x','Bent',1,0,0)");

        Global.DEFAULT_LANGUAGECODE = 1;
        // The reader is built for language 10 with default 1, so the rows come from language 1,
        // and only the undeleted "Bent" may appear.
        assertArrayEquals(new String[]{"Bent"}, new KeysRemarksList(ctx, 10).getKeys("kl-x"));
    }
}
