/*
 * Renders each ranking entry as a list row with its rank, name, comment, metric value and contact
 * photo, styling the entry flagged as the user's own in its own colors. The value shown depends on
 * the goal type, set in the constructor and later through setGoalType. The user's name and photo
 * come from the device profile: they are read synchronously in the constructor and refreshed
 * asynchronously by updateMyProfile. Photos load through Glide with a signature that refreshPhoto
 * replaces to force reloads. clearResource cancels the profile lookups still pending.
 */
package com.lge.lifetracker.ui.ranking;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.provider.ContactsContract;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.QuickContactBadge;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.signature.ObjectKey;
import com.lge.lifetracker.R;
import com.lge.lifetracker.layer.data.RankingData;
import com.lge.lifetracker.layer.util.UnitUtils;
import com.lge.lifetracker.util.ApiConverter;

import java.util.List;
import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

final class RankingAdapter extends ArrayAdapter<RankingData> {
  private static final String TAG = RankingAdapter.class.getSimpleName();
  private final Context mContext;
  private final int mLayoutResourceId;
  private final int mMyTextColor;
  private final int mFriendNameColor;
  private final int mFriendCommentColor;
  private final int mFriendValueColor;
  /**
   * Pixel sizes for the rank number; the small size is used for any rank above 999.
   */
  private final float mRankingNumberDefaultSize;
  private final float mRankingNumberSmallSize;
  /**
   * These are shown instead of the entry's own name and photo on the row whose isMyRank is
   * positive.
   */
  String mMyPhotoUri;
  String mMyName;
  /**
   * This is the Glide cache signature; replacing it makes every photo load again rather than reuse
   * a cached image for the same URI.
   */
  private Key mSignature;


  private int mGoalType;

  /**
   * Holds the lookups started by updateMyProfile so that clearResource can cancel them.
   */
  private CompositeSubscription mSubscription = new CompositeSubscription();


  public RankingAdapter(Context context, int layoutResourceId, List<RankingData>
      entries, int goalTypeId) {
    super(context, layoutResourceId, entries);
    mLayoutResourceId = layoutResourceId;
    Resources resources = context.getResources();

    mMyTextColor = ApiConverter.getColor(context, R.color.ranking_list_me_color);
    mFriendNameColor = ApiConverter.getColor(context, R.color.lt_ranking_list_name_color);
    mFriendCommentColor = ApiConverter.getColor(context, R.color.lt_ranking_list_comment_color);
    mFriendValueColor = ApiConverter.getColor(context, R.color.lt_ranking_list_value);

    mRankingNumberDefaultSize = resources.getDimensionPixelSize(R.dimen.lt_ranking_list_rank_size);
    mRankingNumberSmallSize = resources.getDimensionPixelSize(R.dimen.text_size_ranking_number_small);

    mContext = context;
    setGoalType(goalTypeId);
    // Both calls run a contacts query on the constructing thread, so the user's row has a name and
    // photo before the first draw.
    mMyPhotoUri = RankUtils.getProfilePhotoUri(mContext, false);
    mMyName = RankUtils.getProfileName(mContext);
    // The timestamp makes this signature differ from those of earlier adapters or refreshes.
    mSignature = new ObjectKey("" + System.currentTimeMillis());
  }

  public void setGoalType(int goalType) {
    Log.i(TAG, "setGoalType: " + mGoalType + " -> " + goalType);
    mGoalType = goalType;
  }

  public void updateMyProfile() {
    // take(1) keeps the single result, and delivery moves to the main thread because it changes
    // adapter state and redraws.
    mSubscription.add(RankUtils.profileNameObservable(mContext)
        .take(1)
        .doOnCompleted(() -> Log.i(TAG, "updateMyProfile: profileNameObservable.onCompleted"))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(name -> {
          mMyName = name;
          this.notifyDataSetChanged();
        }));
    mSubscription.add(RankUtils.profilePhotoUriObservable(mContext)
        .take(1)
        .doOnCompleted(() -> Log.i(TAG, "updateMyProfile: profileNameObservable.onCompleted"))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(uri -> {
              mMyPhotoUri = uri;
              // refreshPhoto both replaces the signature and notifies, so the new URI is loaded
              // instead of a cached image.
              refreshPhoto();
            }
        ));
  }

  public void clearResource() {
    // clear() cancels the pending lookups but leaves the composite usable, so updateMyProfile can
    // still be called afterwards.
    mSubscription.clear();
  }

