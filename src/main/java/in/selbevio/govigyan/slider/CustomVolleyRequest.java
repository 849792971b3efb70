/*
 * getInstance is synchronized, so concurrent first calls still build only one instance. Later
 * calls ignore their context argument and return the existing object, whose getRequestQueue always
 * yields the queue made in the constructor.
 */
package in.selbevio.govigyan.slider;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * One Volley request queue for the whole app, made on first use.
 */
public class CustomVolleyRequest {
    private static CustomVolleyRequest customVolleyRequest;
    private RequestQueue requestQueue;

    private CustomVolleyRequest(Context context) {
        // Building the queue from the application context keeps this long-lived queue from holding
        // on to the shorter-lived context that was passed in.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized CustomVolleyRequest getInstance(Context context) {
        if (customVolleyRequest == null) {
            customVolleyRequest = new CustomVolleyRequest(context);
        }
        return customVolleyRequest;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }
}
