/*
 * Supplies, through Dagger, the objects that turn measurement values, units and enum types into
 * display text, TalkBack text and picker lists. Each provider returns a lambda that captures the
 * shared Android Resources and looks strings up each time it runs. Unit and type labels come from
 * resource IDs chosen by PresenterResources, while numbers use fixed format patterns. Date and
 * pace text also branch on whether UnitConversionUtils reports a right-to-left language.
 */
package com.lge.lifetracker.adapter;

import android.content.res.Resources;
import android.util.Log;

import com.lge.lifetracker.R;
import com.lge.lifetracker.repository.data.ActivityData;
import com.lge.lifetracker.repository.data.MovementData;
import com.lge.lifetracker.repository.data.ProfileData;
import com.lge.lifetracker.repository.data.TrackData;
import com.lge.lifetracker.repository.data.TrackingData;
import com.lge.lifetracker.repository.data.base.Count;
import com.lge.lifetracker.repository.data.base.CountUnit;
import com.lge.lifetracker.repository.data.base.Data;
import com.lge.lifetracker.repository.data.base.Dates;
import com.lge.lifetracker.repository.data.base.Energy;
import com.lge.lifetracker.repository.data.base.EnergyUnit;
import com.lge.lifetracker.repository.data.base.Length;
import com.lge.lifetracker.repository.data.base.LengthUnit;
import com.lge.lifetracker.repository.data.base.Mass;
import com.lge.lifetracker.repository.data.base.MassUnit;
import com.lge.lifetracker.repository.data.base.Pace;
import com.lge.lifetracker.repository.data.base.PaceUnit;
import com.lge.lifetracker.repository.data.base.Rate;
import com.lge.lifetracker.repository.data.base.RateUnit;
import com.lge.lifetracker.repository.data.base.Speed;
import com.lge.lifetracker.repository.data.base.SpeedUnit;
import com.lge.lifetracker.util.UnitConversionUtils;

import dagger.Provides;

import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.format.DateTimeFormat;

import rx.Observable;

@dagger.Module
public class PresenterModule
{
	/**
	 * For a chosen unit, converts the profile MIN and MAX heights, rounds them with rounded(),
	 * truncates them to int and emits every whole value between them as a Length. Observable.range
	 * takes a start and a count, so max - min + 1 keeps max in the list: min 100 and max 102 give
	 * a count of 3 and emit 100, 101 and 102.
	 */
	@Provides
	ProfileData.Height.ListPresenter heightListPresenter()
	{
		return ( final LengthUnit unit ) ->
		{
			int min = (int) ProfileData.Height.MIN.convert( unit ).rounded().value();
			int max = (int) ProfileData.Height.MAX.convert( unit ).rounded().value();
			Log.d( "presenter", "[PresentModule][heightListPresenter] unit : " + unit + " / min : " + min + "/ max : " + max );

			return Observable.range( min, max - min + 1 ).map( i -> Data.length( i, unit ) );
		};
	}

	/**
	 * Builds the same kind of list as the height presenter, but rounds the converted bounds with
	 * Math.round, so a bound of 30.5 becomes 31 before the range is built.
	 */
	@Provides
	ProfileData.Weight.ListPresenter weightListPresenter()
	{
		return ( final MassUnit unit ) ->
		{
			int min = (int) Math.round( ProfileData.Weight.MIN.convert( unit ).value() );
			int max = (int) Math.round( ProfileData.Weight.MAX.convert( unit ).value() );
			Log.d( "presenter", "[PresentModule][weightListPresenter] unit : " + unit + " / min : " + min + "/ max : " + max );

			return Observable.range( min, max - min + 1 ).map( i -> Data.mass( i, unit ) );
		};
	}

	@Provides
	LengthUnit.StringMaker lengthUnitStringMaker( final Resources res )
	{
		return ( unit ) -> res.getString( PresenterResources.getLengthUnitRes( unit ) );
	}

