/*
 * Adapter that puts the English string at each position of objects and the Vietnamese string at
 * the same position of objects2 into an inter_sms row with the dilai image. The superclass takes
 * its count from objects, so a shorter objects2 fails for the last rows.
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

public class SmsAdapter extends ArrayAdapter<String> {
	private TextView tvNhaHangEng, tvNhaHangVie;
	private Context context;
	private String[] objects, objects2;
	private int resource;

	public SmsAdapter(Context context, int resource, String[] objects,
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
			rowView = inflater.inflate(R.layout.inter_sms, parent, false);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.tvNhaHangEng = (TextView) rowView
					.findViewById(R.id.tvNhaHangEng);
			viewHolder.tvNhaHangVie = (TextView) rowView
					.findViewById(R.id.tvNhaHangVie);
			viewHolder.imageViewdilai = (ImageView) rowView
					.findViewById(R.id.imageViewdilai);
			rowView.setTag(viewHolder);
		}

		ViewHolder holder = (ViewHolder) rowView.getTag();
		holder.tvNhaHangEng.setText(objects[position]);
		holder.tvNhaHangVie.setText(objects2[position]);
		holder.imageViewdilai.setImageResource(R.drawable.dilai);

		return rowView;
	}

	static class ViewHolder {
		TextView tvNhaHangEng;
		TextView tvNhaHangVie;
		ImageView imageViewdilai;

		int position;
	}
}
