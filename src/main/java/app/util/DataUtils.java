/*
 * Two small builders. newBuilder starts a StringBuilder with the given text. addRanking fills a
 * new RankingEntity with place, user name and count and appends it to the caller's list, which
 * must be non-null and modifiable.
 */
package app.util;

import com.lin.majiabao.entity.RankingEntity;

import java.util.List;

public class DataUtils {

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static void addRanking(int id, String userName, int num, List<RankingEntity> rankings) {
        RankingEntity entity = new RankingEntity();
        entity.setId(id);
        entity.setUserName(userName);
        entity.setNum(num);
        rankings.add(entity);
    }
}
