/*
 * A mutable holder that ties one request id to the objects added under it, together with the
 * progress bar, text view, progress value, JSON data and counters used while that request is
 * running. All members are plain getters and setters except addInprogresObject, which appends to
 * the object list.
 */
package com.app.android.homepad.pro.helper;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.android.homepad.pro.dao.ObjectsTable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Holds the state of an in-progress request
 *
 */
public class InprogressRequests {
	
	/**
	 * RequestId 
	 * list of obj added in that particular requesedt id
	 */
	private String requestId;
	
	
	/**
	 * Starts as an empty list so addInprogresObject works without a prior setObjectsList call.
	 */
	private List<ObjectsTable> objectsList = new ArrayList<ObjectsTable> ();
	
	


	/**
	 * The view references are only stored here and are never updated by this class.
	 */
	private ProgressBar mprogressbar;

	private int mprogress;

	private TextView mtextview;
	
	private JSONArray jsonArray;

	private int noOfInspections;
	
	private int setPosition;

	private String dateofCreation;
	
	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public List<ObjectsTable> getObjectsList() {
		return objectsList;
	}

	/**
	 * Replaces the stored reference, so later addInprogresObject calls append to the list passed
	 * in; passing null makes them throw NullPointerException.
	 */
	public void setObjectsList(List<ObjectsTable> objectsList) {
		this.objectsList = objectsList;
	}
	
	/**
	 * No duplicate check is made, so the same object added twice appears twice.
	 */
	public void addInprogresObject (ObjectsTable object) {
		objectsList.add(object);
	}
	
	public void setProgressBar(ProgressBar progressBar) {
		mprogressbar = progressBar;
	}

	public ProgressBar getProgressBar() {
		return mprogressbar;
	}

	public void setProgress(int progress){
		mprogress = progress;
	}
	
	public int getProgress () {
		return mprogress;
	}
	
	public void setTextview(TextView textview) {
		mtextview = textview;
	}

	public TextView getTextview () {
		return mtextview;
	}

	public JSONArray getJsonArray() { return jsonArray; }

	public void setJsonArray(JSONArray jsonArray) { this.jsonArray = jsonArray; }

	public int getNoOfInspections() {
		return noOfInspections;
	}

	public void setNoOfInspections(int noOfInspections) {
		this.noOfInspections = noOfInspections;
	}
	
	public int getSetPosition() {
		return setPosition;
	}

	public void setSetPosition(int setPosition) {
		this.setPosition = setPosition;
	}

	public String getDateofCreation() {
		return dateofCreation;
	}

	public void setDateofCreation(String dateofCreation) {
		this.dateofCreation = dateofCreation;
	}
	


}
