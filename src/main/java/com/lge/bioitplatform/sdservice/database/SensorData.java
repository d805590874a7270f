package com.lge.bioitplatform.sdservice.database;

/**
 * One sensor as DB_Sensor reads it: the registration (handle, address) merged with its catalogue
 * entry. The fields are public and each text field carries its length beside it.
 */
public class SensorData {
	public int handle;
	public int id;
	public String addr = "";
	public int addrLen;
	public String name = "";
	public int nameLen;
	public String desc = "";
	public int descLen;
	public int trp;
	public int prot;
	public int spec;
	public int reg;
	public int retFlag;
	public int type;
	public String url = "";
	public int urlLen;
	public String url_kr = "";
	public int urlkrLen;
	public String excludeCountry = "";
	public int excludeCountryLen;
	public String manufacturer = "";
	public int manutacturerLen;
}
