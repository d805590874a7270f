/*
 * Reads profile, goal and display-unit data from the remote service and relays content change
 * notices to registered listeners. Each read hands the inherited executeCallable a remote call
 * plus a second operation that builds a local default value. contentOnChange maps the changed
 * URI's last path segment to a Type and calls every listener with it.
 */
package com.lge.lifetracker.extensionapi.api;

import android.content.Context;
import android.net.Uri;
import android.os.RemoteException;

import com.lge.lifetracker.extensionapi.data.DisplayUnit;
import com.lge.lifetracker.extensionapi.data.GoalData2;
import com.lge.lifetracker.extensionapi.data.UserProfile;
import com.lge.lifetracker.extensionapi.service.IAgentProxyService;
import com.lge.lifetracker.extensionapi.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ProfileApi extends BaseApi<ProfileApi.ProfileListener> {

    public interface ProfileListener extends Connectable {
        void onDataChanged(Type type);
    }

    @Override
    protected void contentOnChange(boolean selfChange, Uri uri) {
        Log.debug("[Profile]contentOnChange: " + uri);
        // A segment that names no Type makes valueOf throw IllegalArgumentException, caught below,
        // so no listener is notified for that change.
        try {
            Type type = convertToType(uri);
            for (ProfileListener listener : getListeners()) {
                listener.onDataChanged(type);
            }
        } catch (IllegalArgumentException e) {
            Log.e("[Profile]contentOnChange: not supported uri");
        }
    }

    private Type convertToType(Uri uri) {
        // Upper-casing with Locale.ROOT keeps the match stable across device locales; a URI ending
        // in display_unit becomes DISPLAY_UNIT.
        return Type.valueOf(uri.getLastPathSegment().toUpperCase(Locale.ROOT));
    }

    public ProfileApi(Context context) {
        super(context);
    }

    /**
     * Constant names must equal the upper-cased last segment of a changed URI, since convertToType
     * relies on Type.valueOf.
     */
    public enum Type {
        PROFILE, GOAL, DISPLAY_UNIT,
    }

    /**
     * Returns whether profile is created in LGHealth or not
     */
    public boolean isProfileExist() {
        // Asks the service whether health is activated; the default operation supplies false.
        return executeCallable(new CallableOperation<IAgentProxyService, Boolean>() {
            @Override
            public Boolean call(IAgentProxyService service) throws RemoteException {
                return service.isHealthActivated();
            }

        }, new DefaultValueOperation<Boolean>() {
            @Override
            public Boolean call() {
                return false;
            }
        });
    }

    /**
     * Returns user profile data
     * @see UserProfile
     */
    public UserProfile readUserProfile() {
        return executeCallable(new CallableOperation<IAgentProxyService, UserProfile>() {
            @Override
            public UserProfile call(IAgentProxyService service) throws RemoteException {
                return service.readUserProfile();
            }

        }, new DefaultValueOperation<UserProfile>() {
            @Override
            public UserProfile call() {
                return UserProfile.DEFAULT;
            }
        });
    }

    /**
     * Returns goal data for today
     * @see GoalData2
     */
    public GoalData2 readGoal() {
        return executeCallable(new CallableOperation<IAgentProxyService, GoalData2>() {
            @Override
            public GoalData2 call(IAgentProxyService service) throws RemoteException {
                return service.readTodayGoal();
            }

        }, new DefaultValueOperation<GoalData2>() {
            @Override
            public GoalData2 call() {
                return GoalData2.EMPTY;
            }
        });
    }

    /**
     * Returns {@link DisplayUnit}s
     */
    public List<DisplayUnit> readDisplayUnits() {
        return executeCallable(new CallableOperation<IAgentProxyService, List<DisplayUnit>>() {
            @Override
            public List<DisplayUnit> call(IAgentProxyService service) throws RemoteException {
                return service.readDisplayUnit();
            }

        }, new DefaultValueOperation<List<DisplayUnit>>() {
            @Override
            public List<DisplayUnit> call() {
                // A new list is built on each call, holding the four unit defaults in height,
                // weight, distance, elevation order.
                List<DisplayUnit> displayUnitList = new ArrayList<>();
                displayUnitList.add(DisplayUnit.HEIGHT_DEFAULT);
                displayUnitList.add(DisplayUnit.WEIGHT_DEFAULT);
                displayUnitList.add(DisplayUnit.DISTANCE_DEFAULT);
                displayUnitList.add(DisplayUnit.ELEVATION_DEFAULT);
                return displayUnitList;
            }
        });
    }

}
