package com.lge.ia.common.type;

import java.util.HashMap;

/**
 * Class define config type
 * You can define service type and its value on {@link com.lge.ia.types.ServiceTypes} constants.
 * Otherwise skin apk's config type define on {@link #CONFIG_TASK_DEFINED} contatns.
 *
 */
public class ConfigType {
    /** None config command */
    public static final int CONFIG_TYPE_NONE = 0;

    /** Define config command to execute processing for configration */
    public static final int CONFIG_TYPE_ENABLE = CONFIG_TYPE_NONE + 1;

    /** Define config command for skin apk  */
    public static final int CONFIG_TASK_DEFINED = 1000;


    /** Config Type BundleKey for {@link com.lge.ia.service.InteractionService.IConfigListener} into */
    public static final String TYPE_KEY = "ConfigType";
    public static final String DATA_KEY = "ConfigData";



    /**
     * Holds only CONFIG_TYPE_NONE and CONFIG_TYPE_ENABLE. CONFIG_TASK_DEFINED (1000) and any skin
     * value are absent.
     */
    private static final HashMap<Integer, String> CONFIGTYPE_MAPPINGS;

    static {
        CONFIGTYPE_MAPPINGS = new HashMap<Integer, String>();
        CONFIGTYPE_MAPPINGS.put(CONFIG_TYPE_NONE, "CONFIG_TYPE_NONE");
        CONFIGTYPE_MAPPINGS.put(CONFIG_TYPE_ENABLE, "CONFIG_TYPE_ENABLE");

    }

    /**
     * Returns null for any type not in the map, so a caller printing the name must allow for null.
     */
    public static String getString(int type) {
        return CONFIGTYPE_MAPPINGS.get(type);
    }
}
