/*
 * Holds one task's settings: its name, an activation flag (default true), an auto-execution flag
 * (default false) and a string-to-string class map. setTaskName also derives the SDK and task
 * class names from fixed prefixes and a suffix, whereas setParams assigns the name field directly
 * and leaves those derived names as they were. The object is Parcelable: writeToParcel writes
 * name, both flags and the map, and CREATOR reads them back in that same order.
 */
package com.lge.ia.manager.property;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * Task Property 
 * 
 * 
 */
public class TaskProperty implements Parcelable {
	public static final String PREFIX_SDK = "com.lge.ia.LIA";
	public static final String PREFIX_PACKAGE = "com.lge.ia.task.";
	public static final String POSTFIX_TASK = "Task";
	
	private String taskName;
	private Boolean activation = true;
	private Boolean autoExecution = false;
	
	private Map<String, String> classMap = new HashMap<String, String>();
	
	private String sdkClassName;
	private String taskClassName;
	
	public String getTaskName() {
		return taskName;
	}
	
	public String getSDKClassName() {
		return sdkClassName;
	}
	
	public String getTaskClassName() {
		return taskClassName;
	}
	
	public void setTaskName(String taskName) {
		this.taskName = taskName;
		// For a name such as "Foo", this yields "com.lge.ia.LIAFoo" and "com.lge.ia.task.FooTask".
		sdkClassName = PREFIX_SDK + taskName;
		taskClassName = PREFIX_PACKAGE + taskName + POSTFIX_TASK;	
	}
	
	public void putClassMap(String key, String value) {
		classMap.put(key, value);
	}
	
	public String getClassMap(String key) {
		return classMap.get(key);
	}
	
	public Map<String,String> getClassMap(){
		return classMap;
	}
	
	public Boolean getActivation(){
		return activation;
	}
	
	public void setActivation(Boolean activation){
		this.activation = activation;
	}
	
	public Boolean getAutoExecution(){
		return autoExecution;
	}
	
	public void setAutoExecution(Boolean autoExecution){
		this.autoExecution = autoExecution;
	}

	public TaskProperty setParams(String taskName, Boolean activation, Boolean autoExecution){
		this.taskName = taskName;
		this.activation = activation;
		this.autoExecution = autoExecution;
		
		return this;
	}
	
	public static final Parcelable.Creator<TaskProperty> CREATOR = new Parcelable.Creator<TaskProperty>(){
    	@Override
        public TaskProperty createFromParcel(Parcel source){
    		TaskProperty property = new TaskProperty();
    		// Going through setTaskName recomputes both derived class names, so they are never
    		// written to the parcel.
    		property.setTaskName(source.readString());
    		// The length must match the two flags written by writeToParcel, because
    		// readBooleanArray expects an array of the written size.
    		boolean[] booleanList = new boolean[2];
    		source.readBooleanArray(booleanList);
    		property.setActivation(booleanList[0]);
    		property.setAutoExecution(booleanList[1]);
    		// Fills the new instance's own map in place, since getClassMap returns the field
    		// itself.
    		source.readMap(property.getClassMap(), HashMap.class.getClassLoader());
        	return property;
        }
    	
    	@Override
        public TaskProperty[] newArray(int size){
        	return new TaskProperty[size];
        }
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(taskName);
		// Both Boolean fields are unboxed here, so neither may be null when the object is
		// parceled.
		dest.writeBooleanArray(new boolean[] {activation, autoExecution});
		dest.writeMap(classMap); // it should be Map<String, String>
	}

	
}
