/*
 * Binds a list of string maps to rows inflated from R.layout.adapter_award_list. Each row shows
 * the map's "Sno" and "Text" values, and tapping it opens RemotePDFActivity with the row's
 * "FileURl" value as the "URL" extra. The constructor keeps the caller's list by reference and
 * gets a LayoutInflater from the Context. onCreateViewHolder inflates rows with that inflater, and
 * onBindViewHolder reads the map at the bound position.
 */
package in.selbevio.govigyan.adapter;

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

import in.selbevio.govigyan.R;
import in.selbevio.govigyan.RemotePDFActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class Award_List_Adapter extends RecyclerView.Adapter<Award_List_Adapter.MyViewHolder> {
    LayoutInflater inflater = null;
    /**
     * Shared with the caller, and each map is one row, keyed "Sno", "Text", "RTS" and "FileURl".
     */
    public ArrayList<HashMap<String, String>> array_List;
    Context context;

    public Award_List_Adapter(Context context, ArrayList<HashMap<String, String>> totEventList) {
        array_List = totEventList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }


    @NonNull
    @NotNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        return new MyViewHolder(inflater.inflate(R.layout.adapter_award_list, parent, false));
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_sno,txt_date,txt_title;
        LinearLayout ll_main;
        public MyViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            txt_sno=itemView.findViewById(R.id.txt_sno);
            txt_date=itemView.findViewById(R.id.txt_date);
            txt_title=itemView.findViewById(R.id.txt_title);
            ll_main=itemView.findViewById(R.id.ll_main);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull MyViewHolder holder, int position) {
        try{
            holder.txt_sno.setText(array_List.get(position).get("Sno"));
            holder.txt_title.setText(array_List.get(position).get("Text"));
            holder.txt_date.setText(array_List.get(position).get("RTS"));
            // The "RTS" date is filled in and then set GONE, so it takes no space in the row.
            holder.txt_date.setVisibility(View.GONE);
            holder.ll_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The "" + prefix turns a missing "FileURl" key into the text "null" instead
                    // of a null extra. The index used is the position captured when the row was
                    // bound.
                    Intent in=new Intent(context, RemotePDFActivity.class).putExtra("URL",""+array_List.get(position).get("FileURl"));
                    context.startActivity(in);
                }
            });
        }catch(Exception e){
            // Any failure here, such as a position past the end of the list, is only printed, and
            // the row keeps the text it last showed.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
       return array_List.size();
    }

}
