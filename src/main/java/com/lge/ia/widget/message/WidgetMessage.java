package com.lge.ia.widget.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.lge.ia.widget.type.WidgetActionParamKey;
import com.lge.ia.widget.type.WidgetActionType;
import com.lge.ia.widget.type.WidgetMessageParamKey;
import com.lge.ia.widget.type.WidgetMessageType;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Parcelable message passed to widgets. Its natural order is by createdTime, so sorting a
 * collection of messages puts the oldest first.
 */
public class WidgetMessage implements Parcelable, Comparable<WidgetMessage> {
    
    private static final int PARAM_EXIST = 1;
    
    private static final int PARAM_NOT_EXIST = 0;
    
    /**
     * message text data
     */
    private String message;
    
    /**
     * UUID for each message ID
     */
    private UUID id;
    
    /**
     * message type
     */
    private WidgetMessageType messageType;
    
    /**
     * message parameter
     */
    private Map<WidgetMessageParamKey, Object> messageParam;
    
    /**
     * action type
     */
    private WidgetActionType actionType;
    
    /**
     * action parameter
     */
    private Map<WidgetActionParamKey, Object> actionParam;
    
    /**
     * read state
     */
    private boolean readAlready;
    
    /**
     * expiration time in expressed unit time millisecond 
     */
    private long expirationTime;

    /**
     * created time in expressed unit time millisecond
     * this is used to orderBy created time
     */
    private long createdTime;
    
    /**
     * A new message gets a random id and the current time as its creation time. expirationTime
     * starts at 0 until set.
     */
    public WidgetMessage() {
        this.id = UUID.randomUUID();
        this.readAlready = false;
        this.expirationTime = 0;
        this.createdTime = System.currentTimeMillis();
    }
    
    /**
     * Used only by CREATOR. Every field, including id and createdTime, comes from the parcel, so a
     * message keeps its identity across processes.
     */
    public WidgetMessage(Parcel in) {
        this.readFromParcel(in);
    }
    
    /**
     * getMessage
     * @return String - message content
     */
    public String getMessage() {
        return message;
    }

    /**
     * setMessage
     * @param message - this string contains the content of a message.
     */
    public void setMessage(String message) {
        this.message = message;
    }
    
    /**
     * getID
     * @return String - id
     */
    public String getId() {
        // id is never null after either constructor, so this cannot throw for a constructed
        // message.
        return id.toString();
    }

    /**
     * getMessageType
     * @return WidgetMessageType - messageType
     */
    public WidgetMessageType getMessageType() {
        return messageType;
    }

    /**
     * setMessageType
     * @param messageType - this variable contains the type of a message.
     */
    public void setMessageType(WidgetMessageType messageType) {
        this.messageType = messageType;
    }
    
    /**
     * getMessageParam
     * @return Map - {@link WidgetMessageParamKey}
     */
    public Map<WidgetMessageParamKey, Object> getMessageParam() {
        return messageParam;
    }

    /**
     * set messageParam
     * @param messageParam - Map
     */
    public void setMessageParam(Map<WidgetMessageParamKey, Object> messageParam) {
        this.messageParam = messageParam;
    }

    /**
     * get widgetActionType
     * @return WidgetActionType - {@link WidgetActionType} 
     */
    public WidgetActionType getActionType() {
        return actionType;
    }
    
    /**
     * set message action
     * @param actionType - {@link WidgetActionType} paramter
     */
    public void setWidgetActionType(WidgetActionType actionType) {
        this.actionType = actionType;
    }
    
    /**
     * get Action Parameter
     * @return Map - {@link WidgetActionParamKey} parameter
     */
    public Map<WidgetActionParamKey, Object> getActionParam() {
        return actionParam;
    }

    /**
     * set Action param
     * @param actionParam - {@link WidgetActionParamKey} paramter - valid only in case 
     * action paramter is required
     */
    public void setActionParam(Map<WidgetActionParamKey, Object> actionParam) {
        this.actionParam = actionParam;
    }
    
    /**
     * set reading sate to true
     */
    public void setReadState() {
        this.readAlready = true;
    }
    
