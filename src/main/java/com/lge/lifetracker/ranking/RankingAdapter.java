/*
 * Binds RankingData rows into a list, showing each entry's rank, name or phone, comment, a metric
 * value chosen by the goal type, and a contact badge photo loaded with Glide. The owner's name and
 * photo URI are cached in fields, filled synchronously at construction and refreshed
 * asynchronously by updateMyProfile. Rows flagged as the owner's use those cached values instead
 * of the row's own. A new goal type or profile shows up on the next getView, which follows
 * notifyDataSetChanged or refreshPhoto.
 */
package com.lge.lifetracker.ranking;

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
import com.bumptech.glide.signature.StringSignature;
import com.lge.lifetracker.R;
import com.lge.lifetracker.layer.data.RankingData;
import com.lge.lifetracker.layer.util.UnitUtils;
import com.lge.lifetracker.util.ApiConverter;

import java.util.List;
import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;

final class RankingAdapter extends ArrayAdapter<RankingData> {

    private static final String TAG = RankingAdapter.class.getSimpleName();

    private final int mLayoutResourceId;
    private final Context mContext;
    private final int mMyTextColor;
    private final int mFriendNameColor;
    private final int mFriendCommentColor;
    private final int mFriendValueColor;

    private final float mRankingNumberSmallSize;
    private final float mRankingNumberDefaultSize;
    /**
     * Owner's photo URI and name, used for rows where getIsMyRank() is above zero; updateMyProfile
     * writes them on the main thread.
     */
    String mMyPhotoUri;

    String mMyName;
    private int mGoalType;
    /**
     * Glide cache signature; replacing it with a new timestamp gives every photo a new cache key,
     * so images are reloaded instead of reused.
     */
    private Key mSignature;

    public RankingAdapter(Context context, int layoutResourceId, List<RankingData> data, int type) {
        super(context, layoutResourceId, data);
        mLayoutResourceId = layoutResourceId;
        Resources res = context.getResources();
        mMyTextColor = ApiConverter.getColor(context, R.color.ranking_list_me_color);
        mFriendNameColor = ApiConverter.getColor(context, R.color.lt_ranking_list_name_color);
        mFriendCommentColor = ApiConverter.getColor(context, R.color.lt_ranking_list_comment_color);
        mFriendValueColor = ApiConverter.getColor(context, R.color.lt_ranking_list_value);
        mRankingNumberDefaultSize = res.getDimensionPixelSize(R.dimen.lt_ranking_list_rank_size);
        mRankingNumberSmallSize = res.getDimensionPixelSize(R.dimen.text_size_ranking_number_small);
        mContext = context;
        setGoalType(type);
        // Reads the profile synchronously on the constructing thread, so the first rows can show
        // the owner before updateMyProfile completes.
        mMyPhotoUri = RankUtils.getProfilePhotoUri(mContext, false);
        mMyName = RankUtils.getProfileName(mContext);
        mSignature = new StringSignature(System.currentTimeMillis() + "");
    }

    /**
     * Only stores the type; visible rows show the new metric after the next notifyDataSetChanged.
     */
    public void setGoalType(int type) {
        Log.i(TAG, "setGoalType: " + mGoalType + " -> " + type);
        mGoalType = type;
    }

    /**
     * Starts the name and photo lookups side by side and applies each result on the main thread,
     * where adapter state and notifyDataSetChanged belong. The photo result goes through
     * refreshPhoto so the new signature forces a reload even when the URI string is unchanged.
     */
    public void updateMyProfile() {
        RankUtils.profileNameObservable(mContext).take(1)
                .doOnCompleted(() -> Log.i(TAG, "updateMyProfile: profileNameObservable.onCompleted") )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(name -> {
                    mMyName = name;
                    notifyDataSetChanged();
                });
        RankUtils.profilePhotoUriObservable(mContext).take(1)
                .doOnCompleted(() -> Log.i(TAG, "updateMyProfile: profileNameObservable.onCompleted") )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(uri -> {
                    mMyPhotoUri = uri;
                    refreshPhoto();
                });
    }

