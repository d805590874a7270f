/*
 * Defines the table names, column names and SQL statements for the challenge database. Status
 * holds rows keyed by challenge name, and water and rope values are reused in its generic numeric
 * columns through aliases. ChallengeLog and PaceMakerLog build one table name per challenge type
 * from a shared suffix or prefix. WaterAlarm, CupPreference and RopeAlarm each describe a single
 * fixed table.
 */
package com.lge.cic.challenge.database;

import android.provider.BaseColumns;

import com.lge.cic.challenge.ChallengeType;

public class ChallengeDataBases {    
    /**
     * Challenge-name fragments combined with the ChallengeLog suffix or the PaceMakerLog prefix to
     * form per-type table names.
     */
    public static final String POWERWALKING = "powerwalking";
    public static final String RUN = "run";
    public static final String BIKE = "bike";
    public static final String CLIMBUP = "climbup";
    public static final String ROPE = "rope";
    public static final String WATER = "water";
    public static final String WALK = "walk"; 

    public static final String EARTH = "earth";
    
    public static class Status implements BaseColumns {
        public static final String _TABLENAME = "status";
        
        // column names
        public static final String _NEXTSYNC = "nextsync";
        public static final String _NAME = "name";    // challenge type
        public static final String _GOAL = "goal";
        public static final String _DISTANCES = "distances";
        public static final String _CALORIES = "calories";
        public static final String _TIME = "time";
        public static final String _STEPS = "steps";
        public static final String _START = "start";
        public static final String _PAUSE = "pause";
        /**
         * The Java name and the stored column name differ, so queries must go through this
         * constant, whose value is last.
         */
        public static final String _NEXTLOGDAY = "last";   // next day log should be found from this column

        /**
         * Aliases reuse generic columns for other challenges: a water row stores its amount in
         * steps, its cup id in distances and its running total in time, and rope stores reps in
         * steps. Reading by the unaliased names returns the same data.
         */
        public static final String ALIAS_WATER_AMOUNT = _STEPS;
        public static final String ALIAS_WATER_CUPID = _DISTANCES;
        public static final String ALIAS_ROPE_REPS = _STEPS;
        public static final String ALIAS_WATER_TOTAL = _TIME;
        
        /**
         * A plain create fails if the table already exists; SQL_CREATE_TABLE_EX adds if not exists
         * and is otherwise the same schema.
         */
        public static final String SQL_CREATE_TABLE =
                "create table " + _TABLENAME + "("
                + _ID + " integer primary key autoincrement, "
                + _NEXTSYNC + " long, "
                + _GOAL + " long, "
                + _DISTANCES + " long, "
                + _CALORIES + " long, "
                + _TIME + " long, "
                + _STEPS + " integer, "
                + _START + " long, "
                + _PAUSE + " long, "
                + _NEXTLOGDAY + " long, "
                + _NAME + " text not null );";

        public static final String SQL_CREATE_TABLE_EX =
                "create table if not exists " + _TABLENAME + "("
                        + _ID + " integer primary key autoincrement, "
                        + _NEXTSYNC + " long, "
                        + _GOAL + " long, "
                        + _DISTANCES + " long, "
                        + _CALORIES + " long, "
                        + _TIME + " long, "
                        + _STEPS + " integer, "
                        + _START + " long, "
                        + _PAUSE + " long, "
                        + _NEXTLOGDAY + " long, "
                        + _NAME + " text not null );";
        
        public static final String SQL_DROP_TABLE =
                "DROP TABLE IF EXISTS " + _TABLENAME;
    }
    
    public static final class ChallengeLog implements BaseColumns {
        /**
         * A suffix, not a full name: per-type tables are named like run_log by putting a type name
         * in front.
         */
        public static final String _TABLENAME = "_log";

        public static final String _TIMESTAMP = "timestamp";
        public static final String _DISTANCES = "distances";
        public static final String _CALORIES = "calories";
        public static final String _TIME = "time";
        public static final String _STEPS = "steps";
        public static final String _GOAL = "goal";
        public static final String _ACHIEVEDTIMESTAMP = "achieve";
        
        /**
         * The total for a log row is stored in the steps column.
         */
        public static final String ALIAS_TOTAL = _STEPS;
        
        /**
         * Maps only the four moving challenges to a log table name, e.g. BIKE to bike_log; any
         * other type, including water and rope, throws a checked Exception.
         */
        private static final String GetChallengeTableName(ChallengeType.Type type)
            throws Exception {
            String tableName = null;
            
            switch (type) {
            case POWERWALKING: tableName = ChallengeDataBases.POWERWALKING; break;
            case RUN: tableName = ChallengeDataBases.RUN; break;
            case BIKE: tableName = ChallengeDataBases.BIKE; break;
            case CLIMBUP: tableName = ChallengeDataBases.CLIMBUP; break;
            default: throw new Exception("You put an invalid challenge type as the parameter");
            }
            
            return tableName + ChallengeLog._TABLENAME;
        }

        /**
         * prepend is expected to be a type name such as water, giving water_log; unlike Status,
         * distances and calories are double columns here.
         */
        public static final String GetSqlStringForCreation(String prepend) {
            return ("create table if not exists " + prepend + ChallengeLog._TABLENAME +"("
                    + _ID + " integer primary key autoincrement, "
                    + _TIMESTAMP + " long, "
                    + _DISTANCES + " double, "
                    + _CALORIES + " double, "
                    + _TIME + " long, "
                    + _GOAL + " long, "
                    + _ACHIEVEDTIMESTAMP + " long, "
                    + _STEPS + " integer);");
        }

