/*
 * Keeps the ContactView passed to its constructor; the no-argument constructor leaves it null.
 */
package com.app.android.homepad.pro.controller;

import com.app.android.homepad.pro.view.ContactView;

public class ContactController {
	private ContactView view;
	
	public ContactController() {

		
	}
	public ContactController(ContactView view) {

		this.view=view;
		
	}

}
