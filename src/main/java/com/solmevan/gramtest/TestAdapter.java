/*
 * Shows strings in a list, one row per array element, each row a newly inflated interpractice
 * layout with the string in its tvTest view.
 */
package com.solmevan.gramtest;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solmevan.nguphaptienganh.R;

public class TestAdapter extends ArrayAdapter<String>{ 
    private Context context; 
    private int resource; 
    private TextView tvTest; 
    private String[] objects;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);    

        View row = layoutInflater.inflate(R.layout.interpractice, parent, false); 

        tvTest = (TextView)row.findViewById(R.id.tvTest); 
        tvTest.setText(objects[position]); 

        return row; 
    }

    public TestAdapter(Context context, int resource, String[] objects) { 
        super(context, resource,objects); 
        this.context = context; 
        this.resource = resource; 
        this.objects = objects; 
    } 
}
