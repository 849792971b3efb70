/*
 * Keeps process-wide state for the app. As the Application subclass, its onCreate runs before any
 * activity, stores this object in a static field, opens six private SharedPreferences files named
 * by SPUtils, and may pass a server value from a system property to GauVigyan. Other code reaches
 * those files only through the static synchronized getters, which return null until onCreate has
 * assigned them. The public static lists are shared buffers that any screen can fill or read; they
 * last only as long as the process and are not saved anywhere.
 */
package in.selbevio.govigyan.exam;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import in.selbevio.govigyan.GauVigyan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppController extends Application {

    /**
     * Every list here is static, so all screens share the same instance; anything added stays
     * until some code removes it or the process ends.
     */
    public static ArrayList<HashMap<String, String>> AppModelList = new ArrayList<HashMap<String, String>>();
    public static ArrayList<HashMap<String, String>> AppConencodedImageList = new ArrayList<HashMap<String, String>>();
    public static ArrayList<HashMap<String, String>> attachmentsList = new ArrayList<HashMap<String, String>>();
    public static ArrayList<HashMap<String, String>> taskList = new ArrayList<HashMap<String, String>>();
    public static ArrayList<HashMap<String, String>> emplyeeList = new ArrayList<HashMap<String, String>>();
    public static ArrayList<HashMap<String, String>> priorityList = new ArrayList<HashMap<String, String>>();
    public static ArrayList<HashMap<String, String>> stateList = new ArrayList<HashMap<String, String>>();
    public static ArrayList<HashMap<String, String>> examQuestionList = new ArrayList<HashMap<String, String>>();
    public static ArrayList<HashMap<String, String>> ProductListForSearch = new ArrayList<HashMap<String, String>>();

    public static ArrayList<HashMap<String, String>> bankList = new ArrayList<HashMap<String, String>>();
    public static List<ProductsList> selectedProductsList = new ArrayList<ProductsList>();
    public static List<ProductsListSearch> selectedProductsListAddOrder = new ArrayList<ProductsListSearch>();
    public static List<MyModelClass> mymodelclassAppController = new ArrayList<MyModelClass>();

    /**
     * Assigned in onCreate; getInstance returns null before then.
     */
    private static AppController mInstance;
    private static SharedPreferences sp_userinfo;
    private static SharedPreferences sp_rememberuserinfo;
    private static SharedPreferences sp_isInstall;
    private static SharedPreferences sp_isLogin;
    private static SharedPreferences sp_isInstruct;
    private static SharedPreferences sp_currentSession;

    /**
     * Each getter only returns the field set in initSharedPreferences, so a caller that runs
     * before Application.onCreate, or after that step threw, gets null.
     */
    public static synchronized SharedPreferences getSp_isInstruct() {
        return sp_isInstruct;
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public static synchronized SharedPreferences getSpUserInfo() {
        return sp_userinfo;
    }

    public static synchronized SharedPreferences getSpRememberUserInfo() {
        return sp_rememberuserinfo;
    }

    public static synchronized SharedPreferences getSpIsInstall() {
        return sp_isInstall;
    }

    public static synchronized SharedPreferences getSpIsLogin() {
        return sp_isLogin;
    }

    public static synchronized SharedPreferences getSPcurrentSession() {
        return sp_currentSession;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // Assigned before the preferences are opened, so getInstance still returns this object
            // if a later step throws.
            mInstance = this;
            initSharedPreferences();
            // The server setting: points the app at another server than its own, e.g. a stand-in.
            String server = System.getProperty("govigyan.server");
            // When the property is absent, nothing is passed and GauVigyan is not touched by this
            // method.
            if (server != null) {
                GauVigyan.setServer(server);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * File names come from SPUtils; changing one opens a new empty
     * file and leaves the saved data behind.
     */
    private void initSharedPreferences() {
        try {
            // Each call opens the named file private to this app, creating it on first use. The
            // calls are independent, so if one throws, the files after it stay null while the
            // earlier ones can be used.
            sp_currentSession = getApplicationContext().getSharedPreferences(SPUtils.USER_CURRENTSESS, Context.MODE_PRIVATE);
            sp_userinfo = getApplicationContext().getSharedPreferences(SPUtils.USER_INFO, Context.MODE_PRIVATE);
            sp_rememberuserinfo = getApplicationContext().getSharedPreferences(SPUtils.REMEMBER_USER_INFO, Context.MODE_PRIVATE);
            sp_isLogin = getApplicationContext().getSharedPreferences(SPUtils.IS_LOGIN, Context.MODE_PRIVATE);
            sp_isInstruct = getApplicationContext().getSharedPreferences(SPUtils.IS_Instruct, Context.MODE_PRIVATE);
            sp_isInstall = getApplicationContext().getSharedPreferences(SPUtils.IS_INSTALL, Context.MODE_PRIVATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
