/*
 * Sizes tension and compression steel for a rectangular reinforced concrete beam in bending.
 * onCreate fills the concrete and steel grade spinners that calculate later parses. calculate,
 * wired as a click handler, factors the moment by 1.5, forms Mu/bd² and compares it with the
 * limiting value for the selected grades. Below the limit it solves a quadratic for a singly
 * reinforced tension ratio. Above it, the excess moment sets extra tension steel and matching
 * compression steel. A total ratio under 4 percent is shown; otherwise the outputs are cleared and
 * a toast reports an insufficient depth.
 */
package com.zendador.designaidsrcc;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

public class RecbeamActivity extends Activity {

	/**
	 * Raw text of width, overall depth, cover and moment, captured on each calculate call.
	 */
	String width,depth,cover,mval;
	Spinner spinner,spinner1;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recbeam);

		spinner = (Spinner) findViewById(R.id.spinner);
		// Create an ArrayAdapter using the string array and a default spinner layout
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
				R.array.fck_array, android.R.layout.simple_spinner_item);
		// Specify the layout to use when the list of choices appears
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Apply the adapter to the spinner
		spinner.setAdapter(adapter);		

		// Spinner steel grade
		spinner1 = (Spinner) findViewById(R.id.spinner1);
		// 	Create an ArrayAdapter using the string array and a default spinner layout
		ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(this,
				R.array.fy_array, android.R.layout.simple_spinner_item);
		// Specify the layout to use when the list of choices appears
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Apply the adapter to the spinner
		spinner1.setAdapter(adapter1);

	}

	/**
	 * Empty or non-numeric fields make Float.parseFloat throw; a toast then asks for numbers and
	 * the results are left as they were.
	 */
	public void calculate(View v) {	
		EditText editW = (EditText) findViewById(R.id.editW);
		EditText editD = (EditText) findViewById(R.id.editD);
		EditText editC = (EditText) findViewById(R.id.editC);		
		EditText editM = (EditText) findViewById(R.id.editM);

		width = editW.getText().toString();
		depth = editD.getText().toString(); 
		cover = editC.getText().toString();
		mval = editM.getText().toString();

		float fck = Float.parseFloat(spinner.getSelectedItem().toString());
		float fy = Float.parseFloat(spinner1.getSelectedItem().toString());
		// Design yield stress. ey adds 0.0055 to the elastic yield strain, so fy 415 gives ey =
		// 361.05/200000 + 0.0055, about 0.0073.
		double fyd = 0.87*fy; 
		double es = 200000;
		double ey = fyd/es + 0.0055;
		float b, c, d;
		double m;
		try {
		b = Float.parseFloat(width);
		c = Float.parseFloat(cover);
		// d is the effective depth, overall depth less cover; c/d below uses the same cover.
		d = (Float.parseFloat(depth) - c);
		m = Float.parseFloat(mval);
		} catch (NumberFormatException e) {
			Toast.makeText(spinner.getContext(), "Enter a number in each field!", Toast.LENGTH_LONG).show();
			return;
		}
		float mud = (float) (m*1.5);
		// limiting neutral axis depth ratio
		float xumax = (float) (0.0035 / ey);
		// With fy 415, xumax = 0.0035/0.0073, about 0.479, and mumax is about 0.138*fck; pumax is
		// the tension percentage at that limit.
		float mumax = (float) (0.36*xumax*(1-0.416*xumax)*fck);
		float pumax = (float) (xumax*(0.36*100/0.87)*fck/fy);
		// Mud in kNm times 1E06, over b*d*d in mm, gives N/mm², which is compared with mumax.
		float mudbd = mud*1E06F / (b*d*d);
		float pt1=0;
		float ptmin=0;
		float pt=0;
		float pc=0;
		if (mudbd <= mumax)
		{
			// root of the quadratic in pt for a singly reinforced section
			float qa = (float) (0.8743499999999998*fy*fy/fck);
			float qb = (float) (-0.87*fy);
			// The smaller root of qa*x² + qb*x + mudbd = 0 is taken and multiplied by 100 to give
			// a percentage.
			pt1 = (float) ((-qb - Math.sqrt(qb*qb - 4*qa*mudbd)) / (2*qa) * 100);
		}
		else
		{
			pt1 = 0;
			// Extra tension steel carries the moment above the limit; its lever factor falls from
			// 0.95 to 0.8 as c/d passes 0.05, 0.10 and 0.15.
			float mudbd1 = mudbd - mumax;
			if (c/d <= 0.05) {pt1 = (float) (mudbd1 / (0.95*fyd)*100);}
			if (c/d > 0.05 && c/d <= 0.10) {pt1 = (float) (mudbd1 / (0.9*fyd)*100);}
			if (c/d > 0.10 && c/d <= 0.15) {pt1 = (float) (mudbd1 / (0.85*fyd)*100);}
			if (c/d > 0.15) {pt1 = (float) (mudbd1 / (0.8*fyd)*100);}

			// Compression steel is set only for fy 250, 415 or 500 with c/d up to 0.20; any other
			// grade or larger c/d leaves pc at 0. For fy 415 and c/d 0.12, pc = pt1*0.65/0.6.
			if (fy == 250 && c/d <= 0.20) {pc = (float) (pt1*1.04);}
			// fy=250 
			if (fy == 415)
			{if (c/d <= 0.05) {pc = (float) (pt1*0.63/0.6);}
			if (c/d > 0.05 && c/d <= 0.10) {pc = (float) (pt1*0.63/0.6);}
			if (c/d > 0.10 && c/d <= 0.15) {pc = (float) (pt1*0.65/0.6);}
			if (c/d > 0.15 && c/d <= 0.20) {pc = (float) (pt1*0.68/0.6);}			
			}
			// fy=415
			if (fy == 500)
			{if (c/d <= 0.05) {pc = (float) (pt1*0.52/0.5);}
			if (c/d > 0.05 && c/d <= 0.10) {pc = (float) (pt1*0.54/0.5);}
			if (c/d > 0.10 && c/d <= 0.15) {pc = (float) (pt1*0.56/0.5);}
			if (c/d > 0.15 && c/d <= 0.20) {pc = (float) (pt1*0.60/0.5);}			
			}
			// fy=500

			pt1 = pumax+pt1;
		}
		// Minimum tension percentage; fy 415 gives 0.85/415*100, about 0.205, and pt takes the
		// larger of this and pt1.
		ptmin = (float) (0.85/fy*100);
		
		
		if (pt1 < ptmin) {pt = ptmin;}
		else {pt = pt1;}

		// A combined percentage of 4 or more is reported as an undersized depth: the results are
		// cleared and a toast is shown.
		if (pt + pc < 4)
		{
			TextView tvr2 = (TextView) findViewById(R.id.tvr2);
			tvr2.setText(String.format("%s", calcomm.roundf(mud,2)));
			TextView tvr4 = (TextView) findViewById(R.id.tvr4);
			tvr4.setText(String.format("%s", calcomm.roundf(mudbd,4)));
			TextView tvr6 = (TextView) findViewById(R.id.tvr6);
			tvr6.setText(String.format("%s", calcomm.roundf(pt,4)));				
			TextView tvr8 = (TextView) findViewById(R.id.tvr8);
			tvr8.setText(String.format("%s", calcomm.roundf(pc,4)));
			TextView tvr10 = (TextView) findViewById(R.id.tvr10);
			// Steel areas in mm², from the percentages over the section b*d.
			tvr10.setText(String.format("%s", calcomm.roundf(pt/100*b*d,2)));	
			TextView tvr12 = (TextView) findViewById(R.id.tvr12);
			tvr12.setText(String.format("%s", calcomm.roundf(pc/100*b*d,2)));
		}
		else
		{	TextView tvr2 = (TextView) findViewById(R.id.tvr2);
		tvr2.setText("");
		TextView tvr4 = (TextView) findViewById(R.id.tvr4);
		tvr4.setText("");
		TextView tvr6 = (TextView) findViewById(R.id.tvr6);
		tvr6.setText("");				
		TextView tvr8 = (TextView) findViewById(R.id.tvr8);
		tvr8.setText("");
		TextView tvr10 = (TextView) findViewById(R.id.tvr10);
		tvr10.setText("");	
		TextView tvr12 = (TextView) findViewById(R.id.tvr12);
		tvr12.setText("");


		Context context = spinner.getContext();
		int duration = Toast.LENGTH_LONG;

		Toast toast = Toast.makeText(context, "Depth of Beam is not sufficient!", duration);
		toast.show();		

		}

	}
}
