/*
 * Holds the contact fields for one phone number as a plain mutable bean. It has no parcel support,
 * so it stays within the process.
 */
package com.lge.bioitplatform.sdservice.data.common;

/**
 * Contact details that DB_Buddy finds for a phone number.
 */
public class Buddy {

	/**
	 * contactID starts at 0 and the text fields start empty, so a Buddy that was never filled
	 * reads as blank rather than null.
	 */
	private long contactID = 0;
	private String phone = "";
	private String displayName = "";
	private String givenName = "";
	private String lastName = "";
	private String photoUri = "";

	public long getContactID() {
		return this.contactID;
	}

	public void setContactID(long contactID) {
		this.contactID = contactID;
	}

	public String getPhone() {
		return this.phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getDisplayName() {
		return this.displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getGivenName() {
		return this.givenName;
	}

	public void setGivenName(String givenName) {
		this.givenName = givenName;
	}

	public String getLastName() {
		return this.lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getPhotoUri() {
		return this.photoUri;
	}

	public void setPhotoUri(String photoUri) {
		this.photoUri = photoUri;
	}
}
