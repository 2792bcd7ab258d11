// Stand-in for the Google Play games sign-in helper: a user-initiated sign-in succeeds at once; calls to the service are logged.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {
    public static final int CLIENT_GAMES = 1;

    private final GoogleApiClient apiClient = new GoogleApiClient();
    private GameHelperListener listener;

    public interface GameHelperListener {
        void onSignInSucceeded();

        void onSignInFailed();
    }

    public static class SignInFailureReason {
    }

    public GameHelper(Activity activity, int clientsToUse) {
    }

    public void enableDebugLog(boolean enabled) {
    }

    public void setup(GameHelperListener listener) {
        this.listener = listener;
    }

    public void onStart(Activity activity) {
        Log.d("GameHelper", "onStart()");
    }

    public void onStop() {
        Log.d("GameHelper", "onStop()");
    }

    public void onActivityResult(int request, int response, Intent data) {
        Log.d("GameHelper", "onActivityResult(" + request + ", " + response + ")");
    }

    public GoogleApiClient getApiClient() {
        return apiClient;
    }

    /**
     * This stub reports success at once with no account prompt. The real helper connects first and
     * reports success or failure to the listener later.
     */
    public void beginUserInitiatedSignIn() {
        Log.d("GameHelper", "beginUserInitiatedSignIn()");
        listener.onSignInSucceeded();
    }

    public String getInvitationId() {
        return null;
    }

    public void reconnectClient() {
        Log.d("GameHelper", "reconnectClient()");
    }

    public boolean hasSignInError() {
        return false;
    }

    public SignInFailureReason getSignInError() {
        return null;
    }
}