	/**
	 * CM, FT and M get one decimal, INCH becomes feet plus inches, and any other unit gets two
	 * decimals. String.format is called without a locale here, so the decimal separator follows
	 * the device default.
	 */
	@Provides
	Length.StringMaker lengthStringMaker( final Resources res )
	{
		return ( length ) ->
		{
			String r;
			double value = length.value();

			if ( length.unit().equals( LengthUnit.CM ) || length.unit().equals( LengthUnit.FT ) || length.unit().equals( LengthUnit.M ) )
			{
				r = new String( String.format( "%.1f", value ) );
			}
			else if ( length.unit().equals( LengthUnit.INCH ) )
			{
				// The inch value is rounded to a whole number before it is split by 12: 70.4
				// rounds to 70, which gives 5 ft and 10 in.
				int ft = (int) ( Math.round( value ) / 12L );
				int in = (int) ( Math.round( value ) % 12L );
				if ( in == 12 )
				{
					ft = ft + 1;
				}
				r = new String( ft + res.getString( R.string.lt_goal_unit_ft ) + " " + in + res.getString( R.string.lt_goal_unit_in ) );
			}
			else
			{
				r = new String( String.format( "%.2f", value ) );
			}

			return r;
		};
	}

	@Provides
	MassUnit.StringMaker massUnitStringMaker( final Resources res )
	{
		return ( unit ) -> res.getString( PresenterResources.getMassUnitRes( unit ) );
	}

	/**
	 * Every mass unit gets one decimal, so 72.46 is shown as 72.5.
	 */
	@Provides
	Mass.StringMaker massStringMaker()
	{
		return ( mass ) -> String.format( "%.1f", mass.value() );
	}

	@Provides
	MovementData.Type.StringMaker movementTypeStringMaker( final Resources res )
	{
		return ( type ) -> res.getString( PresenterResources.getGoalTypeRes( type ) );
	}

	@Provides
	Count.StringMaker stepStringMaker()
	{
		return ( step ) -> String.format( "%d", step.value() );
	}

	/**
	 * The unit argument is not read; every count unit gets the label that PresenterResources gives
	 * the STEP movement type.
	 */
	@Provides
	CountUnit.StringMaker stepUnitStringMaker( final Resources res )
	{
		return ( unit ) -> res.getString( PresenterResources.getMovementUnitRes( MovementData.Type.STEP ) );
	}

	@Provides
	ProfileData.Gender.StringMaker genderStringMaker( final Resources res )
	{
		return ( gender ) -> res.getString( PresenterResources.getGenderRes( gender ) );
	}

	@Provides
	ProfileData.BirthYear.StringMaker birthYearStringMaker()
	{
		return Object::toString;
	}

	@Provides
	ProfileData.Occupation.StringMaker occupationStringMaker( final Resources res )
	{
		return ( occupation ) -> res.getString( 0 );
	}

	/**
	 * The cast to int drops the fraction instead of rounding, so 250.9 is shown as 250.
	 */
	@Provides
	Energy.StringMaker energyStringMaker()
	{
		return ( energy ) -> String.format( "%d", (int) energy.value() );
	}

	/**
	 * As with steps, the label does not depend on the unit and always comes from the CALORIE
	 * movement type.
	 */
	@Provides
	EnergyUnit.StringMaker energyUnitStringMaker( final Resources res )
	{
		return ( unit ) -> res.getString( PresenterResources.getMovementUnitRes( MovementData.Type.CALORIE ) );
	}

	@Provides
	Speed.StringMaker speedStringMaker()
	{
		return ( speed ) -> String.format( "%.2f", speed.value() );
	}

	@Provides
	SpeedUnit.StringMaker speedUnitStringMaker( final Resources res )
	{
		return ( unit ) -> res.getString( PresenterResources.getSpeedUnitRes( unit ) );
	}

