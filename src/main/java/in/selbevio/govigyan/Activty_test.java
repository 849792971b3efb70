package in.selbevio.govigyan;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import in.selbevio.govigyan.adapter.Exam_Adapter;
import in.selbevio.govigyan.model.Exam_Data;

import java.util.List;

public class Activty_test extends Activity {
    private RecyclerView exam_recycler;
    private Exam_Adapter examadapter;
    private List<Exam_Data> list_data;
    Dialog dialog;
    LinearLayout exam_back;
    String ID, StudentName, Mobile, Email, Passw, ActiveStatus, MemberType, CourseID, SubjectID;
    ImageView exam_nodata, exam_nointernet;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test);



    }



}
