/*
 * Query result carrying RankingData plus an int rank; equality requires the same rank and the same
 * data and list.
 */
package com.lge.lifetracker.layer.eventtype.querydata;

import com.lge.lifetracker.layer.data.RankingData;

public class EventTypeRankingData extends EventTypeData<RankingData>{
    private int mRank;

    public int getRank() { return mRank; }

    public void setRank(int rank) {
        mRank = rank;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses instanceof, so a null argument returns false here and a subclass instance can still
        // compare equal.
        if (!(o instanceof EventTypeRankingData)) return false;

        EventTypeRankingData that = (EventTypeRankingData) o;

        if (mRank != that.mRank) return false;

        return super.equals(o);

    }

    @Override
    public int hashCode() {
        // Rank leads the hash, e.g. rank 1 with base hash 0 gives 31.
        int result = mRank;
        result = 31 * result + super.hashCode();
        return result;
    }
}
