package in.selbevio.govigyan;

import android.content.Intent;
import android.content.SharedPreferences;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import in.selbevio.govigyan.exam.AppController;
import in.selbevio.govigyan.exam.SPUtils;

/**
 * Receives the push service's token and messages and tells HomeActivity by the local broadcasts
 * "registrationComplete" and "pushNotification"; the count of unread messages is kept in sp_userinfo.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("registrationComplete"));
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        SharedPreferences sp = AppController.getSpUserInfo();
        String Noticount = "" + (Integer.parseInt(sp.getString(SPUtils.KEY_Noticount, "0")) + 1);
        sp.edit().putString(SPUtils.KEY_Noticount, Noticount).commit();
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("pushNotification")
                .putExtra("message", remoteMessage.getData().get("message"))
                .putExtra("Noticount", Noticount));
    }
}
