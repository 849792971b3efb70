/*
 * Shows a reviewed exam in a RecyclerView, one row per question. Each row's data is a map of
 * strings holding the serial number, the question, four options, the attempted answer and the
 * correct answer. MyViewHolder looks up a row's views once, and onBindViewHolder fills them in a
 * fixed order: reset all four options to plain, paint the attempted option red, then paint the
 * correct option green. Because green comes last, a correct attempt ends up green, not red. The
 * adapter keeps the caller's list itself, so the caller owns it and must notify the adapter after
 * changing it.
 */
package in.selbevio.govigyan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import in.selbevio.govigyan.R;

import java.util.ArrayList;
import java.util.HashMap;

public class Review_Exam_List_Adapter extends RecyclerView.Adapter<Review_Exam_List_Adapter.MyViewHolder> {
    /**
     * Read once when the class loads; picks setBackgroundDrawable below Jelly Bean and
     * setBackground from Jelly Bean on.
     */
    static final int sdk = android.os.Build.VERSION.SDK_INT;
    /**
     * Each map is read by the keys Sno, Question, OptionA to OptionD, QuestionAttemptedAnswer and
     * QuestionAnswer; the list is public and shared with whoever passed it in.
     */
    public ArrayList<HashMap<String, String>> array_List;
    LayoutInflater inflater = null;
    Context context;

