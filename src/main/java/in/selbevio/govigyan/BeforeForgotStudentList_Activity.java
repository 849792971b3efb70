/*
 * Lists student accounts that the caller passes as a JSON array string in the "data" extra.
 * onCreate parses each element into a map of eighteen string fields, adds it to StudentList, and
 * binds the list through BeforeForgotStudentList_Adapter to a vertical RecyclerView. onResume
 * refreshes the adapter once it exists. The layout's back button opens LoginActivity and finishes
 * this screen, while the system back key keeps its default behaviour. A failure in parsing or
 * lookup shows the exception dialog.
 */
package in.selbevio.govigyan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.selbevio.govigyan.adapter.BeforeForgotStudentList_Adapter;
import in.selbevio.govigyan.exam.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class BeforeForgotStudentList_Activity extends Activity {
    String TAG = BeforeForgotStudentList_Activity.class.getSimpleName();
    Activity act;
    LinearLayout add_back, ll_show, ll_hide;
    public BeforeForgotStudentList_Adapter beforeForgotStudentList_Adapter;
    RecyclerView rv_student_list;
    ArrayList<HashMap<String, String>> StudentList = new ArrayList<>();
    JSONArray jsonarray_Studentlist;
    String data ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beforeloginstudentlist);
        act = this;

        try{
            add_back = findViewById(R.id.add_back);
            add_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The layout's back control opens the login screen explicitly and finishes
                    // this one, rather than returning to whatever screen launched it.
                    Intent intent = new Intent(BeforeForgotStudentList_Activity.this,LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
            ll_show = findViewById(R.id.ll_show);
            rv_student_list = findViewById(R.id.rv_student_list);

            // data keeps its empty default unless extras are present; an empty string or any text
            // that is not a JSON array makes the constructor below throw, which leads to the
            // exception dialog.
            if(!getIntent().getExtras().equals(null)){
                data = getIntent().getStringExtra("data");
            }


            jsonarray_Studentlist = new JSONArray();

            // This replaces the empty array made on the line above with the parsed contents of
            // data.
            jsonarray_Studentlist = new JSONArray(data);

            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
            mLayoutManager = new LinearLayoutManager(getApplicationContext());
            rv_student_list.setLayoutManager(mLayoutManager);
            rv_student_list.setItemAnimator(new DefaultItemAnimator());

            // Every field is read with getString, so an element missing any of the eighteen keys
            // throws; the adapter is then never set, and the screen stays empty apart from the
            // dialog.
            if(jsonarray_Studentlist.length()>0){
                for(int i =0; i < jsonarray_Studentlist.length(); i++){
                    JSONObject object = jsonarray_Studentlist.getJSONObject(i);
                    HashMap<String ,String> map = new HashMap<>();
                    map.put("ID",""+object.getString("ID"));
                    map.put("StudentName",""+object.getString("StudentName"));
                    map.put("Mobile",""+object.getString("Mobile"));
                    map.put("Email",""+object.getString("Email"));
                    map.put("Passw",""+object.getString("Passw"));
                    map.put("ActiveStatus",""+object.getString("ActiveStatus"));
                    map.put("MemberType",""+object.getString("MemberType"));
                    map.put("Subject",""+object.getString("Subject"));
                    map.put("LastLogin",""+object.getString("LastLogin"));
                    map.put("SchoolName",""+object.getString("SchoolName"));
                    map.put("FatherName",""+object.getString("FatherName"));
                    map.put("FatherBusiness",""+object.getString("FatherBusiness"));
                    map.put("Address",""+object.getString("Address"));
                    map.put("Post",""+object.getString("Post"));
                    map.put("Tehsil",""+object.getString("Tehsil"));
                    map.put("District",""+object.getString("District"));
                    map.put("State",""+object.getString("State"));
                    map.put("Pincode",""+object.getString("Pincode"));
                    // StudentList is an instance field, so each new instance starts empty and
                    // fills it once in onCreate.
                    StudentList.add(map);
                }
            }
            SetAdapterStudentListView();
        }catch (Exception e){
            e.getMessage();
            AppUtils.showExceptionDialog(act);
        }

   }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    private void SetAdapterStudentListView() {
        try {
            // With no students, no adapter is set and the RecyclerView stays blank; no separate
            // empty-state view is shown.
            if (StudentList.size() > 0) {
                beforeForgotStudentList_Adapter = new BeforeForgotStudentList_Adapter(act, StudentList);
                rv_student_list.setAdapter(beforeForgotStudentList_Adapter);

                beforeForgotStudentList_Adapter.notifyDataSetChanged();

                 }

        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showExceptionDialog(act);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            // The adapter is still null when the list was empty or parsing failed, so the refresh
            // is skipped in those cases.
            if (beforeForgotStudentList_Adapter != null) {
                beforeForgotStudentList_Adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showExceptionDialog(act);
        }
    }
}