  public void refreshPhoto() {
    mSignature = new ObjectKey("" + System.currentTimeMillis());
    notifyDataSetChanged();
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    RankingData entryData = getItem(position);
    ViewHolder viewholderRef;
    Double entryValue;
    View curView = convertView;
    // Rows are recycled: a view is inflated only when none is offered. Its child views are kept in
    // a ViewHolder tag, so reuse skips the findViewById calls.
    if (null == curView) {
      LayoutInflater inflater =
          (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      curView = inflater.inflate(mLayoutResourceId, parent, false);
      viewholderRef = new ViewHolder();
      viewholderRef.name = (TextView) curView.findViewById(R.id.ranking_name);
      viewholderRef.comment = (TextView) curView.findViewById(R.id.ranking_comment);
      viewholderRef.value = (TextView) curView.findViewById(R.id.ranking_value);
      viewholderRef.number = (TextView) curView.findViewById(R.id.ranking_number);
      viewholderRef.photo = (QuickContactBadge) curView.findViewById(R.id.ranking_photo);
      if (Build.VERSION.SDK_INT
          >= Build.VERSION_CODES.LOLLIPOP) {
        // Context.getDrawable(int) needs API 21, hence the check; older devices get no mask
        // overlay.
        viewholderRef.photo.setOverlay(mContext.getDrawable(R.drawable.ranking_list_photo_mask2));
      }
      curView.setTag(viewholderRef);
    } else {
      viewholderRef = (ViewHolder) curView.getTag();
    }

    // Values are formatted with the default locale, so the decimal separator follows it. For
    // example, a distance of 3.456 shows as "3.46", while 152.9 steps show as "152" because
    // intValue truncates rather than rounds.
    entryValue = RankUtils.getValueFromType(entryData, mGoalType);
    // Distance is shown in the user's unit with two decimals
    if (mGoalType == 3) {
      entryValue = UnitUtils.getDistanceUnitValue(mContext, entryValue);
      String value = String.format(Locale.getDefault(), "%.2f", entryValue);
      viewholderRef.value.setText(value);
    } else {

      // Other goal types are shown as whole numbers
      int intValue = entryValue.intValue();
      String value = String.format(Locale.getDefault(), "%d", intValue);
      viewholderRef.value.setText(value);
    }

    String name = entryData.getDisplayName();
    // The string resource named by commentId is appended to the name to build the photo's content
    // description.
    int commentId = R.string.lt_permission_contact;
    if (name == null || "".equals(name)) {
      // fall back to the phone number when there is no display name
      name = entryData.getPhone();
    }

    viewholderRef.name.setText(name);
    viewholderRef.photo.setContentDescription(name + mContext.getString(commentId));
    viewholderRef.comment.setText(entryData.getComment());
    viewholderRef.number.setText(String.format(Locale.getDefault(), "%d", entryData.getRank()));
    viewholderRef.number.setTextSize(TypedValue.COMPLEX_UNIT_PX, getNumberTextSize(entryData.getRank()));
    String photoUrlStr;
    // Both branches set all three colors and the badge's contact because a recycled row may have
    // shown the other kind of entry. On the user's row, the profile name overrides the name set
    // above, and the badge points at the profile.
    if (entryData.getIsMyRank() > 0) {
      viewholderRef.photo.assignContactUri(ContactsContract.Profile.CONTENT_URI);
      photoUrlStr = mMyPhotoUri;
      viewholderRef.name.setText(mMyName);
      viewholderRef.name.setTextColor(mMyTextColor);
      viewholderRef.comment.setTextColor(mMyTextColor);
      viewholderRef.value.setTextColor(mMyTextColor);
    } else {
      String phoneNumber = entryData.getPhone();
      // true makes the badge look up the contact for this phone number lazily, when it is tapped,
      // rather than now.
      viewholderRef.photo.assignContactFromPhone(phoneNumber, true);
      viewholderRef.name.setTextColor(mFriendNameColor);
      viewholderRef.comment.setTextColor(mFriendCommentColor);
      viewholderRef.value.setTextColor(mFriendValueColor);
      photoUrlStr = entryData.getPhotoURI();
    }
    // The placeholder shows while the image loads, and mSignature ties any cached image to the
    // current refresh.
    Glide.with(mContext)
        .load(photoUrlStr)
        .signature(mSignature)
        .centerCrop()
        .placeholder(R.drawable.ic_lghealth_picture_small)
        .centerCrop()
        .into(viewholderRef.photo);
    return curView;
  }

  private float getNumberTextSize(int rank) {
    // Rank 999 keeps the default size, while rank 1000 and above get the small size.
    if (rank <= 999) {
      return mRankingNumberDefaultSize;
    } else {
      return mRankingNumberSmallSize;
    }
  }



  static class ViewHolder {
    public TextView name;
    public TextView comment;
    public TextView value;
    public TextView number;
    public QuickContactBadge photo;
  }
}
