/*
 * Sizes the longitudinal steel of a circular reinforced concrete column under axial load and
 * biaxial moment. onCreate fills the concrete-grade and steel-grade spinners from resources,
 * relabels the layout and hides the width field. calculate, wired as a click handler, reads the
 * fields, factors the loads by 1.5 and scales them by fck and the diameter. It then steps the
 * steel ratio upward for bending about each axis in turn, until the moment capacity at the axial
 * load exceeds demand. It raises the ratio further until the biaxial interaction sum is at most 1.
 * The spinners are kept as fields because calculate reads their selections.
 */
package com.zendador.designaidsrcc;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

public class CircolumnActivity extends Activity {

	/**
	 * Raw text of diameter, cover, axial load and the two moments, captured on each calculate
	 * call.
	 */
	String dia,cover,pva,mxval,myval;
	/**
	 * Concrete grade (spinner) and steel grade (spinner1); calculate parses their selected items
	 * as floats, so each array entry must be numeric.
	 */
	Spinner spinner,spinner1;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reccolumn);

		// Spinner Drop down elements
		spinner = (Spinner) findViewById(R.id.spinner);

		// 	Create an ArrayAdapter using the string array and a default spinner layout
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

		
		// Label
		TextView tv3 = (TextView) findViewById(R.id.txttitle);
		tv3.setText("Circular Column Design"); 
		TextView tv4 = (TextView) findViewById(R.id.tv3);
		tv4.setText(""); 
		EditText editW = (EditText) findViewById(R.id.editW);
		editW.setText("");
        // calculate reads only a diameter, so the width field is hidden.
        editW.setVisibility(View.INVISIBLE);
        
		EditText editD = (EditText) findViewById(R.id.editD);
		editD.setText("500");
		
		TextView tv11 = (TextView) findViewById(R.id.tv4);
		tv11.setText("Diameter mm"); 
		TextView tv1 = (TextView) findViewById(R.id.tv7);
		tv1.setText("Moment-Mx KNM="); 
        TextView tv2 = (TextView) findViewById(R.id.tv8);
		tv2.setText("Moment-My KNM="); 
		
		TextView tvr17 = (TextView) findViewById(R.id.tvr7);
		tvr17.setText("Pu/fckD2");
		TextView tvr27 = (TextView) findViewById(R.id.tvr9);
		tvr27.setText("Mux/fckD3");
		TextView tvr37 = (TextView) findViewById(R.id.tvr11);
		tvr37.setText("Muy/fckD3");
		TextView tvr77 = (TextView) findViewById(R.id.tvr15);
		tvr77.setText("Mux1/fckD3");
		TextView tvr87 = (TextView) findViewById(R.id.tvr17);
		tvr87.setText("Muy1/fckD3");
		TextView tvr97 = (TextView) findViewById(R.id.tvr19);
		tvr97.setText("Puz/fckD2");
		
		
	}

	
	/**
	 * An empty or non-numeric field makes Float.parseFloat throw NumberFormatException; fname then
	 * asks for numbers and no result is shown.
	 */
	public void calculate(View v) {	
		EditText editD = (EditText) findViewById(R.id.editD);
		EditText editC = (EditText) findViewById(R.id.editC);		
        EditText editP = (EditText) findViewById(R.id.editP);
        EditText editMx = (EditText) findViewById(R.id.editMx);
        EditText editMy = (EditText) findViewById(R.id.editMy);
        EditText fname = (EditText) findViewById(R.id.fname);

	    dia = editD.getText().toString();
		cover = editC.getText().toString();
		pva = editP.getText().toString();
		mxval = editMx.getText().toString();
		myval = editMy.getText().toString();
	
		// Every output is cleared first, so a failed parse or an undersized section leaves no
		// stale result from an earlier run.
		fname.setText(String.format("%s", "")); 

		TextView tvr2 = (TextView) findViewById(R.id.tvr2);
		tvr2.setText(String.format("%s", ""));
		TextView tvr4 = (TextView) findViewById(R.id.tvr4);
		tvr4.setText(String.format("%s", ""));
		TextView tvr6 = (TextView) findViewById(R.id.tvr6);
		tvr6.setText(String.format("%s", ""));
		TextView tvr8 = (TextView) findViewById(R.id.tvr8);
		tvr8.setText(String.format("%s", ""));
		TextView tvr10 = (TextView) findViewById(R.id.tvr10);
		tvr10.setText(String.format("%s", ""));
		TextView tvr12 = (TextView) findViewById(R.id.tvr12);
		tvr12.setText(String.format("%s", ""));
		TextView tvr14 = (TextView) findViewById(R.id.tvr14);
		tvr14.setText(String.format("%s", ""));
		TextView tvr16 = (TextView) findViewById(R.id.tvr16);
		tvr16.setText(String.format("%s", ""));
		TextView tvr18 = (TextView) findViewById(R.id.tvr18);
		tvr18.setText(String.format("%s", ""));
		TextView tvr20 = (TextView) findViewById(R.id.tvr20);
		tvr20.setText(String.format("%s", ""));
		TextView tvr22 = (TextView) findViewById(R.id.tvr22);
		tvr22.setText(String.format("%s", ""));
		TextView tvr24 = (TextView) findViewById(R.id.tvr24);
		tvr24.setText(String.format("%s", ""));
		TextView tvr26 = (TextView) findViewById(R.id.tvr26);
		tvr26.setText(String.format("%s", ""));
		TextView tvr28 = (TextView) findViewById(R.id.tvr28);
		tvr28.setText(String.format("%s", ""));
		TextView tvr30 = (TextView) findViewById(R.id.tvr30);
		tvr30.setText(String.format("%s", ""));
		
		// Grade values are parsed outside the try, so they rely on the spinner arrays holding
		// numbers.
		float fck = Float.parseFloat(spinner.getSelectedItem().toString());
		float fy = Float.parseFloat(spinner1.getSelectedItem().toString());
		float D, c;
		double p, mx, my;
		try {
		D = Float.parseFloat(dia);
		c = Float.parseFloat(cover);
		p = Float.parseFloat(pva);
		mx = Float.parseFloat(mxval);
		my = Float.parseFloat(myval);
		} catch (NumberFormatException e) {
			fname.setText(String.format("%s", "enter a number in each field"));
			return;
		}
		float pu = (float) (p * 1.5);
		float mux = (float) (mx * 1.5);
		float muy = (float) (my * 1.5);

		// Example: p 1000 kN, fck 20, D 500 gives pu 1500 and qu = 1000*1500/(20*500*500) = 0.3;
		// mx 100 kNm gives mux 150 and u = 150E6/(20*500^3) = 0.06.
		float qu = 1000 * pu / (fck * D * D);
		float md = fck * D * D * D;
		float u = mux * 1E06F / md;
		float um = muy * 1E06F / md;
		// Cover as a fraction of the diameter; all depths below are measured from the compression
		// face in units of D.
		float r = c / D;

		float pi = (float) Math.PI;
		// area of a circle of unit diameter
		double area = pi / 4.0;
		// steel share of the bars at 0/180 degrees and at 45/90/135 degrees
		float aend = (float) (area * 0.125);
		float amid = (float) (area * 0.25);

		boolean con = true;
		// pt starts at 0.02 and is stepped by 0.02; passing 0.26 ends the search and also
		// suppresses the results.
		float pt = 0.02F;
		float mux1 = 1.0F;
		float muy1 = 1.0F;
		float puz = 1.0F;
		float ratio = 0.0F;
		float an = 1.0F;
		float sum = 0.0F;
		float ps = 0.0F;
		float et = 0.0F;
		float eb = 0.0F;

		// Each pass runs both directions; the loop ends only when direction 2 needed no more steel
		// and the biaxial sum passes, or when the ratio exceeds 0.26.
		while (con)
		{
			// direction 1: bending about x, direction 2: bending about y
			for (int direction = 1; direction <= 2; direction++)
			{
				// Radius of the bar circle in units of D; a bar at angle t lies at depth 0.5 -
				// cos(t)*cd, so the 0 degree bar sits at r and the 180 degree bar at 1 - r.
				double cd = 0.5 - r;
				// depths of the bars at 45, 90, 135 and 180 degrees
				float y2 = (float) (0.5 - Math.cos(45.0 * pi / 180.0) * cd);
				float y3 = (float) (0.5 - Math.cos(90.0 * pi / 180.0) * cd);
				float y4 = (float) (0.5 - Math.cos(135.0 * pi / 180.0) * cd);
				float y5 = (float) (0.5 - Math.cos(180.0 * pi / 180.0) * cd);

				// Each direction restarts its steel search at the current pt, so direction 2 never
				// ends below the ratio direction 1 reached.
				ps = pt;

				search:
				while (ps <= 0.26)
				{
					// pcap starts as the pure axial capacity at a uniform strain of 0.002, which
					// becomes the first pprev of the neutral axis sweep.
					float fsc = calcomm.stlstress(0.002F, fy);
					float pcap = (float) (pi * 0.446 / 4.0 + (fsc - fck * 0.446) * area / 100.0 * ps);
					// Neutral axis depth as a multiple of D, swept down from 1.2 in steps of 0.05
					// while it is at least 0.09.
					float rd = 1.2F;
					float mprev = 0.0F;

					// reduce the neutral axis depth until the axial load is reached
					while (rd >= 0.09)
					{
						float pprev = pcap;
						float px = 0.0F;
						float fcz = 0.0F;
						// With the axis at or below the bottom face, strain is pivoted to equal
						// 0.002 at depth 3/7; with rd 1.2 the top strain is 0.002/0.7714*1.2,
						// about 0.00311.
						if (rd >= 1.0F)
						{
							// Concrete is integrated over 20 strips of height 0.05 at their
							// midpoints; xx is the chord width times the strip height, e.g. the
							// first strip at yy 0.025 gives xx of about 0.0156. px sums the strip
							// force and fcz its first moment about the top, both divided by fck.
							for (int i = 1; i <= 20; i++)
							{
								float yy = (float) ((i - 1) * 1.0 / 20.0 + 0.025);
								float xx = (float) (Math.sqrt(Math.pow(0.5, 2.0) - Math.pow(0.5 - yy, 2.0)) * 2.0 * 0.05);
								float strain = (float) (0.002 / (rd - 3.0 / 7.0) * (rd - yy));
								px = px + calcomm.concstress(strain, fck) / fck * xx;
								fcz = fcz + calcomm.concstress(strain, fck) / fck * xx * yy;
							}
							et = (float) (0.002 / (rd - 3.0 / 7.0) * rd);
							eb = (float) (0.002 / (rd - 3.0 / 7.0) * (rd - 1.0F));
						}

						// With the axis inside the section, the top strain is fixed at 0.0035 and
						// strain falls linearly to zero at depth rd.
						if (rd < 1.0F)
						{
							for (int i = 1; i <= 20; i++)
							{
								float yy = (float) ((i - 1) * 1.0 / 20.0 + 0.025);
								float xx = (float) (Math.sqrt(Math.pow(0.5, 2.0) - Math.pow(0.5 - yy, 2.0)) * 2.0 * 0.05);
								float strain = (float) ((rd - yy) * (0.0035 / rd));
								px = px + calcomm.concstress(strain, fck) / fck * xx;
								fcz = fcz + calcomm.concstress(strain, fck) / fck * xx * yy;
							}
							eb = (float) (0.0035 / rd * (rd - 1.0));
							et = 0.0035F;
						}

						// concrete moment about the centre
						float mc = (float) (px * (0.5 - fcz / px));
						// Bar strains lie on the straight line from et at the top to eb at the
						// bottom; each bar's net stress subtracts the concrete stress at the same
						// strain, because the bar occupies that concrete.
						float de = et - eb;
						float e1 = et - de * r;
						float e2 = et - de * y2;
						float e3 = et - de * y3;
						float e4 = et - de * y4;
						float e5 = et - de * y5;
						float fs1 = calcomm.stlstress(e1, fy) - calcomm.concstress(e1, fck);
						float fs2 = calcomm.stlstress(e2, fy) - calcomm.concstress(e2, fck);
						float fs3 = calcomm.stlstress(e3, fy) - calcomm.concstress(e3, fck);
						float fs4 = calcomm.stlstress(e4, fy) - calcomm.concstress(e4, fck);
						float fs5 = calcomm.stlstress(e5, fy) - calcomm.concstress(e5, fck);
						// The single bars at 0 and 180 degrees each get an eighth of the area and
						// each symmetric pair at 45, 90 and 135 degrees gets a quarter, so the
						// five shares sum to area.
						float w1 = fs1 * aend;
						float w2 = fs2 * amid;
						float w3 = fs3 * amid;
						float w4 = fs4 * amid;
						float w5 = fs5 * aend;
						// The sweep looks for the step where qu falls between the previous
						// capacity pprev and this one.
						pcap = (float) ((w2 + w1 + w3 + w4 + w5) * ps / 100.0) + px;
						float mr = mc + (float) ((w1 * cd + w2 * (0.5 - y2) + w3 * (0.5 - y3)
								+ w4 * (0.5 - y4) + w5 * (0.5 - y5)) * ps / 100.0);

						// If qu exceeds even the previous capacity, this ratio cannot carry the
						// load, so the sweep stops and the next ps is tried.
						if (qu > pprev)
						{
							break;
						}
						if (qu < pprev && qu >= pcap)
						{
							// moment capacity at the axial load by linear interpolation
							float m1 = mprev + (mr - mprev) / (pcap - pprev) * (qu - pprev);
							// A capacity above demand ends the whole search with ps kept;
							// otherwise only the sweep ends and ps grows by 0.02.
							if (direction == 1)
							{
								mux1 = m1;
								if (mux1 > u)
								{
									break search;
								}
							}
							else
							{
								muy1 = m1;
								if (muy1 > um)
								{
									break search;
								}
							}
							break;
						}
						rd = (float) (rd - 0.05);
						mprev = mr;
					}
					ps = (float) (ps + 0.02);
				}

				// Only direction 1 writes pt, so direction 2 starts its search from that ratio.
				if (direction == 1)
				{
					pt = ps;
				}
			}

			// ps equal to pt means direction 2 needed no more steel than direction 1; otherwise pt
			// takes the larger ps and both directions run again.
			if (ps == pt)
			{
				// The pure axial capacity ratio at the current steel. ratio = qu/puz sets the
				// exponent an: 1 up to 0.2, 2 from 0.8, and linear between; ratio 0.5 gives an =
				// 0.3/0.6 + 1 = 1.5.
				puz = (float) (pi / 4 * ((fy * 0.75 - fck * 0.446) / 100.0 * pt + 0.446));
				ratio = qu / puz;
				if (ratio <= 0.2)
				{
					an = 1.0F;
				}
				if (ratio > 0.2 && ratio < 0.8)
				{
					an = (float) ((ratio - 0.2) / (0.8 - 0.2)) + 1.0F;
				}
				if (ratio >= 0.8)
				{
					an = 2.0F;
				}
				// biaxial interaction check
				sum = (float) (Math.pow(u / mux1, an) + Math.pow(um / muy1, an));
				if (sum <= 1.0)
				{
					con = false;
				}
				else
				{
					// A failing interaction sum adds 0.02 to pt and repeats both directions.
					pt += 0.02F;
				}
				if (pt > 0.26)
				{
					fname.setText(String.format("%s", "sz not enough"));
					con = false;
				}
			}
			else
			{
				pt = ps;
			}
		}

		// Results are shown only when the loop ended within the 0.26 bound.
		if (pt <= 0.26)
		{
			tvr2.setText(String.format("%s", calcomm.roundf(pu,2)));
			tvr4.setText(String.format("%s", calcomm.roundf(mux,2)));
			tvr6.setText(String.format("%s", calcomm.roundf(muy,2)));				
			tvr8.setText(String.format("%s", calcomm.roundf(qu,4)));
			tvr10.setText(String.format("%s", calcomm.roundf(u,4)));
			tvr12.setText(String.format("%s", calcomm.roundf(um,4)));
			tvr14.setText(String.format("%s", calcomm.roundf(pt,4)));
			tvr16.setText(String.format("%s", calcomm.roundf(mux1,4)));
			tvr18.setText(String.format("%s", calcomm.roundf(muy1,4)));
			tvr20.setText(String.format("%s", calcomm.roundf(puz,4)));				
			tvr22.setText(String.format("%s", calcomm.roundf(ratio,4)));
			tvr24.setText(String.format("%s", calcomm.roundf(an,4)));
			tvr26.setText(String.format("%s", calcomm.roundf(sum,4)));
			// The last two outputs scale pt by fck, and then by the gross area pi/4*D*D over 100.
			tvr28.setText(String.format("%s", calcomm.roundf(fck*pt,4)));
			tvr30.setText(String.format("%s", calcomm.roundf(fck*pt/100*(pi/4)*D*D,2)));		
		}
	
	}
}
