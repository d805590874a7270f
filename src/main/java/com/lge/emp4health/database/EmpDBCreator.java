/*
 * Supplies the only CREATE TABLE statement, for EMP_DATA_TABLE, which
 * Emp4HealthDBHelper.onCreate() executes when the database is first created.
 */
package com.lge.emp4health.database;

public class EmpDBCreator implements DBCreator {
	/**
	 * Because uInfo is the primary key, the table holds at most one row per user value. Every
	 * column except signed is TEXT.
	 */
	private final String TABLE_CREATE_DATATABLE = "CREATE TABLE EMP_DATA_TABLE ( "
			+ "uInfo TEXT PRIMARY KEY, "
			+ "token TEXT, "
			+ "retoken TEXT, "
			+ "tokenregisteredtime TEXT, "
			+ "usernumber TEXT, "
			+ "thirdid TEXT, "
			+ "thirdtype TEXT, "
			+ "countrycode TEXT, "
			+ "expiresin TEXT, "
			+ "signed INTEGER, "
			+ "type TEXT" + "); ";
	

	@Override
	public String[] getCreateTablesStmt() {
		
		final String[] createStmts = { 
				TABLE_CREATE_DATATABLE, 
	    	};
		return createStmts;

	}

}
