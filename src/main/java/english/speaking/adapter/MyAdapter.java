/*
 * Array adapter for rows of the iterview layout that show an English string from values, its
 * Vietnamese counterpart at the same index in values2, and a fixed coban image. Rows are counted
 * from values, so values2 needs at least as many entries.
 */
package english.speaking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmevan.nguphaptienganh.R;

public class MyAdapter extends ArrayAdapter<String> {
	private TextView tvCobanEng, tvCobanVie;
	private Context context;
	private String[] objects, objects2;
	private int resource;

	public MyAdapter(Context context, int resource, String[] values,
			String[] values2) {
		super(context, resource, values);
		this.context = context;
		this.resource = resource;
		this.objects = values;
		this.objects2 = values2;
	}

	@Override
	public View getView(int position, View rowView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (rowView == null) {
			rowView = inflater.inflate(R.layout.iterview, parent, false);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.tvCobanEng = (TextView) rowView
					.findViewById(R.id.tvCobanEng);
			viewHolder.tvCobanVie = (TextView) rowView
					.findViewById(R.id.tvCobanVie);
			viewHolder.imageViewcoban = (ImageView) rowView
					.findViewById(R.id.imageViewcoban);
			rowView.setTag(viewHolder);
		}

		ViewHolder holder = (ViewHolder) rowView.getTag();
		holder.tvCobanEng.setText(objects[position]);
		holder.tvCobanVie.setText(objects2[position]);
		holder.imageViewcoban.setImageResource(R.drawable.coban);

		return rowView;
	}

	static class ViewHolder {
		TextView tvCobanEng;
		TextView tvCobanVie;
		ImageView imageViewcoban;
		int position;
	}
}
