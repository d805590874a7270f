package com.lge.bioitplatform.sdservice.database;

/**
 * Aggregates over one table for a time range, where T is the record type. The last int of each
 * call is the table's own selector (sensor ID, data type, field or group).
 */
public interface ISQLFunctions<T> {
	T getAvg(long start, long end, int sensorID);

	T getMax(long start, long end, int field, int sensorID);

	T getMin(long start, long end, int field, int sensorID);

	T getSum(long start, long end, int sensorID);
}
