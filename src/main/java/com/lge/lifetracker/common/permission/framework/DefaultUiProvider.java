package com.lge.lifetracker.common.permission.framework;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Default implementation of {@link GuideUiProvider}.
 *
 * This implementation does not provide reason or disabled features.
 *
 */
public class DefaultUiProvider implements GuideUiProvider {

  /**
   * Instances travel as a Serializable inside a Bundle, so changing this value makes instances
   * written with the old value unreadable.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Returns activity to use for requesting permissions.
   *
   * Override this to provide your own activity for requesting permissions.
   *
   * @return can return {@link RequestPermissionsActivity}
   */
  @Override
  public Class<? extends RequestPermissionsActivity> getRequestPermissionsActivity() {
    // TempService builds the request activity's ComponentName from this class, so an override must
    // name an activity in the service's own package.
    return RequestPermissionsActivity.class;
  }

  /** Override it if you want a different app name */
  @Override
  public CharSequence getAppName(Context forContext, String[] perms) {
    // perms is ignored; the label comes from the application info of the given context.
    return forContext.getApplicationInfo().loadLabel(forContext.getPackageManager());
  }

  /** Override it if you want a different app icon */
  @Override
  public Drawable getAppIcon(Context forContext) {
    return forContext.getApplicationInfo().loadIcon(forContext.getPackageManager());
  }

  @Override
  public CharSequence getFullMessageForRequestingPermissions(Context ctx, String[] perms) {
    return null;
  }

  @Override
  public CharSequence getReasonForRequestingPermissions(Context ctx, String[] perms) {
    return "<reason here>";    // aka "why you need them"
  }

  @Override
  public CharSequence getDisabledFeatures(Context ctx, String[] perms) {
    // null here and in getFullMessageForRequestingPermissions means this provider supplies no such
    // text.
    return null;
  }

  /*
   * This class is Serializable and has no state to write or read.
   */

  private void writeObject(ObjectOutputStream out) throws IOException {
    // nothing to do because this class is stateless.
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    // nothing to do because this class is stateless.
  }

}
