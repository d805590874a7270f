package com.lge.lifetracker.common.permission.framework;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.Serializable;

/**
 * Interface to provide UI elements for request permission activity.
 *
 *
 * @see DefaultUiProvider
 */
public interface GuideUiProvider extends Serializable {

  /**
   * Returns activity to use for requesting permissions.
   */
  Class<? extends RequestPermissionsActivity> getRequestPermissionsActivity();


  /**
   * Returns application name to display
   *
   * @param ctx Context
   */
  CharSequence getAppName(Context ctx, String[] perms);

  /**
   * Returns app icon to be displayed
   *
   * @param ctx Context
   */
  Drawable getAppIcon(Context ctx);

  /**
   * Returns message to display at the top of dialog explaining about what app's going to do,
   * along with list of permissions.
   *
   * @param ctx   Context
   * @param perms including all permissions, not just denied ones.
   */
  CharSequence getFullMessageForRequestingPermissions(Context ctx, String[] perms);

  /**
   * Returns reason why these app needs the permissions
   *
   * @param ctx Context
   * @param perms permissions to ask including all permissions, not just denied ones.
   */
  CharSequence getReasonForRequestingPermissions(Context ctx, String[] perms);

  /**
   * Returns a message of impact of app if permission is denied to user
   *
   * @param ctx Context
   */
  CharSequence getDisabledFeatures(Context ctx, String[] perms);
}
