/*
 * Holds the strings the app shares: the six SharedPreferences file names that AppController opens,
 * key names, and a set of named operation strings. Most of the class is static data read directly.
 * Its only behavior is getInstance, which records a Context in a static field and returns one
 * eagerly created object.
 */
package in.selbevio.govigyan.exam;

import android.content.Context;

public class SPUtils {

    /**
     * These are not final. Reassigning one before AppController.onCreate makes it open a file
     * under the new name; reassigning after onCreate changes nothing, because the files are
     * already open. Giving two of them the same text would make two getters return the same
     * preferences file.
     */
    public static String USER_INFO = "sp_userinfo";
    public static String USER_CURRENTSESS = "sp_currentSess";
    public static String REMEMBER_USER_INFO = "sp_remember_userinfo";
    public static String IS_LOGIN = "sp_isLogin";
    public static String IS_INSTALL = "sp_isInstall";
    public static String IS_Instruct = "sp_isInstruct";


    public static final String KEY_About_pdf_url="about_pdf_url";

    /**
     * Final key names. A value stored under one constant is found only by code that reads with the
     * same constant, so changing a constant's text leaves values stored under the old text
     * unreachable.
     */
    public static final String KEY_ID="ID";
    public static final String KEY_StudentName="StudentName";
    public static final String KEY_FatherName="FatherName";
    public static final String KEY_SchoolName="SchoolName";
    public static final String KEY_Address="Address";
    public static final String KEY_Post="Post";
    public static final String KEY_Tehsil="Tehsil";
    public static final String KEY_District="District";
    public static final String KEY_State="State";
    public static final String KEY_Pincode="Pincode";
    public static final String KEY_Mobile="Mobile";
    public static final String KEY_Subject="Subject";
    public static final String KEY_SubjectName="SubjectName";
    public static final String KEY_Course="Course";
    public static final String KEY_CourseName="CourseName";
    public static final String KEY_Passw="Passw";
    public static final String KEY_Email="Email";
    public static final String KEY_WhatsappNo="WhatsappNo";
    public static final String KEY_DOB="DOB";
    public static final String KEY_Image="Image";
    public static final String KEY_LastLogin="LastLogin";
    public static final String KEY_ActiveStatus="ActiveStatus";
    public static final String KEY_Noticount="Noticount";

    public static final String KEY_FatherBusiness="FatherBusiness";
    public static final String KEY_MemberType="MemberType";


    //////AppExam/////
    public static String methodToAppLogin="AppLogin";
    /**
     * Unlike notification_count beside them, these names are not final, so any code can reassign
     * one at run time and every later reader sees the new text.
     */
    public static String methodToAppLoginNew="AppLoginNew";
    public static String methodToAppSignUpNew = "AppSignUpNew";
    public static final String notification_count="notification_count";


    public static String methodToSelect_AboutGauVigyanCategory="Select_AboutGauVigyanCategory";
    public static String methodToSelect_ExamRule="Select_ExamRule";
    public static String methodToSelect_AboutGauMata="Select_AboutGauMata";
    public static String methodToSelect_StudentReviewExam="Select_StudentReviewExam";

    public static String methodToUser_Feedback="User_Feedback";
    public static String methodToLoadExam="LoadExam";
    public static String methodToLoadExamNew="LoadExamNew";
    public static String methodToSubmitQuestion="SubmitQuestion";
    public static String methodToSelect_Quatation="Select_Quatation";
    public static String methodGet_PincodeWiseDetails = "Get_PincodeWiseDetails";
    public static String methodToSelect_AwardDetails="Select_AwardDetails";


    public static String methodToLoadExamNewExam = "LoadExamNewExam";
    public static String methodToLoadQuestionByExamNew = "LoadQuestionByExamNew";

    public static String methodLoadState = "LoadState";
    public static String methodLoadBranch = "LoadBranch";

    public static String methodLoadExamNewDemo = "LoadExamNewDemo";
    public static String methodLoadQuestionByExamDemo = "LoadQuestionByExamDemo";
    public static String methodSubmitQuestionDemo = "SubmitQuestionDemo";
    public static String methodSelectEmpExamCertificateDemo = "SelectEmpExamCertificateDemo";

    public static String methodAppSignUpNewExam = "AppSignUpNewExam";
    public static String methodSelect_ProfileNewExam = "Select_ProfileNewExam";

    public static String methodSelect_Field = "Select_Field";
    public static String methodSelect_Prant = "Select_Prant";


    public static String methodUpdateProfile_NewExam = "UpdateProfile_NewExam";


    public static final String KEY_USER_TYPE = "USER_TYPE";

    /**
     * Static, so one Context is shared by every SPUtils object; each getInstance call overwrites
     * it.
     */
    static Context context;

    /**
     * Created when the class loads, before any getInstance call.
     */
    private static SPUtils instance = new SPUtils();

    /**
     * Public, so callers can build extra objects; getInstance still returns the static instance
     * rather than the object it is called on.
     */
    public SPUtils() {

    }

    /**
     * This is an instance method, so the caller needs an SPUtils object first. For example, new
     * SPUtils().getInstance(ctx) stores ctx in the static field and returns the shared instance,
     * not the new object.
     */
    public SPUtils getInstance(Context context) {
        SPUtils.context = context;
        return instance;
    }

}
