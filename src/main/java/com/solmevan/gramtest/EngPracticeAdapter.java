/*
 * Fills a list with one row per test, showing its name, question total and best score taken from
 * three parallel arrays at the same position.
 */
package com.solmevan.gramtest;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solmevan.nguphaptienganh.R;

public class EngPracticeAdapter extends ArrayAdapter<String> {

    private Context context;
    private int resource;
    private String[] arrTest;
    private int[] arrTotal;
    private int[] arrBestScore;
    private TextView tvTest;
    private TextView tvTotal;
    private TextView tvBestScore;

    /**
     * Inflates a new row on every call instead of reusing convertView, then fills its three text
     * views from the arrays at position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.interpractice, parent, false);
        tvTest = (TextView) rowView.findViewById(R.id.tvTest);
        tvTotal = (TextView) rowView.findViewById(R.id.tvTotal);
        tvBestScore = (TextView) rowView.findViewById(R.id.tvBestScore);

        tvTest.setText(arrTest[position]);
        tvTotal.setText(arrTotal[position] + "");
        tvBestScore.setText(arrBestScore[position] + "");
        return rowView;
    }

    public EngPracticeAdapter(Context context, int resource, String[] arrTest, int[] arrTotal, int[] arrBestScore) {
        // The row count comes from arrTest, so arrTotal and arrBestScore must be at least as long
        // as arrTest.
        super(context, resource, arrTest);
        this.context = context;
        this.resource = resource;
        this.arrTest = arrTest;
        this.arrTotal = arrTotal;
        this.arrBestScore = arrBestScore;

    }
}
