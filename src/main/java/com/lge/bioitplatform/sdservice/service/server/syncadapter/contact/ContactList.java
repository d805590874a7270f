/*
 * Wraps a list of Contact objects with lookups by phone number and email, sorting, removal of
 * duplicate phone numbers, and conversion to ContentValues rows or a MatrixCursor. Contacts enter
 * through the constructors or add. They leave through toValues, which emits only contacts that
 * have a sync key, or through toCursors, which leaves the sync key column null.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.contact;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.text.TextUtils;

import com.google.common.base.MoreObjects;
import com.lge.bioitplatform.sdservice.debug.DataLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ContactList{
	List<Contact> contacts = new ArrayList<Contact>();
	/**
	 * One shared instance, so anything added to it is seen by every holder.
	 */
	public static final ContactList EMPTY_LIST = new ContactList();
	
	private final static String TAG = "ContactList";
	
	public ContactList(){
	}
	
	public ContactList(List<Contact> contacts){
		this();
		// Copies the element references, so later adds or removes on the passed list do not affect
		// this one.
		this.contacts.addAll(contacts);
	}
	
	@Override
	public String toString() {
		return MoreObjects.toStringHelper(this)
		.add("count",contacts.size())
		.add("list", Arrays.toString(contacts.toArray()))
		.toString();
	}
	
	public int size(){
		return contacts.size();
	}
	
	/**
	 * Returns the first contact whose email and phone both match, using TextUtils.equals so that
	 * null matches null; returns null when none match.
	 */
	public Contact find(String email, String number){
		for(Contact each : contacts){
			if(TextUtils.equals(email, each.getEmail()) 
					&& TextUtils.equals(number, each.getPhoneNumber())){
				return each;
			}
		}
		return null;
	}
	
	public Contact find(String number){
		for(Contact each : contacts){
			if(TextUtils.equals(number, each.getPhoneNumber())){
				return each;
			}
		}
		return null;
	}
	
	public ContentValues[] toValues(){
		List<ContentValues> list = new ArrayList<ContentValues>();
		for(Contact each: contacts){
			// Contacts with a null or empty sync key are left out of the result.
			if(!TextUtils.isEmpty(each.getSyncKey())){
				list.add(each.toValues());
			}
		}
		// An empty result is returned as null, not as a zero-length array.
		if(list.size() == 0){
			return null;
		} else {
			return list.toArray(new ContentValues[1]);
		}
	}

	public Contact get(int location) {
		return contacts.get(location);
	}
	
	public void add(Contact contact){
		contacts.add(contact);
	}
	
	public void sort(Comparator<Contact> comparator){
		Collections.sort(contacts, comparator);
	}
	
	// Sorts by phone number, then drops each contact whose number repeats the previous one.
	public void removeDuplication(){
		
		// Every phone number must be non-null, since compareTo is called on it. Example: phones 2,
		// 1, 2 sort to 1, 2, 2, and the last contact is marked as a duplicate.
		sort(new Comparator<Contact>() {
			@Override
			public int compare(Contact lhs, Contact rhs) {
				return lhs.getPhoneNumber().compareTo(rhs.getPhoneNumber());
			}
		});
		
		String prePhoneNumber = "0";
		List<Contact> dupList = new ArrayList<Contact>();
		for(Contact cursor: contacts){
			if(prePhoneNumber.equals(cursor.getPhoneNumber())){
				prePhoneNumber = cursor.getPhoneNumber();
				dupList.add(cursor);
			} else {
				prePhoneNumber = cursor.getPhoneNumber();
			}
		}
		
		// Removal runs after the loop because changing the list while iterating over it would
		// fail; remove matches through Contact.equals and drops the first equal element.
		for(Contact dup: dupList){
			remove(dup);
		}
	}
	
	public void print() {
		int count = 1;
		for (Contact cursor:contacts) {
			DataLogger.info(TAG +"[print] " + count + "- Phone:" + cursor.getPhoneNumber() +
					" display:" + cursor.getDisplayName() +
					" Name:" + cursor.getFamilyName() + "/" + cursor.getGivenName());
			count ++;
		}
	}
	
	public ContactList sublist(int fromIndex, int toIndex){
		int fixedToIndex = toIndex;
		// Only the end index is clamped, so with five contacts sublist(3, 10) returns the contacts
		// at 3 and 4; the constructor copies the subList view.
		if(toIndex >= contacts.size()){
			fixedToIndex = contacts.size();
		}
		return new ContactList(contacts.subList(fromIndex, fixedToIndex));
	}
	
	public boolean contains(Contact contact){
		for(Contact cursor: contacts){
			// Matches on phone number alone, ignoring case; both numbers must be non-null.
			if(cursor.getPhoneNumber().equalsIgnoreCase(contact.getPhoneNumber())){
				return true;
			}
		}
		return false;
	}

	public void remove(Contact contact) {
		contacts.remove(contact);
	}
	
	public Cursor toCursors(){
		String[] cols = new String[]{"rawContactId", "syncKey", "lastName", "givenName", "displayName", "email", "phone", "thumbnailUri"};
		MatrixCursor cursor = new MatrixCursor(cols);
		for(Contact each: contacts){
			// Values follow the column order in cols, with the sync key always written as null.
			cursor.addRow(new Object[]{
					each.getRawContactId(), 
					null, 
					each.getFamilyName(),
					each.getGivenName(),
					each.getDisplayName(),
					each.getEmail(),
					each.getPhoneNumber(),
					each.getPhotoThumbnailUri()
					});
		}
		
		return cursor;
	}
}
