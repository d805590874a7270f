/*
 * Holds one contact's name, phone, email and sync key, and cleans up input in its setters: names
 * are cut to 50 characters, phone numbers to 30, and an email is kept only when it parses as a
 * single valid address. Values go to and from storage through toValues and fromCursor, which use
 * the same column names. fromCursor writes the fields directly, so values read back skip the
 * setters' checks. Two comparisons exist: equals covers the row id and every data field except the
 * sync key, while sameServerItem compares only phone, email and the two name parts.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.contact;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.text.util.Rfc822Token;
import android.text.util.Rfc822Tokenizer;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

import java.util.regex.Pattern;

public class Contact {
	/**
	 * Marked transient, like displayName and thumbnailUri, so Java serialization skips these three
	 * fields.
	 */
	private transient long rawContactId;
	
	private transient String displayName;
	private String phone;
	private String firstName;
	private String lastName;
	private String email;
	private String id; //syncKey
	private transient String thumbnailUri;
	
	private static final int MAX_NAME_LENGTH = 50;
	private static final int MAX_PHONE_NUMBER_LENGTH = 30;
	private static final transient Pattern EMAIL_ADDRESS_PATTERN = Pattern.compile(
	        "[^\\s@]+@" +
	        "([^\\s@\\.]+\\.)+[a-zA-Z][a-zA-Z][a-zA-Z]*"
	 );
	
	public Contact(long rawContactId){
		this.rawContactId = rawContactId;
	}
	
	public long getRawContactId(){
		return rawContactId;
	}
	
	public void setSyncKey(String key){
		this.id = key;
	}
	
	public String getSyncKey(){
		return this.id;
	}
	
	public void setEmail(String email){
		Rfc822Token[] tokens = Rfc822Tokenizer.tokenize(email);
		if(tokens == null || tokens.length != 1){
			return;
		}
		// An address that fails the pattern is dropped without notice, and the old value stays.
		if(isValidEmail(tokens[0].getAddress())) this.email = tokens[0].getAddress();
	}

	private boolean isValidEmail(CharSequence target) {
        return EMAIL_ADDRESS_PATTERN.matcher(target).matches();
    }

	public String getEmail(){
		return this.email;
	}

	public void setPhoneNumber(String phone){
		this.phone = limitLength(phone, MAX_PHONE_NUMBER_LENGTH);
	}
	
	public String getPhoneNumber(){
		return this.phone;
	}
	
	public void setFamilyName(String name){
		this.lastName = limitLength(name, MAX_NAME_LENGTH);
	}
	
	public String getFamilyName(){
		return this.lastName;
	}
	
	public void setGivenName(String name){
		this.firstName = limitLength(name, MAX_NAME_LENGTH);
	}
	
	public String getGivenName(){
		return this.firstName;
	}
	public void setDisplayName(String name){
		this.displayName = name;
	}
	public String getDisplayName(){
		return this.displayName;
	}
	public String getPhotoThumbnailUri() {
		return thumbnailUri;
	}

	public void setThumbnailUri(String thumbnailUri) {
		this.thumbnailUri = thumbnailUri;
	}
	
	/**
	 * Null passes through unchanged; a 35-character phone number is cut to its first 30
	 * characters.
	 */
	private String limitLength(String target, int maxLength){
		if(target != null && target.length() > maxLength) {
			return target.substring(0, maxLength);
		} else {
			return target;
		}
	}
	
	@Override
	public String toString() {
		return MoreObjects.toStringHelper(this)
		.add("id", id)
		.add("rawContactId", rawContactId).add("firstName", firstName)
		.add("lastName", lastName).add("displayName", displayName)
		.add("phone", phone).add("email", email)
		.add("thumbnailUri", thumbnailUri)
		.toString();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) return false;
		// Compares exact classes, so an instance of a subclass is never equal to a plain Contact.
		if (!(Contact.class == obj.getClass())) return false;
		Contact peer = (Contact) obj;
		return (Objects.equal(this.rawContactId, peer.getRawContactId()))
		&& Objects.equal(this.firstName, peer.getGivenName())
		&& Objects.equal(this.lastName, peer.getFamilyName())
		&& Objects.equal(this.displayName, peer.getDisplayName())
		&& Objects.equal(this.phone, peer.getPhoneNumber())
		&& Objects.equal(this.email, peer.getEmail())
		&& Objects.equal(this.thumbnailUri, peer.getPhotoThumbnailUri()); 
	}

	@Override
	public int hashCode() {
		// Hashes a subset of the fields that equals compares, so equal contacts still get equal
		// hashes.
		return Objects.hashCode(this.rawContactId, firstName, lastName, phone, email, thumbnailUri);
	}
	
	public ContentValues toValues(){
		ContentValues values = new ContentValues();
		values.put("rawContactId", rawContactId);
		values.put("syncKey", id);
		values.put("lastName", lastName);
		values.put("givenName", firstName);
		values.put("displayName", displayName);
		values.put("email", email);
		values.put("phone", phone);
		values.put("thumbnailUri", thumbnailUri);
		return values;
	}
	
	/**
	 * True when phone, email, family name and given name all match, with null matching null; row
	 * id, display name, thumbnail and sync key are ignored.
	 */
	public boolean sameServerItem(Contact target){
		if(target == null) return false;
		return TextUtils.equals(phone, target.getPhoneNumber())
				&& TextUtils.equals(email, target.getEmail())
				&& TextUtils.equals(lastName, target.getFamilyName())
				&& TextUtils.equals(firstName, target.getGivenName());
	}
	
	public static Contact fromCursor(Cursor cursor){
		// A null cursor yields an empty contact with row id -1. Otherwise the cursor's current row
		// is read, so the caller must position the cursor first.
		if(cursor == null) return new Contact(-1);
		Contact contact = new Contact(-1);
		contact.rawContactId = cursor.getLong(cursor.getColumnIndex("rawContactId"));
		contact.id = cursor.getString(cursor.getColumnIndex("syncKey"));
		contact.lastName = cursor.getString(cursor.getColumnIndex("lastName"));
		contact.firstName = cursor.getString(cursor.getColumnIndex("givenName"));
		contact.displayName = cursor.getString(cursor.getColumnIndex("displayName"));
		contact.email = cursor.getString(cursor.getColumnIndex("email"));
		contact.phone = cursor.getString(cursor.getColumnIndex("phone"));
		contact.thumbnailUri = cursor.getString(cursor.getColumnIndex("thumbnailUri"));
		return contact;
	}
}
