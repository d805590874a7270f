package com.lge.emp4health.database;

/** 
 * DBCreator is the base interface for all database creators. 
 */ 
public interface DBCreator {
	public final static String DB_NAME = "emp4health.db"; // database name 
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on existing databases.
	 */
	public final static int DB_VERSION = 1; // database version 
	
	public String[] getCreateTablesStmt(); // create table statements 
} // end of DBCreator.
