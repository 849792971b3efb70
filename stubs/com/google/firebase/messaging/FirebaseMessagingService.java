// Stand-in for Firebase messaging's service (com.google.firebase.messaging), which needs Google Play services
// and Google's servers: the push service hands the app's subclass a new token or a message by these calls.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }
}