	@Provides
	Pace.StringMaker paceStringMaker()
	{
		// Pace is derived as 60 / speed and then written as minutes'seconds". A speed value of 12
		// gives 5.0 minutes, which is 300 seconds, shown as 5'00". A speed value of 11 gives
		// 5.4545 minutes, which rounds to 327 seconds, shown as 5'27". A speed of zero or less
		// becomes 0'00".
		return ( pace ) ->
		{
			double paceValueForCalc = 0;

			if ( pace.speed().value() > 0 )
			{
				paceValueForCalc = 60 / pace.speed().value();
			}
			else
			{
				paceValueForCalc = 0;
			}

			// Speeds below 0.06 produce 1000 or more; such results are shown as 0'00".
			if ( Double.compare( paceValueForCalc, 1000 ) >= 0 )
			{
				paceValueForCalc = 0;
			}

			// Rounding to whole seconds happens before the split into minutes and seconds, so 59.6
			// seconds becomes 1'00" and never 0'60".
			int totalSecs = (int) Math.round( paceValueForCalc * 60 );
			int mins = totalSecs / 60;
			int secs = totalSecs % 60;

			if ( UnitConversionUtils.isRtlLanguage() )
			{
				// Force left-to-right display of the pace text in RTL locales
				return "\u202d" + String.format( Locale.getDefault(), "%d'%02d\"", mins, secs ) + "\u202c";
			}

			return String.format( Locale.getDefault(), "%d'%02d\"", mins, secs );
		};
	}

	/**
	 * The label joins the minute, per and distance strings. The two kilometre pace units get the
	 * km string, and every other pace unit gets the mile string.
	 */
	@Provides
	PaceUnit.StringMaker paceUnitStringMaker( final Resources res )
	{
		return ( unit ) ->
		{
			String r = null;

			if ( unit.equals( PaceUnit.DURATION_KM ) || unit.equals( PaceUnit.DURATION_KM_AVG ) )
			{
				r = res.getString( R.string.track_record_timeunit_min ) + res.getString( R.string.track_record_per ) + res.getString( R.string.tab_km );
			}
			else
			{
				r = res.getString( R.string.track_record_timeunit_min ) + res.getString( R.string.track_record_per ) + res.getString( R.string.profile_edit_mi );
			}

			return r;
		};
	}

	/**
	 * Heart rate is printed as a whole number with %d.
	 */
	@Provides
	Rate.StringMaker heartRateStringMaker( final Resources res )
	{
		return ( hr ) -> String.format( "%d", hr.value() );
	}

	/**
	 * The unit argument is not read, so every rate unit is labelled with the bpm string.
	 */
	@Provides
	RateUnit.StringMaker heartRateUnitStringMaker( final Resources res )
	{
		return ( unit ) -> res.getString( R.string.lt_units_pulse_bpm );
	}

	@Provides
	TrackData.ExerciseType.StringMaker exerciseTypePresenter( final Resources res )
	{
		return ( type ) -> res.getString( PresenterResources.getExerciseTypeRes( type ) );
	}

	@Provides
	ActivityData.ActivityType.StringMaker activityTypePresenter( final Resources res )
	{
		return ( type ) -> res.getString( PresenterResources.getActivityTypeRes( type ) );
	}

