/*
 * Carries health records (activity, heart rate, heart-rate variance, body composition, weight,
 * track data, goals, display units, profile) between processes over Binder. A client calls the
 * Proxy, which writes an interface token and the arguments into a Parcel and sends them under a
 * numbered transaction code. On the service side, Stub.onTransact checks the token, reads the
 * arguments back in the same order, calls the concrete implementation, and writes an exception
 * header followed by the result. Booleans travel as ints, single Parcelable values are preceded by
 * an int presence flag, and lists travel as typed lists, so both ends must agree on codes,
 * argument order and these encodings.
 */
package com.lge.lifetracker.extensionapi.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.lge.lifetracker.extensionapi.data.ActivityData;
import com.lge.lifetracker.extensionapi.data.BodyComposition;
import com.lge.lifetracker.extensionapi.data.DisplayUnit;
import com.lge.lifetracker.extensionapi.data.GoalData2;
import com.lge.lifetracker.extensionapi.data.HeartRate;
import com.lge.lifetracker.extensionapi.data.HeartRateVariance;
import com.lge.lifetracker.extensionapi.data.TrackData;
import com.lge.lifetracker.extensionapi.data.UserProfile;

import java.util.List;

/**
 * Through the Proxy every call is a blocking transaction (flags 0), so callers wait for the
 * service's reply, and any method may throw RemoteException when the remote process is gone.
 */