    /**
     * getReadState
     * @return boolean - readAlready
     */
    public boolean getReadState() {
        return readAlready;
    }
    
    /**
     * get ExpirationTime
     * @return long - expirationTime
     */
    public long getExpirationTime() {
        return expirationTime;
    }
    
    /**
     * set ExpirationTime
     * @param expirationTime - expired tme of a message 
     */
    public void setExpirationTime(long expirationTime) {
        this.expirationTime = expirationTime;
    }

    /**
     * get createdTime
     * @return long - createdTime
     */
    public long getCreatedTime() {
        return createdTime;
    }

    /**
     * set createdTime
     * @param createdTime - createdTime of a message 
     */
    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    /*
     * orders messages by created time, ascending
     */
    @Override
    public int compareTo(WidgetMessage widgetMsg) {
        if (this.createdTime > widgetMsg.createdTime) {
            return 1;
        } else if (this.createdTime == widgetMsg.createdTime) {
            return 0;
        } else {
            return -1;
        }
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here is the wire format. readFromParcel must read the same fields in the same
     * order, or every later field is misread.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        dest.writeString(id.toString());
        // The cast throws ClassCastException unless the message type object implements Parcelable.
        // The same applies to actionType below.
        dest.writeParcelable((Parcelable) messageType, flags);
        // A flag int comes before each map so the reader knows whether map data follows. A null
        // map and an empty map are both written as PARAM_NOT_EXIST.
        if (messageParam != null && !messageParam.isEmpty()) {
            dest.writeInt(PARAM_EXIST);
            dest.writeMap(messageParam);
        } else {
            dest.writeInt(PARAM_NOT_EXIST);
        }
        dest.writeParcelable((Parcelable) actionType, flags);
        if (actionParam != null && !actionParam.isEmpty()) {
            dest.writeInt(PARAM_EXIST);
            dest.writeMap(actionParam);
        } else {
            dest.writeInt(PARAM_NOT_EXIST);
        }
        // The boolean is written as the text "true" or "false". readFromParcel parses it back with
        // Boolean.parseBoolean.
        dest.writeString(String.valueOf(readAlready));
        dest.writeLong(expirationTime);
        dest.writeLong(createdTime);
    }

    @SuppressWarnings("unchecked")
    private void readFromParcel(Parcel source) {

        // Reads mirror writeToParcel step by step. Add or reorder fields in both methods together.
        this.message = source.readString(); 
        // Throws IllegalArgumentException if the string is not a UUID, for example when the read
        // order has drifted.
        this.id = UUID.fromString(source.readString());
        this.messageType = (WidgetMessageType) source
                .readParcelable(WidgetMessageType.class.getClassLoader());
        // The maps are always non-null after unparceling. A message sent with a null param map
        // arrives with an empty one.
        this.messageParam = new HashMap<WidgetMessageParamKey, Object>();
        if (source.readInt() == PARAM_EXIST) {
            // The class loader is used to resolve the key and value classes stored in the map.
            source.readMap(messageParam, WidgetMessage.class.getClassLoader()); // required ClassLoader Object
        }
        this.actionType = (WidgetActionType) source
                .readParcelable(WidgetActionType.class.getClassLoader());
        this.actionParam = new HashMap<WidgetActionParamKey, Object>();
        if (source.readInt() == PARAM_EXIST) {
            source.readMap(actionParam, WidgetMessage.class.getClassLoader());
        }
        this.readAlready = Boolean.parseBoolean(source.readString());
        this.expirationTime = source.readLong();
        this.createdTime = source.readLong();
    }
    
    /**
     * The Android framework looks up this public static field by the name CREATOR to rebuild
     * messages from a parcel.
     */
    public static final Parcelable.Creator<WidgetMessage> CREATOR = new Parcelable.Creator<WidgetMessage>() {
        @Override
        public WidgetMessage createFromParcel(Parcel source) {
            return new WidgetMessage(source);
        }

        @Override
        public WidgetMessage[] newArray(int size) {
            return new WidgetMessage[size];
        }
    };
}