	/**
	 * Picks the format by how close the time is to now. A time on today's date shows hour and
	 * minute, a time in the current year shows month and day, and any other time also shows the
	 * year. RTL languages use fixed numeric patterns, while other languages read their patterns
	 * from string resources.
	 */
	@Provides
	Dates.DateStringMaker dateStringMaker( final Resources res )
	{
		return ( time ) ->
		{
			String ret = "";

			if ( UnitConversionUtils.isRtlLanguage() )
			{
				// Both sides are truncated to midnight in their own zones before the instants are
				// compared, so this tests for the same day only when time is in the default zone.
				if ( DateTime.now().withTimeAtStartOfDay().compareTo( time.withTimeAtStartOfDay() ) == 0 )
				{
					ret = String.format( "%d:%02d", time.getHourOfDay(), time.getMinuteOfHour() );
				}
				else if ( DateTime.now().getYear() == time.getYear() )
				{
					ret = String.format( "%d/%d", time.getMonthOfYear(), time.getDayOfMonth() );
				}
				else
				{
					ret = String.format( "%d/%d/%d", time.getYear(), time.getMonthOfYear(), time.getDayOfMonth() );
				}
			}
			else
			{
				if ( DateTime.now().withTimeAtStartOfDay().compareTo( time.withTimeAtStartOfDay() ) == 0 )
				{
					ret = time.toString( DateTimeFormat.forPattern( res.getString( R.string.lt_hh_mm_format ) ) );
				}
				else if ( DateTime.now().getYear() == time.getYear() )
				{
					ret = time.toString( DateTimeFormat.forPattern( res.getString( R.string.lt_m_d_format ) ) );
				}
				else
				{
					ret = time.toString( DateTimeFormat.forPattern( res.getString( R.string.lt_yyyy_m_d_format ) ) );
				}
			}

			return ret;
		};
	}

	@Provides
	Dates.DurationStringMaker durationStringMaker( final Resources res )
	{
		// Takes whole hours, then the whole minutes left after them, then the whole seconds left
		// after both; any remainder under a second is dropped. Only the non-zero parts are joined,
		// with single spaces between them. Seconds also appear when hours and minutes are both
		// zero, so a zero duration still yields a seconds part. For example, 3725000 ms gives 1 h
		// 2 min 5 sec, and 3600000 ms gives only the hour part.
		return ( time ) ->
		{
			StringBuilder sb = new StringBuilder();

			long hr = time.getStandardHours();
			Duration hmTime = time.minus( hr * 60 * 60 * 1000 );
			long min = hmTime.getStandardMinutes();
			Duration hms = hmTime.minus( min * 60 * 1000 );
			long sec = hms.getStandardSeconds();

			sb.append( hr == 0 ? "" : String.format( res.getString( R.string.lt_space_h ), hr ) )
					.append( min == 0 ? "" : ( hr == 0 ? "" : " " ) + String.format( res.getString( R.string.lt_space_min ), min ) )
					.append( ( hr == 0 && min == 0 || sec != 0 ) ? ( hr == 0 && min == 0 ? "" : " " )
							+ String.format( res.getString( R.string.lt_space_sec ), sec ) : "" );

			return sb.toString();
		};
	}

	@Provides
	TrackingData.PaceMakerLevelStringMaker paceMakerLevelStringMaker()
	{
		return ( level ) -> Integer.toString( level );
	}

	/**
	 * Each TalkBack maker mirrors its unit string maker but uses the spoken-text resource that
	 * PresenterResources returns for the unit.
	 */
	@Provides
	LengthUnit.TalkBackMaker lengthUnitTalkBackMaker( final Resources res )
	{
		return ( unit ) -> res.getString( PresenterResources.getLengthUnitTalkBackRes( unit ) );
	}

	@Provides
	MassUnit.TalkBackMaker massUnitTalkBackMaker( final Resources res )
	{
		return ( unit ) -> res.getString( PresenterResources.getMassUnitTalkBackRes( unit ) );
	}

	@Provides
	SpeedUnit.TalkBackMaker speedUnitTalkBackMaker( final Resources res )
	{
		return ( unit ) -> res.getString( PresenterResources.getSpeedUnitTalkBackRes( unit ) );
	}

	@Provides
	PaceUnit.TalkBackMaker paceUnitTalkBackMaker( final Resources res )
	{
		return ( unit ) -> res.getString( PresenterResources.getPaceUnitTalkBackRes( unit ) );
	}

	/**
	 * The unit argument is not read; the spoken label always comes from the CALORIE movement type.
	 */
	@Provides
	EnergyUnit.TalkBackMaker energyUnitTalkBackMaker( final Resources res )
	{
		return ( unit ) -> res.getString( PresenterResources.getMovementTalkBackRes( MovementData.Type.CALORIE ) );
	}
}
