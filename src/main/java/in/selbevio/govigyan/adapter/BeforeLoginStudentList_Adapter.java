/*
 * Shows student records as numbered rows and, on a tap, either signs in as that student or shows
 * the row's "Msg" text through AppUtils.alertDialog. Sign-in happens only when the row's "IsExam"
 * value equals "Y", ignoring case. In that case the user-info preferences are cleared and refilled
 * from the row, the login flag is set, HomeActivity starts as a new task and the hosting Activity
 * finishes. The Context passed in must be an Activity, because the click handler casts it.
 */
package in.selbevio.govigyan.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

import in.selbevio.govigyan.GauVigyan;
import in.selbevio.govigyan.HomeActivity;
import in.selbevio.govigyan.R;
import in.selbevio.govigyan.exam.AppController;
import in.selbevio.govigyan.exam.AppUtils;
import in.selbevio.govigyan.exam.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class BeforeLoginStudentList_Adapter extends RecyclerView.Adapter<BeforeLoginStudentList_Adapter.MyViewHolder> {
    LayoutInflater inflater = null;
    /**
     * The caller's list, kept by reference, where each map is one student with the keys read by
     * the click handler.
     */
    public ArrayList<HashMap<String, String>> ordersList;
    private Context context;
    String TAG = "BeforeLoginStudentList_Adapter";
    private String olddate="";

    public BeforeLoginStudentList_Adapter(final Context context, ArrayList<HashMap<String, String>> totEventList) {
        ordersList = totEventList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }
    @NonNull
    @NotNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        return new MyViewHolder(inflater.inflate(R.layout.beforeloginstudentlist_adapter, parent, false));
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_sno, txt_student_name, txt_class, txt_student_mobileno;
        LinearLayout lin1;

        public MyViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            lin1 = (LinearLayout) itemView.findViewById(R.id.lin1);
            txt_sno = (TextView) itemView.findViewById(R.id.txt_sno);
            txt_student_name = (TextView) itemView.findViewById(R.id.txt_student_name);
            txt_class = (TextView) itemView.findViewById(R.id.txt_class);
            txt_student_mobileno = (TextView) itemView.findViewById(R.id.txt_student_mobileno);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull MyViewHolder holder, final int position) {
        // Serial numbers count from 1, so position 2 shows 3.
        int sno = position + 1;
        try {

            holder.txt_sno.setText("क्रम सं : " + sno);
            holder.txt_student_name.setText("छात्र का नाम : " + ordersList.get(position).get("StudentName"));
            // Unlike the forgot-password list, the class shown here comes from "SubjectName", not
            // "Subject".
            holder.txt_class.setText("कक्षा : " + ordersList.get(position).get("SubjectName"));
            holder.txt_student_mobileno.setText("मोबाइल नं : " + ordersList.get(position).get("Mobile"));
            holder.lin1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   // Every row must carry "IsExam". A missing value makes the equalsIgnoreCase
                   // call below throw at tap time, outside the try in onBindViewHolder.
                   String Isexam=ordersList.get(position).get("IsExam");
                   String msg=ordersList.get(position).get("Msg");
                   if(Isexam.equalsIgnoreCase("Y")){
                     String  ID=ordersList.get(position).get("ID");
                     String  StudentName=ordersList.get(position).get("StudentName");
                     String  Mobile=ordersList.get(position).get("Mobile");
                     String  Email=ordersList.get(position).get("Email");
                     String  Passw=ordersList.get(position).get("Passw");
                     String  ActiveStatus=ordersList.get(position).get("ActiveStatus");
                     String  MemberType=ordersList.get(position).get("MemberType");
                       String CourseID = "0";
                       String SubjectName=ordersList.get(position).get("Subject");
                       String LastLogin=ordersList.get(position).get("LastLogin");
                       String SchoolName=ordersList.get(position).get("SchoolName");
                       String FatherName=ordersList.get(position).get("FatherName");
                       String FatherBusiness=ordersList.get(position).get("FatherBusiness");
                       String Address=ordersList.get(position).get("Address");
                       String Post=ordersList.get(position).get("Post");
                       String Tehsil=ordersList.get(position).get("Tehsil");
                       String District=ordersList.get(position).get("District");
                       String State=ordersList.get(position).get("State");
                       String Pincode=ordersList.get(position).get("Pincode");

                       // clear() runs first, so no key left by an earlier user survives. All puts
                       // then land in one commit(), which writes synchronously before the next
                       // screen is started. "Subject" and "SubjectName" are each stored from their
                       // own key, and "Course" is read straight from the row.
                       AppController.getSpUserInfo().edit().clear().putString("USER_TYPE", "STUDENT").putString("ID", ID).putString("StudentName", StudentName).putString("Mobile", Mobile).putString("Email", Email).putString("Passw", Passw).putString("ActiveStatus", ActiveStatus).putString("MemberType", MemberType)
                               .putString("Subject", SubjectName).putString("Course", ordersList.get(position).get("Course")).putString("LastLogin", LastLogin).putString("SchoolName", SchoolName).putString("Address", Address).putString("FatherName", FatherName).putString("FatherBusiness", FatherBusiness).putString("Post", Post).putString("SubjectName", ordersList.get(position).get("SubjectName")).commit();
                       // The login flag lives in a separate preference store and is set only after
                       // the user info has been committed.
                       AppController.getSpIsLogin().edit().putBoolean(SPUtils.IS_LOGIN, true).commit();
                       Intent intent = new Intent(context, HomeActivity.class);
                       // NEW_TASK with CLEAR_TASK drops the existing back stack, so Back from
                       // HomeActivity does not return to this list. The cast to Activity that
                       // follows throws if the adapter was built with a non-Activity Context.
                       intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                       context.startActivity(intent);
                       ((Activity)context).finish();
                   }else{
                       // Rows not marked "Y" only show their "Msg" text and leave the stored
                       // preferences untouched.
                       AppUtils.alertDialog(context,msg);
                   }
                }
            });

        } catch (Exception e) {
            // Only errors raised while filling the row text are caught here.
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {

        return ordersList.size();
    }

}