        /**
         * Drops prepend + _log only if it exists, so it also runs cleanly when the table was never
         * created.
         */
        public static final String GetSqlStringForDrop(String prepend) {
            return ("DROP TABLE IF EXISTS " + prepend + ChallengeLog._TABLENAME);
        }
        
    }
    
    public static final class PaceMakerLog implements BaseColumns {
        /**
         * Prefix joined directly to a type name, e.g. pacemaker_water.
         */
        public static final String _TABLENAME = "pacemaker_";

        // column names
        public static final String _DURATION = "duration";
        public static final String _TIMESTAMP = "timestamp";
        public static final String _VALUE = "value";

        /**
         * For water entries, the duration column holds the cup id and the value column holds the
         * amount.
         */
        public static final String ALIAS_WATER_CUPID = _DURATION;
        public static final String ALIAS_WATER_AMOUNT = _VALUE;

        /**
         * Covers the four moving types plus WATER; any type not listed, such as ROPE, throws.
         */
        public static final String GetPaceMakerTableName(ChallengeType.Type type) throws Exception {
            String tableName;

            switch (type) {
            case POWERWALKING: tableName = _TABLENAME + ChallengeDataBases.POWERWALKING; break;
            case RUN: tableName = _TABLENAME + ChallengeDataBases.RUN; break;
            case BIKE: tableName = _TABLENAME + ChallengeDataBases.BIKE; break;
            case CLIMBUP: tableName = _TABLENAME + ChallengeDataBases.CLIMBUP; break;
            case WATER: tableName = _TABLENAME + ChallengeDataBases.WATER; break;
            default: throw new Exception("You put an invalid challenge type as the parameter");
            }

            return  tableName;
        }

        /**
         * extName follows the prefix directly, so passing water creates pacemaker_water with
         * timestamp, value and duration columns.
         */
        public static final String GetSqlStringForCreation(String extName) {
            return ("create table if not exists " + _TABLENAME + extName + "("
                    + _ID + " integer primary key autoincrement, "
                    + _TIMESTAMP + " long, "
                    + _VALUE + " long, "
                    + _DURATION + " long);");
        }

        public static final String GetSqlStringForDrop(String extName) {
            return ("DROP TABLE IF EXISTS " + _TABLENAME + extName);
        }
    }

    public static final class WaterAlarm implements BaseColumns {
        public static final String _TABLENAME = "water_alarm";

        // column names
        public static final String _STARTMINUTE = "startminute";
        public static final String _ENDMINUTE = "endminute";
        public static final String _STARTHOUROFDAY = "starthour";
        public static final String _ENDHOUROFDAY = "endhour";
        /**
         * The alarm window is stored as separate start and end hours and minutes in the same row
         * as the interval, the reminder time and both on flags, all as int columns.
         */
        public static final String _INTERVALINMINUTES = "interval";
        public static final String _ALARMON = "alarmon";
        public static final String _REMINDERHOUROFDAY = "reminderhour";
        public static final String _REMINDERMINUTE = "reminderminute";
        public static final String _REMINDERON = "reminderon";
        
        public static final String SQL_CREATE_TABLE =
                "create table if not exists " + _TABLENAME + "("
                        + _ID + " integer primary key autoincrement, "
                        + _STARTHOUROFDAY + " int, "
                        + _ENDHOUROFDAY + " int, "
                        + _STARTMINUTE + " int, "
                        + _ENDMINUTE + " int, "
                        + _INTERVALINMINUTES + " int, "
                        + _ALARMON + " int, "
                        + _REMINDERON + " int, "
                        + _REMINDERHOUROFDAY + " int, "
                        + _REMINDERMINUTE + " int);";

        public static final String SQL_DROP_TABLE =
                "DROP TABLE IF EXISTS " + _TABLENAME;

    }
    
    public static class CupPreference implements BaseColumns {
        public static final String _TABLENAME = "cup_preference";

        // column names
        public static final String _CUPSIZEID = "cupsizeid";
        public static final String _AMOUNT = "amount";
        public static final String _CURRENT = "current";

        /**
         * Stores cup size ids with their amounts, plus an integer current column.
         */
        public static final String SQL_CREATE_TABLE =
                "create table if not exists " + _TABLENAME + "("
                        + _ID + " integer primary key autoincrement, "
                        + _CURRENT + " integer, "
                        + _CUPSIZEID + " long, "
                        + _AMOUNT + " long);";

        public static final String SQL_DROP_TABLE =
                "DROP TABLE IF EXISTS " + _TABLENAME;

    }

    public static final  class RopeAlarm implements BaseColumns{
        public static final String _TABLENAME = "rope_alarm";

        // column names
        public static final String _MINUTE = "minute";
        /**
         * The column is named hour; _ON uses the same alarmon column name as WaterAlarm but lives
         * in a separate table.
         */
        public static final String _HOUROFDAY = "hour";
        public static final String _ON = "alarmon";


        public static final String SQL_CREATE_TABLE =
                "create table if not exists " + _TABLENAME + "("
                        + _ID + " integer primary key autoincrement, "
                        + _HOUROFDAY + " int, "
                        + _MINUTE + " int, "
                        + _ON + " int);";

        public static final String SQL_DROP_TABLE =
                "DROP TABLE IF EXISTS " + _TABLENAME;
    }
}
