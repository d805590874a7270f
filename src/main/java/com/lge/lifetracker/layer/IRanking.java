/*
 * Declares three void ranking queries; none returns a value to its caller.
 */
package com.lge.lifetracker.layer;

public interface IRanking {
    void getRankingList();

    void getMyRank();

    void getMyRanking();
}
