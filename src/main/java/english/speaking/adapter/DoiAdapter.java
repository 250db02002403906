/*
 * Row adapter for two parallel string arrays: objects supplies the English text and the row count,
 * and objects2 supplies the Vietnamese text at the same index. A shorter objects2 makes getView
 * throw ArrayIndexOutOfBoundsException for the tail rows.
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

public class DoiAdapter extends ArrayAdapter<String> {
	private TextView tvKhachEng, tvKhachVie;
	private Context context;
	private String[] objects, objects2;
	private int resource;

	public DoiAdapter(Context context, int resource, String[] objects,
			String[] objects2) {
		super(context, resource, objects);
		this.context = context;
		this.resource = resource;
		this.objects = objects;
		this.objects2 = objects2;
	}

	@Override
	public View getView(int position, View rowView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (rowView == null) {
			rowView = inflater.inflate(R.layout.inter_doi, parent, false);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.tvKhachEng = (TextView) rowView
					.findViewById(R.id.tvKhachEng);
			viewHolder.tvKhachVie = (TextView) rowView
					.findViewById(R.id.tvKhachVie);
			viewHolder.imageViewanuong = (ImageView) rowView
					.findViewById(R.id.imageViewanuong);
			rowView.setTag(viewHolder);
		}

		ViewHolder holder = (ViewHolder) rowView.getTag();
		holder.tvKhachEng.setText(objects[position]);
		holder.tvKhachVie.setText(objects2[position]);
		holder.imageViewanuong.setImageResource(R.drawable.anuong);

		return rowView;
	}

	static class ViewHolder {
		TextView tvKhachEng;
		TextView tvKhachVie;
		ImageView imageViewanuong;
		int position;
	}
}
