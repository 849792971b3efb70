/*
 * Lists PDF entries as rows showing a serial number and a text, and opens a remote PDF viewer when
 * a row's view-file label is tapped. Each row's data is a map read through the keys "Text", "Sno"
 * and "URL". The inflater is fetched once from the given context in the constructor and reused for
 * every row.
 */
package in.selbevio.govigyan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import in.selbevio.govigyan.R;
import in.selbevio.govigyan.RemotePDFActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class GauMataBook_list_Adapter extends RecyclerView.Adapter<GauMataBook_list_Adapter.MyViewHolder> {

    LayoutInflater inflater = null;
    public ArrayList<HashMap<String, String>> array_List;
    Context context;

    public GauMataBook_list_Adapter(Context context, ArrayList<HashMap<String, String>> array_List) {
        this.array_List = array_List;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_text, txt_sno, txt_view_file;

        public MyViewHolder(View view) {
            super(view);
            txt_text = (TextView) view.findViewById(R.id.txt_text);
            txt_sno = (TextView) view.findViewById(R.id.txt_sno);
            txt_view_file = (TextView) view.findViewById(R.id.txt_view_file);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(inflater.inflate(R.layout.adapter_gomata_book_list, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // An exception while binding is logged, not thrown, so one bad entry is left partly bound
        // instead of stopping the list.
        try {

            holder.txt_text.setText(array_List.get(position).get("Text"));
            holder.txt_sno.setText(array_List.get(position).get("Sno"));

            holder.txt_view_file.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The URL is read from the map when the label is tapped, not when the row is
                    // bound. An empty value shows a not-found toast instead of opening the viewer.
                    // Any other value is passed on unchanged as the "URL" extra.
                    String url = array_List.get(position).get("URL");
                    if (!url.equalsIgnoreCase("")) {
                        context.startActivity(new Intent(context, RemotePDFActivity.class)
                                .putExtra("URL", "" + url));
                    } else {
                        Toast.makeText(context, "गौ माता के बारे में पीडीएफ नहीं मिली !! ", Toast.LENGTH_SHORT).show();
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // The number of rows equals the number of maps in array_List.
        return array_List.size();
    }
}
