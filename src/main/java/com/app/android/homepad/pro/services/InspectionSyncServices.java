package com.app.android.homepad.pro.services;

import com.app.android.homepad.pro.helper.Constants;

import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpResponse;

/**
 * Thin wrapper: each method picks its URL from Constants and sends it through sendRequest, so
 * every call here shares one transport path.
 */
public class InspectionSyncServices {

	/**
	 * The only POST in this class, and its response text is discarded, so callers cannot see
	 * whether the add succeeded.
	 */
	public void addInspection(String iOS_Uuid, Map<String, String> params) {
		String url = Constants.addinspection_url;
		sendRequest(iOS_Uuid, url, true, params);
	}

	/**
	 * The remaining methods send GET requests and return the response text unchanged.
	 */
	public String getPendingReports(String iOS_Uuid, Map<String, String> params) {
		String url = Constants.getpendingreports_url;
		return sendRequest(iOS_Uuid, url, false, params);
	}

	/**
	 * Get the Inspection Details from Webservice
	 * */
	public String getInspectionDetails(String iOS_Uuid, Map<String, String> params) {
		String url = Constants.getinspectiondetails_url;
		return sendRequest(iOS_Uuid, url, false, params);
	}

	public String getuuidsForReport(String iOS_Uuid, Map<String, String> params) {
		String url = Constants.UUID_URL;
		return sendRequest(iOS_Uuid, url, false, params);
	}

	public String getReadytoSyncInspectionCount(String iOS_Uuid, Map<String, String> params) {
		String url = Constants.getReadytoSyncInspectionCount_url;
		return sendRequest(iOS_Uuid, url, false, params);
	}

	public String createInspectionBasedonOptions(String iOS_Uuid, Map<String, String> params) {
		String url = Constants.createinspectionbasedonoptions_url;
		return sendRequest(iOS_Uuid, url, false, params);
	}

	public String getReceivedDocuments(String iOS_Uuid, Map<String, String> params) {
		String url = Constants.getDocumentsToReceive;
		return sendRequest(iOS_Uuid, url, false, params);
	}

	/**
	 * * Method which get called for every request by passing method type POST
	 * or GET
	 * * * @param url is the URl according to the request
	 * @param methodPost
	 *            - whether it is POST or GET
	 * @return the response text
	 */
	// for sending request to Server
	public String sendRequest(String iOS_Uuid, String url, boolean methodPost, Map<String, String> params) {
		// Every method in this class ends up in this single call, so a change to how requests are
		// sent belongs in ServiceRequest.
		return ServiceRequest.sendRequest(iOS_Uuid, url, methodPost, params);
	}

	/**
	 * Read the response messages from the input stream
	 */
	public String parseResponse(HttpResponse response) {
		// Returns the whole body text whatever its content, or null when the response is null or
		// reading it throws.
		String error = null;
		if (response != null) {
			try {
				error = IOUtils.toString(response.getEntity().getContent());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return error;
	}

	public String cancelSyncRequest(String iOS_Uuid, Map<String, String> params) {
		String url = Constants.cancelsyncrequest_url;
		return sendRequest(iOS_Uuid, url, false, params);
	}

	public String getSyncedInspectionDataLength(String iOS_Uuid, Map<String, String> params) {
		String url = Constants.getsyncedinspectiondatalength_url;
		return sendRequest(iOS_Uuid, url, false, params);
	}

	public String trackInspectionProcess(String iOS_Uuid, Map<String, String> params) {
		String url = Constants.trackinspectionprocess_url;
		return sendRequest(iOS_Uuid, url, false, params);
	}
}
