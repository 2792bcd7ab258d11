// Stand-in for Google Play games' leaderboards and achievements: screens are plain intents, calls to the service are logged.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {

    public static final class Leaderboards {
        public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS");
        }

        /**
         * This stub only logs the score and ignores the client, whereas Play Games services would
         * submit the score to the leaderboard.
         */
        public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            Log.d("Leaderboards", "submitScore(" + leaderboardId + ", " + score + ")");
        }
    }

    public static final class Achievements {
        public static Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
        }

        public static void unlock(GoogleApiClient client, String id) {
            Log.d("Achievements", "unlock(" + id + ")");
        }
    }
}