    public Review_Exam_List_Adapter( Context context, ArrayList<HashMap<String, String>> array_List) {
        this.array_List = array_List;
        // The one inflater, taken from the constructor's context, builds every row.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the row's layout params resolve.
        return new MyViewHolder(inflater.inflate(R.layout.review_exam_list_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        try {
            // String concatenation turns a missing key into text such as "Q. null" rather than
            // failing.
            holder.tv_sno.setText("Q. " + array_List.get(position).get("Sno"));
            holder.tv_question.setText(array_List.get(position).get("Question"));
            holder.tv_optiona.setText("A. " +array_List.get(position).get("OptionA"));
            holder.tv_optionb.setText("B. " +array_List.get(position).get("OptionB"));
            holder.tv_optionc.setText("C. " +array_List.get(position).get("OptionC"));
            holder.tv_optiond.setText("D. " +array_List.get(position).get("OptionD"));
            // Each option is kept to one line and marked selected, the state a TextView needs
            // before a marquee ellipsize from its layout will scroll long text.
            holder.tv_optiona.setSelected(true);
            holder.tv_optiona.setSingleLine(true);
            holder.tv_optionb.setSelected(true);
            holder.tv_optionb.setSingleLine(true);
            holder.tv_optionc.setSelected(true);
            holder.tv_optionc.setSingleLine(true);
            holder.tv_optiond.setSelected(true);
            holder.tv_optiond.setSingleLine(true);
            // A recycled row still carries the colours of the question it showed before, so every
            // option starts plain.
            for (LinearLayout option : new LinearLayout[] {holder.ll_optiona, holder.ll_optionb, holder.ll_optionc, holder.ll_optiond}) {
                option.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_rectangle_round_home));
            }
            for (TextView option : new TextView[] {holder.tv_optiona, holder.tv_optionb, holder.tv_optionc, holder.tv_optiond}) {
                // Dark default text colour, restored before any highlight is applied.
                option.setTextColor(Color.parseColor("#212121"));
            }

            // Matched ignoring case, so "a" and "A" both mark option A; a value such as "" or "E"
            // matches no branch and leaves every option plain. A missing key makes get return
            // null, and the call throws into the catch below before the correct answer is painted.
            if (array_List.get(position).get("QuestionAttemptedAnswer").equalsIgnoreCase("A")){
                // Same version switch as in every branch below: older devices only have
                // setBackgroundDrawable.
                if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    holder.ll_optiona.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bg_rectangle_round_home_red));
                } else {
                    holder.ll_optiona.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_rectangle_round_home_red));
                }
                // White text keeps the highlighted option readable on the coloured background.
                holder.tv_optiona.setTextColor(context.getResources().getColor(R.color.white));
            } else if (array_List.get(position).get("QuestionAttemptedAnswer").equalsIgnoreCase("B")){
                if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    holder.ll_optionb.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bg_rectangle_round_home_red));
                } else {
                    holder.ll_optionb.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_rectangle_round_home_red));
                }
                holder.tv_optionb.setTextColor(context.getResources().getColor(R.color.white));
            } else if (array_List.get(position).get("QuestionAttemptedAnswer").equalsIgnoreCase("C")){
                if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    holder.ll_optionc.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bg_rectangle_round_home_red));
                } else {
                    holder.ll_optionc.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_rectangle_round_home_red));
                }
                holder.tv_optionc.setTextColor(context.getResources().getColor(R.color.white));
            } else if (array_List.get(position).get("QuestionAttemptedAnswer").equalsIgnoreCase("D")){
                if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    holder.ll_optiond.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bg_rectangle_round_home_red));
                } else {
                    holder.ll_optiond.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_rectangle_round_home_red));
                }
                holder.tv_optiond.setTextColor(context.getResources().getColor(R.color.white));
            }


            // Runs after the attempted answer so it wins on overlap. Attempted "B" with answer
            // "B": B turns red, then green. Attempted "A" with answer "C": A stays red and C turns
            // green.
            if (array_List.get(position).get("QuestionAnswer").equalsIgnoreCase("A")){

                if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    holder.ll_optiona.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bg_rectangle_round_home_green));
                } else {
                    holder.ll_optiona.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_rectangle_round_home_green));
                }
                holder.tv_optiona.setTextColor(context.getResources().getColor(R.color.white));
            } else if (array_List.get(position).get("QuestionAnswer").equalsIgnoreCase("B")){
                if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    holder.ll_optionb.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bg_rectangle_round_home_green));
                } else {
                    holder.ll_optionb.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_rectangle_round_home_green));
                }
                holder.tv_optionb.setTextColor(context.getResources().getColor(R.color.white));
            } else if (array_List.get(position).get("QuestionAnswer").equalsIgnoreCase("C")){
                if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    holder.ll_optionc.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bg_rectangle_round_home_green));
                } else {
                    holder.ll_optionc.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_rectangle_round_home_green));
                }
                holder.tv_optionc.setTextColor(context.getResources().getColor(R.color.white));
            } else if (array_List.get(position).get("QuestionAnswer").equalsIgnoreCase("D")){
                if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    holder.ll_optiond.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bg_rectangle_round_home_green));
                } else {
                    holder.ll_optiond.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_rectangle_round_home_green));
                }
                holder.tv_optiond.setTextColor(context.getResources().getColor(R.color.white));
            }
        } catch (Exception e) {
            // Any failure, such as a missing key or a bad position, is only printed, so the row
            // stays partly bound instead of crashing the list.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // One row per map in the shared list.
        return array_List.size();
    }

    /**
     * Caches the six text views and four option containers so binding does no view lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tv_sno, tv_question, tv_optiona, tv_optionb, tv_optionc, tv_optiond;
        LinearLayout ll_optiona, ll_optionb, ll_optionc, ll_optiond;

        public MyViewHolder(View view) {
            super(view);

            tv_sno = (TextView) view.findViewById(R.id.tv_sno);
            tv_question = (TextView) view.findViewById(R.id.tv_question);
            tv_optiona = (TextView) view.findViewById(R.id.tv_optiona);
            tv_optionb = (TextView) view.findViewById(R.id.tv_optionb);
            tv_optionc = (TextView) view.findViewById(R.id.tv_optionc);
            tv_optiond = (TextView) view.findViewById(R.id.tv_optiond);
            ll_optiona = (LinearLayout) view.findViewById(R.id.ll_optiona);
            ll_optionb = (LinearLayout) view.findViewById(R.id.ll_optionb);
            ll_optionc = (LinearLayout) view.findViewById(R.id.ll_optionc);
            ll_optiond = (LinearLayout) view.findViewById(R.id.ll_optiond);
        }
    }
}