public abstract interface IAgentProxyService
  extends IInterface
{
  /**
   * Accepts null: the Proxy sends a 0 presence flag and the service's implementation receives
   * null, so implementations must handle it; the same holds for the other three insert methods.
   */
  public abstract boolean insertActivity(ActivityData activityData)
    throws RemoteException;
  
  public abstract boolean insertBodyComposition(BodyComposition bodyComposition)
    throws RemoteException;
  
  public abstract boolean insertHeartRate(HeartRate heartRate)
    throws RemoteException;
  
  public abstract boolean insertHeartRateVariance(HeartRateVariance heartRateVariance)
    throws RemoteException;
  
  public abstract boolean isExistPersonInfo()
    throws RemoteException;
  
  public abstract boolean isHealthActivated()
    throws RemoteException;
  
  /**
   * The type string and time bounds are passed through unchanged. The result is rebuilt from a
   * typed list, so a null list returned by the service arrives as null and an empty one as an
   * empty list.
   */
  public abstract List<ActivityData> readActivityData(String type, long startTime, long endTime)
    throws RemoteException;
  
  public abstract List<DisplayUnit> readDisplayUnit()
    throws RemoteException;
  
  public abstract TrackData readLastTrackData(String type)
    throws RemoteException;
  
  /**
   * count is sent as-is; nothing on this path limits it or checks its sign.
   */
  public abstract List<TrackData> readLatestTrackData(String type, int count)
    throws RemoteException;
  
  public abstract GoalData2 readTodayGoal()
    throws RemoteException;
  
  public abstract List<TrackData> readTrackData(String type, long startTime, long endTime)
    throws RemoteException;
  
  public abstract UserProfile readUserProfile()
    throws RemoteException;
  
  /**
   * Parameters are written and read strictly in declaration order (int, String, long, long, int,
   * float, float); reordering them on one side only would shift every later value.
   */
  public abstract boolean setActivity(int type, String name, long startTime, long endTime, int count, float value, float extraValue)
    throws RemoteException;
  
  /**
   * Wire order is int, float, float, int, long, matching the reads in onTransact.
   */
  public abstract boolean setWeight(int type, float value, float extraValue, int extra, long time)
    throws RemoteException;
  
  /**
   * Service-side base: a concrete service extends this and supplies the fifteen interface methods,
   * and onTransact turns incoming transactions into calls on them.
   */
  public static abstract class Stub
    extends Binder
    implements IAgentProxyService
  {
    /**
     * The same descriptor text is written literally at every use below; the Proxy's
     * writeInterfaceToken and the Stub's enforceInterface must carry identical text or the call is
     * rejected.
     */
    private static final String DESCRIPTOR = "com.lge.lifetracker.extensionapi.service.IAgentProxyService";
    /**
     * Transaction codes 1 to 15, one per method and all distinct. Both ends identify calls by
     * these numbers, so changing one breaks peers built with the old value.
     */
    static final int TRANSACTION_insertActivity = 4;
    static final int TRANSACTION_insertBodyComposition = 7;
    static final int TRANSACTION_insertHeartRate = 5;
    static final int TRANSACTION_insertHeartRateVariance = 6;
    static final int TRANSACTION_isExistPersonInfo = 2;
    static final int TRANSACTION_isHealthActivated = 11;
    static final int TRANSACTION_readActivityData = 10;
    static final int TRANSACTION_readDisplayUnit = 9;
    static final int TRANSACTION_readLastTrackData = 14;
    static final int TRANSACTION_readLatestTrackData = 13;
    static final int TRANSACTION_readTodayGoal = 15;
    static final int TRANSACTION_readTrackData = 12;
    static final int TRANSACTION_readUserProfile = 8;
    static final int TRANSACTION_setActivity = 1;
    static final int TRANSACTION_setWeight = 3;
    
    public Stub()
    {
      // Registering under the descriptor lets queryLocalInterface find this object, which is what
      // lets asInterface skip the Proxy inside the same process.
      attachInterface(this, "com.lge.lifetracker.extensionapi.service.IAgentProxyService");
    }
    
    /**
     * Returns null for a null binder. If the binder belongs to a Stub in this process, it returns
     * that object directly so calls skip parceling; otherwise it wraps the binder in a Proxy that
     * marshals each call.
     */
    public static IAgentProxyService asInterface(IBinder binder)
    {
      if (binder == null) {
        return null;
      }
      IInterface localInterface = binder.queryLocalInterface("com.lge.lifetracker.extensionapi.service.IAgentProxyService");
      if ((localInterface != null) && ((localInterface instanceof IAgentProxyService))) {
        return (IAgentProxyService)localInterface;
      }
      return new Proxy(binder);
    }
    
    public IBinder asBinder()
    {
      return this;
    }
    
    /**
     * Handles one incoming transaction: checks the interface token, unpacks the arguments in the
     * order the matching Proxy method wrote them, calls the implementation, and writes the
     * exception header and result. Returning true tells Binder the code was handled.
     */
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      // Each of these starts at 0 and becomes 1 only when the matching call returns true, because
      // booleans are sent as ints and the Proxy treats any nonzero value as true.
      int existPersonInfoResult = 0;
      int healthActivatedResult = 0;
      int insertBodyCompositionResult = 0;
      int insertHeartRateVarianceResult = 0;
      int insertHeartRateResult = 0;
      int insertActivityResult = 0;
      int setWeightResult = 0;
      int setActivityResult = 0;
      switch (code)
      {
      default: 
        // Codes not listed here, including unknown ones, go to Binder's own handling, which
        // answers its built-in codes and returns false otherwise.
        return super.onTransact(code, data, reply, flags);
      // Answers a descriptor query from a remote caller with the descriptor string, without any
      // token check.
      case INTERFACE_TRANSACTION: 
        reply.writeString("com.lge.lifetracker.extensionapi.service.IAgentProxyService");
        return true;
      case TRANSACTION_setActivity: 
        // Verifies the token the Proxy wrote first; a caller using a different descriptor is
        // rejected before any argument is read.
        data.enforceInterface("com.lge.lifetracker.extensionapi.service.IAgentProxyService");
        // Java evaluates the arguments left to right, so the reads happen in the order int,
        // String, long, long, int, float, float, exactly as Proxy.setActivity wrote them.
        boolean activitySet = setActivity(data.readInt(), data.readString(), data.readLong(), data.readLong(), data.readInt(), data.readFloat(), data.readFloat());
        // The no-exception header must come before the result because the Proxy calls
        // readException before it reads the int.
        reply.writeNoException();
        if (activitySet) {
          setActivityResult = 1;
        }
        reply.writeInt(setActivityResult);
        return true;
      case TRANSACTION_isExistPersonInfo: 
        data.enforceInterface("com.lge.lifetracker.extensionapi.service.IAgentProxyService");
        boolean existPersonInfo = isExistPersonInfo();
        reply.writeNoException();
        if (existPersonInfo) {
          existPersonInfoResult = 1;
        }
        reply.writeInt(existPersonInfoResult);
        return true;
      case TRANSACTION_setWeight: 
        data.enforceInterface("com.lge.lifetracker.extensionapi.service.IAgentProxyService");
        // Reads int, float, float, int, long in that order, to match Proxy.setWeight.
        boolean weightSet = setWeight(data.readInt(), data.readFloat(), data.readFloat(), data.readInt(), data.readLong());
        reply.writeNoException();
        if (weightSet) {
          setWeightResult = 1;
        }
        reply.writeInt(setWeightResult);
        return true;
      case TRANSACTION_insertActivity: 
        data.enforceInterface("com.lge.lifetracker.extensionapi.service.IAgentProxyService");
        ActivityData activityData;
        // Presence flag: 0 means the caller passed null, so no ActivityData bytes follow and the
        // implementation receives null; nonzero means the object's fields come next.
        if (data.readInt() != 0) {
          activityData = ActivityData.CREATOR.createFromParcel(data);
        } else {
          activityData = null;
        }
        boolean activityInserted = insertActivity(activityData);
        reply.writeNoException();
        if (activityInserted) {
          insertActivityResult = 1;
        }
        reply.writeInt(insertActivityResult);
        return true;
      case TRANSACTION_insertHeartRate: 
        data.enforceInterface("com.lge.lifetracker.extensionapi.service.IAgentProxyService");
        HeartRate heartRate;
        // Same presence-flag rule as insertActivity, here for a HeartRate argument.
        if (data.readInt() != 0) {
          heartRate = HeartRate.CREATOR.createFromParcel(data);
        } else {
          heartRate = null;
        }
        boolean heartRateInserted = insertHeartRate(heartRate);
        reply.writeNoException();
        if (heartRateInserted) {
          insertHeartRateResult = 1;
        }
        reply.writeInt(insertHeartRateResult);
        return true;
      case TRANSACTION_insertHeartRateVariance: 
        data.enforceInterface("com.lge.lifetracker.extensionapi.service.IAgentProxyService");
        HeartRateVariance heartRateVariance;
        if (data.readInt() != 0) {
          heartRateVariance = HeartRateVariance.CREATOR.createFromParcel(data);
        } else {
          heartRateVariance = null;
        }
        boolean heartRateVarianceInserted = insertHeartRateVariance(heartRateVariance);
        reply.writeNoException();
        if (heartRateVarianceInserted) {
          insertHeartRateVarianceResult = 1;
        }
        reply.writeInt(insertHeartRateVarianceResult);
        return true;
      case TRANSACTION_insertBodyComposition: 
        data.enforceInterface("com.lge.lifetracker.extensionapi.service.IAgentProxyService");
        BodyComposition bodyComposition;
        if (data.readInt() != 0) {
          bodyComposition = BodyComposition.CREATOR.createFromParcel(data);
        } else {
          bodyComposition = null;
        }
        boolean bodyCompositionInserted = insertBodyComposition(bodyComposition);
        reply.writeNoException();
        if (bodyCompositionInserted) {
          insertBodyCompositionResult = 1;
        }
        reply.writeInt(insertBodyCompositionResult);
        return true;
      case TRANSACTION_readUserProfile: 
        data.enforceInterface("com.lge.lifetracker.extensionapi.service.IAgentProxyService");
        UserProfile userProfile = readUserProfile();
        reply.writeNoException();
        // Writes a nonzero flag followed by the object, or a lone 0 for null; the Proxy reads the
        // flag before deciding whether to build a UserProfile.
        if (userProfile != null)
        {
          reply.writeInt(1);
          // Flag 1 is Parcelable's write-return-value flag, marking this as a reply value rather
          // than an argument.
          userProfile.writeToParcel(reply, 1);
        }
        else
        {
          reply.writeInt(0);
        }
        return true;
      case TRANSACTION_readDisplayUnit: 
        data.enforceInterface("com.lge.lifetracker.extensionapi.service.IAgentProxyService");
        // writeTypedList writes the element count and then each element, or -1 for a null list;
        // the Proxy's createTypedArrayList reverses this, returning null for -1.
        List displayUnits = readDisplayUnit();
        reply.writeNoException();
        reply.writeTypedList(displayUnits);
        return true;
      case TRANSACTION_readActivityData: 
        data.enforceInterface("com.lge.lifetracker.extensionapi.service.IAgentProxyService");
        // The argument order String, long, long matches Proxy.readActivityData.
        List activityDataList = readActivityData(data.readString(), data.readLong(), data.readLong());
        reply.writeNoException();
        reply.writeTypedList(activityDataList);
        return true;
      case TRANSACTION_isHealthActivated: 
        data.enforceInterface("com.lge.lifetracker.extensionapi.service.IAgentProxyService");
        boolean healthActivated = isHealthActivated();
        reply.writeNoException();
        if (healthActivated) {
          healthActivatedResult = 1;
        }
        reply.writeInt(healthActivatedResult);
        return true;
      case TRANSACTION_readTrackData: 
        data.enforceInterface("com.lge.lifetracker.extensionapi.service.IAgentProxyService");
        List trackDataList = readTrackData(data.readString(), data.readLong(), data.readLong());
        reply.writeNoException();
        reply.writeTypedList(trackDataList);
        return true;
      case TRANSACTION_readLatestTrackData: 
        data.enforceInterface("com.lge.lifetracker.extensionapi.service.IAgentProxyService");
        // Reads the type and then the count, as Proxy.readLatestTrackData writes them.
        List latestTrackData = readLatestTrackData(data.readString(), data.readInt());
        reply.writeNoException();
        reply.writeTypedList(latestTrackData);
        return true;
      case TRANSACTION_readLastTrackData: 
        data.enforceInterface("com.lge.lifetracker.extensionapi.service.IAgentProxyService");
        TrackData trackData = readLastTrackData(data.readString());
        reply.writeNoException();
        // A null TrackData is signalled by a lone 0, and the Proxy then returns null.
        if (trackData != null)
        {
          reply.writeInt(1);
          trackData.writeToParcel(reply, 1);
        }
        else
        {
          reply.writeInt(0);
        }
        return true;
      case TRANSACTION_readTodayGoal: 
        data.enforceInterface("com.lge.lifetracker.extensionapi.service.IAgentProxyService");
        GoalData2 todayGoal = readTodayGoal();
        reply.writeNoException();
        if (todayGoal != null)
        {
          reply.writeInt(1);
          todayGoal.writeToParcel(reply, 1);
        }
        else
        {
          reply.writeInt(0);
        }
        return true;
      }
    }
    
    /**
     * Client-side implementation that forwards each call over mRemote. It obtains a data and a
     * reply Parcel, writes the token and arguments, transacts synchronously, reads the exception
     * header and result, and recycles both parcels in finally.
     */
    private static class Proxy
      implements IAgentProxyService
    {
      /**
       * The binder passed to asInterface; it is set once in the constructor and used for every
       * transact.
       */
      private IBinder mRemote;
      
      Proxy(IBinder remote)
      {
        this.mRemote = remote;
      }
      
      public IBinder asBinder()
      {
        return this.mRemote;
      }
      
      /**
       * Example: insertActivity(null) sends the token and a single 0. The service calls its
       * implementation with null, and the returned boolean comes back as 0 or 1.
       */
      public boolean insertActivity(ActivityData activityData)
        throws RemoteException
      {
        boolean result = true;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.lge.lifetracker.extensionapi.service.IAgentProxyService");
          // This presence flag pairs with the read in onTransact case TRANSACTION_insertActivity.
          if (activityData != null)
          {
            data.writeInt(1);
            // Flag 0 marks an outgoing argument, unlike the flag 1 the Stub uses for reply values.
            activityData.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          // Flags 0 make this a blocking call that waits for the service's reply; a dead remote
          // process surfaces here as a RemoteException.
          this.mRemote.transact(TRANSACTION_insertActivity, data, reply, 0);
          // Rethrows any exception the service recorded in the reply header, before the result is
          // read.
          reply.readException();
          int replyValue = reply.readInt();
          // Only 0 maps to false; any other int, not just 1, counts as success.
          if (replyValue == 0) {
            result = false;
          }
          return result;
        }
        finally
        {
          // Recycling in finally returns both parcels to the pool even when transact or
          // readException throws, so neither may be touched after this method returns.
          reply.recycle();
          data.recycle();
        }
      }
      
      /**
       * Follows the insertActivity pattern: presence flag, object, blocking transact, then an int
       * result.
       */
      public boolean insertBodyComposition(BodyComposition bodyComposition)
        throws RemoteException
      {
        boolean result = true;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.lge.lifetracker.extensionapi.service.IAgentProxyService");
          if (bodyComposition != null)
          {
            data.writeInt(1);
            bodyComposition.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          this.mRemote.transact(TRANSACTION_insertBodyComposition, data, reply, 0);
          reply.readException();
          int replyValue = reply.readInt();
          if (replyValue == 0) {
            result = false;
          }
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public boolean insertHeartRate(HeartRate heartRate)
        throws RemoteException
      {
        boolean result = true;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.lge.lifetracker.extensionapi.service.IAgentProxyService");
          if (heartRate != null)
          {
            data.writeInt(1);
            heartRate.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          this.mRemote.transact(TRANSACTION_insertHeartRate, data, reply, 0);
          reply.readException();
          int replyValue = reply.readInt();
          if (replyValue == 0) {
            result = false;
          }
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public boolean insertHeartRateVariance(HeartRateVariance heartRateVariance)
        throws RemoteException
      {
        boolean result = true;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.lge.lifetracker.extensionapi.service.IAgentProxyService");
          if (heartRateVariance != null)
          {
            data.writeInt(1);
            heartRateVariance.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          this.mRemote.transact(TRANSACTION_insertHeartRateVariance, data, reply, 0);
          reply.readException();
          int replyValue = reply.readInt();
          if (replyValue == 0) {
            result = false;
          }
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      /**
       * Sends only the interface token; the answer is a single int, where nonzero means true.
       */
      public boolean isExistPersonInfo()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean result;
        try
        {
          data.writeInterfaceToken("com.lge.lifetracker.extensionapi.service.IAgentProxyService");
          this.mRemote.transact(TRANSACTION_isExistPersonInfo, data, reply, 0);
          reply.readException();
          int replyValue = reply.readInt();
          result = false;
          if (replyValue != 0) {
            result = true;
          }
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
        return result;
      }
      
      /**
       * Sends the same token-only request as isExistPersonInfo, under a different transaction
       * code.
       */
      public boolean isHealthActivated()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean result;
        try
        {
          data.writeInterfaceToken("com.lge.lifetracker.extensionapi.service.IAgentProxyService");
          this.mRemote.transact(TRANSACTION_isHealthActivated, data, reply, 0);
          reply.readException();
          int replyValue = reply.readInt();
          result = false;
          if (replyValue != 0) {
            result = true;
          }
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
        return result;
      }
      
      /**
       * Returns whatever list the service sent: null if it returned null, otherwise a new list of
       * ActivityData built from the reply.
       */
      public List<ActivityData> readActivityData(String type, long startTime, long endTime)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.lge.lifetracker.extensionapi.service.IAgentProxyService");
          data.writeString(type);
          data.writeLong(startTime);
          data.writeLong(endTime);
          this.mRemote.transact(TRANSACTION_readActivityData, data, reply, 0);
          reply.readException();
          List list = reply.createTypedArrayList(ActivityData.CREATOR);
          return list;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public List<DisplayUnit> readDisplayUnit()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.lge.lifetracker.extensionapi.service.IAgentProxyService");
          this.mRemote.transact(TRANSACTION_readDisplayUnit, data, reply, 0);
          reply.readException();
          List list = reply.createTypedArrayList(DisplayUnit.CREATOR);
          return list;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      /**
       * Returns null when the service reported no TrackData (presence flag 0); otherwise builds
       * one from the reply.
       */
      public TrackData readLastTrackData(String type)
        throws RemoteException
      {
        TrackData trackData = null;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.lge.lifetracker.extensionapi.service.IAgentProxyService");
          data.writeString(type);
          this.mRemote.transact(TRANSACTION_readLastTrackData, data, reply, 0);
          reply.readException();
          if (reply.readInt() != 0) {
            trackData = TrackData.CREATOR.createFromParcel(reply);
          }
          return trackData;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public List<TrackData> readLatestTrackData(String type, int count)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.lge.lifetracker.extensionapi.service.IAgentProxyService");
          data.writeString(type);
          data.writeInt(count);
          this.mRemote.transact(TRANSACTION_readLatestTrackData, data, reply, 0);
          reply.readException();
          List list = reply.createTypedArrayList(TrackData.CREATOR);
          return list;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      /**
       * Uses the same null-or-object reply as readLastTrackData, but the request carries no
       * arguments.
       */
      public GoalData2 readTodayGoal()
        throws RemoteException
      {
        GoalData2 goalData = null;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.lge.lifetracker.extensionapi.service.IAgentProxyService");
          this.mRemote.transact(TRANSACTION_readTodayGoal, data, reply, 0);
          reply.readException();
          if (reply.readInt() != 0) {
            goalData = GoalData2.CREATOR.createFromParcel(reply);
          }
          return goalData;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      /**
       * Writes the type, start time and end time in the order the Stub reads them for
       * TRANSACTION_readTrackData.
       */
      public List<TrackData> readTrackData(String type, long startTime, long endTime)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.lge.lifetracker.extensionapi.service.IAgentProxyService");
          data.writeString(type);
          data.writeLong(startTime);
          data.writeLong(endTime);
          this.mRemote.transact(TRANSACTION_readTrackData, data, reply, 0);
          reply.readException();
          List list = reply.createTypedArrayList(TrackData.CREATOR);
          return list;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      /**
       * Returns null when the service has no profile to send, which it signals with a 0 flag.
       */
      public UserProfile readUserProfile()
        throws RemoteException
      {
        UserProfile userProfile = null;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.lge.lifetracker.extensionapi.service.IAgentProxyService");
          this.mRemote.transact(TRANSACTION_readUserProfile, data, reply, 0);
          reply.readException();
          if (reply.readInt() != 0) {
            userProfile = UserProfile.CREATOR.createFromParcel(reply);
          }
          return userProfile;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      /**
       * The write order here must stay in step with the reads in onTransact's setActivity case;
       * name may be null, since Parcel.writeString accepts null.
       */
      public boolean setActivity(int type, String name, long startTime, long endTime, int count, float value, float extraValue)
        throws RemoteException
      {
        boolean result = true;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.lge.lifetracker.extensionapi.service.IAgentProxyService");
          data.writeInt(type);
          data.writeString(name);
          data.writeLong(startTime);
          data.writeLong(endTime);
          data.writeInt(count);
          data.writeFloat(value);
          data.writeFloat(extraValue);
          this.mRemote.transact(TRANSACTION_setActivity, data, reply, 0);
          reply.readException();
          int replyValue = reply.readInt();
          if (replyValue == 0) {
            result = false;
          }
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      /**
       * The five values go out as int, float, float, int, long. Reordering them here without the
       * matching change in onTransact would misread every field after the change.
       */
      public boolean setWeight(int type, float value, float extraValue, int extra, long time)
        throws RemoteException
      {
        boolean result = true;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.lge.lifetracker.extensionapi.service.IAgentProxyService");
          data.writeInt(type);
          data.writeFloat(value);
          data.writeFloat(extraValue);
          data.writeInt(extra);
          data.writeLong(time);
          this.mRemote.transact(TRANSACTION_setWeight, data, reply, 0);
          reply.readException();
          int replyValue = reply.readInt();
          if (replyValue == 0) {
            result = false;
          }
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      /**
       * Answered locally from the constant, with no transaction to the service.
       */
      public String getInterfaceDescriptor()
      {
        return "com.lge.lifetracker.extensionapi.service.IAgentProxyService";
      }
    }
  }
}
