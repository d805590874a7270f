/*
 * Shows the app's permission notice. onCreate binds views through Butter Knife, shows either the
 * Accept or the Settings button depending on the first_access extra, and fills a ListView with one
 * row per permission group. getPermissionNoticeItems builds those rows from getPermissionList,
 * which maps each group to one requested permission. It takes each group's icon and label from
 * PackageManager, and its description from PERMISSION_DESCRIPTION_MAP or, failing that, from the
 * group itself. Accept stores the confirmation preference and returns RESULT_OK, a back press
 * returns RESULT_CANCELED, and Settings opens the system app-details screen without finishing.
 */
package com.lge.lifetracker.ui.noticeui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.collect.ImmutableMap;
import com.lge.lifetracker.R;
import com.lge.lifetracker.ui.BaseActivity;
import com.lge.lifetracker.util.LifeTrackerSettingPref;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class NoticeUIActivity extends BaseActivity {
    /**
     * Platform permission names whose rows use an app string resource in place of the group's own
     * description. The two location permissions share one string, as do READ_CONTACTS and
     * GET_ACCOUNTS.
     */
    private static final ImmutableMap<String, Integer> PERMISSION_DESCRIPTION_MAP;
    @BindView(R.id.permissions_listview)
    ListView listview;
    @BindView(R.id.button_accept)
    Button mAcceptButton;
    @BindView(R.id.app_icon)
    ImageView mAppIcon;
    @BindView(R.id.app_text)
    TextView mAppText;
    @BindView(R.id.button_settings)
    Button mSettingsButton;
    @BindView(R.id.tool_bar)
    Toolbar mToolbar;

    /**
     * One list row with an icon, a title and a message. Any of the three may be null, and the
     * adapter hides the matching view for each null part.
     */
    public class PermissionNoticeItem {
        private Drawable icon = null;
        private String message = null;
        private String name = null;

        public Drawable getIcon() {
            return this.icon;
        }

        public String getMessage() {
            return this.message;
        }

        public String getName() {
            return this.name;
        }

        public PermissionNoticeItem(Drawable icon, String name, String message) {
            this.icon = icon;
            this.name = name;
            this.message = message;
        }
    }

    /**
     * View lookups for one row, cached in the row's tag so that a recycled view skips
     * findViewById.
     */
    public class PermissionNoticeItemHolder {
        public ImageView permissionIcon;
        public TextView permissionMessage;
        public TextView permissionTitle;

        public PermissionNoticeItemHolder() {
        }
    }

    /**
     * ListView adapter over a list of PermissionNoticeItem, inflating the given row layout for new
     * rows. The list is held by reference, not copied.
     */
    class NoticeListViewAdapter extends BaseAdapter {
        private List<PermissionNoticeItem> data;
        private LayoutInflater inflater;
        private int layout;

        /**
         * The row position doubles as the id, so an id stays tied to an item only while the list
         * order is unchanged.
         */
        public long getItemId(int i) {
            return (long) i;
        }

        public NoticeListViewAdapter(Context context, int layout, List<PermissionNoticeItem> list) {
            // The service name string is the value of Context.LAYOUT_INFLATER_SERVICE. The context
            // is used only here.
            this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
            this.data = list;
            this.layout = layout;
        }

        public int getCount() {
            return this.data.size();
        }

        /**
         * Returns the row's name rather than the PermissionNoticeItem itself, so getItem yields a
         * String.
         */
        public String getItem(int i) {
            return this.data.get(i).getName();
        }

        /**
         * Recycled rows reuse the holder stored in the view's tag. Every field must therefore set
         * its visibility in both branches, or a row keeps the previous item's state.
         */
        public View getView(int i, View view, ViewGroup viewGroup) {
            View itemView;
            PermissionNoticeItemHolder permissionNoticeItemHolder;
            // A null view means there is no row to recycle. A new row is inflated with the parent
            // supplying layout params but is not attached, because ListView attaches rows itself.
            if (view == null) {
                itemView = this.inflater.inflate(this.layout, viewGroup, false);
                permissionNoticeItemHolder = new PermissionNoticeItemHolder();
                permissionNoticeItemHolder.permissionIcon = (ImageView) itemView.findViewById(R.id.imageview);
                permissionNoticeItemHolder.permissionTitle = (TextView) itemView.findViewById(R.id.textview);
                permissionNoticeItemHolder.permissionMessage = (TextView) itemView.findViewById(R.id.messageview);
                itemView.setTag(permissionNoticeItemHolder);
            } else {
                PermissionNoticeItemHolder cachedHolder = (PermissionNoticeItemHolder) view.getTag();
                itemView = view;
                permissionNoticeItemHolder = cachedHolder;
            }
            PermissionNoticeItem permissionNoticeItem = this.data.get(i);
            Drawable icon = permissionNoticeItem.getIcon();
            // Message visibility is worked out first and applied once below. It stays GONE unless
            // the item has a message.
            int messageVisibility = View.GONE;
            if (icon != null) {
                permissionNoticeItemHolder.permissionIcon.setImageDrawable(permissionNoticeItem.getIcon());
                permissionNoticeItemHolder.permissionIcon.setVisibility(View.VISIBLE);
            } else {
                permissionNoticeItemHolder.permissionIcon.setVisibility(View.GONE);
            }
            if (permissionNoticeItem.getName() != null) {
                permissionNoticeItemHolder.permissionTitle.setText(permissionNoticeItem.getName());
                permissionNoticeItemHolder.permissionTitle.setVisibility(View.VISIBLE);
            } else {
                permissionNoticeItemHolder.permissionTitle.setVisibility(View.GONE);
            }
            TextView textView = permissionNoticeItemHolder.permissionMessage;
            if (permissionNoticeItem.getMessage() != null) {
                permissionNoticeItemHolder.permissionMessage.setText(permissionNoticeItem.getMessage());
                messageVisibility = View.VISIBLE;
            }
            textView.setVisibility(messageVisibility);
            return itemView;
        }
    }

    static {
        // Built once when the class loads. ImmutableMap.Builder.build rejects duplicate keys, so
        // each permission may be put only once here.
        ImmutableMap.Builder<String, Integer> builder = ImmutableMap.builder();
        builder.put("android.permission.READ_PHONE_STATE", Integer.valueOf(R.string.lt_phone_permission));
        builder.put("android.permission.ACCESS_FINE_LOCATION", Integer.valueOf(R.string.lt_location_permission));
        builder.put("android.permission.ACCESS_COARSE_LOCATION", Integer.valueOf(R.string.lt_location_permission));
        builder.put("android.permission.BODY_SENSORS", Integer.valueOf(R.string.lt_sensor_permission));
        builder.put("android.permission.READ_CONTACTS", Integer.valueOf(R.string.lt_contacts_permission));
        builder.put("android.permission.GET_ACCOUNTS", Integer.valueOf(R.string.lt_contacts_permission));
        PERMISSION_DESCRIPTION_MAP = builder.build();
    }

    @OnClick({2131296411})
    void onSettingsClick() {
        // Opens the system app-details settings screen for this package, where the user can change
        // permissions. This activity stays open underneath.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    @OnClick({2131296408})
    void onAcceptClick() {
        // The confirmation flag is stored before finishing. RESULT_OK then tells the caller
        // the notice was accepted.
        LifeTrackerSettingPref.putBoolean(this, "preference_notice_confirm", true);
        setResult(RESULT_OK);
        finish();
    }

    protected void onCreate(Bundle bundle) {
        boolean firstAccess;
        int acceptVisibility;
        super.onCreate(bundle);
        setContentView(R.layout.activity_notice_ui);
        ButterKnife.bind(this);
        // firstAccess is true only when extras exist and their first_access boolean is true.
        // Missing extras or a missing key give false, since Bundle.getBoolean defaults to false.
        if (getIntent().getExtras() == null || !getIntent().getExtras().getBoolean("first_access")) {
            firstAccess = false;
        } else {
            firstAccess = true;
        }
        Button acceptButton = this.mAcceptButton;
        // Exactly one of the two buttons is visible: Accept on first access, Settings otherwise.
        int settingsVisibility = View.GONE;
        if (firstAccess) {
            acceptVisibility = View.VISIBLE;
        } else {
            acceptVisibility = View.GONE;
        }
        acceptButton.setVisibility(acceptVisibility);
        Button settingsButton = this.mSettingsButton;
        if (!firstAccess) {
            settingsVisibility = View.VISIBLE;
        }
        settingsButton.setVisibility(settingsVisibility);
        TextView textView = this.mAppText;
        // The guide text differs between the two modes. Both strings are formatted with the app
        // name as the one argument passed.
        int guideTextRes = firstAccess ? R.string.kcc_policy_guide_text1 : R.string.kcc_policy_guide_text2;
        Object[] formatArgs = new Object[1];
        formatArgs[0] = getResources().getString(R.string.lt_app_name);
        textView.setText(getString(guideTextRes, formatArgs));
        this.mAppIcon.setImageDrawable(getAppIcon(getApplicationContext()));
        // Permission rows are read from PackageManager once, when the activity is created.
        this.listview.setAdapter(new NoticeListViewAdapter(this, R.layout.notices_item, getPermissionNoticeItems()));
        setSupportActionBar(this.mToolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            // Up navigation is only offered when not opened as the first-access notice
            supportActionBar.setDisplayOptions(firstAccess ? ActionBar.DISPLAY_SHOW_TITLE : ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_HOME_AS_UP);
            supportActionBar.setTitle(R.string.lt_app_permissions);
        }
    }

    /**
     * Reports RESULT_CANCELED, so the caller can tell a back press apart from Accept.
     */
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    /**
     * Loads this application's icon from its ApplicationInfo. The passed context only supplies the
     * PackageManager used to load it.
     */
    private Drawable getAppIcon(Context context) {
        return getApplicationInfo().loadIcon(context.getPackageManager());
    }

    /**
     * Builds one row for each group key returned by getPermissionList. A group that PackageManager
     * cannot find is logged and skipped, so the result can be shorter than the map, or empty.
     */
    private List<PermissionNoticeItem> getPermissionNoticeItems() {
        PackageManager packageManager = getPackageManager();
        List<PermissionNoticeItem> arrayList = new ArrayList<>();
        HashMap<String, String> permissionList = getPermissionList(packageManager);
        for (String group : permissionList.keySet()) {
            try {
                PermissionGroupInfo permissionGroupInfo = packageManager.getPermissionGroupInfo(group, PackageManager.GET_META_DATA);
                // The app's own string wins when the permission is in PERMISSION_DESCRIPTION_MAP;
                // otherwise the group's descriptionRes is used. For example, a group mapped to
                // READ_CONTACTS shows lt_contacts_permission.
                String permissionDescription = getPermissionDescription(permissionList.get(group));
                if (permissionDescription == null) {
                    permissionDescription = getResources().getString(permissionGroupInfo.descriptionRes);
                }
                arrayList.add(new PermissionNoticeItem(permissionGroupInfo.loadIcon(packageManager), permissionGroupInfo.loadLabel(packageManager).toString(), permissionDescription));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        // HashMap iteration order is unspecified, so sorting by group label gives the rows a fixed
        // order.
        Collections.sort(arrayList, (item, other) -> item.getName().compareTo(other.getName()));
        return arrayList;
    }

    /**
     * Maps each group name to one requested permission in that group. Because the group is the
     * key, several permissions in one group collapse into one entry and the last one put wins. For
     * example, if two requested permissions resolve to the same group, only the later one in
     * request order is kept and one row is shown.
     */
    private HashMap<String, String> getPermissionList(PackageManager packageManager) {
        HashMap<String, String> hashMap = new HashMap<>();
        String[] requestedPermissions;
        String permission;
        // From API 28 the manifest's requested permissions are read.
        // Only platform permissions with dangerous protection are kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                requestedPermissions = packageManager.getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
                int length = requestedPermissions.length;
                int i = 0;
                while (i < length) {
                    permission = requestedPermissions[i];
                    try {
                        // On exactly API 28, names containing RECOGNITION are skipped.
                        // getProtection exists only from API 28, which is why this test sits in
                        // this branch. A name that PackageManager does not know throws and is
                        // skipped by the catch below, and the loop moves on.
                        if (permission.contains("android.permission") && ((Build.VERSION.SDK_INT != Build.VERSION_CODES.P || !permission.contains("RECOGNITION")) && getPackageManager().getPermissionInfo(permission, PackageManager.GET_META_DATA).getProtection() == PermissionInfo.PROTECTION_DANGEROUS)) {
                            // The group key comes from
                            // PermissionGroup.getGroupOfPlatformPermission, not from
                            // PermissionInfo.group as in the branch below.
                            hashMap.put(PermissionGroup.getGroupOfPlatformPermission(permission), permission);
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    i++;
                }
            } catch (PackageManager.NameNotFoundException e) {
                // Reached when this app's own package info cannot be read. The map is then empty
                // and the list shows no rows.
                e.printStackTrace();
            }
        } else {
            // Below API 28, a fixed list of four permissions is used instead of the manifest. Each
            // one is keyed by its PermissionInfo.group.
            requestedPermissions = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.BODY_SENSORS", "android.permission.READ_CONTACTS", "android.permission.READ_PHONE_STATE"};
            int length = requestedPermissions.length;
            int i = 0;
            while (i < length) {
                permission = requestedPermissions[i];
                try {
                    hashMap.put(getPackageManager().getPermissionInfo(permission, PackageManager.GET_META_DATA).group, permission);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                i++;
            }
        }
        return hashMap;
    }

    /**
     * Returns the override string for a permission listed in PERMISSION_DESCRIPTION_MAP, or null
     * so that the caller falls back to the group's description.
     */
    private String getPermissionDescription(String permission) {
        if (PERMISSION_DESCRIPTION_MAP.containsKey(permission)) {
            return getResources().getString(PERMISSION_DESCRIPTION_MAP.get(permission).intValue());
        }
        return null;
    }
}
