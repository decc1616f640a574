/*
 * Checks that a disclaimer PDF whose download stops mid-stream is not left in the external cache.
 * A local HTTP server answers the disclaimer list with one entry. It then serves that file only in
 * part and stalls. The service is pointed at this server through `Constants`, with a stored user
 * matching `Global.userID`. The test waits until the AsyncTask serial executor has run the
 * downloads before looking for the file.
 */
package com.app.android.homepad.pro.services;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.AsyncTask;

import com.app.android.homepad.pro.dao.User;
import com.app.android.homepad.pro.helper.Constants;
import com.app.android.homepad.pro.helper.DBHelper;
import com.app.android.homepad.pro.helper.Global;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The customer disclaimer PDFs kept in the cache for the comment screens. */
@RunWith(RobolectricTestRunner.class)
public class DisclaimerPdfFilesTest {

    private HttpServer server;

    @After
    public void stopServer() {
        // The server is null if the test failed before creating it; `stop(0)` stops without
        // waiting for open exchanges.
        if (server != null) server.stop(0);
    }

    @Test
    public void aDownloadCutOffMidStreamLeavesNoFile() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/company/disclaimerpdfs", exchange -> {
            // The list maps one file name to a server-relative path. The assertion looks for the
            // name with its dashes replaced by underscores.
            byte[] body = "{\"response\": {\"Tabelle-avertissement-en.pdf\": \"files/en.pdf\"}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        // Part of the PDF, then the connection stalls past the app's read timeout.
        server.createContext("/files/en.pdf", exchange -> {
            // The declared body is 10000 bytes but only 12 are written, so the client keeps
            // waiting for the rest until it times out.
            exchange.sendResponseHeaders(200, 10000);
            OutputStream out = exchange.getResponseBody();
            out.write("%PDF-1.4 cut".getBytes(StandardCharsets.UTF_8));
            out.flush();
            try {
                Thread.sleep(5000);
            } catch (InterruptedException ignored) {
            }
        });
        server.start();
        // `setServer` is called after `SERVER_URL` changes, so the service URLs use the local
        // port.
        Constants.SERVER_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Constants.setServer();
        Context ctx = RuntimeEnvironment.getApplication();
        Global.userID = "101";
        User user = new User();
        user.setId(1L);
        user.setUser_id("101");
        user.setCompany_ref("ch-demo-01");
        DBHelper.getConnectionForUsers(ctx, "user-db").newSession().getUserDao().insertOrReplace(user);

        new GetCustomerDisclaimerPdfFilesService().getPOSTService(ctx);
        // The downloads run on the serial executor: this runs once they are over.
        CountDownLatch done = new CountDownLatch(1);
        // The serial executor runs its tasks one at a time in order, so this countdown runs only
        // after the downloads queued before it. The 20 s bound is longer than the 5 s stall.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertFalse(new File(ctx.getExternalCacheDir(), "Tabelle_avertissement_en.pdf").exists());
    }
}
