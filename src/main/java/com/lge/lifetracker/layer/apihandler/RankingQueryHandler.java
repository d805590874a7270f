/*
 * Fetches ranking data from the health server manager over EventBus: each get method logs and
 * posts a request event. ProviderRankingApi, registered in the static initializer, handles it on a
 * background thread and posts an EventTypeRankingData tagged with one of three tokens. The list
 * reply carries converted entries, the my-ranking reply carries one converted entry, and the
 * my-rank reply carries just a rank number. Every handler posts a reply even when the server call
 * throws RemoteException or ServiceException. Two static debug switches, shared across all
 * instances, can blank or repeat the list reply.
 */
package com.lge.lifetracker.layer.apihandler;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.lge.bioitplatform.sdservice.data.bio.RankingData;
import com.lge.bioitplatform.sdservice.exception.ServiceException;
import com.lge.lifetracker.layer.IRanking;
import com.lge.lifetracker.layer.eventtype.querydata.EventTypeData;
import com.lge.lifetracker.layer.eventtype.querydata.EventTypeRankingData;
import com.lge.lifetracker.util.EventBusUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class RankingQueryHandler implements IRanking {
    private static final String TAG = RankingQueryHandler.class.getSimpleName();

    /**
     * These values repeat the motion counter day, week and month tokens, so the reply class, not
     * the number alone, tells them apart.
     */
    public static final int GET_RANKINGLIST_TOKEN = 10;
    public static final int GET_MYRANKING_TOKEN = 11;
    public static final int GET_MYRANK_TOKEN = 12;
    private final Context mContext;

    static {
        EventBusUtils.register(new ProviderRankingApi());
    }

    public RankingQueryHandler(Context context) {
        mContext = context;
    }

    /**
     * When true, the list handler drops the server's array and sends an empty list.
     */
    private static boolean sDebugReturnEmptyData = false;

    public static boolean toggleEmptyDataForDebug() {
        return (sDebugReturnEmptyData = !sDebugReturnEmptyData);
    }

    private static int sDebugReturnDoubleTimes = 1;

    /**
     * Cycles the repeat count through 1, 2, up to 9, then 0 and back to 1 by incrementing modulo
     * 10, and returns the new count.
     */
    public static int forceToDoubleData() {
        sDebugReturnDoubleTimes = (++sDebugReturnDoubleTimes % 10);
        return sDebugReturnDoubleTimes;
    }

    @Override
    public void getRankingList() {
        Log.i(TAG, "Send RankingListEvent");
        RankingListEvent event = new RankingListEvent(mContext);
        EventBus.getDefault().post(event);
    }

    @Override
    public void getMyRanking() {
        Log.i(TAG, "Send MyRankingEvent");
        MyRankingEvent event = new MyRankingEvent(mContext);
        EventBus.getDefault().post(event);
    }

    @Override
    public void getMyRank() {
        Log.i(TAG, "Send MyRankEvent");
        MyRankEvent event = new MyRankEvent(mContext);
        EventBus.getDefault().post(event);
    }

    private static class RankingListEvent extends HealthServerManagerRequestEvent {
        public RankingListEvent(Context context) {
            super(context);
        }
    }

    private static class MyRankingEvent extends HealthServerManagerRequestEvent {
        public MyRankingEvent(Context context) {
            super(context);
        }
    }

    private static class MyRankEvent extends HealthServerManagerRequestEvent {
        public MyRankEvent(Context context) {
            super(context);
        }
    }

    private static class ProviderRankingApi {
        public void onEventAsync(RankingListEvent event) {
            // A failed read sends the empty list.
            List<com.lge.lifetracker.layer.data.RankingData> list = new ArrayList<>();
            try {
                Log.i(TAG, "getRankingList ");
                Log.i(TAG, "getRankingList myInfo not null ");

                RankingData[] rank = event.mHealthServerManager.getRanking().getRankingList();
                if (sDebugReturnEmptyData) {
                    Log.d(TAG, "onEventAsync(RankingListEvent): sDebugReturnEmptyData is true!");
                    rank = null;
                }
                // Only arrays with two or more entries are converted; a null array or one with a
                // single entry leaves the list empty.
                if (rank != null && rank.length > 1) {
                    Log.i(TAG, "getRankingList list size : " + rank.length);

                    for (RankingData rankingData : rank) {
                        list.add(com.lge.lifetracker.layer.data.RankingData.fromProviderRankingData(rankingData));
                    }
                }

                // Each pass appends the whole list to itself, doubling it: with 3 entries and a
                // count of 2, the list grows from 3 to 6 to 12. Counts of 0 or 1 skip the loop.
                if (list.size() > 0 && sDebugReturnDoubleTimes > 1) {
                    for (int index = 0; index < sDebugReturnDoubleTimes; ++index) {
                        List<com.lge.lifetracker.layer.data.RankingData> fullObjects = list.subList(0, list.size());
                        list.addAll(fullObjects);
                    }
                }
            } catch (RemoteException | ServiceException e) {
                e.printStackTrace();
            }

            // The reply is sent whether or not the read failed, and carries whatever the list
            // holds at that point.
            EventTypeData<com.lge.lifetracker.layer.data.RankingData> eventData = new EventTypeRankingData();
            eventData.setToken(GET_RANKINGLIST_TOKEN);
            eventData.setListData(list);

            EventBus.getDefault().post(eventData);
            Log.i(TAG, "Send EventTypeRankingData with GET_RANKINGLIST_TOKEN");
        }

        public void onEventAsync(MyRankingEvent event) {
            Log.i(TAG, TAG + " getMyRanking ");
            try {
                // If the server call throws, nothing further in this block runs, and the catch
                // posts the empty reply instead.
                RankingData rankingData = event.mHealthServerManager.getMyRanking();

                EventTypeData<com.lge.lifetracker.layer.data.RankingData> eventData = new EventTypeRankingData();
                eventData.setToken(GET_MYRANKING_TOKEN);
                eventData.setData(com.lge.lifetracker.layer.data.RankingData.fromProviderRankingData(rankingData));

                EventBus.getDefault().post(eventData);
                Log.i(TAG, "Send EventTypeRankingData with GET_MYRANKING_TOKEN");
            } catch (ServiceException | RemoteException e) {
                e.printStackTrace();
                // A failed call still replies, with no data, so the shown values stay.
                EventTypeData<com.lge.lifetracker.layer.data.RankingData> eventData = new EventTypeRankingData();
                eventData.setToken(GET_MYRANKING_TOKEN);
                EventBus.getDefault().post(eventData);
            }
        }

        public void onEventAsync(MyRankEvent event) {
            // The token is set before the try, so the reply posted in finally is always tagged.
            EventTypeRankingData eventTypeRankingData = new EventTypeRankingData();
            eventTypeRankingData.setToken(GET_MYRANK_TOKEN);

            try {
                RankingData myRankingData = event.mHealthServerManager.getMyRanking();

                // A missing entry and a reported rank of zero both come out as rank 0, the same
                // value used when the call throws.
                if (myRankingData == null || myRankingData.getRank() == 0) {
                    eventTypeRankingData.setRank(0);
                } else {
                    eventTypeRankingData.setRank(myRankingData.getRank());
                }
            } catch (ServiceException | RemoteException e) {
                eventTypeRankingData.setRank(0);
                e.printStackTrace();
            } finally {
                EventBus.getDefault().post(eventTypeRankingData);
                Log.i(TAG, "Send EventTypeRankingData with GET_MYRANK_TOKEN");
            }
        }
    }
}