    /**
     * Rotating the signature invalidates Glide's cached images for every row, friends' photos
     * included, then redraws the list.
     */
    public void refreshPhoto() {
        mSignature = new StringSignature(System.currentTimeMillis() + "");
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row = convertView;
        ViewHolder holder;
        final RankingData data = getItem(position);
        // Inflates the row and caches its child views in a ViewHolder only for new rows; recycled
        // rows take the holder back from the tag.
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(mLayoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) row.findViewById(R.id.ranking_name);
            holder.comment = (TextView) row.findViewById(R.id.ranking_comment);
            holder.value = (TextView) row.findViewById(R.id.ranking_value);
            holder.number = (TextView) row.findViewById(R.id.ranking_number);
            holder.photo = (QuickContactBadge) row.findViewById(R.id.ranking_photo);
            // setOverlay and Context.getDrawable need API 21, so older devices show the photo
            // without the mask.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.photo.setOverlay(mContext.getDrawable(R.drawable.ranking_list_photo_mask2));
            }
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        String photoUri;
        // Distance is converted to the user's unit and shown with two decimals, for example 3.456
        // becomes 3.46; other metrics are truncated, so 1234.9 shows as 1234.
        double tmp = RankUtils.getValueFromType(data, mGoalType);
        // goal type 3 is distance, shown with two decimals in the user's unit
        if (mGoalType == 3) {
            tmp = UnitUtils.getDistanceUnitValue(mContext, tmp);
            holder.value.setText(String.format(Locale.getDefault(), "%.2f", tmp));
        } else {
            holder.value.setText(String.format(Locale.getDefault(), "%d", (int) tmp));
        }
        String name = data.getDisplayName();
        // Falls back to the phone number when the entry has no display name.
        if (name == null || "".equals(name)) {
            name = data.getPhone();
        }
        holder.name.setText(name);

        holder.photo.setContentDescription(name + mContext.getString(R.string.lt_permission_contact));
        holder.comment.setText(data.getComment());
        holder.number.setText(String.format(Locale.getDefault(), "%d", data.getRank()));
        holder.number.setTextSize(TypedValue.COMPLEX_UNIT_PX, getNumberTextSize(data.getRank()));

        // The owner's row replaces the name set above with the cached profile name and links the
        // badge to the profile. Both branches set all three colors because a recycled row keeps
        // the colors from the entry it showed before.
        if (data.getIsMyRank() > 0) {
            holder.photo.assignContactUri(ContactsContract.Profile.CONTENT_URI);
            photoUri = mMyPhotoUri;
            holder.name.setText(mMyName);
            holder.name.setTextColor(mMyTextColor);
            holder.comment.setTextColor(mMyTextColor);
            holder.value.setTextColor(mMyTextColor);
        } else {
            String phone = data.getPhone();
            holder.photo.assignContactFromPhone(phone, true);
            holder.name.setTextColor(mFriendNameColor);
            holder.comment.setTextColor(mFriendCommentColor);
            holder.value.setTextColor(mFriendValueColor);
            photoUri = data.getPhotoURI();
        }

        // Shows the placeholder while loading; the shared signature ties the request to the last
        // refreshPhoto call, so a rotated signature bypasses the cached image.
        Glide.with(mContext)
                .load(photoUri)
                .signature(mSignature)
                .centerCrop()
                .placeholder(R.drawable.ic_lghealth_picture_small)
                .crossFade()
                .into(holder.photo);

        return row;
    }

    /**
     * Ranks up to 999 use the default size; 1000 and above switch to the smaller size so the
     * four-digit number fits.
     */
    private float getNumberTextSize(int rank) {
        return (rank <= 999) ? mRankingNumberDefaultSize : mRankingNumberSmallSize;
    }

    static class ViewHolder {
        public TextView name;
        public TextView comment;
        public TextView value;
        public TextView number;
        public QuickContactBadge photo;
    }
}
